/*
 * Shows the farm-supplies product list next to a left drawer for the user's account. Product rows
 * load from ProductService in pages of 10 into one NzAdapter. The field `more` keeps which query
 * is active: 0 for all products, 1 and 2 for categories picked in the select bar, and 3 for a crop
 * tab. getDataList reruns that query for pull-to-refresh, load-more and retry. Each query answers
 * to its own Handler, which clears the adapter on the first page, appends rows, advances the page
 * counter and marks the list finished on a short page, while every resume switches the drawer
 * between logged-in and logged-out forms.
 */
package com.sf.shop.nzdp.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sf.shop.R;
import com.sf.shop.base.fragment.ProgressFragment;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.common.bean.SelectOption;
import com.sf.shop.common.ui.LoginActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.ImageData;
import com.sf.shop.entity.Sp;
import com.sf.shop.grzx.GrszActivity;
import com.sf.shop.activity.more.AboutActivity;
import com.sf.shop.grzx.LxkfActivity;
import com.sf.shop.grzx.MyOrderActivity;
import com.sf.shop.grzx.SqzjActivity;
import com.sf.shop.grzx.XgmmActivity;
import com.sf.shop.hdjl.ui.MyQaListActivity;
import com.sf.shop.hdjl.ui.YjfkActivity;
import com.sf.shop.layout.SlideImageLayout;
import com.sf.shop.nzdp.adapter.GridViewAdapter;
import com.sf.shop.nzdp.adapter.NzAdapter;
import com.sf.shop.nzdp.ui.NzdpDetailActivity;
import com.sf.shop.nzdp.ui.SsActivity;
import com.sf.shop.nzdp.ui.shopping.ShoppingCarMainActivity;
import com.sf.shop.nzdp.util.NzcpSelectUtil;
import com.sf.shop.service.VersionCheckService;
import com.sf.shop.utility.ImageLoaderUtil;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.ProductService;
import com.sf.shop.widget.PullListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 农资电商
 */
public class NzdpListFragment extends ProgressFragment implements View.OnClickListener{

	private ImageView				imageview_icon;
	/**
	 * tv_dz shows the user's address when logged in and serves as the login button when logged
	 * out.
	 */
	private TextView				tv_username, tv_dz, btn_zx, tv_grsz, tv_lxkf, tv_yjfk, tv_about, tv_bbgx, btn_sqzj,btn_csenter;
	/**
	 * Drawer rows: linearlayout2, 3, 4, wdhd and myshoppingcart are hidden while logged out; 5 to
	 * 8 always show.
	 */
	private LinearLayout			linearlayout1, linearlayout2, linearlayout3, linearlayout4, linearlayout5,
			linearlayout6, linearlayout7, linearlayout8, linearlayout_wdhd, linearlayout_myshoppingcart,
			linearlayout_search, linearlayout_xxtx;
	private PullListView			mListView;
	private NzAdapter				mAdapter;
	private DrawerLayout			mDrawerLayout;
	private TextView				textview_srnr, tv_all, tv_wheat, tv_peanut, tv_bean, tv_cotton, btn_comesoon;
	/**
	 * Query mode read by getDataList: 1 and 2 are level-1 and level-2 categories, 3 is a crop tab,
	 * and any other value (0 at start) means all products.
	 */
	private int						more;
	/**
	 * Category id from the select bar, reused to fetch later pages in modes 1 and 2.
	 */
	private int						optionId;
	private GridView				gridView;
	/**
	 * Next page to request in modes 0, 1 and 2; starts at 1 and is advanced by handler, handler1
	 * and handler2 after each non-empty page.
	 */
	private int						page	= 1;
	private String					optionName;
	/**
	 * Next page to request in mode 3; only Myhandler advances it.
	 */
	private int						pageNo	= 1;
	/**
	 * Crop flag from the last selectSevice call, reused when mode 3 loads more rows.
	 */
	private int						tpId;
	List<Sp>						spList;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The content layout is set before the base class's onViewCreated runs and before any view
		// here is looked up.
		setContentView(R.layout.fragment_nzdp_nzdplist);

