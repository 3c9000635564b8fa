/*
 * Stores and reads four integer flags in the app's private SharedPreferences file. That file is
 * named after the package and is the same file StringPrefs and WallpaperPrefs use, so every key
 * across the three classes must stay distinct. Each setter writes one key with commit(), which
 * saves synchronously on the calling thread, and each getter returns 0 for a key never written.
 */
package wallpaper.night.waterfall.animated;

import android.content.Context;
import android.content.SharedPreferences;

public final class FlagPrefs {
	
	/**
	 * These strings are the on-disk identifiers, so renaming one orphans any value already saved
	 * under the old name.
	 */
	private static String rewardKey = "reward";
	private static String splashKey = "splash";
	private static String rewardgKey = "rewardg";
	private static String mitusplashKey = "mitusplash";

	public FlagPrefs() {
	}

	public static void setReward(Context context, int flag) {

		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), context.MODE_PRIVATE);
		prefs.edit().putInt(rewardKey, flag).commit();
	}
	
    public static int getReward(Context context) {

		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		// A stored 0 and a missing key both read back as 0, so callers cannot tell them apart.
		return prefs.getInt(rewardKey, 0);

	}
    
    public static void setRewardG(Context context, int flag) {

		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), context.MODE_PRIVATE);
		prefs.edit().putInt(rewardgKey, flag).commit();
	}
	
    public static int getRewardG(Context context) {

		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getInt(rewardgKey, 0);

	}
    
    public static void setMitusplash(Context context, int flag) {

		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), context.MODE_PRIVATE);
		prefs.edit().putInt(mitusplashKey, flag).commit();
	}
	
    public static int getMitusplash(Context context) {

		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getInt(mitusplashKey, 0);

	}
	
    public static void setSplash(Context context, int flag) {

		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), context.MODE_PRIVATE);
		prefs.edit().putInt(splashKey, flag).commit();
	}
	
    public static int getSplash(Context context) {

		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getInt(splashKey, 0);

	}
}
