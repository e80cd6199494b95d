/*
 * Exercises MainActivity's roster and address dialogs in Robolectric, with a fresh activity for
 * each test because JUnit creates a new test instance per method. The address test swaps the
 * platform Geocoder for GeocoderStandIn, whose static results decide whether a lookup finds
 * coordinates. It waits for the background geocoding thread by polling for a new toast.
 */
package com.fenratro.pawvector

import android.content.DialogInterface.BUTTON_POSITIVE
import android.location.Address
import android.location.Geocoder
import android.widget.EditText
import android.widget.TextView
import com.fenratro.pawvector.data.RosterManager
import com.fenratro.pawvector.data.SessionProfileManager
import com.fenratro.pawvector.data.SitePreferenceManager
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RosterAndSiteTest {
    private val activity = startMain().get()

    /**
     * Opens the dialog behind button, types text into the given field and presses the positive
     * button.
     */
    private fun enter(button: Int, field: Int, text: String) {
        activity.tap(button)
        latestDialog().findViewById<EditText>(field)!!.setText(text)
        press(BUTTON_POSITIVE)
    }

    @Test
    fun addingADogRefusesTheSameNameInOtherCaseAndABlankName() {
        activity.tap(R.id.btnDogs)
        assertEquals(string(R.string.msg_no_roster_entries), latestDialog().findViewById<TextView>(android.R.id.message)!!.text)
        // On an empty roster the Add button opens the name input.
        press(BUTTON_POSITIVE)
        latestDialog().findViewById<EditText>(R.id.inputField)!!.setText("Rex")
        press(BUTTON_POSITIVE)
        // A successful save reopens the roster dialog listing the new name.
        assertEquals("Rex", latestDialog().listView!!.adapter.getItem(0))
        // Each refused name must produce its own message.
        for ((name, message) in listOf("rEX" to R.string.msg_roster_exists, "  " to R.string.msg_empty_name)) {
            press(BUTTON_POSITIVE)
            latestDialog().findViewById<EditText>(R.id.inputField)!!.setText(name)
            press(BUTTON_POSITIVE)
            assertEquals(string(message), lastMessage())
        }
        // Reading the stored roster confirms that only the first name was kept.
        assertEquals(listOf("Rex"), RosterManager(app).getDogs())
    }

    @Test
    fun choosingAHandlerMakesItTheActiveOne() {
        RosterManager(app).apply { addHandler("Ann"); addHandler("Bob") }
        activity.tap(R.id.btnHandlers)
        choose(1)
        assertEquals("Bob", SessionProfileManager(app).getHandlerName())
        // With no dog chosen, the message uses the profile's default dog name, which this
        // assertion expects to be "Primary Dog".
        assertEquals(string(R.string.msg_active_profile, "Primary Dog", "Bob"), lastMessage())
    }

    private fun saveAddress(address: String) {
        // The toast count is recorded first, so any toast shown afterwards marks the save as
        // finished.
        val shown = ShadowToast.shownToastCount()
        enter(R.id.btnSetAddress, R.id.inputAddress, address)
        // The geocoder runs on a thread of its own, which then posts its answer to the main thread.
        repeat(200) {
            // Gives up after 200 rounds of 10 ms, about two seconds, leaving the assertions that
            // follow to fail.
            if (ShadowToast.shownToastCount() > shown) return
            Thread.sleep(10)
            idle()
        }
    }

    @Test
    @Config(shadows = [GeocoderStandIn::class])
    fun anAddressIsSavedWithTheGeocodersCoordinatesOrWithoutThem() {
        val site = SitePreferenceManager(app)
        // Whitespace is trimmed to nothing and rejected at once, so the message arrives without a
        // thread and no address is stored.
        saveAddress("   ")
        assertEquals(string(R.string.msg_address_required), lastMessage())
        assertEquals("", site.getAddress())

        GeocoderStandIn.results = listOf(Address(Locale.US).apply { latitude = 51.5; longitude = -0.12 })
        saveAddress("1 Field Lane")
        assertEquals(51.5 to -0.12, site.getCoordinates())
        val centre = activity.requireViewById<MapView>(R.id.mapView).mapCenter
        assertEquals(51.5, centre.latitude, 0.1)
        assertEquals(string(R.string.msg_address_saved), lastMessage())

        // An empty result still saves the address, but it clears the coordinates and reports the
        // failure.
        GeocoderStandIn.results = emptyList()
        saveAddress("Nowhere Road")
        assertEquals("Nowhere Road", site.getAddress())
        assertNull(site.getCoordinates())
        assertEquals(string(R.string.msg_address_failed), lastMessage())
    }
}

/** The test's stand-in for the platform geocoder, whose server these machines lack. */
@Implements(Geocoder::class)
class GeocoderStandIn {
    /**
     * Returns at most maxResults of the results set by the test.
     */
    @Implementation
    fun getFromLocationName(locationName: String, maxResults: Int): List<Address> = results.take(maxResults)

    companion object {
        // Shared by every Geocoder the shadow stands in for, so each test sets it before the
        // lookup that needs it.
        var results = emptyList<Address>()
    }
}
