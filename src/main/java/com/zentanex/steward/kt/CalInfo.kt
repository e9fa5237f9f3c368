/*
 * All string fields of one calendar result, handed to getCalInfo callers after being unwrapped
 * from CalData.
 */
package com.zentanex.steward.kt

data class CalInfo(var yangli: String,
                   var yinli: String,
                   var wuxing: String,
                   var chongsha: String,
                   var baiji: String,
                   var jishen: String,
                   var yi: String,
                   var xiongshen: String,
                   var ji: String)
