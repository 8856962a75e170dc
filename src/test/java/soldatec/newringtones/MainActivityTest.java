/*
 * Robolectric tests drive the ringtone list screen as a user would: open it from the start screen,
 * tap rows and the Prev, Play/Pause and Next buttons, then check three things: which sound the
 * newest MediaPlayer holds, whether it plays, and which play or pause images show. TestScreens
 * supplies the shared state: players fills as the screen creates MediaPlayers, so lastPlayer is
 * the one it made most recently. settle finishes background loading before rows are touched.
 * advance moves the clock to drive the seek bar, completion and the delayed ad.
 */
package soldatec.newringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static soldatec.newringtones.TestScreens.*;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;

import soldatec.newringtones.Model.RingTItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // This must run before a screen opens, because it installs the player create listener and
        // the fake durations; it also empties players left by the previous test.
        registerSounds(app);
    }

    private MainActivity openList() {
        // Granting both storage permissions first makes the screen load at once instead of waiting
        // for a permission answer.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = openFromStart(R.id.btnRingtones, MainActivity.class);
        settle();
        return activity;
    }

    private RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.songRecycler);
    }

    @Test
    public void tappingARowPlaysItThenPausesIt() {
        MainActivity activity = openList();
        RecyclerView list = list(activity);
        assertEquals(28, list.getAdapter().getItemCount());

        // Row 1 is the sound raw6, shown as Tone 2 in the bottom bar.
        row(list, 1).performClick();
        assertEquals(sound("raw6"), playing(lastPlayer()));
        assertTrue(lastPlayer().isPlaying());
        assertEquals("Tone 2", ((TextView) activity.findViewById(R.id.tvName2)).getText().toString());
        assertEquals(R.drawable.pause_btn, imageOf(row(list, 1).findViewById(R.id.btnPlay)));

        // A second tap pauses the same player rather than making a new one, so lastPlayer still
        // refers to it.
        row(list, 1).performClick();
        assertFalse(lastPlayer().isPlaying());
        assertEquals(R.drawable.play_btn, imageOf(row(list, 1).findViewById(R.id.btnPlay)));
        assertEquals(R.drawable.ic_play_circle_outline, imageOf(activity.findViewById(R.id.btnPlayPause)));
    }

    @Test
    public void aSoundThatCannotBeOpenedIsNotShownAsPlaying() {
        // setDataSource throws for raw6, so no playback starts; after two taps neither the row nor
        // the bottom button may show pause.
        ShadowMediaPlayer.addException(sound("raw6"), new IOException("unreadable"));
        MainActivity activity = openList();
        row(list(activity), 1).performClick();
        row(list(activity), 1).performClick();
        assertEquals(R.drawable.play_btn, imageOf(row(list(activity), 1).findViewById(R.id.btnPlay)));
        assertEquals(R.drawable.ic_play_circle_outline, imageOf(activity.findViewById(R.id.btnPlayPause)));
    }

    @Test
    public void aScreenDestroyedWhilePlayingReleasesThePlayer() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The screen is built directly so the controller is kept for recreate, which destroys this
        // screen; the old player must then reach END, the state release leaves it in.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        row(list(screen.get()), 0).performClick();
        MediaPlayer player = lastPlayer();
        screen.recreate();
        settle();
        assertEquals("END", shadowOf(player).getState().name());
    }

    @Test
    public void storagePermissionIsAskedAndTheResultDecidesTheLoad() {
        MainActivity activity = openFromStart(R.id.btnRingtones, MainActivity.class);
        settle();
        // Without granted permissions the screen asks with request code 45 and lists nothing until
        // the answer comes.
        assertEquals(45, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(0, list(activity).getAdapter().getItemCount());

        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        activity.onRequestPermissionsResult(45, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(0, list(activity).getAdapter().getItemCount());
        // Only the grant loads the 28 items, and the earlier denial does not block it.
        activity.onRequestPermissionsResult(45, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(28, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void playPreviousNextAndCompletionStayInsideTheList() {
        MainActivity activity = openList();
        activity.findViewById(R.id.btnPrev).performClick();
        assertTrue(players.isEmpty());
        activity.findViewById(R.id.btnPlayPause).performClick();
        assertEquals(sound("raw1"), playing(lastPlayer()));
        // Prev on the first item makes no new player.
        activity.findViewById(R.id.btnPrev).performClick();
        assertEquals(1, players.size());
        // Next plays item 1 (raw6); letting its 3056 ms run out triggers completion, which moves
        // on to raw7.
        activity.findViewById(R.id.btnNext).performClick();
        assertEquals(sound("raw6"), playing(lastPlayer()));
        advance(SOUND_MS);
        assertEquals(sound("raw7"), playing(lastPlayer()));

        row(list(activity), 27).performClick();
        // From row 27, Next and the completion after it end on aud43 with the player stopped, not
        // back at the first item.
        activity.findViewById(R.id.btnNext).performClick();
        advance(SOUND_MS);
        assertEquals(sound("aud43"), playing(lastPlayer()));
        assertFalse(lastPlayer().isPlaying());
    }

    @Test
    public void seekBarFollowsPlaybackAndSeeks() {
        MainActivity activity = openList();
        activity.findViewById(R.id.btnPlayPause).performClick();
        advance(2500);
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        // 66 depends on how the screen scales and refreshes the bar, not only on the 2500 ms
        // elapsed.
        assertEquals(66, seekBar.getProgress());

        seekBar.setProgress(34);
        activity.onStopTrackingTouch(seekBar);
        // advance(0) runs work already due on the main looper without letting playback time pass.
        advance(0);
        assertEquals(1000, lastPlayer().getCurrentPosition());
    }

    @Test
    public void menuOpensDetailsAndBackReleasesThePlayer() {
        MainActivity activity = openList();
        RecyclerView list = list(activity);
        row(list, 2).performClick();
        // The row plays first so the test can show that opening its menu pauses it.
        row(list, 2).findViewById(R.id.btn_menu).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(SngDtlsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("raw7", ((RingTItem) details.getSerializableExtra("item")).getFileName());
        assertEquals(2, details.getIntExtra("curr_item_index", -1));
        assertFalse(lastPlayer().isPlaying());

        activity.onBackPressed();
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("END", shadowOf(lastPlayer()).getState().name());
    }

    @Test
    public void adIsShownFourSecondsAfterResumeUntilDismissedOnce() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = screen.get();
        // The ad runnable is queued on adHandler once the screen resumes and leaves the queue
        // after 4000 ms.
        assertTrue(activity.adHandler.hasCallbacks(activity.showAdRunnable));
        advance(4000);
        assertFalse(activity.adHandler.hasCallbacks(activity.showAdRunnable));

        // The stub ad is dismissed as soon as it shows, and a later pause and resume does not
        // queue it again.
        screen.pause().resume();
        assertFalse(activity.adHandler.hasCallbacks(activity.showAdRunnable));
    }
}
