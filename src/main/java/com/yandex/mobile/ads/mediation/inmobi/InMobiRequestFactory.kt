/*
 * Reads the server extras keys into an InMobiRequest. The account and consent keys are also read
 * by other InMobi classes.
 */
package com.yandex.mobile.ads.mediation.inmobi

internal const val ACCOUNT_ID = "account_id"
internal const val USER_CONSENT = "user_consent"
private const val PLACEMENT_ID = "placement_id"
private const val BID_RESPONSE = "bid_response"

class InMobiRequest(val accountId: String, val placementId: Long, val bidResponse: String?)

class InMobiRequestFactory {
    /** Null unless account_id is given and placement_id is a number. */
    fun create(serverExtras: Map<String, String>): InMobiRequest? {
        val accountId = serverExtras[ACCOUNT_ID]
        // For example, "123" gives 123, while "abc" or a value beyond the Long range gives null.
        val placementId = serverExtras[PLACEMENT_ID]?.toLongOrNull()
        return if (accountId.isNullOrEmpty() || placementId == null) {
            null
        } else {
            InMobiRequest(accountId, placementId, serverExtras[BID_RESPONSE])
        }
    }
}
