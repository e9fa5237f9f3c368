/*
 * Shows a screen where the user picks a brand for an appliance category. onCreate reads the
 * category id from the launching intent and sets up the top bar and list. It then requests the
 * brand list over HTTP and shows an interstitial ad. The response is handled on the main thread
 * and wrapped in BrandEntityAdapter, whose holders open AdaptActivity with the tapped entity and
 * close this screen. BrandAdapter and BrandHolder do the same for Brand objects.
 */
package com.zentanex.steward

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zentanex.steward.ad.AdSdk
import com.zentanex.steward.ir.BrandEntity
import com.zentanex.steward.ir.BrandInfo
import com.zentanex.steward.model.Brand
import com.luck.picture.lib.tools.ToastUtils
import com.qmuiteam.qmui.widget.QMUITopBar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import rxhttp.wrapper.param.RxHttp

/**
 * Lists the brands of the appliance category passed in [BRAND_TYPE].
 */
class SelectBrandActivity : AppCompatActivity() {

    companion object {
        const val BRAND_TYPE = "brand_type"
    }

    /**
     * Category id from the intent; -1 is also the extra's default, so onCreate uses it to detect a
     * missing category.
     */
    var type = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_brand)
        // For example, an intent carrying 2 under BRAND_TYPE gives type 2, which is later sent as
        // categoryId; an intent without the extra gives -1.
        type = intent.getIntExtra(BRAND_TYPE, -1)
        findViewById<QMUITopBar>(R.id.top_bar).setTitle("选择品牌")
        // finish() does not end onCreate, so it returns here: a closing screen sends no brand
        // request and shows no ad.
        if (type == -1) {
            finish()
            return
        }

        with(findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton()) {
            setImageResource(R.drawable.back)
            setOnClickListener { finish() }
        }

        with(findViewById<RecyclerView>(R.id.brand_list)) {
            layoutManager = LinearLayoutManager(this@SelectBrandActivity)
        }
        // The list has no adapter yet, so it draws nothing until getBrandData's response arrives.
        getBrandData()
        AdSdk.getInstance().showInterAd(this)
    }

    @SuppressLint("CheckResult")
    private fun getBrandData() {
        // Sends type as categoryId along with fixed query fields and parses the body into
        // BrandInfo. It switches to the main thread because the success handler touches views.
        RxHttp.get("http://203.0.113.1:3000/irext/indexing/list_brands")
            .add("categoryId", type)
            .add("ch", "huawei")
            .add("version", 3002)
            .add("openFlag", 1)
            .add("appId", "APP_ID_PLACEHOLDER")
            .asClass(BrandInfo::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ brandInfo: BrandInfo? ->
                with(findViewById<RecyclerView>(R.id.brand_list)) {
                    layoutManager = LinearLayoutManager(this@SelectBrandActivity)
                    // A null brandInfo or a null entity list gives an adapter with zero items
                    // instead of an error.
                    adapter = BrandEntityAdapter(brandInfo?.entity)
                }
            }, {
                // A failed request leaves the list empty and says why.
                ToastUtils.s(this, it.message)
            })
    }


    class BrandEntityAdapter(var list: List<BrandEntity>?) :
        RecyclerView.Adapter<BrandEntityHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandEntityHolder {
            return BrandEntityHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_brand, parent, false)
            )
        }

        override fun onBindViewHolder(holder: BrandEntityHolder, position: Int) {
            // The !! holds because RecyclerView binds only positions below getItemCount, which is
            // 0 whenever list is null.
            holder.setData(list!![position])
        }

        override fun getItemCount(): Int {
            return list?.size ?: 0
        }
    }

    class BrandEntityHolder(var mView: View) : RecyclerView.ViewHolder(mView) {

        fun setData(entity: BrandEntity) {
            mView.findViewById<TextView>(R.id.tv_name).text = entity.name
            // Passes the tapped entity to AdaptActivity under DATA, then finishes the hosting
            // screen so Back skips the brand list; the cast needs the item view's context to be an
            // AppCompatActivity.
            mView.setOnClickListener {
                mView.context.startActivity(Intent(mView.context, AdaptActivity::class.java).apply {
                    putExtra(AdaptActivity.DATA, entity)

                })
                (mView.context as AppCompatActivity).finish()
            }

        }

    }

    /**
     * Same shape as BrandEntityAdapter, but over Brand objects.
     */
    class BrandAdapter(var list: List<Brand>?) : RecyclerView.Adapter<BrandHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandHolder {
            return BrandHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_brand, parent, false)
            )
        }

        override fun onBindViewHolder(holder: BrandHolder, position: Int) {
            holder.setData(list!![position])
        }

        override fun getItemCount(): Int {
            return list?.size ?: 0
        }

    }

    class BrandHolder(var mView: View) : RecyclerView.ViewHolder(mView) {

        fun setData(brand: Brand) {
            mView.findViewById<TextView>(R.id.tv_name).text = brand.name
            mView.setOnClickListener {
                mView.context.startActivity(
                    Intent(mView.context, AdaptActivity::class.java).apply {
                        putExtra(AdaptActivity.DATA, brand)
                    })
                (mView.context as AppCompatActivity).finish()
            }
        }

    }

}
