/*
 * Hosts the cart fragment in the show_cart_view container and toggles it between checkout and
 * delete modes from the top-right button. Each toggle removes the current ShoppingCarFragment and
 * adds a fresh one: with the 删除 label for delete mode, or with no argument for checkout. It also
 * flips isDel and switches the button text between 编辑 and 完成. EnsureOrderActivity finishes this
 * screen through the static activity field. onResume and onDestroy empty
 * Shopping.arrayList_cart_choiced and zero the total.
 */
package com.sf.shop.nzdp.ui.shopping;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.entity.Shopping;

/**
 * 购物车主体页面
 *
 */
public class ShoppingCarMainActivity extends BaseActivity implements View.OnClickListener {
	private TextView top_right,top_title;
	private ShoppingCarFragment allBaby_F;
	/**
	 * Holds the most recently created instance; EnsureOrderActivity calls finish on it.
	 */
	public static Activity activity;
	/**
	 * True while the fragment is in checkout mode, meaning the next top-right tap enters delete
	 * mode.
	 */
	private boolean isDel = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoppingmain);
		initView();
	}
	private void initView() {
		activity = this;
		top_right = (TextView) findViewById(R.id.txt_top_right);
		top_right.setText("编辑");
		top_title = (TextView) findViewById(R.id.txt_top_title);
		top_title.setText("购物车");
		top_right.setOnClickListener(this);
		allBaby_F=new ShoppingCarFragment();
		this.addFragment(allBaby_F);
		this.showFragment(allBaby_F);
	}
	@Override
	public void onResume(){
		super.onResume();
		// Returning to this screen, for example from EnsureOrderActivity, starts with nothing
		// chosen and a zero total.
		if(Shopping.arrayList_cart_choiced.size()!=0 || Shopping.arrayList_cart_choiced != null){
			for(int i=0; i<Shopping.arrayList_cart_choiced.size(); i++){
			    Shopping.arrayList_cart_choiced.remove(i);
			}
			Shopping.arrayList_cart_choiced.clear();
			Shopping.Allprice_cart = 0;
		}
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		if(Shopping.arrayList_cart_choiced.size()!=0 || Shopping.arrayList_cart_choiced != null){
			for(int i=0; i<Shopping.arrayList_cart_choiced.size(); i++){
			    Shopping.arrayList_cart_choiced.remove(i);
			}
			Shopping.arrayList_cart_choiced.clear();
			Shopping.Allprice_cart = 0;
		}
	}
	@Override
	public void onRefresh() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.txt_top_right:
				// Each mode switch builds a new fragment rather than relabelling the old one, so
				// the list, checkboxes and is_choice start fresh. Leaving delete mode also zeroes
				// the shared total.
				if (allBaby_F != null && isDel) {
					removeFragment(allBaby_F);
					allBaby_F=null;
					allBaby_F=new ShoppingCarFragment("删除");
					this.addFragment(allBaby_F);
					this.showFragment(allBaby_F);
					isDel = false;
					top_right.setText("完成");
				} else if (!isDel && allBaby_F != null) {
					removeFragment(allBaby_F);
					allBaby_F=null;
					allBaby_F=new ShoppingCarFragment();
					this.addFragment(allBaby_F);
					this.showFragment(allBaby_F);
					isDel = true;
					Shopping.Allprice_cart = 0;
					top_right.setText("编辑");
				} else {
					// Reached only when allBaby_F is null.
					return;
				}
				break;
	        default:
				break;
		}
	}

	/**
	 * The fragment is added without a back stack entry, so the back key does not undo a mode swap.
	 */
	public void addFragment(Fragment fragment) {
		FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
		ft.add(R.id.show_cart_view, fragment);
		ft.commitAllowingStateLoss();
	}

	public void removeFragment(Fragment fragment) {
		FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
		ft.remove(fragment);
		ft.commitAllowingStateLoss();
	}

	public void showFragment(Fragment fragment) {
		FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
		if (allBaby_F != null) {
			ft.hide(allBaby_F);
		}

		ft.show(fragment);
		ft.commitAllowingStateLoss();
	}
}
