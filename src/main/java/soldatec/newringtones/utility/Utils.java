/*
 * Static helpers show dialogs and toasts, format durations, check files and permissions, and keep
 * small settings in SngSharedPref: language, sound index, a rate-app counter and a favourites
 * list. Each settings helper builds a fresh SngSharedPref and reads or writes one key. The single
 * shared instance from getInstance builds the list of bundled raw sounds once and caches it. It
 * then starts a background thread that fills in each item's duration, so callers can see durations
 * unset just after the first call. The permission helpers send the request codes from
 * SngConstants, and the calling activity's result callback must match on those codes.
 */
package soldatec.newringtones.utility;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import soldatec.newringtones.Model.RingTItem;
import soldatec.newringtones.R;
import soldatec.newringtones.SngItems;

public class Utils {

    public static boolean DEBUG = true;
    private static final String EVENT_PARAM_VALUE_NO = "0";

    /**
     * Lazily created by getInstance, and the only holder of the cached sound list, so every caller
     * shares that list.
     */
    private static Utils instance;
    /**
     * Null until the first getSoundFileList call. After that it holds the same list object, which
     * is handed out to callers and not copied.
     */
    private ArrayList<RingTItem> arrSongsList;


    public static Utils getInstance() {
        if (null == instance) {
            instance = new Utils();
        }

        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private Utils() {
    }

    public static void showToastMsg(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a SweetAlertDialog of success type from the given title and content text and shows it
     * at once. The dialog needs an Activity, not just any Context, because it is attached to a
     * window.
     */
    public static void showSuccessMessage(Activity activity, String titleTxt, String message){
        SweetAlertDialog pDialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(titleTxt)
                .setContentText(message);
        pDialog.show();
    }

    /**
     * Same as showSuccessMessage, but with the error dialog type.
     */
    public static void showErrorMessage(Activity activity, String titleTxt, String message){
        SweetAlertDialog pDialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(titleTxt)
                .setContentText(message);
        pDialog.show();
    }

    public static void showMessageDialog(Activity activity, String title, String message) {
        // The dialog uses the Holo light theme. Its only button has an empty listener, because an
        // AlertDialog button already dismisses the dialog on tap.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);

        builder.setTitle(title);
        builder.setMessage(message);

        // Add an OK button to the dialog
        builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });

        builder.show();
    }

