/*
 * Holds the fixed values the web-service client code shares: endpoint URLs built from the host,
 * port and project name, service namespaces, operation names, result field names, error codes and
 * small integer status codes. Three configurable base paths start null and are read from the
 * properties file on first access, then kept in public static fields. A code-to-name table for
 * operation codes is built once under a class lock into the shared `map` field.
 * `operationCode2name` and `getOperationCodeSelectData` both read that table, and the second
 * serialises it with Jackson into a `{"list":[...]}` JSON string for a drop-down.
 */
package com.obdatix.webservice.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obdatix.common.utils.PropertiesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常量类
 * @ClassName: Constant
 *
 */
public class Constant {

	/**项目名*/
	public static final String PROJECT_NAME = "sfmall";
	
	/**服务器地址*/
	public static final String SERVER_IP = "t7.server.example"; 
	
	/**服务器端口号*/
	public static final String SERVER_PORT = "80";
	
	public static final int ROLE_XJJXS_ID = 2;//角色表-县级经销商(2)id
	
	/**
	 * POST返回数据的属性名称
	 */
	public static final String WEBSERVICE_RESULT_CODE = "resultcode";
	
	/**
	 * POST返回数据的错误描述
	 */
	public static final String WEBSERVICE_RESULT_MESSAGE = "resultmsg";
	
	/**
	 * Shared cache of operation code to display name; it stays null until `getOperationCode`
	 * builds it, and `operationCode2name` and `getOperationCodeSelectData` both trigger that build
	 * before reading.
	 */
	private static HashMap<String, String> map = null;
	
	/**MD5签名Key值*/
	public static final String MD5_KEY = "YOUR_MD5_KEY";
	
	/**ChinaECPay MD5签名Key值*/
	public static final String CHINAECPAY_MD5_KEY = "YOUR_CHINAECPAY_MD5_KEY";
	
	/**项目基本路径*/
	public static String webBasePath = null;
	
	/**PC商城基本路径*/
	public static String PCMallBasePath = null;
	
	/**
	 * Null until `getOfficialWebsite` first reads it from the properties file; like the other two
	 * path fields it is public and can also be assigned directly, which bypasses the lookup.
	 */
	public static String OfficialWebsite = null;
	
