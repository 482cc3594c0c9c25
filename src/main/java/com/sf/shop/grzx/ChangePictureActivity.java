/*
 * Shows the change-picture layout as a plain Activity; onCreate only inflates it and adds no
 * behaviour.
 */
package com.sf.shop.grzx;

import android.app.Activity;
import android.os.Bundle;

import com.sf.shop.R;

public class ChangePictureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_picture);
		
	}

}
