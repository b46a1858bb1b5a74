// Stand-in for the Vungle SDK: interstitial, rewarded and native ads and their listeners.
package com.vungle.ads

import android.content.Context
import android.view.View
import standin.isNoFill

interface BaseAdListener {
    fun onAdLoaded(baseAd: BaseAd)
    fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError)
    fun onAdStart(baseAd: BaseAd)
    fun onAdImpression(baseAd: BaseAd)
    fun onAdClicked(baseAd: BaseAd)
    fun onAdEnd(baseAd: BaseAd)
}

interface InterstitialAdListener : BaseAdListener

interface RewardedAdListener : BaseAdListener {
    fun onAdRewarded(baseAd: BaseAd)
}

interface NativeAdListener : BaseAdListener

/** Fills unless the placement id is listed in the system property standin.nofill. */
abstract class BaseAd(val context: Context, val placementId: String) {
    var adListener: BaseAdListener? = null
    private var loaded = false

    fun load(adMarkup: String?) {
        if (isNoFill(placementId)) {
            adListener?.onAdFailedToLoad(this, VungleError(VungleError.NO_SERVE, "No ad available for placement $placementId"))
        } else {
            loaded = true
            adListener?.onAdLoaded(this)
        }
    }

    fun canPlayAd(): Boolean = loaded
}

abstract class BaseFullscreenAd(context: Context, placementId: String) : BaseAd(context, placementId) {
    /** A user who watches to the end and closes. */
    fun play() {
        val listener = adListener ?: return
        listener.onAdStart(this)
        listener.onAdImpression(this)
        (listener as? RewardedAdListener)?.onAdRewarded(this)
        listener.onAdEnd(this)
    }
}

class InterstitialAd(context: Context, placementId: String) : BaseFullscreenAd(context, placementId)

class RewardedAd(context: Context, placementId: String) : BaseFullscreenAd(context, placementId)

class NativeAd(context: Context, placementId: String) : BaseAd(context, placementId) {
    fun getAdTitleText(): String = "Title of $placementId"
    fun getAdBodyText(): String = "Body of $placementId"
    fun getAdCallToActionText(): String = "Install"
    fun getAdSponsoredText(): String = "Sponsored"
    fun getAdStarRating(): Double = 4.5

    private var rootView: View? = null

    /** Reports the impression at once, and a click when the view is clicked. */
    fun registerViewForInteraction(rootView: View) {
        this.rootView = rootView
        rootView.setOnClickListener { adListener?.onAdClicked(this) }
        adListener?.onAdImpression(this)
    }

    fun unregisterView() {
        rootView?.setOnClickListener(null)
        rootView = null
    }
}
