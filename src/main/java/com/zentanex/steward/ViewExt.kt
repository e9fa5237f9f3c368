/*
 * Lets any View take a click handler as a Kotlin lambda.
 */
package com.zentanex.steward

import android.view.View

fun View.onClick(action: (View) -> Unit) = setOnClickListener { action(it) }
