// Stand-in for DLRoundMenuView (com.dlong.rep.dlroundmenuview.DLRoundMenuView), which no registry
// here serves: a round direction pad drawn as a plain circle; lifting a touch reports 0 up,
// 1 right, 2 down, 3 left, or -1 for the inner circle.
package com.dlong.rep.dlroundmenuview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.dlong.rep.dlroundmenuview.Interface.OnMenuClickListener
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.min

class DLRoundMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var listener: OnMenuClickListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setOnMenuClickListener(listener: OnMenuClickListener?) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = min(width, height) / 2f
        paint.color = Color.parseColor("#DDDDDD")
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
        paint.color = Color.parseColor("#999999")
        canvas.drawCircle(width / 2f, height / 2f, radius / 3f, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) listener?.OnMenuClick(positionAt(event.x, event.y))
        return true
    }

    private fun positionAt(x: Float, y: Float): Int {
        val dx = x - width / 2f
        val dy = y - height / 2f
        return when {
            hypot(dx, dy) <= min(width, height) / 6f -> -1
            abs(dx) > abs(dy) -> if (dx > 0) 1 else 3
            else -> if (dy > 0) 2 else 0
        }
    }
}
