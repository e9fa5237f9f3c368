/*
 * Binds each Skill to a row that shows its time, its title and a cover image loaded through Glide.
 * Tapping the whole row opens WebPage, passing the item's title and link as extras.
 */
package com.zentanex.steward.widget

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentanex.steward.R
import com.zentanex.steward.WebPage
import com.zentanex.steward.model.Skill

class SkillAdapter (data: MutableList<Skill>)
    : BaseQuickAdapter<Skill, BaseViewHolder>(R.layout.skill_view_layout,data) {
    override fun convert(holder: BaseViewHolder, item: Skill) {
        // The listener is set again on every bind, replacing the old one, so a recycled row opens
        // the item that is bound to it now.
        holder.itemView.setOnClickListener {
            val intent = Intent(context, WebPage::class.java)
            intent.putExtra("data:title", item.title)
            intent.putExtra("data:link", item.link)
            context.startActivity(intent)
        }
        holder.getView<TextView>(R.id.time).text = item.time
        holder.getView<TextView>(R.id.title).text = item.title
        Glide.with(context).load(item.cover).into(holder.getView<ImageView>(R.id.cover))
    }

}
