package com.zentanex.steward.kt

/**
 * The weather reply; WeatherView2 destructures it, so result stays the first property.
 */
data class WeatherData(var result: WeatherResult?)
