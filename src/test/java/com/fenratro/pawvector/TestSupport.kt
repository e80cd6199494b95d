/*
 * Top-level helpers shared by the tests. Every action that can post work (a tap, a dialog button,
 * a list choice) ends with idle(), so the main looper has run its queued tasks before the test
 * reads the screen.
 */
package com.fenratro.pawvector

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

// Drives MainActivity as a person would: taps views, answers its dialogs and reads its messages.

val app get() = RuntimeEnvironment.getApplication()

fun startMain() = Robolectric.buildActivity(MainActivity::class.java).setup()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun MainActivity.tap(id: Int) {
    requireViewById<View>(id).performClick()
    idle()
}

fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

fun press(which: Int) {
    latestDialog().getButton(which).performClick()
    idle()
}

fun choose(index: Int) {
    latestDialog().listView!!.performItemClick(null, index, 0)
    idle()
}

/**
 * Reads toastText inside the toast's own view, so it only works for toasts shown with that layout.
 * It throws when no toast was shown.
 */
fun lastMessage() = ShadowToast.getLatestToast().view!!.requireViewById<TextView>(R.id.toastText).text.toString()

fun string(id: Int, vararg args: Any): String = app.getString(id, *args)
