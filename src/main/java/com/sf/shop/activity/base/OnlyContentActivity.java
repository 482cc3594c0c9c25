/*
 * Shows a titled screen with one body text, both read from uBundle, plus an optional right-hand
 * nav button whose label and click listener also come from that bundle.
 */
package com.sf.shop.activity.base;

import android.os.Bundle;
import android.widget.TextView;

import com.sf.shop.R;

public class OnlyContentActivity extends BaseActivity
{
	public static final String KEY_TITLE = "title";
	public static final String KEY_VALUE = "value";
	public static final String KEY_NAV_RIGHTNAME = "nav_rightname";
	public static final String KEY_NAV_RIGHTLISTENER = "nav_rightlistener";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_onlycontent);

		initNav();
		initMain();
	}

	@Override
	public MainFunEnum getCurrMainFun()
	{
		// Returns null, so this screen reports no current main function.
		return null;
	}

	/**
	 * 初始化头部导航
	 */
	private void initNav()
	{
		TextView txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText(uBundle.getString(KEY_TITLE));

		String strRight = uBundle.getString(KEY_NAV_RIGHTNAME);
		// The right button is set up only for a non-empty label; the listener is optional and is
		// read back as a Serializable, so it must be stored in the bundle that way.
		if (strRight != null && strRight.length() > 0)
		{
			TextView txt_top_right = (TextView) findViewById(R.id.txt_top_right);
			txt_top_right.setText(strRight);
			UOnClickListener listener = (UOnClickListener) uBundle.getSerializable(KEY_NAV_RIGHTLISTENER);
			if (listener != null)
				txt_top_right.setOnClickListener(listener);
		}
	}

	/**
	 * 初始化显示数据。
	 */
	private void initMain()
	{
		TextView txt_title = (TextView) findViewById(R.id.txt_01);
		txt_title.setText(uBundle.getString(KEY_VALUE));
	}
}
