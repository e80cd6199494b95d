/*
 * Pins the data-layer rules MainActivity relies on, working against the Robolectric application's
 * real preferences and files. The tests cover how the roster handles names, how site coordinates
 * follow the address, and how the session log appends, survives corruption and exports. They also
 * cover the session JSON form, distance and duration formatting, and the newest-first order of
 * both session comparators.
 */
package com.fenratro.pawvector

import com.fenratro.pawvector.data.RosterManager
import com.fenratro.pawvector.data.SitePreferenceManager
import com.fenratro.pawvector.data.TrailMetrics
import com.fenratro.pawvector.data.TrailPoint
import com.fenratro.pawvector.data.TrailSession
import com.fenratro.pawvector.data.TrailStorage
import java.io.File
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataRulesTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Builds a one-minute, one-point session ending at end, so tests vary only its id, end time
     * and note.
     */
    private fun session(id: String, end: Long, note: String? = null) =
        TrailSession(id, "Rex", "Ann", end - 60_000, end, listOf(TrailPoint(1.0, 2.0, end)), 12.5, note)

    @Test
    fun rosterRefusesBlankAndCaseInsensitiveDuplicatesAndKeepsOrder() {
        val roster = RosterManager(context)
        assertTrue(roster.addDog("Rex"))
        assertTrue(roster.addDog("Bella"))
        // " rex " is refused after "Rex", showing names are compared after trimming and without
        // regard to case.
        assertFalse(roster.addDog(" rex "))
        assertFalse(roster.addDog("   "))
        assertEquals(listOf("Rex", "Bella"), roster.getDogs())
        assertEquals(emptyList<String>(), roster.getHandlers())
        // Writes unparsable text directly under "dogs" in the "roster" preferences to show that a
        // corrupt list reads back as empty instead of throwing.
        context.getSharedPreferences("roster", 0).edit().putString("dogs", "{not json").commit()
        assertEquals(emptyList<String>(), roster.getDogs())
    }

    @Test
    fun siteCoordinatesAreWrittenAndRemovedWithTheAddress() {
        val site = SitePreferenceManager(context)
        site.save("Field 1", 51.5, -0.1)
        assertEquals(51.5 to -0.1, site.getCoordinates())
        // Saving with null coordinates removes the earlier ones while keeping the new address.
        site.save("Field 2", null, null)
        assertEquals("Field 2", site.getAddress())
        assertNull(site.getCoordinates())
    }

    @Test
    fun storageAppendsKeepsACorruptFileAndExportsOnlyAnExistingLog() {
        val storage = TrailStorage(context)
        val export = File(context.cacheDir, "export.json")
        // Before any append there is no log, so export reports false.
        assertFalse(storage.exportAllSessions(export))
        storage.appendSession(session("a", 1_000_000))
        storage.appendSession(session("b", 2_000_000))
        assertEquals(listOf("a", "b"), storage.loadSessions().map { it.id })
        assertTrue(storage.exportAllSessions(export))
        // Overwrites the log with broken JSON. Loading then yields an empty list, while appending
        // throws and leaves the broken text in place.
        val file = File(context.filesDir, "trail_sessions.json").apply { writeText("[{broken") }
        assertEquals(emptyList<TrailSession>(), storage.loadSessions())
        assertThrowsJson { storage.appendSession(session("c", 3_000_000)) }
        assertEquals("[{broken", file.readText())
    }

    @Test
    fun sessionJsonRoundTripLeavesOutABlankNoteAndRefusesAPointWithoutItsKeys() {
        val blank = session("a", 1_000_000, note = "  ")
        // A whitespace-only note is left out of the JSON and reads back as null.
        assertFalse(blank.toJson().has("note"))
        assertEquals(blank.copy(note = null), TrailSession.fromJson(blank.toJson()))
        val noted = session("b", 1_000_000, note = "wind from west")
        // The round trip passes through the string form, and the equality check covers every field
        // including the points.
        assertEquals(noted, TrailSession.fromJson(JSONObject(noted.toJson().toString())))
        val broken = noted.toJson()
        // A point missing its timestamp makes fromJson throw, so every point needs all of its
        // keys.
        broken.getJSONArray("points").getJSONObject(0).remove("timestamp")
        assertThrowsJson { TrailSession.fromJson(broken) }
    }

    private fun assertThrowsJson(block: () -> Unit) {
        // Passes only when the block throws a JSONException; a block that does not throw fails.
        assertTrue(runCatching(block).exceptionOrNull() is JSONException)
    }

    @Test
    fun metricsMeasureAndFormatAtTheirEdges() {
        assertEquals(0.0, TrailMetrics.totalDistanceMeters(listOf(TrailPoint(1.0, 2.0, 0))), 0.0)
        // 0.01 degrees of longitude on the equator is about 1113.2 m, accepted within 2 m.
        val distance = TrailMetrics.totalDistanceMeters(listOf(TrailPoint(0.0, 0.0, 0), TrailPoint(0.0, 0.01, 1)))
        assertEquals(1113.2, distance, 2.0)
        assertEquals("1.50 km", TrailMetrics.formatDistance(1500.0))
        // 999.6 m rounds to "1000 m" and stays in metres, so the switch to kilometres happens
        // before rounding. A negative distance prints as its size.
        assertEquals("1000 m", TrailMetrics.formatDistance(999.6))
        assertEquals("250 m", TrailMetrics.formatDistance(-250.0))
        assertEquals("1h 02m 03s", TrailMetrics.formatDuration(3_723_000))
        // Negative durations print as zero, and the hours part appears only when there are hours.
        assertEquals("0m 00s", TrailMetrics.formatDuration(-5_000))
    }

    @Test
    fun bothComparatorsPutTheLatestEndTimeFirst() {
        // The list is deliberately not in end-time order, so a comparator that kept the input
        // order would fail.
        val sessions = listOf(session("old", 1_000_000), session("new", 3_000_000), session("mid", 2_000_000))
        for (comparator in listOf(SessionHistoryComparator(), ShareOptionsComparator())) {
            assertEquals(listOf("new", "mid", "old"), sessions.sortedWith(comparator).map { it.id })
        }
    }
}
