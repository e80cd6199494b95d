/*
 * Runs the app's single map screen: drawer buttons open dialogs for the dog and handler rosters,
 * the training-site address, session history, sharing and settings, and a toggle starts and stops
 * GPS tracking. During a session, GPS fixes reach locationListener, are appended to points and
 * drawn on the one Polyline held in track. Stopping copies points into a TrailSession, which the
 * summary dialog can save through TrailStorage. The tracking flag is the state that onResume,
 * onPause, logWaypoint and clearAllData all consult. onCreate must set the lateinit managers and
 * the first track before any of them runs.
 */
package com.fenratro.pawvector

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.fenratro.pawvector.data.RosterManager
import com.fenratro.pawvector.data.SessionProfileManager
import com.fenratro.pawvector.data.SitePreferenceManager
import com.fenratro.pawvector.data.TrailMetrics
import com.fenratro.pawvector.data.TrailPoint
import com.fenratro.pawvector.data.TrailSession
import com.fenratro.pawvector.data.TrailStorage
import com.fenratro.pawvector.databinding.ActivityMainBinding
import com.fenratro.pawvector.databinding.DialogProfileInputBinding
import com.fenratro.pawvector.databinding.DialogSessionSummaryBinding
import com.fenratro.pawvector.databinding.DialogSetAddressBinding
import com.fenratro.pawvector.databinding.DialogSettingsBinding
import com.fenratro.pawvector.databinding.ToastWithIconBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.File
import java.io.IOException
import java.text.DateFormat
import java.util.Date
import java.util.UUID
import org.json.JSONException
import org.osmdroid.config.Configuration
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    private lateinit var roster: RosterManager
    private lateinit var profile: SessionProfileManager
    private lateinit var site: SitePreferenceManager
    private lateinit var storage: TrailStorage
    private lateinit var locationManager: LocationManager
    /**
     * The single track overlay on the map. showTrack swaps in a new instance and onFix extends the
     * current one, so onCreate's showTrack call must create it before any fix can arrive.
     */
    private lateinit var track: Polyline
    /**
     * Null when the site has no coordinates or after clearing. showSite removes the previous
     * marker before adding one, so at most one site marker is on the map.
     */
    private var siteMarker: Marker? = null
    /**
     * True from startSession until stopSession. onPause leaves it true, so onResume knows to
     * register for fixes again.
     */
    private var tracking = false
    /**
     * Wall-clock start of the current session in millis. It is used for both the summary duration
     * and the saved session's start time.
     */
    private var sessionStart = 0L
    /**
     * Fixes of the current session in arrival order. Only startSession clears it, so after a stop
     * it still holds the last trail, which clearAllData redraws only while tracking.
     */
    private val points = mutableListOf<TrailPoint>()
    /**
     * Held in one field so that the instance requestUpdates registers is the same one
     * removeUpdates unregisters.
     */
    private val locationListener = LocationListener { location -> onFix(location) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // osmdroid reads its configuration when the MapView is made, so this precedes inflation.
        Configuration.getInstance().apply {
            userAgentValue = packageName
            osmdroidBasePath = File(filesDir, "osmdroid")
            osmdroidTileCache = File(cacheDir, "osmdroid")
        }
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        roster = RosterManager(this)
        profile = SessionProfileManager(this)
        site = SitePreferenceManager(this)
        storage = TrailStorage(this)
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager

        setSupportActionBar(binding.topAppBar)
        val toggle = ActionBarDrawerToggle(
            this, binding.drawerLayout, binding.topAppBar, R.string.desc_drawer_open, R.string.desc_drawer_close,
        )
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        binding.drawerTitle.setText(R.string.app_name)
        // Each drawer button closes the drawer before its action runs, so any dialog the action
        // opens sits over the map rather than the drawer.
        listOf(
            binding.btnDogs to { showRoster(dogs = true) },
            binding.btnHandlers to { showRoster(dogs = false) },
            binding.btnSessionToggle to ::toggleSession,
            binding.btnWaypoint to ::logWaypoint,
            binding.btnHistory to ::showHistory,
            binding.btnShare to ::showShareOptions,
            binding.btnSetAddress to ::showAddressDialog,
            binding.btnSettings to ::showSettings,
        ).forEach { (button, job) ->
            button.setOnClickListener {
                binding.drawerLayout.closeDrawer(binding.drawerContent)
                job()
            }
        }
        binding.btnLocate.setOnClickListener { locateMe() }

        // Starts zoomed out over 0,0. showSite below re-centres on the saved site when it has
        // coordinates, but the zoom stays at DEFAULT_ZOOM.
        binding.mapView.controller.setZoom(DEFAULT_ZOOM)
        binding.mapView.controller.setCenter(GeoPoint(0.0, 0.0))
        // Creates the first, empty track, so track is initialised before onFix, history or
        // clearAllData touch it.
        showTrack(emptyList())
        showSite()
        binding.statusTracking.setText(R.string.status_tracking_idle)
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        @Suppress("DEPRECATION")
        val online = (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
        binding.statusConnectivity.setText(if (online) R.string.status_online else R.string.status_offline)
        binding.statusConnectivity.setTextColor(getColor(if (online) R.color.status_online else R.color.status_offline))
        // Re-registers the fixes that onPause stopped while keeping points and sessionStart. The
        // gap is therefore bridged by a straight segment between the last fix before the pause and
        // the first one after it.
        if (tracking) requestUpdates()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
        // Only the listener is removed. tracking stays true, so a pause suspends the session
        // instead of ending it.
        if (tracking) {
            locationManager.removeUpdates(locationListener)
            binding.statusTracking.setText(R.string.status_tracking_paused)
        }
    }

    /**
     * Shows a short toast built from the custom layout. Callers that pass no icon get the warning
     * icon.
     */
    private fun showMessage(text: String, icon: Int = R.drawable.ic_warning) {
        val toast = ToastWithIconBinding.inflate(layoutInflater)
        toast.toastText.text = text
        toast.toastIcon.setImageResource(icon)
        @Suppress("DEPRECATION")
        Toast(this).apply { duration = Toast.LENGTH_SHORT; view = toast.root }.show()
    }

    private fun showMessage(text: Int, icon: Int = R.drawable.ic_warning) = showMessage(getString(text), icon)

    private fun hasLocationPermission() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    @SuppressLint("MissingPermission")
    private fun locateMe() {
        // Reads only the GPS provider's cached last fix and never waits for a new one. Without
        // permission, or with nothing cached, the user gets a message and the map does not move.
        val fix = if (hasLocationPermission()) locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) else null
        if (fix == null) return showMessage(R.string.msg_location_unavailable)
        binding.mapView.controller.setCenter(GeoPoint(fix.latitude, fix.longitude))
    }

    private fun addMarker(latitude: Double, longitude: Double, icon: Int): Marker {
        val marker = Marker(binding.mapView)
        marker.position = GeoPoint(latitude, longitude)
        marker.icon = ContextCompat.getDrawable(this, icon)
        binding.mapView.overlays.add(marker)
        binding.mapView.invalidate()
        return marker
    }

    /** Marks the training site and centres the map there, when its coordinates are known. */
    private fun showSite() {
        // Removing first keeps a single site marker. When getCoordinates returns null, siteMarker
        // becomes null and the map centre is left where it was.
        binding.mapView.overlays.remove(siteMarker)
        siteMarker = site.getCoordinates()?.let { (lat, lon) ->
            binding.mapView.controller.setCenter(GeoPoint(lat, lon))
            addMarker(lat, lon, R.drawable.ic_location)
        }
    }

    /** Draws the points as the one track on the map, in place of the track shown before. */
    private fun showTrack(trail: List<TrailPoint>) {
        // The guard covers the first call from onCreate. Later calls drop the old polyline so
        // exactly one track overlay remains.
        if (::track.isInitialized) binding.mapView.overlays.remove(track)
        val geoPoints = trail.map { GeoPoint(it.latitude, it.longitude) }
        track = Polyline(binding.mapView)
        track.outlinePaint.color = getColor(R.color.track_line_blue)
        track.setPoints(geoPoints)
        binding.mapView.overlays.add(track)
        if (geoPoints.isNotEmpty()) {
            // Centres on the middle of the trail's bounding box without changing zoom. An empty
            // trail leaves the centre alone.
            binding.mapView.controller.setCenter(BoundingBox.fromGeoPoints(geoPoints).centerWithDateLine)
        }
        binding.mapView.invalidate()
    }

    private fun showRoster(dogs: Boolean) {
        val names = if (dogs) roster.getDogs() else roster.getHandlers()
        val dialog = MaterialAlertDialogBuilder(this)
            .setTitle(if (dogs) R.string.title_dog_roster else R.string.title_trainer_roster)
            .setPositiveButton(R.string.action_add) { _, _ -> addToRoster(dogs) }
            .setNegativeButton(R.string.action_cancel, null)
        if (names.isEmpty()) {
            dialog.setMessage(R.string.msg_no_roster_entries)
        } else {
            // The row index maps straight into names. The choice becomes the active dog or handler
            // in profile, and the toast then names both active entries.
            dialog.setItems(names.toTypedArray()) { _, which ->
                if (dogs) profile.updateDogName(names[which]) else profile.updateHandlerName(names[which])
                val active = getString(R.string.msg_active_profile, profile.getDogName(), profile.getHandlerName())
                showMessage(active, if (dogs) R.drawable.ic_dog else R.drawable.ic_handler)
            }
        }
        dialog.show()
    }

    private fun addToRoster(dogs: Boolean) {
        val input = DialogProfileInputBinding.inflate(layoutInflater)
        MaterialAlertDialogBuilder(this)
            .setTitle(if (dogs) R.string.title_edit_dog else R.string.title_edit_handler)
            .setView(input.root)
            .setPositiveButton(R.string.action_save) { _, _ ->
                val name = input.inputField.text.toString()
                // A blank name is rejected here. Otherwise the add call's Boolean picks the
                // branch: the data tests show it is false for a name matching an existing one
                // after trimming and ignoring case. On success the roster dialog reopens with the
                // new entry listed.
                when {
                    name.isBlank() -> showMessage(R.string.msg_empty_name)
                    if (dogs) roster.addDog(name) else roster.addHandler(name) -> showRoster(dogs)
                    else -> showMessage(R.string.msg_roster_exists)
                }
            }
            .setNegativeButton(R.string.action_cancel, null)
            .show()
    }

    private fun showAddressDialog() {
        val input = DialogSetAddressBinding.inflate(layoutInflater)
        // Prefills the field with the saved address so it can be edited.
        input.inputAddress.setText(site.getAddress())
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.title_set_address)
            .setView(input.root)
            .setPositiveButton(R.string.action_save) { _, _ -> saveAddress(input.inputAddress.text.toString().trim()) }
            .setNegativeButton(R.string.action_cancel, null)
            .show()
    }

    private fun saveAddress(address: String) {
        // The caller trims the text, so whitespace-only input arrives here empty and is rejected
        // before any thread starts.
        if (address.isEmpty()) return showMessage(R.string.msg_address_required)
        // The platform's geocoder may block on the network, so it runs off the main thread.
        Thread {
            val found = geocodeAddress(this, address)
            // Preferences and views are touched only back on the UI thread.
            runOnUiThread {
                // The address is saved even when geocoding finds nothing. The site test shows that
                // saving null coordinates makes getCoordinates return null, so showSite then
                // removes the old marker and adds none.
                site.save(address, found?.latitude, found?.longitude)
                showSite()
                if (found == null) {
                    showMessage(R.string.msg_address_failed)
                } else {
                    showMessage(R.string.msg_address_saved, R.drawable.ic_location)
                }
            }
        }.start()
    }

    private fun toggleSession() {
        // Without permission, the answer to the request arrives in onRequestPermissionsResult,
        // which starts the session only if the permission was granted.
        when {
            tracking -> stopSession()
            hasLocationPermission() -> startSession()
            else -> ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION,
            )
        }
    }

    @Deprecated("Deprecated in ComponentActivity")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        @Suppress("DEPRECATION")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_LOCATION) return
        // The result arrays can be empty when the request is interrupted, and firstOrNull treats
        // that as a denial.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            startSession()
        } else {
            showMessage(R.string.msg_permission_required)
        }
    }

    private fun startSession() {
        tracking = true
        sessionStart = System.currentTimeMillis()
        // Clearing points and drawing an empty track before updates are requested keeps the
        // previous session's fixes out of this one.
        points.clear()
        showTrack(points)
        updateSessionButton()
        requestUpdates()
    }

    @SuppressLint("MissingPermission")
    private fun requestUpdates() {
        // A 1000 ms minimum interval with a 0 m minimum distance means a fix can be recorded about
        // once a second, even while standing still.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, UPDATE_INTERVAL_MS, 0f, locationListener)
        binding.statusTracking.setText(R.string.status_tracking_active)
    }

    private fun onFix(location: Location) {
        // location.time is the fix's own timestamp, not the moment it was delivered.
        points.add(TrailPoint(location.latitude, location.longitude, location.time))
        // Appends to the existing polyline instead of rebuilding the whole track on every fix.
        track.addPoint(GeoPoint(location.latitude, location.longitude))
        binding.mapView.invalidate()
    }

    private fun updateSessionButton() {
        binding.btnSessionToggle.setText(if (tracking) R.string.nav_stop_session else R.string.nav_start_session)
        binding.btnSessionToggle.setIconResource(if (tracking) R.drawable.ic_stop else R.drawable.ic_session)
    }

    private fun stopSession() {
        tracking = false
        locationManager.removeUpdates(locationListener)
        updateSessionButton()
        binding.statusTracking.setText(R.string.status_tracking_idle)
        val end = System.currentTimeMillis()
        // toList takes a copy, so the session that is saved keeps exactly this trail even if
        // points changes afterwards.
        val trail = points.toList()
        // The data tests show a one-point trail measures 0, and 0.01 degrees of longitude on the
        // equator measures about 1113 m.
        val distance = TrailMetrics.totalDistanceMeters(trail)
        val summary = DialogSessionSummaryBinding.inflate(layoutInflater)
        summary.textDistanceValue.text = TrailMetrics.formatDistance(distance)
        // Duration runs from start to stop on the wall clock and includes any paused time. For
        // example, 3,723,000 ms is formatted as "1h 02m 03s".
        summary.textDurationValue.text = TrailMetrics.formatDuration(end - sessionStart)
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.title_session_summary)
            .setView(summary.root)
            .setPositiveButton(R.string.action_save_session) { _, _ ->
                val note = summary.inputSessionNote.text?.toString()
                saveSession(
                    TrailSession(
                        UUID.randomUUID().toString(), profile.getDogName(), profile.getHandlerName(),
                        sessionStart, end, trail, distance, note,
                    ),
                )
            }
            .setNegativeButton(R.string.action_skip, null)
            .show()
    }

    /**
     * The data tests show that appending to a corrupt log throws JSONException and leaves the file
     * as it was. Both kinds of failure show the same message.
     */
    private fun saveSession(session: TrailSession) {
        try {
            storage.appendSession(session)
            showMessage(R.string.msg_session_saved, R.drawable.ic_session)
        } catch (e: IOException) {
            showMessage(R.string.msg_session_store_failure)
        } catch (e: JSONException) {
            showMessage(R.string.msg_session_store_failure)
        }
    }

    private fun logWaypoint() {
        // A waypoint reuses the latest recorded fix rather than taking a new reading. The marker
        // exists only on the map and is not stored in the session.
        val fix = points.lastOrNull()
        when {
            !tracking -> showMessage(R.string.msg_tracking_required)
            fix == null -> showMessage(R.string.msg_waypoint_no_fix)
            else -> {
                addMarker(fix.latitude, fix.longitude, R.drawable.ic_waypoint)
                showMessage(R.string.msg_waypoint_logged, R.drawable.ic_waypoint)
            }
        }
    }

    private fun formatDate(millis: Long): String =
        DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(millis))

    /**
     * Distances below 1000 m show in metres; for example, 1090 m appears as "1.09 km".
     */
    private fun sessionLabel(session: TrailSession) = getString(
        R.string.label_session_entry, formatDate(session.startTime), session.dogName, session.handlerName,
        TrailMetrics.formatDistance(session.distanceMeters),
    )

    private fun showHistory() {
        // The tests show this order puts the latest end time first, so a session that started
        // earlier can still be listed first.
        val sessions = storage.loadSessions().sortedWith(SessionHistoryComparator())
        val dialog = MaterialAlertDialogBuilder(this)
            .setTitle(R.string.title_session_history)
            .setNegativeButton(R.string.action_cancel, null)
        if (sessions.isEmpty()) {
            dialog.setMessage(R.string.msg_no_sessions)
        } else {
            // chosen starts at 0 to match the preselected row, so pressing Show without touching
            // the list shows the first, latest-ending session.
            var chosen = 0
            dialog.setSingleChoiceItems(sessions.map(::sessionLabel).toTypedArray(), chosen) { _, which -> chosen = which }
                .setPositiveButton(R.string.action_show_session) { _, _ -> showTrack(sessions[chosen].points) }
        }
        dialog.show()
    }

    private fun showShareOptions() {
        // Options are identified by their resource ids, so the branches below compare ids rather
        // than list positions.
        val options = listOf(R.string.option_share_latest, R.string.option_share_pick, R.string.option_share_log)
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.title_share_options)
            .setItems(options.map(::getString).toTypedArray()) { _, which ->
                val sessions = storage.loadSessions().sortedWith(ShareOptionsComparator())
                when {
                    options[which] == R.string.option_share_log -> shareLog()
                    sessions.isEmpty() -> showMessage(R.string.msg_no_sessions)
                    // After sorting, first is the session with the latest end time.
                    options[which] == R.string.option_share_latest -> shareSession(sessions.first())
                    else -> MaterialAlertDialogBuilder(this)
                        .setTitle(R.string.title_share_session)
                        .setItems(sessions.map(::sessionLabel).toTypedArray()) { _, index -> shareSession(sessions[index]) }
                        .show()
                }
            }
            .show()
    }

    private fun shareSession(session: TrailSession) {
        var text = getString(
            R.string.share_session_text, session.dogName, session.handlerName, formatDate(session.startTime),
            TrailMetrics.formatDistance(session.distanceMeters),
            TrailMetrics.formatDuration(session.endTime - session.startTime),
        )
        // A note, when present, is added on its own line after the summary text.
        session.note?.let { text += "\n" + getString(R.string.label_note, it) }
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_session_subject))
            .putExtra(Intent.EXTRA_TEXT, text)
        // Wrapping the send in a chooser puts the chooser title into EXTRA_TITLE, which the share
        // test reads back.
        share(Intent.createChooser(send, getString(R.string.share_session_chooser)))
    }

    private fun shareLog() {
        // The same cache file is rewritten on every share. The data tests show exportAllSessions
        // returns false when no session log exists yet.
        val file = File(cacheDir, "trail_sessions.json")
        if (!storage.exportAllSessions(file)) return showMessage(R.string.msg_log_missing)
        // The content URI, together with the read-grant flag below, lets the receiving app open
        // this private cache file.
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        share(
            Intent(Intent.ACTION_SEND)
                .setType("application/json")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_log_subject))
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.share_log_text))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
        )
    }

    /**
     * Starting an intent that no app can handle throws ActivityNotFoundException, which is turned
     * into a message instead of a crash.
     */
    private fun share(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showMessage(R.string.msg_share_failure)
        }
    }

    private fun showSettings() {
        val settings = DialogSettingsBinding.inflate(layoutInflater)
        // The dialog is shown first so that the listeners below can dismiss it.
        val dialog = MaterialAlertDialogBuilder(this).setTitle(R.string.nav_settings).setView(settings.root).show()
        // The checked state is set before the listener is attached, so setting it does not switch
        // the night mode.
        settings.switchNightMode.isChecked = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
        settings.switchNightMode.setOnCheckedChangeListener { _, night ->
            dialog.dismiss()
            AppCompatDelegate.setDefaultNightMode(
                if (night) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO,
            )
        }
        settings.btnClearData.setOnClickListener {
            dialog.dismiss()
            MaterialAlertDialogBuilder(this)
                .setMessage(R.string.msg_clear_data_prompt)
                .setPositiveButton(R.string.action_clear_all) { _, _ -> clearAllData() }
                .setNegativeButton(R.string.action_cancel, null)
                .show()
        }
    }

    private fun clearAllData() {
        roster.clear()
        profile.reset()
        site.clear()
        storage.clear()
        // Clearing every overlay removes the site marker, waypoints and track at once, and
        // siteMarker is reset to match. showTrack then rebuilds the live trail while a session
        // runs, so further fixes extend a fresh polyline.
        binding.mapView.overlays.clear()
        siteMarker = null
        showTrack(if (tracking) points else emptyList())
        showMessage(R.string.msg_data_cleared, R.drawable.ic_settings)
    }

    companion object {
        /**
         * Request code that onRequestPermissionsResult matches to recognise the answer to its own
         * location request.
         */
        private const val REQUEST_LOCATION = 1
        private const val UPDATE_INTERVAL_MS = 1000L
        /**
         * Zoom applied once in onCreate. Neither showSite nor showTrack changes it afterwards.
         */
        private const val DEFAULT_ZOOM = 3.0
    }
}
