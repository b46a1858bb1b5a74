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

/** The stand-in's fill rule: a unit id listed in the system property standin.nofill gets no ad. */
internal fun isNoFill(unitId: String) = unitId in System.getProperty("standin.nofill").orEmpty().split(',')

internal const val NO_FILL_MESSAGE = "No ads available"
