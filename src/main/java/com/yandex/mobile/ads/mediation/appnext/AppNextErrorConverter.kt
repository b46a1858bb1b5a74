package com.yandex.mobile.ads.mediation.appnext

import com.appnext.core.AppnextError
import com.monetization.ads.mediation.base.MediatedAdRequestError

/** The SDK's no-fill error becomes code 4, any other error code 1, with the SDK's message. */
class AppNextErrorConverter {
    fun convertToRequestError(error: String): MediatedAdRequestError {
        val code = if (error == AppnextError.NO_ADS) NO_FILL else UNKNOWN
        return MediatedAdRequestError(code, error)
    }

    private companion object {
        const val UNKNOWN = 1
        const val NO_FILL = 4
    }
}
