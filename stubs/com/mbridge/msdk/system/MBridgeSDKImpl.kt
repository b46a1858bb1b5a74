// Stand-in for the Mintegral SDK: only the members that the adapter helpers use.
package com.mbridge.msdk.system

import android.content.Context
import com.mbridge.msdk.out.SDKInitStatusListener

/** Initialises at once; keeps the app id and the consent status it was given. */
class MBridgeSDKImpl {
    var appId: String? = null
        private set
    var consentStatus: Int? = null
        private set

    fun getMBConfigurationMap(appId: String, appKey: String): Map<String, String> =
        mapOf("appId" to appId, "appKey" to appKey)

    fun setConsentStatus(context: Context, status: Int) {
        consentStatus = status
    }

    fun init(configuration: Map<String, String>, context: Context, listener: SDKInitStatusListener) {
        appId = configuration["appId"]
        listener.onInitSuccess()
    }
}
