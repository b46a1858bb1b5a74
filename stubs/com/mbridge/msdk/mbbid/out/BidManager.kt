// Stand-in for the Mintegral SDK: only the members that the adapter helpers use.
package com.mbridge.msdk.mbbid.out

import android.content.Context
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBridgeSDKFactory

/** The buyer uid names the app id the SDK was initialised with and the banner size asked for. */
object BidManager {
    @JvmStatic
    @JvmOverloads
    fun getBuyerUid(context: Context, bannerSize: BannerSize? = null): String {
        val size = bannerSize?.let { "${it.width}x${it.height}" } ?: "none"
        return "buyeruid:app=${MBridgeSDKFactory.getMBridgeSDK().appId};size=$size"
    }
}
