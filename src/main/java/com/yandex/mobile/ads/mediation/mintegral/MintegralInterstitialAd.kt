/*
 * Wraps Mintegral's bid interstitial handler and turns its callbacks into the host's interstitial
 * events. load must attach the listener before loadFromBid so that the load result has a receiver.
 * destroy detaches the listener, after which no further events reach the host.
 */
package com.yandex.mobile.ads.mediation.mintegral

import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter

class MintegralInterstitialAd(private val handler: MBBidNewInterstitialHandler) {

    fun load(bidResponse: String, listener: MintegralAdLoadListenerAdapter) {
        handler.setInterstitialVideoListener(listener)
        handler.loadFromBid(bidResponse)
    }

    fun isLoaded() = handler.isBidReady()

    fun show() = handler.showFromBid()

    fun destroy() = handler.setInterstitialVideoListener(null)
}

class MintegralAdLoadListenerAdapter(
    private val listener: MediatedInterstitialAdapter.MediatedInterstitialAdapterListener,
    private val errorFactory: MintegralErrorFactory
) : NewInterstitialListener {

    override fun onResourceLoadSuccess() = listener.onInterstitialLoaded()

    override fun onResourceLoadFail(message: String) =
        listener.onInterstitialFailedToLoad(errorFactory.createLoadError(message))

    /**
     * A single SDK show event yields two host events: shown first, then impression.
     */
    override fun onAdShow() {
        listener.onInterstitialShown()
        listener.onAdImpression()
    }

    override fun onAdClose() = listener.onInterstitialDismissed()
}
