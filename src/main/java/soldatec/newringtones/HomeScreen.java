/*
 * Lists sound items in a RecyclerView and previews them through one MediaPlayer, with play/pause,
 * previous/next, a seek bar, a favorites tab and a countdown timer that stops playback. After the
 * layout is built, a short background delay hands off to the UI thread, which checks storage
 * permissions and fills item_list. The list, selectedItemIndex, playing_state and mediaSngPlayer
 * are shared by every handler. Each change to them ends in updateView, which redraws the labels,
 * the play button and the adapter rows. A Handler runnable keeps the seek bar and the playing
 * row's progress in step while audio plays.
 */
package soldatec.newringtones;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Slide;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.MyOptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import soldatec.newringtones.Model.RingTItem;
import soldatec.newringtones.adapter.RVDividerDecoration;
import soldatec.newringtones.utility.SngConstants;
import soldatec.newringtones.utility.Utils;

/**
 * Every callback here runs on the UI thread, including timer ticks after AppTimerTask posts them,
 * so the shared fields are read and written from one thread only.
 */
public class HomeScreen extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener, View.OnClickListener {

    Context context;
    Button btn_option1;
    Button btn_option2;
    ImageView btn_option3;
    ImageView btn_option4;


    private ArrayList<RingTItem> item_list;
    private int selectedItemIndex;          /* Selected item index of the song List */
    private RecyclerView rv_list;
    private SngItemAdapter mAdapter;
    private TextView tv_sng_name;
    private TextView tv_sng_name2;
    private TextView tv_countdown;
    private MediaPlayer mediaSngPlayer;     /* Media Player for the preview song playing */
    private ImageView btn_play_pause_sng;   /* Button for playing/pausing the song */
    private ImageButton btn_favorite;     /* Favorite button */
    private SeekBar sngProgressBar;           /* Progress Bar of the playing Song */

