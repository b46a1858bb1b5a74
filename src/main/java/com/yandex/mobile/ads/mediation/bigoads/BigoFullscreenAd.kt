/*
 * Wraps a Bigo full-screen ad, either interstitial or rewarded video. loadAd initialises the SDK
 * with the app id, and in the initialisation callback it builds the subclass's loader and loads
 * the slot with the optional markup. An inner listener receives the result: it stores the ad,
 * attaches the caller's listener for interaction events, then forwards onAdLoaded. The stored ad
 * is the only state; isReady and show read it, and destroy releases it.
 */
package com.yandex.mobile.ads.mediation.bigoads

import android.app.Activity
import android.content.Context
import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.api.AdConfig
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.AdLoader
import sg.bigo.ads.api.InterstitialAd
import sg.bigo.ads.api.InterstitialAdLoader
import sg.bigo.ads.api.RewardVideoAd
import sg.bigo.ads.api.RewardVideoAdLoader

/** Initialises the SDK with the app id, loads the slot, and keeps the loaded ad for show. */
abstract class BigoFullscreenAd<T : InterstitialAd, L>(private val context: Context)
        where L : AdLoadListener<T>, L : AdInteractionListener {
    /**
     * Set only by a successful load; null before that and after destroy.
     */
    private var ad: T? = null

    /**
     * False when no ad is held or when the held ad has expired.
     */
    val isReady: Boolean
        get() = ad?.isExpired() == false

    protected abstract fun createLoader(listener: AdLoadListener<T>): AdLoader<T>

    fun loadAd(appId: String, slotId: String, adMarkup: String?, listener: L) {
        val loadListener = object : AdLoadListener<T> {
            override fun onAdLoaded(ad: T) {
                // Stored before the caller is notified, so a caller that shows from onAdLoaded
                // finds the ad.
                this@BigoFullscreenAd.ad = ad
                // One object of type L serves as both load and interaction listener, as the
                // generic bounds require.
                ad.setAdInteractionListener(listener)
                listener.onAdLoaded(ad)
            }

            // Load errors go straight to the caller's listener and leave any stored ad unchanged.
            override fun onError(error: AdError) = listener.onError(error)
        }
        // The loader is created only inside the initialisation callback, so loading never starts
        // before the SDK is initialised.
        BigoAdSdk.initialize(context, AdConfig(appId)) {
            createLoader(loadListener).loadAd(slotId, adMarkup)
        }
    }

    fun show(activity: Activity) {
        // Does nothing when no ad is held.
        ad?.show()
    }

    fun destroy() {
        // The SDK ad is destroyed before the reference is dropped, and after this isReady is
        // false.
        ad?.destroy()
        ad = null
    }
}

class BigoInterstitialAd(context: Context) : BigoFullscreenAd<InterstitialAd, BigoInterstitialListener>(context) {
    override fun createLoader(listener: AdLoadListener<InterstitialAd>) = InterstitialAdLoader(listener)
}

class BigoRewardedAd(context: Context) : BigoFullscreenAd<RewardVideoAd, BigoRewardedListener>(context) {
    override fun createLoader(listener: AdLoadListener<RewardVideoAd>) = RewardVideoAdLoader(listener)
}

class BigoViewFactory {
    fun create(context: Context) = BigoInterstitialAd(context)
}

class BigoAdFactory {
    fun create(context: Context) = BigoRewardedAd(context)
}
