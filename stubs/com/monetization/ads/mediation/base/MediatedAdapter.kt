// Stand-in for the mediation host SDK: only the members that the adapters and helpers use.
package com.monetization.ads.mediation.base

/** What every host base class has: adapter info with a plain default, and the impression switch. */
abstract class MediatedAdapter {
    open fun getAdapterInfo(): MediatedAdapterInfo = MediatedAdapterInfo.Builder().build()
    open fun getShouldTrackImpressionAutomatically(): Boolean = true
}
