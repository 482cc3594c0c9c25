/*
 * Provides the client side of the shop's user-center remote operations: feedback, contact and
 * about info, password and nickname changes, withdrawals, sign-in, evaluations, messages, gifts
 * and orders. Each public method builds three parallel pieces, set (service address, namespace,
 * operation name), properties (parameter names) and values (arguments, with the app version code
 * last), and passes them to WsTool. Some methods hand a caller-supplied Message to callForJson,
 * with a CallbackWhenSuccess whose JsonNode overload turns the response into an object. The others
 * run callWebServiceForJson on a cached pool thread and post one Message to the given Handler,
 * carrying what = whatCode, arg1 = 1 or -1, and obj = payload or error text. Several successful
 * replies also update cached values held by the PrefUtils or PubUserInfo singletons; the class
 * itself keeps no fields.
 */
package com.sf.shop.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.trinea.android.common.util.PackageUtils;

import com.sf.shop.common.PubUserInfo;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.Gsxx;
import com.sf.shop.entity.Lp;
import com.sf.shop.entity.MsgCenter;
import com.sf.shop.entity.Question;
import com.sf.shop.entity.Sqtx;
import com.sf.shop.entity.WebServiceSet;
import com.sf.shop.entity.Wz;
import com.sf.shop.grzx.entity.MyOrder;
import com.sf.shop.grzx.entity.Zd;
import com.sf.shop.utility.ThreadPoolUtil;
import com.sf.shop.utility.WsTool;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;

public class GrzxService {

    //意见反馈
    public void getYjfk(Context context, final Message msg, final int userid, final String nr, final String phonenumber) {
        // Sends a user's feedback text and contact phone; set lists the service address, namespace
        // and operation name in that order, the layout every method here passes to WsTool.
        final String[] set = {"http://server.example:80/sfmall/webservice/yhlyWebService", "http://business.webservice.mallservice.example/", "insertYhly"};
        // properties and values are parallel: entry i of one names entry i of the other, so a new
        // parameter must be inserted at the same index in both, keeping versioncode last.
        final String[] properties = {"userid", "ly", "lxdh", "versioncode"};
        // The app version code is read here on the calling thread, before the request is issued.
        final Object[] values = {userid, nr, phonenumber, PackageUtils.getAppVersionCode(context)};
        // The caller's Message goes to callForJson together with a callback; all three overloads
        // must be implemented even though only the JsonNode one does any work here.
        WsTool.getInstance().callForJson(context, set, properties, values, msg, new WsTool.CallbackWhenSuccess() {

            @Override
            public Object callback(String result, Message msg) {
                // The raw-string overload contributes no result for this operation.
                return null;
            }

            @Override
            public Object callback(WebServiceSet ws, Message msg) {
                // The WebServiceSet overload likewise yields null.
                return null;
            }

            @Override
            public Object callback(JsonNode jNode, Message msg) {
                // Only the server's resultmsg text is kept; it is stored in msg.obj and also
                // returned. If the reply lacks resultmsg, get returns null and the chained
                // getTextValue throws a NullPointerException.
                msg.obj = jNode.get("resultmsg").getTextValue();
                return msg.obj;
            }
        });

    }

