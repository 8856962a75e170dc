package soldatec.newringtones;

import java.io.File;

import soldatec.newringtones.EditRingtone.Glob;

/**
 * Adds the path of every file under a folder, subfolders included, to Glob.fileList. A folder
 * that does not exist adds nothing.
 */
public class FileWalker {

    public void walk(String path) {
        File[] list = new File(path).listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            if (f.isDirectory()) {
                walk(f.getAbsolutePath());
            } else {
                Glob.fileList.add(f.getAbsolutePath());
            }
        }
    }
}
