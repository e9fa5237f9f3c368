// Stand-in for NCalendar's OnCalendarChangedListener (com.necer.listener): the five-argument
// listener HomeFragment passes to setOnCalendarChangedListener; month counts from 1.
package com.necer.listener

import com.necer.calendar.BaseCalendar
import com.necer.enumeration.DateChangeBehavior
import org.joda.time.LocalDate

fun interface OnCalendarChangedListener {
    fun onCalendarChange(
        baseCalendar: BaseCalendar?,
        year: Int,
        month: Int,
        localDate: LocalDate?,
        dateChangeBehavior: DateChangeBehavior?
    )
}
