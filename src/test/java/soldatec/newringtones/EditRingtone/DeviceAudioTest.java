/*
 * Robolectric tests that reach the device-audio, cut-editor and My Creations screens through
 * StartActivity's buttons. setUp stores a copy of raw resource aud4 as "song.mp3" through the
 * media store. It also adds a "gone.mp3" row that has no file behind it, and passes only song's
 * path to registerMedia. The tests check that only the row with an existing file is listed and
 * previewed, that delete asks first, that a cut matches the source bytes exactly and appears in My
 * Creations, and that My Creations lists each file once.
 */
package soldatec.newringtones.EditRingtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static soldatec.newringtones.TestScreens.*;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import soldatec.newringtones.MyCreationActivity;
import soldatec.newringtones.R;
import soldatec.newringtones.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class DeviceAudioTest {
    private Application app;
    private File song;
    private byte[] songBytes;
    /**
     * The same folder EditAudioActivity writes cuts to, so tests can read or prefill it.
     */
    private final File creations = new File(Environment.getExternalStorageDirectory(), "newringtone2019");

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        registerSounds(app);
        try (InputStream raw = app.getResources().openRawResource(R.raw.aud4)) {
            // Kept so the cut can be compared byte by byte with the source.
            songBytes = raw.readAllBytes();
        }
        // The store picks the file path from the row, and its folder may not exist yet, hence
        // mkdirs before writing.
        song = addToMediaStore("song.mp3");
        song.getParentFile().mkdirs();
        Files.write(song.toPath(), songBytes);
        // A row with no file, which the list must leave out: the first test expects 1 row out of
        // 2.
        addToMediaStore("gone.mp3");
        registerMedia(app, Uri.parse(song.getAbsolutePath()));
    }

    /** Adds an audio row to the device's media store and returns the file that it points at. */
    private File addToMediaStore(String name) {
        ContentValues row = new ContentValues();
        // The store builds the DATA path from RELATIVE_PATH and DISPLAY_NAME, and the query below
        // reads that path back.
        row.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/");
        row.put(MediaStore.Audio.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Audio.Media.DURATION, SOUND_MS);
        Uri uri = app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        try (Cursor c = app.getContentResolver().query(uri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            return new File(c.getString(0));
        }
    }

    private RecyclerView openDeviceAudio() {
        return openFromStart(R.id.btnDeviceAudio, LoadAudioActivity.class).findViewById(R.id.rv_audio_list);
    }

    private void choose(int option) {
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();

        // performItemClick needs a row view, so one is built from the dialog's adapter. Option 0
        // leads to the editor and option 1 to the delete confirmation.
        options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
    }

    private void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        advance(0);
    }

    private String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsExistingDeviceAudioAndPreviewsIt() {
        RecyclerView list = openDeviceAudio();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(song.getName(), text(row(list, 0), R.id.tv_recycler_item_file_name));
        // Formed from the DURATION stored in setUp.
        assertEquals("0 min, 3 sec", text(row(list, 0), R.id.tv_recycler_item_duration));

        row(list, 0).findViewById(R.id.iv_recycler_item_play).performClick();
        assertTrue(lastPlayer().isPlaying());
        // The preview loops until it is tapped again.
        assertTrue(lastPlayer().isLooping());
        assertEquals(R.drawable.ic_pause_circle_outline, imageOf(row(list, 0).findViewById(R.id.iv_recycler_item_play)));
        row(list, 0).findViewById(R.id.iv_recycler_item_play).performClick();
        // END is the shadow player's state after release, so the second tap released the player.
        assertEquals("END", shadowOf(lastPlayer()).getState().name());

        // setDataSource now throws for this path, and the row must fall back to the play icon.
        ShadowMediaPlayer.addException(DataSource.toDataSource(song.getAbsolutePath()), new IOException("unreadable"));
        row(list, 0).findViewById(R.id.iv_recycler_item_play).performClick();
        assertEquals(R.drawable.ic_play_circle_outline, imageOf(row(list, 0).findViewById(R.id.iv_recycler_item_play)));

        Activity screen = (Activity) list.getContext();
        screen.onBackPressed();
        // Back starts StartActivity explicitly instead of only closing the screen.
        assertEquals(StartActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteAsksFirstAndNoKeepsTheFile() {
        // A file that cannot be deleted (here a folder that is not empty) keeps its row.
        File locked = addToMediaStore("locked.mp3");
        // A folder with a child in it at locked's path makes File.delete fail.
        new File(locked, "inside").mkdirs();
        RecyclerView list = openDeviceAudio();
        assertEquals(locked.getName(), text(row(list, 1), R.id.tv_recycler_item_file_name));
        row(list, 1).findViewById(R.id.iv_recycler_item_more).performClick();
        choose(1);
        // The delete is confirmed, fails, and both the file and its row remain.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(locked.exists());
        assertEquals(2, list.getAdapter().getItemCount());

        row(list, 0).findViewById(R.id.iv_recycler_item_more).performClick();
        choose(1);
        // Declining leaves the file and the row count unchanged.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(song.exists());
        assertEquals(2, list.getAdapter().getItemCount());

        row(list, 0).findViewById(R.id.iv_recycler_item_more).performClick();
        choose(1);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Only a confirmed delete that succeeds removes the file and drops its row.
        assertFalse(song.exists());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aCutOfADeviceFileIsListedInMyCreations() throws Exception {
        RecyclerView list = openDeviceAudio();
        row(list, 0).findViewById(R.id.iv_recycler_item_more).performClick();
        choose(0);
        Activity loadAudio = (Activity) list.getContext();
        EditAudioActivity editor = open(loadAudio, EditAudioActivity.class);
        // The editor gets the absolute path as the URI, which its getPath reads back.
        assertEquals(song.getAbsolutePath(), editor.getIntent().getData().toString());
        assertEquals(song.getName(), ((TextView) editor.findViewById(R.id.tvFileName)).getText().toString());

        ((SeekBar) editor.findViewById(R.id.sbStart)).setProgress(20);
        ((SeekBar) editor.findViewById(R.id.sbEnd)).setProgress(70);
        editor.findViewById(R.id.btnSave).performClick();
        // Matches the editor's naming: "song.mp3" cut from 20 to 70 becomes "song_20_70.mp3".
        String cutName = song.getName().replace(".mp3", "_20_70.mp3");
        File cut = new File(creations, cutName);
        // Same integer formula as the editor: for 1000 bytes the expected slice is bytes 200 up to
        // 700.
        int from = songBytes.length * 20 / 100;
        assertTrue(Arrays.equals(Arrays.copyOfRange(songBytes, from, songBytes.length * 70 / 100), Files.readAllBytes(cut.toPath())));
        assertTrue(editor.isFinishing());

        MyCreationActivity creationsScreen = openFromStart(R.id.btnMyCreations, MyCreationActivity.class);
        ListView files = creationsScreen.findViewById(R.id.lvMyCreation);
        // The new cut is the only file in the folder, so the list has one entry.
        assertEquals(1, files.getAdapter().getCount());
        assertEquals(cutName, ((TextView) files.getAdapter().getView(0, null, files)).getText().toString());
    }

    @Test
    public void anEndNotAfterTheStartIsRefused() {
        // Built directly with ACTION_EDIT; the editor reads only the intent's data, so the action
        // does not matter.
        EditAudioActivity editor = Robolectric.buildActivity(EditAudioActivity.class,
                new Intent(Intent.ACTION_EDIT, Uri.parse(song.getAbsolutePath()))).setup().get();
        ((SeekBar) editor.findViewById(R.id.sbStart)).setProgress(50);
        ((SeekBar) editor.findViewById(R.id.sbEnd)).setProgress(50);
        editor.findViewById(R.id.btnSave).performClick();
        assertEquals(app.getString(R.string.end_before_start), ShadowToast.getTextOfLatestToast());
        // The refusal returns before the folder is ever created.
        assertFalse(creations.exists());
    }

    @Test
    public void myCreationsListsEachFileOnceAndGoesBackToStart() throws Exception {
        // The nested folder checks that files in subfolders are listed too.
        new File(creations, "older").mkdirs();
        Files.write(new File(creations, "a.mp3").toPath(), songBytes);
        Files.write(new File(creations, "older/b.mp3").toPath(), songBytes);
        openFromStart(R.id.btnMyCreations, MyCreationActivity.class);
        // Opening a second time must not double the entries gathered by the first opening, which
        // are held in the static Glob.fileList.
        MyCreationActivity screen = openFromStart(R.id.btnMyCreations, MyCreationActivity.class);
        assertEquals(2, ((ListView) screen.findViewById(R.id.lvMyCreation)).getAdapter().getCount());

        screen.findViewById(R.id.llBackForMyCreation).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
