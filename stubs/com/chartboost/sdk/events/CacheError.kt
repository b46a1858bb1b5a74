// Stand-in for the Chartboost SDK: only the members that the helpers use.
package com.chartboost.sdk.events

class CacheError(val code: Code, val exception: Exception?) {
    enum class Code { NO_AD_FOUND }
}
