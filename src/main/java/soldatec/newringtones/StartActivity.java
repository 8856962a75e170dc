/*
 * Registers four buttons with this activity as their click listener, and onClick starts the screen
 * that matches the tapped button's id. The tests reach every screen they drive through these
 * buttons.
 */
package soldatec.newringtones;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import soldatec.newringtones.EditRingtone.LoadAudioActivity;

/**
 * The launcher screen: one button for each screen that no other screen opens.
 */
public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // A button registered here needs a matching case in onClick, or its taps do nothing.
        findViewById(R.id.btnRingtones).setOnClickListener(this);
        findViewById(R.id.btnPlayer).setOnClickListener(this);
        findViewById(R.id.btnDeviceAudio).setOnClickListener(this);
        findViewById(R.id.btnMyCreations).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids that match no case are ignored.
        switch (view.getId()) {
            case R.id.btnRingtones:
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.btnPlayer:
                startActivity(new Intent(this, HomeScreen.class));
                break;
            case R.id.btnDeviceAudio:
                startActivity(new Intent(this, LoadAudioActivity.class));
                break;
            case R.id.btnMyCreations:
                startActivity(new Intent(this, MyCreationActivity.class));
                break;
        }
    }
}
