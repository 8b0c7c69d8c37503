package com.my.leo.clickcounter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.io.File;

/**
 * The launcher activity: shows the counter view MyViewCounter and opens the records screen
 * SimpleFileM.
 */
public class ClickCounter extends Activity {

	static boolean use_land_screen = false;
	/** The folder of the .log records, ending in a separator. */
	static String File_Path = "";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(!use_land_screen)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		File_Path = getFilesDir().getPath() + File.separator;
		setContentView(R.layout.main);

		Button RecordBut = findViewById(R.id.recordbut);
		RecordBut.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				startActivity(new Intent(ClickCounter.this, SimpleFileM.class));
			}
		});
	}
}
