/*
 * Finds the launcher activity through the package manager rather than by class name, and builds it
 * with the launch intent. It then taps each of the four buttons in turn, checking that the started
 * intent names the expected screen and that the screen built from it does not finish itself during
 * setup.
 */
package soldatec.newringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import soldatec.newringtones.EditRingtone.LoadAudioActivity;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void launcherOpensEveryScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("soldatec.newringtones");
        Activity start = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        int[] buttons = {R.id.btnRingtones, R.id.btnPlayer, R.id.btnDeviceAudio, R.id.btnMyCreations};
        Class<?>[] screens = {MainActivity.class, HomeScreen.class, LoadAudioActivity.class, MyCreationActivity.class};
        // buttons and screens are paired by index, so both arrays must keep the same length and
        // order.
        for (int i = 0; i < buttons.length; i++) {
            start.findViewById(buttons[i]).performClick();
            Intent opened = shadowOf(start).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), opened).setup().get();
            assertFalse(screen.isFinishing());
        }
    }
}
