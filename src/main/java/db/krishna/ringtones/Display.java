/*
 * Shows one titled text passed in the launching intent's Title and Details extras, in the bundled
 * font, with buttons that shrink or grow the body text by one unit per tap. A banner ad loads at
 * creation. An interstitial also loads in the background and is shown on back press if it has
 * finished loading.
 */
package db.krishna.ringtones;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Display extends Activity {
	TextView lblDetails, lblTitle;
	private InterstitialAd mInterstitialAd;
	private AdView mAdView;
	Button btnZoomMinus, btnZoomPlus;
	/**
	 * Body text size in sp, shared by both zoom handlers; it has no bounds, so two minus taps from
	 * 18 give 16.
	 */
	int fontsize = 18;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
		mInterstitialAd.loadAd(new AdRequest.Builder().build());

		// Banner ads for activity
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		lblTitle = (TextView) findViewById(R.id.lblTitleGanpatiindfo);
		lblDetails = (TextView) findViewById(R.id.lblGanpatiinfo);
		btnZoomMinus = (Button) findViewById(R.id.zoom_minus);
		btnZoomPlus = (Button) findViewById(R.id.zoom_plus);

		btnZoomMinus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				fontsize = fontsize - 1;
				lblDetails.setTextSize(fontsize);
			}
		});

		btnZoomPlus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				fontsize = fontsize + 1;
				lblDetails.setTextSize(fontsize);
			}
		});
		Typeface typeface = Typeface.createFromAsset(getAssets(), "SHRUTIB.TTF");
		lblDetails.setTypeface(typeface);
		lblTitle.setTypeface(typeface);
		lblDetails.setTextSize(fontsize);
		lblTitle.setText(getIntent().getStringExtra("Title"));
		lblDetails.setText(getIntent().getStringExtra("Details"));
	}

	@Override
	public void onBackPressed() {
		// isLoaded is false while the request is still in flight or if it failed, and back then
		// simply closes the screen.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
