/*
 * Robolectric tests drive the IR remote flow through its screens. The add screen opens the brand
 * picker for a category, the picker loads that category's brands from the local server and opens
 * matching, and matching steps through candidate code sets and saves one. The saved remote then
 * opens its own remote screen and shows up in the devices list. The helpers chain together:
 * pickBrand returns the intent that save launches, and save returns the remote screen's intent.
 * Every emitted signal lands in the shared `sent` list, which setUp empties so that each test
 * counts from zero.
 */
package com.zentanex.steward

import android.app.Activity
import android.content.Intent
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zentanex.steward.ir.BrandEntity
import com.zentanex.steward.ir.BrandIndex
import com.zentanex.steward.ir.IRSender
import net.irext.decode.sdk.IRDecode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.ShadowConsumerIrManager

/** Jobs 5–14: adding, matching, saving and using IR remotes, against the local stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RemotesTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Each entry pairs a carrier frequency with a pattern array; the list belongs to the shadow
     * class rather than to a test instance, so it carries over between tests unless cleared.
     */
    private val sent get() = ShadowConsumerIrManager.transmitted
    /**
     * The toast text expected when there is no further candidate, or no candidate at all.
     */
    private val none = "没有找到与你设备匹配的数据库"

    @Before
    fun setUp() {
        // Called before every test so that requests go to the local server again, even after a
        // test redirected them.
        serve()
        sent.clear()
    }

    /**
     * The component is set on the given intent, so callers can pass a bare intent or one read back
     * from started(); setup() runs create, start and resume so views exist.
     */
    private fun <T : Activity> launch(intent: Intent, cls: Class<T>): ActivityController<T> =
        Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup()

    /**
     * Robolectric removes each started intent from its queue as it is read, so successive calls
     * return successive launches.
     */
    private fun started(a: Activity): Intent = shadowOf(a).nextStartedActivity

    /**
     * Depth-first search for the first TextView whose text equals t; a leaf that does not match
     * gives null.
     */
    private fun View.withText(t: String): View? {
        if (this is TextView && text.toString() == t) return this
        val group = this as? ViewGroup ?: return null
        return (0 until group.childCount).asSequence().mapNotNull { group.getChildAt(it).withText(t) }.firstOrNull()
    }

    /**
     * The !! makes a missing label fail the test at once instead of silently clicking nothing.
     */
    private fun Activity.press(t: String) = window.decorView.withText(t)!!.performClick()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Lists the category's brands and taps the first one: the intent that opens matching. */
    private fun pickBrand(type: Int): Intent {
        // The category number travels as the brand_type extra.
        val a = launch(Intent().putExtra("brand_type", type), SelectBrandActivity::class.java).get()
        val rv = a.findViewById<RecyclerView>(R.id.brand_list)
        // The brand list comes from the server on another thread, so the adapter is empty at
        // first.
        waitFor { (rv.adapter?.itemCount ?: 0) > 0 }
        val adapter = rv.adapter as SelectBrandActivity.BrandEntityAdapter
        // The holder is created and bound directly rather than taken from a laid-out list, so the
        // click handler bound for position 0 is the one exercised.
        val row = adapter.onCreateViewHolder(rv, 0).also { adapter.onBindViewHolder(it, 0) }
        // The row shows the name of the adapter's first brand.
        assertEquals(adapter.list!![0].name, row.mView.findViewById<TextView>(R.id.tv_name).text.toString())
        row.mView.performClick()
        // Picking a brand closes the picker.
        assertTrue(a.isFinishing)
        return started(a)
    }

    /** Matches the first brand of the category with its first candidate and saves it: the remote screen's intent. */
    private fun save(type: Int): Intent {
        // Matching opens with the brand just picked.
        val a = launch(pickBrand(type), AdaptActivity::class.java).get()
        // A counter starting with "1/" means the candidates have loaded and the first is selected.
        waitFor { a.text(R.id.tv_cnt).startsWith("1/") }
        // OK opens a dialog, and its tt_save button stores the current candidate.
        a.findViewById<View>(R.id.ok).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tt_save).performClick()
        assertTrue(a.isFinishing)
        return started(a)
    }

    @Test
    fun addTilesOpenBrandPickerForTheirCategory() {
        val a = launch(Intent(), AddActivity::class.java).get()
        // Tile ids paired with the category each should request; the same numbers open the
        // air-conditioner (1), TV (2), box (4), fan (7), light (10) and filter (13) screens in the
        // tests below.
        val tiles = listOf(R.id.item1 to 1, R.id.item2 to 7, R.id.item3 to 2, R.id.item4 to 4, R.id.item5 to 10, R.id.item6 to 13)
        for ((id, type) in tiles) {
            a.findViewById<View>(id).performClick()
            // Each click's intent is read before the next click, so the pairs stay matched.
            val i = started(a)
            assertEquals(SelectBrandActivity::class.java.name, i.component!!.className)
            assertEquals(type, i.getIntExtra("brand_type", -1))
        }
    }

    @Test
    fun brandPickerListsTheCategoryAndOpensMatching() {
        val i = pickBrand(2)
        assertEquals(AdaptActivity::class.java.name, i.component!!.className)
        // The brand handed to matching keeps the category it was listed under.
        assertEquals(2, (i.getSerializableExtra(AdaptActivity.DATA) as BrandEntity).categoryId)
        // Without a category the picker closes itself.
        assertTrue(launch(Intent(), SelectBrandActivity::class.java).get().isFinishing)
    }

    @Test
    fun matchingStepsThroughCandidatesSendingEachTestKey() {
        val a = launch(pickBrand(1), AdaptActivity::class.java).get()
        waitFor { a.text(R.id.tv_cnt).startsWith("1/") }
        // Total number of candidates, read after the slash: "1/5" gives 5.
        val n = a.text(R.id.tv_cnt).substringAfter("/").toInt()
        // At least two are needed to compare two candidates' patterns.
        assertTrue(n >= 2)
        // btn_adapt sends the current candidate's test key; cancel moves on to the next candidate.
        val test = a.findViewById<View>(R.id.btn_adapt)
        val next = a.findViewById<View>(R.id.cancel)
        test.performClick()
        waitFor { sent.size == 1 }
        next.performClick()
        assertEquals("2/$n", a.text(R.id.tv_cnt))
        test.performClick()
        waitFor { sent.size == 2 }
        // Signals go out at 38000 Hz.
        assertEquals(38000, sent[1].first)
        // Two different candidates must emit different patterns.
        assertFalse(sent[0].second.contentEquals(sent[1].second))
        // From 2/n, n - 2 more steps reach n/n; with n = 5, three clicks reach 5/5.
        repeat(n - 2) { next.performClick() }
        Thread.sleep(1600) // PictureSelector's ToastUtils drops a toast within 1.5 s of the last one
        // One step past the last candidate leaves the counter at n/n and only shows the no-match
        // toast.
        next.performClick()
        assertEquals("$n/$n", a.text(R.id.tv_cnt))
        assertEquals(none, lastToast())
    }

    @Test
    fun withoutCandidatesNextAndOkOnlyToast() {
        // A brand id the server has no candidates for.
        val brand = BrandEntity(id = 999999, name = "无此品牌", categoryId = 2)
        val a = launch(Intent().putExtra(AdaptActivity.DATA, brand), AdaptActivity::class.java).get()
        // The dialog shown while candidates load.
        val loading = ShadowDialog.getLatestDialog()
        // The dialog must close even though nothing came back.
        waitFor { !loading.isShowing }
        // Waits out the toast throttle so the next toast is not dropped.
        Thread.sleep(1600)
        a.findViewById<View>(R.id.cancel).performClick()
        assertEquals(none, lastToast())
        // OK opens no save dialog: the latest dialog is still the loading one.
        a.findViewById<View>(R.id.ok).performClick()
        assertSame(loading, ShadowDialog.getLatestDialog())
        // With no candidates, the counter stays empty.
        assertEquals("", a.text(R.id.tv_cnt))
    }

    @Test
    fun offlineBrandListAndCandidatesNeitherCrashNorKeepLoading() {
        // Both screens start their requests while the server address points at a closed port.
        val errors = offline {
            launch(Intent().putExtra("brand_type", 2), SelectBrandActivity::class.java)
            launch(Intent().putExtra(AdaptActivity.DATA, BrandEntity(id = 1, name = "品牌", categoryId = 2)), AdaptActivity::class.java)
            val loading = ShadowDialog.getLatestDialog()
            // A failed request must still dismiss the loading dialog.
            waitFor { !loading.isShowing }
        }
        // No error may reach RxJava's global handler.
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun savedRemotesAppearUnderDevicesOpenAndDelete() {
        val host = launch(Intent(), MainActivity::class.java)
        // Moves the host to page 1 before the HistoryFragment is looked up among its fragments.
        host.get().setPos(1)
        val devices = host.get().supportFragmentManager.fragments.first { it is HistoryFragment } as HistoryFragment
        // The empty-state image is checked before and after saving.
        val empty = devices.requireView().findViewById<View>(R.id.iv_empty)
        assertEquals(View.VISIBLE, empty.visibility)

        // The order matters: names[0] is the TV remote and names[1] is the air conditioner.
        val tv = save(2)
        val ac = save(1)
        assertEquals(TVActivity::class.java.name, tv.component!!.className)
        assertEquals(AirCondActivity::class.java.name, ac.component!!.className)
        // Each remote screen receives its saved BrandIndex under brand_data.
        val names = listOf(tv, ac).map { (it.getSerializableExtra("brand_data") as BrandIndex).brandName!! }
        // The page's adapter already holds both saves, without the page being reopened.
        val saved = devices.adapter!!.getData()!!
        assertEquals(names.toSet(), saved.map { it.brandName }.toSet())
        // One icon per category; sets are compared because the list order is not checked.
        assertEquals(setOf(R.drawable.icon3, R.drawable.icon1), saved.map { it.icon }.toSet())
        assertEquals(View.GONE, empty.visibility)
        // The page's view is made again, as on coming back to it; deleting must still refresh it.
        host.get().supportFragmentManager.run {
            beginTransaction().detach(devices).commitNow()
            beginTransaction().attach(devices).commitNow()
        }

        // Read from the newly made view, since detach and attach replaced the old one.
        val rv = devices.requireView().findViewById<RecyclerView>(R.id.history_list)
        // Builds and binds a holder for position i, so the click handlers for that row can be
        // used.
        fun row(i: Int) = devices.adapter!!.let { ad -> ad.onCreateViewHolder(rv, 0).also { ad.onBindViewHolder(it, i) } }
        // The row is found by category, because the order of the list is not fixed.
        val acRow = row(saved.indexOfFirst { it.categoryId == 1 })
        assertEquals(names[1], acRow.view.findViewById<TextView>(R.id.tv_name).text.toString())
        // The click starts the air-conditioner screen; its intent is launched by hand.
        acRow.view.performClick()
        val screen = launch(started(host.get()), AirCondActivity::class.java).get()
        // A newly saved air conditioner opens at its default temperature, mode and speed.
        assertEquals(listOf("24℃", "制冷", "自动"), listOf(R.id.tv_temp, R.id.tv_mode, R.id.tv_speed).map { screen.text(it) })

        // A long click on the TV row opens a dialog with a delete entry.
        row(saved.indexOfFirst { it.categoryId == 2 }).view.performLongClick()
        ShadowDialog.getLatestDialog().window!!.decorView.withText("删除")!!.performClick()
        // Only the air conditioner remains, and the adapter's data reflects this straight away.
        assertEquals(listOf(names[1]), devices.adapter!!.getData()!!.map { it.brandName })
        host.pause().stop().destroy()
    }

    @Test
    fun airConditionerKeysChangeSendAndKeepTheStoredState() {
        val intent = save(1)
        val c = launch(intent, AirCondActivity::class.java)
        val a = c.get()
        // Default temperature of a new remote.
        assertEquals("24℃", a.text(R.id.tv_temp))
        a.press("温度+")
        waitFor { sent.size == 1 } // the first key fetches the code file
        // Eight presses from 24 would give 32, but the temperature stops at 30; every press still
        // sends a signal.
        repeat(7) { a.press("温度+") }
        assertEquals("30℃", a.text(R.id.tv_temp))
        // These two clicks set the mode and speed checked below.
        a.findViewById<View>(R.id.iv_item2).performClick()
        a.findViewById<View>(R.id.item7).performClick()
        // Sixteen presses from 30 would give 14, but the temperature stops at 16.
        repeat(16) { a.press("温度-") }
        assertEquals(listOf("16℃", "制热", "中"), listOf(R.id.tv_temp, R.id.tv_mode, R.id.tv_speed).map { a.text(it) })
        // Sets the temperature straight to 20.
        a.press("舒适温度")
        assertEquals("20℃", a.text(R.id.tv_temp))
        // 8 + 1 + 1 + 16 + 1 presses make 27 sends, one per key, including the presses that hit a
        // limit.
        assertEquals(27, sent.size)
        // A different state gives a different pattern.
        assertFalse(sent.first().second.contentEquals(sent.last().second))
        c.pause().stop().destroy()
        // close() released the code file the screen opened.
        assertEquals(0, IRDecode.getInstance().decodeBinary(0, null, 0).size)
        // Reopening with the same intent shows the last state, not the defaults, so the state was
        // stored.
        val again = launch(intent, AirCondActivity::class.java).get()
        assertEquals(listOf("20℃", "制热", "中"), listOf(R.id.tv_temp, R.id.tv_mode, R.id.tv_speed).map { again.text(it) })
    }

    /**
     * Clicks each id in turn and checks that every key produced a distinct pattern.
     */
    private fun keysDiffer(c: ActivityController<out Activity>, vararg ids: Int) {
        // Cleared first so that indexes in `sent` match positions in ids.
        sent.clear()
        ids.forEachIndexed { i, id ->
            c.get().findViewById<View>(id).performClick()
            // Waits for each send before the next click, so the sends cannot overlap.
            waitFor { sent.size == i + 1 }
        }
        // Arrays are turned into lists because arrays in a set compare by identity; a set as large
        // as ids means no two patterns match.
        assertEquals(ids.size, sent.map { it.second.toList() }.toSet().size)
    }

    @Test
    fun tvBoxAndFanKeysEmitDifferentPatterns() {
        // One saved TV remote is reused for the box and fan screens, with only its category
        // changed.
        val index = save(2).getSerializableExtra("brand_data") as BrandIndex
        fun extra(cat: Int) = Intent().putExtra("brand_data", index.copy(categoryId = cat))
        val tv = launch(extra(2), TVActivity::class.java)
        keysDiffer(tv, R.id.func_power, R.id.func_mute, R.id.vol_plus, R.id.btn7)
        // The direction pad: its centre and its top send different keys.
        val pad = tv.get().findViewById<View>(R.id.mn)
        sent.clear()
        // Lifts a touch at the pad's centre and then at y = 1 near the top; DLRoundMenuView
        // reports the inner circle for the first and a direction for the second.
        for (y in listOf(pad.height / 2f, 1f)) pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, pad.width / 2f, y, 0))
        // Both lifts trigger a send, and each send completes asynchronously.
        waitFor { sent.size == 2 }
        assertFalse(sent[0].second.contentEquals(sent[1].second))
        keysDiffer(launch(extra(4), BoxActivity::class.java), R.id.func_power, R.id.func_menu, R.id.btn0)
        keysDiffer(launch(extra(7), FanActivity::class.java), R.id.func_power, R.id.vol_plus, R.id.shake, R.id.func_menu)
        // Waits out the toast throttle so the failure toast is the latest one.
        Thread.sleep(1600)
        // Sending with no BrandIndex fails and shows the failure toast.
        IRSender(app).sendSignalByKey(0, null)
        assertEquals("操作失败", lastToast())
    }

    @Test
    fun lightAndAirFilterShowTheNameAndFilterKeysOnlyVibrate() {
        // The light screen only needs the category and the name.
        val light = launch(Intent().putExtra("brand_data", BrandIndex(categoryId = 10, brandName = "台灯")), LightActivity::class.java).get()
        assertEquals("台灯", light.text(R.id.dev_name))
        val filter = launch(Intent().putExtra("brand_data", BrandIndex(categoryId = 13, brandName = "净化器")), AirFilterActivity::class.java).get()
        assertEquals("净化器", filter.text(R.id.dev_name))
        // The filter's power and mode keys both vibrate.
        filter.findViewById<View>(R.id.switcher).performClick()
        filter.press("模式")
        assertTrue(shadowOf(filter.getSystemService(Vibrator::class.java)).isVibrating)
        // Neither filter key emits IR.
        assertTrue(sent.isEmpty())
    }
}
