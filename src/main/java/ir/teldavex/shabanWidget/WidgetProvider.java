/*
 * Runs a home-screen widget that plays or stops a bundled sound when tapped. onUpdate gives each
 * widget instance the same broadcast PendingIntent. onReceive checks the shared static player to
 * decide between stopping it and starting a new clip. SaySalavat releases any old player before
 * creating one, so only one clip plays at a time.
 */
package ir.teldavex.shabanWidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.RemoteViews;
import android.widget.Toast;

public class WidgetProvider extends AppWidgetProvider {
	/**
	 * Static, so it is shared by every broadcast this provider receives within one process.
	 */
	public static MediaPlayer mp;
	public static String SAY_SALAVAT_UPDATE = "ir.teldavex.shaban.SAY";

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		final int N = appWidgetIds.length;

		for (int i = 0; i < N; i++) {
			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.widget);
			views.setOnClickPendingIntent(R.id.imageView1,
					buildButtonPendingIntent(context));

			appWidgetManager.updateAppWidget(appWidgetIds[i], views);
		}

		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	/**
	 * Request code 0 with FLAG_UPDATE_CURRENT always produces the same PendingIntent, so every
	 * widget instance shares it.
	 */
	public static PendingIntent buildButtonPendingIntent(Context context) {
		Intent intent = new Intent();
		intent.setAction(SAY_SALAVAT_UPDATE);
		return PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		// A tap stops playback if the clip is playing; otherwise it starts the clip again from the
		// beginning.
		if (intent.getAction().equals(SAY_SALAVAT_UPDATE)) {
			if (mp != null) {
				if (mp.isPlaying()) {
					mp.stop();
				} else {
					SaySalavat("shaban", 1);
				}
			} else {
				SaySalavat("shaban", 1);
			}
		}

	}

	public static void SaySalavat(String type, int vol) {
		if (mp != null) {
			if (mp.isPlaying())
				mp.stop();
			mp.release();
		}

		String str="برای توقف پخش دوباره ویجت را لمس کنید";
		Toast.makeText(G.context, str, Toast.LENGTH_SHORT).show();
		
		// Looks up the raw resource by name, so type "shaban" resolves to R.raw.shaban; the int
		// volume becomes a float, with 1 meaning full volume.
		mp = MediaPlayer.create(G.context, G.context.getResources()
				.getIdentifier(type, "raw", G.context.getPackageName()));
		mp.setVolume(vol, vol);
		mp.start();
	}

}
