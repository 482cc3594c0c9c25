/*
 * Wraps the mall's remote JSON services for articles, categories, messages, withdrawals, top-ups,
 * evaluations and exchange records, turning each reply into entity objects or text. Every method
 * builds a three-element set array (service address, namespace, operation name) plus parallel
 * properties and values arrays, and always appends the app version code as the last pair. Methods
 * that take a Message hand these to WsTool.callForJson together with a CallbackWhenSuccess whose
 * JsonNode overload parses the reply. Methods that take a Handler run WsTool.callWebServiceForJson
 * themselves on the cached thread pool and post one Message: what is the caller's whatCode, arg1
 * is 1 or -1, and obj is the parsed result or error text. The class holds no fields, so calls
 * share no state and need no set order beyond what the server expects.
 */
package com.sf.shop.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.trinea.android.common.util.PackageUtils;

import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.Bndk;
import com.sf.shop.entity.Czhf;
import com.sf.shop.entity.Lp;
import com.sf.shop.entity.Pjxt;
import com.sf.shop.entity.Spfl;
import com.sf.shop.entity.Sqtx;
import com.sf.shop.entity.Szzxx;
import com.sf.shop.entity.WebServiceSet;
import com.sf.shop.entity.Wz;
import com.sf.shop.entity.WzType;
import com.sf.shop.entity.Yhly;
import com.sf.shop.utility.ThreadPoolUtil;
import com.sf.shop.utility.WsTool;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;

/**
 * Has no fields. Each call builds its own request arrays and its own anonymous callback or
 * Runnable, so concurrent calls on one instance do not interfere with each other.
 */
public class MoreService {
    /**
     * 获取文章分类列表
     */
    public void getWzType(final Context context, Message msg) {
        // Uses the same queryZskfl operation as queryTopZskfl and querySecondZskById, but sends no
        // pid, so the server's default selection decides which categories come back.
        String[] set = new String[]{"http://t7.mall.example:80/sfmall/webservice/wzWebService", "http://information.webservice.mall.example/", "queryZskfl"};
        String[] properties = {"versioncode"};
        // Values are paired with properties by position, so the version code here travels under
        // the name versioncode. Any added parameter must go in at the same index in both arrays.
        final Object[] values = {PackageUtils.getAppVersionCode(context)};
        // Only the JsonNode overload of the callback builds a result. Both other overloads return
        // null, as they do in every callback in this class.
        WsTool.getInstance().callForJson(context, set, properties, values, msg,
                new WsTool.CallbackWhenSuccess() {
                    @Override
                    public Object callback(JsonNode jNode, Message msg) {
                        // The list is created before the reply is inspected, so a reply with no
                        // list node or an empty one still yields an empty list, never null.
                        List<WzType> entityList = new ArrayList<WzType>();
                        JsonNode nodeList = jNode.get("list");
                        if (nodeList != null && nodeList.size() > 0) {
                            for (int i = 0; i < nodeList.size(); i++) {
                                WzType entity = new WzType();
                                // In the Jackson 1.x JsonNode API, getIntValue gives 0 for a
                                // non-numeric node and getTextValue gives null for a non-text
                                // node. A field of the wrong type therefore becomes 0 or null on
                                // the entity and raises no error.
                                entity.setId(nodeList.get(i).get("id").getIntValue());
                                entity.setMc(nodeList.get(i).get("mc").getTextValue());
                                entity.setJj(nodeList.get(i).get("jj").getTextValue());
                                entity.setTplj(nodeList.get(i).get("tplj").getTextValue());
                                entityList.add(entity);
                            }
                            return entityList;
                        }
                        return entityList;
                    }

                    @Override
                    public Object callback(WebServiceSet webServiceSet, Message msg) {
                        return null;
                    }

                    @Override
                    public Object callback(String data, Message msg) {
                        return null;
                    }
                });
    }

    /**
     * 按类型获取文章列表，type为4时按分类id（flid）查询
     */

