/*
 * Main screen of the DNS changer: ButterKnife binds the views, and clicks and menu picks go to
 * MainPresenter, which calls back through MainContract.View. The toggle has two faces. Any
 * connect, change or stop request shows a busy animation. A settled Connect or Disconnect face is
 * set from DnsService's BROADCASTUI messages or, on resume, from the service's static running
 * flag. The changing field links the two, so a resume does not end the animation before the
 * service answers.
 */
package com.gartevo.app.ui.Main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.gartevo.app.core.model.Cons;
import com.gartevo.app.core.model.DnsModel;
import com.gartevo.app.core.prefs.SharePreferencesUtils;
import com.gartevo.app.core.service.DnsService;
import com.gartevo.app.ui.SplashScreen.SplashScreenActivity;

import dnc.dnsapp.dnschanger.R;

import pt.content.library.ads.AdsHelper;

/**
 * Main screen: the current DNS, its two addresses and the connect toggle. The connection state
 * follows DnsService's broadcasts.
 */
public class MainActivity extends AppCompatActivity implements MainContract.View {

    /**
     * True while the screen is started; MainPresenter shows its full-screen ads only then.
     */
    public static boolean active = false;
    /**
     * Set by SplashScreenActivity, so the splash opens once per process.
     */
    public static boolean isOpenSplash = false;

