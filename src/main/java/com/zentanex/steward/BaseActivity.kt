package com.zentanex.steward

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's plain screens (FeedbackActivity).
 */
open class BaseActivity : AppCompatActivity()
