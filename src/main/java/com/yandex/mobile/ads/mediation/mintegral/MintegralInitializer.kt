/*
 * Starts the Mintegral SDK for an app id and key, and relays its init result to the caller's
 * listener through a wrapper that can be cut off. The caller keeps the returned Closeable and
 * closes it once the request is gone, so a late success or failure reaches no one.
 */
package com.yandex.mobile.ads.mediation.mintegral

import android.content.Context
import com.mbridge.msdk.MBridgeConstans
import com.mbridge.msdk.out.SDKInitStatusListener
import com.mbridge.msdk.system.MBridgeSDKImpl
import java.io.Closeable

class MintegralInitializer(private val sdk: MBridgeSDKImpl) {

    /** The returned handle, once closed, stops the SDK's answer from reaching [callback]. */
    fun initialize(
        context: Context,
        appId: String,
        appKey: String,
        debugMode: Boolean?,
        callback: SDKInitStatusListener
    ): Closeable {
        debugMode?.let {
            sdk.setConsentStatus(context, if (it) MBridgeConstans.IS_SWITCH_ON else MBridgeConstans.IS_SWITCH_OFF)
        }
        val initListener = ClosableInitListener(callback)
        sdk.init(sdk.getMBConfigurationMap(appId, appKey), context, initListener)
        return initListener
    }

    private class ClosableInitListener(
        private var callback: SDKInitStatusListener?
    ) : SDKInitStatusListener, Closeable {

        override fun onInitSuccess() {
            callback?.onInitSuccess()
        }

        override fun onInitFail(errorMessage: String) {
            callback?.onInitFail(errorMessage)
        }

        /**
         * Closing is one-way: nothing sets the callback again, and both callbacks then do nothing
         * because their safe calls find null.
         */
        override fun close() {
            callback = null
        }
    }
}
