/*
 * Shows a screen that lists DNS entries, lets the user pick one, and hands the pick back to the
 * screen that opened it. onCreate binds the views, builds the action bar and list layout, attaches
 * a DnsListPresenter, then starts a banner ad and asks the presenter for the list. The presenter
 * builds the list on a worker thread and calls showDnsList, which installs a new adapter on the UI
 * thread. A pick arrives through onSelected, which sets the activity result and closes the screen.
 */
package com.gartevo.app.ui.DnsList;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartevo.app.core.model.Cons;
import com.gartevo.app.core.model.DnsModel;
import com.gartevo.app.core.model.DnsModelAdapter;

import dnc.dnsapp.dnschanger.R;

import java.util.List;

import pt.content.library.ads.AdsHelper;

public class DnsListActivity extends AppCompatActivity implements DnsListContract.View, DnsModelAdapter.OnDnsModelSelected {

	@BindView(R.id.rv_dnslist)
	RecyclerView rvDnslist;

	RecyclerView.LayoutManager layoutManager;
	RecyclerView.Adapter mAdapter;

	@BindView(R.id.ll_ads)
	LinearLayout llAds;

	AdsHelper adsHelper = new AdsHelper();

	DnsListPresenter mPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dns_list);
		// Binding has to come first, because initUI and initData use rvDnslist and llAds, which
		// stay null until bound.
		ButterKnife.bind(this);

		initUI();
		// The presenter is created and attached before initData, which calls getDnsList on it.
		initPresenter();
		initEvent();
		initData();
	}

	@Override
	public void onSelected(DnsModel dnsModel) {
		// The caller receives result code 1 with the chosen DnsModel under the Cons.DNS extra, and
		// onBackPressed then closes the screen.
		setResult(1, new Intent().putExtra(Cons.DNS, dnsModel));
		onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets adsHelper release its ad when the screen is destroyed.
		adsHelper.onDestroy();
	}

	private void initData() {
		adsHelper.loadAds(this, llAds, "banner_DNSList", new AdsHelper.AdsCallback() {
			@Override
			public void onError(Context context, String placement, String fbPlacement, String error, int failCount, int requestType) {
				super.onError(context, placement, fbPlacement, error, failCount, requestType);
				// Hides the ad container when the banner fails, so empty ad space does not stay on
				// screen.
				llAds.setVisibility(View.GONE);
			}

			@Override
			public void onLoaded(Context context, String placement, String fbPlacement, String adType, int requestType) {
				super.onLoaded(context, placement, fbPlacement, adType, requestType);
				Log.d("ICT_FragmentMenuOption", "onLoaded: main");
			}
		});
		// Returns at once; the presenter fills the list on a background thread and later calls
		// showDnsList.
		mPresenter.getDnsList(this);
	}

	private void initEvent() {
	}

	private void initPresenter() {
		mPresenter = new DnsListPresenter();
		mPresenter.attachView(this);
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void onMessage(String msg) {

	}

	@Override
	public void onError(String msg) {

	}

	@Override
	public void showDnsList(List<DnsModel> dnsModels) {
		// showDnsList is called from the presenter's worker thread, and the RecyclerView may only
		// be changed on the main thread, so the adapter swap is posted there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mAdapter = new DnsModelAdapter(DnsListActivity.this, dnsModels);
				rvDnslist.setAdapter(mAdapter);
			}
		});
	}

	@Override
	public void showDnsChoose(DnsModel dnsModel) {

	}

	private void initUI() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setEnterTransition(new Fade());
		}


		// Tells the RecyclerView that changes to its items do not change its own size, so it can
		// skip re-measuring itself.
		rvDnslist.setHasFixedSize(true);

		layoutManager = new LinearLayoutManager(this);
		rvDnslist.setLayoutManager(layoutManager);

		// Inflated with no parent, so the params given to setCustomView decide its layout: the
		// title is centered and fills the bar's height.
		View v = getLayoutInflater().inflate(R.layout.actionbar, null);
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		TextView mTitleTextView = v.findViewById(R.id.actionbar_title);
		mTitleTextView.setText(R.string.actionbar_dnslist);
		mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mTitleTextView.setTextColor(ContextCompat.getColorStateList(this, R.color.Actionbartext));
		mTitleTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Black.ttf"));
		getSupportActionBar().setCustomView(v, params);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		// Turns off the default title so only the custom title view shows.
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_arow_back);

		// Shows an up arrow with a custom icon; taps on it arrive in onOptionsItemSelected as
		// android.R.id.home.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(drawable);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Closes the screen the same way as the system back key, with no call to
				// setResult, so the caller gets the default result.
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
