/*
 * Reads one Mintegral request's settings from the two extras maps. Ids, the bid and sizes come
 * from the string server extras; consent and flags come from the typed local extras. Each getter
 * is a single lookup, so a missing key, or a local value of another type, gives null instead of an
 * error.
 */
package com.yandex.mobile.ads.mediation.mintegral

class MintegralExtrasParser(
    private val localExtras: Map<String, Any>,
    private val serverExtras: Map<String, String>
) {

    /** Null unless the app id, app key, placement id and ad unit id are all given. */
    fun parseAdUnitParams(): MintegralAdUnitParams? {
        // The first missing key returns null at once, so a partial set of ids never becomes
        // params.
        val appId = serverExtras["app_id"] ?: return null
        val appKey = serverExtras["app_key"] ?: return null
        val placementId = serverExtras["placement_id"] ?: return null
        val adUnitId = parseUnitId() ?: return null
        return MintegralAdUnitParams(appId, appKey, placementId, adUnitId)
    }

    fun parseUnitId() = serverExtras["ad_unit_id"]

    fun parseBidResponse() = serverExtras["bid_response"]

    fun parseUserConsent() = localExtras["user_consent"] as? Boolean

    fun parseDebugMode() = localExtras["debug_mode"] as? Boolean

    fun parseHibidAd() = localExtras["hibid_ad"] as? Boolean

    /**
     * Text that is not a whole number, such as "320dp" or "12.5", also gives null, because
     * toIntOrNull returns null instead of throwing.
     */
    fun parseWidth() = serverExtras["width"]?.toIntOrNull()

    fun parseHeight() = serverExtras["height"]?.toIntOrNull()

    fun parseAdaptiveWidth() = serverExtras["adaptive_width"]?.toIntOrNull()

    fun parseAdaptiveHeight() = serverExtras["adaptive_height"]?.toIntOrNull()
}

data class MintegralAdUnitParams(
    val appId: String,
    val appKey: String,
    val placementId: String,
    val adUnitId: String
)
