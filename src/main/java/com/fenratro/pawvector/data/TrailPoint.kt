/*
 * Holds one timestamped GPS fix and converts it to and from a JSON object whose keys match the
 * property names.
 */
package com.fenratro.pawvector.data

import org.json.JSONObject

data class TrailPoint(
    val latitude: Double,
    val longitude: Double,
    val timestamp: Long,
) {
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("latitude", latitude)
            put("longitude", longitude)
            put("timestamp", timestamp)
        }
    }

    companion object {
        /**
         * getDouble and getLong throw JSONException when a key is missing or its value cannot be
         * read as a number.
         */
        fun fromJson(json: JSONObject): TrailPoint {
            return TrailPoint(
                latitude = json.getDouble("latitude"),
                longitude = json.getDouble("longitude"),
                timestamp = json.getLong("timestamp"),
            )
        }
    }
}
