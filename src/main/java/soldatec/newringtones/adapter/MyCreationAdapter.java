/*
 * Backs a ListView with the list of paths it is given; it keeps that list itself, so changes to
 * the list show once the view refreshes. Each row shows only the last part of its path.
 */
package soldatec.newringtones.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the name of each file path in the list, one row a file.
 */
public class MyCreationAdapter extends BaseAdapter {
    private ArrayList<String> fileList;
    private Context context;

    public MyCreationAdapter(ArrayList<String> fileList, Context context) {
        this.fileList = fileList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return fileList.size();
    }

    @Override
    public Object getItem(int position) {
        return fileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is a TextView, so the cast below holds for new and
            // recycled rows alike.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(new File(fileList.get(position)).getName());
        return convertView;
    }
}
