/*
 * Shows one of four company list screens under a radio group, swapping them in a single content
 * container as the checked button changes. initLayout maps each radio button id to its own
 * QyListFragment, and the check listener passes each change to switchFragment. switchFragment
 * hides the fragment of the previously checked id and adds or shows the fragment of the new one.
 * onCreate checks the first button after the listener is set, which triggers the first switch.
 */
package com.sf.shop.activity.farmer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseFragmentActivity;

import java.util.HashMap;

/**
 * 
 * @Des 企业品牌馆
 */
public class QyListActivity extends BaseFragmentActivity{
	RadioGroup radiogroup;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qylist, R.string.b_qyppb);
		
		initLayout();
		initData();
		// The listener must be registered before the first button is checked below, or that check
		// never reaches switchFragment and no fragment is shown.
		initListener();
		((RadioButton)findViewById(R.id.radio_zz)).setChecked(true);
		
	}
	private void initLayout() {
		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		
		map.put(R.id.radio_zz, new QyListFragment());
		map.put(R.id.radio_ny, new QyListFragment());
		map.put(R.id.radio_hf, new QyListFragment());
		map.put(R.id.radio_nj, new QyListFragment());
		
	}
	
	private void initData() {
		
	}
	private void initListener(){
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switchFragment(checkedId);
			}
		});
	}
	@Override
	public MainFunEnum getCurrMainFun() {
		return null;
	}
	/**
	 * Starts at 0, which has no entry in map, so the first switch finds nothing to hide.
	 */
	int curCheckedId = 0;
	HashMap<Integer, Fragment> map = new HashMap<Integer, Fragment>();

	protected void switchFragment(int checkedId) {
		
		
		Bundle bundle = new Bundle();
		// Each button selects a list category from 1 to 4; an id outside these four leaves the
		// bundle empty.
		switch (checkedId) {
		case R.id.radio_zz:
			bundle.putInt("type", 1);
			break;
		case R.id.radio_ny:
			bundle.putInt("type", 2);
			break;
		case R.id.radio_hf:
			bundle.putInt("type", 3);
			break;
		case R.id.radio_nj:
			bundle.putInt("type", 4);
			break;

		default:
			break;
		}
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment from = map.get(curCheckedId);
		Fragment to = map.get(checkedId);
		curCheckedId = checkedId;
		
		if(from != null) transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).hide(from);
		
		// The type argument is attached only when the fragment is first added. Later switches
		// reuse the same fragment and its loaded list by showing it again.
		if (!to.isAdded()) {
			to.setArguments(bundle);
			transaction.add(R.id.layout_content, to).commit();
		} else {
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).show(to).commit();
		}
	}
}
