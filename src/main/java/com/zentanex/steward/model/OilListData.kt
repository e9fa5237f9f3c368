package com.zentanex.steward.model

/**
 * province is not in the reply: Api writes it from the IP lookup.
 */
data class OilListData(var result: List<OilData> = emptyList(), var province: String = "")
