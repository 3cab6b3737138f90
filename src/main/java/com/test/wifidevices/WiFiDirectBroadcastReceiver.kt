/*
 * Reacts to Wi-Fi P2P system broadcasts by logging each one and passing peer and connection events
 * on to MainActivity. A change in the peer list calls requestPeers with the activity's
 * peerListListener. A connected network calls requestConnectionInfo with its connectionListener,
 * and any other connection change sets the status text to "Not Connected". P2P state changes are
 * only logged.
 */
package com.test.wifidevices

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pManager
import android.util.Log

/**
 * A BroadcastReceiver that notifies of important wifi p2p events.
 */
class WiFiDirectBroadcastReceiver(
    private val manager: WifiP2pManager,
    private val channel: WifiP2pManager.Channel,
    private val activity: MainActivity
) : BroadcastReceiver() {
    val TAG = "WifiTest"

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION -> {
                Log.d(TAG, "WIFI_P2P_STATE_CHANGED_ACTION")
            }

            WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION -> {
                Log.d(TAG, "WIFI_P2P_THIS_DEVICE_CHANGED_ACTION")
                val wifiP2pDevice = intent.getParcelableExtra<WifiP2pDevice>(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE)
                // The !! assumes the broadcast always carries the device extra and throws if it is
                // missing.
                val myMac = wifiP2pDevice!!.deviceAddress
                Log.d(TAG, "Device WiFi P2p MAC Address: $myMac")
            }

            WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION -> {
                Log.d(TAG, "WIFI_P2P_PEERS_CHANGED_ACTION")
                // The updated peer list arrives later in the activity's listener, not in this
                // receiver.
                manager.requestPeers(channel, activity.peerListListener)
            }

            WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION -> {
                Log.d(TAG, "WIFI_P2P_CONNECTION_CHANGED_ACTION")
                val networkInfo =
                        intent.getParcelableExtra<NetworkInfo>(WifiP2pManager.EXTRA_NETWORK_INFO)

                // A null NetworkInfo is handled the same way as a disconnected one.
                if (networkInfo != null && networkInfo.isConnected) {
                    manager.requestConnectionInfo(channel, activity.connectionListener)
                } else {
                    activity.binding.tvConnectionStatus.text = "Not Connected"
                }
            }
        }
    }
}
