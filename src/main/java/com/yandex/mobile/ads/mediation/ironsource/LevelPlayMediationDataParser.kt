/*
 * Reads LevelPlay settings from the request extras. Identifiers and sizes come from the server
 * extras as strings, while privacy flags come from the local extras as Booleans. Every reader
 * returns null when its value is missing or unreadable.
 */
package com.yandex.mobile.ads.mediation.ironsource

class LevelPlayMediationDataParser(
    private val localExtras: Map<String, Any>,
    private val serverExtras: Map<String, String>,
) {

    /** Null unless both the app key and the instance id are given. */
    fun parseIdentifiers(): LevelPlayIdentifiers? {
        val appKey = serverExtras[APP_KEY]
        val instanceId = serverExtras[INSTANCE_ID]
        return if (!appKey.isNullOrEmpty() && !instanceId.isNullOrEmpty()) {
            LevelPlayIdentifiers(appKey, instanceId)
        } else {
            null
        }
    }

    /**
     * For example, "320" gives 320, while "320dp" or an empty value gives null. The same holds for
     * the other size readers.
     */
    fun parseWidth() = serverExtras[WIDTH]?.toIntOrNull()

    fun parseHeight() = serverExtras[HEIGHT]?.toIntOrNull()

    fun parseAdaptiveWidth() = serverExtras[ADAPTIVE_WIDTH]?.toIntOrNull()

    fun parseAdaptiveHeight() = serverExtras[ADAPTIVE_HEIGHT]?.toIntOrNull()

    /**
     * Only a real Boolean counts here; a string such as "true" gives null.
     */
    fun parseUserConsent() = localExtras[USER_CONSENT] as? Boolean

    fun parseCcpaUserConsent() = localExtras[CCPA_CONSENT] as? Boolean

    fun parseAgeRestrictedUser() = localExtras[AGE_RESTRICTED_USER] as? Boolean

    private companion object {
        const val APP_KEY = "app_key"
        const val INSTANCE_ID = "instance_id"
        const val WIDTH = "width"
        const val HEIGHT = "height"
        const val ADAPTIVE_WIDTH = "adaptive_width"
        const val ADAPTIVE_HEIGHT = "adaptive_height"
        const val USER_CONSENT = "user_consent"
        const val CCPA_CONSENT = "ccpa_consent"
        const val AGE_RESTRICTED_USER = "age_restricted_user"
    }
}

class LevelPlayIdentifiers(val appKey: String, val instanceId: String)
