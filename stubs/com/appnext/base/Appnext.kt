// Stand-in for the AppNext SDK: only the members that the helpers use.
package com.appnext.base

import android.content.Context

object Appnext {
    fun init(context: Context) = Unit
}
