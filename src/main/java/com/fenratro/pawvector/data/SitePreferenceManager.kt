/*
 * Persists one site address, with optional latitude and longitude, in the private "site_prefs"
 * preferences. Coordinates are written as strings and parsed back on read.
 */
package com.fenratro.pawvector.data

import android.content.Context

class SitePreferenceManager(context: Context) {
    private val prefs = context.getSharedPreferences("site_prefs", Context.MODE_PRIVATE)

    fun getAddress(): String = prefs.getString(KEY_ADDRESS, "") ?: ""

    fun getCoordinates(): Pair<Double, Double>? {
        // If either coordinate is missing or does not parse as a Double, the whole pair is null,
        // even when the other coordinate is valid.
        val lat = prefs.getString(KEY_LAT, null)?.toDoubleOrNull()
        val lon = prefs.getString(KEY_LON, null)?.toDoubleOrNull()
        return if (lat != null && lon != null) lat to lon else null
    }

    fun save(address: String, lat: Double?, lon: Double?) {
        prefs.edit()
            .putString(KEY_ADDRESS, address)
            .apply {
                if (lat != null && lon != null) {
                    putString(KEY_LAT, lat.toString())
                    putString(KEY_LON, lon.toString())
                } else {
                    remove(KEY_LAT)
                    remove(KEY_LON)
                }
            }
            .apply()
    }

    fun clear() {
        prefs.edit()
            .remove(KEY_ADDRESS)
            .remove(KEY_LAT)
            .remove(KEY_LON)
            .apply()
    }

    companion object {
        private const val KEY_ADDRESS = "address"
        private const val KEY_LAT = "lat"
        private const val KEY_LON = "lon"
    }
}
