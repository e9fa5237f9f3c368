/*
 * Sends a pattern through the device's consumer IR emitter, or shows a long toast when the device
 * has none.
 */
package com.zentanex.steward.ir

import android.content.Context
import android.hardware.ConsumerIrManager
import com.blankj.utilcode.util.ToastUtils

object RemoteUtils {
    fun emit(context: Context, code:IntArray){
        var mConsumerIrManager = context.getSystemService(Context.CONSUMER_IR_SERVICE) as ConsumerIrManager
        if (mConsumerIrManager.hasIrEmitter()) {
            // Transmits at a 38000 Hz carrier.
            mConsumerIrManager.transmit(38000, code)
        } else {
            ToastUtils.showLong("您的设备不支持红外功能！")
        }
    }
}
