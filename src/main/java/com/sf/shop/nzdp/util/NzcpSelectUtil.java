/*
 * Drives three cascading drop-down selectors placed inside a given container. Tapping a selector
 * opens one shared PopupWindow list, filled from that level's option list. Choosing an item
 * updates the label and loads the next level through WsTool. createSelect must run first: it
 * inflates the selector bar and starts loading level one with pid 0. Picking level one clears
 * levels two and three and loads level two from the chosen id, and picking level two clears and
 * reloads level three. Picking level three opens NzdpDetailActivity with the chosen id. A Handler
 * restores each level's label when a message with what 1, 2 or 3 arrives, and each load hands
 * WsTool the message for its own level.
 */
package com.sf.shop.nzdp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.trinea.android.common.util.PackageUtils;

import com.sf.shop.R;
import com.sf.shop.common.bean.SelectOption;
import com.sf.shop.entity.WebServiceSet;
import com.sf.shop.nzdp.ui.NzdpDetailActivity;
import com.sf.shop.utility.DimensionUtil;
import com.sf.shop.utility.WsTool;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;

public class NzcpSelectUtil {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Options for each level, filled by the web service callbacks and copied into the shared
     * adapter each time that level's popup opens.
     */
    private List<SelectOption> dataList1 = new ArrayList<SelectOption>();
    private List<SelectOption> dataList2 = new ArrayList<SelectOption>();
    private List<SelectOption> dataList3 = new ArrayList<SelectOption>();

    /**
     * Current choice at each level, reset to null whenever a level above it changes.
     */
    private SelectOption select1;
    private SelectOption select2;
    private SelectOption select3;

    private View layout_select1;
    private View layout_select2;
    private View layout_select3;
    private TextView textview_select1;
    private TextView textview_select2;
    private TextView textview_select3;
    private ProgressBar progressbar_select1;
    private ProgressBar progressbar_select2;
    private ProgressBar progressbar_select3;

