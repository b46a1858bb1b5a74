/*
 * Fetches a Bigo Ads bidding token. The controller reads the app id from the extras and reports a
 * failure through the listener when the id is absent. Otherwise it asks the provider, which
 * initialises the SDK and passes the token on from the initialisation callback.
 */
package com.yandex.mobile.ads.mediation.bigoads

import android.content.Context
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.api.AdConfig

class BigoBidderTokenProvider {
    fun loadBidderToken(context: Context, appId: String, onLoaded: (String?) -> Unit) {
        // The token is read only after initialisation completes, and a null token is passed
        // through for the controller to reject.
        BigoAdSdk.initialize(context, AdConfig(appId)) { onLoaded(BigoAdSdk.getBidderToken()) }
    }
}

class BigoBidderTokenController(
    private val sdk: BigoBidderTokenProvider,
    private val dataParserFactory: BigoDataParser.BigoDataParserFactory,
) {
    fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener,
        localExtras: Map<String, Any>?,
    ) {
        // Null when the server extras lack app_id, whether or not slot_id is present; a null local
        // extras map becomes an empty one.
        val appId = dataParserFactory.create(localExtras.orEmpty(), extras).adUnitParams()?.appId()
        // An empty string counts as missing, so an empty app id never reaches the SDK.
        if (appId.isNullOrEmpty()) {
            listener.onBidderTokenFailedToLoad("Invalid bidder token parameters: no app_id")
            return
        }
        sdk.loadBidderToken(context, appId) { token ->
            if (token.isNullOrEmpty()) {
                listener.onBidderTokenFailedToLoad("Bigo Ads returned no bidder token")
            } else {
                listener.onBidderTokenLoaded(token)
            }
        }
    }
}
