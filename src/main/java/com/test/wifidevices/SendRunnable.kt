/*
 * Encodes the message in the default charset and picks the stream by isHost. While that side's
 * connection object is still null nothing is sent, yet the message is still shown locally.
 */
package com.test.wifidevices

/**
 * Writes the typed message to the other device, through the server socket on the host and the
 * client socket elsewhere, and shows it in the own chat.
 */
class SendRunnable(private val msg: String, private val activity: MainActivity) : Runnable {
    override fun run() {
        val bytes = msg.toByteArray()
        if (activity.isHost) {
            activity.serverClass?.write(bytes)
        } else {
            activity.clientClass?.write(bytes)
        }
        activity.appendMessage(msg)
    }
}
