/*
 * Handles plain AppLovin rewarded ads. The holder loads through AppLovinZoneAd, keeps both the ad
 * and the listener, and shows them with an incentivized interstitial. AppLovinRewardedListener
 * serves as the load, display and reward listener, turning SDK events into host rewarded
 * callbacks.
 */
package com.yandex.mobile.ads.mediation.applovin

import android.app.Activity
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinSdk
import com.monetization.ads.mediation.rewarded.MediatedReward
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener

internal class AppLovinRewardedAdHolder(sdk: AppLovinSdk) : AppLovinZoneAd(sdk) {
    private val incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(sdk)
    /**
     * Kept from loadAd because showAd needs it again as the display and reward listener.
     */
    private var listener: AppLovinRewardedListener? = null

    fun loadAd(zoneId: String, bidResponse: String?, listener: AppLovinRewardedListener) {
        this.listener = listener
        load(zoneId, bidResponse, listener)
    }

    fun showAd(activity: Activity) {
        // Showing before a successful load, or before loadAd has set a listener, does nothing.
        val ad = ad ?: return
        val listener = listener ?: return
        // One listener object fills both listener slots, so reward and display events reach the
        // same host listener.
        incentivizedInterstitial.show(ad, activity, listener, listener)
    }
}

internal class AppLovinRewardedListener(
    private val mediatedRewardedListener: MediatedRewardedAdapterListener,
    private val errorConverter: AppLovinErrorConverter
) : AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdRewardListener {
    override fun adReceived(ad: AppLovinAd) = mediatedRewardedListener.onRewardedAdLoaded()

    override fun failedToReceiveAd(errorCode: Int) =
        mediatedRewardedListener.onRewardedAdFailedToLoad(errorConverter.convert(errorCode))

    override fun adDisplayed(ad: AppLovinAd) {
        mediatedRewardedListener.onRewardedAdShown()
        mediatedRewardedListener.onAdImpression()
    }

    /** The SDK's reward, or null (the host's own) when its amount or currency is missing. */
    override fun userRewardVerified(ad: AppLovinAd, response: Map<String, String>) {
        // The amount is parsed as a decimal and then truncated. "10.7" gives 10, "5" gives 5, and
        // a non-numeric value gives null.
        val amount = response["amount"]?.toDoubleOrNull()?.toInt()
        val currency = response["currency"]
        // Both values are needed. If either is missing the host receives null.
        val reward = if (amount != null && currency != null) MediatedReward(amount, currency) else null
        mediatedRewardedListener.onRewarded(reward)
    }

    override fun adHidden(ad: AppLovinAd) = mediatedRewardedListener.onRewardedAdDismissed()
}
