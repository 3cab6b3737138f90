/*
 * Renames this device on Wi-Fi Direct by finding WifiP2pManager's setDeviceName method at runtime
 * and invoking it with the caller's channel, the name and a listener that only logs the outcome.
 */
package com.test.wifidevices;

import android.net.wifi.p2p.WifiP2pManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Utils2 {

    public static final String TAG = "WifiTest";

    /**
     * Sets the Wi-Fi Direct device name through reflection on
     * WifiP2pManager.setDeviceName(), truncating it to 32 characters.
     */
    public static void setDeviceName(
            String newName,
            WifiP2pManager.Channel mChannel,
            WifiP2pManager mWifiP2pMgr) {

        // A 40-character name keeps only its first 32 characters; a null name throws here, outside
        // the try, so the exception reaches the caller.
        if (newName.length() > 32) {
            newName = newName.substring(0, 32);
        }

        try {
            Class<?> cls = WifiP2pManager.class;

            // The types must match the target signature exactly and in this order, or getMethod
            // throws NoSuchMethodException, which is caught below.
            Class[] paramTypes = {WifiP2pManager.Channel.class, String.class,
                    WifiP2pManager.ActionListener.class};

            Method setDeviceName = cls.getMethod("setDeviceName", paramTypes);
            setDeviceName.setAccessible(true);
            Object arglist[] = new Object[3];
            arglist[0] = mChannel;
            arglist[1] = newName;

            // The anonymous listener can capture only an effectively final variable, and newName
            // may have been reassigned above, hence this copy.
            String finalNewName = newName;
            arglist[2] = new WifiP2pManager.ActionListener() {
                @Override
                public void onSuccess() {
                    Log.d(TAG, "Wifi name successfully set to " + finalNewName);
                }

                @Override
                public void onFailure(int reason) {
                    Log.e(TAG, "Device name set failed: reason = " + reason);
                }
            };
            // The rename finishes later through the listener; an exception thrown inside
            // setDeviceName arrives here wrapped in InvocationTargetException.
            setDeviceName.invoke(mWifiP2pMgr, arglist);
        } catch (NoSuchMethodException |
                 IllegalAccessException |
                 InvocationTargetException |
                 IllegalArgumentException e
        ) {
            // Errors are only logged, so the caller gets no signal that the rename failed.
            Log.e(TAG, "Exception while trying to set device name.\n" + e.toString());
        }
    }
}
