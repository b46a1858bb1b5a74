package com.yandex.mobile.ads.mediation.vungle

import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.vungle.ads.VungleError

class VungleAdapterErrorFactory {
    fun createInvalidParametersError() = MediatedAdRequestError(INVALID_REQUEST, "Invalid ad request parameters")

    fun createAdapterError(throwable: Throwable) = createInternalError(throwable.message ?: "Unknown reason")

    fun createInternalError(message: String) = MediatedAdRequestError(UNKNOWN, message)

    /** Vungle's no fill becomes the host's no fill, any other Vungle code unknown; Vungle's message is kept. */
    fun createError(code: Int, message: String) =
        MediatedAdRequestError(if (code == VungleError.NO_SERVE) NO_FILL else UNKNOWN, message)

    private companion object {
        const val UNKNOWN = 1
        const val INVALID_REQUEST = 2
        const val NO_FILL = 4
    }
}
