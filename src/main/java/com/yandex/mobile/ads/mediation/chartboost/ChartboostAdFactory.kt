/*
 * Builds a new interstitial or rewarded wrapper for the given context on each call.
 */
package com.yandex.mobile.ads.mediation.chartboost

import android.content.Context

class ChartboostAdFactory {
    fun create(context: Context) = ChartboostAd(context)
}

class ChartboostRewardedAdFactory {
    fun create(context: Context) = ChartboostRewardedAd(context)
}
