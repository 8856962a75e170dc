/*
 * Plays one ringtone item, lets the user step through the full sound list, and assigns the item as
 * the device ringtone or as a contact's ringtone. onCreate reads the item and its list index from
 * the launching intent, shows its name and duration, animates the four option buttons in, and
 * loads the sound list that next and previous walk through. At most one MediaPlayer lives in
 * mediaSngPlayer at a time, and playState decides the play/pause icon. A Handler repeats a 100 ms
 * task that copies the playback position into the seek bar and the circular progress. The option
 * buttons pass permission checks before the song's raw resource is copied to external storage and
 * registered in the MediaStore.
 */
package soldatec.newringtones;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jackandphantom.circularprogressbar.CircleProgressbar;
import com.taishi.library.Indicator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import soldatec.newringtones.Model.RingTItem;
import soldatec.newringtones.utility.SngConstants;
import soldatec.newringtones.utility.Utils;

public class SngDtlsActivity extends AppCompatActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener {

    /**
     * Request code given to startActivityForResult for the contact picker and matched again in
     * onActivityResult.
     */
    public final int PICK_CONTACT_REQUEST_CODE = 2115;
    /**
     * Milliseconds between two runs of mSngUpdateTimeTask.
     */
    private static final int DELAY = 100;
    private ImageView mPrevBtn;
    private ImageView mNextBtn;
    private ImageView mPlayPauseBtn;
    private SeekBar sngSeekBar;
    private LinearLayout mLayoutButtons;
    private Indicator mIndicationPlay;
    private TextView mTvName;
    private TextView mTvTime;
    private LinearLayout mBtnOption1;
    private LinearLayout mBtnOption2;
    private LinearLayout mBtnOption3;
    private LinearLayout mBtnOption4;
    /**
     * Null whenever nothing is loaded: play() creates it and stop() releases it and sets it back
     * to null, so every use checks for null first.
     */
    private MediaPlayer mediaSngPlayer;

    private RingTItem sngsItem;
    // 0 = stopped, 1 = playing, 2 = paused
    private int playState;
    /**
     * Option number (1 to 4) of the last assign tap; handleRToneSetup sets it back to 0 once the
     * storage permission check passes.
     */
    private int assignRTState;
    /**
     * Created while the activity is constructed on the main thread, so the posted progress task
     * runs there and may touch views.
     */
    private Handler mHandler = new Handler();
    private CircleProgressbar sngProgressBar;

    Context context;

