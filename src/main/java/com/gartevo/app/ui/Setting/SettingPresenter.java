/*
 * Gathers the values for the settings screen and manages the custom DNS records stored in MyDB.
 * Connection name, connection type and service status are computed on the caller's thread and
 * pushed to the view at once. Loading the list, and each add, update or delete, starts a new
 * thread. That thread changes the database, re-reads every record selected with 0, stores the
 * result in listCustomDns and hands it to the view.
 */
package com.gartevo.app.ui.Setting;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.gartevo.app.core.model.Cons;
import com.gartevo.app.core.model.DnsModel;
import com.gartevo.app.core.model.MyDB;
import com.gartevo.app.core.prefs.NetworkUtils;
import com.gartevo.app.core.service.DnsService;
import com.gartevo.app.ui.Main.MainPresenter;

import java.util.List;

public class SettingPresenter implements SettingContract.Presenter {


    /**
     * Stays null until loadCustomDnsList finishes. The view may reverse it in place.
     */
    List<DnsModel> listCustomDns;
    /**
     * Set by attachView and cleared by detachView. Only the database threads, which may finish
     * after the screen closes, check it for null; attach before any call.
     */
    SettingContract.View mView;

    @Override
    public void attachView(SettingContract.View view) {
        mView = view;

    }

    @Override
    public void loadCustomDnsList(final Context context) {
        // Each call starts its own thread, so overlapping calls may deliver their lists in either
        // order. The view posts each delivery to the UI thread itself.
        Thread task = new Thread(new Runnable() {
            @Override
            public void run() {

                listCustomDns = MyDB.getInstance(context).selectRecords(0);
                if (mView != null) mView.showCustomDnsList(listCustomDns);


            }
        });

        task.start();
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void getStats(Context context) {

        // The running flag and the selected model are static fields of other classes. The model is
        // read only while the service is running.
        if (DnsService.runing) {
            DnsModel dnsModel = MainPresenter.dnsModel;

            mView.showStast(Cons.CONNECTED);
            mView.showProvider(dnsModel.getDnsName());

        } else {
            mView.showStast(Cons.DISCONNECTED);
            mView.showProvider(Cons.DISCONNECTED);
        }

    }

    @Override
    public void getConnectionType(Context context) {
        // NetworkUtils codes 0, 1 and 2 map to not connected, Wi-Fi and cellular. Any other code
        // leaves the label unchanged.
        int connType = NetworkUtils.getConnectivityStatus(context);

        switch (connType) {
            case 0:
                mView.showConnectionType(Cons.CONNECTIONTYPE_NOTCONNECT);

                break;
            case 1:
                mView.showConnectionType(Cons.CONNECTIONTYPE_WIFI);
                break;
            case 2:

                mView.showConnectionType(Cons.CONNECTIONTYPE_CELLULAR);


                break;
        }

    }

    @Override
    public void getConnectionName(Context context) {


        // Uses the same status codes as getConnectionType. Any other value sends nothing.
        int connType = NetworkUtils.getConnectivityStatus(context);
        switch (connType) {
            case 0:

                mView.showConnectionName(Cons.CONNECTIONTYPE_NOTCONNECT);


                break;
            case 1:
                String networkName;
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                networkName = wifiInfo.getSSID();
                // When the system hides the SSID, falls back to NetworkUtils.findSSIDForWifiInfo.
                // Both paths strip double quotes, so "\"Home\"" becomes Home.
                if (networkName.contains("<unknown ssid>"))
                    mView.showConnectionName(NetworkUtils.findSSIDForWifiInfo(wifiManager, wifiInfo).replaceAll("\"", ""));
                else
                    mView.showConnectionName(networkName.replaceAll("\"", ""));

                break;
            case 2:

                TelephonyManager manager = (TelephonyManager)
                        context.getSystemService(Context.TELEPHONY_SERVICE);

                // On cellular the mobile operator's name stands in for the network name.
                String carrierName = manager.getNetworkOperatorName();

                mView.showConnectionName(carrierName);


                break;
        }
    }

    @Override
    public void saveListCustomDns(final Context context, final DnsModel dnsModel) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Writes to the database, then re-reads the full list as update and delete do.
                MyDB.getInstance(context).createRecords(dnsModel.getDnsName(), dnsModel.getDnsPrimary(), dnsModel.getDnsSecondary(), 0);

                listCustomDns = MyDB.getInstance(context).selectRecords(0);
                if (mView != null) mView.showCustomDnsList(listCustomDns);
            }
        });
        thread.start();
    }

    @Override
    public void updateCustomDns(final SettingActivity settingActivity, final String oldDns, final DnsModel dnsModel) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // oldDns identifies the record to overwrite with the model's name and addresses.
                MyDB.getInstance(settingActivity).updateRecord(oldDns, dnsModel.getDnsName(), dnsModel.getDnsPrimary(), dnsModel.getDnsSecondary(), 0);
                listCustomDns = MyDB.getInstance(settingActivity).selectRecords(0);
                if (mView != null) mView.showCustomDnsList(listCustomDns);
            }
        });
        thread.start();
    }

    @Override
    public void deleteCustomDns(final SettingActivity settingActivity, final DnsModel dnsModel) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // The record to remove is chosen by MyDB from the model passed in.
                MyDB.getInstance(settingActivity).deleteRecord(dnsModel);
                listCustomDns = MyDB.getInstance(settingActivity).selectRecords(0);
                if (mView != null) mView.showCustomDnsList(listCustomDns);
            }
        });
        thread.start();
    }
}
