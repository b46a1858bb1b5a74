// Stand-in for the AppNext SDK: only the members that the helpers use.
package com.appnext.ads.fullscreen

import android.content.Context
import com.appnext.core.AppnextError
import com.appnext.core.callbacks.OnAdClosed
import com.appnext.core.callbacks.OnAdError
import com.appnext.core.callbacks.OnAdLoaded
import com.appnext.core.callbacks.OnAdOpened
import com.appnext.core.callbacks.OnVideoEnded
import standin.isNoFill

class RewardedVideo(context: Context, private val placementId: String) {
    private var loaded = false
    var onAdLoadedCallback: OnAdLoaded? = null
    var onAdOpenedCallback: OnAdOpened? = null
    var onVideoEndedCallback: OnVideoEnded? = null
    var onAdClosedCallback: OnAdClosed? = null
    var onAdErrorCallback: OnAdError? = null

    fun loadAd(bidId: String?) {
        if (isNoFill(placementId)) {
            onAdErrorCallback?.adError(AppnextError.NO_ADS)
        } else {
            loaded = true
            onAdLoadedCallback?.adLoaded(placementId)
        }
    }

    fun isAdLoaded() = loaded

    /**
     * Fires opened, video ended and closed at once without playing a video. AppNext reports each
     * of these as the video plays and closes.
     */
    fun showAd() {
        if (!loaded) return
        loaded = false
        onAdOpenedCallback?.adOpened()
        onVideoEndedCallback?.videoEnded()
        onAdClosedCallback?.onAdClosed()
    }

    fun destroy() {
        loaded = false
    }
}
