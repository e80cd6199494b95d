/*
 * Stores the current dog and handler names in the private "session_profile" preferences, and falls
 * back to "Primary Dog" and "Lead Handler" when a key is unset. Updates store the given string as
 * is, with no trimming or blank check. reset removes both keys so the defaults come back.
 */
package com.fenratro.pawvector.data

import android.content.Context

class SessionProfileManager(context: Context) {
    private val prefs = context.getSharedPreferences("session_profile", Context.MODE_PRIVATE)

    fun getDogName(): String = prefs.getString(KEY_DOG_NAME, "Primary Dog") ?: "Primary Dog"

    fun getHandlerName(): String = prefs.getString(KEY_HANDLER_NAME, "Lead Handler") ?: "Lead Handler"

    fun updateDogName(name: String) {
        prefs.edit().putString(KEY_DOG_NAME, name).apply()
    }

    fun updateHandlerName(name: String) {
        prefs.edit().putString(KEY_HANDLER_NAME, name).apply()
    }

    fun reset() {
        prefs.edit()
            .remove(KEY_DOG_NAME)
            .remove(KEY_HANDLER_NAME)
            .apply()
    }

    companion object {
        private const val KEY_DOG_NAME = "dogName"
        private const val KEY_HANDLER_NAME = "handlerName"
    }
}
