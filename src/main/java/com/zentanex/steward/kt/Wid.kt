package com.zentanex.steward.kt

/**
 * Weather ids of one future day.
 */
data class Wid(var day: String, var night: String)
