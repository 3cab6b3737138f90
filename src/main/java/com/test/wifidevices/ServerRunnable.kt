package com.test.wifidevices

/**
 * Reads what the connected client sends, on the host.
 */
class ServerRunnable(private val activity: MainActivity, private val server: MainActivity.ServerClass) : Runnable {
    override fun run() {
        activity.updateReceivedMessage(server.inputStream)
    }
}
