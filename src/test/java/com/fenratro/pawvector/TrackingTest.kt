/*
 * Drives a tracking session through MainActivity with simulated GPS fixes and checks both the
 * screen and what TrailStorage keeps. fix() sends a location through Robolectric's shadow
 * LocationManager and then runs the main looper, so each fix is handled before the next step.
 * Tests that need fixes grant fine location first. The refused-permission test instead answers the
 * activity's own request by hand.
 */
package com.fenratro.pawvector

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.widget.EditText
import android.widget.TextView
import com.fenratro.pawvector.data.SessionProfileManager
import com.fenratro.pawvector.data.TrailMetrics
import com.fenratro.pawvector.data.TrailPoint
import com.fenratro.pawvector.data.TrailStorage
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrackingTest {
    private fun status(activity: MainActivity) = activity.requireViewById<TextView>(R.id.statusTracking).text

    /**
     * Every fix has longitude 7.0, so distances come only from latitude. elapsedRealtimeNanos is
     * the millisecond time times one million: 1_000 gives 1_000_000_000.
     */
    private fun fix(latitude: Double, time: Long) {
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            longitude = 7.0
            this.time = time
            elapsedRealtimeNanos = time * 1_000_000
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
        idle()
    }

    @Test
    fun aSessionFedThreeFixesIsSavedWithTheActiveNamesItsPointsAndTheShownDistance() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        SessionProfileManager(app).apply { updateDogName("Rex"); updateHandlerName("Ann") }
        val controller = startMain()
        val activity = controller.get()
        activity.tap(R.id.btnSessionToggle)
        assertEquals(string(R.string.nav_stop_session), activity.requireViewById<TextView>(R.id.btnSessionToggle).text)
        assertEquals(string(R.string.status_tracking_active), status(activity))
        fix(46.0, 1_000)
        // The fix at 46.5 is sent while the activity is paused and must not be recorded. The
        // expected points leave it out; it would add roughly 55 km.
        controller.pause()
        assertEquals(string(R.string.status_tracking_paused), status(activity))
        fix(46.5, 1_500)
        controller.resume()
        fix(46.001, 2_000)
        fix(46.002, 3_000)
        activity.tap(R.id.btnSessionToggle)
        val summary = latestDialog()
        val shownDistance = summary.findViewById<TextView>(R.id.textDistanceValue)!!.text.toString()
        // The note typed before saving must be stored with the session.
        summary.findViewById<EditText>(R.id.inputSessionNote)!!.setText("wind from the west")
        press(BUTTON_POSITIVE)

        val saved = TrailStorage(app).loadSessions().single()
        assertEquals(listOf("Rex", "Ann"), listOf(saved.dogName, saved.handlerName))
        val expected = listOf(TrailPoint(46.0, 7.0, 1_000), TrailPoint(46.001, 7.0, 2_000), TrailPoint(46.002, 7.0, 3_000))
        assertEquals(expected, saved.points)
        // Two steps of 0.001° latitude are about 111.2 m each, 222.4 m in all, shown rounded as
        // "222 m".
        assertEquals("222 m", shownDistance)
        // The dialog's figure and the stored distance must format to the same text.
        assertEquals(shownDistance, TrailMetrics.formatDistance(saved.distanceMeters))
        assertEquals("wind from the west", saved.note)
        assertEquals(string(R.string.msg_session_saved), lastMessage())
        assertEquals(string(R.string.status_tracking_idle), status(activity))
    }

    @Test
    fun aRefusedPermissionLeavesTheSessionIdle() {
        val activity = startMain().get()
        activity.tap(R.id.btnSessionToggle)
        // Robolectric records permission requests without answering them, so the test reads the
        // last request and replies with a denial itself.
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(string(R.string.msg_permission_required), lastMessage())
        assertEquals(string(R.string.status_tracking_idle), status(activity))
    }

    @Test
    fun aWaypointNeedsARunningSessionAndAFix() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        val activity = startMain().get()
        // A waypoint is tried with no session, then with a session but no fix, then with a fix.
        // Each stage gives its own message.
        activity.tap(R.id.btnWaypoint)
        assertEquals(string(R.string.msg_tracking_required), lastMessage())
        activity.tap(R.id.btnSessionToggle)
        activity.tap(R.id.btnWaypoint)
        assertEquals(string(R.string.msg_waypoint_no_fix), lastMessage())
        fix(46.0, 1_000)
        activity.tap(R.id.btnWaypoint)
        assertEquals(string(R.string.msg_waypoint_logged), lastMessage())
        // single() also proves that the two refused taps added no marker.
        val marker = activity.requireViewById<MapView>(R.id.mapView).overlays.filterIsInstance<Marker>().single()
        assertEquals(46.0, marker.position.latitude, 0.0)
    }

    @Test
    fun aStoreFailureIsReported() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        // A directory is created at trail_sessions.json under filesDir, and the assertion confirms
        // that path is not a plain file. The save is then expected to fail and report
        // msg_session_store_failure.
        assertFalse(File(app.filesDir, "trail_sessions.json").apply { mkdirs() }.isFile)
        val activity = startMain().get()
        activity.tap(R.id.btnSessionToggle)
        // Stopping at once, with no fixes, still opens the summary dialog, whose positive button
        // tries the save.
        activity.tap(R.id.btnSessionToggle)
        press(BUTTON_POSITIVE)
        assertEquals(string(R.string.msg_session_store_failure), lastMessage())
    }
}
