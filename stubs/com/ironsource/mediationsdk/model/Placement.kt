// Stand-in for the LevelPlay (ironSource) SDK: only the members that the helpers call.
package com.ironsource.mediationsdk.model

class Placement(val rewardName: String, val rewardAmount: Int)
