// Stand-in for the mediation host SDK: only the members that the adapters and helpers use.
package com.monetization.ads.mediation.base

data class MediatedAdRequestError(val code: Int, val description: String)
