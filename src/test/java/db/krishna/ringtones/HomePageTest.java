/*
 * Robolectric tests that start HomePage and follow each of its buttons into the next activity,
 * checking text, fonts, playback, outgoing intents and dialogs. Shared helpers build the home
 * screen, move the main looper on, launch the activity that was just started from its recorded
 * intent, and read list rows. Setup makes AsyncTask run inline and gives every media source a
 * default info so MediaPlayer can prepare. Tests that need the campaign feed start FeedServer on
 * the port of R.string.AdURL, and tearDown stops it.
 */
package db.krishna.ringtones;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.sun.net.httpserver.HttpServer;

import feed.FeedServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** Each feature of the app, driven from the home page as a user would. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
	/**
	 * Set only by tests that serve the feed and null otherwise, which is why tearDown checks it.
	 */
	private HttpServer feed;

	@Before
	public void setUp() {
		// Frames wait for the clock, which idle() moves on: the campaign image zooms for ever.
		ShadowChoreographer.setPaused(true);
		// AsyncTask bodies run at once on the calling thread, so work started that way finishes
		// within setup or the idle that follows.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Without media info for a source, Robolectric's MediaPlayer can't prepare; this default
		// lets create() and start() work for the raw resources.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
	}

	@After
	public void tearDown() {
		if (feed != null) {
			// A delay of 0 closes the port at once, so the next test can bind the same port again.
			feed.stop(0);
		}
	}

	private HomePage home() {
		HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
		// setup() runs create, start and resume; idle then runs work posted meanwhile, such as a
		// finished feed fetch, before the test looks at views.
		idle();
		return home;
	}

	private static void idle() {
		// Advances the paused main looper's clock by 100 ms, running each task posted for that
		// span, such as a dialog dismissal.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		// Takes and removes the oldest start recorded on from. Checking its class first gives a
		// clear failure when a button opened something else. The same intent then drives the new
		// activity, so it sees the extras it was sent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	private static String text(Object view) {
		return ((TextView) view).getText().toString();
	}

	/** The list shows one row, in the list_row layout, per string. */
	private static void assertRows(ListView list, String[] rows) {
		assertEquals(rows.length, list.getCount());
		for (int i = 0; i < rows.length; i++) {
			// getView with a null convertView inflates a fresh row each time, so the check does
			// not depend on scrolling or recycling.
			assertEquals(rows[i], text(list.getAdapter().getView(i, null, list)));
		}
	}

	private static void goOffline(Context context) {
		// With the active network cleared, ConnectionDetector gets null and isConnectingToInternet
		// returns false from then on.
		shadowOf((ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	@Test
	public void homeMenuTitlesElevenButtonsInTheAppFont() {
		HomePage home = home();
		// Each pair is a button id and the string resource its label must equal; there are eleven
		// pairs, as the test name says.
		int[][] buttons = { { R.id.btnAboutkrishna, R.string.about_krishna_title },
				{ R.id.btnChalisa, R.string.krishna_chalisa_title }, { R.id.btnAarti, R.string.aarti_title },
				{ R.id.btn108Namavali, R.string.shiv_108_name_title },
				{ R.id.btnAchutamKesvam, R.string.achutamkesvam_title_hindi },
				{ R.id.btnMadhurastkm, R.string.madhurastakam_title_hindi },
				{ R.id.btnKrishnaAskm, R.string.krishnaastkam_hindi_title },
				{ R.id.btnRingtones, R.string.ringtones_title }, { R.id.btnSMS, R.string.message_title },
				{ R.id.btnMoreApps, R.string.moreapp_title }, { R.id.btnRate, R.string.rate_title } };
		for (int[] button : buttons) {
			Button b = home.findViewById(button[0]);
			assertEquals(home.getString(button[1]), text(b));
			// Robolectric keeps the asset path as the family name, so this checks that the
			// typeface came from SHRUTIB.TTF.
			assertEquals("SHRUTIB.TTF", shadowOf(b.getTypeface()).getFontDescription().getFamilyName());
		}
	}

	@Test
	public void tapOnTheBackgroundRingsTheBell() {
		HomePage home = home();
		home.findViewById(R.id.mainlayout).performClick();
		// The shadow remembers the raw resource the player was created from.
		assertTrue(home.mpBell.isPlaying());
		assertEquals(R.raw.bell, shadowOf(home.mpBell).getSourceResId());
	}

	@Test
	public void textsOpenOnDisplayWithZoomAndBack() {
		HomePage home = home();
		home.findViewById(R.id.btnChalisa).performClick();
		Display chalisa = next(home, Display.class).get();
		assertEquals(home.getString(R.string.chalisa), text(chalisa.findViewById(R.id.lblGanpatiinfo)));

		home.findViewById(R.id.btnAboutkrishna).performClick();
		Display display = next(home, Display.class).get();
		assertEquals(home.getString(R.string.about_krishna_title), text(display.findViewById(R.id.lblTitleGanpatiindfo)));
		TextView details = display.findViewById(R.id.lblGanpatiinfo);
		assertEquals(home.getString(R.string.about_krishna), text(details));
		float size = details.getTextSize();
		display.findViewById(R.id.zoom_minus).performClick();
		// Each zoom tap changes the text size by one pixel: minus once gives size - 1, then plus
		// twice gives size + 1.
		assertEquals(size - 1, details.getTextSize(), 0.01);
		display.findViewById(R.id.zoom_plus).performClick();
		display.findViewById(R.id.zoom_plus).performClick();
		assertEquals(size + 1, details.getTextSize(), 0.01);
		display.onBackPressed();
		assertTrue(display.isFinishing());
	}

	@Test
	public void eachTwoVersionTextOpensBothVersions() {
		HomePage home = home();
		// Each row holds the home button, then the title and text of version 1, then the title and
		// text of version 2.
		int[][] texts = {
				{ R.id.btnAarti, R.string.aarti_title, R.string.kunjvihari_aarti, R.string.vishnu_aarti_title,
						R.string.vishnu_aarti },
				{ R.id.btn108Namavali, R.string.krishna_namavali_gujarati_title, R.string.namavali_gujarati,
						R.string.krishna_namavali_hindi_title, R.string.namavali_hindi },
				{ R.id.btnAchutamKesvam, R.string.achutamkesvam_title_gujarati, R.string.achutam_kesavam_gujarati,
						R.string.achutamkesvam_title_hindi, R.string.achutam_kesvam_hindi },
				{ R.id.btnMadhurastkm, R.string.madhurastam_title_gujarati, R.string.madhurastakam_gujarati,
						R.string.madhurastakam_title_hindi, R.string.madhurastakam_hindi },
				{ R.id.btnKrishnaAskm, R.string.krishnaastkam_gujarati_title, R.string.krishnaastkam_gujarati,
						R.string.krishnaastkam_hindi_title, R.string.krishna_astakam_hindi } };
		for (int[] t : texts) {
			home.findViewById(t[0]).performClick();
			Selection selection = next(home, Selection.class).get();
			int[] versions = { R.id.btnTitle1, R.id.btnTitle2 };
			for (int v = 0; v < 2; v++) {
				Button version = selection.findViewById(versions[v]);
				// Index 1 + 2v picks the title and 2 + 2v the text, so for v = 1 these are columns
				// 3 and 4.
				assertEquals(home.getString(t[1 + 2 * v]), text(version));
				version.performClick();
				Display display = next(selection, Display.class).get();
				assertEquals(home.getString(t[1 + 2 * v]), text(display.findViewById(R.id.lblTitleGanpatiindfo)));
				assertEquals(home.getString(t[2 + 2 * v]), text(display.findViewById(R.id.lblGanpatiinfo)));
			}
		}
	}

	@Test
	public void ringtonesPlayOneAtATime() {
		HomePage home = home();
		home.findViewById(R.id.btnRingtones).performClick();
		ActivityController<MainActivity> controller = next(home, MainActivity.class);
		MainActivity ringtones = controller.get();
		ListView list = ringtones.findViewById(R.id.listRingtones);
		assertRows(list, home.getResources().getStringArray(R.array.ringtone_names));
		// With a null view, performItemClick still reaches the listener with the given position,
		// here row 0, the bell.
		list.performItemClick(null, 0, 0);
		MediaPlayer bell = ringtones.mp;
		assertTrue(bell.isPlaying());
		assertEquals(R.raw.bell, shadowOf(bell).getSourceResId());
		list.performItemClick(null, 1, 1);
		// State END means the first player was released when the second tap came, before the flute
		// was created.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(bell).getState());
		MediaPlayer flute = ringtones.mp;
		assertTrue(flute.isPlaying());
		assertEquals(R.raw.flute, shadowOf(flute).getSourceResId());
		controller.pause();
		// Pausing the activity releases the playing flute too.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(flute).getState());
	}

	@Test
	public void smsListsEachLineOnlineAndWarnsOffline() {
		HomePage home = home();
		home.findViewById(R.id.btnSMS).performClick();
		SMS sms = next(home, SMS.class).get();
		assertEquals(home.getString(R.string.about_krishna_title), text(sms.findViewById(R.id.lblTitle)));
		// The SMS screen gets the About Krishna title and text, with one row per line.
		String[] lines = home.getString(R.string.about_krishna).split("\n");
		ListView list = sms.findViewById(R.id.listSMS);
		assertRows(list, lines);
		list.performItemClick(null, 1, 1);
		Intent compose = shadowOf(sms).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, compose.getAction());
		assertEquals("smsto:", compose.getDataString());
		assertEquals(lines[1], compose.getStringExtra("sms_body"));

		goOffline(home);
		home.findViewById(R.id.btnSMS).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("Please turn on your internet connection for access this.", shadowOf(alert).getMessage());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dismissal after the positive tap is posted, so the looper must run before the dialog
		// reads as hidden.
		idle();
		assertFalse(alert.isShowing());
	}

	@Test
	public void moreAppsAndRateOpenTheStore() {
		HomePage home = home();
		home.findViewById(R.id.btnMoreApps).performClick();
		Intent more = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=Example+Publisher", more.getDataString());
		home.findViewById(R.id.btnRate).performClick();
		Intent rate = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=db.krishna.ringtones", rate.getDataString());
	}

	@Test
	public void campaignFromTheFeedShowsAndOpensItsUrl() throws Exception {
		// Started before home(), so the feed fetched during setup finds the server running.
		feed = FeedServer.start(RuntimeEnvironment.getApplication().getString(R.string.AdURL));
		HomePage home = home();
		// Reads the same campaigns.json the server sends and finds the campaign whose description
		// the label shows, so the test passes whichever campaign HomePage picked.
		JSONArray campaigns = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/feed/campaigns.json")), UTF_8))
				.getJSONArray("Campaign");
		TextView label = home.findViewById(R.id.lblNative);
		String url = null;
		for (int i = 0; i < campaigns.length(); i++) {
			if (campaigns.getJSONObject(i).getString("CampDesc").equals(text(label))) {
				url = campaigns.getJSONObject(i).getString("CampURL");
			}
		}
		assertNotNull(url);
		ImageView image = home.findViewById(R.id.imgViewNative);
		assertEquals(View.VISIBLE, label.getVisibility());
		assertEquals(View.VISIBLE, image.getVisibility());
		assertNotNull(image.getDrawable());
		home.findViewById(R.id.linearNative).performClick();
		assertEquals(url, shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void campaignStaysHiddenOfflineOrWhenTheFeedFails() throws Exception {
		// This first home page is built before the server starts, so its fetch fails. Going
		// offline afterwards makes the second home page offline while the feed is up.
		HomePage failed = home();
		feed = FeedServer.start(failed.getString(R.string.AdURL));
		goOffline(failed);
		for (HomePage home : new HomePage[] { failed, home() }) {
			for (int id : new int[] { R.id.lblNative, R.id.imgViewNative, R.id.imgAd }) {
				// In neither case may the label, the image or the ad view be visible, and tapping
				// the area must open nothing.
				assertNotEquals(View.VISIBLE, home.findViewById(id).getVisibility());
			}
			home.findViewById(R.id.linearNative).performClick();
			assertNull(shadowOf(home).getNextStartedActivity());
		}
	}

	@Test
	public void backShowsTheExitPrompt() {
		HomePage home = home();
		home.onBackPressed();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt instanceof CustomDialoges && prompt.isShowing());
		assertEquals(home.getString(R.string.ad_title), text(prompt.findViewById(R.id.lblAdName)));
		assertEquals(home.getString(R.string.ad_des), text(prompt.findViewById(R.id.lblAdDes)));
		prompt.findViewById(R.id.btnInstall).performClick();
		// Install opens the store page for the package in R.string.ad_url and leaves the home page
		// open; only Exit finishes it.
		assertEquals("market://details?id=" + home.getString(R.string.ad_url),
				shadowOf(home).getNextStartedActivity().getDataString());
		assertFalse(home.isFinishing());
		prompt.findViewById(R.id.btnExit).performClick();
		assertTrue(home.isFinishing());
	}
}
