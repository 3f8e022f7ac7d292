/*
 * Connects SpeedTestActivity's bound fields to views found by id under a root view, and routes
 * clicks on iv_go to onViewClicked. The one-argument constructor uses the window's decor view as
 * that root. unbind releases every field and the click listener, and it can run only once.
 */
package com.gartevo.app.ui.SpeedTest;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import dnc.dnsapp.dnschanger.R;

public class SpeedTestActivity_ViewBinding implements Unbinder {
  private SpeedTestActivity target;

  private View ivGoView;

  @UiThread
  public SpeedTestActivity_ViewBinding(SpeedTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeedTestActivity_ViewBinding(final SpeedTestActivity target, View source) {
    this.target = target;

    View view;
    // iv_go is kept in ivGoView as well as in the field so unbind can remove its listener; the
    // debouncing listener drops repeated clicks that arrive before it re-enables itself.
    view = Utils.findRequiredView(source, R.id.iv_go, "field 'ivGo' and method 'onViewClicked'");
    target.ivGo = Utils.castView(view, R.id.iv_go, "field 'ivGo'", LottieAnimationView.class);
    ivGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.ivPre = Utils.findRequiredViewAsType(source, R.id.iv_prepare, "field 'ivPre'", LottieAnimationView.class);
    target.tvDownloadspeed = Utils.findRequiredViewAsType(source, R.id.tv_downloadspeed, "field 'tvDownloadspeed'", TextView.class);
    target.tvUploadspeed = Utils.findRequiredViewAsType(source, R.id.tv_uploadspeed, "field 'tvUploadspeed'", TextView.class);
    target.rlMeter = Utils.findRequiredViewAsType(source, R.id.rl_meter, "field 'rlMeter'", RelativeLayout.class);
    target.clSpeed = Utils.findRequiredViewAsType(source, R.id.cl_speed, "field 'clSpeed'", ConstraintLayout.class);
    target.llAds = Utils.findRequiredViewAsType(source, R.id.ll_ads, "field 'llAds'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedTestActivity target = this.target;
    // A second unbind throws, since target is cleared below on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGo = null;
    target.ivPre = null;
    target.tvDownloadspeed = null;
    target.tvUploadspeed = null;
    target.rlMeter = null;
    target.clSpeed = null;
    target.llAds = null;

    ivGoView.setOnClickListener(null);
    ivGoView = null;
  }
}
