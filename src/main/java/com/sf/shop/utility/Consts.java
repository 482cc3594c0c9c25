/*
 * Gathers the program's shared constants in one class with no behavior. It holds integer codes for
 * article types, customer display modes, sale types and user types. It also holds the log tags
 * that LogUtil's one-argument methods pass to Android logging, a page size of 10, and the
 * separators for web-service parameters and preference data. The rest are SharedPreferences file
 * names, action names and an array of image URLs for testing. The final int and String fields are
 * compile-time constants copied into each caller, while the preference names, action names, image
 * array and request code are plain mutable statics read at run time.
 */
package com.sf.shop.utility;

/**
 * <p> Title: Consts </>
 * <p> Description: 程序中的全局静态变量和常量 </p>
 */
public class Consts {

    /**
     * 文章类型
     */
    public class WzType {
        /**
         * These codes run from 1 to 10 with no gaps. As static final int literals they are
         * compile-time constants, so the value is copied into every class that uses it, and after
         * changing one the using classes must be recompiled to see the new value.
         */
        public static final int NYZC = 1;
        public static final int HYZX = 2;
        public static final int QSYK = 3;
        public static final int ZSK = 4;
        public static final int PGT = 5;
        public static final int BNWQ = 6;
        public static final int ZHXX = 7;
        public static final int ZDSP = 8;
        public static final int GD = 9;
        public static final int GSXW = 10;
    }

    /**
     * 开发调试模式：true 正式发布：false
     */
    public static final boolean DEBUG = true;
    /**
     * 日志Tag: DEBUG
     */
    public static final String LOG_TAG_DEBUG = "DEBUG_CUSTOM";
    /**
     * 日志Tag: INFO
     */
    public static final String LOG_TAG_INFO = "INFO_CUSTOM";
    /**
     * 日志Tag: ERROR
     */
    public static final String LOG_TAG_ERROR = "ERROR_CUSTOM";
    /**
     * 分页控制中，一页显示的数据条数
     */
    public static final int PAGESIZE = 10;
    /**
     * webservice method parameter单个参数值分隔标示
     */
    public static final String SEPARATOR_WEBSERVICE_MESSAGE = "|||";
    /**
     * 数据分隔标识
     */
    public static final String PREFERENCE_SEPARATOR_STRING = ",";
    /**
     * SharedPreferencs文件：登录信息
     */
    public static String PREFERENCE_NAME_LOGININFO = "LoginInfo";
    /**
     * SharedPreferencs文件：地址-省份
     */
    public static String PREFERENCE_NAME_PROVINCEDATAINFO = "ProvinceDataInfo";
    /**
     * SharedPreferencs文件：地址-城市
     */
    public static String PREFERENCE_NAME_CITYDATAINFO = "CityDataInfo";
    /**
     * SharedPreferencs文件：地址-区县
     */
    public static String PREFERENCE_NAME_DISTRICTDATAINFO = "DistrictDataInfo";
    /**
     * SharedPreferencs文件：购物车
     */
    public static String PREFERENCE_NAME_SHOPPINGCART = "ShoppingCart";
    /**
     * SharedPreferencs文件：广告
     */
    public static String PREFERENCE_NAME_ADVERTISING = "Advertising";
    /**
     * 位置服务：action name
     */
    public static String ACTION_NAME_LOCATIONSERVICE = "LocationService";
    /**
     * 天气服务：action name
     */
    public static String ACTION_NAME_WEATHERSERVICE = "WeatherService";
    /**
     * 版本更新：action name
     */
    public static String ACTION_NAME_CHECKVERSION = "CheckVersion";

    /**
     * INTENT参数名称：客户显示方式
     */
    public static final String INTENT_NAME_CUSTOMERSHOWTYPE = "CUSTOMERSHOWTYPE";
    /**
     * 显示方式：全部
     */
    public static final int CUSTOMERSHOWTYPE_ALL = 1;
    /**
     * 显示方式：只显示经销商
     */
    public static final int CUSTOMERSHOWTYPE_ONLYDEALER = 2;
    /**
     * 显示方式：只显示种植户
     */
    public static final int CUSTOMERSHOWTYPE_ONLYFARMER = 3;

