package com.yandex.mobile.ads.mediation.ironsource

/** The SDK is initialised once and routes full-screen events to one listener, so these are shared. */
object LevelPlayDependencies {
    private val initializer = LevelPlayInitializer()
    private val interstitialController = LevelPlayInterstitialController()
    private val rewardedController = LevelPlayRewardedController()

    fun provideInitializer() = initializer

    fun providePrivacySettingsConfigurator() = LevelPlayPrivacyConfigurator()

    fun provideBannerController() = LevelPlayBannerController()

    fun provideInterstitialController() = interstitialController

    fun provideRewardedController() = rewardedController
}
