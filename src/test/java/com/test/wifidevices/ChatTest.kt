/*
 * Drives chat between activities in one process. Connection broadcasts are handed to the receiver
 * by hand, and a host and a client talk over loopback sockets. The read loop is checked against a
 * stream that ends and one that throws.
 */
package com.test.wifidevices

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.Socket

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    @Before
    fun setUp() = resetAppState()

    /**
     * With info, the radio keeps it for requestConnectionInfo and the intent carries a connected
     * NetworkInfo. With null, the intent carries no network extra at all.
     */
    private fun connectionChanged(activity: MainActivity, info: WifiP2pInfo?) {
        val intent = Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
        if (info != null) {
            radio(activity).setConnectionInfo(activity.channel, info)
            intent.putExtra(WifiP2pManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI_P2P, 0, true, NetworkInfo.State.CONNECTED))
        }
        // Calling onReceive directly runs it at once; idle then runs whatever it posted to the
        // main looper.
        activity.receiver!!.onReceive(activity, intent)
        idle()
    }

    private fun send(from: MainActivity, to: MainActivity, message: String) {
        from.binding.etTypedMessage.setText(message)
        from.binding.ivSend.performClick()
        // The sender shows its message at once. The receiver shows it only after its reader thread
        // posts it, hence the wait on both sides.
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
        // Retries while serverClass is still null or its listening socket is not yet set, since
        // either throws.
        waitFor { runCatching { host.serverClass!!.serverSocket }.isSuccess }
        // Sent before any client exists, so only the host shows it, which is why the client's list
        // lacks it at the end.
        host.binding.etTypedMessage.setText("Anyone there?")
        host.binding.ivSend.performClick()
        waitFor { shown(host) == listOf("Anyone there?") }
        // The loopback address lets the client's socket reach the host's server in this same
        // process.
        connectionChanged(client, WifiP2pInfo().apply { groupFormed = true; groupOwnerAddress = InetAddress.getLoopbackAddress() })
        waitFor { runCatching { host.serverClass!!.outputStream; client.clientClass!!.outputStream }.isSuccess }

        send(host, client, "Hello from the host")
        send(client, host, "Hello from the client")

        assertEquals(listOf("Anyone there?", "Hello from the host", "Hello from the client"), shown(host))
        assertEquals(shown(host).drop(1), shown(client))
    }

    @Test
    fun readingShowsEachChunkAndStopsWhenThePeerClosesOrTheReadFails() {
        val activity = launch()
        activity.socket = Socket()
        val failing = object : InputStream() {
            override fun read(): Int = throw IOException("connection reset")
        }
        // 1024 + 476 = 1500 bytes. The expected two chunks show that the loop reads at most 1024
        // bytes at a time.
        val longMessage = "a".repeat(1024) + "b".repeat(476)

        for (stream in listOf(ByteArrayInputStream(longMessage.toByteArray()), failing)) {
            // Each loop runs on a daemon thread, so one that never returns can't keep the JVM
            // alive. join allows it two seconds.
            val reader = Thread { activity.updateReceivedMessage(stream) }.apply { isDaemon = true; start() }
            reader.join(2000)
            assertFalse(reader.isAlive)
        }
        // Chunks reach llMessage through posts to the main looper, so they show only after idle.
        // The throwing stream adds none.
        idle()
        assertEquals(listOf("a".repeat(1024), "b".repeat(476)), shown(activity))
    }
}
