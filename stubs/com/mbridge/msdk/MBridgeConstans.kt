// Stand-in for the Mintegral SDK: only the members that the adapter helpers use.
package com.mbridge.msdk

object MBridgeConstans {
    const val IS_SWITCH_ON = 1
    const val IS_SWITCH_OFF = 0
}
