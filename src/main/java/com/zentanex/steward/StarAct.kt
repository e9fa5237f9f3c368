/*
 * Shows a constellation-pairing screen: a top bar whose back button finishes the activity, above a
 * LuckStarView built in code.
 */
package com.zentanex.steward

import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.zentanex.steward.widget.LuckStarView
import com.qmuiteam.qmui.widget.QMUITopBar

class StarAct : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_star)
        findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton().setOnClickListener { finish() }
        setTitle("星座配对")

        // The view is created here rather than in the layout and appended to star_container.
        findViewById<LinearLayout>(R.id.star_container).addView(LuckStarView(this))
    }
}
