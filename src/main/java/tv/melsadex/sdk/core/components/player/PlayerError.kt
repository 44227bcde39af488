/*
 * Moshi-serializable error record pairing a numeric id with a message, plus a fallback constant.
 */
package tv.melsadex.sdk.core.components.player

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class PlayerError(
    val id: Int,
    val message: String
) {
    companion object {
        val undefinedError = PlayerError(900, "Undefined Error")
    }
}
