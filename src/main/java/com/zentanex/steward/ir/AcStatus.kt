package com.zentanex.steward.ir

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/** An air conditioner's stored state, keyed by its remote's primaryId; acTemp is an index 0..14 (16..30 ℃). */
@DatabaseTable(tableName = "ac_status")
data class AcStatus(
    @field:DatabaseField(id = true) var remoteId: Long = 0,
    @field:DatabaseField var acMode: String = "0",
    @field:DatabaseField var acTemp: String = "8",
    @field:DatabaseField var acWindDir: String = "0",
    @field:DatabaseField var acPower: String = "0",
    @field:DatabaseField var acWindSpeed: String = "0"
) {
    companion object {
        /** The first state: the one IRSender.checkSignalAC tests a candidate with (cool, 24 ℃, auto speed). */
        fun init() = AcStatus()
    }
}
