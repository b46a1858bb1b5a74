package com.yandex.mobile.ads.mediation.inmobi

import android.content.Context
import com.inmobi.sdk.InMobiSdk
import org.json.JSONObject

/** Holds the consent of the last ad request, so that a later bidder token request carries it too. */
class InMobiAdContext {
    var consent: JSONObject? = null
}

class InMobiSdkContext {
    fun initialize(context: Context, accountId: String, consent: JSONObject?, onInitialized: () -> Unit) {
        InMobiSdk.init(context, accountId, consent) { onInitialized() }
    }
}

class InMobiPrivacyConfigurator {
    fun createConsent(localExtras: Map<String, Any>): JSONObject? =
        (localExtras[USER_CONSENT] as? Boolean)?.let { JSONObject().put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, it) }
}
