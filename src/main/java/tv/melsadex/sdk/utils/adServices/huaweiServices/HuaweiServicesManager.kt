/*
 * Reads the device's advertising id and limit-ad-tracking flag through the Huawei identifier
 * client and wraps them in an AdServicesInfo tagged "huawei". The lookup runs on the IO
 * dispatcher, and any failure is logged locally and remotely and turned into a null result.
 */
package tv.melsadex.sdk.utils.adServices.huaweiServices

import android.content.Context
import com.huawei.hms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.melsadex.sdk.utils.adServices.AdServicesInfo
import tv.melsadex.sdk.utils.logger.MelsadexLog
import tv.melsadex.sdk.utils.sumologger.SumoLogger

internal object HuaweiServicesManager {
    suspend fun loadAdServicesInfos(context: Context): AdServicesInfo? {
        // The identifier call blocks, so it is moved off the caller's thread; the try block's last
        // expression becomes the returned value.
        return withContext(Dispatchers.IO) {
            try {
                val advertisingIdInfo: AdvertisingIdClient.Info =
                    AdvertisingIdClient.getAdvertisingIdInfo(context)
                val adId = advertisingIdInfo.id
                val limitTracking = advertisingIdInfo.isLimitAdTrackingEnabled
                AdServicesInfo(
                    "huawei",
                    adId,
                    limitTracking
                )
            } catch (possibleError: Throwable) {
                MelsadexLog.e(
                    "HuaweiServicesManager",
                    "Error during Huawei advertising id recovery",
                    possibleError
                )
                // Remote logging is skipped when no SumoLogger instance exists.
                SumoLogger.getInstance()
                    ?.error(
                        "HuaweiServicesManager",
                        "Error during Huawei advertising id recovery",
                        possibleError
                    )
                return@withContext null
            }
        }
    }
}
