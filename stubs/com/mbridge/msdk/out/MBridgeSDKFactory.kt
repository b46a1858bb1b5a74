// Stand-in for the Mintegral SDK: only the members that the adapter helpers use.
package com.mbridge.msdk.out

import com.mbridge.msdk.system.MBridgeSDKImpl

object MBridgeSDKFactory {
    private val sdk = MBridgeSDKImpl()

    @JvmStatic
    fun getMBridgeSDK(): MBridgeSDKImpl = sdk
}

interface SDKInitStatusListener {
    fun onInitSuccess()
    fun onInitFail(errorMessage: String)
}

internal const val NO_FILL_MESSAGE = "No ads available"
