/*
 * Shows a pairing result for two chosen signs and lets the user change either sign, swap the two,
 * or expand the full advice text. The two sign buttons open bottom sheets built from star_list,
 * and each pick, or the swap icon, changes man or women and calls updateInfo. updateInfo asks
 * Api.getStar for the current pair and fills the number, result and advice views from the reply.
 * The fields man, women and data are shared by all these handlers: the sheets and swap write the
 * pair, and replies write data.
 */
package com.zentanex.steward.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zentanex.steward.R
import com.zentanex.steward.ad.AdSdk
import com.zentanex.steward.kt.Api
import com.zentanex.steward.model.StarInfo
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import io.reactivex.rxjava3.functions.Consumer

class LuckStarView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    companion object {
        /**
         * Both bottom sheets list these twelve labels in this order, and the picked label becomes
         * the new sign.
         */
        val star_list = mutableListOf<String>("白羊", "金牛", "双子", "巨蟹", "狮子", "处女", "天平", "天蝎", "射手", "摩羯", "水瓶", "双鱼")
    }

    /**
     * Default pair used for the first request, before the user picks anything.
     */
    var man: String = "白羊"
    var women: String = "金牛"
    /**
     * Holds the last accepted reply; it stays null until the first one arrives, and the expand
     * button reads its advice text.
     */
    var data: StarInfo? = null
    /**
     * The button labels are set only when a response arrives, so they always name the pair that
     * the shown numbers belong to. A response for a pair that is no longer picked is dropped.
     */
    private fun updateInfo() {
        val asked = man to women
        // The woman's sign is passed first and the man's second.
        Api.getStar(women, man, Consumer {
            if (asked != man to women) return@Consumer
            data = it.result
            findViewById<TextView>(R.id.tv_num1).text = it.result.zhishu
            findViewById<TextView>(R.id.tv_num2).text = it.result.xiangyue
            findViewById<TextView>(R.id.tv_num3).text = it.result.tcdj
            findViewById<TextView>(R.id.tv_result).text = "结果：" + it.result.jieguo
            findViewById<TextView>(R.id.full_result).text = "恋爱建议：" + data?.lianai + "\n\n注意事项：" + data?.zhuyi
            findViewById<QMUIRoundButton>(R.id.btn_man).text = man
            findViewById<QMUIRoundButton>(R.id.btn_woman).text = women
        })
    }

    init {
        initView()
    }

    private fun initView() {
        // Inflating must come first, because every findViewById below looks inside this layout.
        inflate(context, R.layout.starview, this)
        findViewById<QMUIRoundButton>(R.id.btn_man).setOnClickListener {
            QMUIBottomSheet.BottomListSheetBuilder(context).apply {
                star_list.forEach {
                    addItem(it)
                }
                // The clicked item's tag is used as the sign, so the button label changes only
                // once the new reply lands.
                setOnSheetItemClickListener { dialog, itemView, position, tag ->
                    man = tag
                    updateInfo()
                    dialog.dismiss()
                }
            }.build().show()
        }
        // The two signs are swapped locally right away, but the buttons keep their old labels
        // until the refetched reply passes the pair check.
        findViewById<ImageView>(R.id.iv_trans).setOnClickListener {
            val temp = man
            man = women
            women = temp
            updateInfo()
        }
        findViewById<QMUIRoundButton>(R.id.more_result).setOnClickListener {
            // An interstitial ad is requested on every press, whether expanding or collapsing. The
            // cast means this view must sit in an Activity context.
            AdSdk.getInstance().showInterAd(context as Activity)
            // The expanded state is kept only in the button's own label, so the text "收起" means
            // the advice is showing.
            if ((it as QMUIRoundButton).text.toString() == "收起") {
                findViewById<TextView>(R.id.full_result).text = ""
                it.text = "查看更多>"
            } else {
                findViewById<TextView>(R.id.full_result).text = "恋爱建议：" + data?.lianai + "\n\n注意事项：" + data?.zhuyi
                it.text = "收起"
            }
        }
        findViewById<QMUIRoundButton>(R.id.btn_woman).setOnClickListener {
            QMUIBottomSheet.BottomListSheetBuilder(context).apply {
                star_list.forEach {
                    addItem(it)
                }
                setOnSheetItemClickListener { dialog, itemView, position, tag ->
                    women = tag
                    updateInfo()
                    dialog.dismiss()
                }
            }.build().show()
        }
        // Fetches the default pair once the listeners are attached.
        updateInfo()
    }
}
