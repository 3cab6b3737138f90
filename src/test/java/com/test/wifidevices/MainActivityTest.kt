/*
 * Checks what MainActivity takes from the system and hands to it across its lifecycle. The
 * greeting comes from the stored username, or from the Bluetooth adapter's name after a trip to
 * settings. The Wi-Fi icon tint follows WifiManager's state, and settings screens are opened for a
 * result. It also pins how the MAC address is read here and how generated bindings fail on a
 * layout that lacks a view.
 */
package com.test.wifidevices

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.wifi.WifiManager
import android.provider.Settings
import android.view.LayoutInflater
import com.test.wifidevices.databinding.ActivityChatBinding
import com.test.wifidevices.databinding.ActivityMainBinding
import com.test.wifidevices.databinding.LayoutAlertUsernameBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import java.net.NetworkInterface

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val wifiManager = app.getSystemService(Context.WIFI_SERVICE) as WifiManager

    @Before
    fun setUp() = resetAppState()

    @Test
    fun launchWelcomesRegistersTheReceiverAndAsksForLocation() {
        val activity = launch()

        // resetAppState leaves no stored name, so the greeting has no name part.
        assertEquals("Welcome", activity.binding.tvUsername.text.toString())
        assertTrue(shadowOf(activity).lastRequestedPermission.requestedPermissions
            .contains(Manifest.permission.ACCESS_FINE_LOCATION))
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver === activity.receiver })
        // Wi-Fi is on by default under Robolectric, which gives the teal tint; the next test turns
        // it off for gray.
        assertEquals(PorterDuffColorFilter(color(R.color.teal_700), PorterDuff.Mode.SRC_IN), activity.ivWifi.colorFilter)
    }

    @Test
    fun launchShowsTheStoredNameAndWifiOff() {
        MessageSession.getInstance()!!.updateValue(app, "USERNAME", "Ann")
        // Both are set before launch so that start-up reads them.
        wifiManager.isWifiEnabled = false

        val activity = launch()

        assertEquals("Welcome Ann", activity.binding.tvUsername.text.toString())
        assertEquals(PorterDuffColorFilter(color(R.color.gray), PorterDuff.Mode.SRC_IN), activity.ivWifi.colorFilter)
    }

    @Test
    fun wifiIconOpensTheInternetPanel() {
        val activity = launch()

        // nextStartedActivityForResult shows that the panel was started for a result, not with
        // plain startActivity.
        activity.ivWifi.performClick()

        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY,
            shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun changedDeviceNameIsStoredOnReturn() {
        // Built through the controller rather than launch, so the test can take the activity
        // through pause, stop, restart and resume.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()

        activity.binding.btnChangeName.performClick()
        assertEquals("Please change your device name", ShadowToast.getTextOfLatestToast())
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, shadowOf(activity).nextStartedActivityForResult.intent.action)

        // Plays the user renaming the device in settings. The activity reads the new name back
        // from the Bluetooth adapter on returning.
        BluetoothAdapter.getDefaultAdapter().name = "Ann's phone"
        // Returning from settings runs onRestart and onResume, so whichever of them reads the name
        // runs here.
        controller.pause().stop().restart().resume()

        assertEquals("Welcome Ann's phone", activity.binding.tvUsername.text.toString())
        assertEquals("Ann's phone", MessageSession.getInstance()!!.getValue(activity, "USERNAME"))
    }

    @Test
    fun macAddressComesFromWifiAndWlan0() {
        val activity = launch()
        val info = ShadowWifiInfo.newInstance()
        // getMacAddress reads the MAC of WifiManager's connection info, so the one set here comes
        // back.
        shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff")
        shadowOf(wifiManager).setConnectionInfo(info)

        assertEquals("aa:bb:cc:dd:ee:ff", activity.getMacAddress(activity))
        // No wlan0 interface exists in the test JVM, and getMacAddr then gives the fixed value
        // below.
        assertNull(NetworkInterface.getByName("wlan0"))
        assertEquals("02:00:00:00:00:00", activity.getMacAddr())
    }

    @Test
    fun bindingsBindTheirLayoutsAndNameAMissingView() {
        val inflater = LayoutInflater.from(launch())

        val main = ActivityMainBinding.inflate(inflater)
        val chat = ActivityChatBinding.inflate(inflater)
        val alert = LayoutAlertUsernameBinding.inflate(inflater)

        assertSame(main.tvUsername, main.root.findViewById(R.id.tvUsername))
        assertSame(chat.llMessage, chat.root.findViewById(R.id.llMessage))
        assertSame(alert.btnContinue, alert.root.findViewById(R.id.btnContinue))
        // Binding the chat layout's root as the main layout throws a NullPointerException naming a
        // missing view by its full resource name.
        val missing = assertThrows(NullPointerException::class.java) { ActivityMainBinding.bind(chat.root) }
        assertEquals("Missing required view with ID: com.test.wifidevices:id/btnChangeName", missing.message)
    }
}
