/*
 * Robolectric tests of four options-menu entries on the main screen. Fake apps registered in the
 * shadow package manager give the share and contact intents somewhere to resolve. Each test picks
 * the entry through AppTestBase.menu and checks the intent the screen started or the dialog it
 * showed.
 */
package com.gartevo.app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.gartevo.app.AppTestBase;
import com.gartevo.app.ui.Main.MainActivity;

import dnc.dnsapp.dnschanger.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen's menu entries: share, rate, contact and the privacy policy. */
public class MenuTest extends AppTestBase {

    /** Installs an app on the device that takes ACTION_SEND of the given type. */
    private static void installSender(MainActivity main, String packageName, String activityName, String type)
            throws Exception {
        // The filter and the query intent share the action and MIME type, so a query for
        // ACTION_SEND of that type returns this app.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType(type);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = activityName;
        info.filter = filter;
        Intent send = new Intent(Intent.ACTION_SEND).setType(type);
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(send, info);
    }

    @Test
    public void sharesStoreLink() throws Exception {
        MainActivity main = startApp();
        installSender(main, "org.example.messenger", "org.example.messenger.Share", "text/plain");

        // menu inflates menu_main into a fake menu and selects the item, as a tap would.
        menu(main, R.id.action_share);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the store page URL for the app's own package id.
        assertEquals("https://play.google.com/store/apps/details?id=dnc.dnsapp.dnschanger",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void opensStorePage() {
        MainActivity main = startApp();
        menu(main, R.id.action_rate);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens the market URI for the same package id instead of a web page.
        assertEquals("market://details?id=dnc.dnsapp.dnschanger", rate.getDataString());
    }

    @Test
    public void mailsFeedbackThroughGmail() throws Exception {
        MainActivity main = startApp();
        installSender(main, "org.example.mail", "org.example.mail.Compose", "text/html");
        // Two text/html handlers are installed, the other one first, so the assertion shows that
        // the contact entry picks its package by name, not by first match.
        installSender(main, "com.google.android.gm", "com.google.android.gm.ComposeActivityGmail", "text/html");

        menu(main, R.id.action_contact);
        Intent email = shadowOf(main).getNextStartedActivity();
        assertEquals("com.google.android.gm", email.getComponent().getPackageName());
        assertEquals("Suggestion for developer team", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertArrayEquals(new String[]{"feedback@contact.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void showsPolicy() {
        MainActivity main = startApp();
        menu(main, R.id.action_policy);
        AlertDialog policy = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message view holds the policy_text string.
        assertTrue(policy.isShowing());
        assertEquals(main.getString(R.string.policy_text),
                ((TextView) policy.findViewById(android.R.id.message)).getText().toString());
        // Tapping the positive button closes the dialog.
        click(policy.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(policy.isShowing());
    }
}