	public static final String SLT = "_slt";
	/**
	 * @ClassName: UrlInWebService
	 *  WebService 的Url
	 *
	 */
	public class UrlInWebService{
		/**财务服务--------商城相关接口*/
		public static final String FINANCE_MALL = "http://"+ SERVER_IP + ":" + SERVER_PORT +
				"/"+PROJECT_NAME+"/webservice/mallWebService";
		/**财务服务--------账户相关接口*/
		public static final String FINANCE_ZH = "http://"+ SERVER_IP + ":" + SERVER_PORT +
				"/"+PROJECT_NAME+"/webservice/zhWebService";
		/**系统管理服务--------公共数据相关接口*/
		public static final String SYSTEM_PUBDATA = "http://"+ SERVER_IP + ":" + SERVER_PORT +
				"/"+PROJECT_NAME+"/webservice/pubdataWebService";
		/**系统管理服务--------用户相关接口*/
		public static final String SYSTEM_USER = "http://"+ SERVER_IP + ":" + SERVER_PORT +
				"/"+PROJECT_NAME+"/webservice/userWebService";
		/**信息管理服务--------测试服务*/
		public static final String INFORMATION_TEST = "http://"+ SERVER_IP + ":" + SERVER_PORT +
				"/"+PROJECT_NAME+"/webservice/testWebService";
		/**信息管理服务--------短信相关服务*/
		public static final String INFORMATION_DX = "http://"+ SERVER_IP + ":" + SERVER_PORT +
				"/"+PROJECT_NAME+"/webservice/shortMessageWebService";
		/**信息管理服务--------专家信息相关服务*/
		public static final String INFORMATION_ZJXX = "http://"+ SERVER_IP + ":" + SERVER_PORT +
				"/"+PROJECT_NAME+"/webservice/zjxxWebService";
		/**信息管理服务--------专家分类相关服务*/
		public static final String INFORMATION_ZJFL = "http://"+ SERVER_IP + ":" + SERVER_PORT +
				"/"+PROJECT_NAME+"/webservice/zjflWebService";
		/**信息管理服务--------专家问答相关服务*/
		public static final String INFORMATION_ZJWD = "http://"+ SERVER_IP + ":" + SERVER_PORT +
				"/"+PROJECT_NAME+"/webservice/zjwdWebService";
		/**信息管理服务--------惠农资料库相关服务*/
		public static final String INFORMATION_WZ = "http://"+ SERVER_IP + ":" + SERVER_PORT +
				"/"+PROJECT_NAME+"/webservice/wzWebService";
		/**信息管理服务--------土肥相关服务*/
		public static final String INFORMATION_TFBG = "http://"+ SERVER_IP + ":" + SERVER_PORT +
				"/"+PROJECT_NAME+"/webservice/tfbgWebService";
		/**信息管理服务--------答疑互动相关服务*/
		public static final String INFORMATION_TWHD = "http://"+ SERVER_IP + ":" + SERVER_PORT +
				"/"+PROJECT_NAME+"/webservice/twhdWebService";
		/**信息管理服务--------企业信息相关服务*/
		public static final String INFORMATION_QYXX = "http://"+ SERVER_IP + ":" + SERVER_PORT +
				"/"+PROJECT_NAME+"/webservice/qyxxWebService";
		/**信息管理服务--------生长周期相关服务*/
		public static final String INFORMATION_SZZ = "http://"+ SERVER_IP + ":" + SERVER_PORT +
				"/"+PROJECT_NAME+"/webservice/szzxxWebService";
		/**信息管理服务--------评价体系相关服务*/
		public static final String INFORMATION_PJXT = "http://"+ SERVER_IP + ":" + SERVER_PORT +
				"/"+PROJECT_NAME+"/webservice/evaluationWebService";
		/**信息管理服务--------消息中心相关服务*/
		public static final String INFORMATION_XXZX = "http://"+ SERVER_IP + ":" + SERVER_PORT +
				"/"+PROJECT_NAME+"/webservice/msgCenterWebService";
		/**信息管理服务--------APP相关服务*/
		public static final String INFORMATION_APP = "http://"+ SERVER_IP + ":" + SERVER_PORT +
				"/"+PROJECT_NAME+"/webservice/appWebService";
		/**信息管理服务--------首页接口*/
		public static final String INFORMATION_APPHOMEPAGE = "http://"+ SERVER_IP + ":" + SERVER_PORT +
				"/"+PROJECT_NAME+"/webservice/apphomepageWebService";
		/**信息管理服务--------操作记录相关接口**/
		public static final String INFORMATION_CZJL = "http://"+ SERVER_IP + ":" + SERVER_PORT +
						"/"+PROJECT_NAME+"/webservice/operationWebService";
		/**企业商品服务--------订单相关接口*/
		public static final String BUSINESS_DD = "http://"+ SERVER_IP + ":" + SERVER_PORT +
				"/"+PROJECT_NAME+"/webservice/ddWebService";
		/**企业商品服务--------供商信息相关接口*/
		public static final String BUSINESS_GSXX = "http://"+ SERVER_IP + ":" + SERVER_PORT +
				"/"+PROJECT_NAME+"/webservice/gsxxWebService";
		/**企业商品服务--------农资产品相关接口*/
		public static final String BUSINESS_NZCP = "http://"+ SERVER_IP + ":" + SERVER_PORT +
				"/"+PROJECT_NAME+"/webservice/nzcpWebService";
		/**企业商品服务--------商品信息相关接口*/
		public static final String BUSINESS_SPXX = "http://"+ SERVER_IP + ":" + SERVER_PORT +
				"/"+PROJECT_NAME+"/webservice/spxxWebService";
		/**企业商品服务--------用户留言相关接口*/
		public static final String BUSINESS_YHLY = "http://"+ SERVER_IP + ":" + SERVER_PORT +
				"/"+PROJECT_NAME+"/webservice/yhlyWebService";
		/**经销商服务--------经销商出库相关接口*/
		public static final String DEALER_JXSCK = "http://"+ SERVER_IP + ":" + SERVER_PORT +
				"/"+PROJECT_NAME+"/webservice/jxsckWebService";
		/**经销商服务--------经销商供需相关接口*/
		public static final String DEALER_JXSGX = "http://"+ SERVER_IP + ":" + SERVER_PORT +
				"/"+PROJECT_NAME+"/webservice/jxsgxWebService";
		/**经销商服务--------经销商库存相关接口*/
		public static final String DEALER_JXSKC = "http://"+ SERVER_IP + ":" + SERVER_PORT +
				"/"+PROJECT_NAME+"/webservice/jxskcWebService";
		/**经销商服务--------客户信息库相关接口*/
		public static final String DEALER_KHXXK = "http://"+ SERVER_IP + ":" + SERVER_PORT +
				"/"+PROJECT_NAME+"/webservice/khxxkWebService";
		
		
	}
	/**
	 * 获取项目基本路径，未设置时从配置文件读取
	 *
	 * @return String
	 *
	 */
	public  static String getWebBasePath() {
		// Null and the empty string both count as unset, so the properties file is read on each
		// call until a non-empty value is stored; after that the cached field is returned without
		// another read.
		if ((webBasePath == null) || (webBasePath.length() == 0)) {
			// `toString` turns whatever object the properties lookup returns into the cached
			// string; the key is spelled the same as the field.
			webBasePath = PropertiesUtil.readPropertiesByKey("webBasePath").toString();
		}
		// Returns the cached field, so a value assigned directly to `webBasePath` elsewhere wins
		// over the properties file as long as it is non-empty.
		return webBasePath;
	}
	
