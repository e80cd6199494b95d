/*
 * Keeps two name lists, dogs and handlers, each stored as a JSON array string in the private
 * "roster" preferences. Reads parse the stored string and drop blank entries. Adds re-read the
 * list, reject blank or case-insensitive duplicate names, then rewrite the whole array. Writes use
 * apply(), so they reach disk asynchronously.
 */
package com.fenratro.pawvector.data

import android.content.Context
import org.json.JSONArray

class RosterManager(context: Context) {
    private val prefs = context.getSharedPreferences("roster", Context.MODE_PRIVATE)

    fun getDogs(): List<String> = loadList(KEY_DOGS)

    fun getHandlers(): List<String> = loadList(KEY_HANDLERS)

    fun addDog(name: String): Boolean = addEntry(KEY_DOGS, name)

    fun addHandler(name: String): Boolean = addEntry(KEY_HANDLERS, name)

    fun clear() {
        prefs.edit()
            .remove(KEY_DOGS)
            .remove(KEY_HANDLERS)
            .apply()
    }

    private fun loadList(key: String): List<String> {
        val raw = prefs.getString(key, null) ?: return emptyList()
        // Corrupt stored JSON is treated as an empty list rather than an error, so the next
        // successful add replaces it with a one-entry array.
        val array = runCatching { JSONArray(raw) }.getOrDefault(JSONArray())
        val values = mutableListOf<String>()
        for (index in 0 until array.length()) {
            val value = array.optString(index, "")
            if (value.isNotBlank()) {
                values.add(value)
            }
        }
        return values
    }

    private fun addEntry(key: String, name: String): Boolean {
        val normalized = name.trim()
        if (normalized.isEmpty()) return false
        val existing = loadList(key)
        // The duplicate check ignores case: with "Rex" stored, adding " rex " trims to "rex",
        // matches, and returns false.
        if (existing.any { it.equals(normalized, ignoreCase = true) }) {
            return false
        }
        val updated = JSONArray().apply {
            existing.forEach { put(it) }
            put(normalized)
        }
        prefs.edit().putString(key, updated.toString()).apply()
        return true
    }

    companion object {
        private const val KEY_DOGS = "dogs"
        private const val KEY_HANDLERS = "handlers"
    }
}
