/*
 * Checks that Utils saves settings that later calls read back, with each test starting from the
 * fresh preferences Robolectric gives per test. It also checks that the rate-app prompt comes up
 * on the 11th call, then on the 21st, and never after it is marked done.
 */
package soldatec.newringtones.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SavedSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingsAreSavedForLaterCallers() {
        assertNull(Utils.getSavedLanguageOption(context));
        assertTrue(Utils.isFirstTimeLaunch(context));
        Utils.saveLanguageOption(context, "fr");
        Utils.saveSoundItemIndex(context, 7);
        Utils.saveFavItem(context, "raw1");
        Utils.saveFavItem(context, "aud4");

        assertEquals("fr", Utils.getSavedLanguageOption(context));
        assertEquals(7, Utils.getSoundItemIndex(context));
        // Favourites are read straight from SngSharedPref under FAV_LIST, in the order saved.
        assertEquals(Arrays.asList("raw1", "aud4"), new SngSharedPref(context).getValue_list("FAV_LIST"));
    }

    @Test
    public void rateAppIsOfferedOnThe11thCallThenEvery10thUntilDone() {
        for (int call = 1; call <= 10; call++) {
            assertFalse(Utils.isRateAppOption(context));
        }
        assertTrue(Utils.isRateAppOption(context));
        for (int call = 1; call <= 9; call++) {
            assertFalse(Utils.isRateAppOption(context));
        }
        assertTrue(Utils.isRateAppOption(context));

        // The 30 calls span the 31st and 41st calls, where the prompt would otherwise come up
        // again.
        Utils.setRateAppOptionDone(context);
        for (int call = 1; call <= 30; call++) {
            assertFalse(Utils.isRateAppOption(context));
        }
    }
}
