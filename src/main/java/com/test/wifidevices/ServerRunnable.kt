/*
 * Feeds the server side's input stream into the activity's read loop, so run returns only once the
 * client closes or a read fails.
 */
package com.test.wifidevices

/**
 * Reads what the connected client sends, on the host.
 */
class ServerRunnable(private val activity: MainActivity, private val server: MainActivity.ServerClass) : Runnable {
    override fun run() {
        // The stream stays unset when the socket could not be opened; there is nothing to read then.
        val inputStream = runCatching { server.inputStream }.getOrNull() ?: return
        activity.updateReceivedMessage(inputStream)
    }
}
