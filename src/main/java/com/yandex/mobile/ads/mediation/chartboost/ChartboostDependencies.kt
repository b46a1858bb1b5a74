/*
 * Supplies a new interstitial or rewarded ad factory on each call.
 */
package com.yandex.mobile.ads.mediation.chartboost

object ChartboostDependencies {
    fun provideInterstitialAdFactory() = ChartboostAdFactory()

    fun provideRewardedAdFactory() = ChartboostRewardedAdFactory()
}
