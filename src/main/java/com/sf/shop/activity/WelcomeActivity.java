/*
 * Splash screen that opens HomeActivity after a short delay. When a login is stored and the
 * network is connected, it logs in again with the saved username and password while the splash
 * shows. On success it records an operation and waits out the rest of a three-second minimum; on
 * failure it logs the user out and opens home at once. Without a stored login or a connection it
 * simply waits three seconds.
 */
package com.sf.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.common.ui.HomeActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.utility.NetUtils;
import com.sf.shop.utility.ThreadPoolUtil;
import com.sf.shop.webservice.SystemService;

import java.util.Date;

public class WelcomeActivity extends BaseActivity {
    /**
     * Start time in milliseconds, used to work out how long the login took.
     */
    long begintime=0l;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        begintime = new Date().getTime();
        if (PrefUtils.getInstance(getApplicationContext()).isLogin() && NetUtils.isConnected(uContext)) {
            SystemService srv = new SystemService();
            srv.login(uContext, mHandler, 1, PrefUtils.getInstance(uContext).getUsername(),
                    PrefUtils.getInstance(uContext).getPassword());
        } else {
            gotoHomePageAfter(3000);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes the back key, so the splash cannot be left before home opens.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 > 0) {
                new SystemService().logOperation(uContext, "0001");
                long endtime = new Date().getTime();
                long intervalTime = endtime - begintime;
                // keep the welcome screen up for at least three seconds in total
                gotoHomePageAfter(3000 - intervalTime);
            } else {
                // A failed login clears the stored session and goes home without any delay.
                PubUserInfo.getInstance().logout(uContext);
                gotoHomePage();
            }
        }

    };

    @Override
    public MainFunEnum getCurrMainFun() {
        return null;
    }

    /** waits on a pool thread, so the main thread stays free, then goes home */
    private void gotoHomePageAfter(final long waitTime) {
        ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
            public void run() {
                // A zero or negative wait skips the sleep; an interrupt only ends the sleep early,
                // and home still opens.
                if (waitTime > 0) {
                    try {
                        Thread.sleep(waitTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                gotoHomePage();
            }
        });
    }

    private void gotoHomePage() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // finish removes the splash, so pressing back from home does not return to it.
        finish();
    }

}
