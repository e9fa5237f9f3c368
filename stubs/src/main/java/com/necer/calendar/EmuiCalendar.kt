// Stand-in for NCalendar's EmuiCalendar (com.necer.calendar.EmuiCalendar), which no registry here
// serves: a view usable from XML that hands on to the platform's CalendarView and reports each
// date the user picks.
package com.necer.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.CalendarView
import com.necer.enumeration.DateChangeBehavior
import org.joda.time.LocalDate

class EmuiCalendar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseCalendar(context, attrs) {

    init {
        val calendarView = CalendarView(context)
        // CalendarView counts months from 0; the listener gets them from 1.
        calendarView.setOnDateChangeListener { _, year, month, dayOfMonth ->
            report(LocalDate(year, month + 1, dayOfMonth), DateChangeBehavior.CLICK)
        }
        addView(calendarView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
