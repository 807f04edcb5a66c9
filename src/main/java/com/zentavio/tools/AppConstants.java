/*
 * Gathers shared constants in one class with no methods: string keys naming parameters and fields,
 * numeric section codes kept as strings, cache directory paths and a size limit, small integer
 * type ids, and property-value names chosen by host. Most members are static final literals that
 * other classes read directly. Three static fields, categoryNames, cachedText and cachedEmotion,
 * are not final, so they act as process-wide shared state that any class can reassign. The propNo
 * fields are the only members whose values depend on code run at class initialization, through
 * ApiClient.isInsecureHost().
 */
package com.zentavio.tools;

import android.annotation.SuppressLint;

import com.zentavio.net.ApiClient;

public class AppConstants {

    /**
     * Final String fields set to literals are compile-time constants, so javac copies their values
     * into each class that reads them; after changing one, recompile those classes too or they
     * keep the old text. Reading such a field also does not trigger initialization of this class.
     */
    public static final String noteCodeKey = "noteCode";
    public static final String modelTypeKey = "modelType";
    public static final String emptyString = "";
    public static final String responseKey = "response";

    // 接口版本号
    public static final String apiVersionPath = "/v_1.8";
    // 接口调用授权的Key值
    public static final String appKey = "YOUR_APP_KEY";
    // RSA 公钥
    public static final String rsaPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC7n4WxGOL+J94agHzcgelb4EhUM6jle1TxScN8l2yd6FIn5rM/iIb6n6iwJmjR0wVt9cY9g1Rdx8UeVaSQqXGcEZtmmhdhrjAkZPh/yNy0QWOalhVThr+reM1Ct1P+N5adbIf01e3biL7Fhy4O8w2JaX4jRAsjVmRyZLUMpXMhnQIDAQAB";

    public static final String paramsKey = "params";
    public static final String categoryKey = "category";
    /**
     * This field and the next hold the same key text, so either name produces an identical key.
     */
    public static final String brandSeoEnNameKey = "seo_en_brand_name";
    public static final String seoEnBrandNameKey = "seo_en_brand_name";
    public static final String styleKey = "style";
    public static final String recommendKey = "recommend";
    public static final String kwordKey = "kword";
    public static final String targetKey = "target";
    public static final String nameKey = "name";

    public static final String cityKey = "city";
    public static final String provinceKey = "province";
    public static final String areaKey = "area";
    public static final String telephoneKey = "telphone";
    public static final String zipCodeKey = "zipcode";
    public static final String detailKey = "detail";

    public static final String pageKey = "page";
    public static final String pageSizeKey = "pageSize";

    public static final String userSessionKey ="usersession";
    /**
     * This key and currentPageKey below differ only in letter case, so any case-sensitive lookup
     * treats them as two separate keys.
     */
    public static final String currentPageParamKey = "currentPage";

    public static final String orderByKey = "orderBy";
    public static final String currentPageKey = "CURRENTPAGE";
    public static final String functionKey = "function";

