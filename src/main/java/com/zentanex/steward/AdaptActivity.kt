/*
 * Lets the user try the remote-code candidates listed for the brand passed in the intent, one at a
 * time, then saves the matching one and opens its control screen. onCreate reads the BrandEntity,
 * wires the test button and starts getIndexData; initEvent wires the cancel button, which steps
 * curIndex through indexList, and the ok button, which saves the entry at curIndex. indexList and
 * curIndex are shared by all three handlers. Each handler checks the list bounds first, because
 * the request fills the list asynchronously. Cancel and ok can each ask for one granted rewarded
 * ad, tracked in adCnt, before they act.
 */
package com.zentanex.steward

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import com.zentanex.steward.ad.AdNet
import com.zentanex.steward.ad.AdSdk
import com.zentanex.steward.ir.AcStatus
import com.zentanex.steward.ir.AcStatusDao
import com.zentanex.steward.ir.BrandEntity
import com.zentanex.steward.ir.BrandIndex
import com.zentanex.steward.ir.BrandIndexInfo
import com.zentanex.steward.ir.IRSender
import com.zentanex.steward.ir.IndexDao
import com.zentanex.steward.utils.VbUtils
import com.luck.picture.lib.tools.ToastUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import rxhttp.wrapper.param.RxHttp

/**
 * 人工适配
 */

class AdaptActivity : AppCompatActivity() {
    /**
     * DATA is the intent extra key for the BrandEntity. onCreate casts the extra with as, so a
     * missing or differently typed extra throws there.
     */
    companion object {
        //品牌数据
        const val DATA = "data:info"

    }

