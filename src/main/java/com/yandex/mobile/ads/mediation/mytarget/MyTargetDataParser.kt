/*
 * Turns an extras pair into typed values for the myTarget adapters, and a small factory makes one
 * parser per pair. Every getter is one lookup that yields null for a missing key, for server text
 * that is not a whole number, or for a local value of another type. Nothing beyond that is
 * checked.
 */
package com.yandex.mobile.ads.mediation.mytarget

/**
 * Reads one request's extras: ids, bids and banner sizes from the server extras, privacy and
 * targeting from the local extras.
 */
class MyTargetDataParser(
    private val localExtras: Map<String, Any>,
    private val serverExtras: Map<String, String>
) {

    fun parseSlotId(): Int? = serverExtras["slot_id"]?.toIntOrNull()
    fun parseAdMarkup(): String? = serverExtras["bid_response"]
    fun parseBidId(): String? = serverExtras["bid_id"]
    fun parseWidth(): Int? = serverExtras["width"]?.toIntOrNull()
    fun parseHeight(): Int? = serverExtras["height"]?.toIntOrNull()
    fun parseAdaptiveWidth(): Int? = serverExtras["adaptive_width"]?.toIntOrNull()
    fun parseAdaptiveHeight(): Int? = serverExtras["adaptive_height"]?.toIntOrNull()
    fun parseUserConsent(): Boolean? = localExtras["user_consent"] as? Boolean
    fun parseCcpaUserConsent(): Boolean? = localExtras["ccpa_consent"] as? Boolean
    fun parseAgeRestrictedUser(): Boolean? = localExtras["age_restricted_user"] as? Boolean
    fun parseTrackingEnabled(): Boolean? = localExtras["tracking_location_enabled"] as? Boolean
    fun parseTrackingEnvironment(): Boolean? = localExtras["tracking_environment_enabled"] as? Boolean
    /**
     * The cast is to Int only, so a Long 25 or the string "25" gives null.
     */
    fun parseAge(): Int? = localExtras["age"] as? Int
    fun parseGender(): Int? = localExtras["gender"] as? Int
    fun parseAdChoicesPlacement(): Int? = localExtras["ad_choices_placement"] as? Int
    fun parseCustomParams(): Map<String, String>? = parseStringMap("custom_params")
    fun parseTargetingTags(): Map<String, String>? = parseStringMap("targeting_tags")

    /**
     * Keys and values of any type become text through string templates. For example, {1 to true}
     * becomes {"1" to "true"} and a null value becomes "null". If two keys render the same, the
     * later entry wins. A value that is not a map gives null.
     */
    private fun parseStringMap(key: String): Map<String, String>? =
        (localExtras[key] as? Map<*, *>)?.entries?.associate { (name, value) -> "$name" to "$value" }
}

class MyTargetDataParserFactory {
    fun create(localExtras: Map<String, Any>, serverExtras: Map<String, String>) =
        MyTargetDataParser(localExtras, serverExtras)
}
