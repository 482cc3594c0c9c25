/*
 * Shows one product's review detail page: the intent supplies the product id and an initial type,
 * and initData asks ProductService for the product, with the result coming back as a Message to
 * the handler. On success the handler fills the info fields, the price, the star scores, the
 * editor's review, an HTML description in a WebView and an inflated list of review records, then
 * applies the type-specific layout once. The type value (1 to 4) decides which info labels and how
 * many of the five score rows are shown; initType hides and relabels views, and initNzcpData
 * redraws values cached in fields. Clicks open the review, review-list, purchase and login
 * screens, passing the product to them through the PubUserInfo singleton and intent extras.
 */
package com.sf.shop.nzdp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sf.shop.R;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.common.ui.LoginActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.Attr;
import com.sf.shop.entity.Pjxt;
import com.sf.shop.entity.Sp;
import com.sf.shop.nzdp.util.NzcpScoreUtil;
import com.sf.shop.utility.DimensionUtil;
import com.sf.shop.utility.ImageLoaderUtil;
import com.sf.shop.utility.ShareUtil;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.ProductService;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 点评的详情页
 */
public class NzdpDetailActivity extends BaseActivity implements OnClickListener {
	private ImageView imageview_tp1;
	private TextView textview_zwzl,textview_pzmc,textview_sdbh,textview_pzly,textview_xydw,textview_jg;
	private TextView textview_topj,textview_pjrs;
	private TextView btn_tdpj,btn_cpxq,btn_qgm;
	
	private LinearLayout layout_tdpj;//团队评价容器
	private LinearLayout layout_score1;//评分容器
	private TextView textview_score1;//评分
	private LinearLayout layout_score2;//评分容器
	private TextView textview_score2;//评分
	private LinearLayout layout_score3;//评分容器
	private TextView textview_score3;//评分
	private LinearLayout layout_score4;//评分容器
	private TextView textview_score4;//评分
	private LinearLayout layout_score5;//评分容器
	private TextView textview_score5;//评分
	
	private TextView textview_avgscore;//平均分
	private TextView textview_bjdp;//编辑点评
	
	private FrameLayout layout_cpxq;//产品详情的容器
	private WebView webview_cpxq;//产品详情的显示界面
	private TextView textview_pjjl_title;//评价记录的标题
	private TextView btn_pjjl_more;//评价记录的更多
	
	private int nzcpId;//产品id
	/**
	 * Static, so it is shared by every instance and keeps this activity after it finishes; it is
	 * set in onCreate.
	 */
	public static Activity activity=null;
	/**
	 * Static and shared between instances; the handler only replaces it when the response has a
	 * non-null list, so otherwise the previous product's list stays.
	 */
	public static List<Attr> attrList;//属性的集合 用于规格参数的显示
	/**
	 * Static product name set by the handler; the share button in the review list reads it.
	 */
	public static String mc;
	/**
	 * Written by the share button from the review being shared.
	 */
	float df;
	/**
	 * Holds the masked name of the last review record drawn with an 11+ character name; the share
	 * button uses its own local name instead.
	 */
	String username;
	private String optionName;//分类名称
	String content;
	private String dx;//毒性
	private int renshu;//评价人数
	private String fl;//分类
	/**
	 * Starts as the "type" intent extra (-1 when absent) and is overwritten with the server's type
	 * once the product arrives.
	 */
	private int type ; //商品类型，决定评分项的显示
	/**
	 * Names of the five score items, relabelled and hidden per type by initType.
	 */
	private TextView textview1,textview2,textview3,textview4,textview5;
	private TextView textviewf1,textviewf2,textviewf3,textviewf4,textviewf5;
	/**
	 * Label views for the five info rows; xydw is bound to the same view id as textview_jg, so
	 * both write to one view.
	 */
	private TextView zwzl,pzmc,sdbh,pzly,xydw;
	
	/**
	 * Whole info rows 3 to 5, removed with GONE for types 3 and 4.
	 */
	private LinearLayout linear3,linear4,linear5;
	
	private String spmc;//商品名称
	private String zycf;//主要成分
	private String hxs;//化学式
	
