/*
 * Binds the RingTItem list held by MainActivity. The adapter keeps a reference to that list, so
 * progressValue and isPlayingState changes show on the next bind of that row. onBindViewHolder
 * sets the name and the menu action, and takes the progress bar, the play/pause image and the
 * indicator from isPlayingState. A row tap goes through a listener set once per holder, which
 * reports the holder's position at tap time.
 */
package soldatec.newringtones.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jackandphantom.circularprogressbar.CircleProgressbar;
import com.taishi.library.Indicator;

import java.util.ArrayList;

import soldatec.newringtones.Interface.ItemClickSong;
import soldatec.newringtones.MainActivity;
import soldatec.newringtones.Model.RingTItem;
import soldatec.newringtones.R;
import soldatec.newringtones.SngDtlsActivity;

/**
 * Rows of MainActivity's sound list. A row tap goes to ItemClickSong; the menu button pauses the
 * sound and opens SngDtlsActivity with the row's item and index.
 */
public class SongDisplayAdapter extends RecyclerView.Adapter<SongDisplayAdapter.ItemHolder> {
    private MainActivity activity;
    private ArrayList<RingTItem> item_list;
    private ItemClickSong itemClickSong;

    public SongDisplayAdapter(MainActivity activity, ArrayList<RingTItem> item_list, ItemClickSong itemClickSong) {
        this.activity = activity;
        this.item_list = item_list;
        this.itemClickSong = itemClickSong;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, final int position) {
        // Made final so the menu listener below can capture it.
        final RingTItem item = item_list.get(position);
        holder.tv_name.setText(item.mSongsName);

        // Set again on every bind so a recycled holder opens the item it now shows; the index sent
        // is the position at bind time.
        holder.btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.pauseSng();
                Intent i = new Intent(activity, SngDtlsActivity.class);
                // RingTItem is Serializable, which is what allows it to travel as an intent extra.
                i.putExtra("item", item);
                i.putExtra("curr_item_index", position);
                activity.startActivity(i);
            }
        });

        holder.sngProgressBar.setProgress(item.progressValue);
        // INVISIBLE keeps the bar's space, so the row does not shift as play starts and stops; the
        // indicator uses GONE and gives its space up.
        holder.sngProgressBar.setVisibility(item.isPlayingState ? View.VISIBLE : View.INVISIBLE);
        holder.btnPlay.setImageResource(item.isPlayingState ? R.drawable.pause_btn : R.drawable.play_btn);
        holder.play_indication.setVisibility(item.isPlayingState ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return item_list.size();
    }

    public void updateProgressVal(int curr_item_index, int progressValue) {
        // Stale or sentinel indexes are skipped: -1 means no item, and with 3 items an index of 3
        // or more is ignored.
        if (curr_item_index > -1 && getItemCount() > curr_item_index) {
            item_list.get(curr_item_index).progressValue = progressValue;
            // Rebinds only that row, which runs onBindViewHolder again to show the new progress.
            notifyItemChanged(curr_item_index);
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private ImageView btnPlay;
        private CircleProgressbar sngProgressBar;
        private TextView tv_name;
        private ImageView btn_menu;
        private Indicator play_indication;

        public ItemHolder(View itemView) {
            super(itemView);
            this.btnPlay = itemView.findViewById(R.id.btnPlay);
            this.sngProgressBar = itemView.findViewById(R.id.btnAudioProgress);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.btn_menu = itemView.findViewById(R.id.btn_menu);
            this.play_indication = itemView.findViewById(R.id.play_indication);
            // getAdapterPosition is read at tap time; while a row is being removed it returns
            // RecyclerView.NO_POSITION (-1), and that value is passed on unchanged.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickSong.setOnclickSong(getAdapterPosition());
                }
            });
        }
    }
}
