/*
 * Shows a paged list of questions alongside a side drawer of account actions, and keeps the drawer
 * in step with the login state. onViewCreated binds every view, routes clicks to onClick, applies
 * the login-dependent layout, attaches the list callbacks and then asks the list to refresh.
 * getDataList requests the page held in `page`, ten rows at a time, and the result arrives in
 * `handler`, which clears the list on page 1, appends the rows, advances `page` and marks the end
 * of the data. onResume reapplies the login state, the location and weather line and the unread
 * badge each time the fragment returns. The results of egg smashing and daily sign-in come back
 * through zdHandler and mHandler, which refresh the drawer.
 */
package com.sf.shop.hdjl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.sf.shop.R;
import com.sf.shop.base.fragment.ProgressFragment;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.common.ui.LoginActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.Question;
import com.sf.shop.gengduo.ui.GoldShoppingActivity;
import com.sf.shop.grzx.GrszActivity;
import com.sf.shop.activity.more.AboutActivity;
import com.sf.shop.grzx.LxkfActivity;
import com.sf.shop.grzx.MyOrderActivity;
import com.sf.shop.grzx.SqzjActivity;
import com.sf.shop.grzx.SztxActivity;
import com.sf.shop.grzx.XgmmActivity;
import com.sf.shop.grzx.ZdJlActivity;
import com.sf.shop.hdjl.adapter.QuestionAdapter;
import com.sf.shop.hdjl.ui.DnldActivity;
import com.sf.shop.hdjl.ui.MyQaListActivity;
import com.sf.shop.hdjl.ui.QaAddActivity;
import com.sf.shop.hdjl.ui.QuestionDetailActivity;
import com.sf.shop.hdjl.ui.XxzxActivity;
import com.sf.shop.hdjl.ui.YjfkActivity;
import com.sf.shop.hdjl.webservice.HdjlService;
import com.sf.shop.nzdp.ui.SsActivity;
import com.sf.shop.nzdp.ui.shopping.ShoppingCarMainActivity;
import com.sf.shop.service.VersionCheckService;
import com.sf.shop.utility.ImageLoaderUtil;
import com.sf.shop.utility.NullUtil;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.GrzxService;
import com.sf.shop.webservice.HomepageService;
import com.sf.shop.widget.PullListView;
import com.sf.shop.widget.SmashingGoldenEggDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 类描述：问答列表
 */
public class QuestionListFragment extends ProgressFragment implements  View.OnClickListener {
	/**
	 * Kept so onResume can pass the root view to setLocationAndWeather, which looks up the
	 * district text inside it.
	 */
	private View baseview;
	private LinearLayout linearlayout_search;
	private LinearLayout linearlayout_xxtx;
	private TextView textview_usercenter;
	private TextView tv_grsz;
	private TextView tv_wdqb;
	private TextView tv_lxkf;
	private TextView tv_yjfk;
	private TextView tv_about;
	private TextView tv_bbgx;
	private DrawerLayout mDrawerLayout;
	private LinearLayout linearlayout1;
	private LinearLayout linearlayout2;
	private LinearLayout linearlayout3;
	private LinearLayout linearlayout4;
	private LinearLayout linearlayout5;
	private LinearLayout linearlayout6;
	private LinearLayout linearlayout_wdhd;
	private LinearLayout linearlayout_myshoppingcart;
	private LinearLayout linearlayout7;
	private LinearLayout linearlayout8;
	private TextView btn_zx;
	private ImageView imageview_icon;
	private TextView tv_username;
	private TextView tv_jb;
	private TextView tv_dz;
	private TextView btn_zd;
	private TextView btn_qd;
	private ImageView imageview_zd;
	private QuestionAdapter mAdapter;
	private PullListView mListView;
	private TextView xxsl;
	/**
	 * Number of the next page to request. A pull-to-refresh resets it to 1, and `handler` adds one
	 * after each non-empty page, so after a first load of ten rows it is 2.
	 */
	private int page = 1;
	private TextView khz;
	private TextView khy;
	private ImageView btn_goldnegg;
	private TextView textview_xxtx;
	// 搜索内容
	private TextView textview_srnr;
	private TextView btn_sqzj;
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setContentView(R.layout.fragment_hdjl_questionlist);
		super.onViewCreated(view, savedInstanceState);
		baseview = view;
		
		mDrawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_layout);
		imageview_icon =(ImageView)view.findViewById(R.id.imageview_icon);
		imageview_zd =(ImageView)view.findViewById(R.id.imageview_zhiding);
		tv_username = (TextView)view.findViewById(R.id.textview_dh);
		tv_jb =(TextView)view.findViewById(R.id.textview_jb);
		tv_dz =(TextView)view.findViewById(R.id.textview_dz);
		btn_zd=(TextView)view.findViewById(R.id.btn_zd);
		btn_zx=(TextView)view.findViewById(R.id.btn_zx);
		btn_qd =(TextView)view.findViewById(R.id.btn_qd);
		tv_grsz =(TextView)view.findViewById(R.id.textview_grsz);
		tv_wdqb=(TextView)view.findViewById(R.id.textview_wdqb);
		tv_lxkf=(TextView)view.findViewById(R.id.textview_lxkf);
		tv_yjfk=(TextView)view.findViewById(R.id.textview_yjfk);
		tv_about=(TextView)view.findViewById(R.id.textview_gyzdb);
		tv_bbgx=(TextView)view.findViewById(R.id.textview_bbgx);
		btn_sqzj = (TextView)view.findViewById(R.id.btn_sqzj);
		textview_srnr=(TextView)view.findViewById(R.id.textview_srnr);
		linearlayout1 =(LinearLayout)view.findViewById(R.id.linearlayout1);
		linearlayout2=(LinearLayout)view.findViewById(R.id.linearlayout2);
		linearlayout3=(LinearLayout)view.findViewById(R.id.linearlayout3);
		linearlayout4=(LinearLayout)view.findViewById(R.id.linearlayout4);
		linearlayout5=(LinearLayout)view.findViewById(R.id.linearLayout5);
		linearlayout6=(LinearLayout)view.findViewById(R.id.linearLayout6);
		linearlayout7=(LinearLayout)view.findViewById(R.id.linearLayout7);
		linearlayout8=(LinearLayout)view.findViewById(R.id.linearLayout8);
		linearlayout_wdhd = (LinearLayout)view.findViewById(R.id.linearlayout_wdhd);
		linearlayout_myshoppingcart=(LinearLayout)view.findViewById(R.id.linearlayout_myshoppingcart);
		textview_xxtx =(TextView)view.findViewById(R.id.textview_xxtx);
		xxsl=(TextView)view.findViewById(R.id.textview_xxsl);
		khz=(TextView)view.findViewById(R.id.textview_khz);
		khy=(TextView)view.findViewById(R.id.textview_khy);
		btn_goldnegg = (ImageView)view.findViewById(R.id.btn_goldnegg);
		mDrawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_layout);
		// Returning true consumes every touch on the left drawer, so touches that land on its
		// empty areas go no further.
		view.findViewById(R.id.left_drawer).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		
		// These calls use the fields bound above, so they must run after the lookups. initListener
		// attaches this fragment to the drawer widgets, and initLogin can then add the login click
		// on tv_dz when the user is logged out.
		initUI();
		initListener();
		initLogin();
		
		view.findViewById(R.id.layout_kstw).setOnClickListener(this);
		view.findViewById(R.id.layout_wdwd).setOnClickListener(this);
		
		mListView = (PullListView) view
				.findViewById(R.id.group_pulllistview);
		mAdapter = new QuestionAdapter(getActivity(), getActivity(),
				mApplication.getuAnimateFirstListener());
		mListView.setAdapter(mAdapter);

		// Loading more uses the current value of `page` without resetting it, so the new rows are
		// appended.
		mListView.setOnGetMoreListener(new PullListView.OnGetMoreListener() {
			@Override
			public void onGetMore() {
				getDataList();
			}
		});
		mListView.setOnRefreshListener(new PullListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				  // Setting page back to 1 makes `handler` clear the adapter before it adds the
				  // first page again.
				  page=1;
				getDataList();
			}
		});
		// Opens the question detail screen. It passes the question's content from getNr under the
		// key "name", together with the id, the user id and the user name.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), QuestionDetailActivity.class);
				intent.putExtra("id", ((Question) parent.getItemAtPosition(position)).getId());
				intent.putExtra("name", ((Question) parent.getItemAtPosition(position)).getNr());
				intent.putExtra("userid", ((Question) parent.getItemAtPosition(position)).getUserId());
				intent.putExtra("username", ((Question) parent.getItemAtPosition(position)).getUsername());
				startActivity(intent);
				
			}
		});
		// Asked for only after the adapter and both list callbacks are in place.
		mListView.performRefresh();
		mListView.setFocusable(false);
	}
	/***
	 * 初始化画面
	 */
	private void initUI(){
		// The image with id imageview_zhiding scrolls the list back to the top when clicked. It is
		// shown only when today's score has already been collected.
		if (PubUserInfo.getInstance().isGetScoreToday()) {
			imageview_zd.setVisibility(View.VISIBLE);
		} else {
			imageview_zd.setVisibility(View.GONE);
		}
	}
	/***
	 * 进行页面统计
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Ends page tracking under the fully qualified class name of this fragment.
		MobclickAgent.onPageEnd(this.getClass().getName());
	}

	/***
	 * 初始化登录信息
	 */
	private void initLogin() {
		// 判断是否登录
		if (PrefUtils.getInstance(getActivity()).isLogin()) {
			// 显示头像框
			tv_username.setVisibility(View.VISIBLE);
			tv_jb.setVisibility(View.GONE);
			btn_zd.setVisibility(View.GONE);
			btn_qd.setVisibility(View.GONE);
			tv_dz.setVisibility(View.VISIBLE);
			btn_zx.setVisibility(View.VISIBLE);
			linearlayout2.setVisibility(View.VISIBLE);
			linearlayout3.setVisibility(View.VISIBLE);
			linearlayout4.setVisibility(View.VISIBLE);
			linearlayout_wdhd.setVisibility(View.VISIBLE);
			linearlayout_myshoppingcart.setVisibility(View.VISIBLE);
			// A user type of 1 makes the apply-for-expert button visible, but the isCanApplyExpert
			// check below can hide it again, so it shows only when both hold.
			if (PrefUtils.getInstance(getActivity()).getUserType() == 1) {
				btn_sqzj.setVisibility(View.VISIBLE);
			} else {
				btn_sqzj.setVisibility(View.GONE);
			}

			// Undoes the logged-out look of tv_dz (gray border, padding of 10, the login prompt).
			// initLogin runs again on every resume, so the same views change back and forth
			// between the two states.
			tv_dz.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
			tv_dz.setPadding(0, 0, 0, 0);
			tv_username.setText(PrefUtils.getInstance(getActivity())
					.getUsername());
			tv_jb.setText(PrefUtils.getInstance(getActivity()).getGold()
					+ "金币");

			tv_dz.setText(PrefUtils.getInstance(getActivity()).getFulladdress());
			//头像
			if(PrefUtils.getInstance(getActivity()).getHeadUrl()!=null
					&&PrefUtils.getInstance(getActivity()).getHeadUrl().trim().length()>0){
				
			ImageLoaderUtil.setUserImage(
					PrefUtils.getInstance(getActivity())
					.getHeadUrl(), imageview_icon,
					mApplication.getuAnimateFirstListener());
			}else{
				imageview_icon.setImageResource(R.drawable.ic_default_user_icon);
			}
//申请专家
            boolean bTmp=PubUserInfo.getInstance().isCanApplyExpert();
		
			if(!bTmp){
				btn_sqzj.setVisibility(View.GONE);
			}
			// Only the true case changes these views. Otherwise they keep whatever the layout or
			// an earlier call set.
			if (PubUserInfo.getInstance().isGetScoreToday()) {
				btn_zd.setText("砸蛋记录");
				btn_goldnegg.setVisibility(View.GONE);
				imageview_zd.setVisibility(View.VISIBLE);
			}
		//签到
			if (PubUserInfo.getInstance().isSignInToday()) {
				btn_qd.setText("去兑换");
			}
		} else {
			
			imageview_icon.setImageResource(R.drawable.ic_default_user_icon);
			// The logged-out branch hides the member-only rows with GONE. It hides the name and
			// the two action buttons with INVISIBLE, which keeps their space and stops them
			// receiving clicks.
			tv_username.setVisibility(View.INVISIBLE);
			tv_jb.setVisibility(View.GONE);
			btn_zd.setVisibility(View.INVISIBLE);
			btn_qd.setVisibility(View.INVISIBLE);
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
			// Only the logged-out state attaches this click, which onClick routes to the login
			// screen under the textview_dz case.
			tv_dz.setOnClickListener(this);
		}
	}

	/**
	 * Routes each drawer widget to onClick. The two question shortcuts are registered separately
	 * in onViewCreated.
	 */
	private void initListener() {
		btn_zd.setOnClickListener(this);
		btn_qd.setOnClickListener(this);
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
		btn_goldnegg.setOnClickListener(this);
		imageview_icon.setOnClickListener(this);
		imageview_zd.setOnClickListener(this);
		textview_xxtx.setOnClickListener(this);
		textview_srnr.setOnClickListener(this);
		btn_sqzj.setOnClickListener(this);
	}

	@Override
	public void onRefresh() {
		getDataList();
	}
    
	@Override
	public void onResume() {
		super.onResume();
		// Reapplied on each resume so that a login or logout done in another activity shows up
		// here. btn_zx also calls onResume directly after logging out.
		initLogin();
		setLocationAndWeather(baseview);
		if (PrefUtils.getInstance(getActivity()).isLogin()) {
			// Zero unread messages hides the badge. A non-zero count updates the text and shows
			// the badge again.
			if (PubUserInfo.getInstance().getUnreadMsgCount() == 0) {
				khz.setVisibility(View.GONE);
				khy.setVisibility(View.GONE);
				xxsl.setVisibility(View.GONE);
			} else {
				// Concatenating with an empty string passes a String. setText(int) would treat the
				// count as a resource id.
				xxsl.setText("" + PubUserInfo.getInstance().getUnreadMsgCount());
				khz.setVisibility(View.VISIBLE);
				khy.setVisibility(View.VISIBLE);
				xxsl.setVisibility(View.VISIBLE);
			}
		} else {
			khz.setVisibility(View.GONE);
			khy.setVisibility(View.GONE);
			xxsl.setVisibility(View.GONE);
		}
	}
	/**
	 * Receives the result of the daily sign-in request. The text in msg.obj is shown as a toast in
	 * both cases, and an arg1 above zero counts as success.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			TipUtil.loadingTipCancel();
			// 显示签到信息
			if (msg.arg1 > 0) {
	
				// 获取签到信息成功，刷新用户界面
				initLogin();
				TipUtil.toastTip(getActivity(), msg.obj.toString());
			} else {
				// Makes btn_qd clickable again so the user can retry the sign-in.
				btn_qd.setClickable(true);
				// 获取签到信息失败
				TipUtil.toastTip(getActivity(), msg.obj.toString());
			}
		}
	};
	@Override
	public void onClick(View v) {
		// Every click registered with this fragment is dispatched here by view id. The cases for
		// drawer rows hidden while logged out do not check login again.
		switch (v.getId()) {
		// 立即登录
		case R.id.textview_dz: {
			Intent intent = new Intent();
			intent.setClass(getActivity(), LoginActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.imageview_icon:
			//显示设置头像
			if (PrefUtils.getInstance(getActivity()).isLogin()) {
				Intent intent_sztx = new Intent();
				intent_sztx.setClass(getActivity(), SztxActivity.class);
				startActivity(intent_sztx);
			}
			else
			{
				ToastUtils.show(getActivity(), "请先登录");
				// 直接跳转到登录界面
				Intent intent15 = new Intent();
				intent15.setClass(getActivity(), LoginActivity.class);
				startActivity(intent15);				
			}
			break;
		// 退出账号
		case R.id.btn_zx:
			// Logs out, then reruns the resume logic to switch the drawer to its logged-out state
			// and hide the unread badge.
			PubUserInfo.getInstance().logout(getActivity());
			onResume();
			break;
		case R.id.textview_xxtx:
			// 消息中心
			{
				if (PrefUtils.getInstance(getActivity()).isLogin()) {
					Intent intent9 = new Intent();
					intent9.setClass(getActivity(), XxzxActivity.class);
					startActivity(intent9);					
				}
				else
				{
					ToastUtils.show(getActivity(), "请先登录");
					// 直接跳转到登录界面
					Intent intent12 = new Intent();
					intent12.setClass(getActivity(), LoginActivity.class);
					startActivity(intent12);				
				}

			}
			break;
		case R.id.layout_kstw:
			clickKstw(v);
			break;
		case R.id.layout_wdwd:
			clickDnld(v);
			break;			
		case R.id.btn_goldnegg:
			
			// checkLogin gates the request. The loading tip shown next is dismissed in zdHandler
			// when the result arrives.
			if (PrefUtils.getInstance(getActivity()).checkLogin(getActivity())) {
				TipUtil.loadingTip(getActivity());
				new HomepageService().robPoints(getActivity(), zdHandler, 1);
			}
			break;
		case R.id.imageview_zhiding:
			// Jumps the list back to its first row.
			mListView.setSelection(0);
			break;
		case R.id.btn_zd:
			// 砸蛋   zdHandler
			if (PubUserInfo.getInstance().isGetScoreToday()) {
				// 砸蛋记录
				Intent intentZdjl = new Intent();
				intentZdjl.setClass(getActivity(), ZdJlActivity.class);
				startActivity(intentZdjl);
			} else {
				TipUtil.loadingTip(getActivity());
				new HomepageService().robPoints(getActivity(), zdHandler, 1);
			}
			break;
			// 签到
		case R.id.btn_qd:
			// 兑换金币
			if (PubUserInfo.getInstance().isSignInToday()) {
				// 金币兑换
				Intent intentDh = new Intent();
				intentDh.setClass(getActivity(), GoldShoppingActivity.class);
				startActivity(intentDh);
			} else {
				// 调用签到接口
				int userid = PrefUtils.getInstance(getActivity()).getId();
				// The result of the sign-in request arrives in mHandler.
				new GrzxService().getMrqd(getActivity(), mHandler, R.layout.fragment_hdjl_questionlist, userid);
			}
			break;
			// 个人资料
			case R.id.linearlayout2: {
				Intent intent4 = new Intent();
				intent4.setClass(getActivity(), GrszActivity.class);
				startActivity(intent4);
			}
				break;
			// 我的回答
			case R.id.linearlayout_wdhd:
			{
				if (PrefUtils.getInstance(getActivity())
						.checkLogin(getActivity()))
				{
					Intent intent=new Intent();
					intent.setClass(getActivity(), MyQaListActivity.class);
					startActivity(intent);
				}				
			}
				break;
			// 我的订单
			case R.id.linearlayout3: {
				Intent intent5 = new Intent();
				intent5.setClass(getActivity(), MyOrderActivity.class);
				startActivity(intent5);
			}
				break;
				//我的购物车
			case R.id.linearlayout_myshoppingcart:
				if (PrefUtils.getInstance(getActivity())
							.checkLogin(getActivity())) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), ShoppingCarMainActivity.class);
						startActivity(intent);
					}					
				break;				
			// 修改密码
			case R.id.linearlayout4: {
				Intent intent10 = new Intent();
				intent10.setClass(getActivity(), XgmmActivity.class);
				startActivity(intent10);
			}
				break;
			// 联系客服
			case R.id.linearLayout5: {
				Intent intent6 = new Intent();
				intent6.setClass(getActivity(), LxkfActivity.class);
				startActivity(intent6);
			}
				break;
			// 意见反馈
			case R.id.linearLayout6: {
				Intent intent7 = new Intent();
				intent7.setClass(getActivity(), YjfkActivity.class);
				startActivity(intent7);
			}
				break;
			// 关于我们
			case R.id.linearLayout7: {
				Intent intent8 = new Intent();
				intent8.setClass(getActivity(), AboutActivity.class);
				startActivity(intent8);
			}
				break;
			// 更新软件
			case R.id.linearLayout8: {
				// Shows a loading tip, then starts the version check as a service.
				TipUtil.loadingTip(getActivity(),"检查更新...");
				Intent versionCheckService=new Intent(getActivity(),VersionCheckService.class);
				getActivity().startService(versionCheckService);
			}
				break;
			case R.id.btn_sqzj:{
				//申请专家
				Intent intent13 = new Intent();
				intent13.setClass(getActivity(), SqzjActivity.class);
				startActivity(intent13);
				// Called right after startActivity so the new screen slides in from the right.
				getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
				break;
			case R.id.textview_srnr:
				//搜索内容
			{
				Intent intent12 = new Intent();
				intent12.setClass(getActivity(), SsActivity.class);
				intent12.putExtra("typeId", 1);
				startActivity(intent12);
			}
				break;
		default:
			break;
		}

	}

	/**
	 * Handles each list page. On success, page 1 clears the adapter, and a non-empty list is
	 * appended and advances `page`. For example, a first page of 7 rows is cleared and added,
	 * `page` becomes 2, and fewer than 10 rows marks the end of the data. An empty list also marks
	 * the end but leaves `page` as it was.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 > 0) {	
				List<Question> list = (List<Question>) msg.obj;
				if (page == 1) {
					mAdapter.clear();
				}
				if (list != null && list.size() > 0) {
					mAdapter.addAll(list);
					page++;
					 if(list.size() < 10){
						   mListView.setNoMore();
					 } 
				} else {
					mListView.setNoMore();

				}
				showContent();
			} else {
				// On failure, the text in msg.obj is shown and the fragment switches to its
				// failure view.
				TipUtil.toastTip(getActivity(), msg.obj.toString());
				showFailure();
			}
			// Both completion calls run after every response, so the refresh and load-more
			// indicators stop whichever one started the request.
			mListView.refreshComplete();
			mListView.getMoreComplete();
		}

	};
	private void getDataList() {
		// lastid is always 0 in this method.
		Integer lastid = 0;
	// The page size of 10 here must match the size of 10 that `handler` uses to detect the last
	// page.
	new HdjlService().getQueList(getActivity(),handler,1,page,10,NullUtil.nullTo0(lastid));
	}

    /**
     * Request code that onActivityResult matches to recognise a return from the add-question
     * screen.
     */
    private int code_kstw = 1;
	
 
    public void clickKstw(View v){
		if (PrefUtils.getInstance(getActivity()).checkLogin(getActivity())){
	    	Intent intent = new Intent(getActivity(),QaAddActivity.class);
	    	// Started from the fragment so that this fragment's onActivityResult receives the
	    	// result.
	    	startActivityForResult(intent, code_kstw);	    	
		}
    }
    
    public void clickDnld(View v){
		if (PrefUtils.getInstance(getActivity()).checkLogin(getActivity())){
			Intent intent =new Intent();
			intent.setClass(getActivity(), DnldActivity.class);
			startActivity(intent);
		}
    }
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == code_kstw) {
			// A successful add refreshes the list, so the new question can appear.
			if (resultCode == getActivity().RESULT_OK) {
				mListView.performRefresh();
			}
		 }		
	}
	/**
	 * Receives the result of the egg-smashing request. An arg1 of 2 means success: the amount text
	 * in msg.obj goes to the dialog, and the views switch to the same already-smashed state that
	 * initLogin sets. Any other value shows msg.obj as a toast.
	 */
	Handler zdHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			TipUtil.loadingTipCancel();
			if (msg.arg1 == 2) {// 砸蛋成功
				SmashingGoldenEggDialog dialog = new SmashingGoldenEggDialog(
						getActivity(), R.style.dialog_custom);
				dialog.showDialogByMoney(msg.obj.toString());
				btn_zd.setText("砸蛋记录");
				btn_goldnegg.setVisibility(View.GONE);
				imageview_zd.setVisibility(View.VISIBLE);
			} else {
				TipUtil.toastTip(getActivity(), msg.obj.toString());
			}
		}
	};
	
	/**
	 * 设置定位和天气信息
	 * 
	 * @param view
	 */
	protected void setLocationAndWeather(View view) {
		// 定位
		TextView txt_top_district = (TextView) view
				.findViewById(R.id.txt_top_district);

		// Built from up to three parts, and each part is skipped when it is null or empty.
		// District "A", weather "B" and temperature "25" give "A B 25℃". With no district, the
		// text starts with a space, as in " B 25℃".
		String str = "";
		// 设置区县显示
		if (PubUserInfo.getInstance().getPositionDistrict() != null
				&& PubUserInfo.getInstance().getPositionDistrict().length() > 0) {
			str += PubUserInfo.getInstance().getPositionDistrict();
		}

		// 设置天气显示
		if (PubUserInfo.getInstance().getPositionWeather() != null
				&& PubUserInfo.getInstance().getPositionWeather().length() > 0) {
			str += " " + PubUserInfo.getInstance().getPositionWeather();
		}

		// 设置温度显示
		if (PubUserInfo.getInstance().getPositionTemperature() != null
				&& PubUserInfo.getInstance().getPositionTemperature().length() > 0) {
			str += " " + PubUserInfo.getInstance().getPositionTemperature()
					+ "℃";
		}

		// 显示定位和天气信息
		if (txt_top_district != null) {
			// The null check guards against a view that does not contain txt_top_district.
			txt_top_district.setText(str);
		}
	}
	
}
