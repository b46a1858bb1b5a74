// Stand-in for the myTarget SDK: only the members that the mytarget helpers use.
package com.my.target.nativeads

import android.content.Context
import android.view.View
import com.my.target.common.BaseAd
import com.my.target.common.models.IAdLoadingError
import com.my.target.common.models.ImageData
import com.my.target.common.models.loadStandIn

class NativeAd(slotId: Int, context: Context) : BaseAd<NativeAd.NativeAdListener>(slotId) {
    var adChoicesPlacement = 0
    private var registeredView: View? = null

    override fun load() = loadStandIn(slotId, { listener?.onLoad(promoBanner(), this) }, { listener?.onNoAd(it, this) })

    /**
     * Reports a show at once; myTarget waits until the view is on screen.
     */
    fun registerView(view: View) {
        registeredView = view
        view.setOnClickListener { listener?.onClick(this) }
        listener?.onShow(this)
    }

    fun unregisterView() {
        registeredView?.setOnClickListener(null)
        registeredView = null
    }

    /**
     * Fixed content from the slot id; myTarget serves it from its server.
     */
    private fun promoBanner() = NativePromoBanner(
        title = "Ad $slotId",
        description = "Description of ad $slotId",
        ctaText = "Install",
        domain = "example.com",
        advertisingLabel = "Ad",
        icon = ImageData("https://example.com/icon.png", 64, 64),
        image = ImageData("https://example.com/image.png", 320, 180)
    )

    interface NativeAdListener {
        fun onLoad(banner: NativePromoBanner, nativeAd: NativeAd)
        fun onNoAd(error: IAdLoadingError, nativeAd: NativeAd)
        fun onShow(nativeAd: NativeAd)
        fun onClick(nativeAd: NativeAd)
    }
}

class NativePromoBanner(
    val title: String?,
    val description: String?,
    val ctaText: String?,
    val domain: String?,
    val advertisingLabel: String?,
    val icon: ImageData?,
    val image: ImageData?
)
