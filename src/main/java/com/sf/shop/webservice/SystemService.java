/*
 * Wraps the app's account, dealer, logging and news web service calls, turning each into a request
 * and a result Message. Each method builds three arrays: a set of endpoint address, namespace and
 * operation name; parameter names; and values in the same order. It then passes them to WsTool,
 * either directly or on a cached thread pool task that posts a Message to a Handler. Handler-based
 * methods start with arg1 -1 and change it to 1 only when the server's resultcode is above zero;
 * obj carries the payload or the error text. Login, registration and finishUserInfo share state
 * through the PrefUtils and PubUserInfo singletons, which createUserInfo fills from the server's
 * user JSON.
 */
package com.sf.shop.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.trinea.android.common.util.PackageUtils;

import com.igexin.sdk.PushManager;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.PUB_USER;
import com.sf.shop.entity.WebServiceSet;
import com.sf.shop.entity.Wz;
import com.sf.shop.utility.AndroidUtil;
import com.sf.shop.utility.ThreadPoolUtil;
import com.sf.shop.utility.WsTool;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;

/**
 * 系统用户
 *
 */
public class SystemService {
    /**
     * 创建并设置用户信息
     *
     * @param jNode
     * @param uContext
     */
    private void createUserInfo(final JsonNode jNode, final Context uContext) {
        // Builds the logged-in user's state from a user JSON object: the PubUserInfo singleton
        // gets the in-memory fields, PrefUtils gets the persisted ones, and a background call then
        // reports the push client id. Every key read here must be present, because JsonNode.get
        // returns null for an absent field and the chained call would then throw.
        PUB_USER userInfo = new PUB_USER();
        userInfo.setFullname(jNode.get("fullname").getTextValue());
        userInfo.setPhone(jNode.get("phone").getTextValue());
        userInfo.setAddress(jNode.get("address").getTextValue());
        // getTextValue returns null for a JSON null or a non-text node, so nickname is stored as
        // "" in that case; fullname, phone and address keep a null as it comes.
        userInfo.setNickname((jNode.get("nickname").getTextValue() == null ? "" : jNode.get("nickname").getTextValue()));

        PubUserInfo.getInstance().setUserInfo(userInfo);
        PubUserInfo.getInstance().setImageUploadUrl(jNode.get("uploadUrl").getTextValue());
        // For non-numeric or non-boolean nodes, getIntValue gives 0 and getBooleanValue gives
        // false, so a malformed count reads as 0 unread messages.
        PubUserInfo.getInstance().setUnreadMsgCount(jNode.get("unreadMsgCount").getIntValue());
        PubUserInfo.getInstance().setCanApplyExpert(jNode.get("canApplyExpert").getBooleanValue());

        // The login flag is what logOperation checks before sending the stored id and username
        // instead of the guest values.
        PrefUtils.getInstance(uContext).setIsLogin(true);
        PrefUtils.getInstance(uContext).setId(jNode.get("id").getIntValue());
        PrefUtils.getInstance(uContext).setProId(jNode.get("provinceCode").getIntValue());
        PrefUtils.getInstance(uContext).setCityId(jNode.get("cityCode").getIntValue());
        PrefUtils.getInstance(uContext).setDisId(jNode.get("districtCode").getIntValue());
        PrefUtils.getInstance(uContext).setProvinceName(jNode.get("provinceName").getTextValue());
        PrefUtils.getInstance(uContext).setCityName(jNode.get("cityName").getTextValue());
        PrefUtils.getInstance(uContext).setDistrictName(jNode.get("districtName").getTextValue());
        PrefUtils.getInstance(uContext).setHeadUrl((jNode.get("icon").getTextValue() == null ? "" : jNode.get("icon").getTextValue()));

        // This runs off the caller's thread, and its result is ignored. It reads the id back from
        // PrefUtils, which the writes above have already set, because they happen before execute
        // is called.
        ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // WsTool reads this array by position: service address, namespace, then operation
                // name.
                String[] set = {"http://api.shop.example:80/mall/webservice/userWebService",
                        "http://system.webservice.example/",
                        "updateCid"};

                // Names and values match by index, so a new parameter must be added at the same
                // position in both arrays.
                String[] properties = {"userid",
                        "cid",
                        "versioncode"};

                Object[] values = {PrefUtils.getInstance(uContext).getId(),
                        PushManager.getInstance().getClientid(uContext),
                        PackageUtils.getAppVersionCode(uContext)
                };

                WsTool.getInstance().callWebServiceForJson(uContext, set,
                        properties,
                        values);
            }
        });
    }

    /**
     * 登录
     *
     * @param context
     * @param whatCode
     * @param username
     * @param password
     * @return
     */
    public Message login(final Context context, final int whatCode, final String username, final String password) {
        // Synchronous login: the network call runs on the calling thread, so callers off the main
        // thread use this overload directly, and others use the Handler overload below. It returns
        // a Message whose what is whatCode.
        String[] set = {"http://api.shop.example:80/mall/webservice/userWebService",
                "http://system.webservice.example/",
                "login"};

        String[] properties = {"username",
                "password",
                "deciceid",
                "versioncode"};

        Object[] values = {username,
                password,
                AndroidUtil.getDeciceId(context),
                PackageUtils.getAppVersionCode(context)
        };

        // Message.obtain takes a pooled instance. arg1 -1 marks failure unless a success branch
        // sets it to 1.
        Message msg = Message.obtain();
        msg.arg1 = -1;
        msg.what = whatCode;

        WebServiceSet webServiceSet = WsTool.getInstance().callWebServiceForJson(context, set,
                properties,
                values);

        // There are three outcomes. A transport failure puts WsTool's error message in obj. A
        // resultcode of zero or less puts the server's resultmsg in obj. A positive resultcode
        // sets arg1 to 1 and puts the whole WebServiceSet in obj.
        if (webServiceSet.isSuccess()) {
            JsonNode jNode = webServiceSet.getResultDataForJson();

            if (jNode.get("resultcode").getIntValue() > 0) {
                msg.arg1 = 1;
                msg.obj = webServiceSet;

                // The typed username and password are saved as given before createUserInfo
                // persists the rest of the profile.
                PrefUtils.getInstance(context).setUserType(jNode.get("userType").getIntValue());
                PrefUtils.getInstance(context).setUsername(username);
                PrefUtils.getInstance(context).setPassword(password);

                jNode.get("resultcode").getIntValue();

                // Besides storing the profile, this starts the background updateCid call.
                createUserInfo(jNode, context);
            } else {
                msg.obj = jNode.get("resultmsg").getTextValue();
            }
        } else {
            msg.obj = webServiceSet.getErrorMessage();
        }

        return msg;
    }

    /**
     * 登录
     *
     * @param context
     * @param handler
     * @param whatCode
     * @param username
     * @param password
     */
    public void login(final Context context, final Handler handler, final int whatCode, final String username, final String password) {
        // Runs the synchronous login on a pool thread and hands the result to the handler, which
        // receives it on the handler's own looper thread.
        ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Message msg = login(context, whatCode, username, password);

                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取注册验证码
     *
     * @param context
     * @param handler
     */
    public void getRegisterVerificationCode(final Context context, final Handler handler, final int whatCode, final String phone) {
        // The arrays are built on the caller's thread; only the network call and the parsing
        // happen inside the task.
        String[] set = {"http://api.shop.example:80/mall/webservice/shortMessageWebService",
                "http://information.webservice.example/",
                "queryCaptcha"};

        String[] properties = {"phone",
                "versioncode"};

        Object[] values = {phone,
                PackageUtils.getAppVersionCode(context)
        };

        ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.arg1 = -1;
                msg.what = whatCode;

                WebServiceSet webServiceSet = WsTool.getInstance().callWebServiceForJson(context, set,
                        properties,
                        values);

                if (webServiceSet.isSuccess()) {
                    JsonNode jNode = webServiceSet.getResultDataForJson();

                    if (jNode.get("resultcode").getIntValue() > 0) {
                        msg.arg1 = 1;
                        // arg2 is set only on success, from the integer "second" field; a missing
                        // numeric value reads as 0.
                        msg.arg2 = jNode.get("second").getIntValue();
                        // On both success and server refusal, obj holds the server's resultmsg, so
                        // only arg1 tells the handler which case occurred.
                        msg.obj = jNode.get("resultmsg").getTextValue();
                    } else {
                        msg.obj = jNode.get("resultmsg").getTextValue();
                    }
                } else {
                    msg.obj = webServiceSet.getErrorMessage();
                }

                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 注册
     *
     * @param context
     * @param msg
     * @param phone
     * @param verificationCode
     * @param password
     */
    public void registerQuick(final Context context, final Message msg, final String phone, final String verificationCode, final String password, final String yqm) {
        // The district id comes from PubUserInfo's position district code, so it must be set
        // before this call to send a real value. The device id goes under "sbm" and the invite
        // code under "yqm".
        String[] set = {"http://api.shop.example:80/mall/webservice/userWebService",
                "http://system.webservice.example/",
                "registerNew"};

        String[] properties = {"phone",
                "password",
                "yzm",
                "districtid",
                "yqm",
                "sbm",
                "versioncode"
        };

        Object[] values = {phone,
                password,
                verificationCode,
                PubUserInfo.getInstance().getPositionDistrictCode(),
                yqm,
                AndroidUtil.getDeciceId(context),
                PackageUtils.getAppVersionCode(context)
        };

        // Only the JsonNode overload does any work. It stores the new user's profile through
        // createUserInfo and returns the server's resultmsg to WsTool for the caller's msg, while
        // the other two overloads return null.
        WsTool.getInstance().callForJson(context, set, properties, values, msg, new WsTool.CallbackWhenSuccess() {
            @Override
            public Object callback(WebServiceSet webServiceSet, Message msg) {
                return null;
            }

            @Override
            public Object callback(JsonNode jNode, Message msg) {
                createUserInfo(jNode, context);
                return jNode.get("resultmsg").getTextValue();
            }

            @Override
            public Object callback(String data, Message msg) {
                return null;
            }
        });
    }

    /**
     * 完成用户信息
     *
     * @param context
     * @param msg
     * @param userid
     * @param fullname
     * @param provinceid
     * @param cityid
     * @param districtid
     * @param address
     */
    public void finishUserInfo(final Context context,
                               final Message msg,
                               final int userid,
                               final String fullname,
                               final String provinceid,//省行政url编码
                               final String cityid,//市行政url编码
                               final String districtid,//区行政url编码
                               final String address,//乡行政街道
                               final int roleid,//角色编号
                               final int sjjxs,//上级经销商ID
                               final String township,//乡镇
                               final String village,//行政村
                               final String farmamount) {//播种面积
        // The province, city and district ids are sent as strings, while roleid and sjjxs are sent
        // as ints. After a success, createUserInfo replaces the stored profile with the values the
        // server returns.
        String[] set = {"http://api.shop.example:80/mall/webservice/userWebService",
                "http://system.webservice.example/",
                "finishUserInfo"};

        String[] properties = {"userid",
                "fullname",
                "provinceid",
                "cityid",
                "districtid",
                "address",
                "roleid",
                "sjjxs",
                "township",
                "village",
                "farmamount",
                "versioncode"
        };

        // This array has twelve entries, each at the same index as its name above; versioncode
        // stays last in both arrays.
        Object[] values = {userid,
                fullname,
                provinceid,
                cityid,
                districtid,
                address,
                roleid,
                sjjxs,
                township,
                village,
                farmamount,
                PackageUtils.getAppVersionCode(context)
        };

        // As in registerQuick, the returned user object is stored locally and the server's
        // resultmsg is returned to WsTool.
        WsTool.getInstance().callForJson(context, set, properties, values, msg, new WsTool.CallbackWhenSuccess() {
            @Override
            public Object callback(WebServiceSet webServiceSet, Message msg) {
                return null;
            }

            @Override
            public Object callback(JsonNode jNode, Message msg) {
                createUserInfo(jNode, context);

                return jNode.get("resultmsg").getTextValue();
            }

            @Override
            public Object callback(String data, Message msg) {
                return null;
            }
        });
    }

    /**
     * 操作日志
     *
     * @param context
     * @param code    操作编号
     * @param objid   对象id
     * @param objname 对象名称
     */
    public void logOperation(final Context context, final String code, final int objid, final String objname) {
        // The call runs on the caller's thread, and its WebServiceSet result is dropped, so
        // callers decide whether to run it in the background.
        String[] set = {"http://api.shop.example:80/mall/webservice/operationWebService",
                "http://information.webservice.example/",
                "insert1"};

        String[] properties = {"code",
                "objid",
                "objname",
                "userid",
                "username",
                "versioncode"};

        // Guest defaults: when no login is stored, userid is -1 and username is the guest label.
        int userid = -1;
        String username = "游客";

        if (PrefUtils.getInstance(context).isLogin()) {
            userid = PrefUtils.getInstance(context).getId();
            username = PrefUtils.getInstance(context).getUsername();
        }

        // Caps the sent name at 20 characters. A 25-character name becomes its first 17 characters
        // plus "..." (20 in total), while a name of exactly 20 characters is sent unchanged.
        String s = (objname.length() > 20 ? objname.substring(0, 17) + "..." : objname);

        Object[] values = {code,
                objid,
                s,
                userid,
                username,
                PackageUtils.getAppVersionCode(context)
        };

        WsTool.getInstance().callWebServiceForJson(context, set,
                properties,
                values);
    }

    /**
     * Variant with no object id or name. It posts to "insert2" and uses the same guest or
     * logged-in user fields and the same synchronous call.
     */
    public void logOperation(final Context context, final String code) {
        String[] set = {"http://api.shop.example:80/mall/webservice/operationWebService",
                "http://information.webservice.example/",
                "insert2"};

        String[] properties = {"code",
                "userid",
                "username",
                "versioncode"};

        int userid = -1;
        String username = "游客";

        if (PrefUtils.getInstance(context).isLogin()) {
            userid = PrefUtils.getInstance(context).getId();
            username = PrefUtils.getInstance(context).getUsername();
        }

        Object[] values = {code,
                userid,
                username,
                PackageUtils.getAppVersionCode(context)
        };

        WsTool.getInstance().callWebServiceForJson(context, set,
                properties,
                values);
    }

    /**
     * 查询代理人
     *
     * @param context
     * @param handler
     * @param whatCode
     */
    public void queryDistrictLevelDealersByPage(final Context context, final Handler handler, final int whatCode, final int pageNo, final int pageSize) {
        // Pages through district-level dealers. pageNo and pageSize are forwarded as given, and
        // each list entry becomes a PUB_USER holding only the id, fullname and phone.
        String[] set = {"http://api.shop.example:80/mall/webservice/userWebService",
                "http://system.webservice.example/",
                "queryDistrictLevelDealersByPage"};

        String[] properties = {"pageNo",
                "pageSize",
                "versioncode"
        };

        Object[] values = {pageNo,
                pageSize,
                PackageUtils.getAppVersionCode(context)
        };

        ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.arg1 = -1;
                msg.what = whatCode;

                WebServiceSet webServiceSet = WsTool.getInstance().callWebServiceForJson(context, set,
                        properties,
                        values);

                if (webServiceSet.isSuccess()) {
                    JsonNode jNode = webServiceSet.getResultDataForJson();

                    // On success obj is always a List, which is empty when the server sends no
                    // "list" or an empty one, so the handler can cast it without checking.
                    if (jNode.get("resultcode").getIntValue() > 0) {
                        msg.arg1 = 1;

                        JsonNode jNodeList = jNode.get("list");
                        List<PUB_USER> userList = new ArrayList<PUB_USER>();

                        // The null check covers a response with no "list" key, which JsonNode.get
                        // reports as null.
                        if (jNodeList != null && jNodeList.size() > 0) {
                            for (int i = 0; i < jNodeList.size(); i++) {
                                PUB_USER entity = new PUB_USER();

                                entity.setUserId(jNodeList.get(i).get("id").getIntValue());
                                entity.setFullname(jNodeList.get(i).get("fullname").getTextValue());
                                entity.setPhone(jNodeList.get(i).get("phone").getTextValue());

                                userList.add(entity);
                            }
                        }

                        msg.obj = userList;
                    } else {
                        msg.obj = jNode.get("resultmsg").getTextValue();
                    }
                } else {
                    msg.obj = webServiceSet.getErrorMessage();
                }

                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 修改密码
     *
     * @param context
     * @param handler
     * @param whatCode
     * @param userid
     * @param ymm
     * @param xmm
     */
    public void modifyPassword(final Context context, final Handler handler, final int whatCode, final int userid, final String ymm, final String xmm) {
        // Changes a password by id with the old (ymm) and new (xmm) values. As in the captcha
        // call, obj holds resultmsg in both server cases, and arg1 separates success from refusal.
        String[] set = {"http://api.shop.example:80/mall/webservice/userWebService",
                "http://system.webservice.example/",
                "changePassword"};

        String[] properties = {"id",
                "oldpass",
                "newpass",
                "versioncode"
        };

        Object[] values = {userid,
                ymm,
                xmm,
                PackageUtils.getAppVersionCode(context)
        };

        ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.arg1 = -1;
                msg.what = whatCode;

                WebServiceSet webServiceSet = WsTool.getInstance().callWebServiceForJson(context, set,
                        properties,
                        values);

                if (webServiceSet.isSuccess()) {
                    JsonNode jNode = webServiceSet.getResultDataForJson();

                    if (jNode.get("resultcode").getIntValue() > 0) {
                        msg.arg1 = 1;
                        msg.obj = jNode.get("resultmsg").getTextValue();
                    } else {
                        msg.obj = jNode.get("resultmsg").getTextValue();
                    }
                } else {
                    msg.obj = webServiceSet.getErrorMessage();
                }

                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 修改密码（验证码）
     *
     * @param context
     * @param msg
     * @param sjh
     * @param yzm
     * @param xmm
     */
    public void modifyPasswordByCode(final Context context, final Message msg, final String sjh, final String yzm, final String xmm) {
        // Resets a password by phone number and captcha. Unlike registration, success changes no
        // local state, and the callback only returns the server's message.
        String[] set = {"http://api.shop.example:80/mall/webservice/userWebService",
                "http://system.webservice.example/",
                "resetPassword"};

        String[] properties = {"f_phone",
                "yzm",
                "newpass",
                "versioncode"
        };

        Object[] values = {sjh,
                yzm,
                xmm,
                PackageUtils.getAppVersionCode(context)
        };

        WsTool.getInstance().callForJson(context, set, properties, values, msg, new WsTool.CallbackWhenSuccess() {
            @Override
            public Object callback(WebServiceSet webServiceSet, Message msg) {
                return null;
            }

            // The returned resultmsg is what WsTool gets back for the caller's msg; the other
            // overloads return null.
            @Override
            public Object callback(JsonNode jNode, Message msg) {
                return jNode.get("resultmsg").getTextValue();
            }

            @Override
            public Object callback(String data, Message msg) {
                return null;
            }
        });
    }

    /**
     * 申请上级经销商
     *
     * @param context
     * @param handler
     */
    public void applySuperDealerByUserid(final Context context, final Handler handler, final int whatCode, final int superid) {
        // The user id is read from PrefUtils when this method is called, not when the task runs,
        // so a later logout does not change the id already captured.
        String[] set = {"http://api.shop.example:80/mall/webservice/jxsgxWebService",
                "http://dealer.webservice.example/",
                "appSuperByUserid"};

        String[] properties = {"userid",
                "superid",
                "versioncode"
        };

        Object[] values = {PrefUtils.getInstance(context).getId(),
                superid,
                PackageUtils.getAppVersionCode(context)
        };

        ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.arg1 = -1;
                msg.what = whatCode;

                WebServiceSet webServiceSet = WsTool.getInstance().callWebServiceForJson(context, set,
                        properties,
                        values);

                if (webServiceSet.isSuccess()) {
                    JsonNode jNode = webServiceSet.getResultDataForJson();

                    if (jNode.get("resultcode").getIntValue() > 0) {
                        msg.arg1 = 1;
                        msg.obj = jNode.get("resultmsg").getTextValue();
                    } else {
                        msg.obj = jNode.get("resultmsg").getTextValue();
                    }
                } else {
                    msg.obj = webServiceSet.getErrorMessage();
                }

                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 同意经销商关系
     *
     * @param context
     * @param handler
     * @param whatCode
     * @param id       申请关系记录ID
     */
    public void agreeDealerRelation(final Context context, final Handler handler, final int whatCode, final int id) {
        // Status 2 is the value this class sends to accept a pending relation record.
        verifyDealerRelation(context, handler, whatCode, id, 2);
    }

    /**
     * 拒绝经销商关系
     *
     * @param context
     * @param handler
     * @param whatCode
     * @param id       申请关系记录ID
     */
    public void disagreeDealerRelation(final Context context, final Handler handler, final int whatCode, final int id) {
        // Status 3 is the value sent to refuse the same record.
        verifyDealerRelation(context, handler, whatCode, id, 3);
    }

    /**
     * Shared by the agree and refuse calls, which differ only in the status they pass. The id is
     * the relation record id, not a user id, and the result reaches the handler with the same arg1
     * and obj convention as the other Handler methods.
     */
    private void verifyDealerRelation(final Context context, final Handler handler, final int whatCode, final int id, final int status) {
        String[] set = {"http://api.shop.example:80/mall/webservice/jxsgxWebService",
                "http://dealer.webservice.example/",
                "verifySubjxs"};

        String[] properties = {"id",
                "status",
                "versioncode"
        };

        Object[] values = {id,
                status,
                PackageUtils.getAppVersionCode(context)
        };

        ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.arg1 = -1;
                msg.what = whatCode;

                WebServiceSet webServiceSet = WsTool.getInstance().callWebServiceForJson(context, set,
                        properties,
                        values);

                if (webServiceSet.isSuccess()) {
                    JsonNode jNode = webServiceSet.getResultDataForJson();

                    if (jNode.get("resultcode").getIntValue() > 0) {
                        msg.arg1 = 1;
                        msg.obj = jNode.get("resultmsg").getTextValue();
                    } else {
                        msg.obj = jNode.get("resultmsg").getTextValue();
                    }
                } else {
                    msg.obj = webServiceSet.getErrorMessage();
                }

                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Loads one page of official news through callForJson with the caller's msg. The JsonNode
     * callback maps each list item to a Wz with the id, bt, rq, jj and tplj1 fields.
     */
    public void getGxXw(final Context context, final Message msg, final int pageNo, final int pageSize) {
        String[] set = {"http://api.shop.example:80/mall/webservice/wzWebService",
                "http://information.webservice.example/",
                "queryOfficalNews"};

        String[] properties = {"pageNo",
                "pageSize",
                "versioncode"
        };

        Object[] values = {pageNo,
                pageSize,
                PackageUtils.getAppVersionCode(context)
        };

        WsTool.getInstance().callForJson(context, set, properties, values, msg, new WsTool.CallbackWhenSuccess() {
            @Override
            public Object callback(WebServiceSet webServiceSet, Message msg) {
                return null;
            }

            @Override
            public Object callback(JsonNode jNode, Message msg) {
                List<Wz> entityList = new ArrayList<Wz>();
                JsonNode nodeList = jNode.get("list");

                // Both branches return the same list, so a missing or empty "list" gives an empty
                // List and never null.
                if (nodeList != null && nodeList.size() > 0) {
                    for (int i = 0; i < nodeList.size(); i++) {
                        Wz entity = new Wz();

                        entity.setId(nodeList.get(i).get("id").getIntValue());
                        entity.setBt(nodeList.get(i).get("bt").getTextValue());
                        entity.setRq(nodeList.get(i).get("rq").getTextValue());
                        entity.setJj(nodeList.get(i).get("jj").getTextValue());
                        entity.setTplj1(nodeList.get(i).get("tplj1").getTextValue());

                        entityList.add(entity);
                    }

                    return entityList;
                }

                return entityList;
            }

            @Override
            public Object callback(String data, Message msg) {
                return null;
            }
        });
    }
}
