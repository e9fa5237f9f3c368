/*
 * Holds a daily entry's detail fields; every property, including picUrl, is nullable.
 */
package com.zentanex.steward.model

data class DailyDetailInfo (var e_id:String?, var title: String?, var content: String?, var picNo: String?, var picUrl: List<PicUrl>?)
