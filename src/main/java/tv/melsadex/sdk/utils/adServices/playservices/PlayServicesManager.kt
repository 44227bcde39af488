/*
 * Obtains the advertising id and limit-ad-tracking flag from Google Play services on the IO
 * dispatcher and returns them as an AdServicesInfo tagged "google", or null on any failure.
 * Failures that point to the library or services being absent are only logged locally, while other
 * errors also go to SumoLogger when an instance exists. A separate check reports whether Play
 * services are ready on the device.
 */
package tv.melsadex.sdk.utils.adServices.playservices

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.melsadex.sdk.utils.adServices.AdServicesInfo
import tv.melsadex.sdk.utils.logger.MelsadexLog
import tv.melsadex.sdk.utils.sumologger.SumoLogger

internal object PlayServicesManager {
    suspend fun loadAdServicesInfos(context: Context): AdServicesInfo? {
        return withContext(Dispatchers.IO) {
            try {
                // A null Info is turned into an exception so it takes the same logging and
                // null-return path as other failures.
                val idInfo: AdvertisingIdClient.Info = AdvertisingIdClient.getAdvertisingIdInfo(context)
                    ?: throw NullPointerException("Unable to retrieve AdvertisingId, null IdInto")
                val adId = idInfo.id
                val limitTracking = idInfo.isLimitAdTrackingEnabled
                AdServicesInfo(
                    "google",
                    adId,
                    limitTracking
                )
            } catch (possibleError: Throwable) {
                // Catching Throwable lets missing-class errors from an absent Play services
                // dependency be handled here rather than crash the caller.
                when (possibleError) {
                    is ClassNotFoundException,
                    is NoClassDefFoundError,
                    is GooglePlayServicesNotAvailableException -> {
                        MelsadexLog.e(
                            "PlayServicesManager",
                            "Google Play Services is not available, did you forget to add it to your dependencies?",
                            possibleError
                        )
                    }
                    else -> {
                        MelsadexLog.e(
                            "PlayServicesManager",
                            "Exception while getting AdvertisingId",
                            possibleError
                        )
                        SumoLogger.getInstance()
                            ?.error(
                                "PlayServicesManager",
                                "Exception while getting AdvertisingId",
                                possibleError
                            )
                    }
                }
                return@withContext null
            }
        }
    }

    /**
     * True only for ConnectionResult.SUCCESS; any other status, such as missing or outdated
     * services, gives false.
     */
    fun isGooglePlayServicesAvailable(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) ==
            ConnectionResult.SUCCESS
}
