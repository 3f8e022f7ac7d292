/*
 * Static Android networking helpers with no state kept between calls. One strictly checks dotted
 * IPv4 text, one maps the active network to 0, 1 or 2, and one finds the SSID for a Wi-Fi
 * connection, preferring the saved configuration's name.
 */
package com.gartevo.app.core.prefs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public class NetworkUtils {

    /**
     * A dotted IPv4 address: four parts, each 0 to 255.
     */
    public static boolean validIP(String ip) {
        if (ip == null || !ip.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            return false;
        }
        for (String part : ip.split("\\.")) {
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    /**
     * 0 not connected, 1 Wi-Fi, 2 mobile.
     */
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network, one not yet connected, or a connected type other than Wi-Fi or mobile
        // all end at 0.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * The SSID of the configured network whose id is the WifiInfo's; the WifiInfo's own SSID when
     * none matches.
     */
    public static String findSSIDForWifiInfo(WifiManager manager, WifiInfo wifiInfo) {
        List<WifiConfiguration> listOfConfigurations = manager.getConfiguredNetworks();
        // getConfiguredNetworks may return null, and then the WifiInfo's own SSID is used.
        if (listOfConfigurations != null) {
            for (WifiConfiguration configuration : listOfConfigurations) {
                if (configuration.networkId == wifiInfo.getNetworkId()) {
                    return configuration.SSID;
                }
            }
        }
        return wifiInfo.getSSID();
    }
}
