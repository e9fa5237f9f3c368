/*
 * Robolectric tests of the picture and article screens: the wallpaper grid in FindActivity and on
 * MainActivity's 壁纸 page, ImageAct setting a wallpaper or failing to, the tips list opening
 * WebPage, and NewsAdapter's row types. row returns a list's holder at a position, and page
 * switches MainActivity's tab and returns that page's view. Started screens are read from
 * Robolectric's queue of started intents and, where needed, built from them.
 */
package com.zentanex.steward

import android.app.WallpaperManager
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.widget.QMUITopBar
import com.zentanex.steward.ad.ExpressAd
import com.zentanex.steward.model.News
import com.zentanex.steward.model.getAllSkillData
import com.zentanex.steward.utils.AssetUtil
import com.zentanex.steward.widget.NewsAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PicturesTest {
    @Before
    fun setUp() {
        serve()
        // Glide keeps one instance per process; tearing it down keeps one test's loads and caches
        // out of the next.
        Glide.tearDown()
    }

    private fun RecyclerView.row(pos: Int): BaseViewHolder {
        InfoViews.layOut(this)
        // findViewHolderForAdapterPosition returns null for a position with no holder, and the
        // cast then fails.
        return findViewHolderForAdapterPosition(pos) as BaseViewHolder
    }

    private inline fun <reified F : Fragment> MainActivity.page(pos: Int): View {
        setPos(pos)
        return supportFragmentManager.fragments.first { it is F }.requireView()
    }

    @Test
    fun wallpapersInFindActivityOpenImageActAndGoBack() {
        val act = Robolectric.buildActivity(FindActivity::class.java).setup().get()
        val list = act.findViewById<RecyclerView>(R.id.skill_list)
        waitFor { list.adapter!!.itemCount == 6 }
        // FindActivity's grid shows two pictures per row.
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)

        // The expected extras come from the same images.json entry that the grid binds at position
        // 4.
        val pic = AssetUtil.getImageList(act)[4]
        list.row(4).itemView.performClick()
        val started = shadowOf(act).nextStartedActivity
        assertEquals(ImageAct::class.java.name, started.component!!.className)
        assertEquals(pic.urls.regular, started.getStringExtra(ImageAct.IMG))
        assertEquals(pic.urls.full, started.getStringExtra(ImageAct.FULL_IMG))
        assertEquals(pic.description, started.getStringExtra(ImageAct.TITLE))

        // The top bar's back button finishes FindActivity.
        act.findViewById<View>(R.id.qmui_topbar_item_left_back).performClick()
        assertTrue(act.isFinishing)
    }

    @Test
    fun wallpaperPageAndRecommendedPictureInMainActivity() {
        val act = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = act.page<FindFragment>(2)
        val list = page.findViewById<RecyclerView>(R.id.skill_list)
        waitFor { list.adapter!!.itemCount == 6 }
        // The 壁纸 page's grid has no back button, unlike FindActivity's.
        assertNull(page.findViewById<View>(R.id.qmui_topbar_item_left_back))

        act.page<Home2Fragment>(3).findViewById<View>(R.id.iv_rec2).performClick()
        assertEquals("https://images.example/shanghai/photo-1570189533701-24cb9f9520b0.jpeg",
            shadowOf(act).nextStartedActivity.getStringExtra(ImageAct.IMG))
    }

    @Test
    fun setWallpaperFromAGridTile() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.page<FindFragment>(2).findViewById<RecyclerView>(R.id.skill_list)
        waitFor { list.adapter!!.itemCount == 6 }
        list.row(1).itemView.performClick()
        val act = Robolectric.buildActivity(ImageAct::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The button is pressed only once the picture has loaded into img.
        waitFor { act.findViewById<ImageView>(R.id.img).drawable != null }
        // PictureSelector's ToastUtils drops a toast within 1.5 s of the last one.
        Thread.sleep(1600)
        act.findViewById<View>(R.id.add_wallPaper).performClick()
        // Success shows 设置成功, and the bitmap may end up as either the system or the lock
        // wallpaper.
        waitFor(15000) { lastToast() == "设置成功" }
        val wm = shadowOf(WallpaperManager.getInstance(act))
        assertNotNull(wm.getBitmap(WallpaperManager.FLAG_SYSTEM) ?: wm.getBitmap(WallpaperManager.FLAG_LOCK))
    }

    @Test
    fun aPictureThatFailsToLoadEndsSettingWithoutSuccess() {
        // The test names a picture that fails to load and expects the progress dialog to close and
        // the toast 设置失败.
        val intent = Intent().putExtra(ImageAct.IMG, "file:///android_asset/wallpapers/none.png")
        val act = Robolectric.buildActivity(ImageAct::class.java, intent).setup().get()
        Thread.sleep(1600)
        act.findViewById<View>(R.id.add_wallPaper).performClick()
        // The dialog shown by the click is taken before waiting, and it must then close by itself.
        val tip = ShadowDialog.getLatestDialog()
        waitFor(15000) { !tip.isShowing }
        assertEquals("设置失败", lastToast())
    }

    @Test
    fun tipsListOpensWebPageWithTitleAndLink() {
        val act = Robolectric.buildActivity(SkillActivity::class.java).setup().get()
        val list = act.findViewById<RecyclerView>(R.id.skill_list)
        // One row for each of the 18 tips of getAllSkillData.
        assertEquals(18, list.adapter!!.itemCount)

        val tip = getAllSkillData()[5]
        list.row(5).itemView.performClick()
        val started = shadowOf(act).nextStartedActivity
        assertEquals(tip.title, started.getStringExtra("data:title"))
        assertEquals(tip.link, started.getStringExtra("data:link"))

        // WebPage, built from the started intent, must show the title in its top bar and load the
        // link.
        val web = Robolectric.buildActivity(WebPage::class.java, started).setup().get()
        assertEquals(tip.title, web.findViewById<QMUITopBar>(R.id.top_bar).title.toString())
        assertEquals(tip.link, shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun newsAdapterBindsTheDelegatesTypesAndOpensWebPage() {
        val act = Robolectric.buildActivity(FindActivity::class.java).setup().get()
        // Items 0, 3 and 4 carry no pictures, item 1 carries the same picture in all three slots,
        // and item 2 is an ad wrapping a bare View.
        fun news(n: Int, pic: String? = null) = News("t$n", "https://news.example/$n", "src", "d$n", pic, pic, pic)
        val items = mutableListOf(news(0), news(1, "p"), News(adInfo = ExpressAd(View(act))), news(3), news(4))
        val list = RecyclerView(act)
        list.layoutManager = LinearLayoutManager(act)
        list.adapter = NewsAdapter(items)

        val rows = (0..4).map { list.row(it) }
        // Expected types: the pictured item is 2 and the ad is 3; the plain items are 1, except at
        // position 3, which is 4.
        assertEquals(listOf(1, 2, 3, 4, 1), rows.map { it.itemViewType })
        assertEquals("t0", rows[0].getView<TextView>(R.id.title).text.toString())
        assertEquals("t1", rows[1].getView<TextView>(R.id.title2).text.toString())
        assertEquals(1, rows[2].getView<FrameLayout>(R.id.ad_container).childCount)
        // The ad bound again to another holder moves there.
        val again = list.adapter!!.createViewHolder(list, 3).also { list.adapter!!.bindViewHolder(it, 2) } as BaseViewHolder
        assertEquals(1, again.getView<FrameLayout>(R.id.ad_container).childCount)
        // A View has at most one parent, so the first holder's container is then empty.
        assertEquals(0, rows[2].getView<FrameLayout>(R.id.ad_container).childCount)
        // Source and date are joined by two spaces.
        assertEquals("src  d3", rows[3].getView<TextView>(R.id.tv_source4).text.toString())

        // A tap on a news row opens WebPage with its title and url as data:title and data:link.
        rows[3].itemView.performClick()
        val started = shadowOf(act).nextStartedActivity
        assertEquals(WebPage::class.java.name, started.component!!.className)
        assertEquals("t3", started.getStringExtra("data:title"))
        assertEquals("https://news.example/3", started.getStringExtra("data:link"))
    }
}
