/*
 * Binds the ringtone list to RecyclerView rows for HomeScreen. Each row shows the name, a duration
 * (read on a worker thread while the item reports 0), an alternating background and the play state
 * taken from the item's fields. A tap on the row body goes to activity.onSelectItem. The menu
 * button pauses the home screen's playback and opens SngDtlsActivity with the item and its place
 * in the full sound list. HomeScreen pushes playback progress through updateProgressVal, which
 * stores it on the item and rebinds the row.
 */
package soldatec.newringtones;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.jackandphantom.circularprogressbar.CircleProgressbar;
import com.taishi.library.Indicator;

import java.io.IOException;
import java.util.ArrayList;

import soldatec.newringtones.Model.RingTItem;
import soldatec.newringtones.utility.BubbleTextGetter;
import soldatec.newringtones.utility.Utils;

public class SngItemAdapter extends RecyclerView.Adapter<SngItemAdapter.ItemHolder> implements BubbleTextGetter {
    private HomeScreen activity;
    /**
     * The caller's list reference is kept as given.
     */
    private ArrayList<RingTItem> item_list;

    public SngItemAdapter(HomeScreen activity, ArrayList<RingTItem> item_list) {
        this.activity = activity;
        this.item_list = item_list;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, final int position) {
        RingTItem item = item_list.get(position);

        holder.tv_name.setText(item.mSongsName);
        // The tag marks the item this row shows now; calculateRTDuration compares against it.
        holder.tv_time.setTag(item);

        // A duration of 0 is taken as not read yet.
        if (item.getDurationInSec() == 0) {
            calculateRTDuration(item, holder.tv_time);
        } else {
            //show the known song duration
            String durationLabel = Utils.makeShortTimeStrFormat(activity.getApplicationContext(), item.getDurationInSec());
            holder.tv_time.setText(durationLabel);
        }

        // Even rows get 0x20FFFFFF, white at alpha 0x20 (about 12%). Odd rows get 0xFFFFFF, whose
        // alpha byte is 0, so they are fully transparent.
        if (position % 2 == 0) {
            holder.layout_body.setBackground(new ColorDrawable(0x20FFFFFF));
        } else {
            holder.layout_body.setBackground(new ColorDrawable(0XFFFFFF));
        }

        // The listener is set again on each bind so it captures this bind's item and position.
        holder.btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionToActivity(SngDtlsActivity.class, holder, item, position);
            }
        });

        // isPlayingState and progressValue are set elsewhere; the bind only shows them.
        if (item.isPlayingState) {
            holder.sngProgressBar.setVisibility(View.VISIBLE);
            holder.sngProgressBar.setProgress(item.progressValue);

            holder.btnPlay.setImageResource(R.drawable.pause_btn);
            holder.play_indication.setVisibility(View.VISIBLE);
        } else {
            holder.sngProgressBar.setVisibility(View.INVISIBLE);
            holder.btnPlay.setImageResource(R.drawable.play_btn);
            holder.play_indication.setVisibility(View.GONE);
        }
    }

    /**
     * The metadata read runs on a new thread, and the text change is posted back to the UI thread.
     */
    private void calculateRTDuration(final RingTItem item, final TextView textView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // read the song duration
                item.mDuration = Utils.readAudioMDuration(activity, item.getFileName());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String durationLabel = Utils.makeShortTimeStrFormat(activity.getApplicationContext(), item.getDurationInSec());
                        // A row reused for another item before the read ended keeps that item's text.
                        if (textView.getTag() == item) textView.setText(durationLabel);
                    }
                });
            }
        }).start();
    }

    private String readAudioDuration(Context context, String fileName) throws IOException {
        // load data file
        String uriPath = "android.resource://" + Utils.getPackageName(context) + "/raw/" + fileName;
        //read duration
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Uri uri = Uri.parse(uriPath);
        //use one of overloaded setDataSource() functions to set your data source
        retriever.setDataSource(context, uri);
        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        retriever.release();

        return time;
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        try {
            return String.valueOf(item_list.get(pos).mSongsName.charAt(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "-";
    }

    @Override
    public int getItemCount() {
        return item_list == null ? 0 : item_list.size();
    }

    /**
     * Only layout_body is given this listener; btn_menu gets its own in onBindViewHolder.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout layout_body;
        private ImageView btnPlay;
        private CircleProgressbar sngProgressBar;
        private TextView tv_name;
        private TextView tv_time;
        private ImageView btn_menu;
        private Indicator play_indication;

        public ItemHolder(View itemView) {
            super(itemView);

            this.layout_body = itemView.findViewById(R.id.layoutBody);
            this.layout_body.setOnClickListener(this);

            this.btnPlay = itemView.findViewById(R.id.btnPlay);
            this.sngProgressBar = itemView.findViewById(R.id.btnAudioProgress);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.tv_time = itemView.findViewById(R.id.tv_time);
            this.btn_menu = itemView.findViewById(R.id.btn_menu);
            this.play_indication = itemView.findViewById(R.id.play_indication);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnMenu:
                    // nothing to do for the menu button here
                    break;
                default:
                    activity.onSelectItem(getAdapterPosition());
                    break;
            }
        }
    }

    private void transitionToActivity(Class clz, final ItemHolder holder, RingTItem item, int position) {
        startActivity(clz, null, item, position);
    }

    private void startActivity(Class clz, Pair<View, String>[] pairs, RingTItem item, int position) {
        // stop the playing sound
        stopSngPlaying();

        Intent i =
                new Intent(activity, clz);
        // indexOf gives -1 when equals finds no match; the details screen then treats next as
        // index 0 and ignores previous.
        i.putExtra("item", item);
        // The details screen steps through the whole sound list, so it gets the item's place there,
        // also when the row is one of the favourites.
        i.putExtra("curr_item_index", Utils.getInstance().getSoundFileList(activity.getApplicationContext()).indexOf(item));
        activity.startActivity(i);
    }

    /**
     * Only the upper bound is checked; a negative index throws, and the exception is caught and
     * logged.
     */
    public void updateProgressVal(int curr_item_index, int progressValue) {
        try {
            if (getItemCount() > curr_item_index) {
                item_list.get(curr_item_index).progressValue = progressValue;
                notifyItemChanged(curr_item_index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopSngPlaying() {
        // The pause runs 20 ms later on the calling thread's looper, after startActivity has been
        // issued.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // stop song playing
                activity.pauseSng();
            }
        }, 20);
    }
}
