package tv.melsadex.sdk.utils.sumologger

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import tv.melsadex.sdk.utils.logger.MelsadexLog

/**
 * Remote logger: posts each error as one plain-text entry to a log collector's HTTP address.
 */
internal class SumoLogger private constructor(private val collectorUrl: String) {

    /**
     * Posts the entry and waits for the collector's answer; it never throws, so a post that fails is
     * written to the local log only.
     */
    fun error(tag: String, message: String, throwable: Throwable) {
        val entry = "ERROR $tag: $message\n${throwable.stackTraceToString()}"
        try {
            val connection = URL(collectorUrl).openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8")
                // Kotlin's toByteArray encodes UTF-8, matching the charset in the header.
                connection.outputStream.use { it.write(entry.toByteArray()) }
                // Reading the status waits for the answer; a non-2xx status goes to the catch
                // below as IOException.
                val status = connection.responseCode
                if (status !in 200..299) throw IOException("Log collector answered $status")
            } finally {
                connection.disconnect()
            }
        } catch (postError: Exception) {
            MelsadexLog.e("SumoLogger", "Unable to post an error to the log collector", postError)
        }
    }

    companion object {
        /**
         * Volatile so init on one thread is seen by callers on others.
         */
        @Volatile
        private var instance: SumoLogger? = null

        /**
         * Null until init runs.
         */
        fun getInstance(): SumoLogger? = instance

        fun init(collectorUrl: String) {
            instance = SumoLogger(collectorUrl)
        }
    }
}
