/*
 * Collects the user's registration details, stores them in the settings table, and then opens the
 * drawer activity. The not-first-time flag is cleared on creation, so the drawer activity treats
 * its next start as a first run and opens the drawer once.
 */
package com.galvitor.timber;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galvitor.timber.db.SettingsTable;
import com.lib.superactivity.SuperFragmentActivity;

public class RegisterActivity extends SuperFragmentActivity {
	@Override
	public void onActivityCreate(Bundle savedState){
		setContentView(R.layout.lyt_reg);
		startListeningForThisView(findViewById(R.id.lyt_reg_register_button));
		SettingsTable sTable = SettingsTable.getInstance(this);
		sTable.setNotFirstTime(false);
	}
	
	@Override
	public boolean onViewClicked(View v){
		if(v.getId() == R.id.lyt_reg_register_button){
			String name = getTextFromEditText(R.id.lyt_reg_name);
			String email = getTextFromEditText(R.id.lyt_reg_email);
			String mobile = getTextFromEditText(R.id.lyt_reg_mobile);
			String addr1 = getTextFromEditText(R.id.lyt_reg_address_line1);
			String addr2 = getTextFromEditText(R.id.lyt_reg_address_line2);
			String addr3 = getTextFromEditText(R.id.lyt_reg_address_line3);
			// The three address lines are joined with single spaces, and blank lines are kept, so
			// "A", "" and "C" become "A  C".
			String address = addr1 + " " + addr2 + " " + addr3;
			String companyName = getTextFromEditText(R.id.lyt_reg_company_name);
			SettingsTable sTable = SettingsTable.getInstance(this);
			sTable.setAddress(address);
			sTable.setName(name);
			sTable.setMobile(mobile);
			sTable.setEmail(email);
			sTable.setCompanyName(companyName);
			// The values are stored and the confirmation shown before this activity finishes, so
			// back from the drawer does not return here.
			popUp(R.string.reg_pop_up_saved);
			Intent i = new Intent(this, DrawerActivity.class);
			startActivity(i);
			finish();
		}
		return true;
	}
	
	private String getTextFromEditText(int id){
		EditText eText = (EditText) findViewById(id);
		return eText.getText().toString();
	}
}
