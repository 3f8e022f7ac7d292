/*
 * Robolectric tests of the main screen as a user drives it: launch through the splash, pick a DNS
 * from the list, type addresses, and connect, switch and disconnect. Each test reads results back
 * from view texts, saved preferences, toasts, the VPN builder's DNS servers inside DnsService, and
 * the service's notification. AppTestBase resets the static state before each test.
 */
package com.gartevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gartevo.app.AppTestBase;
import com.gartevo.app.core.model.Cons;
import com.gartevo.app.core.model.DnsModel;
import com.gartevo.app.core.model.MyDB;
import com.gartevo.app.core.prefs.SharePreferencesUtils;
import com.gartevo.app.core.service.DnsService;
import com.gartevo.app.ui.Main.MainActivity;

import dnc.dnsapp.dnschanger.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MainScreenTest extends AppTestBase {

    @Test
    public void opensMainScreenAfterSplash() {
        MainActivity main = startApp();
        System.out.println("Main screen: DNS " + text(main, R.id.tv_currentdns) + " " + text(main, R.id.tv_dns11)
                + " / " + text(main, R.id.tv_dns12) + ", button " + text(main, R.id.btn_change));
        // With no saved choice, the screen shows the Cloudflare model that AppTestBase puts in
        // MainPresenter.dnsModel.
        assertEquals("Cloudflare", text(main, R.id.tv_currentdns));
        assertEquals("1.1.1.1", text(main, R.id.tv_dns11));
        assertEquals("1.0.0.1", text(main, R.id.tv_dns12));
        assertEquals("Connect", text(main, R.id.btn_change));
        // A launch with no earlier ad time records a new one within the last minute, and the
        // splash time is stored no earlier than that.
        long adsTime = SharePreferencesUtils.getInstance().getLong(main, Cons.ADSTIME);
        assertTrue(System.currentTimeMillis() - adsTime < 60000);
        assertTrue(SharePreferencesUtils.getInstance().getLong(main, Cons.SPLASHSCREENTIME) >= adsTime);

        // isOpenSplash stays true after the first launch, so this second screen starts nothing.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull("splash opens once per process", shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void startShowsLastChosenDnsAndSkipsRecentAd() {
        Context app = RuntimeEnvironment.getApplication();
        // An ad time one minute old falls inside the five-minute window, so the launch leaves it
        // unchanged.
        long adsTime = System.currentTimeMillis() - 60000;
        SharePreferencesUtils.getInstance().setLong(app, Cons.ADSTIME, adsTime);
        // An empty secondary is kept as it is and shows as an empty field.
        SharePreferencesUtils.getInstance().setDns(app, Cons.LASTDNSCHOOSEN, new DnsModel("Quad9", "9.9.9.9", ""));

        MainActivity main = startApp();
        assertEquals("Quad9", text(main, R.id.tv_currentdns));
        assertEquals("9.9.9.9", text(main, R.id.tv_dns11));
        assertEquals("", text(main, R.id.tv_dns12));
        assertEquals("an ad within five minutes is not tried again", adsTime,
                SharePreferencesUtils.getInstance().getLong(app, Cons.ADSTIME));
    }

    /** The user opens the DNS list from the main screen and taps the named entry. */
    private void choose(MainActivity main, String name, List<String> expectedNames) {
        click(main, R.id.rl_choosedns);
        // The list screen is the activity that main just started, built here as Android would
        // build it.
        Activity list = next(main);
        RecyclerView rows = rows(list, R.id.rv_dnslist, expectedNames.size());
        for (int i = 0; i < expectedNames.size(); i++) {
            assertEquals(expectedNames.get(i), rowName(rows, i));
        }
        click(row(rows, expectedNames.indexOf(name)));
        assertTrue(list.isFinishing());
        // Robolectric does not return results on its own, so the list's result code and intent are
        // handed to main by hand.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        idle();
    }

    private static final List<String> PRESETS_BUT_CLOUDFLARE = Arrays.asList("Google", "Quad9", "OpenDNS Home",
            "CleanBrowsing", "Verisign", "Alternate DNS", "AdGuard DNS");

    @Test
    public void choosesDnsFromList() {
        MainActivity main = startApp();
        // Custom entries are added after launch, so only the list screen reads them.
        MyDB.getInstance(main).createRecords("Home", "192.168.1.1", "", 0);
        MyDB.getInstance(main).createRecords("Work", "10.0.0.53", "10.0.0.54", 0);

        // Work, added second, comes before Home, and the presets follow without Cloudflare, the
        // DNS on screen.
        List<String> expected = new ArrayList<>(Arrays.asList("Work", "Home"));
        expected.addAll(PRESETS_BUT_CLOUDFLARE);
        choose(main, "Home", expected);
        assertEquals("Home", text(main, R.id.tv_currentdns));
        assertEquals("192.168.1.1", text(main, R.id.tv_dns11));
        assertEquals("", text(main, R.id.tv_dns12));
    }

    private static List<String> dnsServers(ServiceController<DnsService> service) {
        // Uses reflection to read the DNS server list held in the service's VPN builder
        // configuration; its entries compare equal to plain address strings.
        Object builder = ReflectionHelpers.getField(service.get(), "builder");
        return ReflectionHelpers.getField(ReflectionHelpers.getField(builder, "mConfig"), "dnsServers");
    }

    private static String notificationText() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first notification is read; the second connect below changes its text rather
        // than adding another.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        return notification.extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void connects() {
        MainActivity main = startApp();
        ServiceController<DnsService> service = connect(main);

        assertTrue(DnsService.runing);
        assertTrue(main.findViewById(R.id.iv_change).isActivated());
        assertEquals(Arrays.asList("1.1.1.1", "1.0.0.1"), dnsServers(service));
        assertEquals("Connected : Cloudflare", notificationText());

        // A CONNECT extra sent to the running service with start id 2 swaps the servers without
        // stopping it.
        service.withIntent(new Intent(main, DnsService.class)
                .putExtra(Cons.CONNECT, new DnsModel("Quad9", "9.9.9.9", ""))).startCommand(0, 2);
        assertTrue("a second connect keeps the worker running", DnsService.runing);
        assertEquals(Arrays.asList("9.9.9.9"), dnsServers(service));
        assertEquals("Connected : Quad9", notificationText());
    }

    @Test
    public void connectsWithTypedAddressesAndRefusesBadOnes() {
        MainActivity main = startApp();
        EditText dns1 = main.findViewById(R.id.tv_dns11);
        EditText dns2 = main.findViewById(R.id.tv_dns12);

        // Three parts fail the IPv4 check, as does an empty primary, and each refusal shows
        // DNS1WRONG.
        dns1.setText("1.2.3");
        toggle(main);
        assertEquals(Cons.DNS1WRONG, ShadowToast.getTextOfLatestToast());
        dns1.setText("");
        toggle(main);
        assertEquals(Cons.DNS1WRONG, ShadowToast.getTextOfLatestToast());
        dns1.setText("9.9.9.9");
        // 300 is above 255, so the secondary fails even though the primary passes.
        dns2.setText("149.112.112.300");
        toggle(main);
        assertEquals(Cons.DNS2WRONG, ShadowToast.getTextOfLatestToast());
        // None of the three refusals started DnsService.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // An empty secondary is allowed and leaves the VPN with the primary alone.
        dns2.setText("");
        ServiceController<DnsService> service = connect(main);
        assertEquals(Arrays.asList("9.9.9.9"), dnsServers(service));
    }

    @Test
    public void disconnects() {
        MainActivity main = startApp();
        ServiceController<DnsService> service = connect(main);

        // Toggling while connected asks for consent again and starts DnsService once more, this
        // time to stop it.
        toggle(main);
        runService(service);
        assertFalse(DnsService.runing);
        // The button text follows the service's DISCONNECTED broadcast, so the wait covers its
        // delivery.
        waitFor(() -> text(main, R.id.btn_change).equals("Connect"), 5000);
        assertFalse(main.findViewById(R.id.iv_change).isActivated());
    }

    @Test
    public void switchesDnsWhileConnected() {
        MainActivity main = startApp();
        ServiceController<DnsService> service = connect(main);

        choose(main, "Quad9", PRESETS_BUT_CLOUDFLARE);
        toggle(main);
        // The busy animation hides the button until the service's broadcast arrives.
        assertFalse("busy until the service answers", main.findViewById(R.id.btn_change).isShown());
        // One second of main-thread time lets the presenter start the service for the switch;
        // runService fails if no intent was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        runService(service);
        waitFor(() -> main.findViewById(R.id.btn_change).isShown(), 5000);

        assertTrue(DnsService.runing);
        assertEquals("Disconnect", text(main, R.id.btn_change));
        // Quad9's preset supplies both servers, replacing Cloudflare's two in the same builder.
        assertEquals(Arrays.asList("9.9.9.9", "149.112.112.112"), dnsServers(service));
        assertEquals("Connected : Quad9", notificationText());
    }
}
