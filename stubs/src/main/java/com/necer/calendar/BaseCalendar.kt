// Stand-in for NCalendar's BaseCalendar (com.necer.calendar.BaseCalendar), which no registry here
// serves: holds the listener HomeFragment sets, reports today once when shown and reports each
// date a subclass passes on.
package com.necer.calendar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.necer.enumeration.DateChangeBehavior
import com.necer.listener.OnCalendarChangedListener
import org.joda.time.LocalDate

open class BaseCalendar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var listener: OnCalendarChangedListener? = null
    private var todayReported = false

    fun setOnCalendarChangedListener(listener: OnCalendarChangedListener) {
        this.listener = listener
        if (isAttachedToWindow) reportToday()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        reportToday()
    }

    private fun reportToday() {
        if (todayReported || listener == null) return
        todayReported = true
        report(LocalDate.now(), DateChangeBehavior.INITIALIZE)
    }

    protected fun report(date: LocalDate, behavior: DateChangeBehavior) {
        listener?.onCalendarChange(this, date.year, date.monthOfYear, date, behavior)
    }
}
