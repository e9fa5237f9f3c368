/*
 * Summary row for a daily entry; only e_id is non-nullable.
 */
package com.zentanex.steward.model

data class DailyItem (var day: String?, var date: String?, var title: String?, var e_id: String)