	/**
	 * Lets the handler apply initNzcpData and initType only once per activity instance.
	 */
	private boolean isType=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_nzdp_nzdpdetail,R.string.common_tab_nzdp,R.drawable.ic_shop_pressed);
		
		// A missing "id" extra gives 0, which is still sent to the server query.
		nzcpId=getIntent().getIntExtra("id",0);
		optionName=getIntent().getStringExtra("optionName");
		type=getIntent().getIntExtra("type", -1);
		// Published in the static field before any other setup.
		activity=this;
		
		// Views must be bound before initData, because the loading request's reply touches them,
		// and before initType and initListener use them.
		initUI();
		initData();
		
		
		// Applies the layout for the intent's type right away; the handler applies it again with
		// the server's type.
		initType();
		initListener();
	}

	@Override
	public void onResume() { 
		super.onResume();
		// 友盟页面统计
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟页面统计
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onRefresh() {
		
	}
	
	@Override
	public void onClick(View v) {
		// The tag holds the loaded product and is null until the handler succeeds, so clicks
		// before loading do nothing here.
		if(v.getId()==textview_topj.getId()&&textview_topj.getTag()!=null){
			//去评价
			if(PrefUtils.getInstance(uAppContext).isLogin()){
				// The product goes to the next screen through the shared singleton, not through
				// the intent.
				PubUserInfo.getInstance().setData(textview_topj.getTag());
				Intent intent=new Intent();
				intent.setClass(uAppContext, NzpjActivity.class);
				intent.putExtra("nzcpId", nzcpId);
				intent.putExtra("type", type);
				startActivityRightInLeftOut(intent);
			}else{
				Intent intent=new Intent();
				intent.setClass(uAppContext, LoginActivity.class);
				startActivity(intent);
			}
		}else if(v.getId()==R.id.btn_pj){
			PubUserInfo.getInstance().setData(textview_topj.getTag());
			// The review list screen receives the type through its static field rather than an
			// intent extra.
			DpListActivity.type = type;
			Intent intent=new Intent();
			intent.setClass(uAppContext, NzPjListActivity.class);
			intent.putExtra("nzcpId", nzcpId);
			startActivity(intent);
		}else if(v.getId()==btn_tdpj.getId()){
			//团队评价
			layout_tdpj.setVisibility(View.VISIBLE);
			layout_cpxq.setVisibility(View.GONE);
			
			btn_tdpj.setBackgroundResource(R.color.bg_green);
			btn_tdpj.setTextColor(getResources().getColor(R.color.white));
			
			btn_cpxq.setBackgroundResource(R.color.white);
			btn_cpxq.setTextColor(getResources().getColor(R.color.gray));
		}else if(v.getId()==btn_cpxq.getId()){
			//产品详情
			layout_tdpj.setVisibility(View.GONE);
			layout_cpxq.setVisibility(View.VISIBLE);
			
			btn_tdpj.setBackgroundResource(R.color.white);
			btn_tdpj.setTextColor(getResources().getColor(R.color.gray));
			
			btn_cpxq.setBackgroundResource(R.color.bg_green);
			btn_cpxq.setTextColor(getResources().getColor(R.color.white));
		}else if(v.getId()==btn_qgm.getId()&&btn_qgm.getTag()!=null){
			Sp tag=(Sp)btn_qgm.getTag();
			btn_qgm.setTag(tag);
			if(PrefUtils.getInstance(uAppContext).isLogin()){
				// Purchase is allowed only with stock above zero; zero or negative stock shows a
				// toast instead.
				if(tag.getKc()>0){
					//去购买
					Intent intent=new Intent();
					intent.setClass(uAppContext, NzcpDetailActivity.class);
					intent.putExtra("ids", tag.getQyIds());
					intent.putExtra("product_id", tag.getId());
					intent.putExtra("tp_path", tag.getTp1());
					// The display name joins second-level category, product name and the sdbh
					// field with no separator.
					intent.putExtra("name", new StringBuilder(String.valueOf(tag.getFl2name())).append(tag.getMc()).append(tag.getSdbh()).toString());
					intent.putExtra("price", tag.getLsj());
					intent.putExtra("bm", tag.getBm());
					intent.putExtra("kc", tag.getKc());
					startActivityRightInLeftOut(intent);
				}else{
					ToastUtils.show(uAppContext,"库存量是0,不能购买");
				}
			}else{
				Intent intent=new Intent();
				intent.setClass(uAppContext, LoginActivity.class);
				startActivity(intent);
			}
		}
	}

	
	
	/**
	 * type的分类
	 */
	private void initType(){
		// -1 means no type was known, which leaves the layout as designed for type 1.
		if(type!=-1){
			// Only hides or relabels views and never makes them visible again, so a second call
			// can only narrow the layout further.
			if(type==2){
				zwzl.setText("商品名称:");
				pzmc.setText("　　分类:");
				sdbh.setText("主要成分:");
				pzly.setText("　化学式:");
				xydw.setText("　　毒性:");
				
				textview1.setText("药　性");
				textview2.setText("安全性");
				
				// INVISIBLE keeps the space of items 3 to 5, so the first two keep their
				// positions.
				textview3.setVisibility(View.INVISIBLE);
				textview4.setVisibility(View.INVISIBLE);
				textview5.setVisibility(View.INVISIBLE);
				
				textview_score3.setVisibility(View.INVISIBLE);
				textview_score4.setVisibility(View.INVISIBLE);
				textview_score5.setVisibility(View.INVISIBLE);
				
				layout_score3.setVisibility(View.INVISIBLE);
				layout_score4.setVisibility(View.INVISIBLE);
				layout_score5.setVisibility(View.INVISIBLE);
				
				textviewf3.setVisibility(View.INVISIBLE);
				textviewf4.setVisibility(View.INVISIBLE);
				textviewf5.setVisibility(View.INVISIBLE);
				
			}else if(type==3){
				zwzl.setText("商品名称:");
				pzmc.setText("　　分类:");
				sdbh.setText("主要成分:");	
				
				// Type 3 shows three info rows and one score item; rows 4 and 5 are removed
				// entirely.
				linear4.setVisibility(View.GONE);
				linear5.setVisibility(View.GONE);
				
				textview1.setText("肥效");
				
				textview2.setVisibility(View.INVISIBLE);
				textview3.setVisibility(View.INVISIBLE);
				textview4.setVisibility(View.INVISIBLE);
				textview5.setVisibility(View.INVISIBLE);
				
				textview_score2.setVisibility(View.INVISIBLE);
				textview_score3.setVisibility(View.INVISIBLE);
				textview_score4.setVisibility(View.INVISIBLE);
				textview_score5.setVisibility(View.INVISIBLE);
				
				layout_score2.setVisibility(View.INVISIBLE);
				layout_score3.setVisibility(View.INVISIBLE);
				layout_score4.setVisibility(View.INVISIBLE);
				layout_score5.setVisibility(View.INVISIBLE);
				
				textviewf2.setVisibility(View.INVISIBLE);
				textviewf3.setVisibility(View.INVISIBLE);
				textviewf4.setVisibility(View.INVISIBLE);
				textviewf5.setVisibility(View.INVISIBLE);
				
			}else if(type==4){
				zwzl.setText("商品名称:");
				pzmc.setText("　　分类:");
	
				// Type 4 keeps only the name and category rows and one score item.
				linear3.setVisibility(View.GONE);
				linear4.setVisibility(View.GONE);
				linear5.setVisibility(View.GONE);
				
				textview1.setText("口碑");
				
				textview2.setVisibility(View.INVISIBLE);
				textview3.setVisibility(View.INVISIBLE);
				textview4.setVisibility(View.INVISIBLE);
				textview5.setVisibility(View.INVISIBLE);
				
				textview_score2.setVisibility(View.INVISIBLE);
				textview_score3.setVisibility(View.INVISIBLE);
				textview_score4.setVisibility(View.INVISIBLE);
				textview_score5.setVisibility(View.INVISIBLE);
				
				layout_score2.setVisibility(View.INVISIBLE);
				layout_score3.setVisibility(View.INVISIBLE);
				layout_score4.setVisibility(View.INVISIBLE);
				layout_score5.setVisibility(View.INVISIBLE);
				
				textviewf2.setVisibility(View.INVISIBLE);
				textviewf3.setVisibility(View.INVISIBLE);
				textviewf4.setVisibility(View.INVISIBLE);
				textviewf5.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * 页面一些控件的绑定
	 */
	private void initUI(){
		// Button that opens the full review list.
		btn_pj=(LinearLayout)findViewById(R.id.btn_pj);//查看全部评论的按钮
		
		imageview_tp1=(ImageView)findViewById(R.id.imageview_tp1);
		textview_zwzl=(TextView)findViewById(R.id.textview_zwzl);
		textview_pzmc=(TextView)findViewById(R.id.textview_pzmc);
		textview_sdbh=(TextView)findViewById(R.id.textview_sdbh);
		textview_pzly=(TextView)findViewById(R.id.textview_pzly);
		textview_xydw=(TextView)findViewById(R.id.textview_xydw);
		textview_jg=(TextView)findViewById(R.id.textview_xydw1);
		textview_topj=(TextView)findViewById(R.id.textview_topj);
		textview_pjrs=(TextView)findViewById(R.id.textview_pjrs);
		
		btn_tdpj=(TextView)findViewById(R.id.btn_tdpj);
		btn_cpxq=(TextView)findViewById(R.id.btn_cpxq);
		btn_qgm=(TextView)findViewById(R.id.btn_qgm);
		
		layout_tdpj=(LinearLayout)findViewById(R.id.layout_tdpj);
		
		layout_score1=(LinearLayout)findViewById(R.id.layout_score1);
		textview_score1=(TextView)findViewById(R.id.textview_score1);
		
		layout_score2=(LinearLayout)findViewById(R.id.layout_score2);
		textview_score2=(TextView)findViewById(R.id.textview_score2);
		
		layout_score3=(LinearLayout)findViewById(R.id.layout_score3);
		textview_score3=(TextView)findViewById(R.id.textview_score3);
		
		layout_score4=(LinearLayout)findViewById(R.id.layout_score4);
		textview_score4=(TextView)findViewById(R.id.textview_score4);
		
		layout_score5=(LinearLayout)findViewById(R.id.layout_score5);
		textview_score5=(TextView)findViewById(R.id.textview_score5);
		
		textview_avgscore=(TextView)findViewById(R.id.textview_avgscore);
		textview_bjdp=(TextView)findViewById(R.id.textview_bjdp);
		
		layout_cpxq=(FrameLayout)findViewById(R.id.layout_cpxq);
		webview_cpxq=(WebView)findViewById(R.id.webview_cpxq);
		
		textview_pjjl_title=(TextView)findViewById(R.id.textview_pjjl_title);
		btn_pjjl_more=(TextView)findViewById(R.id.btn_pjjl_more);
		
		//评分项名称
		textview1=(TextView)findViewById(R.id.textview1);
		textview2=(TextView)findViewById(R.id.textview2);
		textview3=(TextView)findViewById(R.id.textview3);
		textview4=(TextView)findViewById(R.id.textview4);
		textview5=(TextView)findViewById(R.id.textview5);
		
		textviewf1=(TextView)findViewById(R.id.tx_f1);
		textviewf2=(TextView)findViewById(R.id.tx_f2);
		textviewf3=(TextView)findViewById(R.id.tx_f3);
		textviewf4=(TextView)findViewById(R.id.tx_f4);
		textviewf5=(TextView)findViewById(R.id.tx_f5);
		
		
		zwzl=(TextView)findViewById(R.id.textview_zwzl1);//商品名称
		pzmc=(TextView)findViewById(R.id.textview_pzmc1);
		sdbh=(TextView)findViewById(R.id.textview_sdbh1);
		pzly=(TextView)findViewById(R.id.textview_pzly1);
		xydw=(TextView)findViewById(R.id.textview_xydw1);
		
		linear3=(LinearLayout)findViewById(R.id.linear3);
		linear4=(LinearLayout)findViewById(R.id.linear4);
		linear5=(LinearLayout)findViewById(R.id.linear5);
		
		// Single-column layout with a wide viewport in overview mode scales the HTML description
		// to the screen width.
		WebSettings webSettings = webview_cpxq.getSettings();  
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);  
		webSettings.setUseWideViewPort(true);  
		webSettings.setLoadWithOverviewMode(true);  
		
	}
	
		
	private void initData(){
		// The loading tip stays up until the handler cancels it on any reply.
		TipUtil.loadingTip(this,getString(R.string.loading));
		// The reply is identified by what=1 and targets this activity's handler; the product id
		// comes from the intent.
		Message msg=Message.obtain(handler,1);
		new ProductService().queryNzById(uAppContext, msg, nzcpId);
	
	}
	
	
	/**
	 * Created with the activity on the main thread, so replies update views on that thread.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Cancelled first so the tip goes away on success, on error and on any other arg1
			// value.
			TipUtil.loadingTipCancel();
			
			// arg1 above 0 means success with an Sp in obj; -1 means failure with a message in
			// obj; other values only cancel the tip.
			if(msg.arg1>0){
				Sp obj=(Sp)msg.obj;
				// Storing the product in these tags is what enables the review and purchase
				// buttons.
				textview_topj.setTag(obj);
				
				btn_qgm.setTag(obj);
				// From here type follows the server, which decides the branch below.
				type = obj.getType();
				
				DisplayImageOptions options = ImageLoaderUtil.createImageOptions(R.drawable.icon_img_loading, R.drawable.icon_img_empty, R.drawable.icon_img_empty,0);
				ImageLoaderUtil.displayImage(obj.getTp1(),imageview_tp1,options,uApplication.getuAnimateFirstListener());
				
				// Copied into static mc for sharing and into spmc for initNzcpData.
				mc = obj.getMc();
				spmc=obj.getMc();
				fl=obj.getFl2name();
				textview_zwzl.setText(obj.getFl2name());
				textview_pzmc.setText(obj.getMc());
				textview_sdbh.setText(obj.getSdbh());
				zycf = obj.getSdbh();
				textview_pzly.setText(obj.getKc()+"");
				hxs = obj.getPzly();
				textview_pjrs.setText(obj.getEvaluationCount()+"");
				
				
				//如果是零售商显示---零售价
				 if(PrefUtils.getInstance(uAppContext).getUserType()!= 2){
					 // User type 2 sees the wholesale price; every other user type sees the retail
					 // price.
					 textview_jg.setText("零售价:");
					 textview_xydw.setText(obj.getLsj()+"元");
				 }else{//如果是批发商显示--批发价
					 textview_jg.setText("批发价:");
					 textview_xydw.setText(obj.getPfj()+"元");
				 }
				 // A null list leaves the previous static list in place.
				 if(obj.getListattr()!=null){
					 attrList = obj.getListattr();
				 }
				
				// Type 1 fills all five info rows and score rows 1 to 5; the values are also
				// cached so initNzcpData can redraw them.
				if(type==1){
					textview_zwzl.setText(obj.getFl2name());
					textview_pzmc.setText(obj.getMc());
					textview_sdbh.setText(obj.getSdbh());
					zycf = obj.getSdbh();
					textview_pzly.setText(obj.getPzly());
					hxs = obj.getPzly();
					textview_xydw.setText(obj.getCjxx());
					dx = obj.getCjxx();
					renshu = obj.getEvaluationCount();
					textview_pjrs.setText(obj.getEvaluationCount()+"");
					
					// Each score is shown as text and as stars drawn into its container.
					score1=obj.getScoreone();
					textview_score1.setText(""+obj.getScoreone());
					NzcpScoreUtil.initNzcpScore(uAppContext, layout_score1, obj.getScoreone());
					
					score2=obj.getScoretwo();
					textview_score2.setText(""+obj.getScoretwo());
					NzcpScoreUtil.initNzcpScore(uAppContext, layout_score2, obj.getScoretwo());
					
					score3=obj.getScorethree();
					textview_score3.setText(""+obj.getScorethree());
					NzcpScoreUtil.initNzcpScore(uAppContext, layout_score3, obj.getScorethree());
					
					score4=obj.getScorefour();
					textview_score4.setText(""+obj.getScorefour());
					NzcpScoreUtil.initNzcpScore(uAppContext, layout_score4, obj.getScorefour());
					
					score5=obj.getScorefive();
					textview_score5.setText(""+obj.getScorefive());
					NzcpScoreUtil.initNzcpScore(uAppContext, layout_score5, obj.getScorefive());
				}
				
				else if(type==2 ){
					textview_zwzl.setText(obj.getMc());
					textview_pzmc.setText(obj.getFl2name());
					textview_sdbh.setText(obj.getZycf());
					zycf = obj.getZycf();
					textview_pzly.setText(obj.getHxs());
					hxs = obj.getHxs();
					textview_xydw.setText(obj.getDx());
					dx = obj.getDx();
					renshu = obj.getEvaluationCount();
					textview_pjrs.setText(obj.getEvaluationCount()+"");
					
					// Type 2 fills the two visible score rows with score6 and score7.
					score6=obj.getScore6();
					textview_score1.setText(""+obj.getScore6());
					NzcpScoreUtil.initNzcpScore(uAppContext, layout_score1, obj.getScore6());
					
					score7=obj.getScore7();
					textview_score2.setText(""+obj.getScore7());
					NzcpScoreUtil.initNzcpScore(uAppContext, layout_score2, obj.getScore7());
				}
				
				else if(type==3){
					textview_zwzl.setText(obj.getMc());
					textview_pzmc.setText(obj.getFl2name());
					zycf = obj.getZycf();
					textview_sdbh.setText(obj.getZycf());
					renshu = obj.getEvaluationCount();
					textview_pjrs.setText(obj.getEvaluationCount()+"");
					// Type 3 has a single score item, taken from score8.
					score8=obj.getScore8();
					textview_score1.setText(""+obj.getScore8());
					
					NzcpScoreUtil.initNzcpScore(uAppContext, layout_score1, obj.getScore8());
					
				}
				
				else if(type==4){
					textview_zwzl.setText(obj.getMc());
					textview_pzmc.setText(obj.getFl2name());
					renshu = obj.getEvaluationCount();
					textview_pjrs.setText(obj.getEvaluationCount()+"");
					
					// Type 4 has a single score item, taken from score9.
					score9=obj.getScore9();
					textview_score1.setText(""+obj.getScore9());
					
					NzcpScoreUtil.initNzcpScore(uAppContext, layout_score1, obj.getScore9());
					
				}
				
				// The average score is shown for every type.
				textview_avgscore.setText(""+obj.getAvgscore());
				// A null or blank editor's review falls back to a placeholder string.
				if(obj.getBjdp()!=null && obj.getBjdp().trim().length()>0){
					textview_bjdp.setText(obj.getBjdp());
				}else{
					textview_bjdp.setText(R.string.b_bjdp_null);
				}
				
				// The description is loaded as an HTML string with no base URL, so relative links
				// in it have no base to resolve against.
				webview_cpxq.loadDataWithBaseURL( null, obj.getXxjs(),  "text/html",  "utf-8",  null );
				
				// After loading, the product-detail tab is shown rather than the team-review tab.
				CpxqData();
				// Builds the review records from the list inside the same response.
				initPjjl(obj);
				
				// Type 0 skips the second layout pass, leaving the layout from onCreate.
				if(obj.getType()!=0){
					
					// The flag makes this pass run at most once, and initNzcpData runs before
					// initType so values are written before rows are hidden.
					if(isType){
						isType=false;
						type = obj.getType();
						initNzcpData();
						initType();
					}	
				}
				
				
			}else if(msg.arg1==-1){
				// The failure text travels in obj, so it is shown with toString.
				TipUtil.toastTip(uAppContext, msg.obj.toString());
			}
		};
	};
	
	
	/**
	 * 显示产品详情
	 */
	private void CpxqData(){
		// Same view state as tapping the product-detail tab.
		layout_tdpj.setVisibility(View.GONE);
		layout_cpxq.setVisibility(View.VISIBLE);
		
		btn_tdpj.setBackgroundResource(R.color.white);
		btn_tdpj.setTextColor(getResources().getColor(R.color.gray));
		
		btn_cpxq.setBackgroundResource(R.color.bg_green);
		btn_cpxq.setTextColor(getResources().getColor(R.color.white));
	}
	

	/**
	 * 评价记录
	 */
	private void initPjjl(Sp entity){
		
		// Records come with the product response; no separate request is made.
		List<Pjxt> listpjxt = entity.getListpjxt();
		
		// A null or empty list shows the no-records title and hides the "more" button.
		if(listpjxt!=null && listpjxt.size()>0){
			textview_pjjl_title.setText("评价记录");
			btn_pjjl_more.setVisibility(View.VISIBLE);
			
			// New item views are appended to whatever this container already holds.
			LinearLayout layout_pjjl=(LinearLayout)findViewById(R.id.layout_pjjl);
			
			// One listener serves both the "more" button and every record's detail link, told
			// apart by view id; detail links carry their record in the tag.
			View.OnClickListener listener=new OnClickListener() {
				@Override
				public void onClick(View v) {
					//更多
					if(v.getId() == btn_pjjl_more.getId()){
						PubUserInfo.getInstance().setData(entity);
						Intent intent=new Intent();
						intent.setClass(uAppContext, DpListActivity.class);
						//传递type的值
						intent.putExtra("type", type);
						startActivityRightInLeftOut(intent);
						
					}else{
						//详情
						PubUserInfo.getInstance().setData(entity);
						Intent intent=new Intent();
						intent.setClass(uAppContext, Nzpj2Activity.class);
						// The record id is read from the tag set on each detail link below.
						intent.putExtra("pjId", ((Pjxt)v.getTag()).getId());
						intent.putExtra("type", type);
						startActivityRightInLeftOut(intent);
					}
					
				}
			};
			
			btn_pjjl_more.setOnClickListener(listener);
			// 10 dp converted to pixels once and used as the bottom padding of every record.
			int padding_bottom=DimensionUtil.dip2px(uAppContext, 10);
			for(Pjxt item:listpjxt){
				// Inflated without a parent and added to the container at the end of the loop.
				View convertView=getLayoutInflater().inflate(R.layout.listitem_nzdp_dp, null);
				
				convertView.setPadding(0, 0, 0, padding_bottom);
				
				ImageView imageview_headimage=(ImageView)convertView.findViewById(R.id.imageview_headimage);//头像
				TextView textview_username=(TextView)convertView.findViewById(R.id.textview_username);//用户名
				TextView textview_twsj=(TextView)convertView.findViewById(R.id.textview_time);//评价时间
				TextView textview_location=(TextView)convertView.findViewById(R.id.textview_location);//评价的地址
				TextView textview_twnr=(TextView)convertView.findViewById(R.id.textview_content);//评价内容
				LinearLayout layout_score=(LinearLayout)convertView.findViewById(R.id.layout_score);//分数布局
				TextView textview_score=(TextView)convertView.findViewById(R.id.textview_score);//分数
								
				TextView textview_todetail=(TextView)convertView.findViewById(R.id.textview_todetail);
				
				TextView btn_fx=(TextView)convertView.findViewById(R.id.btn_fx);//分享
				
				//加载头像 默认头像
				ImageLoaderUtil.setUserImage(item.getHeadImageUrl(), imageview_headimage, uApplication.getuAnimateFirstListener());
				
				// A null name shows "匿名用户"; 11 or more characters have characters 3 to 7 masked;
				// shorter names show unchanged.
				if(item.getXm()==null){
					textview_username.setText("匿名用户");
				}else if(item.getXm().length()>=11){//手机号中间几位变成*
					// Example: "12345678901" gives substring "45678", so the name shows as
					// "123*****901"; replace swaps every occurrence of that substring.
					String stxt = item.getXm().toString();
					String subString = stxt.substring(3,8);
					textview_username.setText(item.getXm().replace(subString, "*****"));
					username= item.getXm().replace(subString, "*****");
				}else {
					textview_username.setText(item.getXm());
				}
		
				textview_twsj.setText(item.getPjsj());
				textview_location.setText(item.getProvinceName()+" "+item.getCityName()+" "+item.getDistrictName());
				// Long review text is cut to four lines ending in an ellipsis.
				textview_twnr.setMaxLines(4);
				textview_twnr.setEllipsize(TextUtils.TruncateAt.END);
				textview_twnr.setText(item.getPjnr());
				
				// Each record's own score is drawn as stars and shown as a number.
				NzcpScoreUtil.initNzcpScore(uAppContext, layout_score, item.getPjdf());//调用星星
				textview_score.setText(item.getPjdf()+"");
				
				// The tag must be set for the shared listener to find the record.
				textview_todetail.setOnClickListener(listener);
				textview_todetail.setTag(item);
				
				btn_fx.setTag(item);
				// Each share button reads its record from its own tag when clicked.
				btn_fx.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Pjxt item=(Pjxt)v.getTag();
						content=item.getPjnr();
						df=item.getPjdf();
						String username;
						// Here the masking threshold is 8 characters, not 11: a 10-character name
						// "abcdefghij" is shared as "abc*****ij" though the list shows it
						// unmasked.
						if(item.getXm()==null){
							username="匿名用户";
						}else if(item.getXm().length()<8){
							username=item.getXm();
						}else{
							String stxt = item.getXm().toString();
							String subString = stxt.substring(3,8);
							username= item.getXm().replace(subString, "*****");
						}
						// Shares the masked name, the product name from static mc and the review
						// text.
						ShareUtil.ShareSDK_Dp((Context) uAppContext, username, mc, content);
					}
				});
				
				layout_pjjl.addView(convertView);
			}
		}else{
			// Shown when the product has no review records.
			textview_pjjl_title.setText("暂无评价记录");
			btn_pjjl_more.setVisibility(View.GONE);
		}
	
	}
	
	private LinearLayout btn_pj;
	/**
	 * Registered after initData; until the handler tags the product, the review and purchase
	 * clicks fall through without action.
	 */
	private void initListener(){
		textview_topj.setOnClickListener(this);
		btn_tdpj.setOnClickListener(this);
		btn_cpxq.setOnClickListener(this);
		btn_qgm.setOnClickListener(this);
		btn_pj.setOnClickListener(this);
	}
	
	/**
	 * Per-type scores cached by the handler: 1 to 5 for type 1, 6 and 7 for type 2, 8 for type 3
	 * and 9 for type 4.
	 */
	private float score1,score2,score3,score4,score5,score6,score7,score8,score9;
	
	/**
	 * 把各个分类的的评分对应的进行显示
	 */
	private void initNzcpData(){
		// Redraws from the cached fields, not from the product, so it only shows data once the
		// handler has filled them.
		if(type==1){
			textview_zwzl.setText(fl);
			textview_pzmc.setText(spmc);
			textview_sdbh.setText(zycf);
			textview_pzly.setText(hxs);
			textview_xydw.setText(dx);
			textview_pjrs.setText(""+renshu);
			
			textview_score1.setText(""+score1);
			NzcpScoreUtil.initNzcpScore(uAppContext, layout_score1, score1);
			
			textview_score2.setText(""+score2);
			NzcpScoreUtil.initNzcpScore(uAppContext, layout_score2, score2);
			
			textview_score3.setText(""+score3);
			NzcpScoreUtil.initNzcpScore(uAppContext, layout_score3, score3);
			
			textview_score4.setText(""+score4);
			NzcpScoreUtil.initNzcpScore(uAppContext, layout_score4, score4);
			
			textview_score5.setText(""+score5);
			NzcpScoreUtil.initNzcpScore(uAppContext, layout_score5, score5);
		}else if(type==2){
			// Types 2 to 4 put the product name first and the category second, the reverse of type
			// 1.
			textview_zwzl.setText(spmc);
			textview_pzmc.setText(fl);
			textview_sdbh.setText(zycf);
			textview_pzly.setText(hxs);
			textview_xydw.setText(dx);
			textview_pjrs.setText(""+renshu);
			
			textview_score1.setText(""+score6);
			NzcpScoreUtil.initNzcpScore(uAppContext, layout_score1, score6);
			
			textview_score2.setText(""+score7);
			NzcpScoreUtil.initNzcpScore(uAppContext, layout_score2, score7);
		}else if(type==3){
			textview_zwzl.setText(spmc);
			textview_pzmc.setText(fl);
			textview_sdbh.setText(zycf);
			textview_pjrs.setText(""+renshu);
			textview_score1.setText(""+score8);
			NzcpScoreUtil.initNzcpScore(uAppContext, layout_score1, score8);
		}else if(type==4){ 
			textview_zwzl.setText(spmc);
			textview_pzmc.setText(fl);
			textview_pjrs.setText(""+renshu);
			textview_score1.setText(""+score9);
			NzcpScoreUtil.initNzcpScore(uAppContext, layout_score1, score9);
		}
		
	}

	
}