	/**
	 * 获取PC商城基本路径，未设置时从配置文件读取
	 *
	 * @return String
	 *
	 */
	public  static String getPCMallBasePath() {

		// Same lazy pattern as `getWebBasePath`, but reading the `PCMallBasePath` key; an empty
		// stored value triggers a fresh read.
		if ((PCMallBasePath == null) || (PCMallBasePath.length() == 0)) {
			PCMallBasePath = PropertiesUtil.readPropertiesByKey("PCMallBasePath").toString();
		}
		return PCMallBasePath;
	}
	
	/**
	 * Returns the official site address, read once from the `OfficialWebsite` property and cached
	 * in the public field of the same name.
	 */
	public static String getOfficialWebsite(){
		// An empty or null field means not yet loaded, so the property is read again until a
		// non-empty value is cached.
		if ((OfficialWebsite == null) || (OfficialWebsite.length() == 0)) {
			OfficialWebsite = PropertiesUtil.readPropertiesByKey("OfficialWebsite").toString();
		}
		return OfficialWebsite;
	}

	/**
	 * 消息关联对象的类别
	 * 
	 */
	public class MessageObjType {
		/**
		 * Category codes run from 1 to 7 with no gaps; only `NYZC` carries a label here, and the
		 * rest are used under their names as they stand.
		 */
		public static final int GD = 1;
		/**农业政策*/
		public static final int NYZC = 2;
		
		public static final int ZFJ = 3;
		
		public static final int ZHXX = 4;
		
		public static final int ZSK = 5;
		
		public static final int JXS = 6;
		
		/**
		 * Last category code, 7; a new category would take the next free integer.
		 */
		public static final int HDJL = 7;
		
	};
	/**
	 * 发送消息的类别
	 * 
	 */
	public class MessageSendType{
		/**不推送*/
		public static final int BTS = 0;
		/**立即推送*/
		public static final int LJTS = 1;
		/**定时推送*/
		public static final int DSTS = 2;
	}
	
	/**
	 * Codes are four-digit strings in which the first two digits group a module and the last two
	 * number the action within it, e.g. "0202" is the second action of group "02". Each of the 39
	 * codes here has a display name in `getOperationCode`; a code added here without a matching
	 * `put` there yields null from `operationCode2name`.
	 */
	public class OperationCode{
		public static final String SYSTEM_LOGIN = "0001";
		public static final String SYSTEM_EXIT = "0002";
		public static final String SYSTEM_LOGOUT = "0003";
		public static final String SYSTEM_REGISTER = "0004";

		/**
		 * Group "01" has two codes; "0102" is paired with the name shown for the user centre in
		 * `getOperationCode`.
		 */
		public static final String APP_INDEX = "0101";
		public static final String APP_USERCENER = "0102";

		/**
		 * Group "02" is one of the two groups with three actions, the other being "08".
		 */
		public static final String ZSK_LIST = "0201";
		public static final String ZSK_DETAIL = "0202";
		public static final String ZSK_FL = "0203";

		public static final String HDJL_LIST = "0301";
		public static final String HDJL_DETAIL = "0302";
		
		public static final String ZJWD_LIST = "0401";
		public static final String ZJWD_DETAIL = "0402";
		
		public static final String BNWQ_LIST = "0501";
		public static final String BNWQ_DETAIL = "0502";

		public static final String QYXX_LIST = "0601";
		public static final String QYXX_DETAIL = "0602";

		public static final String NZDXX_LIST = "0701";
		public static final String NZDXX_DETAIL = "0702";

