/*
 * Robolectric tests of the speed-test screen, opened from the main menu. They run against the
 * local SpeedTestServer on port 80, started inside the test. Each test that starts the server
 * stops it in a finally block so the port is free for the next one. The tests cover a full run
 * from the Go button, a run handed straight to the presenter with one loopback host, and a run
 * with nothing listening.
 */
package com.gartevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gartevo.app.AppTestBase;
import com.gartevo.app.core.model.Ping;
import com.gartevo.app.ui.Main.MainActivity;
import com.gartevo.app.ui.SpeedTest.SpeedTestActivity;
import com.gartevo.app.ui.SpeedTest.SpeedTestPresenter;

import dnc.dnsapp.dnschanger.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import speedtest.SpeedTestServer;

/** The speed test against the stand-in server that ServerList.json points at (port 80 here). */
public class SpeedTestScreenTest extends AppTestBase {

    private SpeedTestActivity openSpeedTest() {
        MainActivity main = startApp();
        menu(main, R.id.action_speedtest);
        return next(main);
    }

    private SpeedTestActivity tapGo() {
        SpeedTestActivity speedTest = openSpeedTest();
        click(speedTest, R.id.iv_go);
        return speedTest;
    }

    private static double mbps(SpeedTestActivity activity, int id) {
        // The speed text may use a comma as the decimal mark, depending on the locale. For
        // example, "12,5" becomes 12.5 before parsing.
        return Double.parseDouble(text(activity, id).replace(',', '.'));
    }

    @Test
    public void measuresDownloadThenUpload() throws Exception {
        SpeedTestServer server = SpeedTestServer.start(80);
        try {
            SpeedTestActivity speedTest = tapGo();
            View meter = speedTest.findViewById(R.id.rl_meter);
            // Order of the run: the meter appears, then the download value, then the upload value,
            // and finally Go returns. The 30 s limits cover the paced transfers.
            waitFor(meter::isShown, 5000);
            waitFor(() -> !text(speedTest, R.id.tv_downloadspeed).isEmpty(), 30000);
            waitFor(() -> !text(speedTest, R.id.tv_uploadspeed).isEmpty(), 30000);
            View go = speedTest.findViewById(R.id.iv_go);
            waitFor(go::isShown, 30000);

            assertTrue(text(speedTest, R.id.tv_downloadspeed), mbps(speedTest, R.id.tv_downloadspeed) > 0);
            assertTrue(text(speedTest, R.id.tv_uploadspeed), mbps(speedTest, R.id.tv_uploadspeed) > 0);
            // When a run ends, the meter is hidden again with INVISIBLE, so it keeps its space in
            // the layout.
            assertEquals(View.INVISIBLE, meter.getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void uploadsToTheServerThatWasDownloadedFrom() throws Exception {
        SpeedTestServer server = SpeedTestServer.start(80);
        try {
            SpeedTestActivity speedTest = openSpeedTest();
            Ping only = new Ping();
            only.setHost("127.0.0.1");
            List<Ping> pings = new ArrayList<>();
            pings.add(only);
            // The Go button is bypassed by calling the private presenter, reached by reflection,
            // with a one-item list whose only host is 127.0.0.1. An upload result must follow a
            // positive download from that same host.
            SpeedTestPresenter presenter = ReflectionHelpers.getField(speedTest, "mPresenter");
            presenter.onGoClick(pings);
            waitFor(() -> !text(speedTest, R.id.tv_uploadspeed).isEmpty(), 30000);
            assertTrue(text(speedTest, R.id.tv_downloadspeed), mbps(speedTest, R.id.tv_downloadspeed) > 0);
        } finally {
            server.stop();
        }
    }

    @Test
    public void givesGoBackWithNoReachableServer() {
        // No server is started here, so nothing answers on port 80. Go must come back within 10 s,
        // with the prepare view and the meter both hidden.
        SpeedTestActivity speedTest = tapGo();
        View go = speedTest.findViewById(R.id.iv_go);
        waitFor(go::isShown, 10000);
        assertEquals(View.INVISIBLE, speedTest.findViewById(R.id.iv_prepare).getVisibility());
        assertEquals(View.INVISIBLE, speedTest.findViewById(R.id.rl_meter).getVisibility());
    }
}
