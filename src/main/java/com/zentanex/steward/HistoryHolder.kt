/*
 * Binds one saved BrandIndex to a grid cell, showing its name and its icon through Glide. A long
 * press opens a confirm dialog. Its delete action removes the record through a new IndexDao and
 * posts RefreshEvent, which HistoryFragment handles by reloading the list. A tap opens the
 * activity that matches the record's categoryId and passes the record along as an extra.
 */
package com.zentanex.steward

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.zentanex.steward.ir.BrandIndex
import com.zentanex.steward.ir.IndexDao
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

import org.greenrobot.eventbus.EventBus

class HistoryHolder(view: View) : RecyclerView.ViewHolder(view) {
    var view: View = view

    /**
     * Listeners are reassigned on every bind, so a recycled view always acts on the record
     * currently bound to it.
     */
    fun setData(brandData: BrandIndex) {
        view.findViewById<TextView>(R.id.tv_name).text = brandData.brandName
        // brandData.icon is used as a drawable resource id.
        Glide.with(view).load(view.resources.getDrawable(brandData.icon)).into(view.findViewById(R.id.iv_device))
        view.setOnLongClickListener {
            val builder = QMUIDialog.MessageDialogBuilder(view.context)
                .setMessage("是否删除这条记录？")
            builder.addAction(
                QMUIDialogAction(
                    "取消"
                ) { dialog: QMUIDialog?, _: Int ->
                    dialog!!.dismiss()
                }
            )
            builder.addAction(
                QMUIDialogAction(
                    "删除"
                ) { dialog: QMUIDialog?, _: Int ->
                    IndexDao(view.context).delete(brandData)
                    // The event is posted after the delete, so the subscriber's re-query no longer
                    // includes this record.
                    EventBus.getDefault().post(RefreshEvent())
                    dialog!!.dismiss()
                }
            )
            builder.create().show()
            // Returning true consumes the long press, so the click listener does not also fire.
            true
        }
        view.setOnClickListener {
            val type = brandData.categoryId
            // Only categories 1, 2, 4, 7, 10 and 13 open a screen; a tap on a record with any
            // other id does nothing.
            when (type) {
                1 -> it.context.startActivity(Intent(it.context, AirCondActivity::class.java).apply {
                    putExtra(AirCondActivity.BRAND_DATA, brandData)
                })
                2 -> it.context.startActivity(Intent(it.context, TVActivity::class.java).apply {
                    putExtra(TVActivity.BRAND_DATA, brandData)
                })
                4 -> it.context.startActivity(Intent(it.context, BoxActivity::class.java).apply {
                    putExtra(TVActivity.BRAND_DATA, brandData)
                })
                7 -> it.context.startActivity(Intent(it.context, FanActivity::class.java).apply {
                    putExtra(FanActivity.BRAND_DATA, brandData)
                })
                10 -> it.context.startActivity(Intent(it.context, LightActivity::class.java).apply {
                    putExtra(LightActivity.BRAND_DATA, brandData)
                })
                13 -> it.context.startActivity(Intent(it.context, AirFilterActivity::class.java).apply {
                    putExtra(AirFilterActivity.BRAND_DATA, brandData)
                })
            }
        }
    }
}
