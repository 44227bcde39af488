/*
 * Passes an error message and its throwable to Android's Log.e under the caller's tag.
 */
package tv.melsadex.sdk.utils.logger

import android.util.Log

internal object MelsadexLog {
    fun e(tag: String, message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }
}
