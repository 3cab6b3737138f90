/*
 * Drives MainActivity's Wi-Fi Direct side against ShadowWifiP2pRadio: discovery results on the
 * status line, peers merged with stored names, connecting, removing a group, receiver logging and
 * renaming the device. The radio posts its answers to the main looper, so each action is followed
 * by idle.
 */
package com.test.wifidevices

import android.Manifest
import android.content.Intent
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pManager
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WifiDirectTest {
    @Before
    fun setUp() = resetAppState()

    @Test
    fun discoverShowsSuccessOnGrayAndFailureOnRed() {
        val activity = launch()
        val status = activity.binding.tvConnectionStatus

        // No failure is queued, so the radio answers success.
        activity.binding.btnDiscover.performClick()
        idle()
        assertTrue(status.text.startsWith("Devices discovered successfully."))
        assertEquals(color(R.color.gray), backgroundColor(status))

        // Queued for one call only, since answer clears it; a later discover would succeed again.
        radio(activity).setNextFailure(WifiP2pManager.BUSY)
        activity.binding.btnDiscover.performClick()
        idle()
        assertTrue(status.text.startsWith("Device discover failure."))
        assertEquals(color(R.color.red), backgroundColor(status))
    }

    @Test
    fun peersListStoredNamesFirstAndTapConnects() {
        // Only bb has a stored name, so Phone B shows under it and moves ahead of Phone A.
        FirebaseDatabase.getInstance().getReference("users/bb").setValue(UserDetails("bb", "Ann"))
        val activity = launch()
        val listview = activity.binding.listview

        radio(activity).setPeers(peers("aa" to "Phone A", "bb" to "Phone B"))
        activity.sendBroadcast(Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION))
        idle()
        assertEquals(listOf("Ann", "Phone A"), (0 until listview.count).map { listview.getItemAtPosition(it) })

        // After that reordering, position 1 is Phone A. Connect therefore goes to aa, and the
        // status names the tapped device.
        listview.performItemClick(null, 1, 1)
        idle()
        assertEquals("aa", radio(activity).connectingTo)
        assertEquals("Connecting to Phone A", activity.binding.tvConnectionStatus.text.toString())

        radio(activity).setPeers(peers())
        activity.sendBroadcast(Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION))
        idle()
        assertEquals(0, listview.count)
        assertEquals("No Device Found", activity.binding.tvConnectionStatus.text.toString())
    }

    @Test
    fun disconnectRemovesTheGroup() {
        // Granted before launch, so the activity starts with location allowed instead of asking as
        // in the other tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = launch()
        // Gives the radio a current group. The status then comes from
        // RemoveGroupActionListener.onSuccess.
        radio(activity).setGroupInfo(activity.channel, WifiP2pGroup())

        activity.binding.btnDisconnect.performClick()
        idle()

        assertEquals("Device disconnected", activity.binding.tvConnectionStatus.text.toString())
    }

    @Test
    fun thisDeviceAndStateBroadcastsAreLogged() {
        val activity = launch()
        val me = WifiP2pDevice().apply { deviceAddress = "02:11:22:33:44:55" }

        activity.sendBroadcast(Intent(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION)
            .putExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE, me))
        activity.sendBroadcast(Intent(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION))
        // sendBroadcast delivers only on idle, so the log lines exist only after it.
        idle()

        val logged = ShadowLog.getLogsForTag("WifiTest").map { it.msg }
        assertTrue(logged.contains("Device WiFi P2p MAC Address: 02:11:22:33:44:55"))
        assertTrue(logged.contains("WIFI_P2P_STATE_CHANGED_ACTION"))
    }

    @Test
    fun deviceNameIsSetByReflection() {
        val activity = launch()

        // The toast follows the success answer that the radio posts, so it appears only after
        // idle.
        activity.setDeviceName("Ann's phone")
        idle()
        assertEquals("Device name changed to Ann's phone", ShadowToast.getTextOfLatestToast())
        assertEquals("Ann's phone", radio(activity).deviceName)

        // 40 characters come back as 32. ShadowWifiP2pRadio stores what it is given, so
        // Utils2.setDeviceName cuts the name before it reaches the radio.
        Utils2.setDeviceName("x".repeat(40), activity.channel, activity.manager)
        idle()
        assertEquals("x".repeat(32), radio(activity).deviceName)
    }
}
