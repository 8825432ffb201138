package db.krishna.ringtones;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the ringtones in res/raw under the names in ringtone_names, in the same order. A tap plays
 * one, stopping the one already playing; leaving the screen releases the player.
 */
public class MainActivity extends Activity {
	int[] ringtones = { R.raw.bell, R.raw.flute };
	ListView listRingtones;
	MediaPlayer mp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		listRingtones = (ListView) findViewById(R.id.listRingtones);
		listRingtones.setAdapter(new List_Adapter_SMS(this,
				new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.ringtone_names)))));

		listRingtones.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				stopRingtone();
				mp = MediaPlayer.create(MainActivity.this, ringtones[position]);
				mp.start();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopRingtone();
	}

	void stopRingtone() {
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
	}
}
