/*
 * Carries a provider name, an optional advertising id and a limit-tracking flag.
 */
package tv.melsadex.sdk.utils.adServices

internal data class AdServicesInfo(
    val provider: String,
    val adId: String?,
    val limitTracking: Boolean
)
