/*
 * Reads Vungle's ad parameters and privacy flags from the host's two extras maps. IDs and the bid
 * response come from the string server extras. Consent and age flags come from the local extras
 * through a safe cast, so a missing or non-Boolean value reads as null.
 */
package com.yandex.mobile.ads.mediation.vungle

class VungleExtrasParser(
    private val localExtras: Map<String, Any>,
    private val serverExtras: Map<String, String>
) {
    /**
     * A property rather than a parse function, but it reads the same way: a string "false" is not
     * a Boolean, so it gives null.
     */
    val ccpaConsent: Boolean?
        get() = localExtras[CCPA_CONSENT] as? Boolean

    /** Null unless both the app id and the placement id are given. */
    fun parseAdParams(): VungleAdParams? {
        val appId = serverExtras[APP_ID]
        val placementId = serverExtras[PLACEMENT_ID]
        // An empty string counts as missing, but a blank value such as " " passes and is used as
        // an ID.
        return if (!appId.isNullOrEmpty() && !placementId.isNullOrEmpty()) {
            VungleAdParams(appId, placementId)
        } else {
            null
        }
    }

    fun parseUserConsent() = localExtras[USER_CONSENT] as? Boolean

    fun parseAgeRestrictedUser() = localExtras[AGE_RESTRICTED_USER] as? Boolean

    /**
     * Returned as stored, so an empty string is not turned into null here.
     */
    fun parseBidResponse() = serverExtras[BID_RESPONSE]

    private companion object {
        const val APP_ID = "app_id"
        const val PLACEMENT_ID = "placement_id"
        const val BID_RESPONSE = "bid_response"
        const val USER_CONSENT = "user_consent"
        const val CCPA_CONSENT = "ccpa_consent"
        const val AGE_RESTRICTED_USER = "age_restricted_user"
    }
}

class VungleAdParams(val appId: String, val placementId: String)
