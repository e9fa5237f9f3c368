/*
 * Lists six device categories; tapping any one vibrates and opens SelectBrandActivity with a fixed
 * integer under SelectBrandActivity.BRAND_TYPE, so the next screen knows which category was
 * chosen. The top bar gets a title and a back button that closes this screen, and no other state
 * is kept.
 */
package com.zentanex.steward

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.zentanex.steward.utils.VbUtils
import com.qmuiteam.qmui.widget.QMUITopBar

import kotlinx.android.synthetic.main.act_add.*

class AddActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.act_add)

        top_bar.setTitle("添加设备")
        // The same top bar is reached here through findViewById and above through the synthetic
        // top_bar property; the added back button finishes the activity, returning to whatever
        // started it.
        findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton().apply {
            setImageResource(R.drawable.back)
            setOnClickListener {
                finish()
            }
        }
        // The six handlers differ only in the BRAND_TYPE value (1, 7, 2, 4, 10, 13 for item1 to
        // item6); to add a category, copy one handler and pass the value SelectBrandActivity reads
        // for it.
        item1.setOnClickListener {
            VbUtils.vib(this)
            val actSelectBrand = Intent(this, SelectBrandActivity::class.java)
            actSelectBrand.putExtra(SelectBrandActivity.BRAND_TYPE, 1)
            startActivity(actSelectBrand)
        }

        item2.setOnClickListener {
            VbUtils.vib(this)
            val actSelectBrand = Intent(this, SelectBrandActivity::class.java)
            actSelectBrand.putExtra(SelectBrandActivity.BRAND_TYPE, 7)
            startActivity(actSelectBrand)
        }

        item3.setOnClickListener {
            VbUtils.vib(this)
            val actSelectBrand = Intent(this, SelectBrandActivity::class.java)
            actSelectBrand.putExtra(SelectBrandActivity.BRAND_TYPE, 2)
            startActivity(actSelectBrand)
        }

        item4.setOnClickListener {
            VbUtils.vib(this)
            val actSelectBrand = Intent(this, SelectBrandActivity::class.java)
            actSelectBrand.putExtra(SelectBrandActivity.BRAND_TYPE, 4)
            startActivity(actSelectBrand)
        }

        item5.setOnClickListener {
            VbUtils.vib(this)
            val actSelectBrand = Intent(this, SelectBrandActivity::class.java)
            actSelectBrand.putExtra(SelectBrandActivity.BRAND_TYPE, 10)
            startActivity(actSelectBrand)
        }

        item6.setOnClickListener {
            VbUtils.vib(this)
            val actSelectBrand = Intent(this, SelectBrandActivity::class.java)
            actSelectBrand.putExtra(SelectBrandActivity.BRAND_TYPE, 13)
            startActivity(actSelectBrand)
        }
    }
}
