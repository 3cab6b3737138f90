/*
 * Answers WifiP2pManager.connect, whose success only means the request was accepted, so the status
 * says Connecting on gray. A failure shows the framework's reason code as a bare number on red.
 * Either way it names the device last tapped, not the stored name.
 */
package com.test.wifidevices

import android.net.wifi.p2p.WifiP2pManager
import android.util.Log

/**
 * Reports the outcome of connect on tvConnectionStatus, naming the device tapped in the list.
 */
class ConnectActionListener(private val activity: MainActivity) : WifiP2pManager.ActionListener {
    override fun onSuccess() {
        Log.d(activity.TAG, "Connect succeeded")
        activity.binding.tvConnectionStatus.text = "Connecting to ${activity.selectedDeviceName}"
        activity.binding.tvConnectionStatus.setBackgroundResource(R.color.gray)
    }

    override fun onFailure(reason: Int) {
        Log.d(activity.TAG, "Connect failed: $reason")
        activity.binding.tvConnectionStatus.text =
            "Could not connect to ${activity.selectedDeviceName}, reason: $reason"
        activity.binding.tvConnectionStatus.setBackgroundResource(R.color.red)
    }
}
