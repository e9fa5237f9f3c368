package com.zentanex.steward.model

import com.zentanex.steward.ad.ExpressAd

/**
 * One row of NewsAdapter: a news item (title, url, source, date, up to three thumbnails) or, when
 * adInfo is set, an ad.
 */
data class News(
    var title: String? = null,
    var url: String? = null,
    var author_name: String? = null,
    var date: String? = null,
    var thumbnail_pic_s: String? = null,
    var thumbnail_pic_s02: String? = null,
    var thumbnail_pic_s03: String? = null,
    var adInfo: ExpressAd? = null
)
