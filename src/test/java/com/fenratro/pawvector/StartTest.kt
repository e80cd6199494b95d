/*
 * Checks MainActivity's first screen, its clear-data dialog and its locate button by acting
 * through the helpers in TestSupport.kt. Each test starts its own activity with startMain. The
 * stores are filled and read back through manager objects built on the shared Robolectric
 * application, not through the activity, so they show what the dialogs really changed.
 */
package com.fenratro.pawvector

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.fenratro.pawvector.data.RosterManager
import com.fenratro.pawvector.data.SessionProfileManager
import com.fenratro.pawvector.data.SitePreferenceManager
import com.fenratro.pawvector.data.TrailSession
import com.fenratro.pawvector.data.TrailStorage
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startsWithItsStatusTextsAndADrawerThatTheToolbarOpens() {
        val activity = startMain().get()
        assertEquals(string(R.string.app_name), activity.supportActionBar!!.title)
        assertEquals(string(R.string.status_online), activity.requireViewById<TextView>(R.id.statusConnectivity).text)
        assertEquals(string(R.string.status_tracking_idle), activity.requireViewById<TextView>(R.id.statusTracking).text)
        // findViewsWithText with FIND_VIEWS_WITH_CONTENT_DESCRIPTION collects every view whose
        // content description matches desc_drawer_open. single() then fails the test unless
        // exactly one such button exists.
        val navigation = ArrayList<View>()
        activity.window.decorView.findViewsWithText(
            navigation, string(R.string.desc_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION,
        )
        navigation.single().performClick()
        // Advances the main looper's clock by one second and runs what the click scheduled in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val drawer = activity.requireViewById<DrawerLayout>(R.id.drawerLayout)
        drawer.computeScroll() // the slide moves on as frames are drawn, and nothing draws here
        // isDrawerVisible is true once any part of the drawer is on screen, so the slide need not
        // have finished.
        assertTrue(drawer.isDrawerVisible(GravityCompat.START))

        // The connectivity text is only checked on a second activity started after the network is
        // removed; the first activity is left as it was.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val offline = startMain().get().requireViewById<TextView>(R.id.statusConnectivity)
        assertEquals(string(R.string.status_offline), offline.text)
    }

    @Test
    fun clearDataEmptiesAllFourStoresAfterYesAndKeepsThemAfterCancel() {
        val activity = startMain().get()
        // Each of the four stores gets one entry first, so a cleared store can be told apart from
        // one that was never filled.
        val roster = RosterManager(app).apply { addDog("Rex") }
        val profile = SessionProfileManager(app).apply { updateDogName("Rex") }
        val site = SitePreferenceManager(app).apply { save("Field", 1.0, 2.0) }
        val storage = TrailStorage(app).apply { appendSession(TrailSession("a", "Rex", "Ann", 0, 1, emptyList())) }
        // Opens settings, taps clear-data, and runs the looper so the confirmation dialog is the
        // latest one before the given button answers it.
        fun clearData(answer: Int) {
            activity.tap(R.id.btnSettings)
            latestDialog().findViewById<View>(R.id.btnClearData)!!.performClick()
            idle()
            press(answer)
        }
        // Cancel comes first: every store must still hold its entry.
        clearData(BUTTON_NEGATIVE)
        assertEquals(listOf("Rex"), roster.getDogs())
        assertEquals("Rex", profile.getDogName())
        assertEquals("Field", site.getAddress())
        assertTrue(storage.hasSessions())
        clearData(BUTTON_POSITIVE)
        assertEquals(emptyList<String>(), roster.getDogs())
        // After clearing, the profile's dog name falls back to "Primary Dog" rather than empty,
        // while the site address becomes an empty string.
        assertEquals("Primary Dog", profile.getDogName())
        assertEquals("", site.getAddress())
        assertFalse(storage.hasSessions())
        assertEquals(string(R.string.msg_data_cleared), lastMessage())
    }

    @Test
    fun locateMeWithoutAFixSaysTheLocationIsUnavailable() {
        // No fix has been simulated in this test, so locate has no position to use.
        startMain().get().tap(R.id.btnLocate)
        assertEquals(string(R.string.msg_location_unavailable), lastMessage())
    }
}
