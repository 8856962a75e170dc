/*
 * Lists the audio entries of the device's external media store whose files still exist, one row
 * per distinct path, in a RecyclerView, and lets the user preview, edit or delete them. The
 * activity queries the media store once on creation and hands the resulting list to the inner
 * adapter. The adapter owns one shared MediaPlayer for previews and tracks which row plays through
 * each Album's playing flag. Tapping a row's more button saves that row's path, position and a
 * generated name in adapter fields, then opens an options dialog whose handlers read those fields.
 * With the labels passed in, the dialog offers Edit, which opens the editor activity, and Delete,
 * which removes the file and its row. Pressing back releases the player and opens the start
 * screen.
 */
package soldatec.newringtones.EditRingtone;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taishi.library.Indicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import soldatec.newringtones.Model.Album;
import soldatec.newringtones.R;
import soldatec.newringtones.StartActivity;

/**
 * Screen that lists stored audio files; the list is built before the adapter exists and is shared
 * with it by reference.
 */
public class LoadAudioActivity extends AppCompatActivity {

    private RecyclerView rv_audio_list;

    /**
     * Holds one Album per distinct file path; the adapter keeps the same instance, so removals in
     * the adapter change this list too.
     */
    private ArrayList<Album> audioList = new ArrayList<>();
    private AudioListAdapter audioListAdapter;
    private boolean flag = false;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_load_audio);
        bindView();
        load_audio_list();
    }

    /**
     * Reads every row of the external audio table, as no selection or sort order is given, and
     * builds the adapter over the filtered list.
     */
    private void load_audio_list() {
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // DATA gives the file path used for display, playback, editing and deletion; DURATION is
        // the length in milliseconds shown in each row.
        String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DURATION};
        // A null cursor skips the loop, and the adapter is still created over whatever the list
        // holds.
        Cursor c = getContentResolver().query(uri, projection, null, null, null);
        if (c != null) {
            ArrayList<String> paths = new ArrayList<>();
            // Clearing first keeps a repeated call from listing entries twice.
            audioList.clear();
            while (c.moveToNext()) {
                Album album = new Album();//here album is my class,which contains the song details in list
                // The id and path are read for every row, before the duplicate check.
                album.id = c.getString(c.getColumnIndex(MediaStore.Audio.Media._ID));
                album.audioPath = c.getString(c.getColumnIndex(MediaStore.Audio.Media.DATA));
                // Paths already listed are not added again. For example, two rows with the same
                // path give one entry whose count is raised once.
                if (!paths.contains(album.audioPath)) {
                    album.name = c.getString(c.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                    album.duration = c.getString(c.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    File audioFile = new File(album.audioPath);
                    // Rows whose file is gone from storage are dropped and their path is not
                    // recorded, so a later duplicate of that path is checked again.
                    if (audioFile.exists()) {
                        audioList.add(album);
                        paths.add(album.audioPath);
                    }
                } else {
                    // paths and audioList are appended together, so a path's index in paths is its
                    // entry's index in audioList.
                    audioList.get(paths.indexOf(album.audioPath)).count++;
                }
            }
            c.close();
        }
        // The labels given here are the options shown in the dialog, matched there after
        // lowercasing.
        audioListAdapter = new AudioListAdapter(audioList, this, new String[]{"Edit","Delete"});
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_audio_list.setLayoutManager(linearLayoutManager);
        rv_audio_list.setAdapter(audioListAdapter);
    }

    private void bindView() {
        rv_audio_list = findViewById(R.id.rv_audio_list);
    }

    /**
     * Binds each Album to a row with play and more buttons, and holds the state shared between
     * those buttons and the options dialog.
     */
    public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.MyViewHolder> {
        private String[] more_options_items;
        private ArrayList<Album> audio_list;
        /**
         * One player is shared by all rows; it is replaced on every new preview and is read by the
         * activity's back handler.
         */
        private MediaPlayer mediaPlayer = new MediaPlayer();
        /**
         * Album whose play button was tapped last.
         */
        private Album selectedAlbum;
        private Context mContext;
        /**
         * File path of the row whose more button was tapped last; the dialog's handlers read it,
         * so it must be set before showDialog.
         */
        private String ringtone_uri;
        private int ringtone_position;
        private String ringtone_name;
        private int ringtone_id;
        private Integer[] raw_id= {
                R.raw.aud5, R.raw.aud4, R.raw.aud7
        };
        /**
         * Caches the views of one list row.
         */
        public class MyViewHolder extends  RecyclerView.ViewHolder {
            public ImageView iv_recycler_item_more;
            public ImageView iv_recycler_item_play;
            public TextView tv_recycler_item_file_name;
            public TextView tv_recycler_item_duration;
            public Indicator play_indication;
            RelativeLayout layout_body;
            public MyViewHolder(View view) {
                super(view);
                this.layout_body = view.findViewById(R.id.layoutBody);
                this.iv_recycler_item_more = view.findViewById(R.id.iv_recycler_item_more);
                this.iv_recycler_item_play = view.findViewById(R.id.iv_recycler_item_play);
                this.tv_recycler_item_file_name = view.findViewById(R.id.tv_recycler_item_file_name);
                this.tv_recycler_item_duration = view.findViewById(R.id.tv_recycler_item_duration);
                this.play_indication = view.findViewById(R.id.play_indication);
            }


        }


        public AudioListAdapter(ArrayList<Album> mArrayList, Context mContext, String[] more_options_items) {
            this.audio_list = mArrayList;
            this.mContext = mContext;
            this.more_options_items = more_options_items;
        }


        /**
         * Called when RecyclerView needs a new ViewHolder of the given type to represent
         * an item.
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Each new row uses the audio_list_item layout.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.audio_list_item, null);
            return new MyViewHolder(itemView);
        }

        /**
         * Called by RecyclerView to display the data at the specified position. This method should
         * update the contents of the itemView to reflect the item at the given
         * position.
         */
        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {

            // The shown name is the last segment of the file path, not the media store's display
            // name.
            File audioFile = new File(this.audio_list.get(position).audioPath);
            myViewHolder.tv_recycler_item_file_name.setText(audioFile.getName());
            // The duration must be a decimal count of milliseconds for Long.parseLong. For
            // example, 125000 gives 2 minutes and 125 minus 120 seconds, shown as "2 min, 5 sec".
            if (audio_list.get(position).duration != ""&& (audio_list.get(position).duration!= null)) {
                myViewHolder.tv_recycler_item_duration.setText(String.format("%d min, %d sec",
                        TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(audio_list.get(position).duration)),
                        TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(audio_list.get(position).duration))
                                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(audio_list.get(position).duration)))
                ));
            } else {
                myViewHolder.tv_recycler_item_duration.setText("");
            }
            // changing background color of the item.
            if (position % 2 == 0) {
                // Even rows get white at alpha 0x20 and odd rows are fully transparent, giving
                // alternating bands.
                myViewHolder.layout_body.setBackground(new ColorDrawable(0x20FFFFFF));
            } else {
                myViewHolder.layout_body.setBackground(new ColorDrawable(0x00FFFFFF));
            }
            // The icon and the indicator follow the Album's playing flag, so rows are redrawn from
            // that flag after each notifyDataSetChanged.
            if (audio_list.get(position).isPlaying()) {
                myViewHolder.iv_recycler_item_play.setImageResource(R.drawable.ic_pause_circle_outline);
                myViewHolder.play_indication.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.iv_recycler_item_play.setImageResource(R.drawable.ic_play_circle_outline);
                myViewHolder.play_indication.setVisibility(View.GONE);
            }

            myViewHolder.iv_recycler_item_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index captured when this row was last bound.
                    selectedAlbum = audio_list.get(position);

                    if (selectedAlbum != null) {
                        // Tapping the playing row stops and drops the player. Tapping any other
                        // row releases the old player and creates a new one for the tapped path.
                        if (selectedAlbum.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            audio_list.get(position).setPlaying(false);
                            System.out.println("1"+selectedAlbum.isPlaying());
                        } else {
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                            mediaPlayer = MediaPlayer.create(mContext, Uri.parse(selectedAlbum.getAudioPath()));
                            // Looping makes the preview repeat until the same row is tapped again
                            // or another row is started. A file the player cannot open gives no
                            // player, and the row stays stopped.
                            if (mediaPlayer != null) {
                                mediaPlayer.setLooping(true);
                                mediaPlayer.start();
                                audio_list.get(position).setPlaying(true);
                            }
                        }
                    }
                    // All flags are cleared, then only the tapped row is marked again if the
                    // player really runs. After a stop the player is null, so no row stays marked.
                    for (int i = 0; i < audio_list.size(); i++) {
                        audio_list.get(i).setPlaying(false);
                    }
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            audio_list.get(position).setPlaying(true);
                        }
                    }
                    // Rebinding every row refreshes each icon and indicator from the flags just
                    // set.
                    notifyDataSetChanged();
                }
            });
            myViewHolder.iv_recycler_item_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The path, position and name are saved before the dialog opens, because its
                    // handlers read these fields and not their own arguments. For example,
                    // position 0 gives the name a1.mp3.
                    ringtone_uri = audio_list.get(position).getAudioPath();
                    ringtone_position = position;
                    ringtone_name = "a" + (ringtone_position + 1) + ".mp3";
                    showDialog(ringtone_position);
                    // stopping audio while showing dialog box.
                    myViewHolder.iv_recycler_item_play.setImageResource(R.drawable.ic_play_circle_outline);
                    myViewHolder.play_indication.setVisibility(View.GONE);
                    // The player is only stopped here, not released or nulled, and no row stays
                    // marked as playing. The next play tap takes the release-and-recreate branch.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                    }
                    for (int i = 0; i < audio_list.size(); i++) {
                        audio_list.get(i).setPlaying(false);
                    }
                }
            });
        }

        /**
         * Returns the total number of items in the data set held by the adapter.
         */
        @Override
        public int getItemCount() {
            return this.audio_list.size();
        }

        /**
         * Shows the options as a single-choice list with nothing preselected; choosing an item
         * runs its action at once.
         */
        private void showDialog(final int position) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
            builder.setTitle("Select option");
            builder.setSingleChoiceItems(this.more_options_items, -1, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The label is lowercased, so "Edit" matches "edit" and "Delete" matches
                    // "delete".
                    switch (more_options_items[which].toLowerCase()) {
                        case "make default ringtone":
                            // From Android M on, writing system settings needs user consent;
                            // without it the settings screen for this package is opened with
                            // request code 200 and no ringtone is set.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(mContext)) {
                                ((Activity) mContext).startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + mContext.getPackageName())), 200);
                            } else {
                                // The path is parsed as a Uri and stored as the default phone
                                // ringtone.
                                RingtoneManager.setActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE, Uri.parse(ringtone_uri));
                                Toast.makeText(mContext, R.string.default_ringtone_success_message, Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                            break;
                        case "delete":
                            // Deletion asks for confirmation in a second dialog first.
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                            alertDialog.setTitle("Confirmation !");
                            alertDialog.setMessage("Are you sure you want to delete this file ?");
                            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // ringtone_uri holds a file path, so it can be opened directly
                                    // as a File.
                                    File file = new File(ringtone_uri);
                                    // A file that could not be deleted keeps its row.
                                    if (file.exists() && !file.delete()) {
                                        return;
                                    }
                                    // The row is removed only after the file is gone or never
                                    // existed; the full rebind gives every row listener its new
                                    // position.
                                    audio_list.remove(position);
                                    notifyDataSetChanged();
                                    dialog.dismiss();

                                }
                            });

                            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.create();
                            alertDialog.show();
                            break;

                        case "edit":
                            // The editor opens the path in ringtone_uri.
                            startRingdroidEditor(position);
                            break;

                        case "assign to contact":
                            // Opens the contact picker with the file path parsed as a Uri.
                            chooseContactForRingtone(Uri.parse(ringtone_uri));
                            break;
                        case "set as message tone":
                            // The target folders are created under external storage when missing.
                            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/system/";
                            File systemDir = new File(path);
                            if(!systemDir.exists()){
                                systemDir.mkdirs();
                            }
                            File oPath = new File(path+"/picx");
                            if (!oPath.exists()) {
                                oPath.mkdirs();
                            }
                            final File oFile = new File(path+"/picx", ringtone_name);
                            // An existing file of the same name is kept. Otherwise the raw
                            // resource is copied in 1024-byte chunks until read returns zero or
                            // end of stream.
                            if (!oFile.exists()) {
                                try {
                                    InputStream ins = mContext.getResources().openRawResource(ringtone_id);
                                    FileOutputStream fos = new FileOutputStream(oFile);
                                    byte [] buf = new byte[1024];
                                    int len;
                                    while ((len = ins.read(buf)) > 0) {
                                        fos.write(buf, 0, len);
                                    }
                                    fos.flush();
                                    fos.close();
                                    ins.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }

                            ContentValues content = new ContentValues();
                            content.put(MediaStore.MediaColumns.DATA, oFile.getAbsolutePath());
                            content.put(MediaStore.MediaColumns.TITLE, oFile.getName());
                            content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");


                            ContentValues newValues = new ContentValues();
                            newValues.put(MediaStore.MediaColumns.DATA, oFile.getAbsolutePath());
                            newValues.put(MediaStore.MediaColumns.TITLE, oFile.getName());
                            newValues.put(MediaStore.MediaColumns.SIZE, 215454);
                            newValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                            newValues.put(MediaStore.Audio.Media.DURATION, 230);
                            newValues.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                            newValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                            newValues.put(MediaStore.Audio.Media.IS_ALARM, true);
                            newValues.put(MediaStore.Audio.Media.IS_MUSIC, true);

                            Uri uri = MediaStore.Audio.Media.getContentUriForPath(oFile.getAbsolutePath());

                            mContext.getContentResolver().insert(uri, newValues);
                            // The copied file becomes the default notification sound.
                            RingtoneManager.setActualDefaultRingtoneUri(
                                    mContext,
                                    RingtoneManager.TYPE_NOTIFICATION,
                                    Uri.fromFile(oFile));


                            break;

                    }
                    // The options dialog is closed after any choice, including when the settings
                    // screen was opened instead.
                    dialog.dismiss();
                }
            });
            builder.create();
            builder.show();
        }

        // Code for assigning the ringtone to a contact.

        private void chooseContactForRingtone(Uri uri) {
            try {
                Intent intent = new Intent(Intent.ACTION_EDIT, uri);
                intent.setClassName("soldatec.newringtones", "soldatec.newringtones.EditRingtone.ChooseContactActivity");
                ((Activity) this.mContext).startActivityForResult(intent, 1);
            } catch (Exception e) {
                Log.e("Ringdroid", "Couldn't open Choose Contact window");
            }

        }


        // Opens the selected audio in the editor, stopping playback first.
        private void startRingdroidEditor(int position) {

            if (mediaPlayer != null) {
                mediaPlayer.stop();

                // The intent carries the path in ringtone_uri, set by the more button, and
                // was_get_content_intent set to false.
                Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(ringtone_uri));
                intent.putExtra("was_get_content_intent", false);
                intent.setClassName("soldatec.newringtones", "soldatec.newringtones.EditRingtone.EditAudioActivity");
                this.mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(ringtone_uri));
                intent.putExtra("was_get_content_intent", false);
                intent.setClassName("soldatec.newringtones", "soldatec.newringtones.EditRingtone.EditAudioActivity");
                this.mContext.startActivity(intent);
            }
        }


    }




    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this activity first. The preview is then stopped and
        // released, and the start screen is opened.
        if (audioListAdapter.mediaPlayer!=null) audioListAdapter.mediaPlayer.stop();
        if (audioListAdapter.mediaPlayer!=null) audioListAdapter.mediaPlayer.release();

        startActivity(new Intent(this, StartActivity.class));
    }

}
