/*
 * Runs a search screen for one of three content sections, chosen by the "typeId" intent extra (1,
 * 2 or 3), which sets the header icon and title and picks the history key, service call, adapter
 * and handler. Typing filters a per-section search history that SharedPreferences keeps as one
 * comma-joined string. Tapping the search icon saves the term, reloads the history and swaps the
 * history list for the paged results list. Each results handler appends pages of 10 and advances
 * the shared page counter, and pull-to-refresh resets the counter to 1. Tapping the input field
 * clears any loaded results and shows the history again.
 */
package com.sf.shop.nzdp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.shop.R;
import com.sf.shop.activity.more.WzInfoActivity;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.entity.Question;
import com.sf.shop.entity.SAutoData;
import com.sf.shop.entity.Sp;
import com.sf.shop.entity.Wz;
import com.sf.shop.gd.adapter.ItemAdapter;
import com.sf.shop.hdjl.adapter.QuestionAdapter;
import com.sf.shop.hdjl.ui.QuestionDetailActivity;
import com.sf.shop.hdjl.webservice.HdjlService;
import com.sf.shop.nzdp.adapter.NzAdapter;
import com.sf.shop.utility.DimensionUtil;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.ProductService;
import com.sf.shop.widget.PullListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 
 * 
* <p>Title: SsActivity</p> 
* <p>Description:搜索 </p> 
*/
public class SsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Preference keys under SEARCH_HISTORY for the history of typeId 1, 2 and 3. Each value holds
	 * the terms, newest first, each followed by a comma, e.g. "b,a,".
	 */
	public static final String Key1="history_hdjl";
	public static final String Key2="history_nzdp";
	public static final String Key3="history_gd";
	private TextView textview,btn_qc;
	private EditText ed_srnr;

	private ImageView imageview;
	/**
	 * The next page to request. Pull-to-refresh sets it back to 1, and the result handlers
	 * increment it after each non-empty page. All three sections share it, since a screen shows
	 * only one section.
	 */
	private int page = 1;//页数
	private QuestionAdapter mAdapter;
	private NzAdapter mAdapter2;
	private ItemAdapter mAdapter3;
	private PullListView mListView;
	/**
	 * Read from the intent extra with a default of 0, here in initData and again in
	 * SautoAdapter.initSearchHistory.
	 */
	private int typeId;// 1代表互动交流 2代表农展内容 3代表观点
	public static final String SEARCH_HISTORY = "search_history";// 历史纪录
	private ImageView searchbtn;//搜索框中的button
	private LinearLayout linearlayout_srnr;
	/**
	 * This list shows history suggestions, while mListView shows search results; onClick and the
	 * *_Djh methods switch which of the two is visible.
	 */
	private ListView listview;
	private SautoAdapter mSearchAutoAdapter;
	List<String> list;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ssk);
		initLayout();
		initData();
		initListener();
	}
	@Override  
	public void onResume() {  
		super.onResume();  
		MobclickAgent.onPageStart(this.getClass().getName()); 
		MobclickAgent.onResume(this);  
	}  
	public void onPause() {  
		super.onPause();  
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);  
	}  
	
	private void initLayout() {
		imageview = (ImageView) findViewById(R.id.imageview_icon);
		textview = (TextView) findViewById(R.id.textview_mz);
		btn_qc = (TextView) findViewById(R.id.textview_qclsjl);
		ed_srnr = (EditText) findViewById(R.id.ed_srnr);
		searchbtn = (ImageView) findViewById(R.id.imageview_search);
		mListView = (PullListView) findViewById(R.id.group_pulllistview);
		listview =(ListView) findViewById(R.id.listview);
		// The adapter loads the stored history in its constructor and keeps at most 5 matches when
		// filtering. The activity becomes the click listener for each row's add button.
		mSearchAutoAdapter = new SautoAdapter(this, 5, this);
		listview.setAdapter(mSearchAutoAdapter);
		// The constructor has already read the history, so the clear-history button starts hidden
		// when there is none.
		if (mSearchAutoAdapter.isEmpty()) {
			btn_qc.setVisibility(View.GONE);
		}
	}

	private void initData() {
		// 页面跳转不同带的图标也应该不同，2代表农展内容 1代表互动交流
		 typeId = this.getIntent().getIntExtra("typeId", 0);
		if (typeId == 1) {
			imageview.setBackgroundResource(R.drawable.ic_hdjl_green);
			textview.setText("互动交流");

		} else if (typeId == 2) {
			imageview.setBackgroundResource(R.drawable.ic_shop_pressed);
			textview.setText("示例商店");

		}
		else if(typeId == 3)
		{
			imageview.setBackgroundResource(R.drawable.ic_gd_green);//ic_gd_green观点
			textview.setText("观点");

		}

	}

	private void initListener() {
		ed_srnr.setOnClickListener(this);
		btn_qc.setOnClickListener(this);
		searchbtn.setOnClickListener(this);
		ed_srnr.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Runs on every edit. String.equals against the Editable is false, so the clear
				// button is hidden on any change and shown again only once the field is empty.
				mSearchAutoAdapter.performFiltering(s);
				if (!ed_srnr.getText().toString().equals(s)) {
					btn_qc.setVisibility(View.GONE);
				}
				if(ed_srnr.getText().toString() == null || ed_srnr.getText().toString().length() == 0)
				{
					btn_qc.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The chosen suggestion is copied into the field, which also refilters through the
				// watcher. Then the same search path as tapping the icon runs.
				SAutoData data = (SAutoData) mSearchAutoAdapter.getItem(position);
				ed_srnr.setText(data.getContent());
				SsActivity.this.searchbtn.performClick();
			}
			
		});
	}
	
	/**
	 * Left empty; the results list refreshes through the listeners set in the JzData methods.
	 */
	@Override
	public void onRefresh() {
	}

    /**
     * 可见性（listview、清除搜索历史记录）
     */
    private void Visible()
    {
    	if (!mSearchAutoAdapter.isEmpty()&&(ed_srnr.getText().toString() == null && ed_srnr.getText().length() == 0)) {
            btn_qc.setVisibility(View.VISIBLE);

        } else if (mSearchAutoAdapter.isEmpty()) {
            btn_qc.setVisibility(View.GONE);
        }
    }
