package com.ralberex.hcs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.util.Arrays;

/**
 * Settings: the page look ("bw" white on black, "wb" black on white) and the font size. Save stores
 * them under "look" and "size" in the "HCSSetting" preferences, where the cover page reads them.
 */
public class HCSSetting extends Activity {
	private static final Integer[] FONT_SIZES = {12, 15, 18, 21, 24};
	private HCSApplication objHCSApp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		objHCSApp = (HCSApplication) getApplication();

		RadioGroup rgLook = findViewById(R.id.rgLook);
		rgLook.check(objHCSApp.pageLook.trim().equals("wb") ? R.id.radioWB : R.id.radioBW);
		Spinner spinnerSize = findViewById(R.id.spinnerSize);
		ArrayAdapter<Integer> sizes = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, FONT_SIZES);
		sizes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerSize.setAdapter(sizes);
		spinnerSize.setSelection(Arrays.asList(FONT_SIZES).indexOf(objHCSApp.globalfontSize));

		Button btnSave = findViewById(R.id.btnSave);
		btnSave.setOnClickListener(v -> {
			objHCSApp.pageLook = rgLook.getCheckedRadioButtonId() == R.id.radioWB ? "wb" : "bw";
			objHCSApp.globalfontSize = (Integer) spinnerSize.getSelectedItem();
			SharedPreferences.Editor editor = getSharedPreferences("HCSSetting", MODE_PRIVATE).edit();
			editor.putString("look", objHCSApp.pageLook);
			editor.putInt("size", objHCSApp.globalfontSize);
			editor.commit();
			finish();
		});
	}
}
