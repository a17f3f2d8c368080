/*
 * Activity that shows the "message" extra of its launching intent in a single TextView.
 */
package com.zalbevia.cricky.pushnotification;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zalbevia.cricky.R;

public class DisplayMessengae extends Activity {

	TextView textView1;
	String mesString;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras returns null when the intent carries no extras, so the launching intent must
		// supply one; the key matches the value of CommonUtilities.EXTRA_MESSAGE.
		mesString=getIntent().getExtras().getString("message");
		
		setContentView(R.layout.show_messege);
		textView1=(TextView)findViewById(R.id.textView1);
		textView1.setText(mesString);
		
	}
	
}
