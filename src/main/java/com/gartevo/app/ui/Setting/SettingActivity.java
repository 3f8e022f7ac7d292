/*
 * Shows the settings screen: the current connection name and type, whether the DNS service is
 * connected and to which provider, and the user's custom DNS entries. onCreate binds the views,
 * builds the presenter and prepares a connectivity receiver, then asks the presenter for each
 * value. The presenter answers through the show* callbacks; the list callback runs on a background
 * thread. onApply, onUpdate and onDAccept forward add, edit and delete requests to the presenter,
 * which rewrites the database and pushes back the reloaded list. Tapping the connection name
 * starts a location-permission flow that ends by re-reading the Wi-Fi SSID.
 */
package com.gartevo.app.ui.Setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gartevo.app.core.model.DnsCustomModelAdapter;
import com.gartevo.app.core.model.DnsModel;
import com.gartevo.app.ui.custom.CustomDialogClass;
import com.gartevo.app.ui.custom.DeleteDialog;

import dnc.dnsapp.dnschanger.R;

import java.util.Collections;
import java.util.List;

import pt.content.library.ads.AdsHelper;

public class SettingActivity extends AppCompatActivity implements SettingContract.View, CustomDialogClass.dialodListener, DeleteDialog.dialodListener {


    /**
     * Request code for the app-details settings screen. onActivityResult matches it to retry
     * reading the connection name after the user returns.
     */
    private static final int REQUEST_SETTING = 1111;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.cv_add)
    CardView cvAdd;
    @BindView(R.id.rv_dnslist)
    RecyclerView rvDnslist;
    @BindView(R.id.tv_connectiontype)
    TextView tvConnectiontype;
    @BindView(R.id.tv_connectionname)
    TextView tvConnectionname;
    @BindView(R.id.tv_11)
    TextView tv11;
    @BindView(R.id.tv_stats)
    TextView tvStats;
    @BindView(R.id.tv_33)
    TextView tv33;
    @BindView(R.id.tv_22)
    TextView tv22;
    @BindView(R.id.tv_provider)
    TextView tvProvider;
    @BindView(R.id.tv_44)
    TextView tv44;
    @BindView(R.id.tv_custom)
    TextView tvCustom;
    @BindView(R.id.tv_youcanadd)
    TextView tvYoucanadd;
    @BindView(R.id.ll_ads)
    LinearLayout llAds;


    /**
     * Replaced by a new adapter every time a non-empty list arrives.
     */
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Last list received from the presenter. showCustomDnsList reverses this same object in place.
     */
    List<DnsModel> dnsModels;

    /**
     * Created before initData runs, because initData and the connectivity receiver both call into
     * it.
     */
    SettingPresenter mPresenter;

    /**
     * Loads the banner into llAds and is released in onDestroy.
     */
    AdsHelper adsHelper = new AdsHelper();
    /**
     * Request code passed to requestPermissions and checked in onRequestPermissionsResult.
     */
    private static final int LOCATION = 1;
    /**
     * Created in initEvent, registered in onResume and unregistered in onStop.
     */
    private BroadcastReceiver connectionBroadcast;
    IntentFilter filter = new IntentFilter();
    /**
     * Starts true, so the first PERMIT tap shows the system permission dialog. It becomes false
     * once a denial reports that no rationale should be shown. From then on PERMIT opens the app's
     * details settings instead.
     */
    boolean showRationale = true;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == LOCATION) {
            // On grant, simulates a tap on the name so onViewClicked() re-checks the permission
            // and reads the SSID.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                tvConnectionname.performClick();
            } else {
                // On denial, records for each denied permission whether the system would still
                // show its dialog. False means further requests would not prompt, so the next
                // PERMIT goes to settings.
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        showRationale = shouldShowRequestPermissionRationale(permission);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the settings page re-runs the click handler. It reads the SSID if
        // permission was granted there and shows the dialog again otherwise.
        if (requestCode == REQUEST_SETTING) {
            tvConnectionname.performClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must run before initUI, which styles the bound text views.
        ButterKnife.bind(this);

        initUI();
        // The presenter must exist before initData, which calls it directly.
        initPresenter();

        initEvent();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();


        // While registered, each connectivity or Wi-Fi state broadcast refreshes the name and
        // type. The filter's actions are added in initEvent.
        registerReceiver(connectionBroadcast, filter);

    }

    private void initData() {

        // On a load error the ad container is set to GONE so it takes no space.
        adsHelper.loadAds(this, llAds, "banner_setting", new AdsHelper.AdsCallback() {
            @Override
            public void onError(Context context, String adType, String adUnitId, String message, int code, int line) {
                super.onError(context, adType, adUnitId, message, code, line);


                llAds.setVisibility(View.GONE);
            }

            @Override
            public void onLoaded(Context context, String adType, String adUnitId, String adFlag, int priority) {
                super.onLoaded(context, adType, adUnitId, adFlag, priority);
                Log.d("ICT_FragmentMenuOption", "onLoaded: main");
            }
        });

        // Name, type and stats are delivered synchronously on this thread. The custom list arrives
        // later from a presenter thread.
        mPresenter.getConnectionName(SettingActivity.this);

        mPresenter.getConnectionType(SettingActivity.this);

        mPresenter.getStats(SettingActivity.this);
        mPresenter.loadCustomDnsList(SettingActivity.this);
    }

    private void initEvent() {

        connectionBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the name and type are refreshed here. Stats and the custom list keep their
                // earlier values.
                mPresenter.getConnectionName(context);
                mPresenter.getConnectionType(context);


            }
        };
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onResume.
        unregisterReceiver(connectionBroadcast);
    }

    private void initPresenter() {
        mPresenter = new SettingPresenter();
        mPresenter.attachView(this);
    }

    private void initUI() {
        initFonts();
        rvDnslist.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rvDnslist.setLayoutManager(layoutManager);


        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent because ActionBar.setCustomView supplies the layout params
        // below, which centre the title.
        @SuppressLint("InflateParams") View customNav = inflater.inflate(R.layout.actionbar, null);

        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        TextView tv = customNav.findViewById(R.id.actionbar_title);
        tv.setText(R.string.actionbar_setting);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(ContextCompat.getColorStateList(this, R.color.Actionbartext));
        tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Black.ttf"));
        // Requires the activity theme to provide an action bar; getSupportActionBar returns null
        // otherwise.
        getSupportActionBar().setCustomView(customNav, layout);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arow_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);


    }

    private void initFonts() {
        // One typeface is created from assets and shared by all ten text views.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        tv11.setTypeface(typeface);
        tv22.setTypeface(typeface);
        tv33.setTypeface(typeface);
        tv44.setTypeface(typeface);

        tvConnectionname.setTypeface(typeface);
        tvConnectiontype.setTypeface(typeface);
        tvCustom.setTypeface(typeface);
        tvProvider.setTypeface(typeface);
        tvStats.setTypeface(typeface);
        tvYoucanadd.setTypeface(typeface);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The custom up arrow acts as a back press.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the resources held by the ad helper.
        adsHelper.onDestroy();
    }

    @Override
    public void showStast(String s) {
        tvStats.setText(s);
    }

    @Override
    public void showProvider(String s) {

        tvProvider.setText(s);

    }

    @Override
    public void showConnectionType(String s) {
        tvConnectiontype.setText(s);
    }

    @Override
    public void showConnectionName(String s) {
        // Without location permission the system reports a hidden SSID as "<unknown ssid>". The
        // label then invites a tap, and onViewClicked() starts the permission flow.
        if (s.contains("<unknown ssid>")) {
            tvConnectionname.setText("Tap to give permission");
        } else {
            tvConnectionname.setText(s);
        }
    }

    @Override
    public void showCustomDnsList(final List<DnsModel> dnsModels) {
        this.dnsModels = dnsModels;

        // Called from presenter worker threads, so the view changes are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reversed in place, so [A, B, C] from the database is shown as C, B, A. The
                // presenter's field holds the same reversed object.
                Collections.reverse(dnsModels);
                // An empty list hides the list and the button and shows the add card. A non-empty
                // list gets a fresh adapter.
                if (dnsModels.size() > 0) {
                    rvDnslist.setVisibility(View.VISIBLE);
                    cvAdd.setVisibility(View.GONE);
                    fab.setVisibility(View.VISIBLE);

                    mAdapter = new DnsCustomModelAdapter(SettingActivity.this, dnsModels);
                    rvDnslist.setAdapter(mAdapter);
                } else {
                    rvDnslist.setVisibility(View.GONE);
                    cvAdd.setVisibility(View.VISIBLE);
                    fab.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.fab, R.id.cv_add})
    public void onViewClicked(View view) {
        // The floating button and the empty-state card both open the custom DNS dialog, with null
        // as the second argument.
        switch (view.getId()) {
            case R.id.fab:
            case R.id.cv_add:
                CustomDialogClass.getInstance().show(SettingActivity.this, null);
                break;
        }
    }

    /**
     * Cancelling the add or delete dialog needs no action here.
     */
    @Override
    public void onCancle() {

    }

    @Override
    public void onApply(DnsModel dnsModel) {

        // The screen is not updated here. The presenter saves on a thread and refreshes through
        // showCustomDnsList.
        mPresenter.saveListCustomDns(SettingActivity.this, dnsModel);
    }

    @Override
    public void onUpdate(String oldDns, DnsModel dnsModel) {

        // oldDns is passed on so the presenter can find which record to overwrite.
        mPresenter.updateCustomDns(this, oldDns, dnsModel);
    }

    @OnClick(R.id.tv_connectionname)
    public void onViewClicked() {
        // Without fine location, explains the need and offers PERMIT; with it, reads the SSID
        // directly.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setCancelable(true);
            alert.setTitle("Location Permission");
            alert.setMessage("In order to display the connection name on Android 10, We require you location permission.\nWe will not use your actual location to find the current network, only the permission is required.");
            alert.setPositiveButton("PERMIT", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    // Once the system will no longer show its own dialog, only the details
                    // settings page can grant the permission.
                    if (!showRationale) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        // The result comes back through onActivityResult under REQUEST_SETTING.
                        startActivityForResult(intent, REQUEST_SETTING);
                    } else {
                        String[] permissions = new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION};
                        ActivityCompat.requestPermissions(SettingActivity.this,
                                permissions,
                                LOCATION);
                    }

                }
            });

            alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();

                }
            });

            alert.show();
        } else {
            final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(SettingActivity.WIFI_SERVICE);
            WifiInfo currentWifi = wifiManager.getConnectionInfo();

            // The label changes only when the supplicant state is COMPLETED. The SSID is shown as
            // returned, without the quote stripping the presenter applies.
            if (currentWifi.getSupplicantState() == SupplicantState.COMPLETED) {
                String yourSSID = currentWifi.getSSID();
                tvConnectionname.setText(yourSSID);
            }
        }

    }

    /**
     * Errors, messages and loading states are not shown on this screen.
     */
    @Override
    public void onError(String message) {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDAccept(DnsModel dnsModel) {

        // The presenter deletes on a thread and then pushes the reloaded list.
        mPresenter.deleteCustomDns(this, dnsModel);
    }

    @Override
    public void onDCancle() {

    }



}
