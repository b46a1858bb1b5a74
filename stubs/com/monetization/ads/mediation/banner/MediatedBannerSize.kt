// Stand-in for the mediation host SDK: only the members that the adapters and helpers use.
package com.monetization.ads.mediation.banner

data class MediatedBannerSize(val width: Int, val height: Int)