    public void getWzList(final Context context, Message msg, int currpage, int pagesize,
                          final int flid, final int type) {
        // Only slots 0 and 1 are fixed here. Slot 2, the operation name, is filled in below from
        // type.
        String[] set = new String[3];
        set[0] = "http://t7.mall.example:80/sfmall/webservice/wzWebService";
        set[1] = "http://information.webservice.mall.example/";
        // These three pairs serve types 1–3 and 5–7. Only type 4 replaces them.
        String[] properties = {"pageNo", "pageSize", "versioncode"};
        Object[] values = {currpage, pagesize, PackageUtils.getAppVersionCode(context)};
        // Maps type to an operation. For example, type 3 sends queryeasily with pageNo, pageSize
        // and versioncode. Any type outside 1–7 leaves set[2] null, and the call still goes ahead
        // with that value.
        if (type == 1) {
            set[2] = "queryagricultural";
        } else if (type == 2) {
            set[2] = "queryIndustry";
        } else if (type == 3) {
            set[2] = "queryeasily";
        } else if (type == 4) {
            // Type 4 is the only branch that sends flid. It is inserted between pageSize and
            // versioncode, so for every other type the flid argument is never sent. For example,
            // getWzList(ctx, msg, 2, 10, 15, 4) sends pageNo 2, pageSize 10 and flid 15.
            set[2] = "queryZskByZskfl";
            String[] properties2 = {"pageNo", "pageSize", "flid", "versioncode"};
            Object[] values2 = {currpage, pagesize, flid, PackageUtils.getAppVersionCode(context)};
            properties = properties2;
            values = values2;
        } else if (type == 5) {
            set[2] = "queryBgt";
        } else if (type == 6) {
            set[2] = "queryBnwq";
        } else if (type == 7) {
            set[2] = "queryZhxx";
        }
        // Properties and values may be the reassigned four-element arrays here, so they stay the
        // same length as each other whichever branch ran.
        WsTool.getInstance().callForJson(context, set, properties, values, msg,
                new WsTool.CallbackWhenSuccess() {
                    @Override
                    public Object callback(JsonNode jNode, Message msg) {
                        // A missing or empty list node gives an empty list rather than null, the
                        // same rule as in getWzType.
                        List<Wz> entityList = new ArrayList<Wz>();
                        JsonNode nodeList = jNode.get("list");
                        if (nodeList != null && nodeList.size() > 0) {
                            for (int i = 0; i < nodeList.size(); i++) {
                                Wz entity = new Wz();
                                entity.setId(nodeList.get(i).get("id").getIntValue());
                                entity.setBt(nodeList.get(i).get("bt").getTextValue());
                                entity.setRq(nodeList.get(i).get("rq").getTextValue());
                                entity.setJj(nodeList.get(i).get("jj").getTextValue());
                                entity.setTplj1(nodeList.get(i).get("tplj1").getTextValue());
                                // Only type 2 replies are read for sfyc. For the other types the
                                // entity keeps whatever default Wz gives that field.
                                if (type == 2) {
                                    entity.setSfyc(nodeList.get(i).get("sfyc").getBooleanValue());
                                }
                                entityList.add(entity);
                            }
                            return entityList;
                        }
                        return entityList;
                    }

                    @Override
                    public Object callback(WebServiceSet webServiceSet, Message msg) {
                        return null;
                    }

                    @Override
                    public Object callback(String data, Message msg) {
                        return null;
                    }
                });
    }

