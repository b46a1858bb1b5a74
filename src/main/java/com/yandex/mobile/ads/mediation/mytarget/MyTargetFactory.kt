package com.yandex.mobile.ads.mediation.mytarget

import android.content.Context
import com.monetization.ads.mediation.banner.MediatedBannerSize
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.my.target.ads.MyTargetView
import com.my.target.common.MyTargetManager
import com.my.target.common.MyTargetPrivacy
import com.my.target.common.MyTargetVersion
import com.my.target.common.models.IAdLoadingError

/** Creates the helpers the adapters' no-argument constructors wire in. */
object MyTargetFactory {

    fun providePrivacyConfigurator() = MyTargetPrivacyConfigurator()

    fun provideBidderTokenSource() = MyTargetConfig()

    fun provideViewFactory() = MyTargetViewFactory()

    fun provideNativeAdLoaderFactory() = MyTargetNativeAdLoaderFactory()
}

/** The SDK-wide calls: the bidder token, for a banner size or for any format. */
class MyTargetConfig {

    fun getBidderToken(context: Context, size: MediatedBannerSize?): String {
        val adSize = size?.let { MyTargetView.AdSize.getAdSizeForCurrentOrientation(it.width, it.height, context) }
        return MyTargetManager.getBidderToken(context, adSize)
    }
}

class MyTargetBidderTokenProvider(private val config: MyTargetConfig) {

    fun loadBidderToken(context: Context, listener: MediatedBidderTokenLoadListener, size: MediatedBannerSize?) {
        listener.onBidderTokenLoaded(config.getBidderToken(context, size))
    }
}

/** Passes on the flags that are set; an absent flag leaves the SDK's value as it was. */
class MyTargetPrivacyConfigurator {

    fun configure(userConsent: Boolean?, ccpaUserConsent: Boolean? = null, ageRestrictedUser: Boolean? = null) {
        userConsent?.let { MyTargetPrivacy.userConsent = it }
        ccpaUserConsent?.let { MyTargetPrivacy.ccpaUserConsent = it }
        ageRestrictedUser?.let { MyTargetPrivacy.userAgeRestricted = it }
    }
}

class MyTargetAdapterInfoProvider {

    fun getAdapterInfo(): MediatedAdapterInfo = MediatedAdapterInfo.Builder()
        .setAdapterVersion("${MyTargetVersion.VERSION}.0")
        .setNetworkName("mytarget")
        .setNetworkSdkVersion(MyTargetVersion.VERSION)
        .build()
}

class MyTargetAdapterErrorConverter {

    fun convert(error: IAdLoadingError): MediatedAdRequestError {
        // 4: no fill, 1: any other failure.
        val code = if (error.code == IAdLoadingError.NO_AD) 4 else 1
        return MediatedAdRequestError(code, error.message)
    }
}

/** A banner size from a width and a height in dp: none unless both are given and positive. */
class MyTargetAdSizeConfigurator {

    fun calculateAdSize(context: Context, width: Int?, height: Int?): MyTargetView.AdSize? =
        if (width != null && height != null && width > 0 && height > 0) {
            MyTargetView.AdSize.getAdSizeForCurrentOrientation(width, height, context)
        } else {
            null
        }
}
