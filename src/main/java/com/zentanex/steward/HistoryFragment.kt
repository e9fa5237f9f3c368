/*
 * Lists saved device records from IndexDao in a two-column grid and shows an empty-state overlay
 * when there are none. The fragment registers with EventBus when its view is created and
 * unregisters when the view is destroyed. In between, each RefreshEvent re-queries every record,
 * passes the result to the adapter and recomputes the overlay. The add button opens AddActivity,
 * and the two image items open SelectBrandActivity with brand type 1 or 2.
 */
package com.zentanex.steward

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zentanex.steward.ir.IndexDao
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HistoryFragment : Fragment() {
    /**
     * Both fields stay null until onViewCreated fills them; the safe calls elsewhere turn any
     * earlier use into a no-op.
     */
    var indexDao: IndexDao?=null
    var adapter: HistoryAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN mode delivers on the main thread, so touching the adapter and views is allowed.
     * requireView is valid because registration only spans the view's lifetime.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshEvent?) {
        adapter?.refreshData(indexDao?.queryForAll())
        // A null query result or 0 records shows the overlay; 3 records hide it.
        requireView().findViewById<FrameLayout>(R.id.iv_empty).visibility =
            if ((adapter?.getData()?.size ?: 0) > 0) View.GONE else View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Receives the RefreshEvent that HistoryHolder posts after deleting a record, for as long
        // as this view lives; onDestroyView unregisters it.
        EventBus.getDefault().register(this);

        requireView().findViewById<QMUITopBar>(R.id.top_bar).setTitle("我的设备")
        requireView().findViewById<RecyclerView>(R.id.history_list).layoutManager =
            GridLayoutManager(activity,2)
        // The DAO is built from this fragment's context, and the same instance serves the initial
        // load and every later refresh.
        indexDao=IndexDao(context)
        val data=indexDao?.queryForAll()
        adapter = HistoryAdapter(data)
        requireView().findViewById<RecyclerView>(R.id.history_list).adapter = adapter

        requireView().findViewById<QMUIRoundButton>(R.id.btn_add).setOnClickListener {
            startActivity(
                Intent(
                    context,
                    AddActivity::class.java
                )
            )
        }

        // Same rule as in onMessageEvent, applied once for the initial data.
        requireView().findViewById<FrameLayout>(R.id.iv_empty).visibility =
            if ((adapter?.getData()?.size ?: 0) > 0) View.GONE else View.VISIBLE

        // Each item passes its own BRAND_TYPE value: item1 sends 1 and item2 sends 2.
        requireView().findViewById<ImageView>(R.id.item1).setOnClickListener {
            startActivity(Intent(activity, SelectBrandActivity::class.java).apply {
                putExtra(SelectBrandActivity.BRAND_TYPE, 1)
            })
        }
        requireView().findViewById<ImageView>(R.id.item2).setOnClickListener {
            startActivity(Intent(activity, SelectBrandActivity::class.java).apply {
                putExtra(SelectBrandActivity.BRAND_TYPE, 2)
            })
        }
    }
}
