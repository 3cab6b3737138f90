/*
 * Feeds the client connection's input stream into the activity's read loop, so run returns only
 * once the peer closes or a read fails.
 */
package com.test.wifidevices

/**
 * Reads what the host sends, on the client.
 */
class ClientRunnable(private val activity: MainActivity, private val client: MainActivity.ClientClass) : Runnable {
    override fun run() {
        // The stream stays unset when the socket could not be opened; there is nothing to read then.
        val inputStream = runCatching { client.inputStream }.getOrNull() ?: return
        activity.updateReceivedMessage(inputStream)
    }
}
