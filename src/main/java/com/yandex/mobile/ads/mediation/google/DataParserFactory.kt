/*
 * Reads the ad unit id from the server extras; a new parser is made for each request and holds
 * only that map.
 */
package com.yandex.mobile.ads.mediation.google

class DataParserFactory {

    fun create(serverExtras: Map<String, String>) = DataParser(serverExtras)
}

class DataParser(private val serverExtras: Map<String, String>) {

    /**
     * Null when absent; an empty string is passed through.
     */
    fun parseAdUnitId(): String? = serverExtras[AD_UNIT_ID]

    private companion object {
        const val AD_UNIT_ID = "ad_unit_id"
    }
}
