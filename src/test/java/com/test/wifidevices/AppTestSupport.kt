/*
 * Helpers for tests that run on Robolectric's paused main looper. Work that is posted there, such
 * as radio answers or lines from reader threads, happens only when a test idles the looper.
 * waitFor keeps idling while other threads catch up.
 */
package com.test.wifidevices

import android.graphics.drawable.ColorDrawable
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pDeviceList
import android.os.Looper
import android.widget.TextView
import com.google.firebase.database.FirebaseDatabase
import com.test.wifidevices.shadows.ShadowWifiP2pRadio
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.Shadows.shadowOf

/** The stored username and the shared database outlive a test: each test starts without them. */
fun resetAppState() {
    MessageSession.getInstance()!!.updateValue(RuntimeEnvironment.getApplication(), "USERNAME", "")
    FirebaseDatabase.getInstance().getReference("users").setValue(null)
}

fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until the condition holds, for work that other threads post to it. */
fun waitFor(condition: () -> Boolean) {
    // 500 rounds of about 10 ms each give roughly five seconds before the test fails.
    repeat(500) {
        idle()
        if (condition()) return
        Thread.sleep(10)
    }
    fail("timed out")
}

/**
 * The cast holds only while ShadowWifiP2pRadio is the shadow in use for WifiP2pManager.
 */
fun radio(activity: MainActivity): ShadowWifiP2pRadio = Shadow.extract(activity.manager)

fun peers(vararg addressAndName: Pair<String, String>) = WifiP2pDeviceList(ArrayList(addressAndName.map { (address, name) ->
    WifiP2pDevice().apply { deviceAddress = address; deviceName = name }
}))

/**
 * Assumes the background is a plain ColorDrawable, as setBackgroundResource with a color resource
 * gives.
 */
fun backgroundColor(view: TextView) = (view.background as ColorDrawable).color

fun color(id: Int) = RuntimeEnvironment.getApplication().getColor(id)
