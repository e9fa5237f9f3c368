package com.zentanex.steward.ir

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

/**
 * One candidate code set as list_indexes returns it, and, once saved, a remote of 设备.
 * primaryId is the row id: AdaptActivity sets it for air conditioners (the AcStatus key);
 * left at 0, the database generates one.
 */
@DatabaseTable(tableName = "brand_index")
data class BrandIndex(
    @field:DatabaseField var id: Int = 0,
    @field:DatabaseField var categoryId: Int = 0,
    @field:DatabaseField var subCate: Int = 0,
    @field:DatabaseField var remoteMap: String? = null,
    @field:DatabaseField var brandName: String? = null,
    @field:DatabaseField var nameEn: String? = null,
    @field:DatabaseField var categoryName: String? = null,
    @field:DatabaseField var icon: Int = 0,
    @field:DatabaseField var time: String? = null,
    @field:DatabaseField(generatedId = true, allowGeneratedIdInsert = true) var primaryId: Long = 0
) : Serializable
