/*
 * Shows a feedback form under a top bar with a back arrow. Tapping submit only checks that the
 * feedback text and the second field are both non-empty, then shows one of two string-resource
 * toasts. The onCreate order matters: the layout is set first so the init methods can find their
 * views by id.
 */
package com.zentanex.steward

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import com.qmuiteam.qmui.widget.QMUITopBarLayout

class FeedbackActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_feedback)
        initTopBar()
        initFeedback()
    }

    private fun initTopBar() {
        // The back button only finishes this activity, which returns to whichever screen launched
        // it.
        findViewById<QMUITopBarLayout>(R.id.feedback_topbar).addLeftBackImageButton()
            .setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(R.id.feedback_topbar).setTitle(resources.getString(R.string.feedback))
    }

    private fun initFeedback() {
        findViewById<Button>(R.id.feedback_btn_submit).setOnClickListener { submitFeedback() }
    }

    /**
     * The check compares raw text with no trimming, so a field holding only spaces, e.g. " ",
     * counts as filled and gets the success toast.
     */
    private fun submitFeedback() {
        //这里做了提交限制
        if (findViewById<EditText>(R.id.feedback_edit_feedback).text.toString() != ""
            && findViewById<EditText>(R.id.feedback_edit_qq).text.toString() != ""
        ) {
            Toast.makeText(this, resources.getString(R.string.submit_success), Toast.LENGTH_LONG)
                .show()
        } else {
            Toast.makeText(this, resources.getString(R.string.submit_tips), Toast.LENGTH_LONG)
                .show()
        }
    }
}
