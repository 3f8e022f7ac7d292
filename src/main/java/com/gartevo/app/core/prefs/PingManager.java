/*
 * Measures how fast each host in a list accepts a TCP connection on port 80 and reports the hosts
 * ordered fastest first. The constructor fires onStart, then starts ten worker threads. Each
 * worker pulls hosts one at a time from the shared urls list through the synchronized getHost,
 * times a connect with a 1500 ms limit and stores each success through addResult. When a worker
 * finds the list empty it counts itself done, and the tenth to do so sorts the results and calls
 * onCompleted on its own thread.
 */
package com.gartevo.app.core.prefs;

import android.util.Log;

import com.gartevo.app.core.model.Ping;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PingManager {
    private PingManagerCallBack pingManagerCallBack;
    private int workCount = 0;
    private int threadSize = 10;
    private Ping fastestHost = new Ping();
    /**
     * getHost removes entries from this list, and it is the caller's list object, so that list
     * empties as the run proceeds.
     */
    List<URL> urls;
    private List<Ping> sortedHost = new ArrayList<>();
    private volatile boolean forceStop = false;

    /**
     * Collects one result; sorting happens once every worker has finished.
     */
    synchronized void addResult(Ping ping) {

        sortedHost.add(ping);

    }

    synchronized Ping getFastestHost() {
        return fastestHost;
    }

    /**
     * onStart runs on the caller's thread before any worker starts; onCompleted runs later on a
     * worker thread.
     */
    public PingManager(List<URL> host, final PingManagerCallBack pingManagerCallBack) {
        this.urls = host;
        this.pingManagerCallBack = pingManagerCallBack;
        pingManagerCallBack.onStart();
        for (int i = 0; i < threadSize; i++) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        URL urlItem = getHost();
                        if (urlItem == null) {
                            return;
                        }
                        try {
                            final long start = System.currentTimeMillis();
                            Socket socket = new Socket();
                            SocketAddress socketAddress = new InetSocketAddress(urlItem.getHost(), 80);
                            socket.connect(socketAddress, 1500);
                            socket.close();
                            final long end = System.currentTimeMillis();
                            Ping ping = new Ping();
                            ping.setHost(urlItem.getHost());
                            // Wall-clock time of the connect in milliseconds. Hosts that refuse or
                            // take longer than 1500 ms throw and are left out of the results.
                            ping.setCnt((int) (end - start));

                            addResult(ping);
                            Log.d("dnslog", "host: " + urlItem.getHost() + "  ping: " + (end - start));
                        } catch (Exception e) {
                            Log.d("dnslog", "host: " + urlItem.getHost() + e.toString());

                        }
                    }

                }
            }).start();
        }
    }

    /**
     * After this, getHost returns null to every worker, so they exit and, unless the run had
     * already finished, onCompleted is not called.
     */
    public void StopAll() {
        forceStop = true;
    }

    synchronized URL getHost() {
        if (forceStop) {
            return null;
        }
        if (urls.isEmpty()) {
            workCount++;
            // the last worker to run out of hosts sorts the results and reports them
            if (workCount == threadSize) {
                Collections.sort(sortedHost, new Comparator<Ping>() {
                    @Override
                    public int compare(Ping o1, Ping o2) {
                        // Ascending by cnt, so a 40 ms host sorts before a 120 ms one.
                        return o1.cnt == o2.cnt ? 0 : o1.cnt < o2.cnt ? -1 : 1;
                    }
                });

                Log.d("dnslog", "COMPLETE????????????????????????????????????????????: ");
                pingManagerCallBack.onCompleted(sortedHost);
            }
            return null;

        }
        // Hosts are handed out in list order, each to one worker only, because this method is
        // synchronized.
        URL url = urls.get(0);
        urls.remove(0);
        return url;
    }

    public interface PingManagerCallBack {
        void onStart();

        void onCompleted(List<Ping> host);
    }
}
