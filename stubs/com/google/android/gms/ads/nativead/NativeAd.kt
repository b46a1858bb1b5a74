// Stand-in for the Google Mobile Ads SDK: only the members that the adapters' helpers use.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener

class NativeAd internal constructor(private val adListener: AdListener) {
    val headline = "Headline"
    val body = "Body"
    val callToAction = "Install"
    val advertiser = "Advertiser"
    val starRating: Double? = 4.5
    val icon: Image? = Image(Uri.parse("https://example.com/icon.png"))

    class Image internal constructor(val uri: Uri?)

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }

    internal fun registerView(view: View?) {
        view?.setOnClickListener { adListener.onAdClicked() }
        adListener.onAdImpression()
    }
}

/** Reports the ad's impression when it is set, and a click on its registered call-to-action view. */
class NativeAdView(context: Context) : FrameLayout(context) {
    var callToActionView: View? = null

    fun setNativeAd(nativeAd: NativeAd) = nativeAd.registerView(callToActionView)
}
