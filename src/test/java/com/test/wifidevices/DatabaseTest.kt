/*
 * Checks how the app uses the shared users node. Launch keeps only entries with both fields. For a
 * host, tapping a peer opens a username dialog filled with the stored or device name, and what it
 * saves updates the list.
 */
package com.test.wifidevices

import android.content.Intent
import android.net.wifi.p2p.WifiP2pManager
import android.widget.Button
import android.widget.EditText
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private val users = FirebaseDatabase.getInstance().getReference("users")

    @Before
    fun setUp() = resetAppState()

    @Test
    fun launchLoadsCompleteUsers() {
        // The bb entry holds only a macAddress, so fbList must leave it out.
        users.setValue(mapOf("aa" to UserDetails("aa", "Ann"), "bb" to mapOf("macAddress" to "bb")))

        assertEquals(listOf(UserDetails("aa", "Ann")), launch().fbList)
    }

    @Test
    fun hostNamesATappedPeer() {
        users.setValue(mapOf("aa" to UserDetails("aa", "Ann")))
        val activity = launch()
        val listview = activity.binding.listview
        radio(activity).setPeers(peers("aa" to "Phone A", "bb" to "Phone B"))
        activity.sendBroadcast(Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION))
        idle()
        // For a host, a tap opens the naming dialog. Without isHost the same tap connects, as
        // WifiDirectTest checks.
        activity.isHost = true

        // Row 0 is the stored entry, since stored names come first, so the dialog starts from the
        // stored name.
        listview.performItemClick(null, 0, 0)
        assertEquals("Ann", ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.etUsername).text.toString())

        // Row 1 is bb, which has no stored name, so the dialog starts from its device name.
        listview.performItemClick(null, 1, 1)
        val dialog = ShadowDialog.getLatestDialog()
        val etUsername = dialog.findViewById<EditText>(R.id.etUsername)
        assertEquals("Phone B", etUsername.text.toString())
        etUsername.setText("")
        dialog.findViewById<Button>(R.id.btnContinue).performClick()
        assertEquals("Please enter username", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        etUsername.setText("Bob")
        dialog.findViewById<Button>(R.id.btnContinue).performClick()
        assertFalse(dialog.isShowing)
        assertEquals("Bob", MessageSession.getInstance()!!.getValue(activity, "USERNAME"))
        assertEquals(listOf(UserDetails("aa", "Ann"), UserDetails("bb", "Bob")), activity.fbList)
        assertEquals(listOf("Ann", "Bob"), (0 until listview.count).map { listview.getItemAtPosition(it) })

        // Renaming an entry that is already stored replaces its row in place rather than adding
        // one.
        listview.performItemClick(null, 0, 0)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.etUsername).setText("Amy")
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnContinue).performClick()
        assertEquals(listOf("Amy", "Bob"), (0 until listview.count).map { listview.getItemAtPosition(it) })
    }
}
