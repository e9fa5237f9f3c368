/*
 * Displays the picture whose address arrives in the IMG extra and lets the user set it as the
 * system wallpaper. On the first tap, if ads are open, a reward ad is shown and nothing else
 * happens. Later taps show a loading dialog, download the bitmap with Glide on a worker thread,
 * then on the UI thread dismiss the dialog, show a toast and pass the bitmap to WallpaperManager.
 */
package com.zentanex.steward

import android.app.WallpaperManager
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.zentanex.steward.ad.AdSdk
import com.luck.picture.lib.tools.ToastUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

import kotlin.concurrent.thread

class ImageAct : AppCompatActivity() {
    /**
     * Intent extra keys for callers; only IMG is read in this class.
     */
    companion object {
        const val IMG = "data_image"
        const val FULL_IMG = "data_full_image"
        const val TITLE = "data_title"

    }

    /**
     * Gates the reward ad. It rises from 0 to 1 on the first tap with ads open and is never reset,
     * so the ad shows at most once per activity instance.
     */
    var cnt = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_img)

        val img = intent.getStringExtra(IMG)

        findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton().setOnClickListener {
            finish()
        }

        findViewById<QMUITopBar>(R.id.top_bar).setTitle("设置壁纸")

        Glide.with(this).load(img).into(findViewById<ImageView>(R.id.img))

        findViewById<QMUIAlphaButton>(R.id.add_wallPaper).setOnClickListener {
            setWallPaper()
        }
    }

    private fun setWallPaper() {
        // With ads closed, cnt stays 0 and every tap goes straight to setting the wallpaper.
        if (AdSdk.getInstance().isAdOpen() && cnt == 0) {
            cnt++
            AdSdk.getInstance().showReward(this)
            return
        }
        // The address is read again from the same intent, so it matches the picture shown in
        // onCreate.
        val img = intent.getStringExtra(IMG)
        val tipDialog: QMUITipDialog =
            QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("设置中...")
                .create()
        // 获取系统的壁纸管理的类。
        val manager = getSystemService(WALLPAPER_SERVICE) as WallpaperManager
        tipDialog.show()
        // Glide's submit().get() blocks, so the download runs on a worker thread and the result
        // goes back to the UI thread. A picture that fails to load ends the dialog with a failure.
        thread {
            // 获取到动作图片。
            val bitmap = try {
                Glide.with(this).asBitmap().load(img).submit().get()
            } catch (e: Exception) {
                runOnUiThread {
                    tipDialog.dismiss()
                    ToastUtils.s(this@ImageAct, "设置失败")
                }
                // Leaving the lambda here means the success path below only runs with a loaded
                // bitmap.
                return@thread
            }
            runOnUiThread(object : Runnable {
                override fun run() {
                    // The dialog is dismissed and the toast shown before setBitmap, all in the
                    // same UI-thread task.
                    tipDialog.dismiss()
                    ToastUtils.s(this@ImageAct, "设置成功")
                    // 设置壁纸。
                    manager.setBitmap(bitmap)
                }
            })

        }

    }


}
