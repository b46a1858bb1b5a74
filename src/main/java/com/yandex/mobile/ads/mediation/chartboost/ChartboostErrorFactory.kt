/*
 * Builds host request errors either from a plain message or from an SDK cache error.
 */
package com.yandex.mobile.ads.mediation.chartboost

import com.chartboost.sdk.events.CacheError
import com.monetization.ads.mediation.base.MediatedAdRequestError

class ChartboostErrorFactory {
    /**
     * A null message becomes "Unknown error", and the code is always UNKNOWN.
     */
    fun createError(message: String?) = MediatedAdRequestError(UNKNOWN, message ?: "Unknown error")

    /** The SDK's no-fill error becomes code 4, any other cache error code 1. */
    fun createError(cacheError: CacheError): MediatedAdRequestError {
        val code = if (cacheError.code == CacheError.Code.NO_AD_FOUND) NO_FILL else UNKNOWN
        // The message uses the exception's text when there is one and otherwise falls back to the
        // code's enum name, such as NO_AD_FOUND.
        return MediatedAdRequestError(code, cacheError.exception?.message ?: cacheError.code.name)
    }

    private companion object {
        const val UNKNOWN = 1
        const val NO_FILL = 4
    }
}
