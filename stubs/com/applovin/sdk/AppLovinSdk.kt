// Stand-in for the AppLovin SDK: only the members that the helpers call.
package com.applovin.sdk

import android.content.Context
import standin.isNoFill

class AppLovinSdk private constructor(sdkKey: String) {
    val adService = AppLovinAdService(sdkKey)

    /**
     * Calls the listener at once. AppLovin initializes in the background and calls back when done.
     */
    fun initializeSdk(listener: SdkInitializationListener) = listener.onSdkInitialized()

    fun interface SdkInitializationListener {
        fun onSdkInitialized()
    }

    companion object {
        const val VERSION = "13.0.0"
        private val instances = mutableMapOf<String, AppLovinSdk>()

        fun getInstance(sdkKey: String, context: Context) = instances.getOrPut(sdkKey) { AppLovinSdk(sdkKey) }
    }
}

class AppLovinAdService internal constructor(private val sdkKey: String) {
    /**
     * Spells out key and consent, unlike AppLovin's opaque token.
     */
    val bidToken: String get() = "bid_token(sdk_key=$sdkKey, user_consent=${AppLovinPrivacySettings.hasUserConsent})"

    fun loadNextAdForZoneId(zoneId: String, listener: AppLovinAdLoadListener) = load(zoneId, listener)

    fun loadNextAdForAdToken(adToken: String, listener: AppLovinAdLoadListener) = load(adToken, listener)

    private fun load(id: String, listener: AppLovinAdLoadListener) {
        if (isNoFill(id)) listener.failedToReceiveAd(AppLovinErrorCodes.NO_FILL) else listener.adReceived(object : AppLovinAd {})
    }
}

interface AppLovinAd

interface AppLovinAdLoadListener {
    fun adReceived(ad: AppLovinAd)
    fun failedToReceiveAd(errorCode: Int)
}

interface AppLovinAdDisplayListener {
    fun adDisplayed(ad: AppLovinAd)
    fun adHidden(ad: AppLovinAd)
}

interface AppLovinAdRewardListener {
    fun userRewardVerified(ad: AppLovinAd, response: Map<String, String>)
}

object AppLovinErrorCodes {
    const val NO_FILL = 204
}

object AppLovinPrivacySettings {
    var hasUserConsent: Boolean? = null
        private set
    var isDoNotSell: Boolean? = null
        private set

    fun setHasUserConsent(hasUserConsent: Boolean, context: Context) {
        this.hasUserConsent = hasUserConsent
    }

    fun setDoNotSell(doNotSell: Boolean, context: Context) {
        isDoNotSell = doNotSell
    }
}
