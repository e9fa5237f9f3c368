/*
 * Holds a button's name together with its key string, both mutable.
 */
package com.zentanex.steward.ir

data class ACBtn(var name: String, var key: String)
