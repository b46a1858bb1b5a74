/*
 * Reads the Chartboost request: the identifiers come from the server extras, and the
 * age-restriction and consent flags come from the local extras.
 */
package com.yandex.mobile.ads.mediation.chartboost

/**
 * The location is optional, while the app id and signature are always present.
 */
class ChartboostIdentifiers(val appId: String, val appSignature: String, val location: String?)

class ChartboostRequestParameters(
    private val localExtras: Map<String, Any>,
    private val serverExtras: Map<String, String>,
) {
    /** Null unless both the app id and the app signature are given. */
    fun parseIdentifiers(): ChartboostIdentifiers? {
        // A missing app_id returns null at once; an empty string is accepted.
        val appId = serverExtras[APP_ID] ?: return null
        val appSignature = serverExtras[APP_SIGNATURE] ?: return null
        // The location may be absent and then stays null.
        return ChartboostIdentifiers(appId, appSignature, serverExtras[LOCATION])
    }

    /**
     * Only a Boolean value counts; anything else yields null, which the ad wrapper treats as not
     * set.
     */
    fun parseAgeRestrictedUser() = localExtras[AGE_RESTRICTED_USER] as? Boolean

    /**
     * Read the same way, as a Boolean or null.
     */
    fun parseUserConsent() = localExtras[USER_CONSENT] as? Boolean

    private companion object {
        const val APP_ID = "app_id"
        const val APP_SIGNATURE = "app_signature"
        const val LOCATION = "location"
        const val AGE_RESTRICTED_USER = "age_restricted_user"
        const val USER_CONSENT = "user_consent"
    }
}
