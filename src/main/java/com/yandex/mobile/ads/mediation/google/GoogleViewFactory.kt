/*
 * Starts Google full-screen ad loads for one network, which is fixed when the factory is built.
 * Each call builds a fresh, empty request of that network's kind and hands the result to the
 * caller's callback. Nothing is stored between calls, so one instance can start any number of
 * loads, and the outcome arrives only through the given callback.
 */
package com.yandex.mobile.ads.mediation.google

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/** Loads full-screen ads with its network's request kind. */
class GoogleViewFactory internal constructor(private val network: GoogleMediationNetwork) {

    fun loadInterstitial(context: Context, adUnitId: String, loadCallback: InterstitialAdLoadCallback) {
        when (network) {
            GoogleMediationNetwork.ADMOB ->
                InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), loadCallback)
            // Ad Manager's interstitial load takes its own callback type, so this bridge forwards
            // both outcomes to the caller's callback. The loaded AdManagerInterstitialAd is passed
            // on as an InterstitialAd.
            GoogleMediationNetwork.ADMANAGER -> AdManagerInterstitialAd.load(
                context,
                adUnitId,
                AdManagerAdRequest.Builder().build(),
                object : AdManagerInterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: AdManagerInterstitialAd) = loadCallback.onAdLoaded(ad)
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) = loadCallback.onAdFailedToLoad(loadAdError)
                },
            )
        }
    }

    fun loadRewarded(context: Context, adUnitId: String, loadCallback: RewardedAdLoadCallback) {
        when (network) {
            GoogleMediationNetwork.ADMOB ->
                RewardedAd.load(context, adUnitId, AdRequest.Builder().build(), loadCallback)
            // RewardedAd.load accepts the Ad Manager request directly, so no callback bridge is
            // needed here.
            GoogleMediationNetwork.ADMANAGER ->
                RewardedAd.load(context, adUnitId, AdManagerAdRequest.Builder().build(), loadCallback)
        }
    }
}