    /**
     * 销售类型-批发
     */
    public static final int SALETYPE_WHOLESALE = 1;
    /**
     * 销售类型-零售
     */
    public static final int SALETYPE_RETAIL = 2;
    /**
     * 销售类型-我的订单
     */
    public static final int SALETYPE_MYORDER = 3;
    /**
     * 用户类型-农户
     */
    public static final int USERTYPE_FARMER = 1;
    /**
     * 用户类型-区县经销商
     */
    public static final int USERTYPE_DEALER_DISTRICT = 2;
    /**
     * 用户类型-镇乡经销商
     */
    public static final int USERTYPE_DEALER_TOWN = 3;

    /**
     * 图片测试
     */
    public static String[] images = {
            "http://a.hiphotos.baidu.com/image/pic/item/9f510fb30f2442a77172f6add343ad4bd11302bd.jpg",
            "http://h.hiphotos.baidu.com/image/pic/item/b21bb051f8198618a90bb19948ed2e738bd4e65b.jpg",
            "http://h.hiphotos.baidu.com/image/pic/item/d1a20cf431adcbef09b4b90faeaf2edda3cc9f33.jpg",
            "http://g.hiphotos.baidu.com/image/pic/item/0824ab18972bd4078318cff079899e510eb309db.jpg",
            "http://c.hiphotos.baidu.com/image/pic/item/c9fcc3cec3fdfc03200fceb3d63f8794a4c22641.jpg",
            "http://h.hiphotos.baidu.com/image/pic/item/6c224f4a20a44623eec0c3db9922720e0cf3d705.jpg",
            "http://b.hiphotos.baidu.com/image/pic/item/d53f8794a4c27d1edb87c8e018d5ad6eddc43874.jpg",
            "http://c.hiphotos.baidu.com/image/pic/item/a2cc7cd98d1001e933b64e0eba0e7bec54e7972c.jpg",
            "http://g.hiphotos.baidu.com/image/pic/item/d009b3de9c82d158d2e8e4a2820a19d8bc3e42be.jpg",
            "http://e.hiphotos.baidu.com/image/pic/item/63d0f703918fa0ec2ca0580d249759ee3d6ddb4e.jpg",
            "http://g.hiphotos.baidu.com/image/pic/item/aa64034f78f0f736319e2e080855b319ebc41352.jpg",
            "http://c.hiphotos.baidu.com/image/pic/item/b151f8198618367a486232bd2d738bd4b21ce5e3.jpg",
            "http://c.hiphotos.baidu.com/image/pic/item/faedab64034f78f00564aeef7a310a55b3191cba.jpg",
            "http://e.hiphotos.baidu.com/image/pic/item/024f78f0f736afc38d4d0b79b019ebc4b745126c.jpg",
            "http://b.hiphotos.baidu.com/image/pic/item/1f178a82b9014a90efc69abaab773912b31bee39.jpg",
            "http://h.hiphotos.baidu.com/image/pic/item/eaf81a4c510fd9f900401576272dd42a2834a45e.jpg",
            "http://e.hiphotos.baidu.com/image/pic/item/f2deb48f8c5494ee0c5dac072ff5e0fe99257eb5.jpg",
            "http://b.hiphotos.baidu.com/image/pic/item/3b292df5e0fe9925e577625836a85edf8db171ba.jpg",
            "http://c.hiphotos.baidu.com/image/pic/item/faedab64034f78f00564aeef7a310a55b3191cba.jpg",
            "http://e.hiphotos.baidu.com/image/pic/item/024f78f0f736afc38d4d0b79b019ebc4b745126c.jpg",
            "http://b.hiphotos.baidu.com/image/pic/item/1f178a82b9014a90efc69abaab773912b31bee39.jpg",
            "http://h.hiphotos.baidu.com/image/pic/item/eaf81a4c510fd9f900401576272dd42a2834a45e.jpg",
            "http://e.hiphotos.baidu.com/image/pic/item/f2deb48f8c5494ee0c5dac072ff5e0fe99257eb5.jpg",
            "http://b.hiphotos.baidu.com/image/pic/item/3b292df5e0fe9925e577625836a85edf8db171ba.jpg"};

    /**
     * Unlike the final int codes above, this field is static but not final, so it is not a
     * compile-time constant. It cannot appear as a case label in a switch, and any code may
     * reassign it at run time, which changes what later readers see. When a value like this is
     * passed to startActivityForResult, the same number comes back as onActivityResult's
     * requestCode, so it has to differ from the other codes one activity uses.
     */
    public static int REQUESTCODE_HDJL_HD = 1;
}
