/*
 * Robolectric test that creates a widget from WidgetProvider and taps its imageView1 three times.
 * It checks the static player WidgetProvider.mp: the first tap plays raw shaban and shows a toast,
 * the second stops it, and the third plays again.
 */
package ir.teldavex.shabanWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {

	@Test
	public void tapPlaysWithToastAndNextTapStopsThenPlaysAgain() {
		// The 2000 ms length is set before any player is created.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
		int id = shadowOf(manager).createWidget(WidgetProvider.class, R.layout.widget);
		View tapTarget = shadowOf(manager).getViewFor(id).findViewById(R.id.imageView1);

		tap(tapTarget);
		assertTrue(WidgetProvider.mp.isPlaying());
		assertEquals(R.raw.shaban, shadowOf(WidgetProvider.mp).getSourceResId());
		assertEquals("برای توقف پخش دوباره ویجت را لمس کنید", ShadowToast.getTextOfLatestToast());

		tap(tapTarget);
		assertFalse(WidgetProvider.mp.isPlaying());

		tap(tapTarget);
		assertTrue(WidgetProvider.mp.isPlaying());
	}

	static void tap(View view) {
		view.performClick();
		// Idling without a duration runs only tasks already due and does not advance the clock, so
		// the track cannot reach its end between taps.
		ShadowLooper.idleMainLooper();
	}
}
