/*
 * Shows rates from yuan into six other currencies and lets the user enter an amount to apply to
 * the list. onViewCreated first builds the RecyclerView and its ExchangeAdapter through initList,
 * then fetches one rate per currency through Api.getRateInfo. Each result gets a flag image
 * address attached before it is handed to the adapter with addData. The first request goes out at
 * once and the rest are spaced 100 ms apart on RxJava timers whose callbacks run on the main
 * thread. The convert button only passes an integer amount to the adapter through setAmount.
 */
package com.zentanex.steward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zentanex.steward.kt.Api
import com.zentanex.steward.widget.ExchangeAdapter
import com.zentanex.steward.widget.SpacesItemDecoration
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

class ExchangeRateFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_exchange_rate, container, false)
    }

    /**
     * Assigned in initList, which onViewCreated calls before any listener or request can reach it;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: ExchangeAdapter //汇率列表的adapter

    /**
     * The order of steps matters: initList must run before the click listener and before any rate
     * callback, since both call into adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initList() //初始化汇率列表
        requireView().findViewById<QMUIRoundButton>(R.id.btn_exchange).setOnClickListener {
            val str =
                requireView().findViewById<AppCompatEditText>(R.id.et_change).text.toString()
            // An empty or blank field, or one that holds no whole number of yuan in range, falls
            // back to an amount of 100.
            if (str.isNullOrBlank()) {
                adapter.setAmount(100)
            } else {
                // toIntOrNull gives null for input such as "12.5", "abc" or "3000000000" (past Int
                // range), so each of those becomes 100, while "250" passes through as 250.
                adapter.setAmount(str.toIntOrNull() ?: 100)
            }
        }

        // Glide is bound to this fragment, so the header flag load follows the fragment's
        // lifecycle.
        Glide.with(this).load("http://img2.xixik.net/custom/section/country-flag/xixik-4454100b3022e8c0.gif")
            .into(requireView().findViewById<ImageView>(R.id.iv_flag))
        // The USD rate is requested with no delay; the callback takes the entry at index 1 of the
        // response's result list, sets its flag address, then adds that same object to the adapter
        // as one row.
        Api.getRateInfo("CNY", "USD") {
            it.result[1].apply {
                flag =
                    "http://img2.xixik.net/custom/section/country-flag/xixik-df239332805bf384.gif"
            }.apply {
                adapter.addData(this)
            }
        }

        //其余币种依次延迟请求
        Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Api.getRateInfo("CNY", "JPY") {
                    it.result[1].apply {
                        flag =
                            "http://img2.xixik.net/custom/section/country-flag/xixik-45920ec23a8d604a.gif"
                    }.apply {
                        adapter.addData(this)
                    }
                }
            }

        Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Api.getRateInfo("CNY", "EUR") {
                    it.result[1].apply {
                        flag =
                            "http://img2.xixik.net/custom/section/country-flag/xixik-78a7fb579fa7a14d.jpg"

                    }.apply {
                        adapter.addData(this)
                    }
                }
            }

        Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Api.getRateInfo("CNY", "GBP") {
                    it.result[1].apply {
                        flag =
                            "http://img2.xixik.net/custom/section/country-flag/xixik-c4e31cee579d8ca8.gif"
                    }.apply {
                        adapter.addData(this)
                    }
                }
            }

        Observable.timer(400, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Api.getRateInfo("CNY", "AUD") {
                    it.result[1].apply {
                        flag =
                            "http://img2.xixik.net/custom/section/country-flag/xixik-abd7a68c24c05347.gif"
                    }.apply {
                        adapter.addData(this)
                    }
                }
            }


        Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // HKD is the last request, sent 500 ms after the view is created, and follows the
                // same pattern of index 1, flag, then addData.
                Api.getRateInfo("CNY", "HKD") {
                    it.result[1].apply {
                        flag =
                            "https://bkimg.cdn.bcebos.com/pic/c2cec3fdfc039245916252698794a4c27c1e2584?x-bce-process=image/resize,m_lfit,w_268,limit_1/format,f_jpg"
                    }.apply {
                        adapter.addData(this)
                    }
                }
            }
    }

    //初始化汇率列表
    private fun initList() {
        // Turning nested scrolling off keeps this RecyclerView from taking part in nested
        // scrolling with a scrolling parent.
        requireView().findViewById<RecyclerView>(R.id.exchange_list).isNestedScrollingEnabled =
            false
        // A fresh adapter is made each time the view is built, so rows from an earlier view are
        // not carried over.
        adapter = ExchangeAdapter()
        requireView().findViewById<RecyclerView>(R.id.exchange_list)
            .addItemDecoration(SpacesItemDecoration(1))
        requireView().findViewById<RecyclerView>(R.id.exchange_list).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.exchange_list).adapter = adapter

    }
}
