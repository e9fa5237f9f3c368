package com.zentanex.steward.model

/**
 * One event's detail, under "result" in the reply.
 */
data class DailyDetailData(var result: List<DailyDetailInfo>)
