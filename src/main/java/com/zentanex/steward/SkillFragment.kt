/*
 * Builds a tips page for its host activity. onCreateView inflates the layout, and onViewCreated
 * then finds its views: the QMUITopBar gets the title 家电技巧 and a back button that finishes the
 * host activity, and every entry of getAllSkillData is listed in a vertical RecyclerView through
 * SkillAdapter.
 */
package com.zentanex.steward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zentanex.steward.model.getAllSkillData
import com.zentanex.steward.widget.SkillAdapter
import com.qmuiteam.qmui.widget.QMUITopBar

/**
 * SkillActivity's page: every tip of getAllSkillData, listed through SkillAdapter.
 */
class SkillFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is fragment_find; it must hold both top_bar and skill_list, or onViewCreated
        // fails when it uses the missing view.
        return inflater.inflate(R.layout.fragment_find, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val topBar = view.findViewById<QMUITopBar>(R.id.top_bar)
        topBar.setTitle("家电技巧")
        val back = topBar.addLeftBackImageButton()
        back.setImageResource(R.drawable.back)
        back.setOnClickListener {
            // activity is null once the fragment is detached, and then the tap does nothing.
            activity?.finish()
        }

        val list = view.findViewById<RecyclerView>(R.id.skill_list)
        list.layoutManager = LinearLayoutManager(context)
        // The adapter gets its own mutable copy of the tip list.
        list.adapter = SkillAdapter(getAllSkillData().toMutableList())
    }
}
