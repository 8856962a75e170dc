package soldatec.newringtones.Interface;

/**
 * Told which row of the sound list was tapped.
 */
public interface ItemClickSong {
    void setOnclickSong(int index);
}
