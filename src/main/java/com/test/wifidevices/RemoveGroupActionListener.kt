/*
 * Answers WifiP2pManager.removeGroup. Success says the device is disconnected, on gray. Failure
 * shows the framework's reason code on red. Each outcome is also logged under the activity's tag.
 */
package com.test.wifidevices

import android.net.wifi.p2p.WifiP2pManager
import android.util.Log

/**
 * Reports the outcome of removeGroup on tvConnectionStatus.
 */
class RemoveGroupActionListener(private val activity: MainActivity) : WifiP2pManager.ActionListener {
    override fun onSuccess() {
        Log.d(activity.TAG, "Group removed")
        activity.binding.tvConnectionStatus.text = "Device disconnected"
        activity.binding.tvConnectionStatus.setBackgroundResource(R.color.gray)
    }

    override fun onFailure(reason: Int) {
        Log.d(activity.TAG, "Group removal failed: $reason")
        activity.binding.tvConnectionStatus.text = "Could not disconnect, reason: $reason"
        activity.binding.tvConnectionStatus.setBackgroundResource(R.color.red)
    }
}
