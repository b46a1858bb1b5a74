/*
 * Converts Google load errors, thrown exceptions and bad parameters into host request errors with
 * the codes declared below.
 */
package com.yandex.mobile.ads.mediation.google

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.monetization.ads.mediation.base.MediatedAdRequestError

class ErrorConverter {

    /**
     * Only Google's no-fill code maps to NO_FILL; every other code becomes UNKNOWN, and Google's
     * message is kept.
     */
    fun convertToRequestError(loadAdError: LoadAdError) = MediatedAdRequestError(
        if (loadAdError.code == AdRequest.ERROR_CODE_NO_FILL) NO_FILL else UNKNOWN,
        loadAdError.message,
    )

    /**
     * A throwable without a message gets the text "Unknown reason".
     */
    fun convertToRequestError(throwable: Throwable) =
        MediatedAdRequestError(UNKNOWN, throwable.message ?: "Unknown reason")

    /**
     * Used when the ad unit id is missing.
     */
    fun createInvalidParametersError() = MediatedAdRequestError(INVALID_PARAMETERS, "Invalid ad request parameters")

    private companion object {
        const val UNKNOWN = 1
        const val INVALID_PARAMETERS = 2
        const val NO_FILL = 4
    }
}
