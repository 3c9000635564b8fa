/*
 * Tests the shared-preference helpers against a fresh application. First, each getter must answer
 * its default when nothing is stored. Then nine setters must write nine distinct keys into the one
 * file named after the package, and each value must read back unchanged.
 */
package wallpaper.night.waterfall.animated;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WallpaperPrefs, FlagPrefs and StringPrefs share one package-named file. */
@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

    /**
     * Robolectric resets the application between tests, so each test starts with no stored
     * preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void answerDefaultsWhereNothingIsStored() {
        assertEquals(0, WallpaperPrefs.getBackground(context));
        assertEquals(3, WallpaperPrefs.getEffect(context));
        assertEquals(0, FlagPrefs.getReward(context) + FlagPrefs.getRewardG(context)
                + FlagPrefs.getSplash(context) + FlagPrefs.getMitusplash(context));
        // Each string getter answers "0" when empty, so the four concatenate to "0000".
        assertEquals("0000", StringPrefs.getFirstValue(context) + StringPrefs.getSecondValue(context)
                + StringPrefs.getThirdValue(context) + StringPrefs.getFourthValue(context));
    }

    @Test
    public void keepEachValueUnderItsOwnKey() {
        WallpaperPrefs.setBackground(context, 5);
        FlagPrefs.setReward(context, 1);
        FlagPrefs.setRewardG(context, 2);
        FlagPrefs.setSplash(context, 3);
        FlagPrefs.setMitusplash(context, 4);
        StringPrefs.setFirstValue(context, "a");
        StringPrefs.setSecondValue(context, "b");
        StringPrefs.setThirdValue(context, "c");
        StringPrefs.setFourthValue(context, "d");

        assertEquals(5, WallpaperPrefs.getBackground(context));
        // Effect is never set, so it still answers its default of 3, which shows none of the other
        // writes landed on its key.
        assertEquals(3, WallpaperPrefs.getEffect(context));
        // The leading empty string makes this string concatenation; without it, 1 + 2 + 3 + 4
        // would add up to 10.
        assertEquals("1234", "" + FlagPrefs.getReward(context) + FlagPrefs.getRewardG(context)
                + FlagPrefs.getSplash(context) + FlagPrefs.getMitusplash(context));
        assertEquals("abcd", StringPrefs.getFirstValue(context) + StringPrefs.getSecondValue(context)
                + StringPrefs.getThirdValue(context) + StringPrefs.getFourthValue(context));
        // Nine values, nine keys, one file.
        assertEquals(9, context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getAll().size());
    }
}
