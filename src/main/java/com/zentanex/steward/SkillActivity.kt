/*
 * Hosts a SkillFragment in the fragment container of act_find, adding it through one committed
 * fragment transaction in onCreate.
 */
package com.zentanex.steward

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class SkillActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_find)
        val transaction = supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, SkillFragment())
        transaction.commit()
    }
}
