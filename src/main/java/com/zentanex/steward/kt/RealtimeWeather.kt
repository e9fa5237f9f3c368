package com.zentanex.steward.kt

/**
 * The weather now, under "realtime" in the response.
 */
data class RealtimeWeather(var temperature: String,
                           var humidity: String,
                           var info: String,
                           var wid: String,
                           var direct: String,
                           var power: String,
                           var aqi: String)
