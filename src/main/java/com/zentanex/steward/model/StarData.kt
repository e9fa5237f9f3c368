package com.zentanex.steward.model

/**
 * 星星数据
 */
data class StarData (var result:StarInfo)