    /**
     * ButterKnife.bind in onCreate fills these fields, which are null before it; each id must
     * exist in activity_main or binding fails.
     */
    @BindView(R.id.btn_change)
    Button btnChange;
    @BindView(R.id.rl_choosedns)
    RelativeLayout rlChoosedns;
    @BindView(R.id.tv_dns11)
    EditText tvDns11;
    @BindView(R.id.tv_dns12)
    EditText tvDns12;
    @BindView(R.id.tv_currentdns)
    TextView tvCurrentdns;
    @BindView(R.id.btn_changing)
    LottieAnimationView btnChanging;
    @BindView(R.id.iv_changing)
    LottieAnimationView ivChanging;
    @BindView(R.id.iv_change)
    ImageView ivChange;
    @BindView(R.id.cv_change)
    CardView cvChange;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.rl_change)
    RelativeLayout rlChange;
    @BindView(R.id.rl_dns11)
    RelativeLayout rlDns11;
    @BindView(R.id.rl_dns12)
    RelativeLayout rlDns12;
    @BindView(R.id.ll_ads)
    LinearLayout llAds;

    MainPresenter mPresenter;
    AdsHelper adsHelper = new AdsHelper();
    /**
     * True from a connect or change request until DnsService reports its state.
     */
    private boolean changing = false;
    private BroadcastReceiver uiReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This must come after setContentView, because binding looks the ids up in the inflated
        // layout.
        ButterKnife.bind(this);
        // The splash starts over this screen only while isOpenSplash is false.
        // SplashScreenActivity sets it, so a second MainActivity in the same process opens no
        // splash.
        if (!isOpenSplash) {
            startActivity(new Intent(this, SplashScreenActivity.class));
        }

        // The presenter must exist before initData, which calls updateDnsModel on it.
        initPresenter();
        initEvent();
        initData();
    }

    private void initPresenter() {
        mPresenter = new MainPresenter();
        mPresenter.init(this);
        mPresenter.attachView(this);
    }

    private void initEvent() {
        uiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any broadcast ends the busy state, so a later onResume may again read
                // DnsService.runing.
                changing = false;
                // Only the DISCONNECTED message shows Connect; any other value, including a
                // missing extra (null), shows Disconnect.
                showConnected(!Cons.DISCONNECTED.equals(intent.getStringExtra(Cons.MESSAGE)));
            }
        };
        // The receiver is registered for the activity's whole life and unregistered in onDestroy,
        // so the toggle also updates while the screen is stopped.
        registerReceiver(uiReceiver, new IntentFilter(Cons.BROADCASTUI));
    }

    private void initData() {
        adsHelper.loadAds(this, llAds, "banner_main", new AdsHelper.AdsCallback() {
            @Override
            public void onError(Context context, String network, String tag, String type, int position, int code) {
                super.onError(context, network, tag, type, position, code);
                // A failed banner load hides the ad row instead of leaving an empty strip.
                llAds.setVisibility(View.GONE);
            }
        });
        // A saved DNS, if there is one, becomes the presenter's static dnsModel before it is
        // shown. With none saved, the screen shows whatever that static already holds.
        DnsModel lastDns = SharePreferencesUtils.getInstance().getDns(this, Cons.LASTDNSCHOOSEN);
        if (lastDns != null) {
            mPresenter.updateDnsModel(lastDns);
        }
        showDnsChoose(MainPresenter.dnsModel);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // active follows onStart and onStop, not resume and pause, so a screen partly covered by a
        // dialog still counts as active.
        active = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        active = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
        // While a request is pending the animation stays. Otherwise the static running flag sets
        // the toggle, which covers broadcasts sent while this activity did not exist.
        if (!changing) {
            showConnected(DnsService.runing);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with registerReceiver in initEvent; leaving the receiver registered would
        // leak this activity.
        unregisterReceiver(uiReceiver);
        adsHelper.onDestroy();
        mPresenter.onDestroy();
        mPresenter.detachView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter receives every result here, including the VPN consent and DNS list results
        // that the toggle and list flows start.
        mPresenter.onActivityResult(this, requestCode, resultCode, data);
    }

    @OnClick({R.id.btn_change, R.id.rl_choosedns, R.id.iv_changing, R.id.iv_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_choosedns:
                mPresenter.onDnsChooseClick();
                break;
            // The button, the image and its animation all share one toggle path.
            case R.id.btn_change:
            case R.id.iv_change:
            case R.id.iv_changing:
                // What the user typed in the address fields is what gets checked and connected.
                mPresenter.updateDnsModel(new DnsModel(MainPresenter.dnsModel.getDnsName(),
                        tvDns11.getText().toString(), tvDns12.getText().toString()));
                // The presenter checks the addresses just stored; a bad one, such as "1.2.3", ends
                // in a toast and no service start.
                mPresenter.onToggleConnect();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_setting:
                mPresenter.onSettingClick();
                return true;
            case R.id.action_speedtest:
                mPresenter.onSpeedTestClick();
                return true;
            case R.id.action_rate:
                mPresenter.onRateClick(this);
                return true;
            case R.id.action_share:
                mPresenter.onShareClick();
                return true;
            case R.id.action_policy:
                mPresenter.onPolicyClick();
                return true;
            case R.id.action_contact:
                mPresenter.onContactClick();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Connected: the toggle is green and offers Disconnect. Otherwise it is grey and offers
     * Connect.
     */
    private void showConnected(boolean connected) {
        // Both animations stop first, so a late busy state cannot keep playing behind the settled
        // toggle.
        btnChanging.cancelAnimation();
        btnChanging.setVisibility(View.INVISIBLE);
        ivChanging.cancelAnimation();
        ivChanging.setVisibility(View.INVISIBLE);
        btnChange.setVisibility(View.VISIBLE);
        ivChange.setVisibility(View.VISIBLE);
        // The image shows the state through setActivated and the button through its text; both
        // read the same flag.
        ivChange.setActivated(connected);
        btnChange.setText(connected ? R.string.disconnect : R.string.connect);
    }

    /**
     * Swaps the toggle for its animations until DnsService reports the new state.
     */
    private void showBusy() {
        // The flag is set before the views swap, so an onResume during the wait leaves the
        // animation alone.
        changing = true;
        btnChange.setVisibility(View.INVISIBLE);
        ivChange.setVisibility(View.INVISIBLE);
        btnChanging.setVisibility(View.VISIBLE);
        btnChanging.playAnimation();
        ivChanging.setVisibility(View.VISIBLE);
        ivChanging.playAnimation();
    }

    /**
     * Changing, connecting and stopping all show the same busy state; only the broadcast that
     * follows tells them apart.
     */
    @Override
    public void showChanging() {
        showBusy();
    }

    @Override
    public void showConnecting() {
        showBusy();
    }

    @Override
    public void showStoping() {
        showBusy();
    }

    @Override
    public void showDnsChoose(DnsModel dnsModel) {
        tvCurrentdns.setText(dnsModel.getDnsName());
        tvDns11.setText(dnsModel.getDnsPrimary());
        tvDns12.setText(dnsModel.getDnsSecondary());
    }

    /**
     * Loading callbacks have no effect on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(String message) {
        // Errors and messages both show as short toasts, and that is how refused addresses reach
        // the user.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