/**
 * 点击实现跳转后的listview上次的内容不点击去出listview为搜索框点击搜索的刷新
 */
	@Override
	public void onClick(View v) {

		// The history is saved before initSearchHistory reloads it, so the new term is at the top
		// when history is shown next. The JzData call then installs a fresh adapter for the new
		// keyword.
		if (v.getId() == R.id.imageview_search) {
			if (ed_srnr.getText().toString() == null
					|| ed_srnr.getText().toString().length() == 0) {
				TipUtil.toastTip(uAppContext, "请输入搜索内容");									
				
			} else {
					saveSearchHistory();
				mSearchAutoAdapter.initSearchHistory(); 
					if (typeId == 1) {
						JzDataHdjl();
					} else if (typeId == 2) {
						JzDataNzdp();
					} else if(typeId == 3){
						JzDataGd();
					}
					listview.setVisibility(View.GONE);
					btn_qc.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
			}
		}
		// Only the history of the current typeId is wiped.
		if (v.getId() == R.id.textview_qclsjl) {
			cleanHistory(btn_qc);
		}
		//点击搜索关键词输入框的监听事件
		if (v.getId() == R.id.ed_srnr) {
			// Each section clears its own results adapter, if a search has run, and brings back
			// the history list.
			if (typeId == 1) {
				Hdjl_Djh();
			} else if (typeId == 2) {
				Nzdp_Djh();
			} else if(typeId == 3){
				Gd_Djh();
			}
			
		}
	}
	/*
	* 点击搜索后点击输入框出现listview实现
	* 
	 */
	public void Hdjl_Djh(){
		// mAdapter is non-null only after a search, so a first tap just shows and reloads the
		// history. A later tap empties the old results and hides the results list.
		if (mAdapter != null) {
			mAdapter.clear();
			mAdapter.notifyDataSetChanged();
			mListView.setVisibility(View.GONE);
		} else if (mAdapter == null) {
			listview.setVisibility(View.VISIBLE);
			if (mSearchAutoAdapter.isEmpty()) {
				btn_qc.setVisibility(View.GONE);
			} else {
				btn_qc.setVisibility(View.VISIBLE);
			}
			mSearchAutoAdapter.initSearchHistory();
		}
		// This last check overrides the visibility set above: the history list and clear button
		// show only when there is stored history.
		if(mSearchAutoAdapter.isEmpty()){
			listview.setVisibility(View.GONE);
			btn_qc.setVisibility(View.GONE);
		}
		else{
		listview.setVisibility(View.VISIBLE);
		btn_qc.setVisibility(View.VISIBLE);}
	}
	/**
	 * Same flow as Hdjl_Djh, for section 2 and mAdapter2.
	 */
	public void Nzdp_Djh(){
		if (mAdapter2 != null) {
			mAdapter2.clear();
			mAdapter2.notifyDataSetChanged();
			mListView.setVisibility(View.GONE);
		} else if (mAdapter2 == null) {
			listview.setVisibility(View.VISIBLE);
		
			if (mSearchAutoAdapter.isEmpty()) {
				btn_qc.setVisibility(View.GONE);
			} else {
				btn_qc.setVisibility(View.VISIBLE);
			}
			mSearchAutoAdapter.initSearchHistory();
		}
		if(mSearchAutoAdapter.isEmpty()){
			listview.setVisibility(View.GONE);
			btn_qc.setVisibility(View.GONE);
		}
		else{
		listview.setVisibility(View.VISIBLE);
		btn_qc.setVisibility(View.VISIBLE);}
	}
	/**
	 * Same flow as Hdjl_Djh, for section 3 and mAdapter3.
	 */
	public void Gd_Djh(){
		if (mAdapter3 != null) {
			mAdapter3.clear();
			mAdapter3.notifyDataSetChanged();
			mListView.setVisibility(View.GONE);
		} else if (mAdapter3 == null) {
			listview.setVisibility(View.VISIBLE);
		
			if (mSearchAutoAdapter.isEmpty()) {
				btn_qc.setVisibility(View.GONE);
			} else {
				btn_qc.setVisibility(View.VISIBLE);
			}
			mSearchAutoAdapter.initSearchHistory();
		}
		if(mSearchAutoAdapter.isEmpty()){
			listview.setVisibility(View.GONE);
			btn_qc.setVisibility(View.GONE);
		}
		else{
		listview.setVisibility(View.VISIBLE);
		btn_qc.setVisibility(View.VISIBLE);}
	}
	/**
	 * 获取观点数据
	 */
	private void getDataGdList() {
		String  keyword = ed_srnr.getText().toString();
		// The page size of 10 matches the handler's test that a page of fewer than 10 items is the
		// last one. mHandler ignores msg.what, so the default message code is fine.
		new ProductService().queryGdGjcList(uAppContext, Message.obtain(mHandler), keyword, page, 10);
	}
	/**
	 * 显示观点列表信息
	 */
	private void JzDataGd() {
		// Only this section sets a 10dp gap between result rows.
		mListView.setDividerHeight(DimensionUtil.dip2px(uAppContext, 10.0F));//设置空白间隙
		// A new adapter on every search drops the previous keyword's results. Once non-null, it
		// also tells Gd_Djh that a search has run.
		mAdapter3 = new ItemAdapter(uAppContext);
		mListView.setAdapter(mAdapter3);
		mListView.setOnGetMoreListener(new PullListView.OnGetMoreListener() {
			@Override
			public void onGetMore() {
				 getDataGdList();
			}

		});
		mListView.setOnRefreshListener(new PullListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				getDataGdList();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = new Intent(uAppContext,WzInfoActivity.class);
				// Rows in this section are Wz items; the detail screen gets their id, title and an
				// activityType of 9.
				intent.putExtra("id", ((Wz) parent.getAdapter().getItem(position)).getId());
				intent.putExtra("name",((Wz) parent.getAdapter().getItem(position)).getBt());
				intent.putExtra("activityType", 9);
				startActivity(intent);
			}
		});
		// Runs after the adapter and listeners are set, so the list's refresh finds them in place
		// for the new keyword.
		mListView.performRefresh();
		mListView.setFocusable(false);
	}

	//获取农展综合list数据
	private void getNzcpData() {
		String  keyword = ed_srnr.getText().toString();
		// Tagged with what = 1, which nzdphandler requires before it handles the reply.
		new ProductService().queryNzcpGjcList(uAppContext, Message.obtain(nzdphandler,1),keyword, page,
				10);
	}

	/**
	 * 显示数据列表信息
	 */
	private void JzDataNzdp() {
		mAdapter2 = new NzAdapter(this, this,uApplication.getuAnimateFirstListener());
		mListView.setAdapter(mAdapter2);
		mListView.setOnGetMoreListener(new PullListView.OnGetMoreListener() {
			@Override
			public void onGetMore() {
				getNzcpData();
			}
		});
		mListView.setOnRefreshListener(new PullListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				getNzcpData();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = new Intent();
				intent.setClass(uAppContext, NzdpDetailActivity.class);
				intent.putExtra("id",((Sp) parent.getItemAtPosition(position)).getId());
				startActivity(intent);
			}
		});
		mListView.performRefresh();
		mListView.setFocusable(false);
	}

	/**
	 * A positive arg1 means obj is the page of Sp items; otherwise obj carries a message shown as
	 * a toast. Page 1 clears the adapter first, so a refresh replaces the list instead of
	 * appending. Example with 23 results: pages of 10, 10 and 3 arrive; the 3 is under 10, so
	 * setNoMore is called and page ends at 4.
	 */
	Handler nzdphandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (msg.arg1 > 0) {
					@SuppressWarnings("unchecked")
					List<Sp> list = (List<Sp>) msg.obj;
					if (page == 1) {
						mAdapter2.clear();
					}
					if (list != null && list.size() > 0) {
						mAdapter2.addAll(list);
						page++;
						if (list.size() < 10) {
							mListView.setNoMore();
						}
					} else {
						mListView.setNoMore();
					}
				} else {
					mListView.setNoMore();
					TipUtil.toastTip(uAppContext, msg.obj.toString());
				
				}

				// Both completion calls run whichever action started the load, so neither the
				// refresh nor the load-more indicator stays pending.
				mListView.refreshComplete();// 刷新完成
				mListView.getMoreComplete();// 加载更多完成
			}
		}
	};

	/**
	 * Handles section 3 replies the same way as nzdphandler, for Wz items, without checking
	 * msg.what.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 > 0) {
				@SuppressWarnings("unchecked")
				List<Wz> list = (List<Wz>) msg.obj;
				if (page == 1) {
					mAdapter3.clear();
				}
				if (list != null && list.size() > 0) {
					mAdapter3.addAll(list);
					page++;
					if (list.size() < 10) {
						mListView.setNoMore();
					}
				} else {
					mListView.setNoMore();
				}
			} else {
				mListView.setNoMore();
				TipUtil.toastTip(uAppContext, msg.obj.toString());
			    
			}

			mListView.refreshComplete();// 刷新完成
			mListView.getMoreComplete();// 加载更多完成
		}
	};

	private void getDataList() {
		String  keyword = ed_srnr.getText().toString();
		// The reply is tagged with what = 1, though handler does not check it.
		new HdjlService().queryHdjlGjcList(uAppContext, Message.obtain(handler, 1),
				keyword, page, 10);	
	}

	/**
	 * 显示数据列表信息
	 */
	public void JzDataHdjl() {
		// Section 1 counterpart of JzDataGd, without the divider change. mAdapter also serves as
		// Hdjl_Djh's sign that a search has run.
		mAdapter = new QuestionAdapter(this, this,
				uApplication.getuAnimateFirstListener());
		mListView.setAdapter(mAdapter);
		mListView.setOnGetMoreListener(new PullListView.OnGetMoreListener() {
			@Override
			public void onGetMore() {
			    getDataList();		
			  
			}
		});
		mListView.setOnRefreshListener(new PullListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				getDataList();	
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(uAppContext, QuestionDetailActivity.class);
				// The id, content, user id and user name all come from the same Question row.
				intent.putExtra("id",
						((Question) parent.getItemAtPosition(position))
								.getId());
				intent.putExtra("name",
						((Question) parent.getItemAtPosition(position))
								.getNr());
				intent.putExtra("userid",
						((Question) parent.getItemAtPosition(position))
								.getUserId());
				intent.putExtra("username",
						((Question) parent.getItemAtPosition(position))
								.getUsername());
				startActivity(intent);
			}
		});
		
		mListView.performRefresh();
		mListView.setFocusable(false);
	}

	/**
	 * Handles section 1 replies the same way as nzdphandler, for Question items.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 > 0) {
				@SuppressWarnings("unchecked")
				List<Question> list = (List<Question>) msg.obj;
				if (page == 1) {
					mAdapter.clear();
				}
				if (list != null && list.size() > 0) {

					mAdapter.addAll(list);
					page++;
					if (list.size() < 10) {
						mListView.setNoMore();
					}
				} else {
					mListView.setNoMore();
				}
			} else {
				mListView.setNoMore();
				TipUtil.toastTip(uAppContext, msg.obj.toString());
		
			}
			mListView.refreshComplete();// 刷新完成
			mListView.getMoreComplete();// 加载更多完成
		}
	};


	/**
	 * Moves the term to the front of the stored list without duplicates. Example: stored "b,a,"
	 * and term "a": split gives [b, a], since split drops trailing empty strings. "a" is removed,
	 * then put back at index 0, and "a,b," is written. The list has no size cap.
	 */
	private void saveSearchHistory() {
		String text = ed_srnr.getText().toString().trim();
		if (text.length() >= 1) {
			SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY, 0);
			String longhistory = null;
			if (typeId == 1) {
				longhistory = sp.getString(Key1, "");
			}
			else if(typeId == 2) {
				longhistory = sp.getString(Key2, "");;
			}else if(typeId == 3) {
				longhistory =  sp.getString(Key3, "");
			}
			// An empty stored string splits to [""], which becomes a trailing empty entry after
			// the new term. Its extra comma is dropped again when the value is split on the next
			// read.
			String[] tmpHistory = longhistory.split(",");
			ArrayList<String> history = new ArrayList<String>(
					Arrays.asList(tmpHistory));
			if (history.size() > 0) {
				int i = 0;
				for (; i < history.size(); i++) {
					if (text.equals(history.get(i))) {
						history.remove(i);
						break;
					}
				}
				history.add(0, text);
			}
			if (history.size() > 0) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < history.size(); i++) {
					sb.append(history.get(i) + ",");
				}		
				if(typeId==1){
					sp.edit().putString(Key1, sb.toString()).commit();
				}else if(typeId==2){
					sp.edit().putString(Key2, sb.toString()).commit();
				}else if(typeId==3)
				{
					sp.edit().putString(Key3, sb.toString()).commit();
				}
			} else {		
				if(typeId==1){
					sp.edit().putString(Key1, text + ","	).commit();
				}else if(typeId==2){
					sp.edit().putString(Key2,text + ","	).commit();
				}else if(typeId==3)
				{
					sp.edit().putString(Key3,text + ","	).commit();
				}
			}
		}
	}

	/**
	 * Writes an empty string under the current section's key. initLayout then re-finds the views
	 * and builds a new SautoAdapter, which rereads the now-empty history into the suggestion list.
	 */
	public void cleanHistory(View v) {
		SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY, 0);
		if(typeId==1){
			sp.edit().putString(Key1, "").commit();
		}else if(typeId==2){
			sp.edit().putString(Key2, "").commit();
		}else if(typeId==3){
			sp.edit().putString(Key3, "").commit();
		}
		
	
		if (mSearchAutoAdapter != null) {
			Toast.makeText(this, "清除成功", Toast.LENGTH_SHORT).show();
		}
		initLayout();
		btn_qc.setVisibility(View.GONE);

	}

	/**
	 * Backs the suggestion list. mOriginalValues holds the full stored history, and mObjects is
	 * what the list shows: either all of it or the filtered matches. As an inner class, it reads
	 * and sets the activity's typeId, listview and mListView.
	 */
	class SautoAdapter extends BaseAdapter {
		/**
		 * Only the empty-prefix branch of performFiltering locks on this.
		 */
		private final Object mLock = new Object();
		private ArrayList<SAutoData> mOriginalValues;
		private List<SAutoData> mObjects;// 存放搜索过滤之后的信息
		private int mMaxMatch = 5; // 最大匹配个数
		private Context mContext;
		private View.OnClickListener mOnClickListener;

		public SautoAdapter(Context context, int maxMatch,
				View.OnClickListener onClickListener) {
			mContext = context;
			mMaxMatch = maxMatch;
			mOnClickListener = onClickListener;
			initSearchHistory();
			mObjects = mOriginalValues;
		}

		@Override
		public int getCount() {
			Log.i("search", "getCount");
			return mObjects == null ? 0 : mObjects.size();
		}

		@Override
		public Object getItem(int position) {
			return mObjects == null ? 0 : mObjects.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; nothing here reads row ids.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AutoHolder holder = null;
			// Rows are recycled: a new row is inflated only when convertView is null, and
			// otherwise the holder stored in its tag is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_listview_item, parent, false);
				holder = new AutoHolder();
				holder.content = (TextView) convertView
						.findViewById(R.id.auto_content);
				holder.addButton = (TextView) convertView
						.findViewById(R.id.auto_add);
				convertView.setTag(holder);
			} else {
				holder = (AutoHolder) convertView.getTag();
			}
			SAutoData data = mObjects.get(position);
			holder.content.setText(data.getContent());
			// The add button carries its SAutoData as a tag, so the shared click listener can tell
			// which row was tapped.
			holder.addButton.setTag(data);
			holder.addButton.setOnClickListener(mOnClickListener);
			return convertView;
		}

		private class AutoHolder {
			TextView content;
			TextView autoImage;
			TextView addButton;
		}


		// 初始化搜索历史纪录
		public void initSearchHistory() {
			// Also resets the activity's typeId from the intent, so the key chosen below always
			// matches the launching section.
			SharedPreferences sp = mContext.getSharedPreferences(SEARCH_HISTORY, 0);
			Intent intent = getIntent();
			 typeId = intent.getIntExtra("typeId", 0);
			 String longhistory = null;
			 
			if (typeId == 1) {
				longhistory = sp.getString(Key1, "");
			
			}
			else if(typeId == 2) {
				longhistory = sp.getString(Key2, "");;
			}else if(typeId == 3) {
				longhistory =  sp.getString(Key3, "");
			}
			
			String[] hisArrays = longhistory.split(",");
			mOriginalValues = new ArrayList<SAutoData>();
			// An empty stored value splits to a single blank element, so this test keeps an empty
			// history at zero rows instead of one blank row. For example, "a,b," gives the two
			// rows a and b.
			if (hisArrays != null && hisArrays.length != 0
					&& (hisArrays.length != 1 || hisArrays[0].trim().length() != 0)) {
				for (int i = 0; i < hisArrays.length; i++) {
					mOriginalValues.add(new SAutoData()
							.setContent(hisArrays[i]));
				}
			}
			mObjects = mOriginalValues;
			// Resetting mObjects here ends any earlier filtering, so the full history is shown.
			notifyDataSetChanged();
		}

		// 弹出提示匹配菜单内容
		public void performFiltering(CharSequence prefix) {
			// An empty prefix restores the full history and swaps the results list back out for
			// the history list.
			if (prefix == null || prefix.length() == 0) {
				synchronized (mLock) {
					mObjects = mOriginalValues;
					listview.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);

				}
			} else {
				// Matching ignores case. An entry matches if it starts with the prefix or if any
				// space-separated word in it does. Example: "Red Apple" with "re" is added
				// lowercased as "red apple", while with "ap" it matches by word and keeps its
				// original case.
				String prefixString = prefix.toString().toLowerCase();
				final int count = mOriginalValues.size();
				final ArrayList<SAutoData> newValues = new ArrayList<SAutoData>(
						count);
				for (int i = 0; i < count; i++) {
					final String value = mOriginalValues.get(i).getContent();
					final String valueText = value.toLowerCase();
					// 如果需要包含子字符串则用contains
					if (valueText.contains(prefixString)) {
					}
					if (valueText.startsWith(prefixString)) {
						newValues.add(new SAutoData().setContent(valueText));
					} else {
						final String[] words = valueText.split(" ");
						final int wordCount = words.length;
						for (int k = 0; k < wordCount; k++) {
							if (words[k].startsWith(prefixString)) {
								newValues.add(new SAutoData().setContent(value));
								break;
							}
						}
					}
					
					
					if (mMaxMatch > 0) {
						// With mMaxMatch at 5, the scan stops once 5 entries have matched, since 5
						// > 4.
						if (newValues.size() > (mMaxMatch - 1)) {
							break;
						}
					}
				}
				mObjects =  newValues;
			}
			notifyDataSetChanged();
		}

	
	}

}
