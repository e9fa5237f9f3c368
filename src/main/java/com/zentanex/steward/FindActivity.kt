/*
 * Hosts FindFragment in R.id.fragment_container; the fragment checks for this host type to decide
 * whether to add a back button.
 */
package com.zentanex.steward

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class FindActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.act_find)

        val fm = supportFragmentManager
        fm.beginTransaction()
            .add(R.id.fragment_container, FindFragment())
            .commit()
    }
}
