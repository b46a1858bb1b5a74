// Stand-in for the Mintegral SDK: only the members that the adapter helpers use.
package com.mbridge.msdk.out

import android.content.Context
import android.view.View
import standin.isNoFill

class Campaign(
    val appName: String,
    val appDesc: String,
    val adCall: String,
    val iconUrl: String,
    val imageUrl: String
)

interface NativeListener {
    interface NativeAdListener {
        fun onAdLoaded(campaigns: List<Campaign>)
        fun onAdLoadError(message: String)
        fun onAdClick(campaign: Campaign)
    }
}

class MBBidNativeHandler(properties: Map<String, Any>, context: Context) {
    private val unitId = properties["unit_id"] as String
    private var listener: NativeListener.NativeAdListener? = null

    fun setAdListener(listener: NativeListener.NativeAdListener?) {
        this.listener = listener
    }

    /** A fill carries one campaign made from the unit id and the bid token it was given. */
    fun bidLoad(token: String) {
        if (isNoFill(unitId)) {
            listener?.onAdLoadError(NO_FILL_MESSAGE)
        } else {
            // The campaign is made up from the unit id and token with placeholder image URLs,
            // where the SDK returns the bid's actual campaign.
            val campaign = Campaign(
                "App of unit $unitId", "Bid $token", "Install",
                "https://cdn.example/$unitId/icon.png", "https://cdn.example/$unitId/image.png"
            )
            listener?.onAdLoaded(listOf(campaign))
        }
    }

    fun registerView(view: View, campaign: Campaign) {
        view.setOnClickListener { listener?.onAdClick(campaign) }
    }

    fun unregisterView(view: View, campaign: Campaign) {
        view.setOnClickListener(null)
    }

    companion object {
        @JvmStatic
        fun getNativeProperties(placementId: String, unitId: String): Map<String, Any> =
            mapOf("placement_id" to placementId, "unit_id" to unitId)
    }
}
