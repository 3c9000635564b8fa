/*
 * Holds app-wide static settings: the display name and an ad unit identifier.
 */
package wallpaper.night.waterfall.animated;

import android.app.Application;

public final class AppConfig extends Application {

	public static String appName = "World Live Wallpaper";

	// Admob
	public static String adUnitId = "ca-app-pub-0000000000000000/0000000000";
}
