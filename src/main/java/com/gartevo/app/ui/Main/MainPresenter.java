/*
 * Drives the main screen: it opens the list, setting, speed test, share, contact and policy
 * screens, and starts, switches or stops DnsService with the selected DNS model. Every toggle
 * flows through onActivityResult. That method validates the static dnsModel, picks connect,
 * reconnect or disconnect from DnsService.runing and oldDnsModel, and stores the service intent in
 * a field. init loads two full-screen ads, one for each direction; when one is shown, its
 * onImpression starts the service with that stored intent instead of a direct start. init must run
 * first, since most actions use the activity it stores.
 */
package com.gartevo.app.ui.Main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;

import com.gartevo.app.core.model.Cons;
import com.gartevo.app.core.model.DnsModel;
import com.gartevo.app.core.prefs.NetworkUtils;
import com.gartevo.app.core.prefs.SharePreferencesUtils;
import com.gartevo.app.core.service.DnsService;
import com.gartevo.app.ui.DnsList.DnsListActivity;
import com.gartevo.app.ui.Setting.SettingActivity;
import com.gartevo.app.ui.SpeedTest.SpeedTestActivity;
import com.gartevo.app.ui.custom.DialogPolicy;

import java.util.List;

import pt.content.library.ads.AdsHelper;
import pt.content.library.util.RateHelper;

public class MainPresenter implements MainContract.Presenter {
    MainContract.View mView;
    private Activity activity;
    /**
     * The service intent of the latest connect, reconnect or disconnect. Ad impression callbacks
     * and delayed runnables read this field when they fire, so a later toggle replaces what a
     * pending one will start.
     */
    Intent intent;
    AdsHelper.AdsCallback adsCallbackD, adsCallback;
    AdsHelper adsHelperDisconnect = new AdsHelper();
    /**
     * Static, so the current choice and the last connected model outlive this presenter.
     * oldDnsModel starts empty and is compared by name to tell a repeat of the connected DNS from
     * a new one.
     */
    public static DnsModel dnsModel = new DnsModel("Cloudflare", "1.1.1.1", "1.0.0.1");
    public static DnsModel oldDnsModel = new DnsModel();
    AdsHelper adsHelperConnect = new AdsHelper();
    private boolean shouldLoadAds = true;
    /**
     * isShowingAds and isShowingAdsDis record that an ad was shown, so onResume reloads it.
     * adsError and adsErrorDis record a failed load, which is retried on the next connect.
     */
    private boolean isShowingAds = false;
    private boolean adsError = false;
    private boolean isShowingAdsDis = false;
    private boolean adsErrorDis = false;

