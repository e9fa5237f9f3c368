/*
 * Binds a nullable list of BrandIndex records to HistoryHolder cells. A null list counts as zero
 * items, and refreshData replaces the list and redraws every cell.
 */
package com.zentanex.steward

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zentanex.steward.ir.BrandIndex

class HistoryAdapter(var list: List<BrandIndex>?): RecyclerView.Adapter<HistoryHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false)
        return HistoryHolder(itemView)
    }

    fun refreshData(list: List<BrandIndex>?) {
        this.list=list
        notifyDataSetChanged()
    }

    fun getData() = list

    override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
        // RecyclerView binds only positions below getItemCount, which is 0 for a null list, so the
        // non-null assertion holds whenever this runs.
        holder.setData(list!![position])
    }

    override fun getItemCount() = list?.size ?: 0
}
