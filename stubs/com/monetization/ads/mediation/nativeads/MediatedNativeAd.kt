// Stand-in for the mediation host SDK: only the members that the adapters and helpers use.
package com.monetization.ads.mediation.nativeads

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout

/** A loaded native ad: its assets, and the host's views it is bound to for clicks and impressions. */
interface MediatedNativeAd {
    fun getMediatedNativeAdAssets(): MediatedNativeAdAssets
    fun bindNativeAd(viewProvider: MediatedNativeAdViewProvider)
    fun unbindNativeAd(viewProvider: MediatedNativeAdViewProvider)
}

/** The host's views: the whole ad view, and the frame a network's media view goes into. */
class MediatedNativeAdViewProvider(val nativeAdView: View, val mediaView: FrameLayout? = null)

data class MediatedNativeAdAssets(
    val title: String? = null,
    val body: String? = null,
    val callToAction: String? = null,
    val domain: String? = null,
    val sponsored: String? = null,
    val warning: String? = null,
    val age: String? = null,
    val price: String? = null,
    val rating: Float? = null,
    val reviewCount: String? = null,
    val icon: MediatedNativeAdImage? = null,
    val image: MediatedNativeAdImage? = null,
    val media: MediatedNativeAdMedia? = null,
)

data class MediatedNativeAdImage(
    val url: String? = null,
    val width: Int = 0,
    val height: Int = 0,
    val drawable: Drawable? = null,
)

data class MediatedNativeAdMedia(val aspectRatio: Float)
