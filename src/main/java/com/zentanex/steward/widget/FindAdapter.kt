/*
 * Binds wallpaper entries to item_find rows. convert loads the small URL into the row's ImageView
 * with a placeholder, and sets a click listener that starts ImageAct with the regular and full
 * URLs and the description as extras.
 */
package com.zentanex.steward.widget

import android.content.Intent
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentanex.steward.ImageAct
import com.zentanex.steward.R
import com.zentanex.steward.UnSplashModel

/**
 * The wallpaper grid: each row shows its picture, and a tap opens ImageAct with that picture.
 */
class FindAdapter : BaseQuickAdapter<UnSplashModel, BaseViewHolder>(R.layout.item_find) {
    override fun convert(holder: BaseViewHolder, item: UnSplashModel) {
        // The listener is set again on every bind, so a recycled row opens the picture it now
        // shows.
        holder.itemView.setOnClickListener {
            val intent = Intent(context, ImageAct::class.java)
            intent.putExtra(ImageAct.IMG, item.urls.regular)
            intent.putExtra(ImageAct.FULL_IMG, item.urls.full)
            intent.putExtra(ImageAct.TITLE, item.description)
            context.startActivity(intent)
        }
        // small goes to the grid tile; regular and full go to ImageAct.
        Glide.with(context).load(item.urls.small).placeholder(R.drawable.place_holder)
            .into(holder.getView<ImageView>(R.id.img))
    }
}