		public static final String NZCP_FL = "0801";
		public static final String NZCP_LIST = "0802";
		public static final String NZCP_DETAIL = "0803";

		public static final String NYZC_LIST = "0901";
		public static final String NYZC_DETAIL = "0902";

		public static final String HYZX_LIST = "1001";
		public static final String HYZX_DETAIL = "1002";

		public static final String ZHXX_LIST = "1101";
		public static final String ZHXX_DETAIL = "1102";

		public static final String QSYK_LIST = "1201";
		public static final String QSYK_DETAIL = "1202";

		public static final String PGTXX_LIST = "1301";
		public static final String PGTXX_DETAIL = "1302";

		public static final String BNDK_LIST = "1401";
		public static final String BNDK_DETAIL = "1402";

		/**
		 * Group "15" has a single code with no list/detail split, so its only entry is "1501".
		 */
		public static final String TFGL = "1501";

		/**
		 * Group "16" holds three codes that `getOperationCode` names as the buy, sell and my-stock
		 * entries.
		 */
		public static final String JXC_WYM1 = "1601";
		public static final String JXC_WYM2 = "1602";
		public static final String JXC_WDKC = "1603";

		/**
		 * Highest code, "1701"; new groups continue from "18" so the first two digits stay unique
		 * per module.
		 */
		public static final String KFXX = "1701";
		
	}
	
	
	/**
	 * Namespace URIs, one for each service group used as a prefix in `UrlInWebService` (SYSTEM,
	 * INFORMATION, DEALER, FINANCE, BUSINESS); each value ends with a slash.
	 */
	public class NamespaceInWebService{
		
		public static final String SYSTEM = "http://system.webservice.example/";		
		public static final String INFORMATION = "http://information.webservice.example/";
		public static final String DEALER = "http://dealer.webservice.example/";
		public static final String FINANCE = "http://finance.webservice.example/";
		public static final String BUSINESS = "http://business.webservice.example/";
		
	}
	
	/**
	 * Operation names sent to the endpoints in `UrlInWebService`. Most constants are the
	 * upper-cased value, but some are not (see `REGISTERSIMPLE`, `QUERYSQTXBYPAGE`, `QUERYZJWD`),
	 * so callers must use the constant and not rebuild the string from its name.
	 */
	public class MethodInWebService{
		public static final String LOGIN = "login";
		public static final String TEST = "test";
		
		public static final String QUERYBYPAGEJXSCK = "queryByPageJxsck";
		
		public static final String CZSQ = "czsq";
		public static final String QUERYCZSQBYPAGE = "queryCzsqByPage";
		
		public static final String QUERYZHXX = "queryZhxx";
		
		public static final String QUERYFARMERHOMEPAGE = "queryFarmerHomepage";
		public static final String QUERYDEALERHOMEPAGE = "queryDealerHomepage";
		
		public static final String QUERYEVALUATIONBYID = "queryEvaluationById";
		/**
		 * The numbered `getByPage` variants (`GETBYPAGE` to `GETBYPAGE5`) are separate strings;
		 * which endpoint each one targets is not fixed in this class.
		 */
		public static final String GETBYPAGE5 = "getByPage5";
		
		public static final String GETBYPAGE4 = "getByPage4";
		public static final String QUERYYHLYBYPAGE = "queryYhlyByPage";
		public static final String INSERTYHLY = "insertYhly";
		public static final String QUERYYHLYBYID = "queryYhlyById";
		public static final String GETORDERGOODS = "getOrderGoods";
		
		public static final String CONTACT = "contact";
		public static final String ABOUT = "about";
		
		//订单接口
		public static final String CREATEORDERINFO = "createOrderInfo";
		public static final String GETORDERINFO = "getOrderInfo";
		public static final String CANCLEORDER = "cancleOrder";
		public static final String GOTOPAY = "goToPay";
		public static final String PAYOFFLINE = "payOffline";
		public static final String GETABCPAYURL = "getABCPayUrl";
		public static final String APPSUPERBYUSERID = "appSuperByUserid";
		
		//registered
		public static final String REGISTERED = "registered";
		/**
		 * The value is "registeredSimple" while the constant name drops the "ED", so the two
		 * spellings cannot be derived from each other.
		 */
		public static final String REGISTERSIMPLE = "registeredSimple";
		public static final String QUERYCAPTCHA = "queryCaptcha";
		public static final String SIGNIN = "signIn";
		
