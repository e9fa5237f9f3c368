// Stand-in for NCalendar's DateChangeBehavior (com.necer.enumeration.DateChangeBehavior): why the
// calendar reported a date (shown with today, or picked by the user).
package com.necer.enumeration

enum class DateChangeBehavior {
    INITIALIZE,
    CLICK
}
