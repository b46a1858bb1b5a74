package com.yandex.mobile.ads.mediation.mintegral

import com.monetization.ads.mediation.base.MediatedAdRequestError

class MintegralErrorFactory {

    fun createInvalidParametersError() = MediatedAdRequestError(INVALID_PARAMETERS, "Invalid ad request parameters")

    /** The SDK reports a failure as a message alone, so every SDK failure gets the same code. */
    fun createLoadError(message: String) = MediatedAdRequestError(UNKNOWN, message)

    private companion object {
        const val UNKNOWN = 1
        const val INVALID_PARAMETERS = 2
    }
}
