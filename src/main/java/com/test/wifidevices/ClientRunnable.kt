package com.test.wifidevices

/**
 * Reads what the host sends, on the client.
 */
class ClientRunnable(private val activity: MainActivity, private val client: MainActivity.ClientClass) : Runnable {
    override fun run() {
        activity.updateReceivedMessage(client.inputStream)
    }
}