		super.onViewCreated(view, savedInstanceState);
		// Bound outside initUI; initListeners needs it set first.
		textview_srnr = (TextView) view.findViewById(R.id.textview_srnr);
		initUI(view);
		initListeners();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so a login or logout done in another screen shows in the drawer on
		// return.
		initLogin();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page session under this class's name.
		MobclickAgent.onPageEnd(getClass().getName());
	}

	private void initListeners() {
		textview_srnr.setOnClickListener(this);
	}

	private void initUI(View view) {
		initView(view);
		btn_csenter=(TextView) view.findViewById(R.id.btn_csenter);
		mDrawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_layout);
		// Returning true consumes every touch on the drawer panel, so taps on its empty areas are
		// handled there and go no further.
		view.findViewById(R.id.left_drawer).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// initLeftUI needs btn_csenter and mDrawerLayout bound just above, and initListener needs
		// the views bound by initView.
		initGridViewUI(view);
		initSelectUI(view);
		initListUI(view);
		initLeftUI();
		initListener();
	}

	private void initView(View view) {
		// 左侧
		imageview_icon = (ImageView) view.findViewById(R.id.imageview_icon);
		tv_username = (TextView) view.findViewById(R.id.textview_dh);
		tv_dz = (TextView) view.findViewById(R.id.textview_dz);
		btn_zx = (TextView) view.findViewById(R.id.btn_zx);
		tv_grsz = (TextView) view.findViewById(R.id.textview_grsz);
		tv_lxkf = (TextView) view.findViewById(R.id.textview_lxkf);
		tv_yjfk = (TextView) view.findViewById(R.id.textview_yjfk);
		tv_about = (TextView) view.findViewById(R.id.textview_gyzdb);
		tv_bbgx = (TextView) view.findViewById(R.id.textview_bbgx);
		btn_sqzj = (TextView) view.findViewById(R.id.btn_sqzj);
		linearlayout1 = (LinearLayout) view.findViewById(R.id.linearlayout1);
		linearlayout2 = (LinearLayout) view.findViewById(R.id.linearlayout2);
		linearlayout3 = (LinearLayout) view.findViewById(R.id.linearlayout3);
		linearlayout4 = (LinearLayout) view.findViewById(R.id.linearlayout4);
		linearlayout5 = (LinearLayout) view.findViewById(R.id.linearLayout5);
		linearlayout6 = (LinearLayout) view.findViewById(R.id.linearLayout6);
		linearlayout7 = (LinearLayout) view.findViewById(R.id.linearLayout7);
		linearlayout8 = (LinearLayout) view.findViewById(R.id.linearLayout8);
		linearlayout_wdhd = (LinearLayout) view.findViewById(R.id.linearlayout_wdhd);
		linearlayout_myshoppingcart = (LinearLayout) view.findViewById(R.id.linearlayout_myshoppingcart);
	}

	private void initLeftUI() {
		btn_csenter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the account drawer from the left edge.
				mDrawerLayout.openDrawer(Gravity.LEFT);
			}
		});
	}

	private void initGridViewUI(View view) {
		tv_all = (TextView) view.findViewById(R.id.tv_all);
		tv_wheat = (TextView) view.findViewById(R.id.tv_wheat);
		tv_peanut = (TextView) view.findViewById(R.id.tv_peanut);
		tv_cotton = (TextView) view.findViewById(R.id.tv_cotton);
		tv_bean = (TextView) view.findViewById(R.id.tv_bean);
		btn_comesoon = (TextView) view.findViewById(R.id.btn_comesoon);
		// The five crop tabs and the coming-soon tab share the slide-image listener, which
		// branches on the view id.
		tv_all.setOnClickListener(onSlideimageClickListener);
		tv_wheat.setOnClickListener(onSlideimageClickListener);
		tv_peanut.setOnClickListener(onSlideimageClickListener);
		tv_cotton.setOnClickListener(onSlideimageClickListener);
		tv_bean.setOnClickListener(onSlideimageClickListener);
		btn_comesoon.setOnClickListener(onSlideimageClickListener);
	}

	private void initLogin() {
		if (PrefUtils.getInstance(getActivity()).isLogin()) {
			tv_username.setVisibility(View.VISIBLE);
			tv_dz.setVisibility(View.VISIBLE);
			btn_zx.setVisibility(View.VISIBLE);
			linearlayout2.setVisibility(View.VISIBLE);
			linearlayout3.setVisibility(View.VISIBLE);
			linearlayout4.setVisibility(View.VISIBLE);
			linearlayout_wdhd.setVisibility(View.VISIBLE);
			linearlayout_myshoppingcart.setVisibility(View.VISIBLE);
			// User type 1 makes the apply-expert button visible, but the check further down hides
			// it again when PubUserInfo says applying is not allowed, so both must hold.
			if (PrefUtils.getInstance(getActivity()).getUserType() == 1) {
				btn_sqzj.setVisibility(View.VISIBLE);
			}else {
				btn_sqzj.setVisibility(View.GONE);
			}
			// Undoes the bordered, padded button look that the logged-out branch gives tv_dz.
			tv_dz.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			tv_dz.setPadding(0, 0, 0, 0);
			tv_username.setText(PrefUtils.getInstance(getActivity()).getUsername());
			tv_dz.setText(PrefUtils.getInstance(getActivity()).getFulladdress());
			// A head URL counts only if it is non-null and not blank after trimming; otherwise the
			// default icon is shown.
			if (PrefUtils.getInstance(getActivity()).getHeadUrl() != null && PrefUtils.getInstance(getActivity()).getHeadUrl().trim().length()>0) {
				ImageLoaderUtil.setUserImage(PrefUtils.getInstance(getActivity()).getHeadUrl(), imageview_icon,
				mApplication.getuAnimateFirstListener());
			}else {
				imageview_icon.setImageResource(R.drawable.ic_default_user_icon);
			}
			if (!PubUserInfo.getInstance().isCanApplyExpert()) {
				btn_sqzj.setVisibility(View.GONE);
			}
		} else {
			// Logged-out form: default avatar, no name or logout button, and tv_dz turns into a
			// centred, bordered "tap to log in" button.
			imageview_icon.setImageResource(R.drawable.ic_default_user_icon);
			tv_username.setVisibility(View.INVISIBLE);
			btn_zx.setVisibility(View.GONE);
			tv_dz.setBackgroundResource(R.drawable.shape_border_gray);
			tv_dz.setPadding(10, 10, 10, 10);
			tv_dz.setGravity(Gravity.CENTER);
			tv_dz.setText("点击登录");
			linearlayout2.setVisibility(View.GONE);
			linearlayout3.setVisibility(View.GONE);
			linearlayout4.setVisibility(View.GONE);
			linearlayout_wdhd.setVisibility(View.GONE);
			linearlayout_myshoppingcart.setVisibility(View.GONE);
			btn_sqzj.setVisibility(View.GONE);
			// In this state a tap on tv_dz reaches the textview_dz case in onClick and opens
			// LoginActivity.
			tv_dz.setOnClickListener(this);
		}
	}

	private void initListener() {
		// All these views route to the fragment's onClick switch; an id with no case there falls
		// to default and does nothing.
		btn_zx.setOnClickListener(this);
		linearlayout2.setOnClickListener(this);
		linearlayout3.setOnClickListener(this);
		linearlayout4.setOnClickListener(this);
		linearlayout5.setOnClickListener(this);
		linearlayout6.setOnClickListener(this);
		linearlayout7.setOnClickListener(this);
		linearlayout8.setOnClickListener(this);
		linearlayout_wdhd.setOnClickListener(this);
		linearlayout_myshoppingcart.setOnClickListener(this);
		imageview_icon.setOnClickListener(this);
		btn_sqzj.setOnClickListener(this);
	}

	private void setData() {
		spList = new ArrayList<Sp>();
		Sp sp1 = new Sp();
		sp1.setTitle(getString(R.string.allSort));
		spList.add(sp1);
		Sp sp2 = new Sp();
		sp2.setTitle(getString(R.string.wheat));
		spList.add(sp2);
		Sp sp3 = new Sp();
		sp3.setTitle(getString(R.string.peanut));
		spList.add(sp3);
		Sp sp4 = new Sp();
		sp4.setTitle(getString(R.string.cotton));
		spList.add(sp4);
		Sp sp5 = new Sp();
		sp5.setTitle(getString(R.string.bean));
		spList.add(sp5);
		Sp sp6 = new Sp();
		sp6.setTitle(getString(R.string.comesoon));
		spList.add(sp6);
	}

	private void setGridView() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(spList.size() * 426, LinearLayout.LayoutParams.WRAP_CONTENT);
		gridView.setLayoutParams(params);
		gridView.setColumnWidth(300);
		gridView.setHorizontalSpacing(1);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(spList.size());
		GridViewAdapter mAdapter = new GridViewAdapter(getActivity());
		mAdapter.addAll(spList);
		gridView.setAdapter(mAdapter);

	}

	@Override
	public void onRefresh() {
		// Retry from the progress state: shows loading, then reruns whichever query `more` selects
		// with the current page counters.
		showLoading();
		getDataList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.textview_dz:
				Intent intent4 = new Intent();
				intent4.setClass(getActivity(), LoginActivity.class);
				startActivity(intent4);
				break;
			case R.id.linearlayout2:
				Intent intent5 = new Intent();
				intent5.setClass(getActivity(), GrszActivity.class);
				startActivity(intent5);
				break;
			case R.id.textview_srnr:
				Intent intent = new Intent();
				intent.setClass(getActivity(), SsActivity.class);
				// The search screen is opened with typeId 2.
				intent.putExtra("typeId", 2);
				startActivity(intent);
				break;
			case R.id.linearlayout_wdhd:
				// The Q&A list opens only when checkLogin returns true; the shopping cart case
				// below uses the same gate.
				if (PrefUtils.getInstance(getActivity()).checkLogin(getActivity())) {
					Intent intent2 = new Intent();
					intent2.setClass(getActivity(), MyQaListActivity.class);
					startActivity(intent2);
				}
				break;
			case R.id.linearlayout3:
				Intent intent6 = new Intent();
				intent6.setClass(getActivity(), MyOrderActivity.class);
				startActivity(intent6);
				break;
			case R.id.linearlayout_myshoppingcart:
				if (PrefUtils.getInstance(getActivity()).checkLogin(getActivity())) {
					Intent intent3 = new Intent();
					intent3.setClass(getActivity(), ShoppingCarMainActivity.class);
					startActivity(intent3);
				}
				break;
			case R.id.linearlayout4:
				Intent intent10 = new Intent();
				intent10.setClass(getActivity(), XgmmActivity.class);
				startActivity(intent10);
				break;
			case R.id.linearLayout5:
				Intent intent11 = new Intent();
				intent11.setClass(getActivity(), LxkfActivity.class);
				startActivity(intent11);
				break;
			case R.id.linearLayout6:
				Intent intent7 = new Intent();
				intent7.setClass(getActivity(), YjfkActivity.class);
				startActivity(intent7);
				break;
			case R.id.linearLayout7:
				Intent intent8 = new Intent();
				intent8.setClass(getActivity(), AboutActivity.class);
				startActivity(intent8);
				break;
			case R.id.linearLayout8:
				// Shows a loading tip, then starts VersionCheckService to check for a newer
				// version.
				TipUtil.loadingTip(getActivity(), "检查更新...");
				Intent versionCheckService = new Intent(getActivity(), VersionCheckService.class);
				getActivity().startService(versionCheckService);
				break;
			case R.id.btn_sqzj:
				Intent intent13 = new Intent();
				intent13.setClass(getActivity(), SqzjActivity.class);
				startActivity(intent13);
				// The slide transition is set straight after startActivity so it applies to this
				// screen change.
				getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out); 
				break;
			case R.id.btn_zx:
				// After logout, onResume is called directly so initLogin switches the drawer to
				// the logged-out form at once.
				PubUserInfo.getInstance().logout(getActivity());
				onResume();
				break;

			default:
				break;
		}
	}
	
	
	/**
	 * Select-bar callback: level 1 or 2 sets the mode, stores the category id, clears the list and
	 * requests page 1 of 10 rows; any other level does nothing.
	 */
	NzcpSelectUtil.OnMyItemClickListener myItemClickListener =  new NzcpSelectUtil.OnMyItemClickListener() {
		@Override
		public void onClick(int level,SelectOption selectoption) {
			if (level == 1) {
				more=1;
				optionId = selectoption.getId();
				optionName=selectoption.getName();
				// 从第一页查询所选分类
				mAdapter.clear();
				page = 1;
				ProductService svr=new ProductService();
				// The message is obtained from handler1 with what 1, the code handler1 treats as a
				// product page; getDataList later sends further pages the same way with the stored
				// optionId.
				svr.queryNzcpFl1List(getActivity(),Message.obtain(handler1, 1),selectoption.getId(),page,10);
			}else if (level == 2) {
				more=2;
				optionId = selectoption.getId();
				mAdapter.clear();
				page = 1;
				ProductService svr=new ProductService();
				svr.queryNzcpFl2List(getActivity(),Message.obtain(handler2, 1),selectoption.getId(),page,10);
			}
		}
	};
	
	/**
	 * Reply handler for level-1 categories: what 1 with arg1 > 0 carries a List of Sp in obj, any
	 * other arg1 carries a text shown as a toast before the failure view; what 2 carries banner
	 * images.
	 */
	Handler handler1=new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				if(msg.arg1 > 0){
					@SuppressWarnings("unchecked")
					List<Sp> dataList = (List<Sp>) msg.obj;
					// Clearing on page 1 makes a refresh or a new category replace the rows
					// instead of appending to them.
					if(page==1)
					mAdapter.clear();
				if(dataList != null && dataList.size()>0){
					mAdapter.addAll(dataList);
					// Example: 10 rows on page 1 leave page at 2 and more pages allowed; 7 rows
					// also advance page to 2 but mark the list finished; an empty list marks it
					// finished without advancing.
					page=page+1;
					if(dataList.size()<10)
					mListView.setNoMore();
				}else{
					mListView.setNoMore();
				}
				showContent();
				}else{
					TipUtil.toastTip(getActivity(),  msg.obj.toString());
					showFailure();
				}
					mListView.getMoreComplete();
			}else if(msg.what == 2){//广告图片
				if(msg.arg1 > 0){
					@SuppressWarnings("unchecked")
					List<ImageData> imageList = (List<ImageData>) msg.obj;
					setSlideImagesData(imageList);
				}
			}
			// Refresh and load-more indicators are stopped for every message, whatever its code.
			mListView.refreshComplete();
			mListView.getMoreComplete();
		}
	};
	
	/**
	 * Reply handler for level-2 categories; it reads messages and pages the same way as handler1.
	 */
	Handler handler2=new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				if(msg.arg1 > 0){
					@SuppressWarnings("unchecked")
					List<Sp> dataList = (List<Sp>) msg.obj;
					if(page==1)
					mAdapter.clear();
				if(dataList != null && dataList.size()>0){
					mAdapter.addAll(dataList);
					page=page+1;
					if(dataList.size()<10)
					mListView.setNoMore();
				}else{
					mListView.setNoMore();
				}
				showContent();
				}else{
					TipUtil.toastTip(getActivity(),  msg.obj.toString());
					showFailure();}
					mListView.getMoreComplete();
			}else if(msg.what == 2){//广告图片
				if(msg.arg1 > 0){
					@SuppressWarnings("unchecked")
					List<ImageData> imageList = (List<ImageData>) msg.obj;
					setSlideImagesData(imageList);
				}
			}
			mListView.refreshComplete();
			mListView.getMoreComplete();
		}
	};
	
	
	
	/**
	 * Serves load-more, pull-to-refresh and retry alike; the counters decide whether the first or
	 * the next page is fetched. Modes 1 and 2 use optionId with page, mode 3 uses tpId with
	 * pageNo, and any other mode loads all products.
	 */
	private void getDataList() {
		if (more == 1) {
			ProductService svr=new ProductService();
			svr.queryNzcpFl1List(getActivity(),Message.obtain(handler1, 1),optionId,page,10);
		} else if (more == 2) {
			ProductService svr=new ProductService();
			svr.queryNzcpFl2List(getActivity(),Message.obtain(handler2, 1),optionId,page,10);
		} else if (more == 3) {
			ProductService svr=new ProductService();
			svr.queryNzcpOneList(getActivity(),Myhandler,R.layout.fragment_nzdp_nzdplist,tpId,pageNo,10);
		} else {
			getNzcpData();
		}
	}
	
	
	/**
	 * 获取农资品类列表
	 */
	private void getNzcpData(){
		ProductService svr=new ProductService();
		// All products: type id 0, the shared page counter, and replies to handler.
		svr.queryNzcpOneList(getActivity(),handler,R.layout.fragment_nzdp_nzdplist,0,page,10);
	}
	
	/**
	 * Reply handler for all products: it first closes the loading tip opened by the "all" tab,
	 * shows the failure view only when arg1 is -1, and for arg1 0 just stops the indicators.
	 */
	Handler handler=new Handler(){
		
		public void handleMessage(Message msg) {
			TipUtil.loadingTipCancel();
			if(msg.what == 1){
				if(msg.arg1 > 0){
					@SuppressWarnings("unchecked")
					List<Sp> dataList = (List<Sp>) msg.obj;
					if(page==1)
					
					mAdapter.clear();
					if(dataList != null && dataList.size()>0){
						mAdapter.addAll(dataList);
						page=page+1;
						if(dataList.size()<10)
							mListView.setNoMore();
					}else{
						mListView.setNoMore();
					}
					showContent();
				}else if(msg.arg1 == -1){
					TipUtil.toastTip(getActivity(),  msg.obj.toString());
					showFailure();
				}
				mListView.refreshComplete();
				mListView.getMoreComplete();
			}else if(msg.what == 2){//广告图片
				if(msg.arg1 > 0){
					@SuppressWarnings("unchecked")
					List<ImageData> imageList = (List<ImageData>) msg.obj;
					setSlideImagesData(imageList);
				}
			}
			mListView.refreshComplete();
			mListView.getMoreComplete();
		}
	};
	
	
	/**
	 * 选择框UI
	 */
	private void initSelectUI(View view){
		// NzcpSelectUtil builds the category select bar inside layout_select, with view_shadow as
		// its backdrop, and reports picks to myItemClickListener.
		View backView = view.findViewById(R.id.view_shadow);
		NzcpSelectUtil select = new NzcpSelectUtil(getActivity(), (ViewGroup) view.findViewById(R.id.layout_select), backView, myItemClickListener);
		select.createSelect();
	}
	

	
	
	//商品轮播图片
	SlideImageLayout slideimagelayout = null;
	
	/**
	 * Click routing by id: a banner image opens its target through turnToPage; the "all" tab
	 * reloads all products from page 1; each crop tab calls selectSevice with its own flag.
	 */
	private View.OnClickListener onSlideimageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view.getId()==R.id.slideimagelayout) {
				ImageData data = (ImageData) view.getTag();
				if (data != null) {
					turnToPage(data.getTargetlb(), data.getTargetid());
				}
			}else if (view.getId() == R.id.tv_all) {//全部
				// The tip shown here is closed by handler when the reply arrives.
				TipUtil.loadingTip(getActivity());
				mAdapter.clear();
				more=0;
				page=1;
				getNzcpData();
			}else if (view.getId() == R.id.tv_wheat) {//小麦
				// Tab flags: wheat 3, peanut 1, cotton 4, bean 2, coming soon 5; each becomes tpId
				// for mode 3.
				selectSevice(3); 
			}else if (view.getId() == R.id.tv_peanut) {//花生
				selectSevice(1); 
			}else if (view.getId() == R.id.tv_cotton) {//棉花
				selectSevice(4); 
			}else if (view.getId() == R.id.tv_bean) {//大豆
				selectSevice(2); 
			}else if (view.getId() == R.id.btn_comesoon) {//即将上市
				selectSevice(5); 
			}
		}
	};
	 
	/**
	 * Reply handler for crop tabs: success only when arg1 equals 1; any other arg1 shows obj as a
	 * toast without the failure view; messages whose what is not 1 are ignored, indicators
	 * included.
	 */
	Handler Myhandler=new Handler(){
		public void handleMessage(Message msg) {
			TipUtil.loadingTipCancel();
			if(msg.what == 1){
				if(msg.arg1 == 1){
					@SuppressWarnings("unchecked")
					List<Sp> dataList = (List<Sp>) msg.obj;
					// This handler pages with pageNo, not page; selectSevice resets it for each crop.
					if(pageNo==1)
					mAdapter.clear();
					if(dataList != null && dataList.size()>0){
						mAdapter.addAll(dataList);
						pageNo=pageNo+1;
						if(dataList.size()<10)
							mListView.setNoMore();
					}else{
						mListView.setNoMore();
					}
					showContent();
				}else{
					TipUtil.toastTip(getActivity(),  msg.obj.toString());
				}
				mListView.refreshComplete();
				mListView.getMoreComplete();}
		}
	};
	
	/**
	 * Switches to mode 3 for the given crop flag: clears the list, starts again at pageNo 1 and
	 * requests the first 10 rows, with replies going to Myhandler.
	 */
	public void selectSevice(int flag){
		TipUtil.loadingTip(getActivity());
		mAdapter.clear();
		pageNo = 1;
		more = 3;
		tpId = flag;
		ProductService svr=new ProductService();
		svr.queryNzcpOneList(getActivity(),Myhandler,R.layout.fragment_nzdp_nzdplist,flag,pageNo,10);
		// The same adapter is attached to the list again after the request is sent.
		mListView.setAdapter(mAdapter);
	}
	
	/**
	 * Maps the banner code to a detail type: "05" to 1, "06" to 2, "07" to 3, "08" to 4, and any
	 * other code keeps 0; a null code opens nothing. Example: "07" with id 12 opens
	 * NzdpDetailActivity with type 3 and id 12.
	 */
	private void turnToPage(String lb, Integer id){
		if (lb != null) {
			int typeid = 0;
			if (lb.equals("05")) {
				typeid = 1;
			}else if (lb.equals("06")) {
				typeid = 2;
			}else if (lb.equals("07")) {
				typeid = 3;
			}else if (lb.equals("08")) {
				typeid = 4;
			}
			Intent intent = new Intent();
			intent.setClass(getActivity(), NzdpDetailActivity.class);
			intent.putExtra("type", typeid);
			intent.putExtra("id", id);
			startActivity(intent);
		}
	}
	
	private void initSlideImagesLayout(View view, Context context) {
		LinearLayout slideImageContainer =(LinearLayout)view.findViewById(R.id.slideimagelayout);
		Drawable c = context.getResources().getDrawable(R.drawable.image_none);
		slideimagelayout = new SlideImageLayout(slideImageContainer, context, false,c);
		slideimagelayout.create();
		slideimagelayout.setCycleShow(true);	
		slideimagelayout.setClickListener(onSlideimageClickListener);
	}
	
	/**
	 * The url and data lists are filled in the same order, so the image at index i is loaded from
	 * the url at index i and keeps its ImageData at i.
	 */
	private void setSlideImagesData(List<ImageData> images) {
		if(images != null && images.size() >0){
			List<Object> imageDataList = new ArrayList<Object>();
			//设置轮播图片
			List<String> url = new ArrayList<String>();
			for (ImageData data2 : images) {
				url.add(data2.getUrl());
				imageDataList.add(data2);
			}
			slideimagelayout.loadImage(ImageLoader.getInstance(), mApplication.getuAnimateFirstListener(), url, imageDataList);
		}
		// Auto change is turned on even when the image list is null or empty.
		slideimagelayout.openAutoChange(10000L);
	}
	
	private void initListUI(View view) {
		mListView = (PullListView) view.findViewById(R.id.group_pulllistview);

		mAdapter = new NzAdapter(getActivity(), getActivity(), mApplication.getuAnimateFirstListener());
		mListView.setAdapter(mAdapter);

		// Load-more calls getDataList without touching the counters, so it fetches whatever page
		// the last reply moved them to.
		mListView.setOnGetMoreListener(new PullListView.OnGetMoreListener() {
			@Override
			public void onGetMore() {
				// 获取更多
				getDataList();
			}
		});

		mListView.setOnRefreshListener(new PullListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// 下拉刷新
				page = 1;
				pageNo = 1;
				getDataList();
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), NzdpDetailActivity.class);
				// The tapped row's Sp supplies the id and type extras, the same two extras
				// turnToPage sends to the detail screen.
				intent.putExtra("id", ((Sp) parent.getItemAtPosition(position)).getId());
				intent.putExtra("type", ((Sp) parent.getItemAtPosition(position)).getType());
				startActivity(intent);
			}
		});
		mListView.performRefresh();
		mListView.setFocusable(false);
	}
}
