/*
 * Decodes only the bytes one read filled, in the default charset, and appends them as one chat
 * line.
 */
package com.test.wifidevices

/**
 * Shows a received chunk: only the first bytes of the buffer were read.
 */
class ReceiveRunnable(private val buffer: ByteArray, private val bytes: Int, private val activity: MainActivity) :
    Runnable {
    override fun run() {
        activity.appendMessage(String(buffer, 0, bytes))
    }
}
