/*
 * Shows a two-column grid of images. onViewCreated sets up the RecyclerView's layout, its 10-unit
 * spacing and a FindAdapter, then sets the top bar title. loadData then reads the image list on a
 * background thread and hands it to the adapter on the UI thread. Only when hosted by FindActivity
 * does the top bar get a back button, which closes that activity.
 */
package com.zentanex.steward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zentanex.steward.utils.AssetUtil
import com.zentanex.steward.widget.FindAdapter
import com.zentanex.steward.widget.SpacesItemDecoration
import com.qmuiteam.qmui.widget.QMUITopBar

import kotlin.concurrent.thread

class FindFragment : Fragment() {
    /**
     * Assigned in onViewCreated before loadData starts the worker, so the UI-thread callback
     * always finds it initialized.
     */
    private lateinit var findAdapter: FindAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_find, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.skill_list).layoutManager =
            GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerView>(R.id.skill_list).addItemDecoration(SpacesItemDecoration(10))

        findAdapter = FindAdapter()
        requireView().findViewById<RecyclerView>(R.id.skill_list).adapter = findAdapter

        requireView().findViewById<QMUITopBar>(R.id.top_bar).setTitle("精美壁纸")
        // In any other host the top bar keeps only its title.
        if (activity is FindActivity) {
            val img = requireView().findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton()
            img.setImageResource(R.drawable.back)
            img.setOnClickListener {
                (activity as FindActivity).finish()
            }
        }

        loadData()
    }

    private fun loadData() {
        // Reading assets runs off the main thread. The result comes back through runOnUiThread,
        // and if the fragment has no activity by then, the safe call skips it and the list is
        // dropped.
        thread {
            val list = AssetUtil.getImageList(context)
            activity?.runOnUiThread {
                findAdapter.setList(list)
            }
        }
    }
}
