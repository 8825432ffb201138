/*
 * Shows two buttons in the app font, labelled from the Title1 and Title2 extras, and opens Display
 * for whichever one is tapped. Both listeners go through openDisplay. It copies the chosen pair of
 * extras from this activity's own intent under the fixed keys Title and Details.
 */
package db.krishna.ringtones;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Offers the two versions of a text, handed in as Title1/Details1 and Title2/Details2. Each button
 * opens Display with the "Title" and "Details" of its own version.
 */
public class Selection extends Activity {
	Button btnTitle1, btnTitle2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selection);

		btnTitle1 = (Button) findViewById(R.id.btnTitle1);
		btnTitle2 = (Button) findViewById(R.id.btnTitle2);

		Typeface typeface = Typeface.createFromAsset(getAssets(), "SHRUTIB.TTF");
		btnTitle1.setTypeface(typeface);
		btnTitle2.setTypeface(typeface);

		btnTitle1.setText(getIntent().getStringExtra("Title1"));
		btnTitle2.setText(getIntent().getStringExtra("Title2"));

		btnTitle1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openDisplay("Title1", "Details1");
			}
		});

		btnTitle2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openDisplay("Title2", "Details2");
			}
		});
	}

	/**
	 * titleKey and detailsKey name extras of the incoming intent, not values. For example, the
	 * second button passes Title2 and Details2, so Display's Title extra holds whatever Title2
	 * held.
	 */
	private void openDisplay(String titleKey, String detailsKey) {
		Intent i = new Intent(Selection.this, Display.class);
		i.putExtra("Title", getIntent().getStringExtra(titleKey));
		i.putExtra("Details", getIntent().getStringExtra(detailsKey));
		startActivity(i);
	}
}
