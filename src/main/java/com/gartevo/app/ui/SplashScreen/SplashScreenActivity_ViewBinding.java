/*
 * Binds SplashScreenActivity's Lottie view from a root view and clears it again; one instance
 * serves one target.
 */
package com.gartevo.app.ui.SplashScreen;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import dnc.dnsapp.dnschanger.R;

public class SplashScreenActivity_ViewBinding implements Unbinder {
  private SplashScreenActivity target;

  @UiThread
  public SplashScreenActivity_ViewBinding(SplashScreenActivity target) {
    // With no view given, the activity's decor view is the root searched for the id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {
    this.target = target;

    target.lvSplashscreen = Utils.findRequiredViewAsType(source, R.id.lv_splashscreen, "field 'lvSplashscreen'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashScreenActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvSplashscreen = null;
  }
}