    //联系客服
    public void getLxkf(final Context context, final Handler handler, final int whatCode) {
        // Fetches the company contact details; the only request parameter is the app version code.
        final String[] set = {"http://server.example:80/sfmall/webservice/gsxxWebService", "http://business.webservice.mallservice.example/", "contact"};
        final String[] properties = {"versioncode"};
        final Object[] values = {PackageUtils.getAppVersionCode(context)};
        // The cached pool runs the blocking web-service call off the caller's thread; the outcome
        // reaches the caller only through handler, never as a return value.
        ThreadPoolUtil.getInstance()
                .getCachedThreadPool()
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        // The call blocks this pool thread until it completes; the code then reads
                        // transport-level failure from ws.isSuccess() and ws.getErrorMessage().
                        WebServiceSet ws = WsTool.getInstance()
                                .callWebServiceForJson(context, set, properties, values);
                        // Message.obtain reuses a pooled message. arg1 starts at 1 for success and
                        // is switched to -1 on either failure path, and what echoes whatCode so
                        // the handler can tell which request answered.
                        Message msg = Message.obtain();
                        msg.arg1 = 1;
                        msg.what = whatCode;
                        // Two failure levels: isSuccess() false means the call itself failed and
                        // obj carries ws.getErrorMessage(); a completed call with resultcode of
                        // zero or below is a business failure and obj carries the server's
                        // resultmsg.
                        if (ws.isSuccess()) {
                            JsonNode jNode = ws.getResultDataForJson();

                            // Only a strictly positive resultcode counts as success: a code of 1
                            // builds the entity, while 0 or -1 falls to the else branch.
                            if (jNode.get("resultcode").getIntValue() > 0) {
                                // Each field is copied with getTextValue, which yields null for a
                                // field that is present but not a JSON string. A field missing
                                // altogether makes get return null, and the chained call then
                                // throws on the pool thread before sendMessage is reached.
                                Gsxx entity = new Gsxx();
                                entity.setGsmc_cn(jNode.get("gsmc_cn").getTextValue());
                                entity.setGsmc_en(jNode.get("gsmc_en").getTextValue());
                                entity.setGswz(jNode.get("gswz").getTextValue());
                                entity.setJszx(jNode.get("jszx").getTextValue());
                                entity.setKfxx(jNode.get("kfxx").getTextValue());
                                entity.setQt(jNode.get("qt").getTextValue());
                                entity.setZcdz(jNode.get("zcdz").getTextValue());
                                entity.setWxewmlj(jNode.get("wxewmlj").getTextValue());
                                msg.obj = entity;
                            } else {
                                msg.arg1 = -1;
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            }
                        } else {
                            msg.arg1 = -1;
                            msg.obj = ws.getErrorMessage();
                        }
                        // Every path that reaches here sends exactly one reply, and the handler
                        // processes it on its own looper thread rather than on this pool thread.
                        handler.sendMessage(msg);
                    }
                });
    }

    //关于
    public void queryAbout(final Context context, final Handler handler, final int whatCode) {
        // Same request shape and service as the contact call, but the operation is about and the
        // reply supplies only the gy text.
        final String[] set = {"http://server.example:80/sfmall/webservice/gsxxWebService", "http://business.webservice.mallservice.example/", "about"};
        final String[] properties = {"versioncode"};
        final Object[] values = {PackageUtils.getAppVersionCode(context)};
        ThreadPoolUtil.getInstance()
                .getCachedThreadPool()
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        WebServiceSet ws = WsTool.getInstance()
                                .callWebServiceForJson(context, set, properties, values);
                        Message msg = Message.obtain();
                        msg.arg1 = 1;
                        msg.what = whatCode;
                        if (ws.isSuccess()) {
                            JsonNode jNode = ws.getResultDataForJson();

                            // On success only gy is filled; the other Gsxx fields keep their
                            // defaults, so only getGy carries data in this reply.
                            if (jNode.get("resultcode").getIntValue() > 0) {
                                Gsxx entity = new Gsxx();
                                entity.setGy(jNode.get("gy").getTextValue());
                                msg.obj = entity;
                            } else {
                                msg.arg1 = -1;
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            }
                        } else {
                            msg.arg1 = -1;
                            msg.obj = ws.getErrorMessage();
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    //修改密码
    public void modifyPassword(final Context context, final Handler handler, final int whatCode, final int userid, final String ymm, final String xmm) {
        // Changes a user's password; the old and new passwords travel as oldpass and newpass next
        // to the user id, which this service names id.
        final String[] set = {"http://server.example:80/sfmall/webservice/userWebService", "http://system.webservice.mallservice.example/", "changePassword"};
        final String[] properties = {"id", "oldpass", "newpass", "versioncode"};
        final Object[] values = {userid, ymm, xmm, PackageUtils.getAppVersionCode(context)};
        ThreadPoolUtil.getInstance()
                .getCachedThreadPool()
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        // Unlike most methods here, the message is prepared before the call. arg1
                        // starts at -1 and is raised to 1 only on a positive resultcode, so any
                        // other path reports failure.
                        Message msg = Message.obtain();
                        msg.arg1 = -1;
                        msg.what = whatCode;
                        WebServiceSet ws = WsTool.getInstance()
                                .callWebServiceForJson(context, set, properties, values);
                        if (ws.isSuccess()) {

                            JsonNode jNode = ws.getResultDataForJson();
                            if (jNode.get("resultcode").getIntValue() > 0) {
                                msg.arg1 = 1;
                                // Both outcomes put resultmsg in obj, so the handler can tell
                                // success from failure only by arg1.
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            } else {
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            }
                        } else {
                            msg.obj = ws.getErrorMessage();
                        }
                        handler.sendMessage(msg);
                    }
                });

    }

    // 提现申请
    public void getTxsq(final Context context, final Handler handler, final int whatCode, String khh, String yhzh, int userid, String xm, String dh) {
        // Submits a withdrawal request with bank (khh), account (yhzh), name (xm) and phone (dh).
        // These parameters need not be final because they are copied into values before the task
        // is scheduled.
        final String[] set = {"http://server.example:80/sfmall/webservice/zhWebService", "http://finance.webservice.mallservice.example/", "txsq"};
        final String[] properties = { "username","khh", "yhzh", "userid", "xm", "dh",
                "versioncode"};
        // The username comes from PrefUtils at call time on the caller's thread, not from a
        // parameter, and it is placed first in the request.
        final Object[] values = {PrefUtils.getInstance(context).getUsername(), khh, yhzh, userid, xm, dh,
                PackageUtils.getAppVersionCode(context)};
        // The Runnable captures only the final arrays, context, handler and whatCode.
        ThreadPoolUtil.getInstance()
                .getCachedThreadPool()
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        WebServiceSet ws = WsTool.getInstance()
                                .callWebServiceForJson(context, set, properties, values);
                        Message msg = Message.obtain();
                        msg.arg1 = 1;
                        msg.what = whatCode;
                        if (ws.isSuccess()) {
                            JsonNode jNode = ws.getResultDataForJson();
                            if (jNode.get("resultcode")
                                    .getIntValue() > 0) {
                                // On success the returned balance ye replaces the cached money
                                // value before sendMessage runs. It is read as a number and
                                // narrowed to float, so 12.5 is stored as 12.5f.
                                PrefUtils.getInstance(context)
                                        .setMoney(jNode.get("ye").getNumberValue().floatValue());
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            } else {
                                msg.arg1 = -1;
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            }
                        } else {
                            msg.arg1 = -1;
                            msg.obj = ws.getErrorMessage();
                        }
                        handler.sendMessage(msg);
                    }

                });
    }

    //提现记录列表
    public void getTxjllist(Context context, final Message msg, int userid, int pageNo, int pageSize) {
        // Fetches one page of withdrawal records; pageNo and pageSize are passed through
        // unchanged.
        final String[] set = {"http://server.example:80/sfmall/webservice/zhWebService", "http://finance.webservice.mallservice.example/", "queryTxsqByPage"};
        final String[] properties = {"userid", "pageNo", "pageSize", "versioncode"};
        final Object[] values = {userid, pageNo, pageSize, PackageUtils.getAppVersionCode(context)};
        WsTool.getInstance().callForJson(context, set, properties, values, msg, new WsTool.CallbackWhenSuccess() {

            @Override
            public Object callback(String result, Message msg) {
                return null;
            }

            @Override
            public Object callback(WebServiceSet ws, Message msg) {
                return null;
            }

            // This callback never inspects resultcode; it only maps the list node into Sqtx items.
            @Override
            public Object callback(JsonNode jNode, Message msg) {
                // list is always replaced by a fresh ArrayList, so the callback returns an empty
                // list, never null, when the list node is absent or empty.
                List<Sqtx> list = null;
                JsonNode listNode = jNode.get("list");
                list = new ArrayList<>();
                // The null check covers a reply without a list field, and size() > 0 skips the
                // loop for an empty array.
                if (null != listNode && listNode.size() > 0) {
                    for (int i = 0; i < listNode.size(); i++) {
                        Sqtx entity = new Sqtx();
                        // Server keys are renamed on the way in: khh fills khyh, xm fills sqtx_xm,
                        // dh fills sqtx_sjh, sqsj fills sqtx_sj and zt fills status; id and userid
                        // are read as ints.
                        entity.setId(listNode.get(i).get("id").getIntValue());
                        entity.setKhyh(listNode.get(i).get("khh").getTextValue());
                        entity.setYhzh(listNode.get(i).get("yhzh").getTextValue());
                        entity.setUserid(listNode.get(i).get("userid").getIntValue());
                        entity.setSqtx_xm(listNode.get(i).get("xm").getTextValue());
                        entity.setSqtx_sjh(listNode.get(i).get("dh").getTextValue());
                        entity.setSqtx_sj(listNode.get(i).get("sqsj").getTextValue());
                        entity.setStatus(listNode.get(i).get("zt").getTextValue());
                        list.add(entity);
                    }
                }
                return list;
            }
        });
    }

    //每日签到
    public void getMrqd(final Context context, final Handler handler, final int whatCode, int userid) {
        // Performs the daily sign-in for the given user.
        final String[] set = {"http://server.example:80/sfmall/webservice/zhWebService", "http://finance.webservice.mallservice.example/", "signIn"};
        final String[] properties = {"userid", "versioncode"};
        final Object[] values = {userid, PackageUtils.getAppVersionCode(context)};
        ThreadPoolUtil.getInstance()
                .getCachedThreadPool()
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        WebServiceSet ws = WsTool.getInstance()
                                .callWebServiceForJson(context, set, properties, values);
                        Message msg = Message.obtain();
                        msg.arg1 = 1;
                        msg.what = whatCode;
                        if (ws.isSuccess()) {
                            JsonNode jNode = ws.getResultDataForJson();
                            // Any positive resultcode marks the user as signed in today, and
                            // resultcode 2 also carries a new gold total in jb. A code of 1 sets
                            // only the flag, 2 sets the flag and stores jb, and 0 reports failure
                            // and changes neither.
                            if (jNode.get("resultcode")
                                    .getIntValue() > 0) {
                                //签到成功,重新设置金币值
                                if (jNode.get("resultcode")
                                        .getIntValue() == 2) {
                                    // jb is read as a number and truncated by intValue, so 35.0 is
                                    // stored as 35.
                                    PrefUtils.getInstance(context)
                                            .setGold(jNode.get("jb").getNumberValue().intValue());
                                }
                                // The flag lives on the shared PubUserInfo singleton. It is
                                // written from this pool thread before the handler is notified.
                                PubUserInfo.getInstance().setSignInToday(true);
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            } else {
                                msg.arg1 = -1;
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            }
                        } else {
                            msg.arg1 = -1;
                            msg.obj = ws.getErrorMessage();
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    //修改nickname
    public void getXgnc(final Context context, final Handler handler, final int whatCode, final String nickname) {
        // Updates the nickname of the current user, whose id is read from PrefUtils rather than
        // passed in.
        final String[] set = {"http://server.example:80/sfmall/webservice/userWebService", "http://system.webservice.mallservice.example/", "updateNickName"};
        final String[] properties = {"userid", "nickname", "versioncode"};
        // The id is read when the method is called, so the request carries whatever id is stored
        // at that moment, even if it changes before the task runs.
        final Object[] values = {PrefUtils.getInstance(context).getId(), nickname, PackageUtils.getAppVersionCode(context)};
        ThreadPoolUtil.getInstance()
                .getCachedThreadPool()
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        WebServiceSet ws = WsTool.getInstance()
                                .callWebServiceForJson(context, set, properties, values);
                        Message msg = Message.obtain();
                        msg.arg1 = 1;
                        msg.what = whatCode;
                        if (ws.isSuccess()) {
                            JsonNode jNode = ws.getResultDataForJson();
                            if (jNode.get("resultcode")
                                    .getIntValue() > 0) {
                                // Both outcomes carry resultmsg, so arg1 alone distinguishes
                                // success from failure for the handler.
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            } else {
                                msg.arg1 = -1;
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            }
                        } else {
                            msg.arg1 = -1;
                            msg.obj = ws.getErrorMessage();
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    //内嵌评价
    public void getNzpj(final Context context, final Handler handler, final int whatCode, String content, int cpid, String cpname, int userid, String username) {
        // Posts a text-only evaluation of a product (objid, objname) by a user through insert1.
        // The scored variants further down use insert2 to insert4 and also refresh cached gold.
        final String[] set = {"http://server.example:80/sfmall/webservice/evaluationWebService", "http://information.webservice.mallservice.example/", "insert1"};
        // No score fields are sent in this variant.
        final String[] properties = { "content", "objid", "objname", "userid", "username","versioncode"};
        final Object[] values = { content, cpid, cpname, userid, username,
                 PackageUtils.getAppVersionCode(context)};
        ThreadPoolUtil.getInstance()
                .getCachedThreadPool()
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        WebServiceSet ws = WsTool.getInstance()
                                .callWebServiceForJson(context, set, properties, values);
                        Message msg = Message.obtain();
                        msg.arg1 = 1;
                        msg.what = whatCode;
                        // Success returns only resultmsg; nothing cached is updated on this path.
                        if (ws.isSuccess()) {
                            JsonNode jNode = ws.getResultDataForJson();
                            if (jNode.get("resultcode")
                                    .getIntValue() > 0) {
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            } else {
                                msg.arg1 = -1;
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            }
                        } else {
                            msg.arg1 = -1;
                            msg.obj = ws.getErrorMessage();
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    //内嵌评价列表
    public void getNzPjList(final Context context, final Handler handler, final int whatCode, int userid, int orderId, int pageNo, int pageSize) {
        // Loads one page of the goods in an order through getOrderGoods. The order-detail method
        // at the end calls the same operation, but this one does not read product_attr.
        final String[] set = {"http://server.example:80/sfmall/webservice/ddWebService", "http://business.webservice.mallservice.example/", "getOrderGoods"};
        final String[] properties = {"userid", "orderId", "pageNo", "pageSize", "versioncode"};
        final Object[] values = {userid, orderId, pageNo, pageSize, PackageUtils.getAppVersionCode(context)};
        ThreadPoolUtil.getInstance()
                .getCachedThreadPool()
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        WebServiceSet ws = WsTool.getInstance()
                                .callWebServiceForJson(context, set, properties, values);
                        Message msg = Message.obtain();
                        msg.arg1 = 1;
                        msg.what = whatCode;
                        if (ws.isSuccess()) {
                            JsonNode jNode = ws.getResultDataForJson();
                            if (jNode.get("resultcode")
                                    .getIntValue() > 0) {
                                // The list is created before the list node is examined, so a
                                // successful reply with no goods still delivers an empty list
                                // rather than error text.
                                List<MyOrder> list = new ArrayList<MyOrder>();
                                JsonNode jNode1 = jNode.get("list");
                                if (null != jNode1 && jNode1.size() > 0) {
                                    for (int i = 0; i < jNode1.size(); i++) {
                                        MyOrder entity = new MyOrder();
                                        entity.setProduct_id(jNode1.get(i).get("product_id").getIntValue());
                                        // product_price arrives as a double and is narrowed to
                                        // float, for example 19.9 becomes 19.9f at float
                                        // precision.
                                        entity.setProduct_dj((float) jNode1.get(i).get("product_price").getDoubleValue());
                                        entity.setProduct_name(jNode1.get(i).get("product_name").getTextValue());
                                        entity.setProduct_num(jNode1.get(i).get("product_num").getIntValue());
                                        entity.setProduct_tp(jNode1.get(i).get("product_tp").getTextValue());
                                        list.add(entity);
                                    }
                                }
                                msg.obj = list;
                            } else {
                                msg.arg1 = -1;
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            }
                        } else {
                            msg.arg1 = -1;
                            msg.obj = ws.getErrorMessage();
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    //文章列表
    public void getWzList(Context context, Message msg, int currpage, int pagesize) {
        // Fetches one page of articles through callForJson; currpage and pagesize are sent as
        // pageNo and pageSize.
        final String[] set = {"http://server.example:80/sfmall/webservice/wzWebService", "http://information.webservice.mallservice.example/", "queryView"};
        final String[] properties = {"pageNo", "pageSize", "versioncode"};
        final Object[] values = {currpage, pagesize, PackageUtils.getAppVersionCode(context)};
        WsTool.getInstance().callForJson(context, set, properties, values, msg, new WsTool.CallbackWhenSuccess() {
            @Override
            public Object callback(String result, Message msg) {
                return null;
            }

            @Override
            public Object callback(WebServiceSet ws, Message msg) {
                return null;
            }

            @Override
            public Object callback(JsonNode json, Message msg) {
                // An empty list is returned when the reply has no list field or an empty array.
                List<Wz> list = new ArrayList<Wz>();
                JsonNode listNode = json.get("list");

                if (null != listNode && listNode.size() > 0) {
                    for (int i = 0; i < listNode.size(); i++) {
                        Wz entity = new Wz();
                        entity.setId(listNode.get(i).get("id").getIntValue());
                        entity.setBt(listNode.get(i).get("bt").getTextValue());
                        entity.setRq(listNode.get(i).get("rq").getTextValue());
                        entity.setJj(listNode.get(i).get("jj").getTextValue());
                        entity.setTplj1(listNode.get(i).get("tplj1").getTextValue());
                        // sfyc is read with getBooleanValue, which yields false for any node that
                        // is not a JSON boolean.
                        entity.setSfyc(listNode.get(i).get("sfyc").getBooleanValue());
                        list.add(entity);
                    }
                }
                return list;
            }
        });
    }

    //修改地址
    public void modifyDistrict(Context context, Message msg, int proid, int cityid, int districtid) {
        // Changes the current user's province, city and district by id; the user id comes from
        // PrefUtils.
        final String[] set = {"http://server.example:80/sfmall/webservice/userWebService", "http://system.webservice.mallservice.example/", "updateDistrict"};
        final String[] properties = {"userid", "provinceid", "cityid", "districtid", "versioncode"};
        final Object[] values = {PrefUtils.getInstance(context).getId(), proid, cityid, districtid, PackageUtils.getAppVersionCode(context)};
        WsTool.getInstance().callForJson(context, set, properties, values, msg, new WsTool.CallbackWhenSuccess() {
            @Override
            public Object callback(String result, Message msg) {
                return null;
            }

            @Override
            public Object callback(WebServiceSet ws, Message msg) {
                return null;
            }

            // context is captured from the enclosing method and must stay effectively final for
            // this anonymous class to compile; assigning to the parameter would break the
            // callback.
            @Override
            public Object callback(JsonNode json, Message msg) {
                // The reply supplies display names for the new ids, which are saved to PrefUtils
                // in province, city, district order. A missing name field throws before the later
                // names are saved.
                PrefUtils.getInstance(context).setProvinceName(json.get("provinceName").getTextValue());
                PrefUtils.getInstance(context).setCityName(json.get("cityName").getTextValue());
                PrefUtils.getInstance(context).setDistrictName(json.get("districtName").getTextValue());
                // Instead of the server's resultmsg, a fixed success text is returned.
                return "地址修改成功";
            }
        });
    }

    //全部消息中心
    public void getQbXxzx(final Context context, final Handler handler, final int whatCode, final int userId) {
        // Loads every message-center entry for the user via queryAll. The parameter key is userId
        // with a capital I, unlike the userid used by several other services here.
        final String[] set = {"http://server.example:80/sfmall/webservice/msgCenterWebService", "http://information.webservice.mallservice.example/", "queryAll"};
        final String[] properties = {"userId", "versioncode"};
        final Object[] values = {userId, PackageUtils.getAppVersionCode(context)};
        ThreadPoolUtil.getInstance()
                .getCachedThreadPool()
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        WebServiceSet ws = WsTool.getInstance()
                                .callWebServiceForJson(context, set, properties, values);
                        Message msg = Message.obtain();
                        msg.arg1 = 1;
                        msg.what = whatCode;
                        if (ws.isSuccess()) {
                            JsonNode jNode = ws.getResultDataForJson();
                            // A positive resultcode yields a list in obj, empty when the reply has
                            // no list; otherwise obj is the resultmsg string. The handler must
                            // therefore check arg1 before casting obj.
                            if (jNode.get("resultcode").getIntValue() > 0) {
                                List<MsgCenter> list = new ArrayList<MsgCenter>();
                                JsonNode jNode1 = jNode.get("list");
                                if (null != jNode1 && jNode1.size() > 0) {
                                    for (int i = 0; i < jNode1.size(); i++) {
                                        // The server's message field fills bt and datetime fills
                                        // sj; status, object, objectid and objecttype are copied
                                        // under their own names.
                                        MsgCenter entity = new MsgCenter();
                                        entity.setId(jNode1.get(i).get("id").getIntValue());
                                        entity.setBt(jNode1.get(i).get("message").getTextValue());
                                        entity.setSj(jNode1.get(i).get("datetime").getTextValue());
                                        entity.setStatus(jNode1.get(i).get("status").getIntValue());
                                        entity.setObject(jNode1.get(i).get("object").getTextValue());
                                        entity.setObjectid(jNode1.get(i).get("objectid").getIntValue());
                                        entity.setObjecttype(jNode1.get(i).get("objecttype").getIntValue());
                                        list.add(entity);
                                    }
                                }
                                msg.obj = list;
                            } else {
                                msg.arg1 = -1;
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            }
                        } else {
                            msg.arg1 = -1;
                            msg.obj = ws.getErrorMessage();
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    // 未读消息中心
    public void getWdXx(final Context context, final Handler handler, final int whatCode, final int userId) {
        // Calls queryUnread instead of queryAll; the reply is parsed exactly like the full list,
        // into MsgCenter items with the same key mapping.
        final String[] set = {"http://server.example:80/sfmall/webservice/msgCenterWebService", "http://information.webservice.mallservice.example/", "queryUnread"};
        final String[] properties = {"userId", "versioncode"};
        final Object[] values = {userId, PackageUtils.getAppVersionCode(context)};
        ThreadPoolUtil.getInstance()
                .getCachedThreadPool()
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        WebServiceSet ws = WsTool.getInstance()
                                .callWebServiceForJson(context, set, properties, values);
                        Message msg = Message.obtain();
                        msg.arg1 = 1;
                        msg.what = whatCode;
                        if (ws.isSuccess()) {
                            JsonNode jNode = ws.getResultDataForJson();
                            if (jNode.get("resultcode").getIntValue() > 0) {
                                // An empty list still counts as success, so a user with no unread
                                // messages gets arg1 = 1 and an empty list.
                                List<MsgCenter> list = new ArrayList<MsgCenter>();
                                JsonNode jNode1 = jNode.get("list");
                                if (null != jNode1 && jNode1.size() > 0) {
                                    for (int i = 0; i < jNode1.size(); i++) {
                                        MsgCenter entity = new MsgCenter();
                                        entity.setId(jNode1.get(i).get("id").getIntValue());
                                        entity.setBt(jNode1.get(i).get("message").getTextValue());
                                        entity.setSj(jNode1.get(i).get("datetime").getTextValue());
                                        entity.setStatus(jNode1.get(i).get("status").getIntValue());
                                        entity.setObject(jNode1.get(i).get("object").getTextValue());
                                        entity.setObjectid(jNode1.get(i).get("objectid").getIntValue());
                                        entity.setObjecttype(jNode1.get(i).get("objecttype").getIntValue());
                                        list.add(entity);
                                    }
                                }
                                msg.obj = list;
                            } else {
                                msg.arg1 = -1;
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            }
                        } else {
                            msg.arg1 = -1;
                            msg.obj = ws.getErrorMessage();
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    //消息阅读
    public void getXxYd(final Context context, final Handler handler, final int whatCode, final int msgId) {
        // Sends one message id to setMsgRead. On success the reply is parsed into a MsgCenter list
        // just like the list queries, so obj holds a list, which is empty if the reply carries no
        // list.
        final String[] set = {"http://server.example:80/sfmall/webservice/msgCenterWebService", "http://information.webservice.mallservice.example/", "setMsgRead"};
        final String[] properties = {"msgId", "versioncode"};
        final Object[] values = {msgId, PackageUtils.getAppVersionCode(context)};
        ThreadPoolUtil.getInstance()
                .getCachedThreadPool()
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        WebServiceSet ws = WsTool.getInstance()
                                .callWebServiceForJson(context, set, properties, values);
                        Message msg = Message.obtain();
                        msg.arg1 = 1;
                        msg.what = whatCode;
                        if (ws.isSuccess()) {
                            JsonNode jNode = ws.getResultDataForJson();
                            if (jNode.get("resultcode").getIntValue() > 0) {
                                // The mapping matches the two list queries above, so a change to
                                // MsgCenter fields has to be repeated in all three places.
                                List<MsgCenter> list = new ArrayList<MsgCenter>();
                                JsonNode jNode1 = jNode.get("list");
                                if (null != jNode1 && jNode1.size() > 0) {
                                    for (int i = 0; i < jNode1.size(); i++) {
                                        MsgCenter entity = new MsgCenter();
                                        entity.setId(jNode1.get(i).get("id").getIntValue());
                                        entity.setBt(jNode1.get(i).get("message").getTextValue());
                                        entity.setSj(jNode1.get(i).get("datetime").getTextValue());
                                        entity.setStatus(jNode1.get(i).get("status").getIntValue());
                                        entity.setObject(jNode1.get(i).get("object").getTextValue());
                                        entity.setObjectid(jNode1.get(i).get("objectid").getIntValue());
                                        entity.setObjecttype(jNode1.get(i).get("objecttype").getIntValue());
                                        list.add(entity);
                                    }
                                }
                                msg.obj = list;
                            } else {
                                msg.arg1 = -1;
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            }
                        } else {
                            msg.arg1 = -1;
                            msg.obj = ws.getErrorMessage();
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    // 消息删除
    public void getXxsc(final Context context, final Handler handler, final int whatCode, final int msgId) {
        // Deletes one message by id through the delete operation; only resultmsg comes back in
        // obj.
        final String[] set = {"http://server.example:80/sfmall/webservice/msgCenterWebService", "http://information.webservice.mallservice.example/", "delete"};
        final String[] properties = {"msgId", "versioncode"};
        final Object[] values = {msgId, PackageUtils.getAppVersionCode(context)};
        ThreadPoolUtil.getInstance()
                .getCachedThreadPool()
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        WebServiceSet ws = WsTool.getInstance()
                                .callWebServiceForJson(context, set, properties, values);
                        Message msg = Message.obtain();
                        msg.arg1 = 1;
                        msg.what = whatCode;
                        if (ws.isSuccess()) {
                            JsonNode jNode = ws.getResultDataForJson();
                            if (jNode.get("resultcode").getIntValue() > 0) {
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            } else {
                                msg.arg1 = -1;
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            }
                        } else {
                            msg.arg1 = -1;
                            msg.obj = ws.getErrorMessage();
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    // 清空消息
    public void getQkxx(final Context context, final Handler handler, final int whatCode, final int userid) {
        // Calls delete1 with the user's id, sent as userId, instead of a message id.
        final String[] set = {"http://server.example:80/sfmall/webservice/msgCenterWebService", "http://information.webservice.mallservice.example/", "delete1"};
        final String[] properties = {"userId", "versioncode"};
        final Object[] values = {userid, PackageUtils.getAppVersionCode(context)};
        ThreadPoolUtil.getInstance()
                .getCachedThreadPool()
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        WebServiceSet ws = WsTool.getInstance()
                                .callWebServiceForJson(context, set, properties, values);
                        Message msg = Message.obtain();
                        msg.arg1 = 1;
                        msg.what = whatCode;
                        if (ws.isSuccess()) {
                            JsonNode jNode = ws.getResultDataForJson();
                            // As with single deletion, obj is resultmsg text on both outcomes and
                            // arg1 tells them apart.
                            if (jNode.get("resultcode").getIntValue() > 0) {
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            } else {
                                msg.arg1 = -1;
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            }
                        } else {
                            msg.arg1 = -1;
                            msg.obj = ws.getErrorMessage();
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    //兑换礼品
    public void getDhjp(final Context context, final Handler handler, final int whatCode, int userid, String username, int spid, String xm, String dh, String dz) {
        // Exchanges a gift (giftId) for the user and sends the recipient name, phone and address.
        final String[] set = {"http://server.example:80/sfmall/webservice/mallWebService", "http://finance.webservice.mallservice.example/", "exchangeGift"};
        final String[] properties = {"userId", "username", "giftId", "name", "phone", "address", "versioncode"};
        final Object[] values = {userid, username, spid, xm, dh, dz, PackageUtils.getAppVersionCode(context)};
        ThreadPoolUtil.getInstance()
                .getCachedThreadPool()
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        WebServiceSet ws = WsTool.getInstance()
                                .callWebServiceForJson(context, set, properties, values);
                        Message msg = Message.obtain();
                        msg.arg1 = 1;
                        msg.what = whatCode;
                        if (ws.isSuccess()) {
                            JsonNode jNode = ws.getResultDataForJson();
                            if (jNode.get("resultcode")
                                    .getIntValue() > 0) {
                                // On success the remaining gold in ye is cached, truncated by
                                // intValue (120.0 becomes 120), before the handler hears of the
                                // result.
                                PrefUtils.getInstance(context)
                                        .setGold(jNode.get("ye").getNumberValue().intValue());
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            } else {
                                msg.arg1 = -1;
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            }
                        } else {
                            msg.arg1 = -1;
                            msg.obj = ws.getErrorMessage();
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    //申请专家
    public void getSqZj(Context context, Message msg, int userid, String zsxm, String lxdh, String provincecode, String citycode, String districtcode, String xxdz, String xgzz, String grjj, String gzdw, String zc, String scly, String sclymc, String fwzz, String lb) {
        // Submits an expert application with fifteen fields plus the version code. The arrays must
        // stay aligned, so a new field goes at the same index in properties and values.
        final String[] set = {"http://server.example:80/sfmall/webservice/zjxxWebService", "http://information.webservice.mallservice.example/", "applyExpert"};
        final String[] properties = {"userid", "zsxm", "lxdh", "provincecode", "citycode", "districtcode", "xxdz", "xgzz", "grjj", "gzdw", "zc", "scly", "sclymc", "fwzz", "lb", "versioncode"};
        final Object[] values = {userid, zsxm, lxdh, provincecode, citycode, districtcode, xxdz, xgzz, grjj, gzdw, zc, scly, sclymc, fwzz, lb, PackageUtils.getAppVersionCode(context)};
        WsTool.getInstance().callForJson(context, set, properties, values, msg, new WsTool.CallbackWhenSuccess() {
            @Override
            public Object callback(String result, Message msg) {
                return null;
            }

            @Override
            public Object callback(WebServiceSet ws, Message msg) {
                return null;
            }

            @Override
            public Object callback(JsonNode json, Message msg) {

                // Only the server message is returned; this callback leaves msg.obj untouched.
                return json.get("resultmsg").getTextValue();
            }
        });
    }

    //修改用户头像
    public void getImageUrl(final Context context, final Handler handler, final int whatCode, int userid, String imageUrl) {
        // Records a new head image for the user through uploadIcon, with imageUrl sent as the icon
        // parameter.
        final String[] set = {"http://server.example:80/sfmall/webservice/userWebService", "http://system.webservice.mallservice.example/", "uploadIcon"};
        final String[] properties = {"userid", "icon", "versioncode"};
        // userid + "" turns the id into a String, so this request sends it as text rather than as
        // an integer like the other calls.
        final Object[] values = {userid + "", imageUrl, PackageUtils.getAppVersionCode(context)};
        ThreadPoolUtil.getInstance()
                .getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                WebServiceSet ws = WsTool.getInstance().callWebServiceForJson(context, set, properties, values);
                Message msg = Message.obtain();
                // arg1 starts at -1 and becomes 1 only when resultcode is positive.
                msg.arg1 = -1;
                msg.what = whatCode;

                if (ws.isSuccess()) {
                    JsonNode jNode = ws.getResultDataForJson();
                    if (jNode.get("resultcode").getIntValue() > 0) {
                        // On success obj stays null; the image address returned in icon is only
                        // written to PrefUtils, so the handler has to read it from there.
                        msg.arg1 = 1;
                        PrefUtils.getInstance(context).setHeadUrl(jNode.get("icon").getTextValue());
                    } else {
                        msg.obj = jNode.get("resultmsg").getTextValue();
                    }
                } else {
                    msg.obj = ws.getErrorMessage();
                }
                handler.sendMessage(msg);
            }

        });
    }

    //金币提示
    public void getJbJl(final Context context, final Handler handler, final int whatCode, final int userId) {
        // Calls the same queryAll operation as the full message list but keeps only id, datetime
        // and message, mapping them into Question objects instead of MsgCenter.
        final String[] set = {"http://server.example:80/sfmall/webservice/msgCenterWebService", "http://information.webservice.mallservice.example/", "queryAll"};
        final String[] properties = {"userId", "versioncode"};
        final Object[] values = {userId, PackageUtils.getAppVersionCode(context)};
        ThreadPoolUtil.getInstance()
                .getCachedThreadPool()
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        WebServiceSet ws = WsTool.getInstance()
                                .callWebServiceForJson(context, set, properties, values);
                        Message msg = Message.obtain();
                        msg.arg1 = 1;
                        msg.what = whatCode;
                        if (ws.isSuccess()) {
                            JsonNode jNode = ws.getResultDataForJson();
                            if (jNode.get("resultcode").getIntValue() > 0) {
                                List<Question> list = new ArrayList<Question>();
                                JsonNode jNode1 = jNode.get("list");
                                if (null != jNode1 && jNode1.size() > 0) {
                                    for (int i = 0; i < jNode1.size(); i++) {
                                        Question entity = new Question();
                                        entity.setId(jNode1.get(i).get("id").getIntValue());
                                        // datetime fills sj and message fills nr; the remaining
                                        // message fields in the reply are ignored.
                                        entity.setSj(jNode1.get(i).get("datetime").getTextValue());
                                        entity.setNr(jNode1.get(i).get("message").getTextValue());
                                        list.add(entity);
                                    }
                                }
                                msg.obj = list;
                            } else {
                                msg.arg1 = -1;
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            }
                        } else {
                            msg.arg1 = -1;
                            msg.obj = ws.getErrorMessage();
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    //金币兑换记录
    public void getJbDhJl(final Context context, final Handler handler, final int whatCode, final int userId, final int pageNo, final int pageSize) {
        // Pages through gift-exchange records via queryLpdhByPage, reusing Question as the item
        // type.
        final String[] set = {"http://server.example:80/sfmall/webservice/zhWebService", "http://finance.webservice.mallservice.example/", "queryLpdhByPage"};
        final String[] properties = {"userid", "pageNo", "pageSize", "versioncode"};
        final Object[] values = {userId, pageNo, pageSize, PackageUtils.getAppVersionCode(context)};
        ThreadPoolUtil.getInstance()
                .getCachedThreadPool()
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        WebServiceSet ws = WsTool.getInstance()
                                .callWebServiceForJson(context, set, properties, values);
                        Message msg = Message.obtain();
                        msg.arg1 = 1;
                        msg.what = whatCode;
                        if (ws.isSuccess()) {
                            JsonNode jNode = ws.getResultDataForJson();
                            if (jNode.get("resultcode").getIntValue() > 0) {
                                List<Question> list = new ArrayList<Question>();
                                JsonNode jNode1 = jNode.get("list");
                                if (null != jNode1 && jNode1.size() > 0) {
                                    for (int i = 0; i < jNode1.size(); i++) {
                                        Question entity = new Question();
                                        entity.setId(jNode1.get(i).get("id").getIntValue());
                                        entity.setSj(jNode1.get(i).get("datetime").getTextValue());
                                        // Text comes from the nr key here, not from message as in
                                        // the previous method, although both fill Question's nr.
                                        entity.setNr(jNode1.get(i).get("nr").getTextValue());
                                        list.add(entity);
                                    }
                                }
                                msg.obj = list;
                            } else {
                                msg.arg1 = -1;
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            }
                        } else {
                            msg.arg1 = -1;
                            msg.obj = ws.getErrorMessage();
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    //赠档记录
    public void getZdJl(final Context context, final Handler handler, final int whatCode, final int userId,
                        final int pageNo, final int pageSize) {
        // Pages through queryRobPoints records into Zd items.
        final String[] set = {"http://server.example:80/sfmall/webservice/zhWebService", "http://finance.webservice.mallservice.example/", "queryRobPoints"};
        final String[] properties = {"userid", "pageNo", "pageSize", "versioncode"};
        final Object[] values = {userId, pageNo, pageSize, PackageUtils.getAppVersionCode(context)};
        // The pattern matches the other Handler-based calls: one pool task, one reply per request.
        ThreadPoolUtil.getInstance().getCachedThreadPool()
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        WebServiceSet ws = WsTool.getInstance()
                                .callWebServiceForJson(context, set, properties, values);
                        Message msg = Message.obtain();
                        msg.arg1 = 1;
                        msg.what = whatCode;

                        if (ws.isSuccess()) {
                            JsonNode jNode = ws.getResultDataForJson();
                            if (jNode.get("resultcode").getIntValue() > 0) {
                                List<Zd> list = new ArrayList<Zd>();
                                JsonNode jNode1 = jNode.get("list");
                                if (null != jNode1 && jNode1.size() > 0) {
                                    for (int i = 0; i < jNode1.size(); i++) {
                                        Zd entity = new Zd();
                                        entity.setId(jNode1.get(i).get("id").getIntValue());
                                        entity.setDatetime(jNode1.get(i).get("datetime").getTextValue());
                                        // value arrives as a double and is stored as a float money
                                        // amount; 5.25 becomes 5.25f.
                                        entity.setMoney((float) jNode1.get(i).get("value").getDoubleValue());
                                        list.add(entity);
                                    }
                                }
                                msg.obj = list;
                            } else {
                                msg.arg1 = -1;
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            }
                        } else {
                            msg.arg1 = -1;
                            msg.obj = ws.getErrorMessage();
                        }
                        handler.sendMessage(msg);
                    }

                });
    }

    //全部礼品
    public void getAllLp(Context context, Message msg, int currpage, int pagesize) {
        // Pages through gifts via getByPage, using callForJson and the caller's Message instead of
        // a Handler.
        final String[] set = {"http://server.example:80/sfmall/webservice/mallWebService", "http://finance.webservice.mallservice.example/", "getByPage"};
        final String[] properties = {"pageNo", "pageSize", "versioncode"};
        final Object[] values = {currpage, pagesize, PackageUtils.getAppVersionCode(context)};
        WsTool.getInstance().callForJson(context, set, properties, values, msg, new WsTool.CallbackWhenSuccess() {
            @Override
            public Object callback(String result, Message msg) {
                return null;
            }

            @Override
            public Object callback(WebServiceSet ws, Message msg) {
                return null;
            }

            @Override
            public Object callback(JsonNode json, Message msg) {
                // The returned list is empty when the reply has no list field or an empty array.
                List<Lp> list = new ArrayList<Lp>();
                JsonNode listNode = json.get("list");

                if (null != listNode && listNode.size() > 0) {
                    for (int i = 0; i < listNode.size(); i++) {
                        Lp entity = new Lp();
                        entity.setId(listNode.get(i).get("id").getIntValue());
                        entity.setMc(listNode.get(i).get("mc").getTextValue());
                        entity.setJj(listNode.get(i).get("jj").getTextValue());
                        entity.setTplj(listNode.get(i).get("tplj").getTextValue());
                        // price is narrowed from double to float before it is stored.
                        entity.setPrice((float) listNode.get(i).get("price").getDoubleValue());
                        list.add(entity);
                    }
                }
                return list;
            }
        });
    }

    //内衣评价月
    public void getNzpj_Ny(final Context context, final Handler handler, final int whatCode, int score6, int score7, String content, int cpid, String cpname, int userid, String username, String districtid) {
        // Evaluation with two scores, score6 and score7, plus content, product and a district id
        // passed as a String, through insert2.
        final String[] set = {"http://server.example:80/sfmall/webservice/evaluationWebService", "http://information.webservice.mallservice.example/", "insert2"};
        final String[] properties = {"score6", "score7", "content", "objid", "objname", "userid", "username", "districtid", "versioncode"};
        final Object[] values = {score6, score7, content, cpid, cpname, userid, username, districtid, PackageUtils.getAppVersionCode(context)};
        ThreadPoolUtil.getInstance()
                .getCachedThreadPool()
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        WebServiceSet ws = WsTool.getInstance()
                                .callWebServiceForJson(context, set, properties, values);
                        Message msg = Message.obtain();
                        msg.arg1 = 1;
                        msg.what = whatCode;
                        if (ws.isSuccess()) {
                            JsonNode jNode = ws.getResultDataForJson();
                            if (jNode.get("resultcode")
                                    .getIntValue() > 0) {
                                // A successful evaluation carries a gold total in jb, which
                                // replaces the cached gold; unlike sign-in, every positive
                                // resultcode triggers this update.
                                PrefUtils.getInstance(context)
                                        .setGold(jNode.get("jb").getNumberValue().intValue());
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            } else {
                                msg.arg1 = -1;
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            }
                        } else {
                            msg.arg1 = -1;
                            msg.obj = ws.getErrorMessage();
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    //内嵌评价好
    public void getNzpj_Hf(final Context context, final Handler handler, final int whatCode, int score8, String content, int cpid, String cpname, int userid, String username, String districtid) {
        // Single-score variant using score8 through insert3; otherwise shaped like the two-score
        // one, including the gold update from jb.
        final String[] set = {"http://server.example:80/sfmall/webservice/evaluationWebService", "http://information.webservice.mallservice.example/", "insert3"};
        final String[] properties = {"score8", "content", "objid", "objname", "userid", "username", "districtid", "versioncode"};
        final Object[] values = {score8, content, cpid, cpname, userid, username, districtid, PackageUtils.getAppVersionCode(context)};
        ThreadPoolUtil.getInstance()
                .getCachedThreadPool()
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        WebServiceSet ws = WsTool.getInstance()
                                .callWebServiceForJson(context, set, properties, values);
                        Message msg = Message.obtain();
                        msg.arg1 = 1;
                        msg.what = whatCode;
                        if (ws.isSuccess()) {
                            JsonNode jNode = ws.getResultDataForJson();
                            if (jNode.get("resultcode")
                                    .getIntValue() > 0) {
                                // jb is truncated to int before it is cached, matching the other
                                // gold updates in this class.
                                PrefUtils.getInstance(context)
                                        .setGold(jNode.get("jb").getNumberValue().intValue());
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            } else {
                                msg.arg1 = -1;
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            }
                        } else {
                            msg.arg1 = -1;
                            msg.obj = ws.getErrorMessage();
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    //内嵌评价年
    public void getNzpj_Nj(final Context context, final Handler handler, final int whatCode, int score9, String content, int cpid, String cpname, int userid, String username, String districtid) {
        // Single-score variant using score9 through insert4, with the same success handling and
        // gold update.
        final String[] set = {"http://server.example:80/sfmall/webservice/evaluationWebService", "http://information.webservice.mallservice.example/", "insert4"};
        final String[] properties = {"score9", "content", "objid", "objname", "userid", "username", "districtid", "versioncode"};
        final Object[] values = {score9, content, cpid, cpname, userid, username, districtid, PackageUtils.getAppVersionCode(context)};
        ThreadPoolUtil.getInstance()
                .getCachedThreadPool()
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        WebServiceSet ws = WsTool.getInstance()
                                .callWebServiceForJson(context, set, properties, values);
                        Message msg = Message.obtain();
                        msg.arg1 = 1;
                        msg.what = whatCode;
                        if (ws.isSuccess()) {
                            JsonNode jNode = ws.getResultDataForJson();
                            if (jNode.get("resultcode")
                                    .getIntValue() > 0) {
                                PrefUtils.getInstance(context)
                                        .setGold(jNode.get("jb").getNumberValue().intValue());
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            } else {
                                msg.arg1 = -1;
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            }
                        } else {
                            msg.arg1 = -1;
                            msg.obj = ws.getErrorMessage();
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    //提交订单
    public void sunmbitDD(Context context, final Message msg, int userid, String orderInfo, String orderStr) {
        // Creates an order from two caller-built strings, orderInfo sent as orderInfoStr and
        // orderStr as orderGoodsStr; the method sends both unchanged and does not inspect them.
        final String[] set = {"http://server.example:80/sfmall/webservice/ddWebService", "http://business.webservice.mallservice.example/", "createOrderInfo"};
        final String[] properties = {"userid", "orderInfoStr", "orderGoodsStr", "versioncode"};
        final Object[] values = {userid, orderInfo, orderStr, PackageUtils.getAppVersionCode(context)};
        WsTool.getInstance().callForJson(context, set, properties, values, msg, new WsTool.CallbackWhenSuccess() {
            @Override
            public Object callback(String result, Message msg) {
                return null;
            }

            @Override
            public Object callback(WebServiceSet ws, Message msg) {
                return null;
            }

            @Override
            public Object callback(JsonNode json, Message msg) {
                msg.obj = json.get("resultmsg").getTextValue();
                // The reply carries a payment result code, an error message, a pay address and an
                // order number, and all four are copied into one MyOrder.
                MyOrder entity = new MyOrder();
                entity.setAbcReturnCode(json.get("abcreturnCode").getTextValue());
                entity.setAbcReturnErrorMessage(json.get("abcerrorMessage").getTextValue());
                entity.setAbcPayUrl(json.get("payUrl").getTextValue());
                entity.setOrderSn(json.get("orderSn").getTextValue());
                // msg.obj ends as the MyOrder, replacing the resultmsg text assigned above, and
                // the same object is returned.
                msg.obj = entity;
                return msg.obj;
            }
        });

    }

    //查询我的订单
    public void getMyOrder(Context context, final Handler handler, final int whatCode, final int userId, final int pageNo, final int pageSize) {
        // Pages through the user's orders. context is not declared final but is only read, so it
        // counts as effectively final and the Runnable can capture it.
        final String[] set = {"http://server.example:80/sfmall/webservice/ddWebService", "http://business.webservice.mallservice.example/", "getOrderInfo"};
        final String[] properties = {"userid", "pageNo", "pageSize", "versioncode"};
        final Object[] values = {userId, pageNo, pageSize, PackageUtils.getAppVersionCode(context)};
        ThreadPoolUtil.getInstance()
                .getCachedThreadPool()
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        WebServiceSet ws = WsTool.getInstance()
                                .callWebServiceForJson(context, set, properties, values);
                        Message msg = Message.obtain();
                        msg.arg1 = 1;
                        msg.what = whatCode;
                        if (ws.isSuccess()) {
                            JsonNode jNode = ws.getResultDataForJson();
                            // A positive resultcode yields a list in obj, possibly empty;
                            // otherwise obj holds resultmsg.
                            if (jNode.get("resultcode").getIntValue() > 0) {
                                List<MyOrder> list = new ArrayList<MyOrder>();
                                JsonNode jNode1 = jNode.get("list");
                                if (null != jNode1 && jNode1.size() > 0) {
                                    for (int i = 0; i < jNode1.size(); i++) {
                                        MyOrder entity = new MyOrder();
                                        // orderNumber fills orderSn, and orderAmount, narrowed to
                                        // float, fills allPrice; sj, orderId and type keep their
                                        // own names.
                                        entity.setSj(jNode1.get(i).get("sj").getTextValue());
                                        entity.setOrderSn(jNode1.get(i).get("orderNumber").getTextValue());
                                        entity.setOrderId(jNode1.get(i).get("orderId").getIntValue());
                                        entity.setAllPrice((float) jNode1.get(i).get("orderAmount").getDoubleValue());
                                        entity.setType(jNode1.get(i).get("type").getTextValue());
                                        list.add(entity);
                                    }
                                }
                                msg.obj = list;
                            } else {
                                msg.arg1 = -1;
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            }
                        } else {
                            msg.arg1 = -1;
                            msg.obj = ws.getErrorMessage();
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    // 查询我的订单详情
    public void getMyOrderInfo(Context context, final Handler handler, final int whatCode, int userid, final int orderId, int pageNo, int pageSize) {
        // Loads the goods of one order with the same operation and parameters as the goods list
        // above, additionally reading the optional product_attr spec.
        final String[] set = {"http://server.example:80/sfmall/webservice/ddWebService", "http://business.webservice.mallservice.example/", "getOrderGoods"};
        final String[] properties = {"userid", "orderId", "pageNo", "pageSize", "versioncode"};
        final Object[] values = {userid, orderId, pageNo, pageSize, PackageUtils.getAppVersionCode(context)};
        ThreadPoolUtil.getInstance()
                .getCachedThreadPool()
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        WebServiceSet ws = WsTool.getInstance()
                                .callWebServiceForJson(context, set, properties, values);
                        Message msg = Message.obtain();
                        msg.arg1 = 1;
                        msg.what = whatCode;
                        if (ws.isSuccess()) {
                            JsonNode jNode = ws.getResultDataForJson();
                            if (jNode.get("resultcode")
                                    .getIntValue() > 0) {
                                List<MyOrder> list = new ArrayList<MyOrder>();
                                JsonNode jNode1 = jNode.get("list");
                                if (null != jNode1 && jNode1.size() > 0) {
                                    for (int i = 0; i < jNode1.size(); i++) {
                                        MyOrder entity = new MyOrder();
                                        entity.setProduct_id(jNode1.get(i).get("product_id").getIntValue());
                                        entity.setProduct_dj((float) jNode1.get(i).get("product_price").getDoubleValue());
                                        entity.setProduct_name(jNode1.get(i).get("product_name").getTextValue());
                                        entity.setProduct_num(jNode1.get(i).get("product_num").getIntValue());
                                        entity.setProduct_tp(jNode1.get(i).get("product_tp").getTextValue());
                                        // product_attr may be JSON null, in which case
                                        // getTextValue returns null and product_gg keeps its
                                        // default. The key itself must be present, because a
                                        // missing key makes get return null and the call throw.
                                        if (jNode1.get(i).get("product_attr").getTextValue() != null) {
                                            entity.setProduct_gg(jNode1.get(i).get("product_attr")
                                                    .getTextValue());
                                        }
                                        list.add(entity);
                                    }
                                }
                                msg.obj = list;
                            } else {
                                msg.arg1 = -1;
                                msg.obj = jNode.get("resultmsg").getTextValue();
                            }
                        } else {
                            msg.arg1 = -1;
                            msg.obj = ws.getErrorMessage();
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

}
