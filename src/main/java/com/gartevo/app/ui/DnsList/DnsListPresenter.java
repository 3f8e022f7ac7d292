/*
 * Builds the DNS choices for the list screen from a fixed set of public resolvers plus records
 * from MyDB. It drops the entry named in the activity's intent, reverses the order and hands the
 * list to the attached view. Each call starts a new thread, so attachView must come before
 * getDnsList, and showDnsList runs off the main thread.
 */
package com.gartevo.app.ui.DnsList;

import android.app.Activity;

import com.gartevo.app.core.model.Cons;
import com.gartevo.app.core.model.DnsModel;
import com.gartevo.app.core.model.MyDB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DnsListPresenter implements DnsListContract.Presenter {

	DnsListContract.View mView;

	List<DnsModel> dnsModels = new ArrayList<>();

	@Override
	public void attachView(DnsListContract.View view) {
		mView = view;
	}

	@Override
	public void detachView() {
		mView = null;
	}

	@Override
	public void getDnsList(final Activity activity) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				dnsModels.add(new DnsModel("AdGuard DNS", "176.103.130.130", "176.103.130.131"));
				dnsModels.add(new DnsModel("Alternate DNS", "198.101.242.72", "23.253.163.53"));
				dnsModels.add(new DnsModel("Verisign", "64.6.64.6", "64.6.65.6"));
				dnsModels.add(new DnsModel("CleanBrowsing", "185.228.168.9", "185.228.169.9"));
				dnsModels.add(new DnsModel("OpenDNS Home", "208.67.222.222", "208.67.220.220"));
				dnsModels.add(new DnsModel("Quad9", "9.9.9.9", "149.112.112.112"));
				dnsModels.add(new DnsModel("Google", "8.8.8.8", "8.8.4.4"));
				dnsModels.add(new DnsModel("Cloudflare", "1.1.1.1", "1.0.0.1"));

				// Stored records are appended after the built-in entries, so the reverse below
				// puts them first.
				dnsModels.addAll(MyDB.getInstance(activity).selectRecords(0));
				DnsModel input = (DnsModel) activity.getIntent().getSerializableExtra(Cons.DNS);
				// leave out the DNS that is currently selected
				if (input!= null) {
					for (int i = 0; i < dnsModels.size(); i++) {
						if (dnsModels.get(i).getDnsName().equals(input.getDnsName())) {
							// Names are compared, so every entry with the selected name is
							// dropped. The i-- re-checks the element that shifts into slot i; for
							// example, matches at 3 and 4 are both removed.
							dnsModels.remove(i--);
						}
					}
				}
				// With one stored record the order becomes: the stored record, Cloudflare, Google,
				// Quad9, and so on down to AdGuard DNS last.
				Collections.reverse(dnsModels);
				mView.showDnsList(dnsModels);
			}
		});
		t.start();
	}

	@Override
	public void onDnsChoose(DnsModel dnsModel) {
		mView.showDnsChoose(dnsModel);
	}


}
