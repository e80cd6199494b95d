/*
 * Describes a recorded trail run, with its points, distance and optional note, and round-trips it
 * through JSON. Each point is serialized through TrailPoint.
 */
package com.fenratro.pawvector.data

import org.json.JSONArray
import org.json.JSONObject

data class TrailSession(
    val id: String,
    val dogName: String,
    val handlerName: String,
    val startTime: Long,
    val endTime: Long,
    val points: List<TrailPoint>,
    val distanceMeters: Double = 0.0,
    val note: String? = null,
) {
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("id", id)
            put("dogName", dogName)
            put("handlerName", handlerName)
            put("startTime", startTime)
            put("endTime", endTime)
            val pointsArray = JSONArray()
            points.forEach { pointsArray.put(it.toJson()) }
            put("points", pointsArray)
            put("distanceMeters", distanceMeters)
            // A blank note is not written, and fromJson maps a missing or blank note to null, so
            // both come back as null.
            if (!note.isNullOrBlank()) {
                put("note", note)
            }
        }
    }

    companion object {
        fun fromJson(json: JSONObject): TrailSession {
            // Required fields use get* calls and throw JSONException when absent. A missing
            // "points" array or one malformed point fails the whole session. Only distanceMeters
            // and note are optional.
            val pointsArray = json.getJSONArray("points")
            val pointList = mutableListOf<TrailPoint>()
            for (index in 0 until pointsArray.length()) {
                pointList.add(TrailPoint.fromJson(pointsArray.getJSONObject(index)))
            }
            // distanceMeters is read as stored and defaults to 0.0. It is not recomputed from the
            // points.
            return TrailSession(
                id = json.getString("id"),
                dogName = json.getString("dogName"),
                handlerName = json.getString("handlerName"),
                startTime = json.getLong("startTime"),
                endTime = json.getLong("endTime"),
                distanceMeters = json.optDouble("distanceMeters", 0.0),
                points = pointList,
                note = json.optString("note").takeIf { it.isNotBlank() },
            )
        }
    }
}