    /**
     * Position of the candidate being tried. It starts at 0, grows only through the cancel button,
     * and stays as it is when getIndexData replaces the list.
     */
    private var curIndex = 0
    /**
     * adCnt is raised only when a reward callback reports 1. Once it is 1, neither cancel nor ok
     * shows an ad again for the life of this activity.
     */
    var adCnt = 0
    /**
     * Its categoryId and id pick the request parameters, the test key and the target screen. The
     * save step also writes an icon into it.
     */
    lateinit var brandData: BrandEntity
    /**
     * Candidates from the server, filled on the main thread by getIndexData.
     */
    private var indexList: MutableList<BrandIndex> = mutableListOf()
    /**
     * Created in onCreate before the test button can use it, and closed in onDestroy.
     */
    private lateinit var irSender: IRSender

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        irSender = IRSender(this)
        setContentView(R.layout.act_adapt)
        // brandData must be set before the top bar, the icon choice and getIndexData, since all of
        // them read it.
        brandData = intent.getSerializableExtra(DATA) as BrandEntity
        findViewById<QMUITopBar>(R.id.top_bar).setTitle(brandData.name)
        // The button icon follows the same brand check that picks key 9 in the test handler.
        if (brandData.id == 72) {
            findViewById<QMUIAlphaImageButton>(R.id.btn_adapt).setImageResource(R.drawable.ic_func_menu)
        } else {
            findViewById<QMUIAlphaImageButton>(R.id.btn_adapt).setImageResource(R.drawable.ic_func_power)
        }
        val btnBack = findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton()
        btnBack.setImageResource(R.drawable.back)
        btnBack.onClick { finish() }
        // Test button: it vibrates, then fires the candidate at curIndex so the user can see
        // whether the device responds. When categoryId is 1 it goes through checkSignalAC with 0;
        // otherwise it calls sendSignalByKey.
        findViewById<QMUIAlphaImageButton>(R.id.btn_adapt).onClick {
            VbUtils.vib(this@AdaptActivity)
            // This skips sending until the list has loaded and while curIndex is within range.
            if (indexList.size > 0 && curIndex < indexList.size) {
                if (brandData.categoryId == 1) {
                    irSender.checkSignalAC(0, indexList[curIndex])
                } else if (brandData.id == 72) {
                    //此品牌以按键 9 测试
                    irSender.sendSignalByKey(9, indexList[curIndex])
                } else {
                    irSender.sendSignalByKey(0, indexList[curIndex])
                }
            }
        }
        // getIndexData runs after brandData is read because the request takes its categoryId and
        // id.
        getIndexData()
        initEvent()
        AdSdk.getInstance().showBanner(this, findViewById(R.id.ad_adapt_banner))
    }

    /**
     * This releases the IRSender opened in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        irSender.close()
    }

    private fun initEvent() {
        // Cancel moves on to the next candidate when the current one did not work.
        findViewById<QMUIRoundButton>(R.id.cancel).onClick {
            // With an empty list, size - 1 is -1, so this always shows the toast and curIndex
            // never moves. Otherwise it stops at the last candidate, e.g. curIndex 9 of 10.
            if (curIndex >= indexList.size - 1) {
                ToastUtils.s(this@AdaptActivity, "没有找到与你设备匹配的数据库")
                return@onClick
            }
            // With ads open and not limited, a tap while adCnt is 0 only offers the reward and
            // returns. curIndex moves on a later tap, after a callback result of 1 has raised
            // adCnt.
            if (AdSdk.getInstance().isAdOpen() && !AdNet.adLimit) {
                if (adCnt < 1) {
                    AdSdk.getInstance()
                        .showReward(this@AdaptActivity, "是否解锁更多数据？") {
                            if (it == 1) {
                                adCnt++
                            }
                        }
                    return@onClick
                }
            }
            curIndex += 1
            // This shows a 1-based position, e.g. curIndex 2 with 10 entries gives "3/10".
            findViewById<TextView>(R.id.tv_cnt).text = "${curIndex + 1}/${indexList.size}"
            // A loading tip that the timer below dismisses after 300 ms on the main thread.
            val tipDialog = QMUITipDialog.Builder(this@AdaptActivity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("更换下一组数据")
                .create()
            tipDialog.show()
            // The dialog is only brief feedback; curIndex has already advanced before it shows.
            Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    tipDialog.dismiss()
                }
        }

        // Ok saves the candidate at curIndex as the user's remote.
        findViewById<QMUIRoundButton>(R.id.ok).onClick {
            // With an empty list, 0 > -1 holds, so indexList[curIndex] below is never read before
            // data arrives.
            if (curIndex > indexList.size - 1) {
                ToastUtils.s(this@AdaptActivity, "没有找到与你设备匹配的数据库")
                return@onClick
            }
            // Same gate as cancel. The shared adCnt means one granted reward on either button also
            // unlocks the other.
            if (AdSdk.getInstance().isAdOpen() && !AdNet.adLimit) {
                if (adCnt < 1) {
                    AdSdk.getInstance()
                        .showReward(this@AdaptActivity, "是否解锁此遥控器?") {
                            if (it == 1) {
                                adCnt++
                            }
                        }
                    return@onClick
                }
            }
            // Bottom sheet with the device name field prefilled from brandData.name. Only tt_save
            // runs the save below.
            val dialog = QMUIBottomSheet(this@AdaptActivity)
            val dialogContentView = layoutInflater.inflate(R.layout.dialog_save, null)
            dialog.addContentView(dialogContentView)
            dialogContentView.findViewById<AppCompatEditText>(R.id.tv_dev_name).setText(brandData.name)
            dialogContentView.findViewById<TextView>(R.id.tt_cancel).onClick { dialog.dismiss() }
            dialogContentView.findViewById<TextView>(R.id.tt_save).onClick {
                dialog.dismiss()
                // Each branch copies the brand name, English name and category name onto the
                // chosen BrandIndex. It sets one icon on both that entry and brandData, stores the
                // entry with IndexDao, and starts the screen for that categoryId with the entry as
                // an extra.
                when (brandData.categoryId) {
                    2 -> {
                        indexList[curIndex].run {
                            brandName = brandData.name
                            nameEn = brandData.nameEn
                            categoryName = brandData.categoryName
                            icon = R.drawable.icon3
                            brandData.icon = R.drawable.icon3
                        }
                        IndexDao(dialogContentView.context).add(indexList[curIndex])
                        startActivity(Intent(this@AdaptActivity, TVActivity::class.java).apply {
                            putExtra(TVActivity.BRAND_DATA, indexList[curIndex])
                        })
                    }
                    4 -> {
                        indexList[curIndex].run {
                            brandName = brandData.name
                            nameEn = brandData.nameEn
                            categoryName = brandData.categoryName
                            icon = R.drawable.icon4
                            brandData.icon = R.drawable.icon4
                        }
                        IndexDao(dialogContentView.context).add(indexList[curIndex])
                        startActivity(Intent(this@AdaptActivity, BoxActivity::class.java).apply {
                            putExtra(TVActivity.BRAND_DATA, indexList[curIndex])
                        })
                    }
                    7 -> {
                        indexList[curIndex].run {
                            brandName = brandData.name
                            nameEn = brandData.nameEn
                            categoryName = brandData.categoryName
                            icon = R.drawable.icon2
                            brandData.icon = R.drawable.icon2
                        }
                        IndexDao(dialogContentView.context).add(indexList[curIndex])
                        startActivity(Intent(this@AdaptActivity, FanActivity::class.java).apply {
                            putExtra(FanActivity.BRAND_DATA, indexList[curIndex])
                        })
                    }
                    // Here primaryId is set from the current time before IndexDao.add, and
                    // AcStatusDao then stores an initial AcStatus whose remoteId is that same
                    // primaryId. That ties the saved state to this entry, so the two writes must
                    // keep this order.
                    1 -> {
                        indexList[curIndex].run {
                            brandName = brandData.name
                            nameEn = brandData.nameEn
                            categoryName = brandData.categoryName
                            icon = R.drawable.icon1
                            primaryId = System.currentTimeMillis()
                            brandData.icon = R.drawable.icon1
                        }
                        IndexDao(dialogContentView.context).add(indexList[curIndex])
                        AcStatusDao(dialogContentView.context).add(AcStatus.init().apply {
                            remoteId = indexList[curIndex].primaryId
                        })
                        startActivity(Intent(this@AdaptActivity, AirCondActivity::class.java).apply {
                            putExtra(AirCondActivity.BRAND_DATA, indexList[curIndex])
                        })
                    }
                    10 -> {
                        indexList[curIndex].run {
                            brandName = brandData.name
                            nameEn = brandData.nameEn
                            categoryName = brandData.categoryName
                            icon = R.drawable.icon5
                            brandData.icon = R.drawable.icon5
                        }
                        IndexDao(dialogContentView.context).add(indexList[curIndex])
                        startActivity(Intent(this@AdaptActivity, LightActivity::class.java).apply {
                            putExtra(LightActivity.BRAND_DATA, indexList[curIndex])
                        })
                    }
                    13 -> {
                        indexList[curIndex].run {
                            brandName = brandData.name
                            nameEn = brandData.nameEn
                            categoryName = brandData.categoryName
                            icon = R.drawable.icon6
                            brandData.icon = R.drawable.icon6
                        }
                        IndexDao(dialogContentView.context).add(indexList[curIndex])
                        startActivity(Intent(this@AdaptActivity, AirFilterActivity::class.java).apply {
                            putExtra(AirFilterActivity.BRAND_DATA, indexList[curIndex])
                        })
                    }
                }
                // The refresh event is posted after the save, and finish removes this screen, so
                // backing out of the started screen does not return here.
                EventBus.getDefault().post(RefreshEvent())
                finish()
            }
            dialog.show()
        }
    }

    /**
     * Shows a loading tip, requests the index list for the brand's categoryId and id, and handles
     * the BrandIndexInfo reply on the main thread.
     */
    private fun getIndexData() {
        val loading = QMUITipDialog.Builder(this@AdaptActivity)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("加载中..")
            .create()
        loading.show()
        RxHttp.get("http://203.0.113.10:3000/irext/indexing/list_indexes")
            .add("categoryId", brandData.categoryId)
            .add("brandId", brandData.id)
            .add("ch", "huawei")
            .add("version", 3002)
            .add("appId", "YOUR_APP_ID")
            .asClass(BrandIndexInfo::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loading.dismiss()
                // A null reply or an empty entity list leaves indexList and the counter untouched.
                // The list then stays empty, so the test button does nothing and cancel and ok
                // show the not-found toast.
                if (null != it && it.entity.size > 0) {
                    // The list is replaced rather than appended, so curIndex keeps pointing into
                    // the current result.
                    indexList.clear()
                    indexList.addAll(it.entity)
                    // On the first load curIndex is 0, so 10 entries show "1/10".
                    findViewById<TextView>(R.id.tv_cnt).text = "${curIndex + 1}/${indexList.size}"
                }
            }, {
                // A failed request also ends the loading and says why.
                loading.dismiss()
                ToastUtils.s(this, it.message)
            })
    }


}
