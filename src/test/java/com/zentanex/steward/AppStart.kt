package com.zentanex.steward

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The app's start here (README): MainActivity under Robolectric against the local stand-in server.
 * Prints what each page shows. Not a test: run it with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        println("stand-in server: " + serve())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for (pos in 0..5) {
            main.setPos(pos)
            Thread.sleep(700)
            waitFor { true }
            val page = main.supportFragmentManager.fragments.first { it.isVisible }
            println("== page $pos: ${page.javaClass.simpleName}")
            println(texts(page.requireView()).joinToString(" | ").replace("\n", " "))
        }
    }
}
