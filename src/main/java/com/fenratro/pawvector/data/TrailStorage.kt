/*
 * Keeps trail sessions as one JSON array in a file in the app's files directory. Appending reads
 * the whole array, adds the session and rewrites the file; loading skips entries that are not
 * objects or that TrailSession.fromJson rejects. Clear deletes the file, after which loads return
 * an empty list.
 */
package com.fenratro.pawvector.data

import android.content.Context
import java.io.File
import java.io.IOException
import org.json.JSONArray
import org.json.JSONException

class TrailStorage(context: Context) {
    private val storageFile = File(context.filesDir, "trail_sessions.json")

    @Throws(IOException::class, JSONException::class)
    fun appendSession(session: TrailSession) {
        val sessions = loadSessionsArray()
        sessions.put(session.toJson())
        // Rewrites the whole file; unreadable or malformed old content throws before the write.
        storageFile.writeText(sessions.toString())
    }

    fun loadSessions(): List<TrailSession> {
        // Unreadable or malformed content reads as no sessions.
        val sessionsArray = runCatching { loadSessionsArray() }.getOrElse { JSONArray() }
        return buildList {
            for (i in 0 until sessionsArray.length()) {
                val sessionObject = sessionsArray.optJSONObject(i) ?: continue
                runCatching { TrailSession.fromJson(sessionObject) }.onSuccess { add(it) }
            }
        }
    }

    fun hasSessions(): Boolean {
        // A file holding only whitespace or "[]" counts as having sessions here, though
        // loadSessions returns none for it.
        return storageFile.exists() && storageFile.length() > 0
    }

    fun exportAllSessions(target: File): Boolean {
        if (!storageFile.exists()) return false
        // Returns false when reading or writing throws; the target's old content is replaced, not
        // appended to.
        return runCatching { target.writeText(storageFile.readText()) }.isSuccess
    }

    fun clear() {
        if (storageFile.exists()) {
            storageFile.delete()
        }
    }

    private fun loadSessionsArray(): JSONArray {
        if (!storageFile.exists()) return JSONArray()
        val raw = storageFile.readText()
        if (raw.isBlank()) return JSONArray()
        return JSONArray(raw)
    }
}
