// Stand-in for the Chartboost SDK: only the members that the helpers use.
package com.chartboost.sdk

import android.content.Context
import com.chartboost.sdk.callbacks.StartCallback
import com.chartboost.sdk.privacy.model.DataUseConsent

object Chartboost {
    /** The privacy settings given so far, by privacy standard. */
    val dataUseConsents = mutableMapOf<String, String>()

    fun startWithAppId(context: Context, appId: String, appSignature: String, onStarted: StartCallback) =
        onStarted.onStartCompleted()

    fun addDataUseConsent(context: Context, dataUseConsent: DataUseConsent) {
        dataUseConsents[dataUseConsent.privacyStandard] = dataUseConsent.consent
    }

    fun getSDKVersion() = "stand-in"
}
