/*
 * Each call builds a new instance and nothing is cached, so a caller that needs one shared object
 * must keep the one it gets. createViewFactory builds the interstitial factory, and getViewFactory
 * builds the rewarded one.
 */
package com.yandex.mobile.ads.mediation.vungle

object VungleFactory {
    fun provideBidderTokenSource() = VungleSdkConfig()
    fun providePrivacySettingsConfigurator() = VunglePrivacyConfigurator()
    fun createInitializer() = VungleInitializer()
    fun createViewFactory() = VungleInterstitialAdFactory()
    fun getViewFactory() = VungleViewFactory()
    fun provideNativeAdLoaderFactory() = VungleNativeAdLoaderFactory()
}
