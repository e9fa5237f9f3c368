package com.zentanex.steward

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.time.Duration
import java.util.Collections

/** Starts the local stand-in server (once) and points the app's requests at it. */
fun serve(): String = StubServer.start()

/** Runs the main looper until [cond] holds; replies arrive on other threads, so this also waits. */
fun waitFor(timeoutMs: Long = 5000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        if (cond()) return
        if (System.currentTimeMillis() > end) fail("condition not met in $timeoutMs ms")
        Thread.sleep(10)
    }
}

/**
 * Runs [block] with the app's requests sent to a closed port, as with no network, then lets the
 * failures arrive; returns the errors that reached RxJava's global handler (a crash on a device).
 */
fun offline(block: () -> Unit): List<Throwable> {
    val errors = Collections.synchronizedList(mutableListOf<Throwable>())
    RxJavaPlugins.setErrorHandler { errors.add(it) }
    System.setProperty("steward.server", "http://127.0.0.1:1")
    try {
        block()
        val settled = System.currentTimeMillis() + 500
        waitFor { System.currentTimeMillis() > settled }
    } finally {
        RxJavaPlugins.setErrorHandler(null)
        serve()
    }
    return errors
}

fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

/** The texts a view shows, depth first: visible TextViews with text. */
fun texts(v: View): List<String> = when {
    v.visibility != View.VISIBLE -> emptyList()
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    v is TextView && v.text.isNotBlank() -> listOf(v.text.toString())
    else -> emptyList()
}
