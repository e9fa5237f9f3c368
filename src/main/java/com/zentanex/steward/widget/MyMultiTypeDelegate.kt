/*
 * Picks one of four registered layouts for each News row, and NewsAdapter binds views by the same
 * type numbers. Rows carrying adInfo always get type 3. Otherwise, rows at positions 1, 5, 9 and
 * so on get type 2 when all three thumbnails are non-empty. Rows at positions 3, 7 and so on get
 * type 4, and every other row gets type 1.
 */
package com.zentanex.steward.widget

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.zentanex.steward.R
import com.zentanex.steward.model.News

class MyMultiTypeDelegate : BaseMultiTypeDelegate<News>() {
    init {
        addItemType(1, R.layout.skill_view_layout)
        addItemType(2, R.layout.skill_view_layout2)
        addItemType(3, R.layout.skill_item_layout)
        addItemType(4, R.layout.skill_view_layout3)
    }

    override fun getItemType(data: List<News>, position: Int): Int {
        return getType(position, data[position])
    }

    // Ads first; otherwise the layout depends on the position and on whether all three thumbnails exist
    private fun getType(pos: Int, news: News): Int {
        val hasPics = news.thumbnail_pic_s != null && news.thumbnail_pic_s!!.length > 0 && news.thumbnail_pic_s02 != null && news.thumbnail_pic_s02!!.length > 0 && news.thumbnail_pic_s03 != null && news.thumbnail_pic_s03!!.length > 0
        val isAd = news.adInfo != null
        return when {
            isAd -> 3
            // At position 5 without a third thumbnail this fails, and since 5 % 4 is not 3 the row
            // falls to type 1.
            pos != 0 && (pos % 4) == 1 && hasPics -> 2
            pos != 0 && (pos % 4) == 3 -> 4
            else -> 1
        }
    }

}
