/*
 * Maps LevelPlay failures to host request errors and keeps the SDK's message.
 */
package com.yandex.mobile.ads.mediation.ironsource

import com.ironsource.mediationsdk.logger.IronSourceError
import com.monetization.ads.mediation.base.MediatedAdRequestError

class LevelPlayErrorFactory {

    /**
     * A null message becomes "Unknown error", and the code is always UNKNOWN.
     */
    fun createError(message: String?) = MediatedAdRequestError(UNKNOWN, message ?: "Unknown error")

    fun createError(error: IronSourceError): MediatedAdRequestError {
        // For example, code 1058 gives NO_FILL and code 999 gives UNKNOWN.
        val code = if (error.errorCode in NO_FILL_CODES) NO_FILL else UNKNOWN
        return MediatedAdRequestError(code, error.errorMessage)
    }

    private companion object {
        const val UNKNOWN = 1
        const val NO_FILL = 4

        // Banner, rewarded video and interstitial no-fill codes of the SDK.
        val NO_FILL_CODES = setOf(606, 1058, 1158)
    }
}
