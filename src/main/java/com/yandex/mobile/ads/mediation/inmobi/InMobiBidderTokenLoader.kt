/*
 * Fetches an InMobi bidder token. It checks the account id, then initialises the SDK with that id
 * and the consent stored in the shared ad context. It then asks the token provider and reports the
 * outcome once to the listener.
 */
package com.yandex.mobile.ads.mediation.inmobi

import android.content.Context
import com.inmobi.sdk.InMobiSdk
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener

class InMobiBidderTokenProvider {
    fun getToken(keywords: String?): String? = InMobiSdk.getToken(null, keywords)
}

class InMobiBidderTokenLoader(
    private val sdkContext: InMobiSdkContext,
    private val tokenProvider: InMobiBidderTokenProvider,
    private val adContext: InMobiAdContext,
) {
    fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener,
        keywords: String?,
    ) {
        val accountId = extras[ACCOUNT_ID]
        // A missing or empty account_id fails at once, without initialising the SDK.
        if (accountId.isNullOrEmpty()) {
            listener.onBidderTokenFailedToLoad("Invalid bidder token parameters: no account_id")
            return
        }
        sdkContext.initialize(context, accountId, adContext.consent) {
            val token = tokenProvider.getToken(keywords)
            // Null and empty tokens both count as a failure.
            if (token.isNullOrEmpty()) {
                listener.onBidderTokenFailedToLoad("InMobi returned no bidder token")
            } else {
                listener.onBidderTokenLoaded(token)
            }
        }
    }
}
