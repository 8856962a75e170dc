/*
 * Robolectric tests of HomeScreen, opened through StartActivity's player button with both storage
 * permissions granted and the app sounds registered. They cover the 28-row sound list, playback
 * from row taps and the player controls, the sleep timer, sharing, favourites, and the row menu
 * that opens the details screen. settle, row, lastPlayer, playing, sound and advance come from
 * TestScreens.
 */
package soldatec.newringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static soldatec.newringtones.TestScreens.*;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.lang.reflect.Field;

import soldatec.newringtones.Model.RingTItem;
import soldatec.newringtones.utility.Utils;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private Application app;
    private HomeScreen activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        registerSounds(app);
        // Granted before the screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = openFromStart(R.id.btnPlayer, HomeScreen.class);
        settle();
        list = activity.findViewById(R.id.rv_list);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowDurationsAndPlay() {
        assertEquals(28, list.getAdapter().getItemCount());
        row(list, 0);
        // Row 0 is bound and pending work is run before its time text is read.
        settle();
        assertEquals("0:03", ((TextView) row(list, 0).findViewById(R.id.tv_time)).getText().toString());

        // The fourth row plays raw15, is titled "Tone 4", and Next moves on to raw16.
        row(list, 3).performClick();
        assertEquals(sound("raw15"), playing(lastPlayer()));
        assertEquals("Tone 4", text(R.id.tvName));
        assertEquals(R.drawable.pause_btn, imageOf(activity.findViewById(R.id.btnPlayPause)));
        activity.findViewById(R.id.btnPlayPause).performClick();
        assertFalse(lastPlayer().isPlaying());
        activity.findViewById(R.id.btnNext).performClick();
        assertEquals(sound("raw16"), playing(lastPlayer()));
    }

    @Test
    public void aSoundThatCannotBeOpenedIsNotShownAsPlaying() {
        // Opening raw15 fails; after two taps both the row and the main button must still show
        // play.
        ShadowMediaPlayer.addException(sound("raw15"), new IOException("unreadable"));
        row(list, 3).performClick();
        row(list, 3).performClick();
        assertEquals(R.drawable.play_btn, imageOf(row(list, 3).findViewById(R.id.btnPlay)));
        assertEquals(R.drawable.play_btn, imageOf(activity.findViewById(R.id.btnPlayPause)));
    }

    @Test
    public void timerCountsDownAndStopsPlaybackAtZero() throws Exception {
        row(list, 0).performClick();
        activity.findViewById(R.id.btnTimer).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker has one entry per timer slot.
        assertEquals(Utils.getTimerSlotList().size(), picker.getListView().getAdapter().getCount());
        shadowOf(picker).clickOnItem(0);
        // The countdown runs in real time, so the test sleeps and then lets the main looper run
        // before reading the text.
        Thread.sleep(300);
        advance(0);
        assertEquals("01:59", text(R.id.tvCountdown));

        Field counter = HomeScreen.class.getDeclaredField("timer_counter");
        counter.setAccessible(true);
        // Setting the private counter to 0 makes the next tick reach zero without waiting out the
        // whole slot.
        counter.setInt(activity, 0);
        Thread.sleep(1500);
        advance(0);
        assertEquals("00:00", text(R.id.tvCountdown));
        // At zero the player is released.
        assertEquals("END", shadowOf(lastPlayer()).getState().name());
    }

    @Test
    public void shareOffersThePlainTextIntent() {
        activity.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
    }

    @Test
    public void favouritesToggleAndFilterTheList() {
        row(list, 1).performClick();
        activity.findViewById(R.id.btnFav).performClick();
        row(list, 4).performClick();
        activity.findViewById(R.id.btnFav).performClick();
        // Rows 1 and 4 are raw6 and raw16, and both become favourites.
        assertTrue(Utils.isFavItem(app, "raw6"));

        // option2 is the favourites tab and option1 the full list.
        activity.findViewById(R.id.btn_option2).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(activity.findViewById(R.id.btn_option2).isSelected());

        row(list, 0).performClick();
        activity.findViewById(R.id.btnFav).performClick();
        // In the favourites tab, row 0 is raw6, so its toggle removes raw6 and leaves only raw16.
        assertFalse(Utils.isFavItem(app, "raw6"));
        assertTrue(Utils.isFavItem(app, "raw16"));

        activity.findViewById(R.id.btn_option1).performClick();
        settle();
        assertEquals(28, list.getAdapter().getItemCount());
        activity.findViewById(R.id.btn_option2).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        // Back from the favourites tab returns to the full list instead of leaving the screen.
        activity.onBackPressed();
        settle();
        assertEquals(28, list.getAdapter().getItemCount());
        assertTrue(activity.findViewById(R.id.btn_option1).isSelected());
    }

    @Test
    public void rowMenuOpensDetailsWithTheRowsItem() {
        row(list, 5).findViewById(R.id.btn_menu).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(SngDtlsActivity.class.getName(), details.getComponent().getClassName());
        // The extra carries row 5's own item, raw17.
        assertEquals("raw17", ((RingTItem) details.getSerializableExtra("item")).getFileName());
        assertEquals(5, details.getIntExtra("curr_item_index", -1));

        // From the favourites tab the details screen still steps through the whole list.
        row(list, 5).performClick();
        activity.findViewById(R.id.btnFav).performClick();
        activity.findViewById(R.id.btn_option2).performClick();
        row(list, 0).findViewById(R.id.btn_menu).performClick();
        open(activity, SngDtlsActivity.class).findViewById(R.id.btn_next).performClick();
        // raw18 follows raw17 in the full list, not in the one-item favourites list.
        assertEquals(sound("raw18"), playing(lastPlayer()));
    }
}
