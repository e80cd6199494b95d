/*
 * Returns the first Geocoder match for a place name, or null on no match or any exception.
 */
package com.fenratro.pawvector

import android.content.Context
import android.location.Address
import android.location.Geocoder

fun geocodeAddress(context: Context, value: String): Address? {
    return runCatching {
        Geocoder(context).getFromLocationName(value, 1)?.firstOrNull()
    }.getOrNull()
}
