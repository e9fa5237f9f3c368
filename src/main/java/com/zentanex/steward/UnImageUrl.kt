/*
 * Holds several string URLs for one image, one field per size variant.
 */
package com.zentanex.steward

data class UnImageUrl(
    var raw: String,
    var full: String,
    var regular: String,
    var small: String,
    var thumb: String
)
