/*
 * Shows a screen with a WebView that loads bundled HTML pages, five image buttons that switch
 * pages, a rotating ad banner, and an audio player panel. onCreate wires every view once; the
 * shared click listener swaps pages, re-rolls the banner and shows the player only for the h2
 * page. The options menu changes the WebView font size and stores it under "FONT_SIZE", and
 * onCreate reads it back on the next launch. Playback state lives in the button's label, and
 * startPlayProgressUpdater moves the SeekBar once a second through the Handler until onDestroy
 * cancels it and releases the player.
 */
package ir.teldavex.shabanWidget;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import java.util.Random;

public class MainActivity extends Activity {

	static final int RC_REQUEST = 1000;
	static final String SKU_PREMIUM = "shaban_mosharekat";

	static final String TAG = "mmmm";
	/**
	 * The click listeners read this field when clicked, not when created, so changing it also
	 * changes where an existing banner listener goes.
	 */
	public String BannerURL;
	boolean mIsPremium = false;

	/**
	 * music part
	 * 
	 * */
	private Button buttonPlayStop;
	private SeekBar seekBar;
	private MediaPlayer mediaPlayer;
	/**
	 * Created on the main thread, so the posted progress updates run on the UI thread and may
	 * touch views directly.
	 */
	private final Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Must run before any listener can fire, because buttonClick and seekChange use
		// mediaPlayer, seekBar and buttonPlayStop, which initViews assigns.
		initViews();

		final ScrollView sv = (ScrollView) findViewById(R.id.scrollView1);

		final WebView lWebView = (WebView) findViewById(R.id.webView1);
		lWebView.setBackgroundColor(Color.TRANSPARENT);
		// Falls back to 16 when no size has been saved yet.
		lWebView.getSettings().setDefaultFontSize(
				G.preferences.getInt("FONT_SIZE", 16));
		lWebView.loadUrl("file:///android_asset/h1.htm");

		final LinearLayout panelPlay = (LinearLayout) findViewById(R.id.panelPlayer);
		panelPlay.setVisibility(View.GONE);

