/*
 * Runs the speed-test screen: a tap on the go animation pings the servers listed in the
 * ServerList.json asset, then plays a two-stage gauge intro and hands the ping results to
 * SpeedTestPresenter. The presenter reports back through the SpeedTestContract.View methods, which
 * may be called from worker threads, so showDownload, showUpload, updateMeter and uploadFinished
 * each post their work with runOnUiThread. The needle, the two progress arcs and the nine scale
 * labels are all driven from one truncated rate. The downloadFinished flag is shared by
 * updateMeter, showDownload and uploadFinished so late download reports cannot move the gauge
 * during the upload.
 */
package com.gartevo.app.ui.SpeedTest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.gartevo.app.core.model.Cons;
import com.gartevo.app.core.model.Ping;
import com.gartevo.app.core.prefs.AssetUtils;
import com.gartevo.app.core.prefs.PingManager;

import dnc.dnsapp.dnschanger.R;

import java.util.List;

import pt.content.library.ads.AdsHelper;

public class SpeedTestActivity extends AppCompatActivity implements SpeedTestContract.View {


    @BindView(R.id.iv_go)
    LottieAnimationView ivGo;
    @BindView(R.id.iv_prepare)
    LottieAnimationView ivPre;
    @BindView(R.id.tv_downloadspeed)
    TextView tvDownloadspeed;
    @BindView(R.id.tv_uploadspeed)
    TextView tvUploadspeed;
    @BindView(R.id.rl_meter)
    RelativeLayout rlMeter;
    @BindView(R.id.cl_speed)
    ConstraintLayout clSpeed;
    @BindView(R.id.ll_ads)
    LinearLayout llAds;
    /**
     * Views looked up by hand in animation() rather than bound by annotation; they stay null until
     * onCreate has run it.
     */
    private ImageView imageViewNeedle,ivgauge;
    private CircleProgressBar mCircleProgressBar;
    private CircleProgressBar mCircleProgressBarShadowHide;
    /**
     * Parallel arrays: label i shows the scale mark textViewCPBLabelValues[i], and the loops below
     * index both from 0 to 8.
     */
    private TextView[] textViewCPBLabels = new TextView[9];
    private int[] textViewCPBLabelValues = {0, 20, 30, 50, 60, 70, 90, 100, 120};
    /**
     * Set by updateMeter when the download phase ends and cleared by uploadFinished; while it is
     * true, showDownload drops its updates.
     */
    private boolean downloadFinished = false;
    /**
     * Built anew on each go tap and null until the first one, which is why onDestroy checks it.
     */
    private PingManager pingmanager;
    SpeedTestPresenter mPresenter;
    AdsHelper adsHelper = new AdsHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test);
        // Binding has to come before animation(), which starts ivGo, and initPresenter has to run
        // before a tap can reach mPresenter.
        ButterKnife.bind(this);
        animation();
        initPresenter();
        initUI();
        initEvent();
        initData();
    }

    /**
     * Finds the gauge views and puts the main arc in its intro look at 0: background colour
     * outside the progress and one flat colour for the progress itself. Both arcs get a maximum of
     * 165 while rates are capped at 120 elsewhere, so a full-scale reading fills 120/165 of the
     * arc.
     */
    private void animation() {
        ivgauge=findViewById(R.id.iv_gauge);
        imageViewNeedle = findViewById(R.id.imageViewNeedle);
        textViewCPBLabels[0] = findViewById(R.id.textView0CPB);
        textViewCPBLabels[1] = findViewById(R.id.textView20CPB);
        textViewCPBLabels[2] = findViewById(R.id.textView30CPB);
        textViewCPBLabels[3] = findViewById(R.id.textView50CPB);
        textViewCPBLabels[4] = findViewById(R.id.textView60CPB);
        textViewCPBLabels[5] = findViewById(R.id.textView70CPB);
        textViewCPBLabels[6] = findViewById(R.id.textView90CPB);
        textViewCPBLabels[7] = findViewById(R.id.textView100CPB);
        textViewCPBLabels[8] = findViewById(R.id.textView120CPB);
        mCircleProgressBar = findViewById(R.id.my_cpb);
        mCircleProgressBarShadowHide = findViewById(R.id.my_cpb_shadow_hide);
        mCircleProgressBar.setMax(165);
        mCircleProgressBarShadowHide.setMax(165);
        mCircleProgressBar.setDrawBackgroundOutsideProgress(true);
        mCircleProgressBar.setProgressBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        mCircleProgressBar.setProgressStartColor(ContextCompat.getColor(this, R.color.colorCircularProgressBarBackground));
        mCircleProgressBar.setProgressEndColor(ContextCompat.getColor(this, R.color.colorCircularProgressBarBackground));
        mCircleProgressBar.setProgress(0);

        // The idle go animation plays until a tap swaps it for the prepare animation.
        ivGo.playAnimation();
    }


    /**
     * Replaces the action bar title with a centred custom view using a font from the assets, and
     * shows a back arrow whose press reaches onOptionsItemSelected as android.R.id.home.
     */
    private void initUI() {
        LayoutInflater mLay = getLayoutInflater();
        View actionbar = mLay.inflate(R.layout.actionbar, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        TextView actionbartext = actionbar.findViewById(R.id.actionbar_title);
        actionbartext.setText(R.string.actionbar_speedtest);
        actionbartext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        actionbartext.setTextColor(ContextCompat.getColorStateList(this, R.color.Actionbartext));
        actionbartext.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Black.ttf"));
        getSupportActionBar().setCustomView(actionbar, params);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final Drawable backIcon = ContextCompat.getDrawable(this, R.drawable.ic_arow_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(backIcon);
    }


    /**
     * The home arrow acts like the system back button; other items get the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Loads a banner into llAds for the banner_speedtest placement; on failure the container is
     * set to GONE so it leaves no empty space.
     */
    private void initData() {
        adsHelper.loadAds(this, llAds, "banner_speedtest", new AdsHelper.AdsCallback() {
            @Override
            public void onError(Context context, String mediationProvider, String adUnitId, String adPlacement, int errorCode, int nextAdId) {
                super.onError(context, mediationProvider, adUnitId, adPlacement, errorCode, nextAdId);
                llAds.setVisibility(View.GONE);
            }

            @Override
            public void onLoaded(Context context, String mediationProvider, String adUnitId, String adPlacement, int nextAdId) {
                super.onLoaded(context, mediationProvider, adUnitId, adPlacement, nextAdId);
                Log.d("ICT_FragmentMenuOption", "onLoaded: main");
            }
        });
    }

    private void initEvent() {
    }


    /**
     * The presenter gets this activity both as its Context and as its view.
     */
    private void initPresenter() {
        mPresenter = new SpeedTestPresenter(this);
        mPresenter.attachView(this);
    }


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
    protected void onRestart() {
        super.onRestart();
        Log.d("nhatnhat", "restart: ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adsHelper.onDestroy();
        // pingmanager is null when go was never tapped.
        if (pingmanager != null) {
            pingmanager.StopAll();
        }
        // Stops any running download or upload transfer on the presenter's socket.
        mPresenter.stopAll();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("nhatnhat", "onStop: ");
    }

    /**
     * Each tap builds a new PingManager over the URL list read from the ServerList.json asset. Its
     * callbacks swap the go animation for the prepare animation and, once pings arrive, either run
     * the gauge intro and start the test or go back to the idle state.
     */
    @OnClick(R.id.iv_go)
    public void onViewClicked() {
        pingmanager =
                new PingManager(AssetUtils.getURLList(this, "ServerList.json"), new PingManager.PingManagerCallBack() {
                    @Override
                    public void onStart() {
                        // Swaps the go animation for the prepare animation while the servers are
                        // pinged.
                        ivGo.setVisibility(View.INVISIBLE);
                        ivGo.cancelAnimation();
                        ivPre.setVisibility(View.VISIBLE);
                        ivPre.playAnimation();

                    }

                    @Override
                    public void onCompleted(final List<Ping> pings) {
                        // The result is handled on the UI thread because every step below changes
                        // views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Non-empty result: the meter appears with the needle hidden and
                                // every label in the background colour, ready for the intro.
                                if (pings.size() > 0) {
                                    rlMeter.setVisibility(View.VISIBLE);
                                    ivPre.setVisibility(View.INVISIBLE);
                                    ivPre.cancelAnimation();
                                    imageViewNeedle.setVisibility(View.INVISIBLE);
                                    for (int i = 0; i < 9; i++) {
                                        textViewCPBLabels[i].setTextColor(ContextCompat.getColor(SpeedTestActivity.this, R.color.colorBackground));
                                    }
                                    // Intro part one: the arc fills from 0 to 121 over 1200 ms in
                                    // the flat colour set by animation().
                                    ValueAnimator progressAnimator = ValueAnimator.ofInt(0, 121);
                                    progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                            int animProgress = (Integer) valueAnimator.getAnimatedValue();
                                            mCircleProgressBar.setProgress(animProgress);

                                        }
                                    });
                                    progressAnimator.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                        }
                                    });
                                    progressAnimator.setRepeatCount(0);
                                    progressAnimator.setDuration(1200);
                                    progressAnimator.start();
                                    // Intro part two starts after a 1500 ms delay, so the 1200 ms
                                    // fill has ended: a highlight walks over the labels with
                                    // values 0 to 9 across 800 ms, about 89 ms per step.
                                    ValueAnimator colourAnimator = ValueAnimator.ofInt(0, 9);
                                    colourAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            int colourAnim = (Integer) animation.getAnimatedValue();
                                            // Step n lights label n; step 9 has no label, so the
                                            // range check keeps the index inside the nine-element
                                            // array.
                                            if (colourAnim >= 0 && colourAnim < 9) {
                                                textViewCPBLabels[colourAnim].setTextColor(ContextCompat.getColor(SpeedTestActivity.this, R.color.colorActiveGaugeText));
                                            }
                                            // The previous label is dimmed, so at step 3 label 3
                                            // is lit and label 2 dimmed; step 9 dims label 8 and
                                            // leaves none lit.
                                            if (colourAnim > 0) {
                                                textViewCPBLabels[colourAnim - 1].setTextColor(ContextCompat.getColor(SpeedTestActivity.this, R.color.colorNotActiveGaugeText));
                                            }
                                            // Last step: the gauge is switched to its reading
                                            // look, and only here does the download test start
                                            // with the ping results, unless the screen has closed.
                                            if (colourAnim == 9 && !isDestroyed()) {
                                                imageViewNeedle.setVisibility(View.VISIBLE);
                                                imageViewNeedle.setRotation(0);
                                                mCircleProgressBar.setDrawBackgroundOutsideProgress(true);
                                                mCircleProgressBar.setProgressBackgroundColor(ContextCompat.getColor(SpeedTestActivity.this, R.color.colorCircularProgressBarBackground));
                                                mCircleProgressBar.setProgressStartColor(ContextCompat.getColor(SpeedTestActivity.this, R.color.colorTransparent));
                                                mCircleProgressBar.setProgressEndColor(ContextCompat.getColor(SpeedTestActivity.this, R.color.colorTransparent));
                                                mCircleProgressBar.setProgress(0);
                                                clSpeed.setVisibility(View.VISIBLE);
                                                mPresenter.onGoClick(pings);
                                            }
                                        }
                                    });
                                    colourAnimator.setRepeatCount(0);
                                    colourAnimator.setDuration(800);
                                    colourAnimator.setStartDelay(1500);
                                    colourAnimator.start();

                                } else {
                                    // Empty ping result: the screen returns to the idle go
                                    // animation and reports the no-host error without showing the
                                    // meter.
                                    ivPre.setVisibility(View.INVISIBLE);
                                    ivPre.cancelAnimation();
                                    ivGo.setVisibility(View.VISIBLE);
                                    ivGo.playAnimation();
                                    onError(Cons.NOHOST);
                                }
                            }
                        });

                    }
                });
    }

    @Override
    public void showDownload(final Double mbps) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Truncation to int: 45.7 Mbps gives 45 for the gauge, while the text keeps two
                // decimals.
                int rotateTo = mbps.intValue();
                // After updateMeter the download phase is over, so late download reports are
                // dropped and cannot overwrite the reset gauge.
                if (downloadFinished) {
                    return;
                }
                // String.format uses the default locale, so the decimal separator may be a comma.
                tvDownloadspeed.setText(String.format("%.2f", mbps));
                // Readings above the top mark of 120 pin the gauge there; the text still shows the
                // real rate.
                if (rotateTo >= 120) {
                    rotateTo = 120;
                }
                mCircleProgressBar.setProgress(rotateTo);
                mCircleProgressBarShadowHide.setProgress(rotateTo);
                // 2.19166667 degrees per unit turns 120 into 263 degrees, the needle's full sweep;
                // 45 gives about 98.6 degrees.
                imageViewNeedle.setRotation((float) (rotateTo * 2.19166667));
                // A label is lit only when its mark is strictly below the reading: at 45, marks 0,
                // 20 and 30 are lit and 50 and up are dimmed; at 0 none are lit.
                for (int i = 0; i < 9; i++) {
                    if (textViewCPBLabelValues[i] < rotateTo) {
                        textViewCPBLabels[i].setTextColor(ContextCompat.getColor(SpeedTestActivity.this, R.color.colorActiveGaugeText));
                    } else {
                        textViewCPBLabels[i].setTextColor(ContextCompat.getColor(SpeedTestActivity.this, R.color.colorNotActiveGaugeText));
                    }
                }
            }
        });
    }

    @Override
    public void showUpload(final Double mbps) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same gauge mapping as showDownload but without the downloadFinished check,
                // because upload reports come after that flag is set.
                int rotateTo = mbps.intValue();
                tvUploadspeed.setText(String.format("%.2f", mbps));
                if (rotateTo >= 120) {
                    rotateTo = 120;
                }
                mCircleProgressBar.setProgress(rotateTo);
                mCircleProgressBarShadowHide.setProgress(rotateTo);
                imageViewNeedle.setRotation((float) (rotateTo * 2.19166667));
                for (int i = 0; i < 9; i++) {
                    if (textViewCPBLabelValues[i] < rotateTo) {
                        textViewCPBLabels[i].setTextColor(ContextCompat.getColor(SpeedTestActivity.this, R.color.colorActiveGaugeText));
                    } else {
                        textViewCPBLabels[i].setTextColor(ContextCompat.getColor(SpeedTestActivity.this, R.color.colorNotActiveGaugeText));
                    }
                }
            }
        });
    }

    @Override
    public void updateMeter() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs when the download completes, before the upload starts: the flag blocks late
                // download reports, and the gauge returns to zero with a different gauge image for
                // the upload.
                downloadFinished = true;
                imageViewNeedle.setRotation(0);
                mCircleProgressBar.setProgress(0);
                mCircleProgressBarShadowHide.setProgress(0);
                ivgauge.setBackgroundResource(R.drawable.gauge_keyhole_7);

            }
        });

    }

    @Override
    public void uploadFinished() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reached both when the upload completes and when the presenter runs out of
                // servers; it returns the screen to idle, clears the download flag for the next
                // run, hides the meter and restores the gauge image.
                downloadFinished = false;
                ivGo.setVisibility(View.VISIBLE);
                ivGo.playAnimation();

                rlMeter.setVisibility(View.INVISIBLE);
                imageViewNeedle.setRotation(0);
                mCircleProgressBar.setProgress(0);
                mCircleProgressBarShadowHide.setProgress(0);
                ivgauge.setBackgroundResource(R.drawable.gauge_keyhole_18);
                // The arc gets back the colours of animation(), so the next intro sweep shows.
                mCircleProgressBar.setProgressBackgroundColor(ContextCompat.getColor(SpeedTestActivity.this, R.color.colorBackground));
                mCircleProgressBar.setProgressStartColor(ContextCompat.getColor(SpeedTestActivity.this, R.color.colorCircularProgressBarBackground));
                mCircleProgressBar.setProgressEndColor(ContextCompat.getColor(SpeedTestActivity.this, R.color.colorCircularProgressBarBackground));


            }
        });
    }
}
