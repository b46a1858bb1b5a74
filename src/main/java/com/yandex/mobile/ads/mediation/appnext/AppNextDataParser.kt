/*
 * Reads the AppNext placement and bid ids from the server extras and supplies a default native
 * request. The factory builds one parser per call.
 */
package com.yandex.mobile.ads.mediation.appnext

import com.appnext.nativeads.NativeAdRequest

class AppNextDataParser(
    localExtras: Map<String, Any>,
    private val serverExtras: Map<String, String>,
) {
    /**
     * Returned as given, so it is null only when the key is absent. A blank value is passed
     * through.
     */
    fun getPlacementId(): String? = serverExtras[PLACEMENT_ID]

    fun getBidId(): String? = serverExtras[BID_ID]

    fun adParameters() = NativeAdRequest()

    private companion object {
        const val PLACEMENT_ID = "placement_id"
        const val BID_ID = "bid_id"
    }
}

class AppNextDataParserFactory {
    fun create(localExtras: Map<String, Any>, serverExtras: Map<String, String>) =
        AppNextDataParser(localExtras, serverExtras)
}
