/*
 * Calls the app's own request and IR code against the local server and the IR shadow. The brand
 * list comes from the server. A key is sent either by decoding a downloaded code file, which stays
 * in the cache under bin, or by the server's decode endpoint when no file exists. In both cases
 * the emitted signal is read back from ShadowConsumerIrManager.transmitted, which setUp empties.
 */
package com.zentanex.steward

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zentanex.steward.ir.BrandIndex
import com.zentanex.steward.ir.IRSender
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.ShadowConsumerIrManager

/** The stand-ins (RxHttp, IRDecode, the IR emitter, the local server) as the app's own code reaches them. */
@RunWith(RobolectricTestRunner::class)
class StubPathsTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        serve()
        ShadowConsumerIrManager.transmitted.clear()
    }

    @Test
    fun brandListIsFetchedFromTheServer() {
        // Category 2 is TV.
        val intent = Intent(context, SelectBrandActivity::class.java).putExtra(SelectBrandActivity.BRAND_TYPE, 2)
        val activity = Robolectric.buildActivity(SelectBrandActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.brand_list)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        val adapter = list.adapter as SelectBrandActivity.BrandEntityAdapter
        // The public create and bind methods are used, so the row is built without laying out the
        // list.
        val holder = adapter.createViewHolder(list, 0)
        adapter.bindViewHolder(holder, 0)
        // The server's first TV brand.
        assertEquals("小米", holder.itemView.findViewById<TextView>(R.id.tv_name).text.toString())
    }

    @Test
    fun keyIsDecodedFromTheDownloadedCodeFileAndEmitted() {
        // Key 0 of the code set the server does publish a file for.
        IRSender(context).sendSignalByKey(0, tvIndex(111, "xiaomi_2_1"))
        waitFor { ShadowConsumerIrManager.transmitted.isNotEmpty() }
        val (frequency, pattern) = ShadowConsumerIrManager.transmitted[0]
        assertEquals(38000, frequency)
        assertTrue(pattern.isNotEmpty())
        // The downloaded file is cached under bin, named after remoteMap.
        assertTrue(File(context.cacheDir, "bin/irda_xiaomi_2_1.bin").exists())
    }

    @Test
    fun missingCodeFileFallsBackToTheServersDecode() {
        // The server publishes no code file for this set: the download fails, then operation/decode answers.
        IRSender(context).sendSignalByKey(0, tvIndex(113, "xiaomi_2_3"))
        waitFor { ShadowConsumerIrManager.transmitted.isNotEmpty() }
        val (frequency, pattern) = ShadowConsumerIrManager.transmitted[0]
        assertEquals(38000, frequency)
        assertTrue(pattern.isNotEmpty())
        // The fallback path leaves no cached file behind.
        assertFalse(File(context.cacheDir, "bin/irda_xiaomi_2_3.bin").exists())
    }

    /**
     * subCate is the id's last digit: 111 gives 1, 113 gives 3.
     */
    private fun tvIndex(id: Int, map: String) = BrandIndex().apply {
        this.id = id
        categoryId = 2
        subCate = id % 10
        remoteMap = map
    }
}
