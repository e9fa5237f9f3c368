package com.zentanex.steward.ir

import java.io.Serializable

/** A brand as list_brands returns it; icon is the category's drawable id, set when a remote is saved. */
data class BrandEntity(
    var id: Int = 0,
    var name: String? = null,
    var nameEn: String? = null,
    var categoryId: Int = 0,
    var categoryName: String? = null,
    var icon: Int = 0
) : Serializable
