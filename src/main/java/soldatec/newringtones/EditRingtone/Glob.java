package soldatec.newringtones.EditRingtone;

import java.util.ArrayList;

/**
 * Shared state: the file paths FileWalker found, as MyCreationActivity lists them.
 */
public class Glob {
    public static ArrayList<String> fileList = new ArrayList<>();
}
