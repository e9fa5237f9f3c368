package com.zentanex.steward.model

/**
 * One region's prices for 92#, 95#, 98# and diesel 0#.
 */
data class OilData(var city: String, var o92: String, var o95: String, var o98: String, var o0: String)
