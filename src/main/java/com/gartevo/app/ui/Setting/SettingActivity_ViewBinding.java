/*
 * Connects SettingActivity's annotated fields and click handlers to the views of its layout. The
 * constructor looks up each view id, casts it to the field's type and assigns it; the
 * required-view lookup throws if an id is missing. Three views also get debounced click listeners
 * that call back into the activity. Those views are kept so that unbind can remove their listeners
 * after clearing every field, and unbind may run only once.
 */
package com.gartevo.app.ui.Setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import dnc.dnsapp.dnschanger.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the binding as already released.
   */
  private SettingActivity target;

  /**
   * These three views are kept only so unbind can detach their click listeners.
   */
  private View fabView;
  private View cvAddView;
  private View connectionNameView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onViewClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks. The button and the card both call
    // onViewClicked(View), which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_add, "field 'cvAdd' and method 'onViewClicked'");
    target.cvAdd = Utils.castView(view, R.id.cv_add, "field 'cvAdd'", CardView.class);
    cvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvDnslist = Utils.findRequiredViewAsType(source, R.id.rv_dnslist, "field 'rvDnslist'", RecyclerView.class);
    target.tvConnectiontype = Utils.findRequiredViewAsType(source, R.id.tv_connectiontype, "field 'tvConnectiontype'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_connectionname, "field 'tvConnectionname' and method 'onViewClicked'");
    target.tvConnectionname = Utils.castView(view, R.id.tv_connectionname, "field 'tvConnectionname'", TextView.class);
    connectionNameView = view;
    // The connection name calls the no-argument overload, which runs the permission flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv_11, "field 'tv11'", TextView.class);
    target.tvStats = Utils.findRequiredViewAsType(source, R.id.tv_stats, "field 'tvStats'", TextView.class);
    target.tv33 = Utils.findRequiredViewAsType(source, R.id.tv_33, "field 'tv33'", TextView.class);
    target.tv22 = Utils.findRequiredViewAsType(source, R.id.tv_22, "field 'tv22'", TextView.class);
    target.tvProvider = Utils.findRequiredViewAsType(source, R.id.tv_provider, "field 'tvProvider'", TextView.class);
    target.tv44 = Utils.findRequiredViewAsType(source, R.id.tv_44, "field 'tv44'", TextView.class);
    target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tv_custom, "field 'tvCustom'", TextView.class);
    target.tvYoucanadd = Utils.findRequiredViewAsType(source, R.id.tv_youcanadd, "field 'tvYoucanadd'", TextView.class);
    target.llAds = Utils.findRequiredViewAsType(source, R.id.ll_ads, "field 'llAds'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fab = null;
    target.cvAdd = null;
    target.rvDnslist = null;
    target.tvConnectiontype = null;
    target.tvConnectionname = null;
    target.tv11 = null;
    target.tvStats = null;
    target.tv33 = null;
    target.tv22 = null;
    target.tvProvider = null;
    target.tv44 = null;
    target.tvCustom = null;
    target.tvYoucanadd = null;
    target.llAds = null;

    // Removing the listeners stops these views from calling into the released activity.
    fabView.setOnClickListener(null);
    fabView = null;
    cvAddView.setOnClickListener(null);
    cvAddView = null;
    connectionNameView.setOnClickListener(null);
    connectionNameView = null;
  }
}
