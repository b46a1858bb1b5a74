/*
 * Holds one AppNext rewarded video. loadAd creates the video for the placement, sets one listener
 * for load, open, end, close and error, then loads with the optional bid id. Showing, state checks
 * and destroy act on that video.
 */
package com.yandex.mobile.ads.mediation.appnext

import android.content.Context
import com.appnext.ads.fullscreen.RewardedVideo

/** The SDK's rewarded video takes its placement id when created, so it is created at load. */
class AppNextRewardedAdInstance(private val context: Context) {
    private var rewardedVideo: RewardedVideo? = null

    fun loadAd(placementId: String, bidId: String?, adListener: AppNextRewardedListener) {
        val video = RewardedVideo(context, placementId).also { rewardedVideo = it }
        video.onAdLoadedCallback = adListener
        video.onAdOpenedCallback = adListener
        video.onVideoEndedCallback = adListener
        video.onAdClosedCallback = adListener
        video.onAdErrorCallback = adListener
        video.loadAd(bidId)
    }

    /**
     * Returns false rather than null when nothing has been loaded.
     */
    fun isAdLoaded() = rewardedVideo?.isAdLoaded() == true

    fun showAd() {
        rewardedVideo?.showAd()
    }

    fun destroy() {
        rewardedVideo?.destroy()
        rewardedVideo = null
    }
}
