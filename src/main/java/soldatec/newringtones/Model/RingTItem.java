package soldatec.newringtones.Model;

import android.content.Context;
import android.net.Uri;

import java.io.Serializable;

import soldatec.newringtones.utility.Utils;

/**
 * One built-in sound: its display name, its duration as read from the sound (milliseconds as
 * text) and the name of its raw resource. Passed between screens as a Serializable extra.
 */
public class RingTItem implements Serializable {
    public String mSongsName;
    public String mDuration;
    private String mFileName;
    public boolean isPlayingState;
    public int progressValue;

    public RingTItem(String name, String duration, String fileName) {
        this.mSongsName = name;
        this.mDuration = duration;
        this.mFileName = fileName;
    }

    public String getName() {
        return mSongsName;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getFileNameWithExt() {
        return mFileName + ".mp3";
    }

    /**
     * A duration that has not been read, or that the sound does not give (null), counts as 0.
     */
    public long getDurationInSec() {
        return mDuration == null ? 0 : Long.parseLong(mDuration) / 1000;
    }

    public int getSongResID(Context context) {
        return context.getResources().getIdentifier(mFileName, "raw", Utils.getPackageName(context));
    }

    /**
     * The same resource URI that Utils.readAudioMDuration reads the duration from.
     */
    public Uri getUriBy(Context context) {
        return Uri.parse("android.resource://" + Utils.getPackageName(context) + "/raw/" + mFileName);
    }
}
