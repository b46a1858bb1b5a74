// Stand-in for the InMobi SDK: only the members that the adapter helpers call.
package com.inmobi.ads

import android.content.Context
import com.inmobi.ads.listeners.InterstitialAdEventListener
import standin.isNoFill

/** Fills at once unless the placement id is listed in the system property standin.nofill. */
class InMobiInterstitial(
    context: Context,
    private val placementId: Long,
    private val listener: InterstitialAdEventListener,
) {
    private var ready = false

    fun load() {
        if (isNoFill(placementId)) {
            listener.onAdLoadFailed(this, InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL, "No fill"))
        } else {
            ready = true
            listener.onAdLoadSucceeded(this)
        }
    }

    fun load(response: ByteArray) = load()

    fun isReady(): Boolean = ready

    fun show() {
        ready = false
        listener.onAdDisplayed(this)
        listener.onAdImpression(this)
        listener.onRewardsUnlocked(this, mapOf("coins" to "1"))
        listener.onAdDismissed(this)
    }
}

class InMobiAdRequestStatus(val statusCode: StatusCode, val message: String) {
    enum class StatusCode { NO_FILL }
}
