/*
 * Shows a News list with the four row layouts chosen by MyMultiTypeDelegate, binding each holder
 * by its view type. Types 1, 2 and 4 show the title, the author with the date, and one or three
 * images loaded with Glide. Tapping those rows opens WebPage with the title and url as extras.
 * Type 3 rows instead host the item's ready-made ad view.
 */
package com.zentanex.steward.widget

import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentanex.steward.R
import com.zentanex.steward.WebPage
import com.zentanex.steward.model.News
import com.zhjdzl.jdz.R as JdzR

class NewsAdapter(data: MutableList<News>) : BaseDelegateMultiAdapter<News, BaseViewHolder>(data) {
    init {
        setMultiTypeDelegate(MyMultiTypeDelegate())
    }

    /**
     * Returns the adapter's own data list typed as read-only.
     */
    fun getList(): List<News> {
        return data
    }

    override fun convert(holder: BaseViewHolder, item: News) {
        when (holder.itemViewType) {
            1 -> {
                // The listener is set again on every bind, so a recycled holder opens the item it
                // now shows, not the one it showed before.
                holder.itemView.setOnClickListener {
                    context.startActivity(Intent(context, WebPage::class.java).apply {
                        putExtra("data:title", item.title)
                        putExtra("data:link", item.url)
                    })
                }
                holder.getView<TextView>(R.id.time).text = item.author_name + "  " + item.date
                holder.getView<TextView>(R.id.title).text = item.title
                Glide.with(context).load(item.thumbnail_pic_s).into(holder.getView<ImageView>(R.id.cover))
            }
            2 -> {
                holder.itemView.setOnClickListener {
                    context.startActivity(Intent(context, WebPage::class.java).apply {
                        putExtra("data:title", item.title)
                        putExtra("data:link", item.url)
                    })
                }
                holder.getView<TextView>(R.id.time2).text = item.author_name + "  " + item.date
                holder.getView<TextView>(R.id.title2).text = item.title
                // These image views come from the JdzR resource package, not this app's R.
                Glide.with(context).load(item.thumbnail_pic_s).into(holder.getView<ImageView>(JdzR.id.iv1))
                Glide.with(context).load(item.thumbnail_pic_s02).into(holder.getView<ImageView>(JdzR.id.iv2))
                Glide.with(context).load(item.thumbnail_pic_s03).into(holder.getView<ImageView>(JdzR.id.iv3))
            }
            3 -> {
                // The container is cleared first so a recycled holder shows only this item's ad.
                // An Android view can have only one parent, so the ad leaves any earlier holder's
                // container first.
                val adContainer = holder.getView<FrameLayout>(JdzR.id.ad_container)
                adContainer.removeAllViews()
                (item.adInfo?.expressAdView?.parent as? ViewGroup)?.removeView(item.adInfo?.expressAdView)
                adContainer.addView(item.adInfo?.expressAdView)
                // Rendering is asked for only after the ad view is in this holder's container.
                item.adInfo?.render()
            }
            4 -> {
                holder.itemView.setOnClickListener {
                    context.startActivity(Intent(context, WebPage::class.java).apply {
                        putExtra("data:title", item.title)
                        putExtra("data:link", item.url)
                    })
                }
                holder.getView<TextView>(R.id.title4).text = item.title
                Glide.with(context).load(item.thumbnail_pic_s).into(holder.getView<ImageView>(R.id.cover4))
                holder.getView<TextView>(R.id.tv_source4).text = item.author_name + "  " + item.date
            }
        }
    }
}
