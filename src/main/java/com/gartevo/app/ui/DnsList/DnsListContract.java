/*
 * Declares the MVP pair for the DNS list screen: the view displays a list or a chosen entry, and
 * the presenter, once attached to a view, loads the list for an Activity.
 */
package com.gartevo.app.ui.DnsList;

import android.app.Activity;

import com.gartevo.app.core.model.DnsModel;
import com.gartevo.app.ui.base.MvpView;

import java.util.List;

public class DnsListContract {
	interface View extends MvpView {
		void showDnsList(List<DnsModel> dnsList);
		void showDnsChoose(DnsModel dnsModel);
	}

	interface Presenter {
		void attachView(DnsListContract.View view);
		void detachView();
		void getDnsList(Activity activity);
		void onDnsChoose(DnsModel dnsModel);
	}


}
