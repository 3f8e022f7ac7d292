/*
 * Looks up DnsListActivity's ad container and list by id in the window's decor view and stores
 * them in its fields, failing if either view is missing or of the wrong type. unbind clears both
 * fields again.
 */
package com.gartevo.app.ui.DnsList;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dnc.dnsapp.dnschanger.R;

public class DnsListActivity_ViewBinding implements Unbinder {
  private DnsListActivity target;

  @UiThread
  public DnsListActivity_ViewBinding(DnsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DnsListActivity_ViewBinding(DnsListActivity target, View source) {
    this.target = target;

    target.llAds = Utils.findRequiredViewAsType(source, R.id.ll_ads, "field 'llAds'", LinearLayout.class);
    target.rvDnslist = Utils.findRequiredViewAsType(source, R.id.rv_dnslist, "field 'rvDnslist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DnsListActivity target = this.target;
    // Only the first unbind succeeds; target is nulled right after this check, so any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAds = null;
    target.rvDnslist = null;
  }
}
