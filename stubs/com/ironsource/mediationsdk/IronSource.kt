// Stand-in for the LevelPlay (ironSource) SDK: only the members that the helpers call.
package com.ironsource.mediationsdk

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.InitializationListener
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener
import standin.isNoFill

/**
 * Loads fill unless their id is listed in the system property `standin.nofill`: the placement name
 * for banners, the app key for full-screen ads (their loads take no id).
 */
object IronSource {
    private var appKey: String? = null
    var consent: Boolean? = null
        private set
    val metaData = mutableMapOf<String, String>()

    private var interstitialListener: LevelPlayInterstitialListener? = null
    private var rewardedVideoListener: LevelPlayRewardedVideoManualListener? = null
    private var interstitialReady = false
    private var rewardedVideoAvailable = false

    /**
     * Completes at once on the caller's thread, whereas the SDK initialises asynchronously.
     */
    fun init(context: Context, appKey: String, listener: InitializationListener) {
        this.appKey = appKey
        listener.onInitializationComplete()
    }

    fun setConsent(consent: Boolean) {
        this.consent = consent
    }

    fun setMetaData(key: String, value: String) {
        metaData[key] = value
    }

    fun createBanner(activity: Activity, size: ISBannerSize) = IronSourceBannerLayout(activity, size)

    fun loadBanner(banner: IronSourceBannerLayout, placementName: String) {
        val listener = banner.levelPlayBannerListener ?: return
        if (isNoFill(placementName)) listener.onAdLoadFailed(IronSourceError(606, "No fill")) else listener.onAdLoaded()
    }

    fun destroyBanner(banner: IronSourceBannerLayout) {
        banner.levelPlayBannerListener = null
    }

    fun setLevelPlayInterstitialListener(listener: LevelPlayInterstitialListener?) {
        interstitialListener = listener
    }

    fun loadInterstitial() {
        interstitialReady = !isNoFill(appKey)
        if (interstitialReady) interstitialListener?.onAdReady()
        else interstitialListener?.onAdLoadFailed(IronSourceError(1158, "No fill"))
    }

    fun isInterstitialReady() = interstitialReady

    /**
     * Ignores the activity and placement name and opens no ad: opened and closed fire at once.
     */
    fun showInterstitial(activity: Activity, placementName: String) {
        interstitialReady = false
        interstitialListener?.run {
            onAdOpened()
            onAdClosed()
        }
    }

    fun setLevelPlayRewardedVideoManualListener(listener: LevelPlayRewardedVideoManualListener?) {
        rewardedVideoListener = listener
    }

    fun loadRewardedVideo() {
        rewardedVideoAvailable = !isNoFill(appKey)
        if (rewardedVideoAvailable) rewardedVideoListener?.onAdReady()
        else rewardedVideoListener?.onAdLoadFailed(IronSourceError(1058, "No fill"))
    }

    fun isRewardedVideoAvailable() = rewardedVideoAvailable

    /**
     * The reward is always 10 coins whatever the placement, where the SDK reports the placement's
     * configured reward.
     */
    fun showRewardedVideo(activity: Activity, placementName: String) {
        rewardedVideoAvailable = false
        rewardedVideoListener?.run {
            onAdOpened()
            onAdRewarded(Placement("coins", 10))
            onAdClosed()
        }
    }
}

class ISBannerSize(val width: Int, val height: Int)

class IronSourceBannerLayout(activity: Activity, val size: ISBannerSize) : FrameLayout(activity) {
    var levelPlayBannerListener: LevelPlayBannerListener? = null

    init {
        setOnClickListener { levelPlayBannerListener?.onAdClicked() }
    }
}
