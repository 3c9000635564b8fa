/*
 * Reads and writes wallpaper settings as integers in the package-named private SharedPreferences
 * file shared with the other prefs classes.
 */
package wallpaper.night.waterfall.animated;

import android.content.Context;
import android.content.SharedPreferences;

public final class WallpaperPrefs {

    private static String backgroundKey = "background";
    private static String totalKey = "total";
    private static String effectKey = "effect";
    private static String soundKey = "sound";

    public WallpaperPrefs() {

    }


    
    public static void setBackground(Context context, int background) {

        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), context.MODE_PRIVATE);
        prefs.edit().putInt(backgroundKey, background).commit();

    }

    
    public static int getBackground(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), context.MODE_PRIVATE);
        return prefs.getInt(backgroundKey, 0);

    }

    


    public static int getEffect(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Returns 3 when unset. Wallpaperservice4 uses this value as an index into dropImages,
        // where 3 is R.drawable.none, and any stored value outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException when the drops are built.
        return prefs.getInt(effectKey, 3);

    }
}