    public static void hideKeyboardWindow(Activity activity) {
        // The window token comes from the focused view, so when nothing in the activity has focus
        // the keyboard is left as it is.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Function to convert a duration in seconds to
     * Timer Format
     * Hours:Minutes:Seconds
     */
    public static String getDurationBreakdown(long secs) {
        // Zero is accepted and gives "00:00"; only a negative value throws.
        if (secs < 0) {
            throw new IllegalArgumentException("Duration must be greater than zero!");
        }

        // Hours are taken modulo 24, so whole days are dropped. For example 3725 s gives 1 h, 2
        // min and 5 s, shown as "01:02:05"; 125 s gives "02:05"; 90000 s (25 h) gives "01:00:00".
        long minutes = (TimeUnit.SECONDS.toMinutes(secs) % 60);
        long seconds = (TimeUnit.SECONDS.toSeconds(secs) % 60);

        // The hours field appears only when the hour part is non-zero after the modulo, so an
        // exact multiple of 24 hours drops back to the short form.
        if ((TimeUnit.SECONDS.toHours(secs) % 24) > 0) {
            return String.format("%02d:%02d:%02d", TimeUnit.SECONDS.toHours(secs) % 24, minutes, seconds);

        }
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Same breakdown as getDurationBreakdown, but written out in words without zero padding. For
     * example 3725 gives "1 hours 2 mins 5 secs" and 125 gives "2 mins 5 secs".
     */
    public static String getDurationBreakdownInText(long secs) {
        if (secs < 0) {
            throw new IllegalArgumentException("Duration must be greater than zero!");
        }

        long minutes = (TimeUnit.SECONDS.toMinutes(secs) % 60);
        long seconds = (TimeUnit.SECONDS.toSeconds(secs) % 60);

        if ((TimeUnit.SECONDS.toHours(secs) % 24) > 0) {
            return String.format("%d hours %d mins %d secs", TimeUnit.SECONDS.toHours(secs) % 24, minutes, seconds);

        }
        return String.format("%d mins %d secs", minutes, seconds);
    }

    public static String getSavedLanguageOption(Context context) {
        SngSharedPref sngSharedPref = new SngSharedPref(context);
        String langTag = sngSharedPref.getValue_string("LANG_KEY");
        // An empty stored value is returned as null, so callers test for "no language chosen" with
        // a null check.
        if (langTag.length() > 0)
            return langTag;
        else
            return null;
    }

    public static void saveLanguageOption(Context context, String languageCode) {
        SngSharedPref sngSharedPref = new SngSharedPref(context);
        sngSharedPref.setValue_string("LANG_KEY", languageCode);
    }

    public static void saveSoundItemIndex(Context context, int index) {
        SngSharedPref sngSharedPref = new SngSharedPref(context);
        sngSharedPref.setValue_int("SOUND_INDEX_KEY", index);
    }

    /**
     * Reads the value that saveSoundItemIndex writes under the same key. The result when nothing
     * was saved is whatever SngSharedPref.getValue_int returns for a missing key.
     */
    public static int getSoundItemIndex(Context context) {
        SngSharedPref sngSharedPref = new SngSharedPref(context);
        return sngSharedPref.getValue_int("SOUND_INDEX_KEY");

    }

    public static void openPlayStore(Context mContext, String appPackageName) {
        try {
            // The argument is parsed as a full URI, so callers must pass a complete link, not a
            // bare package name. If no app can handle it, the exception is swallowed and nothing
            // happens.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appPackageName)));
        } catch (android.content.ActivityNotFoundException exp) {
        }
    }

    public static void openWebLink(Context mContext, String urlLink) {
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlLink)));
        } catch (ActivityNotFoundException exp) {
        }
    }

    public static void composeMailBy(Context mContext, String emailAddress, int costProcesPoints) {
        try {
            String[] TO = {emailAddress};
            // Only the recipient list is set on the intent; subject and body are left for the user
            // to fill in the mail app picked from the chooser.
            Intent emailIntent = new Intent(Intent.ACTION_SEND);

            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);

            mContext.startActivity(Intent.createChooser(emailIntent, "Send mail"));
        } catch (ActivityNotFoundException exp) {
        }
    }

    public static boolean isFirstTimeLaunch(Context context) {
        SngSharedPref sngSharedPref = new SngSharedPref(context);
        // Defaults to true while the key is missing. Nothing in this class writes it back to
        // false.
        return sngSharedPref.getValue_bool("IS_FIRST_TIME_LAUNCH", true);

    }

    /**
     * Counts launches in preferences and returns true every tenth counted call, until
     * setRateAppOptionDone stores 99. Starting from a stored 0, calls 1 to 10 return false and
     * store 1 to 10. Call 11 reads 10, resets the count, returns true and stores 1. The next
     * prompt then comes ten calls later.
     */
    public static boolean isRateAppOption(Context context) {
        SngSharedPref sngSharedPref = new SngSharedPref(context);
        int rateAppCount = sngSharedPref.getValue_int("RATE_APP_INDEX_KEY");
        boolean isShowRateApp = false;
        if (rateAppCount == 99) {// skipped or rated already in sequence
            isShowRateApp = false;
        } else {
            // The counter resets here before it could climb to 99, so the 99 check can only match
            // the value written by setRateAppOptionDone.
            if (rateAppCount >= 10) {// ask for rate in every 10th launch until user responds
                rateAppCount = 0;
                isShowRateApp = true;
            }
            rateAppCount += 1;
            sngSharedPref.setValue_int("RATE_APP_INDEX_KEY", rateAppCount);
        }
        return isShowRateApp;
    }

    public static void setRateAppOptionDone(Context context) {
        SngSharedPref sngSharedPref = new SngSharedPref(context);
        // Writing the 99 sentinel makes every later isRateAppOption call return false without
        // touching the counter again.
        sngSharedPref.setValue_int("RATE_APP_INDEX_KEY", 99);
    }

    public static Spanned getHtmlTxt(String htmlTxt) {
        // Turns markup such as <br> and <b>, as in SngConstants.ABOUT_TEXT, into a styled Spanned
        // for a TextView.
        return Html.fromHtml(htmlTxt);
    }

    public static String getCommaSepStr(ArrayList<String> strList) {
        // Joins with a bare comma and no spaces. An empty list gives an empty string.
        return TextUtils.join(",", strList);
    }

    public static void createDirectory(String path) {
        // mkdirs also creates any missing parent directories. Its boolean result is ignored, so a
        // failure here goes unreported.
        if (!(new File(path).exists()))
            new File(path).mkdirs();
    }

    public static boolean removeFile(String path) {
        File dir = new File(path);
        // A directory goes through recursive deletion; anything else goes straight to File.delete.
        // A path that does not exist returns false.
        if (dir.isDirectory()) {
            return deleteNoneEmptyDir(dir);
        } else {
            return dir.delete();
        }
    }

    public static boolean removeDirectory(String path) {
        File dir = new File(path);
        return deleteNoneEmptyDir(dir);
    }

    /**
     * Deletes children before their parent, because File.delete only removes empty directories. It
     * returns false at the first child that fails, which can leave the tree partly deleted.
     */
    public static boolean deleteNoneEmptyDir(File dir) {

        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteNoneEmptyDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    public static boolean isFileOrDirExist(String path) {
        return new File(path).exists();
    }


    public static String readTextFile(String fileName) {
        File file = new File(fileName);
        StringBuilder text = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            // readLine strips line terminators, and each line gets '\n' added back. So the result
            // always uses '\n' and ends with one even if the file did not.
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
        }
        // After an IOException, whatever was read so far is returned, which may be an empty
        // string.
        return text.toString();
    }


    public static boolean isCompassSensorSupported(Context mAppContext) {
        boolean isSupported = false;
        try {
            // Below KitKat this returns false without asking the package manager, and any
            // exception also gives false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                PackageManager packageManager = mAppContext.getPackageManager();
                isSupported = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
            }
        } catch (Exception e) {
        }
        return isSupported;
    }


    public static void writeConsoleLog(String logTxt) {
    }

    public static String getResStringBy(Context context, int resID) {
        return context.getResources().getString(resID);
    }


    public ArrayList<RingTItem> getSoundFileList(Context context) {
        // A list that exists and is not empty is returned as is. The list is only rebuilt while it
        // is null or empty.
        if (null != arrSongsList && arrSongsList.size() > 0)
            return arrSongsList;
        if (null == arrSongsList)
            arrSongsList = new ArrayList<>();

        ArrayList<RingTItem> arrMusicLibrary = new ArrayList<>();
        // Each SngItems pairs a string resource for the display title with a raw audio resource.
        ArrayList<SngItems> audLib = new ArrayList<>();
        audLib.add(new SngItems(R.string.raw1, R.raw.raw1));
        audLib.add(new SngItems(R.string.raw6, R.raw.raw6));
        audLib.add(new SngItems(R.string.raw7, R.raw.raw7));
        audLib.add(new SngItems(R.string.raw15, R.raw.raw15));
        audLib.add(new SngItems(R.string.raw16, R.raw.raw16));
        audLib.add(new SngItems(R.string.raw17, R.raw.raw17));
        audLib.add(new SngItems(R.string.raw18, R.raw.raw18));
        audLib.add(new SngItems(R.string.raw32, R.raw.raw32));
        audLib.add(new SngItems(R.string.aud4, R.raw.aud4));
        audLib.add(new SngItems(R.string.aud5, R.raw.aud5));
        audLib.add(new SngItems(R.string.aud6, R.raw.aud6));
        audLib.add(new SngItems(R.string.aud7, R.raw.aud7));

        audLib.add(new SngItems(R.string.aud8, R.raw.aud8));
        audLib.add(new SngItems(R.string.aud9, R.raw.aud9));
        audLib.add(new SngItems(R.string.aud30, R.raw.aud30));
        audLib.add(new SngItems(R.string.aud21, R.raw.aud31));
        audLib.add(new SngItems(R.string.aud22, R.raw.aud32));
        audLib.add(new SngItems(R.string.aud23, R.raw.aud33));
        audLib.add(new SngItems(R.string.aud24, R.raw.aud34));
        audLib.add(new SngItems(R.string.aud25, R.raw.aud35));
        audLib.add(new SngItems(R.string.aud26, R.raw.aud36));
        audLib.add(new SngItems(R.string.aud27, R.raw.aud37));

        audLib.add(new SngItems(R.string.aud28, R.raw.aud38));
        audLib.add(new SngItems(R.string.aud29, R.raw.aud39));
        audLib.add(new SngItems(R.string.aud30, R.raw.aud40));
        audLib.add(new SngItems(R.string.aud21, R.raw.aud41));
        audLib.add(new SngItems(R.string.aud22, R.raw.aud42));
        audLib.add(new SngItems(R.string.aud23, R.raw.aud43));

        for (int i = 0; i < audLib.size(); i++) {
            // getResourceName returns a name of the form "package:raw/entry". Splitting on "/" and
            // taking part 1 leaves the entry name, for example "raw1". readAudioMDuration later
            // turns that name back into a resource URI.
            String[] nameParts = context.getResources().getResourceName(audLib.get(i).getFileRaw()).split("/");
            arrMusicLibrary.add(new RingTItem(context.getString(audLib.get(i).getFName()), "0", nameParts[1]));
        }

        arrSongsList.addAll(arrMusicLibrary);
        writeConsoleLog("Total items count " + arrSongsList.size());
        // Durations are filled on a separate thread, so the list returned on the next line may
        // still have items whose mDuration has not been set.
        calculateSngDuration(context, arrSongsList);
        return arrSongsList;
    }

    public static String readAudioMDuration(Context context, String name) {
        try {
            // Builds an android.resource URI from the package name and the raw entry name. The
            // duration metadata is the length in milliseconds as a string.
            Uri path = Uri.parse("android.resource://" + getPackageName(context) + "/raw/" +name);
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(context, path);
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            mmr.release();
            return duration;
        }catch (Throwable th){
            // sneakyThrow never returns. The throw keyword only lets the compiler treat this
            // branch as ending, and the original Throwable, checked or not, reaches the caller
            // unwrapped.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the throwable is rethrown exactly
        // as it was caught.
        throw (T) thrown;
    }

    /**
     * Starts a new thread on every call and writes each item's mDuration in list order. An
     * exception from readAudioMDuration ends the thread, and any items after the failing one keep
     * their old duration.
     */
    private void calculateSngDuration(final Context context, final ArrayList<RingTItem> items) {
        Thread durationThread = new Thread() {
            @Override
            public void run() {
                // The size is read once at thread start, so items added to the list later are not
                // visited.
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    RingTItem selectedItem = items.get(i);
                    selectedItem.mDuration = readAudioMDuration(context, selectedItem.getFileName());

                }
            }
        };
        durationThread.start();
    }

    /**
     * Returns true at once below API 23. Otherwise it returns the current Settings.System.canWrite
     * result. When that is false, it also shows a non-cancelable dialog whose OK button opens this
     * app's write-settings screen. The false is returned before the user acts, so callers must
     * check again after the user comes back.
     */
    public static boolean checkSystemWritePermission(final Activity context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;
        boolean retVal = Settings.System.canWrite(context);
        if (!retVal) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.set_ringtone)
                    .setMessage(context.getString(R.string.write_setting_text))
                    .setPositiveButton(R.string.alert_ok_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + context.getPackageName()));
                            context.startActivity(intent);
                            dialogInterface.dismiss();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).setCancelable(false).show();
        }
        return retVal;
    }

    public static int getDimensionInPixel(Context context, int dimenInPixel) {
        // COMPLEX_UNIT_PX converts pixels to pixels, so the value comes back unchanged apart from
        // the int cast. For example 24 gives 24.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, dimenInPixel, context.getResources().getDisplayMetrics());
    }

    /**
     * Collects only the storage permissions not yet granted. When forceRequest is true, it asks
     * for all of them in one request. It returns false whenever any is missing, even after
     * requesting, because the grant arrives later through the result callback.
     */
    public static boolean checkAndRequestPermissions(Activity activity, boolean forceRequest) {
        int readExtStoragePermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionWriteExt = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (readExtStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (permissionWriteExt != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            if (forceRequest) {
                ActivityCompat.requestPermissions(activity,
                        listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), SngConstants.REQUEST_CODE_MULTIPLE_PERMISSIONS);
            }
            return false;
        }

        return true;
    }

    public static boolean checkAndRequestContactsPermissions(Activity activity) {
        int readContactsPermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_CONTACTS);

        // When contacts access is not granted, it always requests it and returns false. The
        // outcome arrives in the callback with REQUEST_CODE_READ_CONTACTS_PERMISSION.
        if (readContactsPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, SngConstants.REQUEST_CODE_READ_CONTACTS_PERMISSION);
        return false;
    }

    public static int getProgressPercentage(long currentDuration, long totalDuration) {
        Double percentage = (double) 0;

        // Both durations are cut to whole seconds first. For example 45500 ms of 180000 ms gives
        // 45 / 180 = 25 percent. If the total is under 1000 ms the divisor is 0: a zero current
        // gives NaN, whose intValue is 0, and a positive current gives Infinity, whose intValue is
        // Integer.MAX_VALUE.
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        percentage = (((double) currentSeconds) / totalSeconds) * 100;

        // return percentage
        return percentage.intValue();
    }


    /**
     * Amount of Calculating Seekbar progress
     *
     * @param progress      → percentage - you get form Seekbar
     * @param totalDuration
     */
    public static int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        // The total is cut to whole seconds and the result is scaled back to milliseconds, so it
        // is always a multiple of 1000. For example, progress 50 with a total of 185700 gives 185
        // s, then 92.5 cut to 92, then 92000 ms.
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double) progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static ArrayList<String> getFavItemList(Context context) {
        SngSharedPref sngSharedPref = new SngSharedPref(context);
        ArrayList<String> mList = sngSharedPref.getValue_list("FAV_LIST");
        return mList;
    }

    public static void saveFavItem(Context context, String fname) {
        SngSharedPref sngSharedPref = new SngSharedPref(context);
        ArrayList<String> mList = sngSharedPref.getValue_list("FAV_LIST");

        // Toggles membership: a name already present is removed (its first occurrence), otherwise
        // it is added. The whole list is then written back under the same key.
        if (mList.contains(fname)) {
            mList.remove(fname);
        } else {
            mList.add(fname);
        }
        sngSharedPref.setValue_list("FAV_LIST", mList);

    }

    public static boolean isFavItem(Context context, String fname) {
        SngSharedPref sngSharedPref = new SngSharedPref(context);
        ArrayList<String> mList = sngSharedPref.getValue_list("FAV_LIST");
        return mList.contains(fname);
    }

    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        // Uses a 1 MiB buffer and copies until read returns -1. Neither stream is flushed or
        // closed here, so the caller owns both.
        byte[] buffer = new byte[1024 * 1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    public static ArrayList<String> getTimerSlotList() {
        // The labels are in the same order as the positions in getTimerValueBy, so index i here
        // matches case i there.
        ArrayList<String> arrSlot = new ArrayList<>();
        arrSlot.add("2 mins");
        arrSlot.add("10 mins");
        arrSlot.add("15 mins");
        arrSlot.add("20 mins");
        arrSlot.add("30 mins");
        arrSlot.add("45 mins");
        arrSlot.add("1 hour");
        arrSlot.add("2 hours");
        arrSlot.add("3 hours");
        arrSlot.add("4 hours");
        arrSlot.add("5 hours");
        return arrSlot;
    }

    public static final String makeShortTimeStrFormat(Context context, final long secs) {
        // Values under one hour (secs / 3600 == 0) choose the short format resource. Hours,
        // minutes and seconds are always passed in that order, so each format picks the fields it
        // needs by position. For example 3725 uses the long format with 1, 2 and 5.
        String durationformat = context.getResources().getString(
                secs / 3600 == 0 ? R.string.durationformatshort
                        : R.string.durationformatlong);

        /* Provide multiple arguments so the format can be changed easily
         * by modifying the xml
         */

        String duration = String.format(durationformat, secs / 3600,
                secs / 60 % 60, secs % 60);
        if (duration == null) {
            duration = "0.0";
        }
        return duration;

    }

    /**
     * Maps a timer list position to seconds, for example position 6 to 3600. Any position outside
     * 0 to 10 gives 10 seconds.
     */
    public static int getTimerValueBy(int position){
        int valueInSecs=10;
        switch (position){
            case 0:
                valueInSecs=2*60;
                break;
            case 1:
                valueInSecs= 10*60;
                break;
            case 2:
                valueInSecs= 15*60;
                break;
            case 3:
                valueInSecs= 20*60;
                break;
            case 4:valueInSecs= 30*60;
                break;
            case 5: valueInSecs= 45*60;
                break;
            case 6:
                valueInSecs= 60*60;
                break;
            case 7:
                valueInSecs=  2*60*60;
                break;
            case 8:
                valueInSecs= 3*60*60;
                break;
            case 9:
                valueInSecs=  4*60*60;
                break;
            case 10:
                valueInSecs= 5*60*60;
                break;
            default:
                valueInSecs= 10;
                break;
        }
        return valueInSecs;
    }
}