		/**兑换礼品*/
		public static final String EXCHANGEGIFT = "exchangeGift";
		public static final String QUERYLPDHBYPAGE = "queryLpdhByPage";
		public static final String FINISHUSERINFO = "finishUserInfo";

		/**
		 * Value is all lower case, unlike the camel-case names around it, and must be sent exactly
		 * as written.
		 */
		public static final String CHECKVERSION = "checkversion";
		public static final String DELETE = "delete";
		public static final String DELETE1 = "delete1";
		public static final String INSERT = "insert";
		public static final String INSERT1 = "insert1";
		public static final String INSERT2 = "insert2";
		public static final String INSERT3 = "insert3";
		public static final String INSERT4 = "insert4";
		public static final String INSERT5 = "insert5";
		public static final String QUERYZSK = "queryZsk";
		public static final String QUERYZSKFL = "queryZskfl";
		public static final String QUERYZSKBYZSKFL = "queryZskByZskfl";
		public static final String ADDTWHD = "addTwhd";
		public static final String GETHDJLBYPAGEORDERBYANSWERCOUNT = "getHdjlByPageOrderByAnswerCount";
		public static final String GETHDJLBYUSERIDANDPAGE = "getHdjlByUserIdAndPage";
		public static final String GETHDJLONETOONE = "getHdjlOneToOne";
		public static final String GETHDJLNOANSWERSBYPAGE = "getHdjlNoAnswersByPage";
		public static final String INSERTTW = "insertTW";
		public static final String INSERTZW = "insertZW";
		public static final String INSERTHD = "insertHD";
		
		public static final String GETLSXXBYPAGE = "getLsxxByPage";
		public static final String GETJXSKCBYPAGE = "getJxskcByPage";
		
		public static final String QUERYSZZXXBYCOUNTRY = "querySzzxxByCountry";
		
		/**审核下级经销商*/
		public static final String VERIFYSUBJXS = "verifySubjxs";
		public static final String INSERTJXSCKPL = "insertJxsckPl";
		public static final String INSERTJXSCKLS = "insertJxsckLs";
		/**删除经销商供需*/
		public static final String DELETEJXSGX = "deleteJxsgx";
		/**删除客户信息库*/
		public static final String DELETEKHXXK = "deleteKhxxk";
		/**编辑经销商供需*/
		public static final String UPDATEJXSGX = "updateJxsgx";
		/**编辑客户信息库*/
		public static final String UPDATEKHXXK = "updateKhxxk";
		/**查询经销商供需*/
		public static final String QUERYJXSGXBYUSERID = "queryJxsgxByUserid";
		/**查询经销商供需*/
		public static final String QUERYJXSGXBYSUBUSERID = "queryJxsgxBySubUserid";
		/**查询客户信息库*/
		public static final String QUERYKHXXKBYUSERID = "queryKhxxkByUserid";
		/**新增经销商供需*/
		public static final String INSERTJXSGX = "insertJxsgx";
		/**新增客户信息库*/
		public static final String INSERTKHXXK = "insertKhxxk";
		
		/**帮您维权*/
		public static final String ADDBNWQ = "addBnwq";
		public static final String QUERYBNWQ = "queryBnwq";
		
		public static final String GETQYXXIDSBYSPID ="getQyxxIdsBySpId";
		public static final String GETQYXXBYID = "getQyxxById";
		public static final String GETQYXXBYIDS = "getQyxxByIds";
		public static final String GETQYXXBYPAGE = "getQyxxByPage";
		public static final String GETQYXXBYPAGEBYQYLB = "getQyxxByPageByQylb";
		
		public static final String QUERYTFBGBYCOUNTRY = "queryTfbgByCountry";
		public static final String QUERYBNDK = "queryBndk";
		/**
		 * Lower-case "queryid"; the value does not follow the camel case used by `QUERYSPBYID` and
		 * similar.
		 */
		public static final String QUERYID = "queryid";
		
		public static final String QUERYVIEWBYKEYWORD = "queryViewByKeyWord";
		public static final String QUERYINDUSTRY = "queryIndustry";
		
