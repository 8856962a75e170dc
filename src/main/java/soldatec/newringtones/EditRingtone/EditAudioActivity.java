/*
 * Two seek bars give the start and end of the cut, and a label shows both values whenever either
 * bar moves. onCreate must set sourceFile before bindView, because bindView shows the file's name.
 * saveCut checks the range and turns the percentages into byte offsets. It then reads that slice
 * with a RandomAccessFile, writes it to the creations folder and closes the screen, or shows the
 * error and stays open.
 */
package soldatec.newringtones.EditRingtone;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import soldatec.newringtones.R;
import soldatec.newringtones.utility.Utils;

/**
 * Cuts a ringtone out of the audio file given as the intent's data: the start and the end are
 * chosen in percent of the file, and Save writes that part as a new file in the folder that
 * MyCreationActivity lists. The cut is made at byte offsets; mp3 frames resynchronise.
 */
public class EditAudioActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private File sourceFile;
    private SeekBar sbStart;
    private SeekBar sbEnd;
    private TextView tvRange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit_audio);
        // The intent's data URI holds the plain file path, so getPath gives it back unchanged; an
        // intent without data fails here.
        sourceFile = new File(getIntent().getData().getPath());
        bindView();
    }

    private void bindView() {
        ((TextView) findViewById(R.id.tvFileName)).setText(sourceFile.getName());
        sbStart = findViewById(R.id.sbStart);
        sbEnd = findViewById(R.id.sbEnd);
        tvRange = findViewById(R.id.tvRange);
        sbStart.setOnSeekBarChangeListener(this);
        sbEnd.setOnSeekBarChangeListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
        // Called by hand once so the label shows the bars' starting values before any move; which
        // bar is passed does not matter.
        onProgressChanged(sbStart, sbStart.getProgress(), false);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Both bars are read rather than the progress argument, so a move of either one redraws
        // the whole range.
        tvRange.setText(getString(R.string.cut_range, sbStart.getProgress(), sbEnd.getProgress()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSave:
                saveCut();
                break;
        }
    }

    private void saveCut() {
        int start = sbStart.getProgress();
        int end = sbEnd.getProgress();
        // An equal start and end would give an empty slice, so it is refused too; nothing is
        // written and the screen stays open.
        if (end <= start) {
            Toast.makeText(this, R.string.end_before_start, Toast.LENGTH_SHORT).show();
            return;
        }
        // Multiplying before dividing keeps the percent exact in whole bytes: a 1000-byte file cut
        // from 10 to 60 gives from = 100.
        long from = sourceFile.length() * start / 100;
        // End offset minus start offset; for the same 1000-byte file, 600 - 100 = 500 bytes.
        byte[] part = new byte[(int) (sourceFile.length() * end / 100 - from)];
        String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/newringtone2019/";
        // "song.mp3" cut from 10 to 60 percent is saved as "song_10_60.mp3".
        File cutFile = new File(folder, sourceFile.getName().replaceFirst("(\\.[^.]*)?$", "_" + start + "_" + end + "$1"));
        try {
            RandomAccessFile in = new RandomAccessFile(sourceFile, "r");
            // readFully must fill all of part, and it throws an IOException if the file ends
            // first; the catch below reports that.
            in.seek(from);
            in.readFully(part);
            in.close();
            // This folder must exist before FileOutputStream opens the cut file inside it.
            Utils.createDirectory(folder);
            FileOutputStream out = new FileOutputStream(cutFile);
            out.write(part);
            out.close();
            Toast.makeText(this, getString(R.string.saved, cutFile.getName()), Toast.LENGTH_SHORT).show();
            // The screen closes only after the write succeeds; after an error it stays open so the
            // user can try again.
            finish();
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
