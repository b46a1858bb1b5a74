/*
 * Turns missing parameters and SDK load errors into host request errors carrying the codes
 * declared below.
 */
package com.yandex.mobile.ads.mediation.bigoads

import com.monetization.ads.mediation.base.MediatedAdRequestError
import sg.bigo.ads.api.AdError

private const val INTERNAL_ERROR = 1
private const val INVALID_REQUEST = 2
private const val NO_FILL = 4

class BigoErrorFactory {
    fun createInvalidRequestError(params: BigoAdUnitParams?): MediatedAdRequestError {
        // Lists each id that is null or empty; when params is null both are listed, giving "no
        // app_id, slot_id".
        val missing = listOfNotNull(
            "app_id".takeIf { params?.appId().isNullOrEmpty() },
            "slot_id".takeIf { params?.slotId().isNullOrEmpty() },
        )
        return MediatedAdRequestError(INVALID_REQUEST, "Invalid ad request parameters: no ${missing.joinToString()}")
    }

    /**
     * Only the SDK's no-fill code maps to NO_FILL and every other SDK code becomes INTERNAL_ERROR,
     * with the raw SDK code kept in the message.
     */
    fun createLoadError(error: AdError): MediatedAdRequestError = MediatedAdRequestError(
        if (error.code == AdError.ERROR_CODE_NO_FILL) NO_FILL else INTERNAL_ERROR,
        "Bigo Ads error ${error.code}: ${error.message}",
    )
}
