/*
 * Keeps one SQLite file, steward.db at schema version 1, and gives typed access to its two tables.
 * DbHelper.get hands out a cached helper tied to the application context, and IndexDao and
 * AcStatusDao each take their ORMLite Dao from that helper, so both work on the same database.
 * onCreate builds the brand_index and ac_status tables from the annotated BrandIndex and AcStatus
 * classes when the file is first created.
 */
package com.zentanex.steward.ir

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils

/** The one SQLite database of saved remotes and AC states; one helper per application. */
class DbHelper private constructor(val app: Context) : OrmLiteSqliteOpenHelper(app, "steward.db", null, 1) {

    override fun onCreate(database: SQLiteDatabase?, connectionSource: ConnectionSource?) {
        TableUtils.createTable(connectionSource, BrandIndex::class.java)
        TableUtils.createTable(connectionSource, AcStatus::class.java)
    }

    override fun onUpgrade(database: SQLiteDatabase?, connectionSource: ConnectionSource?, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        private var helper: DbHelper? = null

        @Synchronized
        fun get(context: Context): DbHelper {
            val app = context.applicationContext
            // The cached helper is reused only while it holds this same application context;
            // otherwise a new one is built and replaces it. @Synchronized keeps two threads from
            // building two helpers at once.
            return helper?.takeIf { it.app === app } ?: DbHelper(app).also { helper = it }
        }
    }
}

class IndexDao(context: Context?) {
    /**
     * A null context throws here, when the DAO is constructed.
     */
    private val dao: Dao<BrandIndex, Long> = DbHelper.get(context!!).getDao(BrandIndex::class.java)

    fun add(index: BrandIndex) {
        dao.create(index)
    }

    fun queryForAll(): List<BrandIndex> = dao.queryForAll()

    fun delete(index: BrandIndex) {
        dao.delete(index)
    }
}

class AcStatusDao(context: Context) {
    private val dao: Dao<AcStatus, Long> = DbHelper.get(context).getDao(AcStatus::class.java)

    fun add(status: AcStatus) {
        dao.create(status)
    }

    fun queryForId(id: Long): AcStatus = dao.queryForId(id)

    fun update(status: AcStatus) {
        dao.update(status)
    }
}
