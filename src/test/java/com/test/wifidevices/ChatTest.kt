package com.test.wifidevices

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    @Before
    fun setUp() = resetAppState()

    private fun connectionChanged(activity: MainActivity, info: WifiP2pInfo?) {
        val intent = Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
        if (info != null) {
            radio(activity).setConnectionInfo(activity.channel, info)
            intent.putExtra(WifiP2pManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI_P2P, 0, true, NetworkInfo.State.CONNECTED))
        }
        activity.receiver!!.onReceive(activity, intent)
        idle()
    }

    private fun send(from: MainActivity, to: MainActivity, message: String) {
        from.binding.etTypedMessage.setText(message)
        from.binding.ivSend.performClick()
        waitFor { listOf(from, to).all { shown(it).lastOrNull() == message } }
    }

    private fun shown(activity: MainActivity) = (0 until activity.llMessage.childCount).map { (activity.llMessage.getChildAt(it) as TextView).text.toString() }

    @Test
    fun withoutConnectionShowsNotConnected() {
        val activity = launch()
        activity.binding.tvConnectionStatus.text = ""

        connectionChanged(activity, null)

        assertEquals("Not Connected", activity.binding.tvConnectionStatus.text.toString())
    }

    @Test
    fun hostAndClientChatOverTheGroup() {
        val host = launch()
        val client = launch()

        connectionChanged(host, WifiP2pInfo().apply { groupFormed = true; isGroupOwner = true })
        assertEquals("You are the Host. Please click on any device to change visible device name.",
            host.binding.tvConnectionStatus.text.toString())
        assertEquals(color(R.color.green), backgroundColor(host.binding.tvConnectionStatus))
        waitFor { runCatching { host.serverClass!!.serverSocket }.isSuccess }
        connectionChanged(client, WifiP2pInfo().apply { groupFormed = true; groupOwnerAddress = InetAddress.getLoopbackAddress() })
        waitFor { runCatching { host.serverClass!!.outputStream; client.clientClass!!.outputStream }.isSuccess }

        send(host, client, "Hello from the host")
        send(client, host, "Hello from the client")

        assertEquals(listOf("Hello from the host", "Hello from the client"), shown(host))
        assertEquals(shown(host), shown(client))
    }
}
