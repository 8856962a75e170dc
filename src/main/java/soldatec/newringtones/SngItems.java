package soldatec.newringtones;

/**
 * A built-in sound as Utils.getSoundFileList declares it: the string resource of its name and
 * its raw resource.
 */
public class SngItems {
    private int fName;
    private int fileRaw;

    public SngItems(int fName, int fileRaw) {
        this.fName = fName;
        this.fileRaw = fileRaw;
    }

    public int getFName() {
        return fName;
    }

    public int getFileRaw() {
        return fileRaw;
    }
}
