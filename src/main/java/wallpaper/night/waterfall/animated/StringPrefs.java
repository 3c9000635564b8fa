/*
 * Stores and reads four string values under the keys lodo through lodo3, in the package-named
 * private SharedPreferences file shared with FlagPrefs and WallpaperPrefs. Setters save with
 * commit(), a synchronous disk write whose boolean result is ignored here. Getters return the
 * string "0" for any key never written.
 */
package wallpaper.night.waterfall.animated;

import android.content.Context;
import android.content.SharedPreferences;

public final class StringPrefs {

	private static String firstKey = "lodo";
	private static String secondKey = "lodo1";
	private static String thirdKey = "lodo2";
	private static String fourthKey = "lodo3";

	public StringPrefs() {
	}

	public static void setFirstValue(Context context, String randomValue) {

		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), context.MODE_PRIVATE);
		// commit() blocks until the write finishes, so calling this on the UI thread stalls that
		// thread for the disk write.
		prefs.edit().putString(firstKey, randomValue).commit();

	}

	public static String getFirstValue(Context context) {

		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), context.MODE_PRIVATE);
		// The default is the string "0" rather than null, so a caller parsing the result as a
		// number gets 0 when nothing was saved.
		return prefs.getString(firstKey, "0");

	}

	public static void setSecondValue(Context context, String randomValue) {

		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), context.MODE_PRIVATE);
		prefs.edit().putString(secondKey, randomValue).commit();

	}

	public static String getSecondValue(Context context) {

		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), context.MODE_PRIVATE);
		return prefs.getString(secondKey, "0");

	}

	public static void setThirdValue(Context context, String randomValue) {

		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), context.MODE_PRIVATE);
		prefs.edit().putString(thirdKey, randomValue).commit();

	}

	public static String getThirdValue(Context context) {

		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), context.MODE_PRIVATE);
		return prefs.getString(thirdKey, "0");

	}

	public static void setFourthValue(Context context, String randomValue) {

		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), context.MODE_PRIVATE);
		prefs.edit().putString(fourthKey, randomValue).commit();

	}

	public static String getFourthValue(Context context) {

		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), context.MODE_PRIVATE);
		return prefs.getString(fourthKey, "0");

}
}