    ImageView btnPrev,btnPlayPause,btnNext,btnFav,btnTimer,btnShare;
    /**
     * Holds one of SngConstants STOPPED, PLAYING or PAUSED. updateView switches on it to decide
     * what the selected row and the controls show.
     */
    private int playing_state;
    private int selected_tab_id;      /* 0 - Ringtones, 1 - Favorites */
    private MyOptionsPickerView timerPicker;
    private int timer_counter;    /* In Seconds */
    /**
     * timer and timerTask are replaced as a pair on each startTimer call. stopTimer cancels the
     * timer and clears only the timer reference.
     */
    private Timer timer;
    private AppTimerTask timerTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);
        context = this;


        // -1 means no item is selected. Every list access below checks both that the index is
        // above -1 and that it is below item_list.size().
        selectedItemIndex = -1;
        selected_tab_id = 0;

        setupWindowAnimations();        /* Window Transitions */
        buildContentUI();               /* Load Content UI */

        // The list is loaded on the UI thread after the sleep, because loading touches the adapter
        // and views. An interrupted sleep is only logged and loading still goes ahead.
        Thread sngThread = new Thread() {
            public void run() {
                try {
                    sleep(100);             /* Short delay before loading the data */

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        loadSngItemsList();
                    }
                });
            }
        };
        sngThread.start();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and cancels the sleep timer so neither continues after the activity is
        // destroyed.
        stopSng();
        stopTimer();
    }

    private void initVar() {
        tv_sng_name.setText("");
        tv_sng_name2.setText("");
    }

    private void setupWindowAnimations() {
        Slide slideTransition = new Slide();
        slideTransition.setSlideEdge(Gravity.LEFT);
        slideTransition.setDuration(getResources().getInteger(R.integer.anim_duration_long));
        getWindow().setReenterTransition(slideTransition);
        getWindow().setExitTransition(slideTransition);
    }


    private void buildContentUI() {
        btn_play_pause_sng = findViewById(R.id.btnPlayPause);
        sngProgressBar = findViewById(R.id.seekBar);
        sngProgressBar.setOnSeekBarChangeListener(this);

        tv_sng_name = findViewById(R.id.tvName);
        tv_sng_name2 = findViewById(R.id.tvName2);

        tv_countdown = findViewById(R.id.tvCountdown);
        // Tab 0 starts selected. onBackPressed uses this selected state to tell which tab is
        // showing.
        findViewById(R.id.btn_option1).setSelected(true);

        btn_favorite = findViewById(R.id.btnFav);

        btn_option1 = findViewById(R.id.btn_option1);
        btn_option2 = findViewById(R.id.btn_option2);

        btnPrev = findViewById(R.id.btnPrev);
        btnPlayPause = findViewById(R.id.btnPlayPause);
        btnNext = findViewById(R.id.btnNext);
        btnFav = findViewById(R.id.btnFav);
        btnTimer = findViewById(R.id.btnTimer);
        btnShare = findViewById(R.id.btnShare);

        btnPrev.setOnClickListener(this);
        btnPlayPause.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnFav.setOnClickListener(this);
        btnTimer.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btn_option1.setOnClickListener(this);
        btn_option2.setOnClickListener(this);

        item_list = new ArrayList<>();
        rv_list = findViewById(R.id.rv_list);
        // item_list is only ever cleared and refilled in place, never reassigned, and each refill
        // is followed by an adapter notify.
        mAdapter = new SngItemAdapter(this, item_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.addItemDecoration(new RVDividerDecoration(this, LinearLayoutManager.VERTICAL, 4));  /* Divider between the list items */
        rv_list.setAdapter(mAdapter);

        initVar();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            case R.id.btnPrev: handleNextPrevSng(false);
                break;
            case R.id.btnPlayPause: handlePlayPauseSng();
                break;
            case R.id.btnNext: handleNextPrevSng(true);
                break;
            case R.id.btnTimer:handleTimer();
                break;
            case R.id.btnShare:shareData();
                break;
            case R.id.btnFav:
                // Marks the current item as a favorite by its file name; nothing happens when no
                // valid item is selected.
                if (selectedItemIndex > -1 && item_list.size() > selectedItemIndex)
                    Utils.saveFavItem(this, item_list.get(selectedItemIndex).getFileName());
                break;
            // Going through onBackPressed means a tap on the already selected first tab does
            // nothing. Otherwise it switches tabs and reloads the full list.
            case R.id.btn_option1: onBackPressed();
                break;
            case R.id.btn_option2:
                btn_option1.setSelected(false);
                btn_option2.setSelected(true);
                loadLikeItemsList();
                break;
        }
    }


    /**
     * stopSng runs before the index is reset, so updateView can still clear the playing flag and
     * progress of the previously selected row. If permission is missing, the second call passes
     * true, and the list is loaded later from onRequestPermissionsResult.
     */
    private void loadSngItemsList() {
        stopSng();
        selectedItemIndex = -1;
        selected_tab_id = 0;

        if(Utils.checkAndRequestPermissions(this,false)) {
            loadData();
        } else {
            Utils.checkAndRequestPermissions(this, true);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK :
                // A back press while the timer picker is open only closes the picker. Returning
                // before super skips the default back handling for that press.
                if (timerPicker != null && timerPicker.isShowing()) {
                    timerPicker.dismiss();
                    timerPicker = null;
                    return false;
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Choosing the item that is already loaded in a player toggles play/pause instead of
     * restarting it. Example: item 2 playing, tap 2 pauses it; tap 3 clears item 2's playing flag,
     * then plays item 3. An index at or past the list size is ignored.
     */
    public void onSelectItem(int index) {
        try {
            if (mediaSngPlayer != null && selectedItemIndex == index && item_list.size() > selectedItemIndex) {
                handlePlayPauseSng();
            } else {
                if (selectedItemIndex > -1 && item_list.size() > selectedItemIndex) {
                    item_list.get(selectedItemIndex).isPlayingState = false;
                }
                if (item_list.size() > index) {
                    selectedItemIndex = index;
                    playSng(item_list.get(selectedItemIndex));
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) { }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case SngConstants.REQUEST_CODE_MULTIPLE_PERMISSIONS : {
                // Both permissions default to granted, so one that is absent from the callback's
                // arrays does not block loading.
                HashMap<String, Integer> permissionResults = new HashMap<>();
                permissionResults.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                permissionResults.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                // An empty result array, which Android delivers when the request is interrupted,
                // leaves the list unloaded.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        permissionResults.put(permissions[i], grantResults[i]);
                    }

                    // Data is loaded only when both permissions checked here are granted.
                    if (permissionResults.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            permissionResults.get(Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {
                        loadData();                 /* All Permissions Granted */
                    }
                }
            }
        }
    }

    /**
     * Replaces the whole list with the sound files from Utils, so it also undoes any favorites
     * filtering.
     */
    private void loadData() {
        item_list.clear();
        item_list.addAll(Utils.getInstance().getSoundFileList(getApplicationContext()));
        mAdapter.notifyDataSetChanged();
    }



    /**
     * Example with 5 items: at index 4, next gives 5, which is not below 5, so nothing plays. At
     * index 0, prev does nothing. With no selection (-1), next plays item 0 and prev does nothing.
     */
    private void handleNextPrevSng(boolean isNext) {
        int nextIndex;
        int size = item_list.size();
        if (isNext) {
            nextIndex = selectedItemIndex + 1;
            if (nextIndex < size) {
                onSelectItem(nextIndex);
            }
        } else {
            nextIndex = selectedItemIndex - 1;
            if (selectedItemIndex > 0) {
                onSelectItem(nextIndex);
            }
        }
    }

    /**
     * stopSng releases any previous player first, so at most one MediaPlayer exists. prepare() is
     * synchronous and runs on the UI thread. If any setup step fails, the player that could not
     * be prepared is released and playing_state stays 0 from stopSng, so updateView shows the idle
     * state.
     */
    private void playSng(RingTItem item) {
        try {
            stopSng();
            Uri song_uri = item.getUriBy(this);
            mediaSngPlayer = new MediaPlayer();
            mediaSngPlayer.setOnCompletionListener(this);
            mediaSngPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaSngPlayer.setDataSource(getApplicationContext(), song_uri);
            mediaSngPlayer.prepare();
            mediaSngPlayer.start();
            playing_state = SngConstants.PLAYING;
            item.progressValue = 0;
            updateProgressBar();
        } catch (Exception e) {
            if (mediaSngPlayer != null) mediaSngPlayer.release();
            mediaSngPlayer = null;
        }
        // Runs on success and on failure alike, so the controls always match playing_state.
        updateView();
    }

    /**
     * Without a loaded player, play starts the first list item. onSelectItem then takes its
     * new-item branch because mediaSngPlayer is null.
     */
    private void handlePlayPauseSng() {
        if (mediaSngPlayer == null) {
            onSelectItem(0);
        } else {
            if (mediaSngPlayer.isPlaying()) {
                if (mediaSngPlayer != null) {
                    mediaSngPlayer.pause();
                    playing_state = SngConstants.PAUSED;
                }
            } else {
                if (mediaSngPlayer != null) {
                    mediaSngPlayer.start();
                    playing_state = SngConstants.PLAYING;
                }
            }
            updateView();
        }
    }

    /**
     * Pauses only an actually playing player. updateView is skipped otherwise, so a stopped or
     * paused state is left as it is.
     */
    public void pauseSng() {
        if (mediaSngPlayer != null && mediaSngPlayer.isPlaying()) {
            if (mediaSngPlayer != null) {
                mediaSngPlayer.pause();
                playing_state = SngConstants.PAUSED;
            }
            updateView();
        }
    }

    /**
     * playing_state becomes STOPPED and the view refreshes even when there was no player. This
     * clears the selected row's name, playing flag and progress.
     */
    private void stopSng() {
        if (mediaSngPlayer != null) {
            mediaSngPlayer.stop();
            mediaSngPlayer.release();
            mediaSngPlayer = null;
        }
        playing_state = SngConstants.STOPPED;
        updateView();
    }

    /**
     * The thumb position is turned into a millisecond position by Utils.progressToTimer against
     * the track duration. The update runnable is restarted afterwards.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mediaSngPlayer != null) {
            mHandler.removeCallbacks(mSngUpdateTimeTask);
            int totalDuration = mediaSngPlayer.getDuration();
            int currentPosition = Utils.progressToTimer(seekBar.getProgress(), totalDuration);
            mediaSngPlayer.seekTo(currentPosition);
            updateProgressBar();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) {
        // Stops the periodic updates while the user drags, so the runnable does not move the thumb
        // under their finger.
        mHandler.removeCallbacks(mSngUpdateTimeTask);
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        if (mediaSngPlayer != null) {
            // The finished item shows as paused. Completion then advances to the next item; after
            // the last item nothing new is started.
            playing_state = SngConstants.PAUSED;
            updateView();
            handleNextPrevSng(true);
        }
    }


    /**
     * Created during activity construction on the main thread, so posted runnables run on the UI
     * thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Reschedules itself every 1000 ms only while the player is playing. Once it finds the player
     * paused or null, the chain ends, and updateProgressBar must start it again, as updateView
     * does on PLAYING.
     */
    private Runnable mSngUpdateTimeTask = new Runnable() {
        public void run() {
            if (mediaSngPlayer != null && mediaSngPlayer.isPlaying()) {
                int totalDuration = mediaSngPlayer.getDuration();
                int currentDuration = mediaSngPlayer.getCurrentPosition();
                int progress = Utils.getProgressPercentage(currentDuration, totalDuration);
                sngProgressBar.setProgress(progress);
                mAdapter.updateProgressVal(selectedItemIndex, progress);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Removing pending callbacks first keeps a single update chain running. The first tick comes
     * 100 ms later.
     */
    public void updateProgressBar() {
        mHandler.removeCallbacks(mSngUpdateTimeTask);
        mHandler.postDelayed(mSngUpdateTimeTask, 100);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
    }


    /**
     * Does nothing without a valid selection, so stopping after the index is reset to -1 leaves
     * the rows untouched.
     */
    private void updateView() {

        if (selectedItemIndex > -1 && item_list.size() > selectedItemIndex) {
            RingTItem record = item_list.get(selectedItemIndex);
            switch (playing_state) {
                case SngConstants.STOPPED:
                    tv_sng_name.setText("");
                    tv_sng_name2.setText("");
                    record.isPlayingState = false;
                    mAdapter.notifyDataSetChanged();
                    btn_play_pause_sng.setImageResource(R.drawable.play_btn);
                    sngProgressBar.setProgress(0);
                    record.progressValue = 0;
                    break;
                case SngConstants.PLAYING:
                    tv_sng_name.setText(record.getName());
                    tv_sng_name2.setText(record.getName());

                    record.isPlayingState = true;
                    mAdapter.notifyDataSetChanged();
                    btn_play_pause_sng.setImageResource(R.drawable.pause_btn);
                    updateProgressBar();
                    break;
                case SngConstants.PAUSED:

                    tv_sng_name.setText(record.getName());
                    tv_sng_name2.setText(record.getName());

                    record.isPlayingState = false;
                    mAdapter.notifyDataSetChanged();
                    btn_play_pause_sng.setImageResource(R.drawable.play_btn);
                    break;
            }
        }
    }

    private  void shareData()
    {
        // Shares a fixed text line through the system chooser.
        String shareBody = "Ringtone App.";

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.setType("text/plain");
        startActivity(Intent.createChooser(sharingIntent,"Choose"));
    }

    /**
     * Filters the list currently held, not a fresh load. Example: items A, B, C with B and C saved
     * as favorites leave B and C. Choosing the tab again re-filters that subset, and the full list
     * returns only through loadSngItemsList.
     */
    private void loadLikeItemsList() {
        stopSng();
        selectedItemIndex = -1;
        selected_tab_id = 1;

        ArrayList<RingTItem> f_list = new ArrayList<>();
        ArrayList<String> file_list_with_fav_mark = Utils.getFavItemList(this);
        for (RingTItem rt : item_list) {
            if (file_list_with_fav_mark.contains(rt.getFileName())) {
                f_list.add(rt);
            }
        }

        item_list.clear();
        item_list.addAll(f_list);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * The first tick runs at once, with no delay. Example: a 60-second choice shows 59 straight
     * away.
     */
    private void startTimer() {
        stopTimer();
        timer = new Timer();
        timerTask = new AppTimerTask();
        timer.scheduleAtFixedRate(timerTask, 0, 1000);     /* Run For every 1 second */
    }

    private void stopTimer() {
        try { if (timer != null) { timer.cancel();  timer = null; } } catch (Exception e) {}
    }

    /**
     * Any open picker is dismissed first, so only one picker is ever shown. The picker starts at
     * option 0 and does not wrap around.
     */
    private void handleTimer() {
        if (timerPicker != null) {
            timerPicker.dismiss();
            timerPicker = null;
        }
        timerPicker = new MyOptionsPickerView<String>(this);
        timerPicker.setPicker(Utils.getTimerSlotList());
        timerPicker.setTitle("Timer Interval");
        timerPicker.setCyclic(false);
        timerPicker.setSelectOptions(0);

        timerPicker.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The chosen row index is mapped to a number of seconds by Utils.getTimerValueBy,
                // and starting the timer replaces any running countdown.
                timer_counter = Utils.getTimerValueBy(options1);
                timerPicker = null;
                startTimer();
            }
        });
        timerPicker.show();
    }

    /**
     * TimerTask.run executes on the Timer's own thread. The work is posted to the UI thread
     * because it changes views and the player.
     */
    private class AppTimerTask extends TimerTask {
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    updateNextPlaySngTime();
                }
            });
        }
    }

    /**
     * Example with 2 seconds: ticks at 0 s and 1 s show 1 and then 0. The tick at 2 s goes below
     * zero, is clamped to 0, and cancels the timer and stops playback. The song therefore stops
     * exactly the chosen number of seconds after starting.
     */
    private void updateNextPlaySngTime() {
        timer_counter--;
        if (timer_counter < 0) {
            timer_counter = 0;
            stopTimer();
            stopSng();
        }
        tv_countdown.setText(Utils.getDurationBreakdown(timer_counter));
    }

    /**
     * super is never called, so back never closes this activity. On the favorites tab it reselects
     * the first tab and reloads the full list; on the first tab it does nothing.
     */
    @Override
    public void onBackPressed() {

        if(btn_option1.isSelected())
            return;

        btn_option1.setSelected(true);
        btn_option2.setSelected(false);
        if(selected_tab_id != 0)
            loadSngItemsList();
    }

}
