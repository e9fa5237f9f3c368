/*
 * Wrapper for the calendar response; Api.getCalInfo unwraps its result field for callers.
 */
package com.zentanex.steward.kt

data class CalData(var result: CalInfo)
