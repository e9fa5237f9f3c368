package com.zentanex.steward.model

/**
 * Today in history: the day's events.
 */
data class DailyData(var result: List<DailyItem>)
