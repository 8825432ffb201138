/*
 * Untitled dialog that promotes another app over its host activity: onCreate inflates the layout,
 * applies the bundled font and fills the name and description from string resources. Install opens
 * the store page whose package id comes from the ad_url resource. Exit finishes the host activity,
 * and that is how HomePage is closed, since its back key only shows this dialog.
 */
package db.krishna.ringtones;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class CustomDialoges extends Dialog {

	public Activity c;
	public Dialog d;
	Button btnInstall, btnExit;
	TextView lblAdname, lblAdDes;

	public CustomDialoges(Activity a) {
		super(a);
		this.c = a;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.customedialog);
		
		btnInstall=(Button)findViewById(R.id.btnInstall);
		btnExit=(Button)findViewById(R.id.btnExit);
		lblAdname=(TextView)findViewById(R.id.lblAdName);
		lblAdDes=(TextView)findViewById(R.id.lblAdDes);
		
		Typeface typeface = Typeface.createFromAsset(c.getAssets(), "SHRUTIB.TTF");
		lblAdname.setTypeface(typeface);
		lblAdDes.setTypeface(typeface);
		
		lblAdname.setText(c.getResources().getString(R.string.ad_title));
		lblAdDes.setText(c.getResources().getString(R.string.ad_des));
		
		
		btnInstall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + c.getResources().getString(R.string.ad_url))));				
			}
		});
		
		
		btnExit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				c.finish();
				
			}
		});
		
			
		
	}

}
