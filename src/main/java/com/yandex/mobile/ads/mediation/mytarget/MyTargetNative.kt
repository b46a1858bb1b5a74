/*
 * Carries a myTarget native ad from request to host. The loader creates a new SDK NativeAd per
 * request, sets targeting, AdChoices placement and the listener, then loads by bid id or by slot.
 * On load, the listener turns the promo banner into host assets and wraps the SDK ad so the host
 * can register and unregister its view. Images get a drawable only when the SDK already holds a
 * bitmap.
 */
package com.yandex.mobile.ads.mediation.mytarget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.monetization.ads.mediation.nativeads.MediatedNativeAd
import com.monetization.ads.mediation.nativeads.MediatedNativeAdAssets
import com.monetization.ads.mediation.nativeads.MediatedNativeAdImage
import com.monetization.ads.mediation.nativeads.MediatedNativeAdViewProvider
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener
import com.my.target.common.models.IAdLoadingError
import com.my.target.common.models.ImageData
import com.my.target.nativeads.NativeAd
import com.my.target.nativeads.NativePromoBanner

class MyTargetNativeAdRequest(
    val slotId: Int,
    val bidId: String?,
    val age: Int?,
    val gender: Int?,
    val adChoicesPlacement: Int?
)

class MyTargetNativeAdLoaderFactory {

    fun createLoader(context: Context) = MyTargetNativeAdLoader(context)
}

class MyTargetNativeAdLoader(private val context: Context) {

    fun load(request: MyTargetNativeAdRequest, listener: NativeAd.NativeAdListener) {
        // The loader keeps no reference to this ad; the one passed back to onLoad is what the host
        // later binds.
        val nativeAd = NativeAd(request.slotId, context)
        nativeAd.customParams.putTargeting(request.age, request.gender)
        // A null placement leaves the SDK's default in place.
        request.adChoicesPlacement?.let { nativeAd.adChoicesPlacement = it }
        nativeAd.setListener(listener)
        if (request.bidId != null) nativeAd.loadFromBid(request.bidId) else nativeAd.load()
    }
}

class MyTargetNativeAdListenerFactory {

    /**
     * The parameter order differs from the listener's constructor, which takes the host listener
     * first.
     */
    fun createListener(
        assetsCreator: MyTargetNativeAdAssetsCreator,
        errorConverter: MyTargetAdapterErrorConverter,
        listener: MediatedNativeAdapterListener
    ) = MyTargetNativeAdListener(listener, errorConverter, assetsCreator)
}

class MyTargetNativeAdListener(
    private val listener: MediatedNativeAdapterListener,
    private val errorConverter: MyTargetAdapterErrorConverter,
    private val assetsCreator: MyTargetNativeAdAssetsCreator
) : NativeAd.NativeAdListener {

    override fun onLoad(banner: NativePromoBanner, nativeAd: NativeAd) =
        listener.onAdLoaded(MyTargetMediatedNativeAd(nativeAd, assetsCreator.createAssets(banner)))

    override fun onNoAd(error: IAdLoadingError, nativeAd: NativeAd) =
        listener.onAdFailedToLoad(errorConverter.convert(error))

    override fun onShow(nativeAd: NativeAd) = listener.onAdImpression()

    override fun onClick(nativeAd: NativeAd) = listener.onAdClicked()
}

class MyTargetMediatedNativeAd(
    private val nativeAd: NativeAd,
    private val assets: MediatedNativeAdAssets
) : MediatedNativeAd {

    override fun getMediatedNativeAdAssets() = assets

    override fun bindNativeAd(viewProvider: MediatedNativeAdViewProvider) =
        nativeAd.registerView(viewProvider.nativeAdView)

    /**
     * The view provider is not passed on, because the SDK's unregister call takes no view.
     */
    override fun unbindNativeAd(viewProvider: MediatedNativeAdViewProvider) = nativeAd.unregisterView()
}

class MyTargetNativeAdAssetsCreator(
    private val context: Context,
    private val drawableFactory: MyTargetBitmapDrawableFactory
) {

    /**
     * Text fields are copied as given, with domain and sponsored taken from the banner's domain
     * and advertising label. A missing icon or main image stays null.
     */
    fun createAssets(banner: NativePromoBanner) = MediatedNativeAdAssets(
        title = banner.title,
        body = banner.description,
        callToAction = banner.ctaText,
        domain = banner.domain,
        sponsored = banner.advertisingLabel,
        icon = banner.icon?.let(::createImage),
        image = banner.image?.let(::createImage)
    )

    /**
     * The url and size always come from the ImageData. The drawable is built only when a bitmap is
     * already in memory; otherwise it stays null.
     */
    private fun createImage(imageData: ImageData) = MediatedNativeAdImage(
        url = imageData.url,
        width = imageData.width,
        height = imageData.height,
        drawable = imageData.bitmap?.let { drawableFactory.create(context, it) }
    )
}

class MyTargetBitmapDrawableFactory {

    /**
     * Passing the context's resources gives the drawable the display density of that context.
     */
    fun create(context: Context, bitmap: Bitmap) = BitmapDrawable(context.resources, bitmap)
}

class MyTargetAssetsCreatorFactory
