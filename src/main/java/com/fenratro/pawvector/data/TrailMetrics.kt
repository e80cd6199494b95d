/*
 * Computes the path length over a list of points and formats distances and durations as US-locale
 * display strings.
 */
package com.fenratro.pawvector.data

import android.location.Location
import java.util.Locale
import kotlin.math.absoluteValue

object TrailMetrics {
    fun totalDistanceMeters(points: List<TrailPoint>): Double {
        // Fewer than two points give no legs, so the distance is zero.
        if (points.size < 2) return 0.0
        var total = 0.0
        // This buffer is reused, and distanceBetween writes each leg's length in metres into
        // results[0].
        val results = FloatArray(1)
        var previous = points.first()
        for (index in 1 until points.size) {
            val current = points[index]
            Location.distanceBetween(
                previous.latitude,
                previous.longitude,
                current.latitude,
                current.longitude,
                results,
            )
            total += results[0]
            previous = current
        }
        return total
    }

    fun formatDistance(meters: Double): String {
        val value = meters.absoluteValue
        // The sign is dropped. 1500.0 gives "1.50 km", while 999.6 gives "1000 m" because rounding
        // happens after the threshold test.
        return if (value >= 1000) {
            String.format(Locale.US, "%.2f km", value / 1000.0)
        } else {
            String.format(Locale.US, "%.0f m", value)
        }
    }

    fun formatDuration(durationMillis: Long): String {
        // Negative durations clamp to zero. For example, 3725000 ms is 3725 s, which gives "1h 02m
        // 05s".
        val totalSeconds = (durationMillis / 1000).coerceAtLeast(0)
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%dh %02dm %02ds", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%dm %02ds", minutes, seconds)
        }
    }
}
