package com.zentanex.steward.kt

/**
 * Filled from the response by property name: the city asked for, the weather now and the next days.
 */
data class WeatherResult(var city: String,
                         var realtime: RealtimeWeather?,
                         var future: List<FutureWeather>?)
