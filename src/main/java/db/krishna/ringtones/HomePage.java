/*
 * Home screen with a grid of buttons that open content screens, a bell sound on tapping the
 * background, and a self-served ad strip. When online at creation, loadAds downloads a JSON
 * campaign list on a background thread into arrayListAds. Then, on the UI thread, it picks one
 * campaign at random, shows its description and starts LoadImageNativeAd to fetch its picture; the
 * ad views stay hidden until that picture decodes. Text buttons start Display with one
 * Title/Details pair or Selection with two numbered pairs, and others open MainActivity, SMS or
 * store pages. Back opens CustomDialoges instead of closing the screen.
 */
package db.krishna.ringtones;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import java.io.InputStream;
import java.net.URL;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePage extends Activity {
	Button btnAbout, btnChalisa, btnRingtone, btn108Namavali, btnMoreApps;
	Button btnAarti, btnAchutamKesvm, btnMadhurastkm, btnKrishnaStkm, btnRate, btnSMS;
	MediaPlayer mpBell;
	RelativeLayout mainlayout;
	ImageView imgViewNative;
	ImageView imgAd;
	/**
	 * strAdsURL is the campaign feed address read in onCreate. The other three, like element
	 * below, are scratch values overwritten on every pass of the parse loop in
	 * loadAds.doInBackground; only the AdsClass objects built from them are kept.
	 */
	String strAdsURL, strCampDesc, strCampURL, strImageURL;
	JSONObject element;
	/**
	 * Filled on the background thread and read on the UI thread by the ad click handler and
	 * onPostExecute; a copy-on-write list lets those reads run without locking while entries are
	 * added.
	 */
	CopyOnWriteArrayList<AdsClass> arrayListAds;

	TextView lblNative;
	RelativeLayout linearNative;
	Bitmap bitmapNative;
	Random rand = new Random();
	/**
	 * Index of the campaign on show, set once the list is loaded; it stays 0 before that, and the
	 * click handler uses it only after checking the list is non-empty.
	 */
	int random;
	Animation zoomin, zoomout;
	/**
	 * Keys of the feed, which must have the shape
	 * {"Campaign":[{"CampDesc":...,"CampURL":...,"ImagURL":...}]}.
	 */
	private static final String TAG_Campaign = "Campaign";
	private static final String TAG_CampDesc = "CampDesc";
	private static final String TAG_CampURL = "CampURL";
	private static final String TAG_ImagURL = "ImagURL";

	ConnectionDetector cd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage);

		MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));

		lblNative = (TextView) findViewById(R.id.lblNative);
		linearNative = (RelativeLayout) findViewById(R.id.linearNative);
		imgViewNative = (ImageView) findViewById(R.id.imgViewNative);

		imgAd = (ImageView) findViewById(R.id.imgAd);
		// Hidden until an ad picture is decoded; LoadImageNativeAd.onPostExecute makes them
		// visible.
		imgAd.setVisibility(View.GONE);
		imgViewNative.setVisibility(View.GONE);

		Typeface typeface = Typeface.createFromAsset(getAssets(), "SHRUTIB.TTF");
		lblNative.setTypeface(typeface);

		strAdsURL = getResources().getString(R.string.AdURL);
		arrayListAds = new CopyOnWriteArrayList<AdsClass>();
		cd = new ConnectionDetector(getApplicationContext());
		// Connectivity is checked only here for the ads: when offline, the list stays empty, the
		// ad area stays hidden and taps on it do nothing.
		if (cd.isConnectingToInternet()) {
			new loadAds().execute();

		}
		linearNative.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Guards a tap that comes before the feed has loaded, or when it never loads.
				if (!arrayListAds.isEmpty() && arrayListAds.get(random).getCampURL() != null) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(arrayListAds.get(random).getCampURL())));
				}

			}
		});

		zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
		zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);

		imgViewNative.setAnimation(zoomin);
		imgViewNative.setAnimation(zoomout);

		// zoom in and out alternately, each animation starting the other when it ends
		imgViewNative.startAnimation(zoomin);
		zoomin.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				imgViewNative.startAnimation(zoomout);

			}
		});

		zoomout.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				imgViewNative.startAnimation(zoomin);

			}
		});

		btnAbout = (Button) findViewById(R.id.btnAboutkrishna);
		btnChalisa = (Button) findViewById(R.id.btnChalisa);
		btnRingtone = (Button) findViewById(R.id.btnRingtones);
		btnMoreApps = (Button) findViewById(R.id.btnMoreApps);

		btnAarti = (Button) findViewById(R.id.btnAarti);
		btnMadhurastkm = (Button) findViewById(R.id.btnMadhurastkm);
		btnAchutamKesvm = (Button) findViewById(R.id.btnAchutamKesvam);
		btnKrishnaStkm = (Button) findViewById(R.id.btnKrishnaAskm);

		btnRate = (Button) findViewById(R.id.btnRate);
		btnSMS = (Button) findViewById(R.id.btnSMS);
		btn108Namavali = (Button) findViewById(R.id.btn108Namavali);

		mainlayout = (RelativeLayout) findViewById(R.id.mainlayout);
		// MediaPlayer.create returns an already prepared player, or null on failure, which
		// onDestroy checks before release.
		mpBell = MediaPlayer.create(HomePage.this, R.raw.bell);

		mainlayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap while the bell is still playing has no effect; once it has ended, start
				// plays it again from the beginning.
				mpBell.start();

			}
		});

		Typeface typeface1 = Typeface.createFromAsset(getAssets(), "SHRUTIB.TTF");
		btnRingtone.setTypeface(typeface1);
		btnAarti.setTypeface(typeface1);
		btn108Namavali.setTypeface(typeface1);
		btnAbout.setTypeface(typeface1);

		btnMadhurastkm.setTypeface(typeface1);
		btnAchutamKesvm.setTypeface(typeface1);
		btnKrishnaStkm.setTypeface(typeface1);

		btnChalisa.setTypeface(typeface1);
		btnMoreApps.setTypeface(typeface1);
		btnRate.setTypeface(typeface1);
		btnSMS.setTypeface(typeface1);

		// button title
		btnRingtone.setText(getResources().getString(R.string.ringtones_title));
		btnAarti.setText(getResources().getString(R.string.aarti_title));
		btn108Namavali.setText(getResources().getString(R.string.shiv_108_name_title));
		btnChalisa.setText(getResources().getString(R.string.krishna_chalisa_title));

		btnAchutamKesvm.setText(getResources().getString(R.string.achutamkesvam_title_hindi));
		btnKrishnaStkm.setText(getResources().getString(R.string.krishnaastkam_hindi_title));
		btnMadhurastkm.setText(getResources().getString(R.string.madhurastakam_title_hindi));
		btnAbout.setText(getResources().getString(R.string.about_krishna_title));

		btnMoreApps.setText(getResources().getString(R.string.moreapp_title));
		btnRate.setText(getResources().getString(R.string.rate_title));
		btnSMS.setText(getResources().getString(R.string.message_title));

		// Selection takes two title/text pairs under the keys Title1/Details1 and Title2/Details2;
		// every Selection button below fills both pairs.
		btn108Namavali.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(HomePage.this, Selection.class);
				i.putExtra("Title1", getResources().getString(R.string.krishna_namavali_gujarati_title));
				i.putExtra("Details1", getResources().getString(R.string.namavali_gujarati));
				i.putExtra("Title2", getResources().getString(R.string.krishna_namavali_hindi_title));
				i.putExtra("Details2", getResources().getString(R.string.namavali_hindi));
				startActivity(i);

			}
		});

		btnSMS.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Connectivity is re-checked on each tap; when offline, a dismissible alert is
				// shown and SMS is not started.
				if (!cd.isConnectingToInternet()) {
					// Internet Connection is not present

					AlertDialog.Builder builder = new AlertDialog.Builder(HomePage.this);
					builder.setTitle("Internet Connection");
					builder.setMessage("Please turn on your internet connection for access this.");

					builder.setIcon(R.drawable.ic_launcher);
					builder.setCancelable(true).setPositiveButton("Close", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});

					// Create the AlertDialog
					AlertDialog dialog = builder.create();
					dialog.show();
				}

				else {
					// SMS receives the same Title and Details extras that the About button sends
					// to Display.
					Intent i = new Intent(HomePage.this, SMS.class);
					i.putExtra("Title", getResources().getString(R.string.about_krishna_title));
					i.putExtra("Details", getResources().getString(R.string.about_krishna));
					startActivity(i);

				}
			}
		});

		btnAbout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Display reads exactly these two keys, Title and Details.
				Intent i = new Intent(HomePage.this, Display.class);
				i.putExtra("Title", getResources().getString(R.string.about_krishna_title));
				i.putExtra("Details", getResources().getString(R.string.about_krishna));
				startActivity(i);

			}
		});

		btnAarti.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(HomePage.this, Selection.class);
				i.putExtra("Title1", getResources().getString(R.string.aarti_title));
				i.putExtra("Details1", getResources().getString(R.string.kunjvihari_aarti));
				i.putExtra("Title2", getResources().getString(R.string.vishnu_aarti_title));
				i.putExtra("Details2", getResources().getString(R.string.vishnu_aarti));
				startActivity(i);
			}
		});

		btnChalisa.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(HomePage.this, Display.class);
				i.putExtra("Title", getResources().getString(R.string.krishna_chalisa_title));
				i.putExtra("Details", getResources().getString(R.string.chalisa));
				startActivity(i);

			}
		});

		btnRingtone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// MainActivity is started without extras.
				startActivity(new Intent(HomePage.this, MainActivity.class));

			}
		});

		btnAchutamKesvm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(HomePage.this, Selection.class);
				i.putExtra("Title1", getResources().getString(R.string.achutamkesvam_title_gujarati));
				i.putExtra("Details1", getResources().getString(R.string.achutam_kesavam_gujarati));
				i.putExtra("Title2", getResources().getString(R.string.achutamkesvam_title_hindi));
				i.putExtra("Details2", getResources().getString(R.string.achutam_kesvam_hindi));

				startActivity(i);

			}
		});

		btnMadhurastkm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(HomePage.this, Selection.class);
				i.putExtra("Title1", getResources().getString(R.string.madhurastam_title_gujarati));
				i.putExtra("Details1", getResources().getString(R.string.madhurastakam_gujarati));
				i.putExtra("Title2", getResources().getString(R.string.madhurastakam_title_hindi));
				i.putExtra("Details2", getResources().getString(R.string.madhurastakam_hindi));

				startActivity(i);

			}
		});

		btnKrishnaStkm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(HomePage.this, Selection.class);
				i.putExtra("Title1", getResources().getString(R.string.krishnaastkam_gujarati_title));
				i.putExtra("Details1", getResources().getString(R.string.krishnaastkam_gujarati));

				i.putExtra("Title2", getResources().getString(R.string.krishnaastkam_hindi_title));
				i.putExtra("Details2", getResources().getString(R.string.krishna_astakam_hindi));

				startActivity(i);

			}
		});

		btnMoreApps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens the publisher's store listing through whatever app handles the https link.
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/developer?id=Example+Publisher")));

			}
		});

		btnRate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// With no app that handles the market: scheme, startActivity throws
				// ActivityNotFoundException; it is caught, so the tap just does nothing.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
				} catch (ActivityNotFoundException e) {
				}

			}
		});

	}

	@Override
	protected void onDestroy() {
		if (mpBell != null) {
			mpBell.release();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {

		// super.onBackPressed is not called, so back never closes this screen by itself; the
		// dialog's Exit button finishes it.
		new CustomDialoges(HomePage.this).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Ignores its execute parameters and reads the feed address from strAdsURL. Its useful output
	 * is the entries added to arrayListAds, not its return value.
	 */
	class loadAds extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... url) {
			// Any failure in the request or in parsing jumps to the catch below, and the campaigns
			// already added are kept.
			try {
				// Creating service handler class instance
				HttpHandler sh = new HttpHandler();

				// Making a request to url and getting response
				String jsonStr = sh.makeServiceCall(strAdsURL);

				JSONObject jsonObj = new JSONObject(jsonStr);

				// Getting JSON Array node
				JSONArray Ads = jsonObj.getJSONArray(TAG_Campaign);

				Log.i("TAG", "JSON ARRAY: " + Ads);

				// looping through all campaigns
				for (int j = 0; j < Ads.length(); j++) {
					element = Ads.getJSONObject(j);

					// Storing each json item in variable
					strCampDesc = element.getString(TAG_CampDesc);
					strCampURL = element.getString(TAG_CampURL);
					strImageURL = element.getString(TAG_ImagURL);

					Log.i("TAG", "Camp Description: " + strCampDesc);

					// Add ads to array list
					arrayListAds.add(new AdsClass(strCampDesc, strCampURL, strImageURL));

				}
			} catch (Exception e) {
				Log.i("TAG", "Exception: " + e);
			}

			// onPostExecute ignores this value and reads arrayListAds directly.
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			super.onPostExecute(file_url);

			try {
				// onPostExecute already runs on the UI thread, so each runOnUiThread here runs its
				// Runnable at once rather than posting it.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// nextInt(size) yields 0 to size-1, so with three campaigns random is 0, 1
						// or 2. An empty list makes nextInt throw IllegalArgumentException;
						// because the Runnable runs synchronously, the catch below swallows it and
						// the ad area stays hidden.
						random = rand.nextInt(arrayListAds.size());
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								lblNative.setText(arrayListAds.get(random).getCampDesc());
								// The picture is fetched only after a campaign is chosen, on a
								// separate background task.
								new LoadImageNativeAd().execute(arrayListAds.get(random).getImgURL());

							}
						});

					}
				});
			} catch (Exception e) {

			}
		}

		/**
		 * Downloads one image address and decodes it; onPostExecute reveals the ad views only for
		 * a decoded bitmap.
		 */
		private class LoadImageNativeAd extends AsyncTask<String, String, Bitmap> {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();

			}

			@Override
			protected Bitmap doInBackground(String... args) {
				try {
					InputStream in = (InputStream) new URL(args[0]).getContent();
					// decodeStream returns null for data it cannot decode.
					bitmapNative = BitmapFactory.decodeStream(in);
					in.close();

				} catch (Exception e) {
					e.printStackTrace();
				}
				// Returns the shared field, so after an exception the result is whatever the field
				// held before, which is null on the first attempt.
				return bitmapNative;

			}

			@Override
			protected void onPostExecute(Bitmap image) {

				// A null bitmap leaves the picture and the ad marker hidden.
				if (image != null) {
					imgViewNative.setVisibility(View.VISIBLE);
					lblNative.setVisibility(View.VISIBLE);
					imgAd.setVisibility(View.VISIBLE);

					// Selecting the label lets a TextView laid out as a marquee start scrolling
					// its description.
					lblNative.setSelected(true);
					imgViewNative.setImageBitmap(image);
				}
			}
		}

	}

}
