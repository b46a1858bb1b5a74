/*
 * Builds the AppLovin SDK loader and the privacy settings objects.
 */
package com.yandex.mobile.ads.mediation.applovin

internal object AppLovinFactories {
    fun createSdkLoader() = AppLovinSdkLoader()

    fun createPrivacySettings() = AppLovinPrivacySettings()
}