		public static final String GETBYPAGE2 = "getByPage2";
		public static final String GETBYPAGE3 = "getByPage3";
		public static final String GETNZCPFL = "getNzcpfl";
		public static final String GETNZCPBYPAGEANDFIRSTFL = "getNzcpByPageAndFirstFl";
		public static final String GETNZCPBYPAGEANDFL = "getNzcpByPageAndFl";
		public static final String GETNZCPBYID = "getNzcpById";
		public static final String GETNZCPGG = "getNzcpGg";
		public static final String APPLYEXPERT = "applyExpert";
		/**
		 * Both this value and `QUERYAGRICULTURAL` are lower case throughout.
		 */
		public static final String QUERYEASILY = "queryeasily";
		public static final String QUERYAGRICULTURAL = "queryagricultural";
		public static final String QUERYBGT = "queryBgt";
		public static final String QUERYVIEW = "queryView";
		public static final String QUERYZDSP = "queryZdsp";
		public static final String QUERYUNREAD = "queryUnread";
		public static final String QUERYROBPOINTS = "queryRobPoints";
		public static final String ROBPOINTS = "robPoints";
		public static final String SETMSGREAD = "setMsgRead";
		
		/**获取省*/
		public static final String PROVINCES = "provinces";
		/**获取省*/
		public static final String GETPROVINCES = "getProvinces";
		/**获取市*/
		public static final String CITY = "city";
		/**获取市*/
		public static final String GETCITY = "getCity";
		/**获取区*/
		public static final String DISTRICT = "district";
		/**获取区*/
		public static final String GETDISTRICT = "getDistrict";
		public static final String UPDATEDISTRICT = "updateDistrict";
		public static final String GETZBJXSBYCOUNTRY = "getZbjxsByCountry";
		public static final String GETJXSBYPAGEANDCOUNTRY = "getJxsByPageAndCountry";
		public static final String QUERYDISTRICTLEVELDEALERS = "queryDistrictLevelDealers";
		public static final String QUERYDISTRICTLEVELDEALERSBYDISTRICT = "queryDistrictLevelDealersByDistrict";
		public static final String QUERYDISTRICTLEVELDEALERSBYPAGE = "queryDistrictLevelDealersByPage";
		
		//推送:更新客户端cid
		public static final String UPDATECID = "updateCid";

		public static final String QUERYALL = "queryAll";
		public static final String QUERYOFFICALNEWS = "queryOfficalNews";
		public static final String QUERYOFFICALNEWSBYID = "queryOfficalNewsById";
		
		// 商品
		public static final String QUERYSPFL = "querySpfl";
		public static final String QUERYSPBYPAGE = "querySpByPage";
		public static final String QUERYSPBYSPFL = "querySpBySpfl";
		public static final String QUERYSPBYID = "querySpById";
		public static final String QUERYSPBYIDS = "querySpByIds";
		
		public static final String RESETPASSWORD = "resetPassword";
		public static final String CHANGEPASSWORD = "changePassword";
		public static final String UPDATENICKNAME = "updateNickName";
		/**
		 * Value keeps the lower-case "byyqm" suffix, which differs from the casing of
		 * `REGISTERED`.
		 */
		public static final String REGISTEREDBYYQM = "registeredbyyqm";
		public static final String CHANGEUSERINFO = "changeUserInfo";
		
		public static final String GETBYPAGE1 = "getByPage1";
		public static final String GETBYPAGE = "getByPage";
		
		/**上传头像*/
		public static final String UPLOADICON = "uploadIcon";
		
		/**
		 * The constant name says "SQTX", but the value is "queryTxsqByPage", with the parts in the
		 * other order.
		 */
		public static final String QUERYSQTXBYPAGE ="queryTxsqByPage";
		/**提现申请*/
		public static final String TXSQ = "txsq";
		/**注册新用户*/
		public static final String REGISTERNEW = "registerNew";
		
		/**专家问答**/
		public static final String QUERYZJWD = "getZjwdTwByPage";
		/**
		 * Like `QUERYZJWD`, the value starts with "getZjwdTw" and not "queryZjwd"; only the
		 * keyword suffix is added.
		 */
		public static final String QUERYZJWDANDKEYWORD = "getZjwdTwByPageAndKeyword";
		
		/**专家分类查询**/
		public static final String GETALLZJFL ="getAllZjfl";
		/**根据分类查找专家**/
		public static final String GETZJXXBYZJFL ="getZjxxByZjfl";
		public static final String GETZJXXBYID = "getZjxxById";
		public static final String GETZJXXBYPAGE = "getZjxxByPage";
		
	}
	
