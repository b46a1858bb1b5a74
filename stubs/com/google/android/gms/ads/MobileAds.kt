// Stand-in for the Google Mobile Ads SDK: only the members that the adapters' helpers use.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    fun initialize(context: Context) = Unit

    fun getVersion() = VersionInfo(23, 6, 0)
}

class VersionInfo(val majorVersion: Int, val minorVersion: Int, val microVersion: Int)
