/*
 * Form for posting a review: the user picks a rating from five star images, types the text and
 * submits. onClick keeps the chosen rating in stars and checks both inputs. PjMethod then sends
 * the review through MoreService, together with the mingzi, objid and type extras from the
 * launching Intent and the stored user id and name. The reply comes back to mHandler. On success
 * it returns RESULT_OK and closes the form; otherwise it shows the message and leaves the form
 * open for another try.
 */
package com.sf.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.MoreService;

public class PjxtActivity extends BaseActivity implements OnClickListener {
    private TextView textview_bt;
    private TextView textview_tj;
    private EditText edittext_nr;
    private ImageView imageview1;
    private ImageView imageview2;
    private ImageView imageview3;
    private ImageView imageview4;
    private ImageView imageview5;
    /**
     * Stays 0 until a star is tapped, and while it is 0 submitting is refused; the highest value
     * is 5.
     */
    private int stars;// 0:未选择星级 1：一星级 2：2星级

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_pjxt, getString(R.string.b_fbpj));
        // initLayout must run first, because initData and initListener use the views it looks up.
        initLayout();
        initData();
        initListener();
    }

    private void initLayout() {
        edittext_nr = (EditText) this.findViewById(R.id.edittext_pj);
        textview_bt = (TextView) this.findViewById(R.id.textview_bt);
        textview_tj = (TextView) this.findViewById(R.id.tv_tj);
        imageview1 = (ImageView) this.findViewById(R.id.imageview1);
        imageview2 = (ImageView) this.findViewById(R.id.imageview2);
        imageview3 = (ImageView) this.findViewById(R.id.imageview3);
        imageview4 = (ImageView) this.findViewById(R.id.imageview4);
        imageview5 = (ImageView) this.findViewById(R.id.imageview5);
    }

    private void initData() {
        String mc = uIntent.getStringExtra("mingzi");
        // Shows the mingzi extra from the launching Intent as the form's heading.
        textview_bt.setText(mc);
    }

    private void initListener() {
        textview_tj.setOnClickListener(this);
        imageview1.setOnClickListener(this);
        imageview2.setOnClickListener(this);
        imageview3.setOnClickListener(this);
        imageview4.setOnClickListener(this);
        imageview5.setOnClickListener(this);
    }

    @Override
    public MainFunEnum getCurrMainFun() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Tapping the nth star fills stars 1 to n and greys the rest. For example, tapping the
        // fourth and then the second leaves two solid stars and stars = 2.
        if (v.getId() == R.id.imageview1) {
            imageview1.setImageResource(R.drawable.star_solid);
            imageview2.setImageResource(R.drawable.star_gray);
            imageview3.setImageResource(R.drawable.star_gray);
            imageview4.setImageResource(R.drawable.star_gray);
            imageview5.setImageResource(R.drawable.star_gray);
            stars = 1;
        } else if (v.getId() == R.id.imageview2) {
            imageview1.setImageResource(R.drawable.star_solid);
            imageview2.setImageResource(R.drawable.star_solid);
            imageview3.setImageResource(R.drawable.star_gray);
            imageview4.setImageResource(R.drawable.star_gray);
            imageview5.setImageResource(R.drawable.star_gray);
            stars = 2;
        } else if (v.getId() == R.id.imageview3) {
            imageview1.setImageResource(R.drawable.star_solid);
            imageview2.setImageResource(R.drawable.star_solid);
            imageview3.setImageResource(R.drawable.star_solid);
            imageview4.setImageResource(R.drawable.star_gray);
            imageview5.setImageResource(R.drawable.star_gray);
            stars = 3;
        } else if (v.getId() == R.id.imageview4) {
            imageview1.setImageResource(R.drawable.star_solid);
            imageview2.setImageResource(R.drawable.star_solid);
            imageview3.setImageResource(R.drawable.star_solid);
            imageview4.setImageResource(R.drawable.star_solid);
            imageview5.setImageResource(R.drawable.star_gray);
            stars = 4;
        } else if (v.getId() == R.id.imageview5) {
            imageview1.setImageResource(R.drawable.star_solid);
            imageview2.setImageResource(R.drawable.star_solid);
            imageview3.setImageResource(R.drawable.star_solid);
            imageview4.setImageResource(R.drawable.star_solid);
            imageview5.setImageResource(R.drawable.star_solid);
            stars = 5;
        } else if (v.getId() == R.id.tv_tj) {
            // The checks run in order, so a missing rating is reported before empty text. Text
            // made only of spaces has a length above 0 and passes.
            if (stars == 0) {
                TipUtil.toastTip(uContext, "请选择星级噢!");
            } else if (edittext_nr.getText().toString() == null || edittext_nr.getText().length() == 0) {
                TipUtil.toastTip(uContext, "请输入评价内容噢!");
            } else {
                // Each branch passes the current rating unchanged, so any value from 1 to 5 is
                // sent as it is.
                if (stars == 1) {
                    PjMethod(1);
                } else if (stars == 2) {
                    PjMethod(2);
                } else if (stars == 3) {
                    PjMethod(3);
                } else if (stars == 4) {
                    PjMethod(4);
                } else if (stars == 5) {
                    PjMethod(5);
                }
            }
        }
    }

    private void PjMethod(int stars) {
        // The loading tip shown here is cancelled by mHandler on either outcome.
        TipUtil.loadingTip(this, "正在提交...");
        String objname = uIntent.getStringExtra("mingzi");
        int objid = uIntent.getIntExtra("objid", 0);
        int userid = PrefUtils.getInstance(uContext).getId();
        String username = PrefUtils.getInstance(uContext).getUsername();
        String content = edittext_nr.getText().toString();
        int type = uIntent.getIntExtra("type", 0);
        // Message.obtain(mHandler) makes this handler the target, so the service's reply is
        // delivered to handleMessage on the main thread.
        Message msg = Message.obtain(mHandler);
        new MoreService().getPjxt(uContext, msg, stars, content, objid, objname,
                userid, username, type);

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 > 0 means success; in both branches msg.obj supplies the toast text.
            if (msg.arg1 > 0) {
                TipUtil.loadingTipCancel();
                TipUtil.toastTip(uContext, msg.obj.toString());
                Intent intent = new Intent();
                // The empty result intent only signals RESULT_OK to the calling screen.
                PjxtActivity.this.setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                TipUtil.loadingTipCancel();
                TipUtil.toastTip(uContext, msg.obj.toString());
            }
        }
    };

}