    /**
     * Section codes are digit strings of differing lengths (four, six and eight digits), so
     * compare them with equals; ordering them as text does not follow numeric order, e.g. "1028"
     * sorts after "100000" though 1028 is the smaller number.
     */
    public static final String sectionCode100000 = "100000";
    public static final String sectionCode101000 = "101000";
    public static final String sectionCode101100 = "101100";
    public static final String sectionCode102000 = "102000";
    public static final String sectionCode103000 = "103000";
    public static final String sectionCode104000 = "104000";
    public static final String sectionCode105000 = "105000";
    public static final String sectionCode105001 = "105001";
    public static final String sectionCode109000 = "109000";
    public static final String sectionCode109100 = "109100";
    public static final String sectionCode109110 = "109110";
    public static final String sectionCode106000 = "106000";
    public static final String sectionCode107000 = "107000";
    public static final String sectionCode110000 = "110000";
    public static final String sectionCode108061 = "108061";
    public static final String sectionCode104021 = "104021";
    public static final String sectionCode104031 = "104031";
    public static final String sectionCode104041 = "104041";
    public static final String sectionCode104051 = "104051";
    public static final String sectionCode108000 = "108000";
    public static final String sectionCode115000 = "115000";
    public static final String sectionCode115100 = "115100";
    public static final String sectionCode124000 = "124000";
    public static final String sectionCode125000 = "125000";
    public static final String sectionCode111000 = "111000";
    public static final String sectionCode113000 = "113000";
    public static final String sectionCode107081 = "107081";
    public static final String sectionCode107082 = "107082";
    public static final String sectionCode104100 = "104100";
    public static final String sectionCode118000 = "118000";
    public static final String sectionCode108021 = "108021";
    public static final String sectionCode114000 = "114000";
    public static final String sectionCode106001 = "106001";
    public static final String sectionCode127000 = "127000";
    public static final String sectionCode191111 = "191111";
    public static final String sectionCode191112 = "191112";
    public static final String sectionCode112100 = "112100";
    public static final String sectionCode191114 = "191114";
    public static final String sectionCode109200 = "109200";
    public static final String sectionCode102021 = "102021";
    public static final String sectionCode102349 = "102349";
    public static final String sectionCode102351 = "102351";
    public static final String sectionCode102352 = "102352";
    public static final String sectionCode102356 = "102356";
    public static final String sectionCode102357 = "102357";
    public static final String sectionCode102358 = "102358";
    public static final String sectionCode102353 = "102353";
    public static final String sectionCode102354 = "102354";
    public static final String sectionCode201411 = "201411";
    public static final String sectionCode201412 = "201412";
    public static final String sectionCode201413 = "201413";
    public static final String sectionCode201414 = "201414";
    public static final String sectionCode201415 = "201415";
    public static final String sectionCode201416 = "201416";
    public static final String sectionCode201417 = "201417";
    public static final String sectionCode201503 = "201503";
    public static final String sectionCode20161026 = "20161026";
    public static final String sectionCode20160712 = "20160712";
    public static final String sectionCode20160414 = "20160414";
    public static final String sectionCode1028 = "1028";
    public static final String sectionCode20170309 = "20170309";

    /**
     * Unlike the section codes above this one is an int, so matching it against a string code
     * needs an explicit conversion; Integer.parseInt("150001") gives this value.
     */
    public static final int sectionNum150001 = 150001;

    // 缓存目录
    public static final String picCacheDir = "/zentavio/cache/pics/";
    public static final String configDir = "/zentavio/config/";
    /**
     * The annotation only silences the lint check on hard-coded storage paths for aCacheDir; it
     * changes nothing at run time.
     */
    @SuppressLint("SdCardPath")
    public static final String aCacheDir = "/zentavio/acache";
    /**
     * The L suffix makes the literal a long; the value is fifty million, in whatever unit the
     * cache that reads it uses.
     */
    public static final long cacheMaxSize = 50000000L;

    public static final int modelTypeOne = 1;
    public static final int modelTypeTwo = 2;
    public static final int modelTypeThree = 3;
    public static final int modelTypeFour = 4;

    /**
     * tabTypeInitial and tabTypeOne are both 1, so a comparison against either matches the same
     * tab value.
     */
    public static final int tabTypeInitial = 1;
    public static final int tabTypeOne = 1;
    public static final int tabTypeTwo = 2;
    public static final int tabTypeThree = 3;
    public static final int tabTypeFour = 4;
    public static final int tabTypeFive = 5;
    public static final int tabTypeSix = 6;

    public static final int thirdLevel = 3;
    public static final int secondLevel = 2;
    public static final int firstLevel = 1;

    public static final String reqSuffix = "_r";
    public static final String pageSuffix = "_p";

    public static final String wechatAppIdA = "YOUR_WECHAT_APP_ID";
    /**
     * Both app id fields hold the same text, so either one gives the same id.
     */
    public static final String wechatAppIdB = "YOUR_WECHAT_APP_ID";

    public static final String topicIdKey = "topicId";
    public static final String topicNameKey = "topicName";

    public static final String listAdapterRecordTag = "MyListAdapterRecord";

    /**
     * The five category level keys differ only in the digit before "L", running 1 to 5.
     */
    public static final String catgLevel1Key = "catg_level_no_1L";
    public static final String catgLevel2Key = "catg_level_no_2L";
    public static final String catgLevel3Key = "catg_level_no_3L";
    public static final String catgLevel4Key = "catg_level_no_4L";
    public static final String catgLevel5Key = "catg_level_no_5L";

    public static final String shapeKey = "shape";
    public static final String firstCategoryNoKey = "first_category_no";
    public static final String secondCategoryNoKey = "second_category_no";
    public static final String thirdCategoryNoKey = "third_category_no";

