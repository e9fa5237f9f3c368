/*
 * Groups the link strings for one item, including its download location.
 */
package com.zentanex.steward

data class UnLinkUrl(
    var self: String,
    var html: String,
    var regular: String,
    var download: String,
    var download_location: String
)
