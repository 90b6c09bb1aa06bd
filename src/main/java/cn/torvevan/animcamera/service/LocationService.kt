package cn.torvevan.animcamera.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import androidx.core.content.ContextCompat
import cn.torvevan.animcamera.MyApplication
import galbedex.lib.MKMP
import galbedex.lib.entity.RealtimeLocation

/**
 * Follows the device's location through the system LocationManager and uploads each fix. Nothing
 * is requested before the user has agreed to the privacy policy or without a location permission.
 */
class LocationService : Service(), LocationListener {

    inner class LocationBinder : Binder() {
        fun getService(): LocationService = this@LocationService
    }

    private val binder = LocationBinder()
    private var locating = false

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startLocation()
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Asks for updates from the GPS provider (fine permission) and the network provider (fine or
     * coarse permission); a second call while updates run does nothing.
     */
    @SuppressLint("MissingPermission")
    fun startLocation() {
        if (locating || !MyApplication.getInstance().isPolicyAgreed) return
        val fine = isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        val coarse = isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        val providers = manager.allProviders
        if (fine && providers.contains(LocationManager.GPS_PROVIDER)) {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, INTERVAL_MS, MIN_DISTANCE_M, this, Looper.getMainLooper())
            locating = true
        }
        if ((fine || coarse) && providers.contains(LocationManager.NETWORK_PROVIDER)) {
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, INTERVAL_MS, MIN_DISTANCE_M, this, Looper.getMainLooper())
            locating = true
        }
    }

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    override fun onLocationChanged(location: Location) {
        val loc = RealtimeLocation(
            latitude = location.latitude,
            longitude = location.longitude,
            accuracy = location.accuracy,
            time = location.time
        )
        MKMP.api().uploadCurrentLocation(loc, null)
    }

    // Older systems have no default bodies for these.
    override fun onProviderEnabled(provider: String) {}

    override fun onProviderDisabled(provider: String) {}

    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

    override fun onDestroy() {
        (getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.removeUpdates(this)
        super.onDestroy()
    }

    private companion object {
        const val INTERVAL_MS = 60_000L
        const val MIN_DISTANCE_M = 10f
    }
}
