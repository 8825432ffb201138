/*
 * Shows a title in the app font and one list row per line of the Details extra. Tapping a row
 * opens an SMS composer filled with that row's text. The adapter and the click handler share
 * arrayListSMS, so a row's position is its index in the list.
 */
package db.krishna.ringtones;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists each line of the "Details" extra as a message under the "Title" extra. A tap hands that
 * message to the SMS composer.
 */
public class SMS extends Activity {
	TextView lblTitle;
	ListView listSMS;
	ArrayList<String> arrayListSMS;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms);

		lblTitle = (TextView) findViewById(R.id.lblTitle);
		listSMS = (ListView) findViewById(R.id.listSMS);

		Typeface typeface = Typeface.createFromAsset(getAssets(), "SHRUTIB.TTF");
		lblTitle.setTypeface(typeface);
		lblTitle.setText(getIntent().getStringExtra("Title"));

		// Java's split drops trailing empty strings, so a final newline adds no row, while a blank
		// line in the middle does. A missing Details extra makes split throw.
		arrayListSMS = new ArrayList<String>(Arrays.asList(getIntent().getStringExtra("Details").split("\n")));
		listSMS.setAdapter(new List_Adapter_SMS(this, arrayListSMS));

		listSMS.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// An smsto: URI with no number leaves the recipient to the user, and sms_body
				// fills the message text.
				Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
				i.putExtra("sms_body", arrayListSMS.get(position));
				startActivity(i);
			}
		});
	}
}
