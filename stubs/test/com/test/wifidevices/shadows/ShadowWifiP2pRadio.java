/*
 * Stand-in for the device's Wi-Fi Direct radio, as a Robolectric shadow of WifiP2pManager. It
 * adds what Robolectric's ShadowWifiP2pManager leaves to the real code, which throws there:
 * discoverPeers, requestPeers and setDeviceName; and it keeps the peer that connect was asked
 * for. Registered in robolectric.properties.
 */
package com.test.wifidevices.shadows;

import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.WifiP2pManager.ActionListener;
import android.net.wifi.p2p.WifiP2pManager.Channel;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiP2pManager;

@Implements(WifiP2pManager.class)
public class ShadowWifiP2pRadio extends ShadowWifiP2pManager {
    private static final int NO_FAILURE = -1;

    /**
     * Answers on the main looper whatever looper the channel was set up with; WifiP2pManager
     * answers on the channel's looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WifiP2pDeviceList peers = new WifiP2pDeviceList();
    private String deviceName;
    private String connectingTo;
    private int nextFailure = NO_FAILURE;

    /** The peers that the radio sees from now on. */
    public void setPeers(WifiP2pDeviceList peers) {
        this.peers = peers;
    }

    /** This device's name on Wi-Fi Direct, as last set. */
    public String getDeviceName() {
        return deviceName;
    }

    /** The address of the peer that connect was last asked for. */
    public String getConnectingTo() {
        return connectingTo;
    }

    /** The next discoverPeers or setDeviceName fails with this reason. */
    public void setNextFailure(int reason) {
        nextFailure = reason;
    }

    @Implementation
    protected void discoverPeers(Channel channel, ActionListener listener) {
        // Sends no peers-changed broadcast. On a device, discovery is followed by
        // WIFI_P2P_PEERS_CHANGED_ACTION as peers are found.
        answer(listener);
    }

    @Implementation
    protected void connect(Channel channel, WifiP2pConfig config, ActionListener listener) {
        connectingTo = config.deviceAddress;
        super.connect(channel, config, listener);
    }

    @Implementation
    protected void requestPeers(Channel channel, WifiP2pManager.PeerListListener listener) {
        WifiP2pDeviceList seen = new WifiP2pDeviceList(peers);
        handler.post(() -> listener.onPeersAvailable(seen));
    }

    @Implementation
    protected void setDeviceName(Channel channel, String devName, ActionListener listener) {
        if (nextFailure == NO_FAILURE) {
            deviceName = devName;
        }
        answer(listener);
    }

    private void answer(ActionListener listener) {
        int failure = nextFailure;
        nextFailure = NO_FAILURE;
        handler.post(() -> {
            if (failure == NO_FAILURE) {
                listener.onSuccess();
            } else {
                listener.onFailure(failure);
            }
        });
    }
}
