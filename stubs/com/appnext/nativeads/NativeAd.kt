// Stand-in for the AppNext SDK: only the members that the helpers use.
package com.appnext.nativeads

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.appnext.core.AppnextError
import standin.isNoFill

class NativeAdRequest

class MediaView(context: Context) : FrameLayout(context)

interface NativeAdListener {
    fun onAdLoaded(nativeAd: NativeAd)
    fun onError(nativeAd: NativeAd, error: AppnextError)
    fun adImpression(nativeAd: NativeAd)
    fun onAdClicked(nativeAd: NativeAd)
}

/** Its assets are built from the placement id, so a run shows what reached the SDK. */
class NativeAd(context: Context, private val placementId: String) {
    private var listener: NativeAdListener? = null
    var mediaView: MediaView? = null

    val adTitle get() = "Title $placementId"
    val adDescription get() = "Description $placementId"
    val ctaText get() = "Install"
    val iconURL get() = "https://appnext.standin/$placementId/icon.png"
    val wideImageURL get() = "https://appnext.standin/$placementId/wide.png"
    val storeRating get() = "4.5"

    fun setAdListener(listener: NativeAdListener) {
        this.listener = listener
    }

    fun loadAd(request: NativeAdRequest) {
        if (isNoFill(placementId)) {
            listener?.onError(this, AppnextError(AppnextError.NO_ADS))
        } else {
            listener?.onAdLoaded(this)
        }
    }

    /** The view is on screen once registered: the impression is reported, and its clicks from then on. */
    fun registerClickableViews(view: View) {
        view.setOnClickListener { listener?.onAdClicked(this) }
        listener?.adImpression(this)
    }
}
