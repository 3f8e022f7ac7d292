/*
 * Robolectric tests that drive the settings screen the way a user would. They open it from the
 * main menu, check the network labels against simulated Wi-Fi, and add, edit and delete saved DNS
 * entries through the dialog. They also check the refusal toasts and the input filter, and rebuild
 * the database table through the upgrade path. The last test walks the location-permission flow
 * that reveals the Wi-Fi name. Every test starts from a fresh app via startApp, and the helpers
 * openSettings, onWifi, fill, add and permit are shared among them.
 */
package com.gartevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gartevo.app.AppTestBase;
import com.gartevo.app.core.model.Cons;
import com.gartevo.app.core.model.MyDB;
import com.gartevo.app.core.model.MyDatabaseHelper;
import com.gartevo.app.ui.Main.MainActivity;
import com.gartevo.app.ui.Setting.SettingActivity;

import dnc.dnsapp.dnschanger.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** The settings screen, opened from the main screen's menu. */
public class SettingsTest extends AppTestBase {

    private SettingActivity openSettings(MainActivity main) {
        menu(main, R.id.action_setting);
        return next(main);
    }

    /**
     * Changes the application-wide connectivity and Wi-Fi services, not one screen. A settings
     * screen that is already open only sees the change after a connectivity broadcast, which is
     * why showsNetworkAndStatus sends one.
     */
    private static void onWifi(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are detailed state, network type, subtype 0, available true and state, so
        // the active network reads as connected Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // COMPLETED marks the supplicant as fully associated, so the connection info counts as a
        // live Wi-Fi link.
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @Test
    public void showsNetworkAndStatus() {
        MainActivity main = startApp();
        SettingActivity settings = openSettings(main);
        assertEquals("Mobile", text(settings, R.id.tv_connectiontype));
        assertEquals("Not Connected", text(settings, R.id.tv_stats));
        assertEquals("Not Connected", text(settings, R.id.tv_provider));

        // Android reports "<unknown ssid>" when the app lacks location permission, so the screen
        // is expected to offer the permission tap instead of a name.
        onWifi("<unknown ssid>");
        settings.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals("Wifi", text(settings, R.id.tv_connectiontype));
        assertEquals("Tap to give permission", text(settings, R.id.tv_connectionname));

        // The status and provider are checked on a newly opened settings screen after
        // connect(main). Cloudflare is the provider that connection is expected to report.
        connect(main);
        settings = openSettings(main);
        assertEquals("Connected", text(settings, R.id.tv_stats));
        assertEquals("Cloudflare", text(settings, R.id.tv_provider));
    }

    /** Fills the add/edit dialog as a user types and taps Apply. */
    private static Dialog fill(String name, String dns1, String dns2) {
        // The dialog must already be open and the latest one; the caller opens it first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edt_name)).setText(name);
        // A null leaves the field as the dialog filled it: its placeholder when adding, or the
        // stored value when editing. refusesBadInput relies on this.
        if (dns1 != null) {
            ((EditText) dialog.findViewById(R.id.edt_dns1)).setText(dns1);
        }
        if (dns2 != null) {
            ((EditText) dialog.findViewById(R.id.edt_dns11)).setText(dns2);
        }
        click(dialog.findViewById(R.id.btn_apply));
        // Returned so the caller can tell the outcome: a closed dialog means Apply was accepted, a
        // dialog still showing means it was refused.
        return dialog;
    }

    private static void add(SettingActivity settings, String name, String dns1, String dns2) {
        View fab = settings.findViewById(R.id.fab);
        // With no saved entries the add card is shown instead of the fab. After that the fab takes
        // over, as the first and later calls in addsSavedDns show.
        click(fab.isShown() ? fab : settings.findViewById(R.id.cv_add));
        assertFalse(fill(name, dns1, dns2).isShowing());
    }

    @Test
    public void addsSavedDns() {
        MainActivity main = startApp();
        SettingActivity settings = openSettings(main);
        View addCard = settings.findViewById(R.id.cv_add);
        waitFor(addCard::isShown, 5000);

        // Three adds; the list must show them newest first: Lab at 0, Work at 1, Home at 2.
        add(settings, "Home", "192.168.1.1", null);
        add(settings, "Work", "10.0.0.53", "10.0.0.54");
        add(settings, "Lab", "172.16.0.1", null);
        RecyclerView list = rows(settings, R.id.rv_dnslist, 3);
        assertEquals("Lab", rowName(list, 0));
        assertEquals("Work", rowName(list, 1));
        assertEquals("Home", rowName(list, 2));
        assertEquals("10.0.0.54", rowText(list, 1, R.id.tv_secondary));
        // Home was added with no secondary, which the row shows as Cons.NOTSET.
        assertEquals(Cons.NOTSET, rowText(list, 2, R.id.tv_secondary));

        // Settings is finished so the tap goes to the main screen.
        settings.finish();
        click(main, R.id.rl_choosedns);
        Activity dnsList = next(main);
        // The chooser must show 10 rows in all, with the saved entries first in the same
        // newest-first order. The other seven rows are not checked.
        RecyclerView choices = rows(dnsList, R.id.rv_dnslist, 10);
        assertEquals("Lab", rowName(choices, 0));
        assertEquals("Home", rowName(choices, 2));
    }

    @Test
    public void refusesBadInput() {
        MainActivity main = startApp();
        SettingActivity settings = openSettings(main);
        add(settings, "Home", "192.168.1.1", null);
        rows(settings, R.id.rv_dnslist, 1);
        // The list is not empty, so the add dialog opens from the fab.
        click(settings, R.id.fab);

        // Only the name is typed, so DNS1 still holds placeholder text, and Apply must refuse it
        // as a bad primary address.
        assertTrue(fill("Mine", null, null).isShowing());
        assertEquals("DNS1 still holds its placeholder", Cons.DNS1WRONG, ShadowToast.getTextOfLatestToast());
        assertTrue(fill("", "1.1.1.2", null).isShowing());
        assertEquals(Cons.NAMEEMPTY, ShadowToast.getTextOfLatestToast());
        // "1.1.1" has three parts and is refused; "1.0.0" below is refused the same way for the
        // secondary.
        assertTrue(fill("Mine", "1.1.1", null).isShowing());
        assertEquals(Cons.DNS1WRONG, ShadowToast.getTextOfLatestToast());
        assertTrue(fill("Mine", "1.1.1.2", "1.0.0").isShowing());
        assertEquals(Cons.DNS2WRONG, ShadowToast.getTextOfLatestToast());
        assertTrue(fill("Home", "1.1.1.2", "1.0.0.2").isShowing());
        assertEquals(Cons.NAMEEXIST, ShadowToast.getTextOfLatestToast());
        // Refused as a duplicate name even though this test never saved "Google".
        assertTrue(fill("Google", "1.1.1.2", "1.0.0.2").isShowing());
        assertEquals(Cons.NAMEEXIST, ShadowToast.getTextOfLatestToast());

        // Each edit below is checked as a whole against the field's filter. "10.1" plus "0." gives
        // "10.10.", which is kept. "300" would make a part above 255, so it is dropped. "a" is not
        // a digit or dot, so it is dropped. ".1.2.3" would give "10.10..1.2.3" with an empty part,
        // so it is dropped too.
        EditText dns1 = ShadowDialog.getLatestDialog().findViewById(R.id.edt_dns1);
        dns1.setText("10.1");
        dns1.append("0.");
        dns1.append("300");
        dns1.append("a");
        dns1.append(".1.2.3");
        assertEquals("keystrokes that can't make an address are dropped", "10.10.", dns1.getText().toString());
        // None of the refused Apply taps saved anything, so only Home is stored.
        assertEquals(1, MyDB.getInstance(settings).selectRecords(0).size());
    }

    @Test
    public void editsSavedDns() {
        MainActivity main = startApp();
        SettingActivity settings = openSettings(main);
        add(settings, "Home", "192.168.1.1", null);
        add(settings, "Work", "10.0.0.53", "10.0.0.54");
        RecyclerView list = rows(settings, R.id.rv_dnslist, 2);

        // Row 1 is Home, the older entry, since the list is newest first.
        click(row(list, 1).findViewById(R.id.iv_edit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Home", ((EditText) dialog.findViewById(R.id.edt_name)).getText().toString());
        assertEquals("192.168.1.1", ((EditText) dialog.findViewById(R.id.edt_dns1)).getText().toString());
        // Home was saved with no secondary, so the field shows the dialog's DNS2 placeholder
        // string.
        assertEquals(settings.getString(R.string.dialog_add_dns2),
                ((EditText) dialog.findViewById(R.id.edt_dns11)).getText().toString());
        assertFalse(fill("Home 2", "192.168.1.2", "192.168.1.3").isShowing());

        // The list refreshes after the dialog closes, so the test waits. Home 2 must keep row 1
        // and Work must keep row 0, so an edit does not reorder entries.
        waitFor(() -> rowName(rows(settings, R.id.rv_dnslist, 2), 1).equals("Home 2"), 5000);
        assertEquals("192.168.1.2", rowText(list, 1, R.id.tv_primary));
        assertEquals("192.168.1.3", rowText(list, 1, R.id.tv_secondary));
        assertEquals("Work", rowName(list, 0));
    }

    @Test
    public void deletesSavedDns() {
        MainActivity main = startApp();
        SettingActivity settings = openSettings(main);
        add(settings, "Home", "192.168.1.1", null);
        add(settings, "Work", "10.0.0.53", null);

        // Row 0 is Work, the newest; the positive button of the confirmation dialog carries out
        // the delete.
        click(row(rows(settings, R.id.rv_dnslist, 2), 0).findViewById(R.id.iv_delete));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Home", rowName(rows(settings, R.id.rv_dnslist, 1), 0));

        click(row(rows(settings, R.id.rv_dnslist, 1), 0).findViewById(R.id.iv_delete));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Once the last entry is gone, the add card must return and the list must be hidden.
        View addCard = settings.findViewById(R.id.cv_add);
        waitFor(addCard::isShown, 5000);
        assertFalse(settings.findViewById(R.id.rv_dnslist).isShown());
    }

    @Test
    public void upgradeRebuildsSavedDnsTable() {
        MyDB db = MyDB.getInstance(RuntimeEnvironment.getApplication());
        // The helper and open database are private to MyDB, so they are reached by reflection.
        // onUpgrade is then called from version 1 to 2 directly. A following create and select
        // must still work, so the upgrade has to leave a usable saved-DNS table.
        MyDatabaseHelper helper = ReflectionHelpers.getField(db, "dbHelper");
        helper.onUpgrade(ReflectionHelpers.getField(db, "database"), 1, 2);
        db.createRecords("Home", "192.168.1.1", "", 0);
        assertEquals(1, db.selectRecords(0).size());
    }

    /** Taps the connection name and PERMIT on the rationale dialog. */
    private static void permit(SettingActivity settings) {
        click(settings, R.id.tv_connectionname);
        // The rationale dialog must appear before any system request is made.
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rationale.isShowing());
        click(rationale.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void asksLocationPermissionForWifiName() {
        // Wi-Fi is set before the app starts, so the first settings screen already sees HomeNet.
        onWifi("HomeNet");
        MainActivity main = startApp();
        SettingActivity settings = openSettings(main);

        permit(settings);
        String[] asked = shadowOf(settings).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        // A denial is simulated by calling the result callback directly with request code 1.
        settings.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});

        // After a denial, a second PERMIT tap must open the app's system details page for this
        // package through startActivityForResult instead of asking again.
        permit(settings);
        Intent appSettings = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals("the system won't ask again", Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.getAction());
        assertEquals("package:dnc.dnsapp.dnschanger", appSettings.getDataString());

        // Permission is granted while the user is away. The screen is then handed back
        // RESULT_CANCELED, and it must still recheck the permission and show the SSID, whatever
        // the result code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(settings).receiveResult(appSettings, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(text(settings, R.id.tv_connectionname).contains("HomeNet"));
    }
}
