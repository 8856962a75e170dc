/*
 * Wraps one private preferences file named SngSharedPref. Every setter uses apply, so a change is
 * visible to the next get at once and written to disk later. Lists go through Utils.getCommaSepStr
 * on save and are split on commas on read.
 */
package soldatec.newringtones.utility;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's saved settings. A missing string is "", a missing int 0; a list is kept as one
 * comma-joined string.
 */
public class SngSharedPref {
    private SharedPreferences sharedPreferences;

    public SngSharedPref(Context context) {
        sharedPreferences = context.getSharedPreferences("SngSharedPref", Context.MODE_PRIVATE);
    }

    public String getValue_string(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void setValue_string(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public int getValue_int(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public void setValue_int(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    /**
     * Unlike the other getters, the caller supplies the default here.
     */
    public boolean getValue_bool(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public ArrayList<String> getValue_list(String key) {
        String value = getValue_string(key);
        ArrayList<String> list = new ArrayList<>();
        // "".split(",") yields one empty element, so an empty or missing value must give an empty
        // list instead.
        if (value.length() > 0) {
            // An element that contains a comma comes back as two entries, and split drops trailing
            // empty entries: "a,," reads back as [a].
            list.addAll(Arrays.asList(value.split(",")));
        }
        return list;
    }

    public void setValue_list(String key, ArrayList<String> list) {
        setValue_string(key, Utils.getCommaSepStr(list));
    }
}
