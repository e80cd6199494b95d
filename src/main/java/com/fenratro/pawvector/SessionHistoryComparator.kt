/*
 * Orders trail sessions by end time, newest first, by swapping the compared arguments.
 */
package com.fenratro.pawvector

import com.fenratro.pawvector.data.TrailSession

class SessionHistoryComparator : Comparator<TrailSession> {
    override fun compare(o1: TrailSession, o2: TrailSession): Int {
        return compareValues(o2.endTime, o1.endTime)
    }
}
