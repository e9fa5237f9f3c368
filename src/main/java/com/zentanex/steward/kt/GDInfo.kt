package com.zentanex.steward.kt

/**
 * The IP lookup reply: where the device is.
 */
data class GDInfo(var province: String, var city: String)
