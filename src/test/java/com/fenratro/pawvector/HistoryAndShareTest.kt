/*
 * Drives MainActivity's history and share dialogs in Robolectric with two stored sessions. "later"
 * starts before "earlier" but ends after it, so the expected orders prove both dialogs sort by end
 * time, not start time. Started intents are read back from the application's queue of started
 * activities, and toasts are checked through the last message shown.
 */
package com.fenratro.pawvector

import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.net.Uri
import com.fenratro.pawvector.data.TrailPoint
import com.fenratro.pawvector.data.TrailSession
import com.fenratro.pawvector.data.TrailStorage
import java.text.DateFormat
import java.util.Date
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polyline
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistoryAndShareTest {
    /**
     * 1090 m is expected to appear in labels as "1.09 km".
     */
    private val earlier = TrailSession(
        "a", "Rex", "Ann", 1_000_000, 2_000_000, listOf(TrailPoint(10.0, 20.0, 1), TrailPoint(10.0, 20.01, 2)), 1090.0,
    )
    /**
     * Its duration, 3,223,500 ms, is expected as "53m 43s", so the half second is dropped. Its
     * note "fog" should appear in the shared text.
     */
    private val later = TrailSession("b", "Kim", "Bob", 500_000, 3_723_500, listOf(TrailPoint(5.0, 5.0, 1)), 250.0, "fog")

    private fun startWithSessions(): MainActivity {
        // Sessions are stored before the activity starts, so the dialogs load them from the log.
        TrailStorage(app).apply { appendSession(earlier); appendSession(later) }
        return startMain().get()
    }

    private fun date(millis: Long) = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(millis))

    @Test
    fun historyListsTheLaterEndingSessionFirstAndShowsTheChosenOne() {
        val activity = startWithSessions()
        activity.tap(R.id.btnHistory)
        val rows = latestDialog().listView!!.adapter
        // The first row is the later-ending session, with 250 m shown as "250 m".
        assertEquals(string(R.string.label_session_entry, date(500_000), "Kim", "Bob", "250 m"), rows.getItem(0))
        assertEquals(string(R.string.label_session_entry, date(1_000_000), "Rex", "Ann", "1.09 km"), rows.getItem(1))
        // Picking the second row and pressing Show must leave exactly one polyline on the map,
        // holding the earlier session's two points.
        choose(1)
        press(BUTTON_POSITIVE)
        val track = activity.requireViewById<MapView>(R.id.mapView).overlays.filterIsInstance<Polyline>().single()
        assertEquals(listOf(GeoPoint(10.0, 20.0), GeoPoint(10.0, 20.01)), track.actualPoints)
    }

    @Test
    fun shareLatestSendsTheLatestSessionAsText() {
        startWithSessions().tap(R.id.btnShare)
        choose(0)
        // The started activity is the chooser, which carries the ACTION_SEND intent as an extra.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(string(R.string.share_session_chooser), chooser.getStringExtra(Intent.EXTRA_TITLE))
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Expected text: the summary line, then the note on a line of its own.
        val text = string(R.string.share_session_text, "Kim", "Bob", date(500_000), "250 m", "53m 43s") +
            "\n" + string(R.string.label_note, "fog")
        assertEquals(listOf("text/plain", string(R.string.share_session_subject), text),
            listOf(send.type, send.getStringExtra(Intent.EXTRA_SUBJECT), send.getStringExtra(Intent.EXTRA_TEXT)))
    }

    @Test
    fun shareLogSendsTheLogFileOnlyWhenThereIsOne() {
        val activity = startMain().get()
        activity.tap(R.id.btnShare)
        // Option 2 is the log. With no log file it must show a message and start nothing.
        choose(2)
        assertEquals(string(R.string.msg_log_missing), lastMessage())
        assertNull(shadowOf(app).nextStartedActivity)
        TrailStorage(app).appendSession(earlier)
        activity.tap(R.id.btnShare)
        choose(2)
        val send = shadowOf(app).nextStartedActivity
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The authority is the package name followed by ".fileprovider".
        assertEquals("com.fenratro.pawvector.fileprovider", uri.authority)
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        assertEquals(string(R.string.share_log_subject), send.getStringExtra(Intent.EXTRA_SUBJECT))
        // Reading through the content resolver proves the URI opens the exported log, whose first
        // entry is the session appended above.
        val shared = app.contentResolver.openInputStream(uri)!!.reader().readText()
        assertEquals("a", JSONArray(shared).getJSONObject(0).getString("id"))
    }

    @Test
    fun sharingSaysSoWhenThereIsNothingOrNoAppToTakeIt() {
        val activity = startMain().get()
        activity.tap(R.id.btnShare)
        // With no sessions stored, choosing "latest" reports that there are none.
        choose(0)
        assertEquals(string(R.string.msg_no_sessions), lastMessage())
        TrailStorage(app).appendSession(later)
        // Makes Robolectric throw ActivityNotFoundException for intents no app handles, which
        // drives share's failure message.
        shadowOf(app).checkActivities(true)
        activity.tap(R.id.btnShare)
        choose(0)
        assertEquals(string(R.string.msg_share_failure), lastMessage())
    }
}