    public static final String thirdCategoryKey = "third_category";

    /**
     * Non-final and shared: any class can replace the array or change an element, and every later
     * reader sees that change. It has 11 entries; index 0 holds the label for search results and
     * the rest name shopping halls and sales such as sports, women's shoes and group buying.
     */
    public static String[] categoryNames = new String[]{"搜索结果", "运动馆", "女鞋馆", "男鞋馆", "户外休闲馆", "童鞋馆", "箱包馆", "名厂直销", "团购", "男装", "女装"};


    public static final String sizeListKey = "size_list";
    public static final String priceGroupKey = "price_group";

    public final static String brandNoKey="brand_no";

    /**
     * Mutable static text that starts as an empty string and keeps whatever was last assigned for
     * the life of the process.
     */
    public static String cachedText="";

    public static final String healKey = "heal";

    public static final String mobilePhoneKey = "mobilephone";

    public static final String idKey = "id";

    public static final String nicknameKey = "nickname";

    public static final String userIdKey = "Userid";

    public static final String zeroString="0";

    public static final int codeTimeout = 45;

    /**
     * Unlike cachedText this starts as null, so readers must handle null until something assigns
     * it.
     */
    public static String cachedEmotion;

    /**
     * Each propNo field picks one of two property-value names from ApiClient.isInsecureHost(),
     * which runs once, when this class is first initialized; the choice then stays fixed for the
     * process. Because of that call these are not compile-time constants, so readers fetch them at
     * run time and touching one initializes this class and calls into ApiClient. Example:
     * propNo004 is "prop_value_no_003" when the check returns true and "prop_value_no_004" when it
     * returns false.
     */
    public static final String propNo004 = ApiClient.isInsecureHost() ? "prop_value_no_003" : "prop_value_no_004";
    public static final String propNo07O = ApiClient.isInsecureHost() ? "prop_value_no_02Y" : "prop_value_no_07O";
    public static final String propNo04K = ApiClient.isInsecureHost() ? "prop_value_no_04Y" : "prop_value_no_04K";
    public static final String propNo05A = ApiClient.isInsecureHost() ? "prop_value_no_00T" : "prop_value_no_05A";
    public static final String propNo08Z = ApiClient.isInsecureHost() ? "prop_value_no_04N" : "prop_value_no_08Z";
    public static final String propNo04P = ApiClient.isInsecureHost() ? "prop_value_no_050" : "prop_value_no_04P";
    public static final String propNo00R =  ApiClient.isInsecureHost() ? "prop_value_no_00N" : "prop_value_no_00R";
    public static final String propNo03R =  ApiClient.isInsecureHost() ? "prop_value_no_03P" : "prop_value_no_03R";
    public static final String propNo02F =  ApiClient.isInsecureHost() ? "prop_value_no_02C" : "prop_value_no_02F";
    /**
     * Both branches give the same name, so this one does not vary with the host check.
     */
    public static final String propNo015 =  ApiClient.isInsecureHost() ? "prop_value_no_015" : "prop_value_no_015";
    public static final String propNo096 =  ApiClient.isInsecureHost() ? "prop_value_no_04T" : "prop_value_no_096";
    public static final String propNo05G =  ApiClient.isInsecureHost() ? "prop_value_no_00X" : "prop_value_no_05G";
    public static final String propNo06Y =  ApiClient.isInsecureHost() ? "prop_value_no_02B" : "prop_value_no_06Y";
    public static final String propNo04A =  ApiClient.isInsecureHost() ? "prop_value_no_04B" : "prop_value_no_04A";
    public static final String propNo00O =  ApiClient.isInsecureHost() ? "prop_value_no_00J" : "prop_value_no_00O";
    public static final String propNo04W =  ApiClient.isInsecureHost() ? "prop_value_no_005" : "prop_value_no_04W";
    public static final String propNo03V =  ApiClient.isInsecureHost() ? "prop_value_no_03T" : "prop_value_no_03V";
    public static final String propNo04S =  ApiClient.isInsecureHost() ? "prop_value_no_055" : "prop_value_no_04S";
    public static final String propNo05Z =  ApiClient.isInsecureHost() ? "prop_value_no_019" : "prop_value_no_05Z";
    public static final String propNo068 =  ApiClient.isInsecureHost() ? "prop_value_no_01H" : "prop_value_no_068";

}
