package com.zentanex.steward

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * The launcher screen: six pages under one tab bar. Each page is added once and then only shown or
 * hidden, so a page keeps its view (and HistoryFragment its EventBus registration) while switching.
 */
class MainActivity : AppCompatActivity() {
    private val titles = arrayOf("首页", "设备", "壁纸", "推荐", "工具", "汇率")
    private val pages: List<Fragment> = listOf(
        HomeFragment(), HistoryFragment(), FindFragment(), Home2Fragment(), Home3Fragment(), ExchangeRateFragment()
    )
    private lateinit var tabs: List<TextView>

    override fun onCreate(savedInstanceState: Bundle?) {
        // The pages are rebuilt here, so a saved fragment state is not restored on top of them.
        super.onCreate(null)
        setContentView(R.layout.act_main)
        val bar = findViewById<LinearLayout>(R.id.tab_bar)
        tabs = titles.mapIndexed { pos, title ->
            TextView(this).apply {
                text = title
                gravity = Gravity.CENTER
                setOnClickListener { setPos(pos) }
                bar.addView(this, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            }
        }
        setPos(0)
    }

    /**
     * Shows page [pos] (0 首页, 1 设备, 2 壁纸, 3 推荐, 4 工具, 5 汇率) and marks its tab.
     */
    fun setPos(pos: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        pages.forEachIndexed { i, page ->
            if (i == pos) {
                if (page.isAdded) transaction.show(page) else transaction.add(R.id.fragment_container, page)
            } else if (page.isAdded) {
                transaction.hide(page)
            }
        }
        transaction.commitNow()
        tabs.forEachIndexed { i, tab ->
            tab.setTextColor(ContextCompat.getColor(this, if (i == pos) R.color.colorPrimary else R.color.grey_8b8b8b))
        }
    }

    fun openFeedback(view: View) {
        startActivity(Intent(this, FeedbackActivity::class.java))
    }

    fun openTip(view: View) {
        startActivity(Intent(this, TipActivity::class.java))
    }
}
