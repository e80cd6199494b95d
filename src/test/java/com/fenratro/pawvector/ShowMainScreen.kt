/*
 * Starts MainActivity under Robolectric and prints its toolbar title, both status texts and every
 * drawer entry. It asserts nothing, so it passes whatever the screen shows.
 */
package com.fenratro.pawvector

import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The README's start command, not part of the test run: starts MainActivity and prints its screen. */
@RunWith(RobolectricTestRunner::class)
class ShowMainScreen {
    @Test
    fun show() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun text(id: Int) = activity.requireViewById<TextView>(id).text
        val drawer = activity.requireViewById<ViewGroup>(R.id.drawerContent)
        println("Toolbar: " + activity.supportActionBar?.title)
        println("Status: " + text(R.id.statusConnectivity) + " | " + text(R.id.statusTracking))
        // Each drawer child is cast to TextView, so a drawer entry of any other view type stops
        // the run with a ClassCastException.
        println("Drawer: " + (0 until drawer.childCount).joinToString(" | ") { (drawer.getChildAt(it) as TextView).text })
    }
}
