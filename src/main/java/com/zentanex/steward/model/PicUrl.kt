package com.zentanex.steward.model

/**
 * A picture of a history event.
 */
data class PicUrl(var pic_title: String?, var id: String?, var url: String?)