	/**
	 * Error codes are strings "1" to "4", not ints, so they must be compared with `equals` against
	 * a string result code.
	 */
	public class WebserviceErrorCode{
		/**签名验证失败*/
		public static final String SIGN_INVALID = "1";
		/**响应数据错误*/
		public static final String RESPONSE_ERROR = "2";
		/**请求参数错误*/
		public static final String REQUEST_ERROR_PARAMETER = "3";
		/**请求列表错误*/
		public static final String REQUEST_ERROR_NOLIST = "4";
		
	}
	
	/**
	 * 经销商供需审核状态：待审核，同意，不同意
	 * 
	 */
	public static final Integer JXSGX_STATUS_DSH = 1;
	public static final Integer JXSGX_STATUS_TY = 2;
	public static final Integer JXSGX_STATUS_BTY = 3;


	/**
	 * Type codes 1 and 2 share the `PL` and `LS` suffixes with the operations `INSERTJXSCKPL` and
	 * `INSERTJXSCKLS`.
	 */
	public static final Integer JXSCK_LB_PL = 1;
	public static final Integer JXSCK_LB_LS = 2;
	/**
	 * Codes 1 to 3 share the `TW`, `HD` and `ZW` suffixes with `INSERTTW`, `INSERTHD` and
	 * `INSERTZW`; unlike the `JXSCK` and `JXSGX` codes these are primitive ints.
	 */
	public static final int ZJWD_TW = 1;
	public static final int ZJWD_HD = 2;
	public static final int ZJWD_ZW = 3;

	/**
	 * 操作代码转为操作名称
	 * 
	 * @param code
	 * @return
	 */
	public static String operationCode2name(String code) {
		// The table is built on first use, so callers do not need to call `getOperationCode`
		// first.
		if (map == null) {
			map = getOperationCode();
		}
		// A plain `HashMap` lookup: "0301" returns "交流互动列表", while an unknown code or a null code
		// returns null because no null key is ever stored.
		return map.get(code);
	}

	/**
	 * 获取code与name之间显示的map
	 * 
	 * @return
	 */
	public static HashMap<String, String> getOperationCode() {

		// Double-checked lazy build: the outer check skips the lock once the table exists, and the
		// inner check stops two threads that both saw null from building it twice.
		if (map == null) {
			// Locks on the class object, so all three static entry points that reach this method
			// share one lock.
			synchronized (Constant.class) {
				// Re-tested under the lock because another thread may have finished the build
				// while this one waited.
				if (map == null) {
					// The new map is assigned to the shared field first and filled with the 39
					// code/name pairs afterwards, all inside the lock.
					map = new HashMap<String, String>();
					/*
					 * 1.系统管理
					 */
					map.put(OperationCode.SYSTEM_LOGIN, "登录");
					// Each `put` uses a constant from `OperationCode`, so the keys here always
					// match the codes callers pass to `operationCode2name`.
					map.put(OperationCode.SYSTEM_EXIT, "退出");
					map.put(OperationCode.SYSTEM_LOGOUT, "注销");
					map.put(OperationCode.SYSTEM_REGISTER, "注册");

					/*
					 * 2.app 首页
					 */
					map.put(OperationCode.APP_INDEX, "首页");
					map.put(OperationCode.APP_USERCENER, "个人中心");

					/*
					 * 3.知识库
					 */
					map.put(OperationCode.ZSK_LIST, "知识库列表");
					map.put(OperationCode.ZSK_DETAIL, "知识库详细");
					map.put(OperationCode.ZSK_FL, "知识库分类");

					/*
					 * 4.交流互动
					 */
					map.put(OperationCode.HDJL_LIST, "交流互动列表");
					map.put(OperationCode.HDJL_DETAIL, "交流互动详细");

					/*
					 * 5.专家问答
					 */
					map.put(OperationCode.ZJWD_LIST, "专家问答列表");
					map.put(OperationCode.ZJWD_DETAIL, "专家问答详细");

					/*
					 * 6.帮您维权
					 */
					map.put(OperationCode.BNWQ_LIST, "帮您维权列表");
					map.put(OperationCode.BNWQ_DETAIL, "帮您维权详细");

					/*
					 * 7.企业信息
					 */
					map.put(OperationCode.QYXX_LIST, "企业信息列表");
					map.put(OperationCode.QYXX_DETAIL, "企业信息详细");

					/*
					 * 8.农资店信息
					 */
					map.put(OperationCode.NZDXX_LIST, "农资店信息列表");
					map.put(OperationCode.NZDXX_DETAIL, "农资店信息详细");

					/*
					 * 9.农资产品
					 */
					map.put(OperationCode.NZCP_FL, "农资产品分类");
					// Group "08" lists its category code first ("0801"), before the list and
					// detail codes, unlike the other groups.
					map.put(OperationCode.NZCP_LIST, "农资产品列表");
					map.put(OperationCode.NZCP_DETAIL, "农资产品详细");

					/*
					 * 10.农业政策
					 */
					map.put(OperationCode.NYZC_LIST, "农业政策列表");
					map.put(OperationCode.NYZC_DETAIL, "农业政策详细");

					/*
					 * 11.行业资讯
					 */
					map.put(OperationCode.HYZX_LIST, "行业资讯列表");
					map.put(OperationCode.HYZX_DETAIL, "行业资讯详细");

					/*
					 * 12.展会信息
					 */
					map.put(OperationCode.ZHXX_LIST, "展会信息列表");
					map.put(OperationCode.ZHXX_DETAIL, "展会信息详细");

					/*
					 * 12.轻松一刻
					 */

					map.put(OperationCode.QSYK_LIST, "轻松一刻列表");
					map.put(OperationCode.QSYK_DETAIL, "轻松一刻详细");

					/*
					 * 13.曝光台
					 */
					map.put(OperationCode.PGTXX_LIST, "曝光台信息列表");
					map.put(OperationCode.PGTXX_DETAIL, "曝光台信息详细");

					/*
					 * 14.帮您贷款
					 */
					map.put(OperationCode.BNDK_LIST, "帮您贷款列表");
					map.put(OperationCode.BNDK_DETAIL, "帮您贷款详细");

					/**
					 * 15.土肥管理
					 */
					map.put(OperationCode.TFGL, "土肥管理");

					/**
					 * 16.进销存
					 */
					map.put(OperationCode.JXC_WYM1, "进销存-我要买");
					map.put(OperationCode.JXC_WYM2, "进销存-我要卖");
					map.put(OperationCode.JXC_WDKC, "进销存-我的库存");
					/*
					 * 17客服信息
					 */
					map.put(OperationCode.KFXX, "客服信息");

				}
			}
		}

		// Returns the shared instance itself, not a copy, so a change made by a caller is seen by
		// `operationCode2name` and `getOperationCodeSelectData`.
		return map;
	}
	
