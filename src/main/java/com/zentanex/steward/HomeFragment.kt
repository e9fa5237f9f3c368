/*
 * Records at creation whether the device has an infrared emitter, then builds a calendar screen.
 * Each date change in the EmuiCalendar is formatted as text and handed to CalView.setData.
 * initView sets the title and places an AdSdk banner into ad_container. Three shortcut rows either
 * pass 1 to MainActivity.setPos or open FindActivity or SkillActivity.
 */
package com.zentanex.steward

import android.content.Context
import android.content.Intent
import android.hardware.ConsumerIrManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.zentanex.steward.ad.AdSdk
import com.zentanex.steward.widget.CalView
import com.necer.calendar.BaseCalendar
import com.necer.calendar.EmuiCalendar
import com.necer.enumeration.DateChangeBehavior
import com.qmuiteam.qmui.widget.QMUITopBar

import org.joda.time.DateTimeFieldType
import org.joda.time.LocalDate

class HomeFragment : Fragment() {
    /**
     * Set once by checkIR during onCreate, before any view exists; it stays false when the service
     * or the emitter is absent.
     */
    var hasIR = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkIR()
    }


    private fun checkIR() {
        // The nullable cast lets a missing activity or service give null instead of throwing.
        val mInfraredService =
            activity?.getSystemService(Context.CONSUMER_IR_SERVICE) as ConsumerIrManager?
        hasIR = mInfraredService?.hasIrEmitter() == true // 是否有红外功能
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<EmuiCalendar>(R.id.miui9Calendar)
            .setOnCalendarChangedListener { calendar: BaseCalendar?, year: Int, month: Int, localDate: LocalDate?, behavior: DateChangeBehavior? ->
                val time =
                    year.toString() + "-" + month + "-" + localDate?.get(DateTimeFieldType.dayOfMonth())
                requireView().findViewById<CalView>(R.id.cal_view).setData(time)
            }
        // Runs after requireView() is valid; the banner and title depend on the inflated layout.
        initView()

        // Requires the host to be MainActivity for the cast to succeed.
        requireView().findViewById<LinearLayout>(R.id.top_item1).setOnClickListener {
            (activity as MainActivity).setPos(1)
        }
        requireView().findViewById<LinearLayout>(R.id.top_item2).setOnClickListener {
            startActivity(Intent(context, FindActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.top_item3).setOnClickListener {
            startActivity(Intent(context, SkillActivity::class.java))
        }


    }

    private fun initView() {
        requireView().findViewById<QMUITopBar>(R.id.top_bar).setTitle("家居小助理")

        // A banner request is made every time the view is recreated, into the same container.
        AdSdk.getInstance().showBanner(activity, requireView().findViewById<FrameLayout>(R.id.ad_container))
    }
}
