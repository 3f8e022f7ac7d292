package com.gartevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartevo.app.core.model.DnsModel;
import com.gartevo.app.core.model.MyDB;
import com.gartevo.app.core.service.DnsService;
import com.gartevo.app.ui.Main.MainActivity;
import com.gartevo.app.ui.Main.MainPresenter;
import com.gartevo.app.ui.custom.CustomDialogClass;
import com.gartevo.app.ui.custom.DeleteDialog;

import dnc.dnsapp.dnschanger.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as Android does and taps through it. The app keeps state in statics (one process
 * per app on a phone), so each test begins as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void newProcess() {
        MainActivity.isOpenSplash = false;
        MainActivity.active = false;
        MainPresenter.dnsModel = new DnsModel("Cloudflare", "1.1.1.1", "1.0.0.1");
        MainPresenter.oldDnsModel = new DnsModel();
        DnsService.runing = false;
        MyDB db = ReflectionHelpers.getStaticField(MyDB.class, "mInstance");
        if (db != null) {
            ((SQLiteDatabase) ReflectionHelpers.getField(db, "database")).close();
        }
        ReflectionHelpers.setStaticField(MyDB.class, "mInstance", null);
    }

    @After
    public void endProcess() throws InterruptedException {
        CustomDialogClass.getInstance().dismiss();
        DeleteDialog.getInstance().dismiss();
        if (DnsService.runing) {
            DnsService.runing = false;
            Thread.sleep(1200); // the service's loop polls the flag once a second
        }
        idle();
    }

    /** The launcher activity of the manifest, with the splash it opens run to its end. */
    protected MainActivity startApp() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        MainActivity main = (MainActivity) Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        Activity splash = next(main);
        waitFor(splash::isFinishing, 10000);
        return main;
    }

    /** Builds and starts the activity that {@code from} started last. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return (T) Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Clicks and lets the main thread run, as ButterKnife's debounce needs between taps. */
    protected static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    /** Picks an entry of the activity's options menu. */
    protected static void menu(Activity activity, int id) {
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertTrue(activity.onOptionsItemSelected(menu.findItem(id)));
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread in steps while background threads work, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a RecyclerView to show rows and lays them out. */
    protected static RecyclerView rows(Activity activity, int id, int count) {
        RecyclerView list = activity.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count, 5000);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    protected static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    protected static String rowName(RecyclerView list, int position) {
        return rowText(list, position, R.id.tv_name);
    }

    /** The user taps the toggle and accepts Android's VPN consent screen. */
    protected static void toggle(MainActivity main) {
        click(main, R.id.btn_change);
        ShadowActivity.IntentForResult consent = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("no VPN consent asked", consent);
        shadowOf(main).receiveResult(consent.intent, Activity.RESULT_OK, null);
        idle();
    }

    /** Runs DnsService from the intent the app started last, as Android would. */
    protected static ServiceController<DnsService> runService(ServiceController<DnsService> service) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("DnsService not started", intent);
        assertEquals(DnsService.class.getName(), intent.getComponent().getClassName());
        if (service == null) {
            service = Robolectric.buildService(DnsService.class, intent).create();
        }
        return service.withIntent(intent).startCommand(0, 1);
    }

    /** Connects to the DNS on screen: consent, the presenter's 3 s wait, then the service. */
    protected static ServiceController<DnsService> connect(MainActivity main) {
        toggle(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ServiceController<DnsService> service = runService(null);
        waitFor(() -> text(main, R.id.btn_change).equals("Disconnect"), 5000);
        return service;
    }
}
