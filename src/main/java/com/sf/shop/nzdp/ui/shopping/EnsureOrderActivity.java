/*
 * Shows the order confirmation screen: a recipient block filled from saved preferences, with an
 * EnsureFragment placed in the ensure_order container. Tapping the address row opens WszlActivity
 * for a result. A RESULT_OK reply to request code 1000 fills the recipient views and stores the
 * name and detailed address back into PrefUtils, so later visits show them. Leaving by the top
 * return button or by key code 4 finishes this screen. Unless the launching intent carries type
 * 97, leaving also finishes the cart screen through ShoppingCarMainActivity's static activity
 * field.
 */
package com.sf.shop.nzdp.ui.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.Shopping;
import com.sf.shop.nzdp.ui.WszlActivity;

/**
 * 确认订单
 *
 */
public class EnsureOrderActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView textview_shrname,textview_shrdz,textview_shrdh,textview_tip;
	private RelativeLayout relative01,RelativeLayout01;
	private int RUQUESTCODE = 1000;
	private EnsureFragment allBaby_F;
	/**
	 * Set to this instance in initView; being static, it keeps pointing at the most recently
	 * created instance.
	 */
	public static Activity ucontext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ensure);
		setTopTitle("订单信息");
		initView();
		initData();
		initListener();
	}
	private void initData() {
		// The recipient block appears only when both the saved name and the saved detailed address
		// are non-empty. The phone line shows the stored username, and the address line joins the
		// full region address with the detailed address.
		if(!PrefUtils.getInstance(uAppContext).getShrName().equals("")&&!PrefUtils.getInstance(uAppContext).getShrAddress().equals("")){
			textview_tip.setVisibility(View.GONE);
			relative01.setVisibility(View.VISIBLE);
			textview_shrname.setText(PrefUtils.getInstance(uAppContext).getShrName());
			textview_shrdh.setText(PrefUtils.getInstance(uAppContext).getUsername());
			textview_shrdz.setText(PrefUtils.getInstance(uAppContext).getFulladdress()+PrefUtils.getInstance(uAppContext).getShrAddress());
		}else{
			textview_tip.setVisibility(View.VISIBLE);
			relative01.setVisibility(View.GONE);
		}
	}
	private void initListener() {
		RelativeLayout01.setOnClickListener(this);
	}
	private void initView() {
		ucontext=this;
		relative01 = (RelativeLayout) findViewById(R.id.relative01);
		RelativeLayout01 = (RelativeLayout) findViewById(R.id.RelativeLayout01);
		textview_shrname = (TextView) findViewById(R.id.textview_shrname);
		textview_shrdz = (TextView) findViewById(R.id.textview_shrdz);
		textview_shrdh = (TextView) findViewById(R.id.textview_shrdh);
		textview_tip = (TextView) findViewById(R.id.textview_tip);
		TextView back = (TextView) findViewById(R.id.txt_top_return);
		back.setOnClickListener(this);
		// The fragment is added and then shown in two separate transactions. showFragment first
		// hides allBaby_F, which here is the same fragment, and the later show leaves it visible.
		allBaby_F=new EnsureFragment();
		this.addFragment(allBaby_F);
		this.showFragment(allBaby_F);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to the address-picker request counts; a cancelled result or a
		// null intent leaves the display unchanged. Only name and xxaddress are persisted, while
		// the phone and region address are displayed but not saved here.
		if(requestCode == RUQUESTCODE&&resultCode==RESULT_OK){
			if(data!=null){
				relative01.setVisibility(View.VISIBLE);
				textview_tip.setVisibility(View.GONE);
				textview_shrname.setText(data.getStringExtra("name"));
				textview_shrdh.setText(data.getStringExtra("phone"));
				textview_shrdz.setText(data.getStringExtra("address")+data.getStringExtra("xxaddress"));
				PrefUtils.getInstance(uAppContext).setShrName(data.getStringExtra("name"));
				PrefUtils.getInstance(uAppContext).setShrAddress(data.getStringExtra("xxaddress"));
			}
		}
	}
	@Override
	public void onRefresh() {

	}

	@Override
	public void onClick(View v) {
		if(v.getId()== R.id.RelativeLayout01){
			Intent intent = new Intent();
			intent.setClass(uAppContext, WszlActivity.class);
			startActivityForResult(intent,RUQUESTCODE);
		}
		if(v.getId()== R.id.txt_top_return){
			// Type 97 closes only this screen and then runs ClearData on the shared lists. Any
			// other type, including the default -1 when the extra is missing, also finishes the
			// cart screen and leaves the lists to that screen's own cleanup.
			if(this.getIntent().getIntExtra("type", -1)==97){
				this.finish();
				ClearData();
			}else{
				ShoppingCarMainActivity.activity.finish();
				this.finish();
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Key code 4 takes the same two paths as the return button but does not call ClearData;
		// any other key gets the default handling.
		if (keyCode == 4) {
			if(this.getIntent().getIntExtra("type", -1)==97){
				this.finish();
			}else{
				ShoppingCarMainActivity.activity.finish();
				this.finish();
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}
	
	/**
	 * Each list gets an index-based removal pass followed by clear(), so it ends empty whatever
	 * the pass left behind. The total is zeroed only in the chosen-items branch.
	 */
	public void ClearData(){
		int i;
		//最后清空集合并且清空总额
		if(Shopping.arrayList_cart_choiced.size()!=0 || Shopping.arrayList_cart_choiced != null){
			for(i=0; i<Shopping.arrayList_cart_choiced.size(); i++){  
			    Shopping.arrayList_cart_choiced.remove(i);
			}
			Shopping.arrayList_cart_choiced.clear();
			Shopping.Allprice_cart = 0;
		}
		if(Shopping.arrayList_cart.size()!=0 || Shopping.arrayList_cart != null){
			for(i=0; i<Shopping.arrayList_cart.size(); i++){  
			    Shopping.arrayList_cart.remove(i);
			}
			Shopping.arrayList_cart.clear();
		}
		if(Shopping.arrayList_ljgm.size()!=0 || Shopping.arrayList_ljgm != null){
			for(i=0; i<Shopping.arrayList_ljgm.size(); i++){  
			    Shopping.arrayList_ljgm.remove(i);
			}
			Shopping.arrayList_ljgm.clear();
		}
	}
	/**
	 * Each helper commits its own transaction with commitAllowingStateLoss, so it may run after
	 * state is saved, at the cost of the change being dropped on restore.
	 */
	public void addFragment(Fragment fragment) {
		FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
		ft.add(R.id.ensure_order, fragment);
		ft.commitAllowingStateLoss();
	}

	public void removeFragment(Fragment fragment) {
		FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
		ft.remove(fragment);
		ft.commitAllowingStateLoss();
	}

	/**
	 * Hides the stored allBaby_F and then shows the given fragment in the same transaction; when
	 * both are the same fragment, the later show wins.
	 */
	public void showFragment(Fragment fragment) {
		FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
		if (allBaby_F != null) {
			ft.hide(allBaby_F);
		}

		ft.show(fragment);
		ft.commitAllowingStateLoss();
	}

}
