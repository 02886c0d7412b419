/*
 * Keeps the application context and default shared preferences in static fields, set once when the
 * app starts, so other classes can read them.
 */
package ir.teldavex.shabanWidget;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class G extends Application {

	public static Context context;
	public static SharedPreferences preferences;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}
}