	/**
	 * 获取操作类型的下拉框数据
	 * 
	 * @return
	 */
	public static String getOperationCodeSelectData(){
		// Same lazy guard as `operationCode2name`; the table is built if no earlier call has done
		// so.
		if(map == null){
			map = getOperationCode();
		}
		
		// The outer map has exactly one key, "list", so the JSON always has the shape
		// `{"list":[...]}`.
		Map<String,List<Map<String,String>>> jsonMap = new HashMap<String,List<Map<String,String>>>();
		
		List<Map<String,String>> jsonList = new ArrayList<Map<String,String>>();
		
		// Iterates in `HashMap` order, which is not the numeric order of the codes, so the
		// drop-down entries may come out unsorted.
		for (Map.Entry<String, String> entry : map.entrySet()) {
			Map<String,String> dataMap = new HashMap<String,String>();
			// The names are swapped against the map: "value" holds the code and "key" holds the
			// display name, so "0001"→"登录" becomes `{"value":"0001","key":"登录"}`.
			dataMap.put("value", entry.getKey());
			dataMap.put("key", entry.getValue());
			// Each entry gets a fresh two-key map, so the list ends up with one element per code,
			// 39 in all.
			jsonList.add(dataMap);
		}
		jsonMap.put("list", jsonList);
		// A new `ObjectMapper` is created on every call; none is kept between calls.
		ObjectMapper objectMapper = new ObjectMapper();
		// Preset to an empty-list JSON string, so that value is what gets returned if
		// serialisation throws.
		String s = "{\"list\":[]}";
		try {
			// On a `JsonProcessingException` the exception is dropped and `s` keeps the empty-list
			// value set above.
			s = objectMapper.writeValueAsString(jsonMap);
		} catch (JsonProcessingException e) {
		}
		
		// Always returns a JSON string: either the full list or the empty-list default.
		return s;
	}
	
	/**
	 * Prints the drop-down JSON to standard output; the declared exception is never thrown,
	 * because `getOperationCodeSelectData` catches it internally.
	 */
	public static void main(String[] args) throws JsonProcessingException {
		// Building the table, turning it into entries and serialising it all happen inside this
		// one call.
		System.out.println(getOperationCodeSelectData());
	}
}
