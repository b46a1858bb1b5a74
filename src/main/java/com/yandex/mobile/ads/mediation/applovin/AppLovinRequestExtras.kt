package com.yandex.mobile.ads.mediation.applovin

internal const val SDK_KEY = "sdk_key"

/**
 * The extras that the plain and the MAX requests read alike: consent and privacy.
 */
internal abstract class AppLovinRequestExtras(
    private val localExtras: Map<String, Any>,
    private val serverExtras: Map<String, String>
) {
    fun hasUserConsent() = localExtras["user_consent"] as? Boolean

    fun getPublisherId() = serverValue("publisher_id")

    fun getAppLovinPrivacySettings() = AppLovinAdaptersPrivacySettings(
        doNotSell = (localExtras["ccpa_consent"] as? Boolean)?.not()
    )

    protected fun serverValue(key: String) = serverExtras[key]?.takeUnless { it.isBlank() }
}

internal class AppLovinBidRequestParams(
    localExtras: Map<String, Any>,
    serverExtras: Map<String, String>
) : AppLovinRequestExtras(localExtras, serverExtras) {
    fun getBidResponse() = serverValue("bid_response")

    /** Null unless both the SDK key and the zone id are given. */
    fun getAdRequestParams(): AppLovinAdRequestParams? {
        val sdkKey = serverValue(SDK_KEY) ?: return null
        val zoneId = serverValue("zone_id") ?: return null
        return AppLovinAdRequestParams(sdkKey, zoneId)
    }
}

internal class AppLovinMaxRequestExtras(
    localExtras: Map<String, Any>,
    serverExtras: Map<String, String>
) : AppLovinRequestExtras(localExtras, serverExtras) {
    /** Null unless both the SDK key and the ad unit id are given. */
    fun getAdUnitParams(): AppLovinMaxAdUnitParams? {
        val sdkKey = serverValue(SDK_KEY) ?: return null
        val adUnitId = serverValue("ad_unit_id") ?: return null
        return AppLovinMaxAdUnitParams(sdkKey, adUnitId)
    }
}

internal data class AppLovinAdRequestParams(val sdkKey: String, val zoneId: String)

internal data class AppLovinMaxAdUnitParams(val sdkKey: String, val adUnitId: String)

internal data class AppLovinAdaptersPrivacySettings(val doNotSell: Boolean?)
