/*
 * One forecast entry, holding date, temperature, weather, a direct string, and a nested Wid value.
 */
package com.zentanex.steward.kt

data class FutureWeather(var date: String,
                         var temperature: String,
                         var wid: Wid,
                         var direct: String,
                         var weather: String)
