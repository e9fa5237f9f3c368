/*
 * Shows a home screen with a fixed title and three remote pictures, loaded by Glide with a
 * placeholder, and wires every tappable view inside onViewCreated. Tapping a picture opens
 * ImageAct with that picture's address in the IMG extra. The "more" text passes 3 or 2 to
 * MainActivity.setPos, depending on whether AdSdk reports ads as open. top1 passes 1 to setPos,
 * and top2 starts AddActivity. Several handlers cast the host to MainActivity, so this fragment
 * must be hosted there or the cast fails on tap.
 */
package com.zentanex.steward

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.zentanex.steward.ad.AdSdk
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.qmuiteam.qmui.widget.QMUITopBar

class Home2Fragment : Fragment() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 首页图片新的首页
        return inflater.inflate(R.layout.fragment_home_new, container, false)
    }

    /**
     * All lookups use requireView(), which throws while the fragment has no view, so the wiring
     * has to stay here and not move into onCreate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<QMUITopBar>(R.id.top_bar).setTitle("首页")
        // Each address loaded here is repeated in the matching click listener below; if one is
        // changed, change its twin so the picture opened matches the one shown.
        Glide.with(this).load("https://images.example/shanghai/photo-1542725166-960689fab054.jpeg").placeholder(R.drawable.place_holder)
            .into(requireView().findViewById<QMUIRadiusImageView2>(R.id.iv_rec1))
        Glide.with(this).load("https://images.example/shanghai/photo-1570189533701-24cb9f9520b0.jpeg").placeholder(R.drawable.place_holder)
            .into(requireView().findViewById<QMUIRadiusImageView2>(R.id.iv_rec2))
        Glide.with(this).load("https://images.example/shanghai/photo-1597052145523-d41d3c5b00fc.jpeg").placeholder(R.drawable.place_holder)
            .into(requireView().findViewById<QMUIRadiusImageView2>(R.id.iv_rec3))

        requireView().findViewById<QMUIRadiusImageView2>(R.id.iv_rec1).setOnClickListener {

            // The click handlers use the nullable context, so a tap after the fragment is detached
            // starts nothing instead of crashing.
            val intent = Intent(context, ImageAct::class.java)
            intent.putExtra(
                ImageAct.IMG,
                "https://images.example/shanghai/photo-1542725166-960689fab054.jpeg"
            )
            // The title is left empty because ImageAct only reads IMG and sets its own fixed
            // title.
            intent.putExtra(ImageAct.TITLE, "")
            context?.startActivity(intent)
        }

        requireView().findViewById<QMUIRadiusImageView2>(R.id.iv_rec2).setOnClickListener {
            val intent = Intent(context, ImageAct::class.java)
            intent.putExtra(
                ImageAct.IMG,
                "https://images.example/shanghai/photo-1570189533701-24cb9f9520b0.jpeg"
            )
            intent.putExtra(ImageAct.TITLE, "")
            context?.startActivity(intent)
        }

        requireView().findViewById<QMUIRadiusImageView2>(R.id.iv_rec3).setOnClickListener {
            val intent = Intent(context, ImageAct::class.java)
            intent.putExtra(
                ImageAct.IMG,
                "https://images.example/shanghai/photo-1597052145523-d41d3c5b00fc.jpeg"
            )
            intent.putExtra(ImageAct.TITLE, "")
            context?.startActivity(intent)
        }

        // With ads open, "more" goes to position 3; otherwise it goes to position 2.
        requireView().findViewById<TextView>(R.id.more_img).setOnClickListener {
            // 点击更多
            if (AdSdk.getInstance().isAdOpen()) {
                (activity as MainActivity).setPos(3)
            } else {
                (activity as MainActivity).setPos(2)
            }
        }

        // top1 and top2 repeat the shortcuts found on the other home layouts.
        requireView().findViewById<ImageView>(R.id.top1).setOnClickListener {
            (activity as MainActivity).setPos(1)
        }
        requireView().findViewById<ImageView>(R.id.top2).setOnClickListener {
            startActivity(Intent(context, AddActivity::class.java))
        }


    }
}
