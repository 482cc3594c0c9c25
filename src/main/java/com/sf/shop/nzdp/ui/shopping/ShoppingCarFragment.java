/*
 * Lists the cart held in the static Shopping.arrayList_cart, tracks which rows are ticked, and
 * keeps a running total in Shopping.Allprice_cart and the price label. ShoppingCarAdapter reports
 * row checkbox changes through getChoiceData. That method adds or subtracts goodsPrice times
 * goodsNumber, updates Shopping.arrayList_cart_choiced and the is_choice flags, and syncs the
 * select-all box. The bottom button has two modes set by the constructor text: with the 删除 label
 * it removes ticked rows from the cart; otherwise it saves the total to the AllPrice preferences
 * and opens EnsureOrderActivity. onResume and onDestroy untick the visible rows and reset the
 * chosen list and the total.
 */
package com.sf.shop.nzdp.ui.shopping;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.ToastUtils;

import com.sf.shop.R;
import com.sf.shop.common.ui.HomeActivity;
import com.sf.shop.entity.Shopping;
import com.sf.shop.nzdp.adapter.ShoppingCarAdapter;
import com.sf.shop.nzdp.util.IBtnCallListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 购物车listview
 *
 */
public class ShoppingCarFragment extends Fragment implements ShoppingCarAdapter.onCheckedChanged, View.OnClickListener {
	private TextView tv_dw,tv_goShop,tv_cart_Allprice,tv_cart_buy_Ordel;
	private CheckBox cb_cart_all; 
	private LinearLayout ll_cart;
	private ListView listView_cart;
	HashMap<String,Object> allHashMap;
	IBtnCallListener btnCallListener;
	private String str_del = "结算";
	/**
	 * Holds one flag per cart row. It is sized in onCreateView and updated in getChoiceData only
	 * for rows that have a child view in the ListView.
	 */
	private boolean[] is_choice;
	private List<Shopping> itemList=new ArrayList<Shopping>();
	//所有的数据
	private ArrayList<HashMap<String,Object>> arrayList = new ArrayList<HashMap<String,Object>>();
	//所有的选中数据
	private ArrayList<HashMap<String,Object>> arrayList_choice = new ArrayList<HashMap<String,Object>>();
	ArrayList<String> listId = new ArrayList<String>();
	ArrayList<String> listName = new ArrayList<String>();
	ArrayList<String> listNum = new ArrayList<String>();
	ArrayList<String> listDj = new ArrayList<String>();
	ArrayList<String> listTp = new ArrayList<String>();
	List<Shopping> splist = new ArrayList<Shopping>();
	Shopping sp = new Shopping();
	private Shopping item;
	private ShoppingCarAdapter mAdapter;
	private boolean flag = true;
	/**
	 * The text becomes the bottom button's label; 删除 puts the button in delete mode, while the
	 * no-argument constructor keeps the default 结算 label for checkout.
	 */
	public ShoppingCarFragment(String str_del) {
		this.str_del = str_del;
	}
	public ShoppingCarFragment() {
		super();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Sized from the cart as it is at view creation; after that, only delete mode rebuilds the
		// array.
		is_choice = new boolean[Shopping.arrayList_cart.size()];
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_shoppingcar, null);
		listView_cart = (ListView) view.findViewById(R.id.listView_cart);
        initView(view);
		// The total restarts at zero each time the view is built, since no row starts ticked.
		Shopping.Allprice_cart=0;
		tv_cart_Allprice.setText("0.0");
        initListener();          
		return view;
	}
	@Override
	public void onResume(){
		super.onResume();
		// Whatever the row callbacks do while visible boxes are unticked, the clear and zeroing
		// that follow leave no chosen rows and a 0.0 label.
		if(Shopping.arrayList_cart_choiced.size()!=0 || Shopping.arrayList_cart_choiced != null){
			for(int i=0; i<listView_cart.getChildCount(); i++){  
				CheckBox cb_tempt = (CheckBox) listView_cart.getChildAt(i).findViewById(R.id.cb);
		        cb_tempt.setChecked(false);
			}
			Shopping.arrayList_cart_choiced.clear();
			Shopping.Allprice_cart = 0;
			tv_cart_Allprice.setText("0.0");
			cb_cart_all.setChecked(false);
		}
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Same reset as onResume, run when the fragment is destroyed, for example when
		// ShoppingCarMainActivity removes it to switch modes.
		if(Shopping.arrayList_cart_choiced.size()!=0 || Shopping.arrayList_cart_choiced != null){
			for(int i=0; i<listView_cart.getChildCount(); i++){  
				CheckBox cb_tempt = (CheckBox) listView_cart.getChildAt(i).findViewById(R.id.cb);
		        cb_tempt.setChecked(false);
			}
			Shopping.arrayList_cart_choiced.clear();
			Shopping.Allprice_cart = 0;
			tv_cart_Allprice.setText("0.0");
			cb_cart_all.setChecked(false);
		}
	}
	
	private void initView(View v) {
		 tv_dw = (TextView)v.findViewById(R.id.tv_dw);
		 tv_goShop = (TextView)v.findViewById(R.id.tv_goShop);
		 tv_cart_Allprice = (TextView)v.findViewById(R.id.tv_cart_Allprice);
		 tv_cart_buy_Ordel = (TextView)v.findViewById(R.id.tv_cart_buy_or_del);
		 tv_cart_buy_Ordel.setText(str_del);
		 cb_cart_all = (CheckBox)v.findViewById(R.id.cb_cart_all);
	     ll_cart = (LinearLayout)v.findViewById(R.id.ll_cart);
		 listView_cart = (ListView)v.findViewById(R.id.listView_cart);
	}
	
	private void initListener() {
		//全选按钮
		cb_cart_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking select-all ticks every visible row. Unticking it clears the rows only
                // when the visible ticked count equals the cart size. Example: in a 3-row cart
                // with all rows ticked, unticking one row makes getChoiceData untick select-all;
                // the listener then counts 2, not 3, so the other two rows stay ticked.
                if (isChecked) {
                    for (int i = 0; i < listView_cart.getChildCount(); i++) {
                    	CheckBox checkBox = (CheckBox) listView_cart.getChildAt(i).findViewById(R.id.cb);
                        checkBox.setChecked(true);                        
                    }
                } else {
        			int isChoice_all = 0;
                    for (int i = 0; i < listView_cart.getChildCount(); i++) {
                    	CheckBox checkBox = (CheckBox) listView_cart.getChildAt(i).findViewById(R.id.cb);
                        if (checkBox.isChecked()) {
                        	isChoice_all = isChoice_all + 1;  
                        }                      
                    }
                    if(isChoice_all==Shopping.arrayList_cart.size()){
                        for (int i = 0; i < listView_cart.getChildCount(); i++) {
                        	CheckBox checkBox = (CheckBox) listView_cart.getChildAt(i).findViewById(R.id.cb);
                            checkBox.setChecked(false);
                        }
                    }
                }
            }
        });
		
		// An empty or null cart shows the empty-cart panel with the go-shopping link. Otherwise
		// the adapter is bound to the shared cart list itself, so removing from
		// Shopping.arrayList_cart and notifying the adapter updates the rows.
		if(Shopping.arrayList_cart==null||Shopping.arrayList_cart.size()==0){
			ll_cart.setVisibility(View.VISIBLE);
			tv_goShop.setOnClickListener(this);
		}else{
			mAdapter = new ShoppingCarAdapter(getActivity(),Shopping.arrayList_cart);
			listView_cart.setAdapter(mAdapter);
			mAdapter.setOnCheckedChanged(this);
			ll_cart.setVisibility(View.GONE);
		}
		tv_cart_buy_Ordel.setOnClickListener(this);
		tv_goShop.setOnClickListener(this);
	}
	
	@Override
	public void transferMsg() {		
	}
	
	@Override
	public void getChoiceData(int position, boolean isChoice) {
		// The price delta is goodsPrice times goodsNumber, both parsed as floats. For example, a
		// row with price 12.5 and number 2 adds 25.0 when ticked and subtracts 25.0 when unticked.
		allHashMap = new HashMap<String, Object>();
		if(isChoice){ //选中该item，增加价格
			if(Shopping.arrayList_cart.size()!=0){
				float All_price = Shopping.Allprice_cart;
				float itemNum = Float.valueOf(Shopping.arrayList_cart.get(position).get("goodsNumber").toString());
				float itemPrice = Float.valueOf(Shopping.arrayList_cart.get(position).get("goodsPrice").toString());
				float tempAll_price = All_price + itemPrice*itemNum;
				Shopping.Allprice_cart = tempAll_price;
                Shopping.arrayList_cart_choiced.add(Shopping.arrayList_cart.get(position));
	        }
		}else{
			if(Shopping.arrayList_cart.size()!=0){
				float All_price = Shopping.Allprice_cart;
				float itemNum = Float.valueOf(Shopping.arrayList_cart.get(position).get("goodsNumber").toString());
				float itemPrice = Float.valueOf(Shopping.arrayList_cart.get(position).get("goodsPrice").toString());
				float tempAll_price = All_price - itemPrice*itemNum;
				Shopping.Allprice_cart = tempAll_price;
			}
			//取消选中该item，从选中集合中移除
			if(Shopping.arrayList_cart_choiced.size()!=0){
				if(position==0){
					for(int j=0; j<Shopping.arrayList_cart_choiced.size(); j++){
						if(Shopping.arrayList_cart.get(position)==Shopping.arrayList_cart_choiced.get(j)){
							Shopping.arrayList_cart_choiced.remove(j);
							break;
						}
					}
				}else{
					for(int j=0; j<Shopping.arrayList_cart_choiced.size(); j++){  
					    if(Shopping.arrayList_cart.get(position)==Shopping.arrayList_cart_choiced.get(j)){
					    	Shopping.arrayList_cart_choiced.remove(j);
					    }
					} 
				} 
			}
		}
		// getChildAt indexes on-screen children, so the count and the is_choice entries cover only
		// rows that have a view. Select-all is ticked only when that count equals the full cart
		// size, e.g. 3 ticked in a 3-item cart.
		int num_choice = 0;
		//修改全选的对勾和每个item的选中状态
	    for(int i=0; i<Shopping.arrayList_cart.size(); i++){
			if(listView_cart.getChildAt(i) != null){
				CheckBox cb_tempt = (CheckBox) listView_cart.getChildAt(i).findViewById(R.id.cb);
		    	if(cb_tempt.isChecked()){
		    		num_choice++;
		    		is_choice[i] = true;
		    	} else {
		    		is_choice[i] = false;
		    	}
			}
	    }
		if(num_choice==Shopping.arrayList_cart.size()){
			cb_cart_all.setChecked(true);
		}else{
			cb_cart_all.setChecked(false);
		}
		// This text is what checkout later compares with 0.0 and stores.
		tv_cart_Allprice.setText(Shopping.Allprice_cart+"");
	}
	@Override
	public void getAllPrice(TextView AllPrice) {
	}
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.tv_goShop:
				intent = new Intent();
				intent.setClass(getActivity(),HomeActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.tv_cart_buy_or_del:
				// is_choice_copy starts as the same array as is_choice. Each deletion replaces it
				// with a one-shorter copy built from is_choice, and is_choice itself is rebuilt
				// all false after the loop.
				boolean[] is_choice_copy = is_choice;
				if(tv_cart_buy_Ordel.getText().toString().equals("删除")){//进入删除
					if(Shopping.arrayList_cart.size()!=0){
						//从后往前遍历删除
						for(int i = is_choice_copy.length-1; i >= 0; i--){
							if(is_choice_copy[i]){
								// Visible rows are unticked through their checkbox. Rows off
								// screen have no checkbox, so getChoiceData is called directly
								// with false to subtract their price and drop them from the chosen
								// list before the cart entry goes.
								View row = listView_cart.getChildAt(i - listView_cart.getFirstVisiblePosition());
								if(row != null){
									((CheckBox) row.findViewById(R.id.cb)).setChecked(false);
								}else{
									getChoiceData(i, false);
								}
								// Removing from the highest index down keeps the indices of the
								// rows still to be checked unchanged.
								Shopping.arrayList_cart.remove(i);
								//update数据
								is_choice_copy = deleteByIndex(is_choice, i);
		    		    	}
						}
					}
		    		if(Shopping.arrayList_cart.size()==0){
		    			ll_cart.setVisibility(View.VISIBLE);
		    		}
					if(mAdapter != null) mAdapter.notifyDataSetChanged();
					is_choice = new boolean[Shopping.arrayList_cart.size()];
					System.out.println("此时的长度---->"+is_choice.length);	
				}else {//点击进入结算
					// Checkout is refused while the label is empty or reads 0.0, the text set on
					// every reset.
					if (tv_cart_Allprice.getText() == null || tv_cart_Allprice.getText().length() == 0 || tv_cart_Allprice.getText().equals("0.0")) {
						Toast.makeText(getActivity(), "无法结算", Toast.LENGTH_SHORT).show();
					} else {
						// The total reaches the next screen only through the AllPrice preferences
						// file under the allprice key. It is written with commit, which stores it
						// synchronously before the activity starts.
						SharedPreferences sp = getActivity().getSharedPreferences("AllPrice", Activity.MODE_PRIVATE);
						SharedPreferences.Editor editor = sp.edit();
						editor.putString("allprice", tv_cart_Allprice.getText().toString());
						editor.commit();
						ToastUtils.show(getActivity(),tv_cart_Allprice.getText().toString());
						intent = new Intent();
						intent.setClass(getActivity(), EnsureOrderActivity.class);
						getActivity().startActivity(intent);
					}
				}
				break;
		    default:
				break;
		}
	}
	
    /**
     * Returns a copy one shorter with the entry at index left out; for [true,false,true] and index
     * 1 it returns [true,true]. The array must be non-empty and the index within it.
     */
    public static boolean[] deleteByIndex(boolean[] array, int index){
        boolean[] newArray = new boolean[array.length-1];
        for(int i = 0; i < newArray.length; i++){
            if(i < index){
                newArray[i] = array[i];
            } else {
                newArray[i] = array[i + 1];
            }
        }
        return newArray;
    }
}
