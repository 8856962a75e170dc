/*
 * Shows the sound files found on the device as a list, plays one at a time through a single
 * MediaPlayer, and shows an interstitial ad shortly after the screen resumes. The list loads only
 * once storage permission is granted. A row tap, the play/pause button and the next/previous
 * buttons all go through onSelectItem, which relies on selectedItemIndex and playing_state.
 * updateView redraws the title, button and row flags from those two fields. A handler task moves
 * the seek bar forward while sound plays, and finishing a sound moves on to the next row.
 */
package soldatec.newringtones;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import soldatec.newringtones.Interface.ItemClickSong;
import soldatec.newringtones.Model.RingTItem;
import soldatec.newringtones.adapter.SongDisplayAdapter;
import soldatec.newringtones.utility.SngConstants;
import soldatec.newringtones.utility.Utils;

public class MainActivity
        extends AppCompatActivity
        implements ItemClickSong, MediaPlayer.OnCompletionListener,
        SeekBar.OnSeekBarChangeListener,
        View.OnClickListener {

    Context context;
    private InterstitialAd interstitialAdFB;
    /**
     * Once set to true it is never cleared, so the ad is scheduled on no later resume while this
     * activity lives.
     */
    private boolean isAdDismissed = false;
    private int selected_tab_id;
    private int playing_state;  // 0: stopped, 1: playing, 2: paused
    /**
     * A value of -1 means no row is chosen. Each read is checked against ringTItems.size() because
     * the list can be cleared and reloaded at any time.
     */
    private int selectedItemIndex = -1;

    ImageView btnNext,btnPlayPause,btnPrev;
    private ImageView btn_play_pause_sng;
    private TextView tv_sng_name2;
    private SeekBar sngProgressBar;

    /**
     * Created with the activity on the main thread, so the scheduled show runs on the UI thread.
     */
    Handler adHandler = new Handler();
    Runnable showAdRunnable = new Runnable() {
        @Override
        public void run() {
            showFBInterstitial();
        }
    };

    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place. Assigning
     * a new list would leave the adapter showing the old one.
     */
    private ArrayList<RingTItem> ringTItems;

    private MediaPlayer mediaSngPlayer;

    private Handler mHandler = new Handler();

    private SongDisplayAdapter songDisplayAdapter;
    RecyclerView songRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        context = this;
        selectedItemIndex = -1;
        bindView();
        // Waits 100 ms, then posts the load back to the UI thread, because loading touches the
        // adapter and may open the permission dialog. An interrupt is only printed, and the load
        // still runs.
        Thread t= new Thread() {
            public void run() {
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadSngItemsList();
                    }
                });
            }
        };
        t.start();
    }
    private void bindView() {
        btn_play_pause_sng = findViewById(R.id.btnPlayPause);
        sngProgressBar = findViewById(R.id.seekBar);
        sngProgressBar.setOnSeekBarChangeListener(this);
        tv_sng_name2 = findViewById(R.id.tvName2);
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);

        btnPrev.setOnClickListener(this);
        btn_play_pause_sng.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        ringTItems = new ArrayList<>();
        songRecycler=findViewById(R.id.songRecycler);
        LinearLayoutManager mLayoutManager
                = new LinearLayoutManager(getApplicationContext());
        songRecycler.setLayoutManager(mLayoutManager);
        // The activity is passed as the click callback, so row taps arrive in setOnclickSong.
        songDisplayAdapter = new SongDisplayAdapter(this,ringTItems,MainActivity.this);
        songRecycler.setAdapter(songDisplayAdapter);

        initVar();

    }
    private void initVar() {
        tv_sng_name2.setText("Play Your Song");
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // remove message Handler from updating progress bar
        mHandler.removeCallbacks(mSngUpdateTimeTask);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // With no player there is nothing to seek. The progress task is also not restarted.
        if (mediaSngPlayer == null) {
            return;
        }
        // Removed again before seeking, so that updateProgressBar leaves only one task queued.
        mHandler.removeCallbacks(mSngUpdateTimeTask);
        //get the current seek bar progress and duration
        int currentProgress = seekBar.getProgress();
        int totalDuration = mediaSngPlayer.getDuration();
        // forward or backward to certain seconds
        mediaSngPlayer.seekTo(Utils.progressToTimer(currentProgress, totalDuration));
        // update timer progress
        updateProgressBar();
    }
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                handleNextPrevSng(true);
                break;
            case R.id.btnPlayPause:
                handlePlayPauseSng();
                break;
            case R.id.btnPrev:
                handleNextPrevSng(false);
                break;
        }
    }
    private void loadSngItemsList() {
        // Any old index would point into a list that is about to be replaced.
        selectedItemIndex = -1;
        // The first call only checks. If permission is missing, the second call asks for it, and
        // the answer arrives in onRequestPermissionsResult.
        if (Utils.checkAndRequestPermissions(MainActivity.this, false)) {
            loadData();
        } else {
            Utils.checkAndRequestPermissions(MainActivity.this, true);
        }

    }
    private void loadData() {
        ringTItems.clear();
        ringTItems.addAll(Utils.getInstance().getSoundFileList(getApplicationContext()));
        songDisplayAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case SngConstants.REQUEST_CODE_MULTIPLE_PERMISSIONS:
                // Both permissions start as granted, so a permission left out of this request does
                // not block loading. Results that were returned then overwrite them. For example,
                // if only read storage comes back denied, loadData is not called.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // An empty result array, as when the request is cancelled, loads nothing.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }

                    if (perms.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        loadData();
                    }
                }
                break;
        }
    }
    @Override
    public void setOnclickSong(int index) {
        onSelectItem(index);
    }
    /**
     * Tapping the row that already has a player toggles play/pause. Tapping any other row clears
     * the old row's playing flag and starts the new one. For example, with row 3 playing, tapping
     * 3 pauses it and tapping 5 plays 5. A position at or past the list size is ignored.
     */
    public void onSelectItem(int position) {
        try {
            // If the same row is chosen but the player is null (for example after a failed start),
            // the else branch plays it again from the start.
            if (mediaSngPlayer != null && selectedItemIndex == position && ringTItems.size() > selectedItemIndex) {
                handlePlayPauseSng();
            } else {
                if (selectedItemIndex > -1 && ringTItems.size() > selectedItemIndex) {
                    ringTItems.get(selectedItemIndex).isPlayingState = false;
                }
                if (ringTItems.size() > position) {
                    selectedItemIndex = position;
                    playSng(ringTItems.get(selectedItemIndex));
                }
            }
        } catch (ArrayIndexOutOfBoundsException e){

        }
    }
    private void playSng(RingTItem f) {
        try {
            // Releases the previous player first so two sounds never overlap, and resets
            // playing_state to 0. If any later step throws, the player that could not be prepared is
            // released, the state stays 0 and updateView shows the stopped layout.
            stopSng();
                Uri sngUri = f.getUriBy(this);
                mediaSngPlayer = new MediaPlayer();
                mediaSngPlayer.setOnCompletionListener(this);
                mediaSngPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaSngPlayer.setDataSource(getApplicationContext(), sngUri);
                mediaSngPlayer.prepare();
                mediaSngPlayer.start();
                playing_state = SngConstants.PLAYING;
                // The row's own progress starts over with each new play.
                f.progressValue = 0;
                // setting progress bar
                updateProgressBar();
        } catch (Exception e) {
            if (mediaSngPlayer != null) mediaSngPlayer.release();
            mediaSngPlayer = null;
        }

        // Runs whether or not playback started, so the row and button always match playing_state.
        updateView();
    }
    /**
     * Removing the task first keeps at most one pending copy. The first tick comes after 100 ms,
     * and the task then reposts itself every 1000 ms.
     */
    public void updateProgressBar() {
        mHandler.removeCallbacks(mSngUpdateTimeTask);
        mHandler.postDelayed(mSngUpdateTimeTask, 100);
    }
    private Runnable mSngUpdateTimeTask = new Runnable() {
        public void run() {
            // The loop ends as soon as playback pauses or the player is released. updateView's
            // PLAYING case starts it again.
            if (mediaSngPlayer == null || !mediaSngPlayer.isPlaying()) {
                return;
            }

            int totalDuration = mediaSngPlayer.getDuration();
            int currentDuration = mediaSngPlayer.getCurrentPosition();

            // The same percentage moves both the seek bar and the selected row's progress in the
            // adapter.
            int progress = Utils.getProgressPercentage(currentDuration, totalDuration);
            sngProgressBar.setProgress(progress);

            songDisplayAdapter.updateProgressVal(selectedItemIndex, progress);

            // Running this task again after 1000 milliseconds
            mHandler.postDelayed(this, 1000);

        }
    };
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mediaSngPlayer != null) {
            // The finished row shows as paused. Then advances to the next row; after the last row
            // nothing more plays.
            playing_state = SngConstants.PAUSED;
            updateView();
            handleNextPrevSng(true);
        }

    }
    /**
     * Next stops at the last row, and previous stops at row 0, so both do nothing at the ends.
     * With no row chosen (-1), next selects row 0 and previous does nothing.
     */
    private void handleNextPrevSng(boolean proceedToNext) {
        int totalItems = ringTItems.size();
        if (proceedToNext) {
            int nextIndex = selectedItemIndex + 1;
            if (nextIndex < totalItems) {
                onSelectItem(nextIndex);
            }
        } else {
            if (selectedItemIndex > 0) {
                onSelectItem(selectedItemIndex - 1);
            }
        }
    }

    /**
     * With no player, the first row is started. If the list is empty, onSelectItem ignores it.
     * Otherwise the existing player is paused or resumed without being recreated.
     */
    private void handlePlayPauseSng() {
        if (mediaSngPlayer == null) {
            onSelectItem(0);
            return;
        } else if (mediaSngPlayer.isPlaying()) {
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
    /**
     * Nothing is drawn unless the index is valid. The adapter is refreshed in each case because
     * the row's isPlayingState changes.
     */
    private void updateView() {
        if (selectedItemIndex > -1 && ringTItems.size() > selectedItemIndex) {
            RingTItem f = ringTItems.get(selectedItemIndex);
            switch (playing_state) {
                case SngConstants.STOPPED:
                    // STOPPED clears the title and resets both the seek bar and the row progress
                    // to 0.
                    tv_sng_name2.setText("");
                    f.isPlayingState = false;
                    songDisplayAdapter.notifyDataSetChanged();
                    btn_play_pause_sng.setImageResource(R.drawable.ic_play_circle_outline);
                    sngProgressBar.setProgress(0);
                    f.progressValue = 0;
                    break;
                case SngConstants.PLAYING:
                    tv_sng_name2.setText(f.getName());
                    f.isPlayingState = true;
                    songDisplayAdapter.notifyDataSetChanged();
                    btn_play_pause_sng.setImageResource(R.drawable.ic_pause_circle_outline);
                    // Needed after a resume, since the progress task stops itself whenever the
                    // player is not playing.
                    updateProgressBar();
                    break;
                case SngConstants.PAUSED:
                    tv_sng_name2.setText(f.getName());
                    f.isPlayingState = false;
                    songDisplayAdapter.notifyDataSetChanged();
                    btn_play_pause_sng.setImageResource(R.drawable.ic_play_circle_outline);
                    break;
            }
        }
    }
    /**
     * Has no effect when no sound is playing. Otherwise it pauses and redraws like the pause
     * branch of handlePlayPauseSng.
     */
    public void pauseSng() {
        if (mediaSngPlayer != null && mediaSngPlayer.isPlaying()) {
            if (mediaSngPlayer != null) {
                mediaSngPlayer.pause();
                playing_state = SngConstants.PAUSED;
            }
        } else {
            return;
        }
        updateView();
    }
    /**
     * Stops and releases the player, then nulls it, so every other method treats it as absent.
     * playing_state becomes STOPPED even if there was no player. The view is not redrawn here.
     */
    private void stopSng() {
        if (mediaSngPlayer != null) {
            mediaSngPlayer.stop();
            mediaSngPlayer.release();
            mediaSngPlayer = null;
        }

        playing_state = SngConstants.STOPPED;
    }
    private void loadLikeItemsList() {
        stopSng();
        selectedItemIndex = -1;
        selected_tab_id = 1;
        List<RingTItem> filteredAssets = new ArrayList<>();
        ArrayList<String> favSngLst = Utils.getFavItemList(MainActivity.this);
        for (RingTItem f : ringTItems) {
            if (favSngLst.contains(f.getFileName())) {
                filteredAssets.add(f);
            }
        }
        ringTItems.clear();
        ringTItems.addAll(filteredAssets);
        songDisplayAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player so sound does not outlive the screen.
        stopSng();
    }

    @Override
    public void onBackPressed() {
        // Besides the default back handling, playback is stopped and StartActivity is opened
        // before this screen finishes.
        super.onBackPressed();
        stopSng();
        startActivity(new Intent(MainActivity.this, StartActivity.class));
        finish();
    }
    // Load FaceBook Interstitial Ad
    private void loadFBInterstitialAd() {
        // A new ad object is created and loaded on every resume, using the placement id from
        // resources.
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial1));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                interstitialAdFB.loadAd();
                // Cancels any pending scheduled show and sets isAdDismissed, so later resumes no
                // longer schedule the ad. A new ad is loaded in case one is shown again.
                adHandler.removeCallbacks(showAdRunnable);
                isAdDismissed = true;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        interstitialAdFB.setAdListener(interstitialAdListener);
        interstitialAdFB.loadAd();
    }
    private void showFBInterstitial() {
        // If the ad has not loaded when the 4000 ms delay ends, this call shows nothing and is not
        // retried.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The scheduled ad is dropped when the screen leaves; onResume schedules it again.
        adHandler.removeCallbacks(showAdRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the ad 4000 ms after each resume until it has been dismissed once.
        loadFBInterstitialAd();
        if (!isAdDismissed) {
            adHandler.postDelayed(showAdRunnable, 4000);
        }
    }
}
