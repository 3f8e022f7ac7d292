/*
 * Runs a local VPN whose configuration is a private address plus the DNS servers of a chosen
 * DnsModel. Start intents carry the model. CONNECT starts a worker thread that builds the tunnel
 * and idles while runing is true, or rebuilds the tunnel if the worker already exists. RECONNECT
 * rebuilds the tunnel, and DISCONNECT clears runing so the worker exits. Status changes are
 * broadcast to the UI with the BROADCASTUI action, and a foreground notification shows the
 * connected name.
 */
package com.gartevo.app.core.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.gartevo.app.core.model.Cons;
import com.gartevo.app.core.model.DnsModel;
import com.gartevo.app.ui.Main.MainActivity;

import dnc.dnsapp.dnschanger.R;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class DnsService extends VpnService implements Runnable {
    /**
     * Static, so it is shared across instances. The worker loop checks it once a second, so a
     * disconnect takes effect within about a second.
     */
    public static volatile boolean  runing;
    private volatile Thread mThread;
    private ParcelFileDescriptor mInterface;
    private PendingIntent mConfigureIntent;
    VpnService.Builder builder;
    DnsModel  dnsModel;
    boolean isReconnect = false;

    public DnsService(){
    }
    @Override
    public void onCreate() {
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra(Cons.CONNECTED,true);
        // Tapping the notification opens MainActivity with the CONNECTED extra set to true.
        mConfigureIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void updateUI(String message){
        Intent inte = new Intent();
        inte.setAction(Cons.BROADCASTUI);
        inte.putExtra(Cons.MESSAGE,message);
        sendBroadcast(inte);
    }

    private void updateForegroundNotification(String status,String name) {
        // Start a foreground service
        final String NOTIFICATION_CHANNEL_ID = getPackageName();
        //config notification chanel
        String channelName = NOTIFICATION_CHANNEL_ID + "dnsservice";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
            chan.setLightColor(Color.BLUE);
            chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);

        }


        // build notification

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);


        Notification notification = notificationBuilder.setOngoing(true).setContentIntent(mConfigureIntent)
                .setContentTitle("DNS Changer").setColor(0x000000).setContentText("Connected : "+name)
                .setSmallIcon(R.drawable.ic_notification).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon)).build();

        startForeground(111112121, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts the sticky service; in that case nothing
        // is started or changed.
        if (intent == null ) return START_STICKY;
        if (intent.hasExtra(Cons.CONNECT)) {
            dnsModel = (DnsModel) intent.getSerializableExtra(Cons.CONNECT);
            if (mThread == null) {
                mThread = new Thread(this, "DnsService");
                runing = true;
                mThread.start();
            } else{
                // The worker is still running: keep it up and move the tunnel to this DNS.
                runing = true;
                configInterface();
                updateUI(Cons.CONNECTED);
            }

        }
        else if (intent.hasExtra(Cons.DISCONNECT)){
            // Only the flag is cleared; the worker's finally block closes the tunnel and drops the
            // foreground state.
            runing = false;
        }
        else if (intent.hasExtra(Cons.RECONNECT)){
            // Replaces the tunnel with one for the new model without starting a worker or changing
            // runing.
            dnsModel = (DnsModel) intent.getSerializableExtra(Cons.RECONNECT);
            configInterface();
            updateUI(Cons.RECONNECT);

        }

        return START_STICKY;
    }




    @Override
    public void onDestroy() {
        if (mThread != null) {
            // The interrupt wakes the sleep in run, which throws and ends in the finally block
            // that closes the tunnel.
            mThread.interrupt();
        }

        super.onDestroy();
    }
    private void configInterface(){
        builder = new Builder();
        builder.setSession("Dns Changer");

        // Add a network address to the VPN interface.
        String[] ip = new String[]{"10.0.0", "192.0.2", "198.51.100", "203.0.113", "192.168.50"};

        for (String i : ip) {
            try {
                builder.addAddress(i + ".1", 24);
                break;
            } catch (IllegalArgumentException e) {

            }
        }
        // Null or empty server strings are skipped, so a model with only a primary sets one DNS
        // server.
        if(!TextUtils.isEmpty(dnsModel.getDnsPrimary()))
            builder.addDnsServer(dnsModel.getDnsPrimary());
        if(!TextUtils.isEmpty(dnsModel.getDnsSecondary()))
            builder.addDnsServer(dnsModel.getDnsSecondary());

        // establish returns null when the app has not been granted VPN permission. A reconnect
        // replaces the tunnel, so the old one is closed.
        ParcelFileDescriptor old = mInterface;
        mInterface = builder.establish();
        if (old != null) {
            try {
                old.close();
            } catch (Exception e) {

            }
        }

        // Called on every configure and reconfigure, so the notification text follows the current
        // model's name.
        updateForegroundNotification(Cons.CONNECTED,dnsModel.getDnsName());
    }

    @Override
    public void run() {

        try {
            configInterface();
            updateUI(Cons.CONNECTED);
            // keep the VPN up until a disconnect request clears the flag
            while (runing) {
               Log.d("dnslog", "runing");
                Thread.sleep(1000);

            }
        } catch (Exception e) {
            Log.d("dnslog", e.toString());
        } finally {
            updateUI(Cons.DISCONNECTED);
            try {
                // Cleared so that a later CONNECT starts a new worker instead of only
                // reconfiguring.
                mThread = null;
                if (mInterface != null) {
                    mInterface.close();
                    mInterface = null;
                }
            } catch (Exception e) {

            }
            // On API 26 and above only the foreground state and notification are removed; the
            // service itself is not stopped here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true);
            } else {
                stopSelf();
            }
        }
    }
}
