// Stand-in for the LevelPlay (ironSource) SDK: only the members that the helpers call.
package com.ironsource.mediationsdk.logger

class IronSourceError(val errorCode: Int, val errorMessage: String)
