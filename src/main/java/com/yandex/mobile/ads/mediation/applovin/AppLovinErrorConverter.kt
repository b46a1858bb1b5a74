/*
 * Maps AppLovin and MAX numeric error codes, with an optional message, to host load errors. The
 * result carries code 1 or 4 and a readable description.
 */
package com.yandex.mobile.ads.mediation.applovin

import com.applovin.mediation.MaxErrorCode
import com.applovin.sdk.AppLovinErrorCodes
import com.monetization.ads.mediation.base.MediatedAdRequestError

/**
 * Turns AppLovin error codes and failure messages into the host's load errors.
 */
internal class AppLovinErrorConverter {
    fun convert(errorCode: Int, message: String? = null): MediatedAdRequestError {
        // Both the plain SDK's no-fill code and MAX's no-fill code count. Either one yields code
        // 4, and with no message the description ends in "No fill" instead of "Unknown reason".
        val noFill = errorCode == AppLovinErrorCodes.NO_FILL || errorCode == MaxErrorCode.NO_FILL
        return MediatedAdRequestError(
            if (noFill) NO_FILL else INTERNAL_ERROR,
            "AppLovin error $errorCode: ${message ?: if (noFill) "No fill" else "Unknown reason"}"
        )
    }

    /**
     * A member extension, so it is callable only where a converter is in scope as receiver. A null
     * string becomes "Unknown reason", always with code 1.
     */
    fun String?.toMediatedAdRequestError() = MediatedAdRequestError(INTERNAL_ERROR, this ?: "Unknown reason")

    private companion object {
        const val INTERNAL_ERROR = 1
        const val NO_FILL = 4
    }
}
