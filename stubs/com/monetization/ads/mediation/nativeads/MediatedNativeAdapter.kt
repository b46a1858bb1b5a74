// Stand-in for the mediation host SDK: only the members that the adapters and helpers use.
package com.monetization.ads.mediation.nativeads

import android.content.Context
import com.monetization.ads.mediation.base.MediatedAdapter

abstract class MediatedNativeAdapter : MediatedAdapter() {
    abstract fun loadAd(
        context: Context,
        mediatedNativeAdapterListener: MediatedNativeAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    )
}
