/*
 * Robolectric tests for the sound details screen. setUp opens the list from the start screen and
 * taps row 2's menu (raw7, shown as Tone 3). It then builds SngDtlsActivity from the intent that
 * tap started and installs HostRows as the media store provider. The tests play and step through
 * sounds, and press the option buttons that copy the tone to external storage, record it in the
 * media store and make it the default ringtone or a contact's ringtone. HostRows keeps only the
 * last row written, so assertions on its values read what the screen stored last, and null means
 * nothing was written.
 */
package soldatec.newringtones;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static soldatec.newringtones.TestScreens.*;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.SeekBar;
import android.widget.TextView;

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

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SngDtlsActivityTest {
    private Application app;
    private SngDtlsActivity activity;
    private HostRows media;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        registerSounds(app);
        // Storage is granted before the list opens so that it loads its rows; row 2 must exist for
        // the menu tap.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity list = openFromStart(R.id.btnRingtones, MainActivity.class);
        settle();
        row((RecyclerView) list.findViewById(R.id.songRecycler), 2).findViewById(R.id.btn_menu).performClick();
        activity = open(list, SngDtlsActivity.class);
        // Registered before any test taps an option, so every media store insert or update from
        // the screen lands in this object.
        media = Robolectric.setupContentProvider(HostRows.class, MediaStore.AUTHORITY);
    }

    /**
     * Sets the app-op behind the write-settings permission: MODE_ALLOWED lets the screen change
     * the ringtone setting, MODE_ERRORED makes it show the write-settings dialog instead.
     */
    private void allowWriteSettings(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void showsTheItemAndPlaysThroughTheSounds() {
        assertEquals("Tone 3", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
        // 0:03 is the registered 3056 ms length shown in minutes and whole seconds.
        assertEquals("0:03", ((TextView) activity.findViewById(R.id.tvTime)).getText().toString());

        activity.findViewById(R.id.btn_play_pause).performClick();
        assertEquals(sound("raw7"), playing(lastPlayer()));
        assertEquals(R.drawable.ic_pause_circle_outline, imageOf(activity.findViewById(R.id.btn_play_pause)));
        advance(2050);
        assertEquals(66, ((SeekBar) activity.findViewById(R.id.seekBar)).getProgress());
        // Running the whole sound length ends playback, so the button returns to its play image
        // without a tap.
        advance(SOUND_MS);
        assertEquals(R.drawable.ic_play_circle_outline, imageOf(activity.findViewById(R.id.btn_play_pause)));

        // Next moves from item 2 (raw7) to item 3 (raw15, Tone 4) and plays it; Prev then goes
        // back to raw7.
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals(sound("raw15"), playing(lastPlayer()));
        assertEquals("Tone 4", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
        activity.findViewById(R.id.btn_prev).performClick();
        assertEquals(sound("raw7"), playing(lastPlayer()));

        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("END", shadowOf(lastPlayer()).getState().name());
    }

    @Test
    public void aSoundThatCannotBeOpenedIsNotShownAsPlaying() {
        // setDataSource throws for raw7, so playback never begins; the second tap must not flip
        // the button to pause as if the first had started a sound.
        ShadowMediaPlayer.addException(sound("raw7"), new IOException("unreadable"));
        activity.findViewById(R.id.btn_play_pause).performClick();
        activity.findViewById(R.id.btn_play_pause).performClick();
        assertEquals(R.drawable.ic_play_circle_outline, imageOf(activity.findViewById(R.id.btn_play_pause)));
    }

    @Test
    public void setsTheSoundAsDefaultRingtone() throws Exception {
        allowWriteSettings(AppOpsManager.MODE_ALLOWED);
        // Option 1 copies raw7 into the app's Ringtone folder, inserts a media row flagged as a
        // ringtone for that file, and makes the returned URI the default ringtone.
        activity.findViewById(R.id.btnOption1).performClick();

        File copy = new File(Environment.getExternalStorageDirectory(), "soldatec.newringtones/Ringtone/raw7.mp3");
        // The copy must match the raw resource byte for byte, so a partial or altered copy fails
        // here.
        try (InputStream raw = app.getResources().openRawResource(R.raw.raw7)) {
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
        assertEquals(copy.getAbsolutePath(), media.values.getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(media.values.getAsBoolean(MediaStore.Audio.AudioColumns.IS_RINGTONE));
        // media.uri is what HostRows returned from insert, so the setting must hold exactly the
        // URI the store gave back.
        assertEquals(media.uri, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
    }

    @Test
    public void nothingIsSetWithoutWriteSettingsOrStorageOrWhenTheCopyFails() throws Exception {
        allowWriteSettings(AppOpsManager.MODE_ERRORED);
        // With the app-op errored, option 3 shows the dialog carrying write_setting_text and
        // writes no media row.
        activity.findViewById(R.id.btnOption3).performClick();
        assertEquals(app.getString(R.string.write_setting_text),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(media.values);

        allowWriteSettings(AppOpsManager.MODE_ALLOWED);
        // Write-settings is now allowed but storage write is revoked: option 4 must neither write
        // a row nor set the default ringtone.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.btnOption4).performClick();
        assertNull(media.values);
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));

        // A file where the ringtone folder should be: the copy cannot be written.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(Environment.getExternalStorageDirectory(), "soldatec.newringtones/Ringtone");
        folder.getParentFile().mkdirs();
        Files.write(folder.toPath(), new byte[1]);
        activity.findViewById(R.id.btnOption1).performClick();
        assertNull(media.values);
        // SweetAlertDialog is the success dialog seen in setsTheSoundAsDefaultRingtone, so its
        // absence shows the failed copy reported no success.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
    }

    @Test
    public void contactGetsTheSoundAsItsRingtone() {
        // A second HostRows registered for the contacts authority answers the contact query and
        // records the update that sets the contact's ringtone.
        HostRows contacts = Robolectric.setupContentProvider(HostRows.class, ContactsContract.AUTHORITY);
        activity.findViewById(R.id.btnOption2).performClick();
        // Option 2 first asks for READ_CONTACTS with request code 47; once granted, the result
        // handler opens the contact picker.
        assertEquals(47, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity.onRequestPermissionsResult(47, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{0});
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Uri picked = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "12");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(contacts.values);

        activity.findViewById(R.id.btnOption2).performClick();
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, contacts.uri);
        // The contact's CUSTOM_RINGTONE holds the media store URI, so this path also writes the
        // tone to the media store before updating the picked contact, id 12, which is also the
        // first column HostRows.query returns.
        assertEquals(media.uri.toString(), contacts.values.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
        assertEquals("Ringtone Set Successfully", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The device's media store or contacts: keeps the last row written and its URI; a query finds
     * the one contact the picker returns.
     */
    public static class HostRows extends ContentProvider {
        /**
         * These are the values from the last insert or update, and stay null until either runs.
         */
        ContentValues values;
        /**
         * This holds the insert URI with 5 appended, or the URI given to update.
         */
        Uri uri;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes whatever projection the caller passes, but the row has three
            // values, so a projection of any other length makes addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"12", "Ann", 1});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            this.values = values;
            this.uri = Uri.withAppendedPath(uri, "5");
            return this.uri;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            this.values = values;
            this.uri = uri;
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