    private ViewGroup rootView;
    private View shadowView;
    private Resources res;

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that builds this
     * object. Construction therefore has to happen on a thread with a looper, such as the UI
     * thread. Each message swaps its level's progress bar back to the label.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                progressbar_select1.setVisibility(View.GONE);
                textview_select1.setVisibility(View.VISIBLE);
            } else if (msg.what == 2) {
                progressbar_select2.setVisibility(View.GONE);
                textview_select2.setVisibility(View.VISIBLE);
            } else if (msg.what == 3) {
                progressbar_select3.setVisibility(View.GONE);
                textview_select3.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Leaves myItemClickListener null, so choices at levels one and two are not reported to any
     * caller.
     */
    public NzcpSelectUtil(Activity activity, ViewGroup selectRoot,
            View shadow) {
        super();
        this.activity = activity;
        this.rootView = selectRoot;
        this.shadowView = shadow;
        // Semi-transparent black dimming layer, kept hidden until a selector opens the popup.
        this.shadowView.setBackgroundColor(Color.parseColor("#b0000000"));
        this.shadowView.setVisibility(View.GONE); // init shadowview

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        res = this.activity.getResources();
    }

    /**
     * Same setup as the other constructor, but also stores the listener that is told about choices
     * at levels one and two.
     */
    public NzcpSelectUtil(Activity activity, ViewGroup selectRoot,
            View shadow, OnMyItemClickListener myItemClickListener) {
        super();
        this.activity = activity;
        this.rootView = selectRoot;
        this.shadowView = shadow;
        this.shadowView.setBackgroundColor(Color.parseColor("#b0000000"));
        this.shadowView.setVisibility(View.GONE); // init shadowview

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        res = this.activity.getResources();
        this.myItemClickListener = myItemClickListener;

    }

    /**
     * Order matters: initSelectList1 touches the progress bars and labels that initSelectUI looks
     * up, so calling it first would dereference null fields.
     */
    public void createSelect() {
        initSelectUI();
        initSelectList1();
    }

    /**
     * One popup, list and adapter serve all three selectors. Opening a selector refills the
     * adapter and rebinds the item listener.
     */
    private PopupWindow mPopupWindow;
    private ListView mListView;
    private ArrayAdapter<SelectOption> mAdapter;

    /**
     * 初始化界面的 一些样式
     */
    private void initSelectUI() {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_nzdp_selects, null);
        // The selector bar spans the container's full width at a fixed height of 40dp.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                DimensionUtil.dip2px(activity, 40));

        rootView.addView(view, params);// 将内容区域（view_nzdp_selects）添加到外部 view 中去

        layout_select1 = view.findViewById(R.id.layout_select1);
        layout_select2 = view.findViewById(R.id.layout_select2);
        layout_select3 = view.findViewById(R.id.layout_select3);
        textview_select1 = (TextView)view.findViewById(R.id.textview_select1);
        textview_select2 = (TextView)view.findViewById(R.id.textview_select2);
        textview_select3 = (TextView)view.findViewById(R.id.textview_select3);
        progressbar_select1 = (ProgressBar)view.findViewById(R.id.progressbar_select1);
        progressbar_select2 = (ProgressBar)view.findViewById(R.id.progressbar_select2);
        progressbar_select3 = (ProgressBar)view.findViewById(R.id.progressbar_select3);

        progressbar_select1.setIndeterminate(false);
        progressbar_select2.setIndeterminate(false);
        progressbar_select3.setIndeterminate(false);

        // The popup is sized from the display metrics to the full screen width and half the screen
        // height.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screen_w = dm.widthPixels;
        int screen_h = dm.heightPixels;

        View popview = LayoutInflater.from(activity).inflate(R.layout.listview_popupwindow, null);
        initPopupWindow(popview, shadowView, screen_w, screen_h / 2);

        mListView = (ListView) popview.findViewById(R.id.listview);
        // ArrayAdapter puts each SelectOption's toString result into text1 of item_listview.
        mAdapter = new ArrayAdapter<SelectOption>(activity,
                R.layout.item_listview, android.R.id.text1);
        mListView.setAdapter(mAdapter);

        // One listener serves all three selectors and picks the label and data list by the tapped
        // view's id. It shows the shadow after the popup opens.
        View.OnClickListener selectClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.layout_select1) {
                    showPopupWindow(v, textview_select1, dataList1);
                } else if (v.getId() == R.id.layout_select2) {
                    showPopupWindow(v, textview_select2, dataList2);
                } else if (v.getId() == R.id.layout_select3) {
                    showPopupWindow(v, textview_select3, dataList3);
                }
                shadowView.setVisibility(View.VISIBLE);
            }
        };
        layout_select1.setOnClickListener(selectClickListener);
        layout_select2.setOnClickListener(selectClickListener);
        layout_select3.setOnClickListener(selectClickListener);
    }

    /**
     * popupWindow 的一些设置
     * @param view  popupWindow View
     * @param backView  PopupWindow 后面的那个 遮罩蒙红View
     */
    private void initPopupWindow(View view, final View backView, int w, int h) {
        mPopupWindow = new PopupWindow(view, w, h);
        mPopupWindow.setOutsideTouchable(true);// 点击非view区域时 消失
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(res.getDrawable(android.R.color.white)); // Drawable 方式,仅有了背景Drawable方可点击外部关闭
        mPopupWindow.update();
        mPopupWindow.setTouchable(true);// 设置可点击
        view.setFocusableInTouchMode(true);
        // On any dismissal all three labels get the normal color back and the shadow hides,
        // whichever selector opened the popup.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {// popupwindow 一消失 popup 便执行
            @Override
            public void onDismiss() {
                textview_select1.setTextColor(res.getColor(R.color.nzdp_select_fg));
                textview_select2.setTextColor(res.getColor(R.color.nzdp_select_fg));
                textview_select3.setTextColor(res.getColor(R.color.nzdp_select_fg));
                shadowView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 展示下拉选择框
     * @param upView 下拉框从这个view底部开始
     * @param textview 哪个textview点击的
     * @param data    给它准备的data
     */
    private void showPopupWindow(View upView,final TextView textview, List<SelectOption> data) {
        // Highlights only the tapped label; onDismiss later resets all three.
        textview.setTextColor(res.getColor(R.color.nzdp_select_fg_selected));
        // Auto-notify is turned off so that clear and the adds below do not each refresh the list.
        // The single notifyDataSetChanged call then refreshes it once.
        mAdapter.setNotifyOnChange(false);
        mAdapter.clear();
        for (SelectOption tmp : data) {
            mAdapter.add(tmp);
        }
        mAdapter.notifyDataSetChanged();
        // The item listener is replaced on every open so that it captures the label of the
        // selector just tapped. That label's id decides which level the choice applies to.
        mListView.setOnItemClickListener(new  AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                if(textview.getId()==R.id.textview_select1){
                    select1 = (SelectOption) parent.getItemAtPosition(position);
                    textview_select1.setText(parent.getItemAtPosition(position)
                            .toString());
                    // A new level-one choice invalidates levels two and three. Clearing dataList2
                    // before the load keeps new results from being appended to old ones.
                    select2 = null;
                    textview_select2.setText("请选择");
                    dataList2.clear();
                    initSelectList2(select1.getId());
                    // Level three is only emptied here. It is reloaded once a level-two item is
                    // chosen.
                    select3 = null;
                    textview_select3.setText("请选择");
                    dataList3.clear();
                    // Reports level index 1 with the chosen option. No report is made when no
                    // listener was given.
                    if(myItemClickListener!=null){
                        myItemClickListener.onClick(1, select1);
                    }
                }else if(textview.getId()==R.id.textview_select2){
                    select2 = (SelectOption) parent.getItemAtPosition(position);
                    textview_select2.setText(parent.getItemAtPosition(position)
                            .toString());
                    select3 = null;
                    textview_select3.setText("请选择");
                    dataList3.clear();
                    initSelectList3(select2.getId());
                    if(myItemClickListener!=null){
                        myItemClickListener.onClick(2, select2);
                    }
                }else if(textview.getId()==R.id.textview_select3){
                    // The last level reports nothing to the listener. Instead it opens the detail
                    // screen with the chosen option's id as the "id" extra.
                    select3 = (SelectOption) parent.getItemAtPosition(position);
                    textview_select3.setText(parent.getItemAtPosition(position)
                            .toString());
                    Intent intent = new Intent();
                    intent.setClass(activity, NzdpDetailActivity.class);
                    intent.putExtra("id", select3.getId());
                    activity.startActivity(intent);
                }
                // Dismissing triggers onDismiss, which restores label colors and hides the shadow.
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        // Anchors the list directly below the tapped selector.
        mPopupWindow.showAsDropDown(upView);
    }

    /**
     * 选择第一个类型
     */
    private void initSelectList1() {
        // The label is hidden behind a progress bar until the handler receives message 1.
        progressbar_select1.setVisibility(View.VISIBLE);
        textview_select1.setVisibility(View.GONE);
        // The array gives WsTool an endpoint address, a namespace and an operation name, in that
        // order. The property names below pair by index with the values.
        String[] set = {"http://t7.mall-api.example:80/sfmall/webservice/nzcpWebService",
                "http://business.webservice.mall-ns.example/", "getNzcpfl" };
        String[] properties = { "pid", "versioncode"};
        // A pid of 0 requests the top level. The app's version code goes along as versioncode.
        Object[] values = { 0, PackageUtils.getAppVersionCode(activity)};

        // Message what 1 matches the handler branch that shows textview_select1 again.
        Message msg = Message.obtain(handler, 1);
        WsTool.getInstance().callForJson(activity, set, properties, values,
                msg, new WsTool.CallbackWhenSuccess() {

                    @Override
                    public Object callback(JsonNode jNode, Message message) {
                        // Each element of "list" becomes a SelectOption with its int "id" and text
                        // "mc", appended to dataList1. A missing or empty list leaves dataList1
                        // unchanged.
                        JsonNode nodeList = jNode.get("list");
                        if (nodeList != null && nodeList.size() > 0) {
                            for (int i = 0; i < nodeList.size(); i++) {
                                SelectOption item = new SelectOption();
                                item.setId(nodeList.get(i).get("id")
                                        .getIntValue());
                                item.setName(nodeList.get(i).get("mc")
                                        .getTextValue());
                                dataList1.add(item);
                            }
                        }
                        return dataList1;
                    }

                    // The string and WebServiceSet variants are no-ops that return null; only the
                    // JSON variant fills the list.
                    @Override
                    public Object callback(String data, Message msg) {
                        return null;
                    }

                    @Override
                    public Object callback(WebServiceSet webServiceSet,
                            Message msg) {
                        return null;
                    }

                });
    }

    /**
     * 选择第二个类型
     */
    private void initSelectList2(int topNzfl) {
        progressbar_select2.setVisibility(View.VISIBLE);
        textview_select2.setVisibility(View.GONE);
        String[] set = {"http://t7.mall-api.example:80/sfmall/webservice/nzcpWebService",
                "http://business.webservice.mall-ns.example/", "getNzcpfl" };
        String[] properties = { "pid", "versioncode"};
        // The pid here is the id of the level-one option just chosen.
        Object[] values = {topNzfl , PackageUtils.getAppVersionCode(activity)};
        // Message what 2 matches the handler branch for the level-two label.
        Message msg = Message.obtain(handler, 2);
        WsTool.getInstance().callForJson(activity, set, properties, values,
                msg, new WsTool.CallbackWhenSuccess() {

                    @Override
                    public Object callback(JsonNode jNode, Message message) {
                        // Parses the reply into dataList2 the same way level one does. dataList2
                        // was already cleared by the caller.
                        JsonNode nodeList = jNode.get("list");
                        if (nodeList != null && nodeList.size() > 0) {
                            for (int i = 0; i < nodeList.size(); i++) {
                                SelectOption item = new SelectOption();
                                item.setId(nodeList.get(i).get("id")
                                        .getIntValue());
                                item.setName(nodeList.get(i).get("mc")
                                        .getTextValue());
                                dataList2.add(item);
                            }
                        }
                        return dataList2;
                    }

                    @Override
                    public Object callback(String data, Message msg) {
                        return null;
                    }

                    @Override
                    public Object callback(WebServiceSet webServiceSet,
                            Message msg) {
                        return null;
                    }

                });

    }

    /**
     * 选择第三个 类型
     */
    private void initSelectList3(int nzfl) {
        progressbar_select3.setVisibility(View.VISIBLE);
        textview_select3.setVisibility(View.GONE);
        String[] set = {"http://t7.mall-api.example:80/sfmall/webservice/nzcpWebService",
                "http://business.webservice.mall-ns.example/", "getNzcpByPageAndFl" };
        String[] properties = { "nzcpflid", "pageNo","pageSize", "versioncode"};
        // Asks for page 1 with a page size of 99999999, so one request covers up to that many
        // entries.
        Object[] values = { nzfl, 1, 99999999 ,PackageUtils.getAppVersionCode(activity)};
        // Message what 3 matches the handler branch for the level-three label.
        Message msg = Message.obtain(handler, 3);
        WsTool.getInstance().callForJson(activity, set, properties, values,
                msg, new WsTool.CallbackWhenSuccess() {

                    @Override
                    public Object callback(JsonNode jNode, Message message) {
                        // Fills dataList3 from the reply's "list" using "id" and "mc", as the
                        // other levels do.
                        JsonNode nodeList = jNode.get("list");
                        if (nodeList != null && nodeList.size() > 0) {
                            for (int i = 0; i < nodeList.size(); i++) {
                                SelectOption item = new SelectOption();
                                item.setId(nodeList.get(i).get("id")
                                        .getIntValue());
                                item.setName(nodeList.get(i).get("mc")
                                        .getTextValue());

                                dataList3.add(item);
                            }
                        }
                        return dataList3;
                    }

                    @Override
                    public Object callback(String data, Message msg) {
                        return null;
                    }

                    @Override
                    public Object callback(WebServiceSet webServiceSet,
                            Message msg) {
                        return null;
                    }

                });

    }
    /**
     * Receives the level index, 1 or 2, and the option picked there. Level three never calls it.
     */
    public interface OnMyItemClickListener {
        void onClick(int currIndex, SelectOption select);
    }
    /**
     * Set only by the four-argument constructor, otherwise null. Every call site checks for null
     * first.
     */
    private OnMyItemClickListener myItemClickListener;

}