		BannerURL = "market://details?id=ir.teldavex.Zekr";
		ImageView banner = (ImageView) findViewById(R.id.banner);
		banner.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Launch Market with the banner's app page
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri
						.parse(BannerURL));
				startActivity(goToMarket);
			}
		});

		final ImageView img1 = (ImageView) findViewById(R.id.img1);
		final ImageView img2 = (ImageView) findViewById(R.id.img2);
		final ImageView img3 = (ImageView) findViewById(R.id.img3);
		final ImageView img4 = (ImageView) findViewById(R.id.img4);
		final ImageView img5 = (ImageView) findViewById(R.id.img5);

		OnClickListener click = new OnClickListener() {
			@Override
			public void onClick(View v) {
				panelPlay.setVisibility(View.GONE);

				/* handle banner */
				ImageView imgBanner = (ImageView) findViewById(R.id.banner);
				// nextInt(6) returns 0 to 5, so banner1 and banner2 each come up for one value and
				// banner3 for the other four, for example i = 4 selects banner3.
				int i = new Random().nextInt(6);
				if (i == 0) {
					imgBanner.setImageResource(R.drawable.banner1);
					BannerURL = "market://details?id=ir.teldavex.salavat";
				} else if (i == 1) {
					imgBanner.setImageResource(R.drawable.banner2);
					BannerURL = "market://details?id=ir.teldavex.asemani";
				} else {
					imgBanner.setImageResource(R.drawable.banner3);
					BannerURL = "market://details?id=ir.teldavex.Zekr";
				}
				imgBanner.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Launch Market with the banner's app page
						Intent goToMarket = new Intent(Intent.ACTION_VIEW,
								Uri.parse(BannerURL));
						startActivity(goToMarket);
					}
				});

				// img2 opens this app's market page instead of loading a page, and img4 is the
				// only case that shows the player panel, which was hidden above.
				switch (v.getId()) {
				case R.id.img1:
					lWebView.loadUrl("file:///android_asset/h4.htm");
					break;

				case R.id.img2:
					Intent goToMarket = new Intent(Intent.ACTION_EDIT,
							Uri.parse("market://details?id=ir.teldavex.shabanWidget"));
					startActivity(goToMarket);
					break;

				case R.id.img3:
					lWebView.loadUrl("file:///android_asset/h3.htm");
					break;

				case R.id.img4:
					lWebView.loadUrl("file:///android_asset/h2.htm");
					panelPlay.setVisibility(View.VISIBLE);
					break;

				case R.id.img5:
					lWebView.loadUrl("file:///android_asset/h1.htm");
					break;

				default:
					break;
				}
				// Puts the scroll position back at the top after every button, so a new page does
				// not open halfway down.
				sv.fullScroll(ScrollView.FOCUS_UP);
			}
		};
		img1.setOnClickListener(click);
		img2.setOnClickListener(click);
		img3.setOnClickListener(click);
		img4.setOnClickListener(click);
		img5.setOnClickListener(click);
	}

	/* handle fontSize */
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.FIRST, 1, Menu.FIRST, "بزرگتر").setIcon(
				R.drawable.fontsizeup);
		menu.add(Menu.FIRST, 2, Menu.FIRST, "کوچکتر").setIcon(
				R.drawable.fontsizedown);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The current size is read from the WebView, not from the saved value, so each click moves
		// it by one from what is on screen, for example 16 to 17.
		WebView lWebView = (WebView) findViewById(R.id.webView1);
		int fontSize = lWebView.getSettings().getDefaultFontSize();

		switch (item.getItemId()) {
		case 1:
			lWebView.getSettings().setDefaultFontSize(fontSize + 1);
			break;
		case 2:
			lWebView.getSettings().setDefaultFontSize(fontSize - 1);
			break;
		}
		// The size is saved for any menu item, even one that is neither 1 nor 2.
		SharedPreferences.Editor editor = G.preferences.edit();
		lWebView.reload();
		editor.putInt("FONT_SIZE", lWebView.getSettings().getDefaultFontSize());
		editor.commit();

		return super.onMenuItemSelected(featureId, item);
	}

	/* music part */
	private void initViews() {
		buttonPlayStop = (Button) findViewById(R.id.ButtonPlayStop);
		buttonPlayStop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				buttonClick();
			}
		});

		// The SeekBar maximum is the clip duration, so progress and seekTo both use milliseconds
		// of the shabanieh clip.
		mediaPlayer = MediaPlayer.create(this, R.raw.shabanieh);
		seekBar = (SeekBar) findViewById(R.id.SeekBar01);
		seekBar.setMax(mediaPlayer.getDuration());
		seekBar.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				seekChange(v);
				// Returning false lets the SeekBar handle the touch too, so its thumb still moves.
				return false;
			}
		});
	}

	/**
	 * Reschedules itself every 1000 ms for as long as the player is playing; the first check that
	 * finds it stopped ends the loop and resets the button label and progress.
	 */
	public void startPlayProgressUpdater() {
		seekBar.setProgress(mediaPlayer.getCurrentPosition());

		if (mediaPlayer.isPlaying()) {
			Runnable notification = new Runnable() {
				public void run() {
					startPlayProgressUpdater();
				}
			};
			handler.postDelayed(notification, 1000);
		} else {
			mediaPlayer.pause();
			buttonPlayStop.setText(getString(R.string.play_str));
			seekBar.setProgress(0);
		}
	}

	private void seekChange(View v) {
		// Touches while paused only move the thumb; the player position is not changed.
		if (mediaPlayer.isPlaying()) {
			SeekBar sb = (SeekBar) v;
			mediaPlayer.seekTo(sb.getProgress());
		}
	}

	private void buttonClick() {

		// The button's text is the only play or pause state, so play_str and pause_str must stay
		// distinct strings.
		if (buttonPlayStop.getText().toString().equals(getString(R.string.play_str))) {
			buttonPlayStop.setText(getString(R.string.pause_str));
			try {
				mediaPlayer.start();
				seekBar.setVisibility(View.VISIBLE);
				startPlayProgressUpdater();
			} catch (IllegalStateException e) {
				// If start fails, the label has already changed to pause, so the next click takes
				// the pause branch.
				mediaPlayer.pause();
			}
		} else {
			buttonPlayStop.setText(getString(R.string.play_str));
			seekBar.setVisibility(View.GONE);
			mediaPlayer.pause();
		}
	}

	@Override
	public void onDestroy() {
		// Drops any pending progress update before release, so the updater never calls a released
		// player.
		handler.removeCallbacksAndMessages(null);
		mediaPlayer.release();
		super.onDestroy();
	}

}
