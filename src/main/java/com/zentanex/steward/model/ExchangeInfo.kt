/*
 * Holds one currency pair record; all fields are non-null Strings except currencyFD, an Int.
 */
package com.zentanex.steward.model

data class ExchangeInfo (var currencyF: String, var currencyF_Name: String, var currencyT: String,
                              var currencyT_Name: String, var currencyFD: Int, var exchange: String,
                              var result: String, var updateTime: String, var flag: String)
