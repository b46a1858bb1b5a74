package com.yandex.mobile.ads.mediation.applovin

import android.content.Context
import com.applovin.sdk.AppLovinPrivacySettings as AppLovinSdkPrivacySettings

/**
 * Passes the app's consent and privacy choices to the SDK before it is loaded. A value the app did
 * not give leaves the SDK's setting as it is.
 */
internal class AppLovinPrivacySettings {
    /**
     * The SDK's privacy settings are global, so [publisherId] does not reach them.
     */
    fun updateConsent(context: Context, publisherId: String?, userConsent: Boolean?) {
        userConsent?.let { AppLovinSdkPrivacySettings.setHasUserConsent(it, context) }
    }

    fun initialize(
        context: Context,
        hasUserConsent: Boolean?,
        adaptersPrivacySettings: AppLovinAdaptersPrivacySettings
    ) {
        updateConsent(context, null, hasUserConsent)
        adaptersPrivacySettings.doNotSell?.let { AppLovinSdkPrivacySettings.setDoNotSell(it, context) }
    }
}
