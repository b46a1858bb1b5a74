// Stand-in for the InMobi SDK: only the members that the adapter helpers call.
package com.inmobi.sdk

import android.content.Context
import org.json.JSONObject

object InMobiSdk {
    const val IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available"

    private var accountId: String? = null
    var consent: JSONObject? = null
        private set

    fun init(context: Context, accountId: String, consentObject: JSONObject?, listener: SdkInitializationListener) {
        this.accountId = accountId
        consent = consentObject
        listener.onInitializationComplete(null)
    }

    /**
     * Builds a readable string from account id, consent and keywords, unlike the SDK's opaque bid
     * token.
     */
    fun getToken(extras: Map<String, String>?, keywords: String?): String? =
        accountId?.let { "inmobi-token:account_id=$it;consent=$consent;keywords=${keywords.orEmpty()}" }

    fun getVersion(): String = "standin"
}

fun interface SdkInitializationListener {
    fun onInitializationComplete(error: Error?)
}