    /**
     * 根据id获取文章详情
     */
    public void getWzinfoById(final Context context, final Handler handler, final int whatCode, final int lastid) {
        // Detail lookup by article id. Unlike the list methods, it reports through the given
        // Handler instead of a caller-supplied Message.
        String[] set = new String[]{"http://t7.mall.example:80/sfmall/webservice/wzWebService", "http://information.webservice.mall.example/", "queryid"};
        String[] properties = {"id", "versioncode"};
        final Object[] values = {lastid, PackageUtils.getAppVersionCode(context)};
        // The network call is blocking, so it runs on a worker from the cached pool. The caller
        // returns at once, and the outcome arrives only through handler.
        ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                WebServiceSet webServiceSet = WsTool.getInstance().callWebServiceForJson(context, set, properties, values);
                // Message.obtain takes a message from the platform pool. arg1 starts at 1 for
                // success and is set to -1 on either failure path below.
                Message msg = Message.obtain();
                msg.arg1 = 1;
                msg.what = whatCode;
                // Two failure levels are told apart. isSuccess false means the call itself failed,
                // and the text comes from getErrorMessage. A completed call with resultcode at or
                // below zero uses the server's resultmsg instead.
                if (webServiceSet.isSuccess()) {
                    JsonNode jNode = webServiceSet.getResultDataForJson();
                    // Only a positive resultcode counts as success. For example, 1 builds the
                    // entity, while 0 or -1 take the else branch with arg1 -1.
                    if (jNode.get("resultcode").getIntValue() > 0) {
                        Wz entity = new Wz();
                        entity.setId(jNode.get("id").getIntValue());
                        entity.setBt(jNode.get("bt").getTextValue());
                        entity.setRq(jNode.get("rq").getTextValue());
                        // The detail reply is read into nrUrl and sfyc rather than the summary
                        // fields jj and tplj1 used by the list methods.
                        entity.setNrUrl(jNode.get("nrUrl").getTextValue());
                        entity.setSfyc(jNode.get("sfyc").getBooleanValue());
                        msg.obj = entity;
                    } else {
                        msg.arg1 = -1;
                        msg.obj = jNode.get("resultmsg").getTextValue();
                    }
                } else {
                    msg.arg1 = -1;
                    msg.obj = webServiceSet.getErrorMessage();
                }
                // Every path that completes normally reaches this send. The handler therefore
                // receives one message per call, and should check arg1 before casting obj.
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * 根据id获取公司新闻详情
     */
    public void getGsXwinfoById(final Context context, final Handler handler, final int whatCode, final int lastid) {
        // Same flow and message layout as getWzinfoById, but calls the queryOfficalNewsById
        // operation and reads a different set of fields.
        String[] set = new String[]{"http://t7.mall.example:80/sfmall/webservice/wzWebService", "http://information.webservice.mall.example/", "queryOfficalNewsById"};
        String[] properties = {"id", "versioncode"};
        final Object[] values = {lastid, PackageUtils.getAppVersionCode(context)};
        ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                WebServiceSet webServiceSet = WsTool.getInstance().callWebServiceForJson(context, set, properties, values);
                Message msg = Message.obtain();
                msg.arg1 = 1;
                msg.what = whatCode;
                if (webServiceSet.isSuccess()) {
                    JsonNode jNode = webServiceSet.getResultDataForJson();
                    if (jNode.get("resultcode").getIntValue() > 0) {
                        Wz entity = new Wz();
                        entity.setId(jNode.get("id").getIntValue());
                        entity.setBt(jNode.get("bt").getTextValue());
                        entity.setRq(jNode.get("rq").getTextValue());
                        // The article content comes back in the body field and is stored with
                        // setNr. No nrUrl or sfyc is read here, unlike getWzinfoById.
                        entity.setNr(jNode.get("body").getTextValue());
                        msg.obj = entity;
                    } else {
                        msg.arg1 = -1;
                        msg.obj = jNode.get("resultmsg").getTextValue();
                    }
                } else {
                    msg.arg1 = -1;
                    msg.obj = webServiceSet.getErrorMessage();
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 按区县分页获取中心地址列表
     */
    public void getTakeSeeds(final Context context, final Handler handler, final int whatCode, String districtCode, int pageNo, int pageSize) {
        // districtCode is sent as a String and placed first, ahead of the paging values, on the
        // szzxx service.
        String[] set = new String[]{"http://t7.mall.example:80/sfmall/webservice/szzxxWebService", "http://information.webservice.mall.example/", "querySzzxxByCountry"};
        String[] properties = {"districtCode", "pageNo", "pageSize", "versioncode"};
        final Object[] values = {districtCode, pageNo, pageSize, PackageUtils.getAppVersionCode(context)};
        ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                WebServiceSet webServiceSet = WsTool.getInstance().callWebServiceForJson(context, set, properties, values);
                Message msg = Message.obtain();
                msg.arg1 = 1;
                msg.what = whatCode;
                if (webServiceSet.isSuccess()) {
                    JsonNode jNode = webServiceSet.getResultDataForJson();
                    if (jNode.get("resultcode").getIntValue() > 0) {
                        JsonNode nodeList = jNode.get("list");
                        // When resultcode is positive but the list is missing or empty, msg.obj
                        // stays null while arg1 is still 1. The handler must allow a null success
                        // result here, unlike getYhlyList, which sends an empty list.
                        if (nodeList != null && nodeList.size() > 0) {
                            List<Szzxx> entityList = new ArrayList<Szzxx>();
                            for (int i = 0; i < nodeList.size(); i++) {
                                Szzxx entity = new Szzxx();
                                entity.setId(nodeList.get(i).get("id").getIntValue());
                                entity.setProvinceid(nodeList.get(i).get("provinceid").getTextValue());
                                entity.setProvincename(nodeList.get(i).get("provincename").getTextValue());
                                entity.setCityid(nodeList.get(i).get("cityid").getTextValue());
                                entity.setCityname(nodeList.get(i).get("cityname").getTextValue());
                                entity.setDistrictid(nodeList.get(i).get("districtid").getTextValue());
                                entity.setCountryname(nodeList.get(i).get("countryname").getTextValue());
                                entity.setDh(nodeList.get(i).get("dh").getTextValue());
                                entity.setAddress(nodeList.get(i).get("address").getTextValue());
                                entityList.add(entity);
                            }
                            msg.obj = entityList;
                        }
                    } else {
                        msg.arg1 = -1;
                        msg.obj = jNode.get("resultmsg").getTextValue();
                    }
                } else {
                    msg.arg1 = -1;
                    msg.obj = webServiceSet.getErrorMessage();
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取用户留言列表
     *
     * @param context   应用上下文
     * @param handler   Handler
     * @param whatCode  消息标识
     * @param userid    用户id
     * @param currpage  当前页
     * @param pagesize  页大小
     */
    public void getYhlyList(final Context context, final Handler handler, final int whatCode,
                            int userid, int currpage, int pagesize) {
        // Paged message list for one user, served under the business namespace instead of the
        // information one.
        String[] set = new String[]{"http://t7.mall.example:80/sfmall/webservice/yhlyWebService", "http://business.webservice.mall.example/", "queryYhlyByPage"};
        String[] properties = {"userid", "pageNo", "pageSize", "versioncode"};
        final Object[] values = {userid, currpage, pagesize, PackageUtils.getAppVersionCode(context)};

        ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                WebServiceSet webServiceSet = WsTool.getInstance().callWebServiceForJson(context, set, properties, values);
                Message msg = Message.obtain();
                msg.arg1 = 1;
                msg.what = whatCode;
                if (webServiceSet.isSuccess()) {
                    JsonNode jNode = webServiceSet.getResultDataForJson();
                    if (jNode.get("resultcode").getIntValue() > 0) {
                        JsonNode nodeList = jNode.get("list");
                        List<Yhly> entityList = new ArrayList<Yhly>();
                        // msg.obj is assigned before the list is filled. The handler receives the
                        // same list object, so a successful reply with no entries arrives as an
                        // empty list with arg1 1.
                        msg.obj = entityList;
                        if (nodeList != null && nodeList.size() > 0) {
                            for (int i = 0; i < nodeList.size(); i++) {
                                Yhly entity = new Yhly();
                                entity.setId(nodeList.get(i).get("id").getIntValue());
                                entity.setLysj(nodeList.get(i).get("lysj").getTextValue());
                                entity.setLy(nodeList.get(i).get("ly").getTextValue());
                                entity.setUserid(nodeList.get(i).get("userid").getIntValue());
                                entity.setUsername(nodeList.get(i).get("username").getTextValue());
                                entity.setHf(nodeList.get(i).get("hf").getTextValue());
                                entity.setHfr(nodeList.get(i).get("hfr").getTextValue());
                                entity.setHfsj(nodeList.get(i).get("hfsj").getTextValue());
                                entityList.add(entity);
                            }
                        }
                    } else {
                        msg.arg1 = -1;
                        msg.obj = jNode.get("resultmsg").getTextValue();
                    }
                } else {
                    msg.arg1 = -1;
                    msg.obj = webServiceSet.getErrorMessage();
                }
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * 新增用户留言
     *
     * @param context   应用上下文
     * @param handler   Handler
     * @param whatCode  消息标识
     * @param userid    用户id
     * @param ly        留言内容
     */
    public void insertYhly(final Context context, final Handler handler, final int whatCode,
                           int userid, String ly) {

        // Posts a new message for userid. The server's reply text is the only result.
        String[] set = new String[]{"http://t7.mall.example:80/sfmall/webservice/yhlyWebService", "http://business.webservice.mall.example/", "insertYhly"};
        String[] properties = {"userid", "ly", "versioncode"};
        final Object[] values = {userid, ly, PackageUtils.getAppVersionCode(context)};

        ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                WebServiceSet webServiceSet = WsTool.getInstance().callWebServiceForJson(context, set, properties, values);
                Message msg = Message.obtain();
                msg.arg1 = 1;
                msg.what = whatCode;
                if (webServiceSet.isSuccess()) {
                    JsonNode jNode = webServiceSet.getResultDataForJson();
                    if (jNode.get("resultcode").getIntValue() > 0) {
                        // On success and on server failure alike, obj carries resultmsg. Only arg1
                        // (1 or -1) tells the handler which case it is.
                        msg.obj = jNode.get("resultmsg").getTextValue();
                    } else {
                        msg.arg1 = -1;
                        msg.obj = jNode.get("resultmsg").getTextValue();
                    }
                } else {
                    msg.arg1 = -1;
                    msg.obj = webServiceSet.getErrorMessage();
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 根据id获取留言信息
     *
     * @param context   应用上下文
     * @param handler   Handler
     * @param whatCode  消息标识
     * @param id        留言id
     */
    public void queryYhlyById(final Context context, final Handler handler, final int whatCode, int id) {

        // Although it looks up a single id, the reply is read as a list node with the same field
        // mapping as getYhlyList.
        String[] set = new String[]{"http://t7.mall.example:80/sfmall/webservice/yhlyWebService", "http://business.webservice.mall.example/", "queryYhlyById"};
        String[] properties = {"id", "versioncode"};
        final Object[] values = {id, PackageUtils.getAppVersionCode(context)};

        ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                WebServiceSet webServiceSet = WsTool.getInstance().callWebServiceForJson(context, set, properties, values);
                Message msg = Message.obtain();
                msg.arg1 = 1;
                msg.what = whatCode;
                if (webServiceSet.isSuccess()) {
                    JsonNode jNode = webServiceSet.getResultDataForJson();
                    if (jNode.get("resultcode").getIntValue() > 0) {
                        JsonNode nodeList = jNode.get("list");
                        // Unlike getYhlyList, an empty or missing list leaves msg.obj null with
                        // arg1 1.
                        if (nodeList != null && nodeList.size() > 0) {
                            List<Yhly> entityList = new ArrayList<Yhly>();
                            for (int i = 0; i < nodeList.size(); i++) {
                                Yhly entity = new Yhly();
                                entity.setId(nodeList.get(i).get("id").getIntValue());
                                entity.setLysj(nodeList.get(i).get("lysj").getTextValue());
                                entity.setLy(nodeList.get(i).get("ly").getTextValue());
                                entity.setUserid(nodeList.get(i).get("userid").getIntValue());
                                entity.setUsername(nodeList.get(i).get("username").getTextValue());
                                entity.setHf(nodeList.get(i).get("hf").getTextValue());
                                entity.setHfr(nodeList.get(i).get("hfr").getTextValue());
                                entity.setHfsj(nodeList.get(i).get("hfsj").getTextValue());
                                entityList.add(entity);
                            }
                            msg.obj = entityList;
                        }
                    } else {
                        msg.arg1 = -1;
                        msg.obj = jNode.get("resultmsg").getTextValue();
                    }
                } else {
                    msg.arg1 = -1;
                    msg.obj = webServiceSet.getErrorMessage();
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 提交提现申请，成功后更新本地余额
     *
     * @param context   应用上下文
     * @param handler   Handler
     * @param whatCode  消息标识
     * @param khh       开户行
     * @param yhzh      银行帐号
     * @param userid    用户id
     * @param xm        姓名
     * @param dh        手机号
     */
    public void getTxsq(final Context context, final Handler handler, final int whatCode,
                        String khh, String yhzh, int userid, String xm, String dh) {

        // Withdrawal request on the finance service. It is one of two methods in this class that
        // touch PrefUtils: it reads the stored username and, on success, writes the returned
        // balance.
        String[] set = new String[]{"http://t7.mall.example:80/sfmall/webservice/zhWebService", "http://finance.webservice.mall.example/", "txsq"};
        String[] properties = {"username", "khh", "yhzh", "userid", "xm", "dh", "versioncode"};
        // The username is read from PrefUtils on the calling thread when the request is built, not
        // inside the worker. A later change to the stored name does not affect a request already
        // queued.
        final Object[] values = {PrefUtils.getInstance(context).getUsername(), khh, yhzh, userid, xm, dh, PackageUtils.getAppVersionCode(context)};

        ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                WebServiceSet webServiceSet = WsTool.getInstance().callWebServiceForJson(context, set, properties, values);
                Message msg = Message.obtain();
                msg.arg1 = 1;
                msg.what = whatCode;
                if (webServiceSet.isSuccess()) {
                    JsonNode jNode = webServiceSet.getResultDataForJson();
                    if (jNode.get("resultcode").getIntValue() > 0) {
                        // The returned balance ye is stored before the message is sent.
                        // getNumberValue().floatValue() narrows it, so for example 1234.56 becomes
                        // 1234.56f, and very large or finely divided amounts lose precision past
                        // about seven digits.
                        PrefUtils.getInstance(context).setMoney(jNode.get("ye").getNumberValue().floatValue());
                        msg.obj = jNode.get("resultmsg").getTextValue();
                    } else {
                        msg.arg1 = -1;
                        msg.obj = jNode.get("resultmsg").getTextValue();
                    }
                } else {
                    msg.arg1 = -1;
                    msg.obj = webServiceSet.getErrorMessage();
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取提现记录列表
     *
     * @param context   应用上下文
     * @param msg       Message传递对象（含消息标识）
     * @param userid    用户id
     * @param pageNo    当前页
     * @param pageSize  页大小
     */
    public void getTxjllist(final Context context, Message msg, int userid,
                            int pageNo, int pageSize) {

        // Paged withdrawal records for userid. WsTool.callForJson handles the call, and the
        // callback only builds the list.
        String[] set = new String[]{"http://t7.mall.example:80/sfmall/webservice/zhWebService", "http://finance.webservice.mall.example/", "queryTxsqByPage"};
        String[] properties = {"userid", "pageNo", "pageSize", "versioncode"};
        Object[] values = {userid, pageNo, pageSize, PackageUtils.getAppVersionCode(context)};

        WsTool.getInstance().callForJson(context, set, properties, values, msg,
                new WsTool.CallbackWhenSuccess() {
                    @Override
                    public Object callback(JsonNode jNode, Message msg) {
                        JsonNode nodeList = jNode.get("list");
                        List<Sqtx> zjlist = new ArrayList<Sqtx>();
                        if (nodeList != null && nodeList.size() > 0) {
                            for (int i = 0; i < nodeList.size(); i++) {
                                Sqtx entity = new Sqtx();
                                entity.setId(nodeList.get(i).get("id").getIntValue());
                                // Several reply fields go into setters with different names: khh
                                // to Khyh, xm to Sqtx_xm, dh to Sqtx_sjh, sqsj to Sqtx_sj and zt
                                // to Status. Renaming either side needs this mapping updated.
                                entity.setKhyh(nodeList.get(i).get("khh").getTextValue());
                                entity.setYhzh(nodeList.get(i).get("yhzh").getTextValue());
                                entity.setUserid(nodeList.get(i).get("userid").getIntValue());
                                entity.setSqtx_xm(nodeList.get(i).get("xm").getTextValue());
                                entity.setSqtx_sjh(nodeList.get(i).get("dh").getTextValue());
                                entity.setSqtx_sj(nodeList.get(i).get("sqsj").getTextValue());
                                entity.setStatus(nodeList.get(i).get("zt").getTextValue());
                                zjlist.add(entity);
                            }
                            return zjlist;
                        }
                        return zjlist;
                    }

                    @Override
                    public Object callback(WebServiceSet webServiceSet, Message msg) {
                        return null;
                    }

                    @Override
                    public Object callback(String data, Message msg) {
                        return null;
                    }
                });
    }

    /**
     * 获取网点列表（名称、地址、图片）
     *
     * @param context   应用上下文
     * @param msg       Message传递对象（含消息标识）
     */
    public void getBndklist(final Context context, Message msg) {
        // Sends only the version code, so there is no paging: the whole Bndk list comes back in
        // one reply.
        String[] set = new String[]{"http://t7.mall.example:80/sfmall/webservice/wzWebService", "http://information.webservice.mall.example/", "queryBndk"};
        String[] properties = {"versioncode"};
        Object[] values = {PackageUtils.getAppVersionCode(context)};

        WsTool.getInstance().callForJson(context, set, properties, values, msg,
                new WsTool.CallbackWhenSuccess() {
                    @Override
                    public Object callback(JsonNode jNode, Message msg) {
                        JsonNode nodeList = jNode.get("list");
                        List<Bndk> zjlist = new ArrayList<Bndk>();
                        if (nodeList != null && nodeList.size() > 0) {
                            for (int i = 0; i < nodeList.size(); i++) {
                                Bndk entity = new Bndk();
                                entity.setId(nodeList.get(i).get("id").getIntValue());
                                // The reply's mc field is stored with setXm and tplj1 with
                                // setImageUrl. The remaining fields map by their own names.
                                entity.setXm(nodeList.get(i).get("mc").getTextValue());
                                entity.setDz(nodeList.get(i).get("dz").getTextValue());
                                entity.setImageUrl(nodeList.get(i).get("tplj1").getTextValue());
                                zjlist.add(entity);
                            }
                            return zjlist;
                        }
                        return zjlist;
                    }

                    @Override
                    public Object callback(WebServiceSet webServiceSet, Message msg) {
                        return null;
                    }

                    @Override
                    public Object callback(String data, Message msg) {
                        return null;
                    }
                });

    }

    /**
     * Shares the queryZskfl operation with querySecondZskById. The two differ only in the pid
     * value sent, here the fixed 0 described below.
     */
    public void queryTopZskfl(final Context context, final Message msg, int pid) {
        String[] set = new String[]{"http://t7.mall.example:80/sfmall/webservice/wzWebService", "http://information.webservice.mall.example/", "queryZskfl"};
        String[] properties = {"pid", "versioncode"};
        // 顶级分类固定以 pid 0 查询
        Object[] values = {0, PackageUtils.getAppVersionCode(context)};
        WsTool.getInstance().callForJson(context, set, properties, values, msg,
                new WsTool.CallbackWhenSuccess() {
                    @Override
                    public Object callback(JsonNode jNode, Message msg) {
                        JsonNode nodeList = jNode.get("list");
                        List<Spfl> spflList = new ArrayList<Spfl>();
                        if (nodeList != null && nodeList.size() > 0) {
                            for (int i = 0; i < nodeList.size(); i++) {
                                Spfl item = new Spfl();
                                // Each Spfl keeps the pid it came with, so the caller can tell
                                // which parent a category belongs to. Fields go to the f_ prefixed
                                // setters.
                                item.setF_id(nodeList.get(i).get("id").getIntValue());
                                item.setF_mc(nodeList.get(i).get("mc").getTextValue());
                                item.setF_jj(nodeList.get(i).get("jj").getTextValue());
                                item.setF_tplj(nodeList.get(i).get("tplj").getTextValue());
                                item.setF_pid(nodeList.get(i).get("pid").getIntValue());
                                spflList.add(item);
                            }
                            return spflList;
                        }
                        return spflList;
                    }

                    @Override
                    public Object callback(WebServiceSet webServiceSet, Message msg) {
                        return null;
                    }

                    @Override
                    public Object callback(String data, Message msg) {
                        return null;
                    }
                });
    }

    /**
     * Child categories of a given parent: id is sent as pid. For example, querySecondZskById(ctx,
     * msg, 7) asks queryZskfl for the entries whose parent is 7.
     */
    public void querySecondZskById(final Context context, final Message msg, final int id) {
        String[] set = new String[]{"http://t7.mall.example:80/sfmall/webservice/wzWebService", "http://information.webservice.mall.example/", "queryZskfl"};
        String[] properties = {"pid", "versioncode"};
        Object[] values = {id, PackageUtils.getAppVersionCode(context)};
        WsTool.getInstance().callForJson(context, set, properties, values, msg,
                new WsTool.CallbackWhenSuccess() {
                    @Override
                    public Object callback(JsonNode jNode, Message msg) {
                        JsonNode nodeList = jNode.get("list");
                        List<Spfl> spflList = new ArrayList<Spfl>();
                        if (nodeList != null && nodeList.size() > 0) {
                            for (int i = 0; i < nodeList.size(); i++) {
                                Spfl item = new Spfl();
                                item.setF_id(nodeList.get(i).get("id").getIntValue());
                                item.setF_mc(nodeList.get(i).get("mc").getTextValue());
                                item.setF_jj(nodeList.get(i).get("jj").getTextValue());
                                item.setF_tplj(nodeList.get(i).get("tplj").getTextValue());
                                item.setF_pid(nodeList.get(i).get("pid").getIntValue());
                                spflList.add(item);
                            }
                            return spflList;
                        }
                        return spflList;
                    }

                    @Override
                    public Object callback(WebServiceSet webServiceSet, Message msg) {
                        return null;
                    }

                    @Override
                    public Object callback(String data, Message msg) {
                        return null;
                    }
                });
    }

    /**
     * Calls queryZskByZskfl with the same four parameters and order as getWzList type 4. Its
     * callback, however, builds a single Wz rather than a list.
     */
    public void queryThirdZskfl(final Context context, final Message msg, int pageNo, int pageSize, int flid) {
        String[] set = new String[]{"http://t7.mall.example:80/sfmall/webservice/wzWebService", "http://information.webservice.mall.example/", "queryZskByZskfl"};
        String[] properties = {"pageNo", "pageSize", "flid", "versioncode"};
        Object[] values = {pageNo, pageSize, flid, PackageUtils.getAppVersionCode(context)};
        WsTool.getInstance().callForJson(context, set, properties, values, msg,
                new WsTool.CallbackWhenSuccess() {
                    @Override
                    public Object callback(JsonNode jNode, Message msg) {
                        // Fields are read from the top-level node itself, not from a list node.
                        // This is the only callback here that also reads fl2.
                        Wz entity = new Wz();
                        entity.setId(jNode.get("id").getIntValue());
                        entity.setBt(jNode.get("bt").getTextValue());
                        entity.setRq(jNode.get("rq").getTextValue());
                        entity.setJj(jNode.get("jj").getTextValue());
                        entity.setFl2(jNode.get("fl2").getTextValue());
                        entity.setTplj1(jNode.get("tplj1").getTextValue());
                        return entity;
                    }

                    @Override
                    public Object callback(WebServiceSet webServiceSet, Message msg) {
                        return null;
                    }

                    @Override
                    public Object callback(String data, Message msg) {
                        return null;
                    }
                });
    }

    /**
     * Top-up request: the phone number goes as dh and the amount as the integer je. The only
     * result is the server's message text.
     */
    public void getCzhf(final Context context, final Message msg, String phonenumber, int money) {
        String[] set = new String[]{"http://t7.mall.example:80/sfmall/webservice/zhWebService", "http://finance.webservice.mall.example/", "czsq"};
        String[] properties = {"dh", "je", "versioncode"};
        Object[] values = {phonenumber, money,PackageUtils.getAppVersionCode(context)};
        WsTool.getInstance().callForJson(context, set, properties, values, msg,
                new WsTool.CallbackWhenSuccess() {
                    @Override
                    public Object callback(JsonNode jNode, Message msg) {
                        // The text is both written into msg.obj and returned. The same Message
                        // object therefore already carries it, whatever WsTool does with the
                        // return value.
                        msg.obj = jNode.get("resultmsg").getTextValue();
                        return msg.obj;
                    }

                    @Override
                    public Object callback(WebServiceSet webServiceSet, Message msg) {
                        return null;
                    }

                    @Override
                    public Object callback(String data, Message msg) {
                        return null;
                    }
                });
    }

    /**
     * Paged top-up records. Unlike getTxsq, the username is supplied by the caller and sent
     * alongside userid, rather than read from PrefUtils.
     */
    public void getCzjllist(final Context context, final Message msg, String username, int userid, int pageNo, int pageSize) {
        String[] set = new String[]{"http://t7.mall.example:80/sfmall/webservice/zhWebService", "http://finance.webservice.mall.example/", "queryCzsqByPage"};
        String[] properties = {"username", "userid", "pageNo", "pageSize", "versioncode"};
        Object[] values = {username, userid, pageNo, pageSize, PackageUtils.getAppVersionCode(context)};
        WsTool.getInstance().callForJson(context, set, properties, values, msg,
                new WsTool.CallbackWhenSuccess() {
                    @Override
                    public Object callback(JsonNode jNode, Message msg) {
                        JsonNode nodeList=jNode.get("list");
                        List<Czhf> zjlist = new ArrayList<Czhf>();
                        if (nodeList != null && nodeList.size() > 0) {
                            for (int i = 0; i < nodeList.size(); i++) {
                                Czhf entity = new Czhf();
                                entity.setId(nodeList.get(i).get("id").getIntValue());
                                entity.setCzhm(nodeList.get(i).get("dh").getTextValue());
                                // The amount je is read with getTextValue into setCzje, while
                                // getCzhf sends it as an integer. Only a textual je node yields a
                                // non-null value here.
                                entity.setCzje(nodeList.get(i).get("je").getTextValue());
                                entity.setUserid(nodeList.get(i).get("userid").getIntValue());
                                entity.setCzsj(nodeList.get(i).get("czsj").getTextValue());
                                entity.setZt(nodeList.get(i).get("zt").getTextValue());
                                zjlist.add(entity);
                            }
                            return zjlist;
                        }
                        return zjlist;
                    }

                    @Override
                    public Object callback(WebServiceSet webServiceSet, Message msg) {
                        return null;
                    }

                    @Override
                    public Object callback(String data, Message msg) {
                        return null;
                    }
                });
    }

    /**
     * type 1–5 selects operation insert1 to insert5. The seven parameters are the same for every
     * type. Any other type leaves set[2] null.
     */
    public void getPjxt(final Context context, final Message msg, int score, String content, int objid, String objname, int userid, String username, int type) {
        String[] set = new String[3];
        set[0] = "http://t7.mall.example:80/sfmall/webservice/evaluationWebService";
        set[1] = "http://information.webservice.mall.example/";
        if (type == 1) {
            set[2] = "insert1";
        } else if (type == 2) {
            set[2] = "insert2";
        } else if (type == 3) {
            set[2] = "insert3";
        } else if (type == 4) {
            set[2] = "insert4";
        } else if (type == 5) {
            set[2] = "insert5";
        }
        // Sent in a fixed order: score, content, object id and name, then user id and name, then
        // versioncode. Each value sits at the index of its property.
        String[] properties = {"score", "content", "objid", "objname", "userid", "username", "versioncode"};
        Object[] values = {score, content, objid, objname, userid, username, PackageUtils.getAppVersionCode(context)};
        WsTool.getInstance().callForJson(context, set, properties, values, msg,
                new WsTool.CallbackWhenSuccess() {
                    @Override
                    public Object callback(JsonNode jNode, Message msg) {
                        // As in getCzhf, the server's resultmsg is stored in msg.obj and returned.
                        // No entity is built for an evaluation submission.
                        msg.obj = jNode.get("resultmsg").getTextValue();
                        return msg.obj;
                    }

                    @Override
                    public Object callback(WebServiceSet webServiceSet, Message msg) {
                        return null;
                    }

                    @Override
                    public Object callback(String data, Message msg) {
                        return null;
                    }
                });
    }

    /**
     * Uses the same 1–5 numbering as getPjxt, here choosing getByPage1 to getByPage5. objid names
     * the evaluated object whose records are paged.
     */
    public void getPjjllist(final Context context, final Message msg, int objid, int pageNo, int pageSize, int type) {
        String[] set = new String[3];
        set[0] = "http://t7.mall.example:80/sfmall/webservice/evaluationWebService";
        set[1] = "http://information.webservice.mall.example/";
        if (type == 1) {
            set[2] = "getByPage1";
        } else if (type == 2) {
            set[2] = "getByPage2";
        } else if (type == 3) {
            set[2] = "getByPage3";
        } else if (type == 4) {
            set[2] = "getByPage4";
        } else if (type == 5) {
            set[2] = "getByPage5";
        }
        String[] properties = {"objid", "pageNo", "pageSize", "versioncode"};
        Object[] values = {objid, pageNo, pageSize, PackageUtils.getAppVersionCode(context)};
        WsTool.getInstance().callForJson(context, set, properties, values, msg,
                new WsTool.CallbackWhenSuccess() {
                    @Override
                    public Object callback(JsonNode jNode, Message msg) {
                        JsonNode nodeList = jNode.get("list");
                        List<Pjxt> zjlist = new ArrayList<Pjxt>();
                        if (nodeList != null && nodeList.size() > 0) {
                            for (int i = 0; i < nodeList.size(); i++) {
                                Pjxt entity = new Pjxt();
                                entity.setId(nodeList.get(i).get("id").getIntValue());
                                // The server names map onto differently named setters: content to
                                // Pjnr, datetime to Pjsj, username to Xm, and score read as an int
                                // into Pjdf.
                                entity.setPjnr(nodeList.get(i).get("content").getTextValue());
                                entity.setPjsj(nodeList.get(i).get("datetime").getTextValue());
                                entity.setXm(nodeList.get(i).get("username").getTextValue());
                                entity.setPjdf(nodeList.get(i).get("score").getIntValue());
                                zjlist.add(entity);
                            }
                            return zjlist;
                        }
                        return zjlist;
                    }

                    @Override
                    public Object callback(WebServiceSet webServiceSet, Message msg) {
                        return null;
                    }

                    @Override
                    public Object callback(String data, Message msg) {
                        return null;
                    }
                });
    }

    /**
     * Paged exchange records for userid on the finance service under operation queryLpdhByPage.
     */
    public void getDhjllist(final Context context, final Message msg, int userid, int pageNo, int pageSize) {
        String[] set = new String[]{"http://t7.mall.example:80/sfmall/webservice/zhWebService", "http://finance.webservice.mall.example/", "queryLpdhByPage"};
        String[] properties = {"userid", "pageNo", "pageSize", "versioncode"};
        Object[] values = {userid, pageNo, pageSize, PackageUtils.getAppVersionCode(context)};
        WsTool.getInstance().callForJson(context, set, properties, values, msg,
                new WsTool.CallbackWhenSuccess() {
                    @Override
                    public Object callback(JsonNode jNode, Message msg) {
                        JsonNode nodeList = jNode.get("list");
                        List<Lp> zjlist = new ArrayList<Lp>();
                        if (nodeList != null && nodeList.size() > 0) {
                            for (int i = 0; i < nodeList.size(); i++) {
                                Lp entity = new Lp();
                                entity.setId(nodeList.get(i).get("id").getIntValue());
                                entity.setSqsj(nodeList.get(i).get("sqsj").getTextValue());
                                entity.setSqdh(nodeList.get(i).get("dh").getTextValue());
                                entity.setUserid(nodeList.get(i).get("userid").getIntValue());
                                // xm and dh are stored with setSqxm and setSqdh, and dz with
                                // setSqdz. giftname and zt keep their own names.
                                entity.setSqxm(nodeList.get(i).get("xm").getTextValue());
                                entity.setZt(nodeList.get(i).get("zt").getTextValue());
                                entity.setSqdz(nodeList.get(i).get("dz").getTextValue());
                                entity.setGiftname(nodeList.get(i).get("giftname").getTextValue());
                                // dhje is read with getDoubleValue, which gives 0.0 for a
                                // non-numeric node, then narrowed to float. For example, 99.99
                                // becomes 99.99f.
                                entity.setDhje((float)(nodeList.get(i).get("dhje").getDoubleValue()));
                                zjlist.add(entity);
                            }
                            return zjlist;
                        }
                        return zjlist;
                    }

                    @Override
                    public Object callback(WebServiceSet webServiceSet, Message msg) {
                        return null;
                    }

                    @Override
                    public Object callback(String data, Message msg) {
                        return null;
                    }
                });
    }
}
