package soldatec.newringtones.Model;

/**
 * One audio row of the device's media store, as LoadAudioActivity lists it.
 */
public class Album {
    public String id;
    public String name;
    public String audioPath;
    public String duration;
    public int count;
    private boolean playing;

    public String getAudioPath() {
        return audioPath;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
