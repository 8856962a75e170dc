package soldatec.newringtones.Model;

/**
 * One audio row of the device's media store, as LoadAudioActivity lists it.
 */
public class Album {
    public String id;
    public String name;
    public String straudioPath;
    public String duration;
    public int count;
    private boolean playing;

    public String getStraudioPath() {
        return straudioPath;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
