package com.zentanex.steward.utils

import android.content.Context
import android.os.Vibrator

object VbUtils {
    /** A short vibration as key feedback. */
    @Suppress("DEPRECATION")
    fun vib(context: Context) {
        (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(30)
    }
}
