/*
 * Inflates a third home layout and wires its six image buttons inside onViewCreated. iv1 opens
 * WeatherAct and iv3 opens StarAct. iv2 and top1 both pass 1 to MainActivity.setPos. iv_add and
 * top2 both open AddActivity. The setPos calls require the host activity to be MainActivity.
 */
package com.zentanex.steward

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

class Home3Fragment : Fragment() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home_new3, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView() is only valid once the view exists, which is why the handlers are attached
        // here.
        requireView().findViewById<ImageView>(R.id.iv1).setOnClickListener {
            startActivity(Intent(activity, WeatherAct::class.java))
        }
        // This duplicates top1's action, so changing one target means changing both.
        requireView().findViewById<ImageView>(R.id.iv2).setOnClickListener {
            (activity as MainActivity).setPos(1)
        }
        requireView().findViewById<ImageView>(R.id.iv3).setOnClickListener {
            startActivity(Intent(activity, StarAct::class.java))
        }
        requireView().findViewById<ImageView>(R.id.iv_add).setOnClickListener {
            startActivity(Intent(activity, AddActivity::class.java))
        }
        requireView().findViewById<ImageView>(R.id.top1).setOnClickListener {
            (activity as MainActivity).setPos(1)
        }
        requireView().findViewById<ImageView>(R.id.top2).setOnClickListener {
            startActivity(Intent(context, AddActivity::class.java))
        }
    }
}
