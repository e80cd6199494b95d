/*
 * Sorts trail sessions newest-first by end time, because o2 is compared before o1.
 */
package com.fenratro.pawvector

import com.fenratro.pawvector.data.TrailSession

class ShareOptionsComparator : Comparator<TrailSession> {
    override fun compare(o1: TrailSession, o2: TrailSession): Int {
        return compareValues(o2.endTime, o1.endTime)
    }
}
