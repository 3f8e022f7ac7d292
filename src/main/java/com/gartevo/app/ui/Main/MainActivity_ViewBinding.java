/*
 * Connects MainActivity's layout views to its fields and sends clicks on four of them to one
 * handler. The constructor finds each view by id under a root view and casts it to the field's
 * type. For each clickable view it also keeps the view in a private field and attaches a
 * debouncing listener that calls target.onViewClicked with that view. unbind reverses this: it
 * nulls every bound field on the activity, removes the four listeners and drops the kept views,
 * and a second call throws.
 */
package com.gartevo.app.ui.Main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import dnc.dnsapp.dnschanger.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, and that is how a repeated unbind is
     * detected.
     */
    private MainActivity target;

    /**
     * These four clickable views are kept only so that unbind can remove their listeners; the
     * other bound views need no reference here.
     */
    private View viewBtnChange;
    private View viewRlChoosedns;
    private View viewIvChanging;
    private View viewIvChange;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the lookup root, so any view in the activity's layout
        // tree can be found by its id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent under source, and the text names the field
        // and method for that error. castView then checks that the view is a Button before the
        // assignment.
        view = Utils.findRequiredView(source, R.id.btn_change, "field 'btnChange' and method 'onViewClicked'");
        target.btnChange = Utils.castView(view, R.id.btn_change, "field 'btnChange'", Button.class);
        viewBtnChange = view;
        // DebouncingOnClickListener drops clicks that come too close together, so a double tap
        // runs onViewClicked once. All four clickable views share this handler, which tells them
        // apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_choosedns, "field 'rlChoosedns' and method 'onViewClicked'");
        target.rlChoosedns = Utils.castView(view, R.id.rl_choosedns, "field 'rlChoosedns'", RelativeLayout.class);
        viewRlChoosedns = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are found and cast in a single call and are not kept in this
        // class.
        target.tvDns11 = Utils.findRequiredViewAsType(source, R.id.tv_dns11, "field 'tvDns11'", EditText.class);
        target.tvDns12 = Utils.findRequiredViewAsType(source, R.id.tv_dns12, "field 'tvDns12'", EditText.class);
        target.tvCurrentdns = Utils.findRequiredViewAsType(source, R.id.tv_currentdns, "field 'tvCurrentdns'", TextView.class);
        // btnChanging is bound without a listener, unlike ivChanging below, so taps on it do not
        // reach onViewClicked.
        target.btnChanging = Utils.findRequiredViewAsType(source, R.id.btn_changing, "field 'btnChanging'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.iv_changing, "field 'ivChanging' and method 'onViewClicked'");
        target.ivChanging = Utils.castView(view, R.id.iv_changing, "field 'ivChanging'", LottieAnimationView.class);
        viewIvChanging = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_change, "field 'ivChange' and method 'onViewClicked'");
        target.ivChange = Utils.castView(view, R.id.iv_change, "field 'ivChange'", ImageView.class);
        viewIvChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cvChange = Utils.findRequiredViewAsType(source, R.id.cv_change, "field 'cvChange'", CardView.class);
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
        target.rlChange = Utils.findRequiredViewAsType(source, R.id.rl_change, "field 'rlChange'", RelativeLayout.class);
        target.rlDns11 = Utils.findRequiredViewAsType(source, R.id.rl_dns11, "field 'rlDns11'", RelativeLayout.class);
        target.rlDns12 = Utils.findRequiredViewAsType(source, R.id.rl_dns12, "field 'rlDns12'", RelativeLayout.class);
        target.llAds = Utils.findRequiredViewAsType(source, R.id.ll_ads, "field 'llAds'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view fields so the activity holds no views once it is unbound.
        target.btnChange = null;
        target.rlChoosedns = null;
        target.tvDns11 = null;
        target.tvDns12 = null;
        target.tvCurrentdns = null;
        target.btnChanging = null;
        target.ivChanging = null;
        target.ivChange = null;
        target.cvChange = null;
        target.ivBackground = null;
        target.rlChange = null;
        target.rlDns11 = null;
        target.rlDns12 = null;
        target.llAds = null;

        // Each listener is removed before its reference is dropped. Every anonymous listener holds
        // the activity, so a listener left in place would keep the activity reachable from its
        // view.
        viewBtnChange.setOnClickListener(null);
        viewBtnChange = null;
        viewRlChoosedns.setOnClickListener(null);
        viewRlChoosedns = null;
        viewIvChanging.setOnClickListener(null);
        viewIvChanging = null;
        viewIvChange.setOnClickListener(null);
        viewIvChange = null;
    }
}