    @Override
    public void init(Activity activity) {
        this.activity = activity;

        // Disconnect ad callbacks: a load error sets adsErrorDis, and an impression starts the
        // service with the disconnect intent that was built before showFullAd.
        adsCallbackD = new AdsHelper.AdsCallback() {
            @Override
            public void onLoaded(Context context, String id, String tag, String type, int position) {
                super.onLoaded(context, id, tag, type, position);
                Log.d("tracetracetrace", "onLoaded: dis" + id);
            }

            @Override
            public void onError(Context context, String id, String tag, String type, int position, int positionItem) {
                super.onError(context, id, tag, type, position, positionItem);
                adsErrorDis = true;
            }

            @Override
            public void onClose(Context context, String action) {
                super.onClose(context, action);
            }

            @Override
            public void onImpression(Context context, String id, String tag, String type, int position) {
                super.onImpression(context, id, tag, type, position);
                // From Android O onward a service started this way must use
                // startForegroundService; older versions use startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            }
        };
        adsCallback = new AdsHelper.AdsCallback() {
            @Override
            public void onLoaded(Context context, String id, String tag, String type, int position) {
                super.onLoaded(context, id, tag, type, position);
                Log.d("tracetracetrace", "onLoaded: con" + id);
            }

            @Override
            public void onError(Context context, String id, String tag, String type, int position, int positionItem) {
                super.onError(context, id, tag, type, position, positionItem);
                adsError = true;
            }

            @Override
            public void onClose(Context context, String action) {
                super.onClose(context, action);
            }

            @Override
            public void onImpression(Context context, String id, String tag, String type, int position) {
                super.onImpression(context, id, tag, type, position);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            }
        };
        // Both ads are requested up front so that one may already be loaded when the user toggles.
        adsHelperConnect.loadFullAds(activity, "full_connect", adsCallback);
        adsHelperDisconnect.loadFullAds(activity, "full_disconnect", adsCallbackD);

    }

    @Override
    public void attachView(MainContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    @Override
    public void updateDnsModel(DnsModel model) {
        // Writes the static field, so the change is seen by every presenter instance and by the
        // next toggle.
        this.dnsModel = model;
    }

    @Override
    public void onDnsChooseClick() {
        // Passes the current model to the list screen; the pick comes back through
        // onActivityResult as resultCode 1.
        Intent i = new Intent(activity, DnsListActivity.class);
        i.putExtra(Cons.DNS, dnsModel);
        activity.startActivityForResult(i, Cons.REQUESTDNS);
    }

    @Override
    public void onToggleConnect() {
        // A non-null intent is launched for the user and its result comes back through
        // onActivityResult with request code 0. A null intent goes straight to the RESULT_OK path.
        Intent i = DnsService.prepare(activity.getApplicationContext());
        if (i != null) {
            activity.startActivityForResult(i, 0);
        } else {
            onActivityResult(activity, 0, Activity.RESULT_OK, null);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, not requestCode. RESULT_OK means connect, disconnect or
        // reconnect, and 1 means a DNS was picked in the list screen.
        if (resultCode == Activity.RESULT_OK) {
            if (dnsModel == null) {
                mView.onMessage(Cons.DNSNULL);
                return;
            } else if (dnsModel.getDnsPrimary().length() <= 0) {
                mView.onMessage(Cons.DNS1WRONG);
                return;
            } else if (!NetworkUtils.validIP(dnsModel.getDnsPrimary())) {
                Log.d("tracetrace", "onActivityResult: " + dnsModel.getDnsPrimary());
                mView.onMessage(Cons.DNS1WRONG);
                return;
            } else if (dnsModel.getDnsSecondary().length() > 0 && !NetworkUtils.validIP(dnsModel.getDnsSecondary())) {
                mView.onMessage(Cons.DNS2WRONG);
                return;
            }

            intent = new Intent(activity, DnsService.class);
            // While the service runs, a name equal to oldDnsModel's means stop and a different
            // name means switch. The match is by name only, so the same name with other addresses
            // still stops.
            if (DnsService.runing) {
                if (dnsModel.getDnsName().equals(oldDnsModel.getDnsName())) {// same DNS again: disconnect
                    // Clearing the model means no later name comparison can match until a new
                    // connect or reconnect sets it again.
                    oldDnsModel = new DnsModel();

                    intent.putExtra(Cons.DISCONNECT, true);
                    // If the disconnect ad is loaded and the activity is active, the ad is shown
                    // and its onImpression sends the stop intent; otherwise the intent is sent at
                    // once.
                    if (adsHelperDisconnect.isFullAdLoaded() && MainActivity.active) {
                        adsHelperDisconnect.showFullAd();
                        isShowingAdsDis = true;
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            activity.startForegroundService(intent);
                        } else {
                            activity.startService(intent);
                        }
                    }

                } else {// another DNS chosen: reconnect with it
                    oldDnsModel = dnsModel;

                    // The reconnect intent is sent 1000 ms later, after showChanging has updated
                    // the view; no ad is shown on this path.
                    mView.showChanging();
                    intent.putExtra(Cons.RECONNECT, dnsModel);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                activity.startForegroundService(MainPresenter.this.intent);
                            } else {
                                activity.startService(MainPresenter.this.intent);
                            }
                        }
                    }, 1000);


                }

            } else {
                oldDnsModel = dnsModel;
                mView.showConnecting();
                intent.putExtra(Cons.CONNECT, dnsModel);
                // The chosen model is saved under LASTDNSCHOOSEN before the start, so it is stored
                // even while the start waits on the delay or an ad.
                SharePreferencesUtils.getInstance().setDns(activity, Cons.LASTDNSCHOOSEN, dnsModel);

                // Ads whose earlier load failed are requested again here. A reload that finishes
                // within the 3000 ms delay below can still be shown on this connect.
                if (adsError) {
                    adsError = false;
                    adsHelperConnect.loadFullAds(activity, "full_connect", adsCallback);
                }
                if (adsErrorDis) {
                    adsErrorDis = false;
                    adsHelperDisconnect.loadFullAds(activity, "full_disconnect", adsCallbackD);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The check runs when the runnable fires, not when it is posted. If the
                        // connect ad is loaded and the activity is active, the ad is shown and its
                        // impression starts the service; otherwise the service starts directly.
                        if (adsHelperConnect.isFullAdLoaded() && MainActivity.active) {
                            adsHelperConnect.showFullAd();
                            isShowingAds = true;
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                activity.startForegroundService(MainPresenter.this.intent);
                            } else {
                                activity.startService(MainPresenter.this.intent);
                            }
                        }
                    }
                }, 3000);
            }
        } else if (resultCode == 1) {
            // The pick replaces the static dnsModel and is shown in the view; it is not connected
            // until the next toggle.
            dnsModel = (DnsModel) data.getSerializableExtra(Cons.DNS);
            mView.showDnsChoose(dnsModel);
        }
    }

    @Override
    public void onSettingClick() {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onRateClick(AppCompatActivity activity) {
        RateHelper.showNoTracking(activity);
    }

    @Override
    public void onShareClick() {
        String packageName = this.activity.getPackageName();
        // Shares plain text built from this app's package name. startActivity runs only if some
        // app resolves the intent, so a device with no share target does nothing.
        Intent intent = ShareCompat.IntentBuilder.from(this.activity).setType("text/plain").setText("https://play.google.com/store/apps/details?id=" + packageName).getIntent();
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            this.activity.startActivity(intent);
        }
    }

    @Override
    public void onPolicyClick() {
        new DialogPolicy().buildDialog(activity).show();
    }

    @Override
    public void onContactClick() {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("text/html");

        //Lấy ra danh sách các ứng dụng có thể SEND Email trên thiết bị của người dùng.
        List<ResolveInfo> appsEmail = activity.getPackageManager().queryIntentActivities(email, 0);
        ResolveInfo gmail = null;

        //Tìm ứng dụng GMAIL nếu có. Nếu gmail==null thì hệ thống sẽ sử dụng ứng dụng khác.
        for (ResolveInfo info : appsEmail) {
            if (info.activityInfo.packageName.endsWith(".gm")
                    || info.activityInfo.name.toLowerCase().contains("gmail")) {
                gmail = info;
                break;
            }
        }
        if (gmail != null) {
            //Nếu tồn tại Gmail trên thiết bị.
            email.setClassName(gmail.activityInfo.packageName, gmail.activityInfo.name);
        }
        email.putExtra(Intent.EXTRA_SUBJECT, "Suggestion for developer team");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@contact.example"});
        // As with share, skipped when no app takes the mail.
        if (email.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(email);
        }
    }

    @Override
    public void onSpeedTestClick() {
        activity.startActivity(new Intent(activity, SpeedTestActivity.class));
    }

    @Override
    public void onDestroy() {
        // Releases both ad helpers when the screen is destroyed.
        adsHelperDisconnect.onDestroy();
        adsHelperConnect.onDestroy();
    }

    @Override
    public void onResume() {
        // At most one ad is reloaded per resume, and the connect ad is checked first. Its flag is
        // cleared so that the ad reloads only once after being shown.
        if (isShowingAds) {
            isShowingAds = false;
            adsHelperConnect.loadFullAds(activity, "full_connect", adsCallback);
        } else {
            if (isShowingAdsDis) {
                isShowingAdsDis = false;
                adsHelperDisconnect.loadFullAds(activity, "full_disconnect", adsCallbackD);
            }
        }
    }


}
