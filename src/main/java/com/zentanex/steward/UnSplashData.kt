/*
 * Wraps a list of UnSplashModel entries under a single data field.
 */
package com.zentanex.steward

data class UnSplashData(
    var data: List<UnSplashModel>
)