    /**
     * Full sound list from Utils, filled by loadData; curr_item_index points into it.
     */
    private ArrayList<RingTItem> item_list;
    /**
     * Position of sngsItem in item_list; starts from the intent extra (0 if absent) and changes
     * only in playSngBy.
     */
    private int curr_item_index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //remove status bar in the full screen mode
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sng_mydetails);
        context = this;

        assignRTState = 0; // no action state

        item_list = new ArrayList<RingTItem>();
        // getExtras() must be non-null and hold a RingTItem under "item", or onCreate fails here.
        sngsItem = (RingTItem) getIntent().getExtras().getSerializable("item");
        curr_item_index = getIntent().getIntExtra("curr_item_index", 0);

        initView();
        populateData();
        setupBtnLayout();
        // The list is loaded after the first populateData, so the opening display comes from the
        // intent item. Nothing starts playing here; playState stays 0 until play or next/previous
        // is tapped.
        loadData();
    }

    private void initView() {
        mPrevBtn = findViewById(R.id.btn_prev);
        mPrevBtn.setOnClickListener(this);
        mPlayPauseBtn = findViewById(R.id.btn_play_pause);
        mPlayPauseBtn.setOnClickListener(this);
        mNextBtn = findViewById(R.id.btn_next);
        mNextBtn.setOnClickListener(this);
        ///add a seekbar
        sngSeekBar = findViewById(R.id.seekBar);
        sngSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // remove message Handler from updating progress bar
                mHandler.removeCallbacks(mSngUpdateTimeTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // With no player yet, dragging the bar only moves the thumb; seeking would fail on
                // a null player.
                if (mediaSngPlayer == null) return;

                mHandler.removeCallbacks(mSngUpdateTimeTask);
                // forward or backward to certain seconds
                mediaSngPlayer.seekTo(Utils.progressToTimer(seekBar.getProgress(), mediaSngPlayer.getDuration()));
                // update timer progress again
                updateProgressBar();
            }
        });
        mIndicationPlay = findViewById(R.id.play_indication);
        mTvName = findViewById(R.id.tvName);
        mTvTime = findViewById(R.id.tvTime);
        // layout items
        mBtnOption1 = findViewById(R.id.btnOption1);
        mBtnOption1.setOnClickListener(this);
        mBtnOption2 = findViewById(R.id.btnOption2);
        mBtnOption2.setOnClickListener(this);
        mBtnOption3 = findViewById(R.id.btnOption3);
        mBtnOption3.setOnClickListener(this);
        mBtnOption4 = findViewById(R.id.btnOption4);
        mBtnOption4.setOnClickListener(this);
        mLayoutButtons = findViewById(R.id.layoutButtons);

        sngProgressBar = findViewById(R.id.btnAudioProgress);
        // The playing indication stays hidden until the first play, pause or step.
        mIndicationPlay.setVisibility(View.INVISIBLE);
    }

    private void populateData() {
        // These are the same views as mTvName and mTvTime; the text comes from the current
        // sngsItem, so call this after sngsItem changes.
        TextView tvTime = findViewById(R.id.tvTime), tvName = findViewById(R.id.tvName);
        tvName.setText(sngsItem.getName());
        tvTime.setText(Utils.makeShortTimeStrFormat(getApplicationContext(), sngsItem.getDurationInSec()));
    }

    private void loadData() {
        // Clearing first keeps the list from doubling if loadData runs again.
        item_list.clear();
        item_list.addAll(Utils.getInstance().getSoundFileList(getApplicationContext()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOption1:
                handleRToneSetup(1);
                break;
            case R.id.btnOption2:
                handleRToneSetup(2);
                break;
            case R.id.btnOption3:
                handleRToneSetup(3);
                break;
            case R.id.btnOption4:
                handleRToneSetup(4);
                break;
            case R.id.btn_next:
                handleNextPrevSng(true);
                break;
            case R.id.btn_prev:
                handleNextPrevSng(false);
                break;
            case R.id.btn_play_pause:
                handlePlayPause();
                break;
        }
    }

    /**
     * At either end nothing plays, though the indication still turns visible. Example: size 5,
     * index 4, next gives 5, which is not below 5, so the track stays.
     */
    private void handleNextPrevSng(boolean isNext) {
        mIndicationPlay.setVisibility(View.VISIBLE);

        int size = item_list.size();
        if (isNext) {
            int index = curr_item_index + 1;
            if (index < size) playSngBy(index);
        } else {
            if (curr_item_index > 0) {
                int index = curr_item_index - 1;
                playSngBy(index);
            }
        }
    }

    private void playSngBy(int index) {
        // Index and item are set before play and populateData so both see the new song.
        curr_item_index = index;
        sngsItem = item_list.get(curr_item_index);
        play(sngsItem);
        populateData();
    }

    /**
     * Each button starts at scale 0 and grows to full size; delay goes up by 100 before each one,
     * so the four start after 330, 430, 530 and 630 ms.
     */
    private void setupBtnLayout() {
        View button1 = findViewById(R.id.btnOption1);
        View button2 = findViewById(R.id.btnOption2);
        View button3 = findViewById(R.id.btnOption3);
        View button4 = findViewById(R.id.btnOption4);

        // viewsToAnimates is a field that this call appends to; onCreate calls it once.
        viewsToAnimates.add(button1);
        viewsToAnimates.add(button2);
        viewsToAnimates.add(button3);
        viewsToAnimates.add(button4);
        // scale the buttons in one after another
        long delay = 230;

        int size = viewsToAnimates.size();
        for (int i = 0; i < size; i++) {
            View view = viewsToAnimates.get(i);

            view.setScaleX(0f);
            view.setScaleY(0f);

            delay += 100;
            view.animate().setStartDelay(delay).scaleX(1f).scaleY(1f);
        }
    }

    /**
     * With no player yet the first tap plays sngsItem from the start; otherwise the tap pauses or
     * resumes the same player.
     */
    private void handlePlayPause() {
        mIndicationPlay.setVisibility(View.VISIBLE);
        if (mediaSngPlayer == null) {
            play(sngsItem);
            return;
        }
        if (mediaSngPlayer.isPlaying()) {
            if (mediaSngPlayer != null) {
                mIndicationPlay.setVisibility(View.INVISIBLE);
                mediaSngPlayer.pause();
                // Changing button image to play button
                playState = SngConstants.PAUSED;
            }
        } else {
            // Resume playback
            if (mediaSngPlayer != null) {
                mediaSngPlayer.start();
                // Changing button image to pause button
                playState = SngConstants.PLAYING;
            }
        }
        updateView();
        // After a pause this posts one run that returns at once, because the player is not
        // playing.
        updateProgressBar();
    }

    /**
     * Field initializers run before onCreate, so the list exists when setupBtnLayout uses it.
     */
    private final List<View> viewsToAnimates = new ArrayList<>();

    private void play(RingTItem itemBase) {
        try {
            // The previous player is stopped and released first, so only one MediaPlayer exists at
            // a time. If any later step throws, the player that could not be prepared is released,
            // playState keeps the 0 set by stop() and updateView shows the play icon.
            stop();

            Uri rawUri = itemBase.getUriBy(this);

            mediaSngPlayer = new MediaPlayer();
            mediaSngPlayer.setOnCompletionListener(this);
            mediaSngPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaSngPlayer.setDataSource(this.getApplicationContext(), rawUri);
            // prepare() is the synchronous form, so start() can follow right away on this thread.
            mediaSngPlayer.prepare();
            mediaSngPlayer.start();

            playState = SngConstants.PLAYING;
            // Starts the refresh loop for the new player.
            updateProgressBar();
        } catch (Exception e) {
            if (mediaSngPlayer != null) mediaSngPlayer.release();
            mediaSngPlayer = null;
        }
        // Runs on both the success and the failure path, so the icon always matches playState.
        updateView();
    }

    /**
     * playState becomes STOPPED even when there was no player.
     */
    private void stop() {
        if (mediaSngPlayer != null) {
            mediaSngPlayer.stop();
            mediaSngPlayer.release();
            mediaSngPlayer = null;
        }
        playState = SngConstants.STOPPED;
    }

    /**
     * Update timer to seekBar
     */
    public void updateProgressBar() {
        // Removing before posting keeps a single pending copy of the task, so repeated calls never
        // run parallel loops.
        mHandler.removeCallbacks(mSngUpdateTimeTask);
        mHandler.postDelayed(mSngUpdateTimeTask, DELAY);
    }

    private Runnable mSngUpdateTimeTask = new Runnable() {
        public void run() {
            // The loop ends itself once the player is paused, finished or released; only
            // updateProgressBar starts it again.
            if (mediaSngPlayer == null || !mediaSngPlayer.isPlaying()) return;

            int totalDuration = mediaSngPlayer.getDuration();
            int currentDuration = mediaSngPlayer.getCurrentPosition();
            int progress = Utils.getProgressPercentage(currentDuration, totalDuration);
            sngSeekBar.setProgress(progress);
            // Both bars always get the same value.
            sngProgressBar.setProgress(progress);

            // Running this thread after 100 milliseconds
            mHandler.postDelayed(this, DELAY);
        }
    };

    /**
     * Only the icon changes; any other playState value leaves it as it is.
     */
    private void updateView() {
        switch (playState) {
            case SngConstants.STOPPED:
            case SngConstants.PAUSED:
                mPlayPauseBtn.setImageResource(R.drawable.ic_play_circle_outline);
                break;
            case SngConstants.PLAYING:
                mPlayPauseBtn.setImageResource(R.drawable.ic_pause_circle_outline);
                break;
            default:
                break;
        }
    }

    /**
     * state is the option number: 2 goes to contact picking, 1, 3 and 4 go to
     * setAsDefaultRingTnOrNotif. If Utils.checkAndRequestPermissions returns false, this tap does
     * nothing more and assignRTState keeps the option.
     */
    private void handleRToneSetup(int state) {
        assignRTState = state;

        boolean granted = Utils.checkAndRequestPermissions(this, false);

        if (granted) {
            assignRTState = 0;
            switch (state) {
                case 2:
                    // pick a contact to assign the song to
                    boolean grantedContacts = Utils.checkAndRequestContactsPermissions(this);
                    // Without contacts permission the picker opens only later, from
                    // onRequestPermissionsResult, when the contacts request code returns granted.
                    if (grantedContacts) {
                        pickContItem();
                    }
                    break;
                case 3:
                    setAsDefaultRingTnOrNotif(state);
                    break;
                case 1:
                    setAsDefaultRingTnOrNotif(state);
                    break;
                case 4:
                    setAsDefaultRingTnOrNotif(state);
                    break;
            }
        }
    }

    /**
     * Options 1, 3 and 4 all end in TYPE_RINGTONE; settingState changes only the IS_RINGTONE
     * column. Example: option 3 gives isRTone false, yet the inserted entry still becomes the
     * default ringtone.
     */
    private void setAsDefaultRingTnOrNotif(int settingState) {
        //Check the Settings Permit before continuing the process
        boolean permitSystem = Utils.checkSystemWritePermission(this);
        if (permitSystem) {
            boolean isRTone = settingState == 1;
            String extStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
            //the directory the song file is copied into
            String strRingtone = getPackageName() + "/Ringtone";
            String absoluteExtStorDirPath = extStorageDirectory + "/" + strRingtone;
            File ringDir = new File(absoluteExtStorDirPath);
            ringDir.mkdirs();
            try {
                File ringtoneFile = new File(ringDir, sngsItem.getFileNameWithExt());
                // Opening the stream creates the file or empties an earlier copy.
                FileOutputStream outStream = new FileOutputStream(ringtoneFile);

                try {
                    InputStream is = getResources().openRawResource(sngsItem.getSongResID(this));
                    Utils.copyFile(is, outStream);
                    is.close();

                    outStream.flush();
                    outStream.close();

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
                    values.put(MediaStore.MediaColumns.TITLE, sngsItem.getFileName());
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                    values.put(MediaStore.Audio.AudioColumns.ARTIST, "");
                    values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, isRTone);
                    values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
                    values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);

                    Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());

                    // Removing any row for the same path first keeps a single MediaStore entry
                    // when the same song is set again.
                    getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{ringtoneFile.getAbsolutePath()});

                    Uri newUri = getContentResolver().insert(uri, values);

                    RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }

            // This dialog shows only when the copy, the insert and the setting above succeeded.
            new SweetAlertDialog(this)
                    .setTitleText("Changed default ringtone")
                    .show();
        } // end for changing system write setting
    }

    /**
     * Copies raw resource id to <external storage>/Android/data/<file_name> in 1 KB chunks. The
     * loop ends when read returns 0 or -1. The path is returned even when the copy fails, since
     * every exception is only logged or ignored.
     */
    private String copyFileToExternalMemory(int id, String file_name) {
        String path = Environment.getExternalStorageDirectory() + "/Android/data/" + file_name;
        try {

            InputStream in = getResources().openRawResource(id);
            FileOutputStream out = new FileOutputStream(path);
            byte[] buff = new byte[1024];
            int read = 0;
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }
            in.close();
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }
        return path;

    }

    /**
     * Called when a track plays to its end. The player is kept and playState set to PAUSED, so the
     * next play/pause tap calls start() and the track plays again from the beginning.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        playState = SngConstants.PAUSED;
        sngSeekBar.setProgress(0);
        sngProgressBar.setProgress(0);

        // make to update background or UI
        updateView();
        mIndicationPlay.setVisibility(View.VISIBLE);
    }

    /**
     * Only the contacts request code is handled. The map starts with READ_CONTACTS as granted,
     * then the real results overwrite it. An empty grantResults, as from a cancelled dialog, skips
     * the picker.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case SngConstants.REQUEST_CODE_READ_CONTACTS_PERMISSION: {

                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with the contacts permission
                perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check the contacts permission
                    if (perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                        pickContItem();
                    }
                }
            }
            break;
        }
    }

    // pick a contact from the address book
    public void pickContItem() {
        // The chosen contact comes back to onActivityResult under PICK_CONTACT_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, PICK_CONTACT_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        switch (reqCode) {
            case (PICK_CONTACT_REQUEST_CODE):
                if (resultCode == Activity.RESULT_OK) {
                    // data is read only for RESULT_OK, so a cancelled pick changes nothing.
                    Uri contactData = data.getData();
                    assignSngToAddressBookContact(contactData);
                }
                break;
        }
    }

    /**
     * Uses the folder <package name>/RingtoneContact. Unlike setAsDefaultRingTnOrNotif, it inserts
     * the MediaStore row before writing the file. It then looks up the picked contact's _ID and
     * stores the new entry's URI as that contact's custom ringtone.
     */
    private void assignSngToAddressBookContact(Uri contactData) {
        //Here a contact is selected.

        final boolean isRTone = true;
        final boolean isNotif = false;
        final boolean isAlarm = false;
        final boolean isMusic = false;

        // Last segment of the picked contact URI, later stored as raw_contact_id.
        String lastPathSegment = contactData.getLastPathSegment();
        String extStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
        String strRingtone = getPackageName() + "/Ringtone" + "Contact";
        String absoluteExtStorDirPath = extStorageDirectory + "/" + strRingtone;

        //make dirs
        File ringtoneDir = new File(absoluteExtStorDirPath);
        ringtoneDir.mkdirs();
        try {
            File ringtoneFile = new File(ringtoneDir, sngsItem.getFileNameWithExt());

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, sngsItem.getFileName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            // Measured before the copy below: 0 for a new file, or the size of an earlier copy at
            // the same path.
            values.put(MediaStore.MediaColumns.SIZE, ringtoneFile.length());
            values.put(MediaStore.Audio.AudioColumns.ARTIST, getString(R.string.app_name));
            values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, isRTone);
            values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, isNotif);
            values.put(MediaStore.Audio.AudioColumns.IS_ALARM, isAlarm);
            values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, isMusic);

            Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{ringtoneFile.getAbsolutePath()});

            //Add the new ringtone to the media store.
            Uri newUri = getContentResolver().insert(uri, values);

            //Here the ring item is fetched from the raw folder and copied into the file.

            FileOutputStream outStream = new FileOutputStream(ringtoneFile);
            try {
                // The file is written after its MediaStore row was added, and both point at the
                // same path.
                InputStream is = getResources().openRawResource(sngsItem.getSongResID(this));
                Utils.copyFile(is, outStream);
                is.close();

                outStream.flush();
                outStream.close();

                // Only the first row is used; with no row nothing is updated and no toast appears.
                Cursor c = managedQuery(contactData, new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER}, null, null, null);
                if (c.moveToFirst()) {
                    String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                    //Create a URI from the id of the contact
                    Uri updateUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id);
                    //Create a ringtoneValue with our new ringtone's URI
                    ContentValues ringtoneValue = new ContentValues();
                    ringtoneValue.put("raw_contact_id", lastPathSegment);
                    ringtoneValue.put(ContactsContract.Contacts.CUSTOM_RINGTONE, newUri.toString());
                    //Update the contact with the new ringtone
                    getContentResolver().update(updateUri, ringtoneValue, null, null);
                    Toast.makeText(context, "Ringtone Set Successfully", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Releases the player; a progress run still queued finds mediaSngPlayer null and stops.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stop();
    }

    /**
     * Back stops playback, opens MainActivity and then finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        stop();
        startActivity(new Intent(SngDtlsActivity.this, MainActivity.class));
        finish();
    }
}
