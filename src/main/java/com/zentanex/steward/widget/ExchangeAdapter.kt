package com.zentanex.steward.widget

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentanex.steward.R
import com.zentanex.steward.model.ExchangeInfo

/**
 * One row per currency: what amount yuan buys in it, at the row's exchange rate.
 */
class ExchangeAdapter : BaseQuickAdapter<ExchangeInfo, BaseViewHolder>(R.layout.item_exchange) {
    private var amount = 100

    /**
     * Rescales every row to n yuan.
     */
    fun setAmount(n: Int) {
        amount = n
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: ExchangeInfo) {
        Glide.with(context).load(item.flag).into(holder.getView<ImageView>(R.id.item_flag))
        holder.setText(R.id.tv_currency, item.currencyT_Name + " " + item.currencyT)
        holder.setText(R.id.tv_from, "$amount ${item.currencyF_Name}")
        holder.setText(R.id.tv_to, String.format("%.2f", amount * item.exchange.toDouble()) + " " + item.currencyT_Name)
    }
}
