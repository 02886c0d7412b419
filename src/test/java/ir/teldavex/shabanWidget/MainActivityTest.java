/*
 * Robolectric tests that drive MainActivity through clicks, menu items, seek bar touches and
 * lifecycle calls. Each test then checks the loaded asset page, the font size, the player panel,
 * the started intents and the MediaPlayer state. The helpers all read the shared activity field,
 * so a test that builds a new activity must reassign it. Time moves only when a test idles the
 * main looper, so the activity's timed updates run only at those points.
 */
package ir.teldavex.shabanWidget;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Asset base URL. Page checks compare against this prefix plus a file name such as h1.htm.
	 */
	static final String PAGE = "file:///android_asset/";
	static final String MARKET = "market://details?id=ir.teldavex.";

	/**
	 * Set in setUp and set again in the font test, which checks that the size is restored from
	 * preferences.
	 */
	MainActivity activity;

	@Before
	public void setUp() {
		// Robolectric's player decodes nothing: the test gives the track a length of 3 s.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	WebView web() {
		return activity.findViewById(R.id.webView1);
	}

	String page() {
		return shadowOf(web()).getLastLoadedUrl();
	}

	int fontSize() {
		return web().getSettings().getDefaultFontSize();
	}

	int panel() {
		return activity.findViewById(R.id.panelPlayer).getVisibility();
	}

	/**
	 * Returns the next intent the activity started, or null if there is none. Robolectric takes
	 * that intent off its queue, so each started intent is seen only once.
	 */
	Intent tapAndGetStarted(int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startShowsFirstPageAtDefaultSize() {
		assertEquals(PAGE + "h1.htm", page());
		assertEquals(16, fontSize());
		assertEquals(View.GONE, panel());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.banner).getVisibility());
	}

	@Test
	public void navigationButtonsLoadTheirPagesAndOnlyImg4ShowsThePlayer() {
		// Buttons and pages pair by index: img1→h4, img3→h3, img4→h2, img5→h1. Putting img5 after
		// img4 also checks that the panel hides again.
		int[] buttons = { R.id.img1, R.id.img3, R.id.img4, R.id.img5 };
		String[] pages = { "h4.htm", "h3.htm", "h2.htm", "h1.htm" };
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			assertEquals(PAGE + pages[i], page());
			assertEquals(buttons[i] == R.id.img4 ? View.VISIBLE : View.GONE, panel());
		}
	}

	@Test
	public void rateOpensTheAppsMarketPage() {
		Intent intent = tapAndGetStarted(R.id.img2);
		assertEquals(Intent.ACTION_EDIT, intent.getAction());
		assertEquals(MARKET + "shabanWidget", intent.getDataString());
	}

	@Test
	public void bannerOpensThePageOfTheBannerShown() {
		// Before any click, the banner opens the Zekr page. In the loop each img1 click may change
		// the banner, so the test reads the drawable shown and maps banner1→salavat,
		// banner2→asemani, anything else→Zekr. This holds whatever order the banners take.
		assertEquals(MARKET + "Zekr", tapAndGetStarted(R.id.banner).getDataString());
		for (int i = 0; i < 10; i++) {
			activity.findViewById(R.id.img1).performClick();
			ImageView banner = activity.findViewById(R.id.banner);
			int shown = shadowOf(banner.getDrawable()).getCreatedFromResId();
			String app = shown == R.drawable.banner1 ? "salavat"
					: shown == R.drawable.banner2 ? "asemani" : "Zekr";
			assertEquals(MARKET + app, tapAndGetStarted(R.id.banner).getDataString());
		}
	}

	@Test
	public void fontSizeMenuChangesSavesAndRestoresTheSize() {
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// The options menu is expected to hold exactly two items.
		assertEquals(2, menu.size());
		// clickMenuItem takes an item id. Id 1 raises the size from 16 to 17, reloads the page
		// once and stores 17 under FONT_SIZE.
		shadowOf(activity).clickMenuItem(1);
		assertEquals(17, fontSize());
		assertEquals(1, shadowOf(web()).getReloadInvocations());
		assertEquals(17, G.preferences.getInt("FONT_SIZE", 0));

		// A fresh activity must pick up the stored 17 from G.preferences. Item id 2 then lowers it
		// back to 16 and saves that.
		activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals(17, fontSize());
		shadowOf(activity).clickMenuItem(2);
		assertEquals(16, fontSize());
		assertEquals(16, G.preferences.getInt("FONT_SIZE", 0));
	}

	@Test
	public void playerPlaysFollowsSeeksPausesAndResetsAtTheEnd() {
		activity.findViewById(R.id.img4).performClick();
		Button button = activity.findViewById(R.id.ButtonPlayStop);
		SeekBar bar = activity.findViewById(R.id.SeekBar01);
		// Reads the activity's mediaPlayer field by reflection so the shadow's source and state
		// can be checked.
		MediaPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
		assertEquals(R.raw.shabanieh, shadowOf(player).getSourceResId());
		// The bar's maximum matches the 3000 ms length given in setUp.
		assertEquals(3000, bar.getMax());

		button.performClick();
		assertEquals(activity.getString(R.string.pause_str), button.getText().toString());
		assertTrue(player.isPlaying());
		// Advancing the clock one second moves the shadow player to 1000 ms and runs the
		// activity's progress updates, so the bar reads 1000.
		ShadowLooper.idleMainLooper(1, SECONDS);
		assertEquals(1000, bar.getProgress());

		seekTo(bar, 2000);
		assertEquals(2000, player.getCurrentPosition());

		button.performClick();
		assertEquals(activity.getString(R.string.play_str), button.getText().toString());
		assertEquals(View.GONE, bar.getVisibility());
		assertFalse(player.isPlaying());
		// While paused, the bar is hidden and a seek to 500 must leave the position where it was.
		int pausedAt = player.getCurrentPosition();
		seekTo(bar, 500);
		assertEquals(pausedAt, player.getCurrentPosition());

		button.performClick();
		// Playback resumes near 2000 of 3000 ms, so two more seconds passes the end. The label
		// returns to play and the progress goes back to 0.
		ShadowLooper.idleMainLooper(2, SECONDS);
		assertFalse(player.isPlaying());
		assertEquals(activity.getString(R.string.play_str), button.getText().toString());
		assertEquals(0, bar.getProgress());
	}

	@Test
	public void leavingTheScreenWhilePlayingStopsAndReleasesThePlayer() {
		// A controller lets the test run pause, stop and destroy itself.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		// The player is read before img4 is tapped, and the later checks assume the same instance
		// is still in the field.
		MediaPlayer player = ReflectionHelpers.getField(screen.get(), "mediaPlayer");
		screen.get().findViewById(R.id.img4).performClick();
		screen.get().findViewById(R.id.ButtonPlayStop).performClick();
		assertTrue(player.isPlaying());

		screen.pause().stop().destroy();
		// END is the state a MediaPlayer enters after release.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		Handler ticks = ReflectionHelpers.getField(screen.get(), "handler");
		// Posted Runnables carry what 0, so this also finds any pending tick still queued on the
		// handler.
		assertFalse(ticks.hasMessages(0));
	}

	/**
	 * Sets the progress, sends an ACTION_UP touch at (0,0) and idles the main looper, so anything
	 * the bar's touch handling posts has run before the caller asserts.
	 */
	static void seekTo(SeekBar bar, int progress) {
		bar.setProgress(progress);
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		ShadowLooper.idleMainLooper();
	}
}
