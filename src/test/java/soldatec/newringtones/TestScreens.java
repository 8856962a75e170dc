/*
 * Shared helpers for the Robolectric screen tests: fake media for every raw sound, a record of
 * each MediaPlayer created, screen opening through the start screen's buttons, and control of the
 * main looper. registerSounds must run before a screen creates a player, since only registered
 * sources play and only a listener set beforehand sees the player. The players list and the
 * ShadowMediaPlayer listener are static, so registerSounds clears the list at each test's start.
 */
package soldatec.newringtones;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test helpers: the host's media for the built-in sounds, and screens opened as a user would. */
public class TestScreens {
    /** The tones in res/raw last 3.056 s, as a device's decoder reads them. */
    public static final int SOUND_MS = 3056;
    /**
     * Every MediaPlayer made since the last registerSounds, oldest first, filled by the create
     * listener.
     */
    public static final List<MediaPlayer> players = new ArrayList<>();

    /** Registers every raw sound with the host's MediaPlayer and MediaMetadataRetriever. */
    public static void registerSounds(Context context) {
        players.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // R.raw's fields are the raw resource names, so each bundled sound is registered without a
        // hand-kept list.
        for (Field raw : R.raw.class.getFields()) {
            registerMedia(context, Uri.parse("android.resource://soldatec.newringtones/raw/" + raw.getName()));
        }
    }

    public static void registerMedia(Context context, Uri uri) {
        DataSource source = DataSource.toDataSource(context, uri);
        // MediaInfo gets the shared duration and a 0 ms preparation delay; the metadata reader
        // gets the same duration so screens that read it show a matching length.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(SOUND_MS));
    }

    public static MediaPlayer lastPlayer() {
        // Throws IndexOutOfBoundsException when no player has been made yet.
        return players.get(players.size() - 1);
    }

    public static DataSource playing(MediaPlayer player) {
        return shadowOf(player).getDataSource();
    }

    public static DataSource sound(String rawName) {
        // This is built from the same URI string as registerSounds, so it equals the source a
        // screen's player was given for that sound.
        return DataSource.toDataSource("android.resource://soldatec.newringtones/raw/" + rawName);
    }

    /** Taps the StartActivity button and creates the screen it opens. */
    public static <T extends Activity> T openFromStart(int buttonId, Class<T> screen) {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(buttonId).performClick();
        return open(start, screen);
    }

    /** Creates the screen that the activity has just started. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails naming the class actually opened; if nothing was started the intent is null and
        // this line throws instead.
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lets the screens' background threads finish and runs what they post to the UI thread. */
    public static void settle() {
        // Five rounds of a 60 ms sleep and an idle give background loaders real time to finish;
        // anything they post after the last round stays queued.
        for (int i = 0; i < 5; i++) {
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void advance(int millis) {
        // Moves the main looper's clock forward, running each task due in that span, which is how
        // player progress and completion callbacks fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static View row(RecyclerView list, int position) {
        // A 480 by 20000 px layout binds every row, so even row 27 is found; a shorter height
        // would leave far rows unbound and give null here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static int imageOf(View imageView) {
        // Gives the drawable resource id the image was created from, for comparison with
        // R.drawable ids.
        return shadowOf(((android.widget.ImageView) imageView).getDrawable()).getCreatedFromResId();
    }
}
