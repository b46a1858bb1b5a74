/*
 * Pulls the Bigo request values out of two maps: the ids and the bid response come from the server
 * extras, and the consent flag comes from the local extras.
 */
package com.yandex.mobile.ads.mediation.bigoads

private const val APP_ID = "app_id"
private const val SLOT_ID = "slot_id"
private const val BID_RESPONSE = "bid_response"
private const val USER_CONSENT = "user_consent"

/** Reads the request from the extras. */
class BigoDataParser(
    private val localExtras: Map<String, Any>,
    private val serverExtras: Map<String, String>,
) {
    /** Null when neither id is given. */
    fun adUnitParams(): BigoAdUnitParams? {
        val appId = serverExtras[APP_ID]
        val slotId = serverExtras[SLOT_ID]
        // For example, if only slot_id is present the result holds a null appId, so callers still
        // check each id.
        return if (appId == null && slotId == null) null else BigoAdUnitParams(appId, slotId)
    }

    fun bidResponse(): String? = serverExtras[BID_RESPONSE]

    /**
     * A missing value, or one that is not a Boolean such as the string "true", yields null, which
     * leaves consent unset.
     */
    fun privacyExtras(): Boolean? = localExtras[USER_CONSENT] as? Boolean

    /**
     * Builds a new parser for each call; it holds only the two maps it is given.
     */
    class BigoDataParserFactory {
        fun create(localExtras: Map<String, Any>, serverExtras: Map<String, String>) =
            BigoDataParser(localExtras, serverExtras)
    }
}

class BigoAdUnitParams(private val appId: String?, private val slotId: String?) {
    fun appId(): String? = appId

    fun slotId(): String? = slotId
}
