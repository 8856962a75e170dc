/*
 * Lists the files found under the newringtone2019 folder in external storage. On creation it
 * empties the static Glob.fileList, walks that folder, and builds the list adapter from
 * Glob.fileList. The back row and the system back button both open StartActivity and close this
 * screen.
 */
package soldatec.newringtones;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import soldatec.newringtones.EditRingtone.Glob;
import soldatec.newringtones.adapter.MyCreationAdapter;

public class MyCreationActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout llBackForMyCreation,adViewLayout,nativeAdContainer;
    private ListView lvMyCreation;
    private FileWalker fileWalker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_creation);
        bindView();
        // Glob.fileList is static and outlives this screen, so it is emptied before the walk, and
        // the adapter is built from it only afterwards.
        Glob.fileList.clear();
        fileWalker = new FileWalker();
        fileWalker.walk(Environment.getExternalStorageDirectory().getAbsolutePath()+"/newringtone2019/");
        MyCreationAdapter adapter = new MyCreationAdapter(Glob.fileList, MyCreationActivity.this);
        lvMyCreation.setAdapter(adapter);
    }
    private void bindView() {
        llBackForMyCreation = findViewById(R.id.llBackForMyCreation);
        llBackForMyCreation.setOnClickListener(this);
        lvMyCreation = findViewById(R.id.lvMyCreation);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.llBackForMyCreation:
                // The back row goes through onBackPressed, so both ways out behave the same.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(MyCreationActivity.this, StartActivity.class));
        finish();
    }
}
