/*
 * Shows the launch layout while a background task reads the not-first-time flag from the settings
 * table and records the result in the task's arguments bundle. When the task is done, it opens the
 * drawer activity if the flag is set, and the registration activity otherwise, then finishes so
 * back skips the launcher.
 */
package com.galvitor.timber;

import android.content.Intent;
import android.os.Bundle;

import com.galvitor.timber.db.SettingsTable;
import com.lib.superactivity.SuperFragmentActivity;
import com.lib.utils.SimpleBGProcess;

public class TimberControllerActivity extends SuperFragmentActivity {

	@Override
	public void onActivityCreate(Bundle savedstate) {
		setContentView(R.layout.lyt_launcher);
		SimpleBGProcess registrationStatusCheckProcess = new SimpleBGProcess(){
			private static final String LOAD_STATUS = "DONE_STATUS";
			private static final int LOADED = 1;
			private static final int NOT_LOADED = -1;
			@Override
			public void executeInBackgroundEH() throws Throwable {
				boolean isNotFirstTime = SettingsTable.getInstance(TimberControllerActivity.this).isNotFirstTime().getValueAsBoolean();
				if(isNotFirstTime){
					getArguments().putInt(LOAD_STATUS, LOADED);
				}else{
					getArguments().putInt(LOAD_STATUS, NOT_LOADED);
				}
			}
			
			@Override
			protected void onDone(){
				Intent i;
				// Bundle.getInt returns 0 when the key is missing, and 0 is not LOADED, so any
				// status other than LOADED leads to registration.
				int loadStatus = getArguments().getInt(LOAD_STATUS);
				if(loadStatus == LOADED){
					i = new Intent(TimberControllerActivity.this, DrawerActivity.class);
				}else{
					i = new Intent(TimberControllerActivity.this, RegisterActivity.class);
				}
				startActivity(i);
				finish();
			}
		};
		registrationStatusCheckProcess.startExecution();
	}
}
