/*
 * Holds the process-wide session, device and request state as public static fields that any screen
 * reads and writes directly, with no locking and no persistence, so every value is lost when the
 * process ends. The mutable fields start at the values a signed-out session reads: 0, "0", "",
 * false or -1. The final int codes are compared in activity results and order requests, so two
 * codes of the same kind must stay distinct. The device strings start as "" rather than null when
 * Build reports none.
 */
package com.brasaro.yufuhui.util;

import com.brasaro.yufuhui.entity.UserInfoEntity;

/**
 * The app's global state: the logged-in user, the device, request codes and keys. The login
 * fields are set by ParseJsonUtils and DataUtil.isLogin and cleared by DataUtil.ExitLogin.
 */
public class Constants {

    // the logged-in customer
    public static int UserId = 0;
    /**
     * Empty until a login sets it; the other login fields likewise keep their defaults until then.
     */
    public static String UserToken = "";
    public static String UserName = "";
    public static String UserNick = "";
    public static String UserAccount = "";
    public static String UserBindMobile = "";
    /**
     * Null until a login fills it, so readers must check before use.
     */
    public static UserInfoEntity userInfoEntity;
    public static boolean IS_COUNSELOR = false;
    /** 1 a customer, 2 a partner (store or provider). */
    public static int USER_TYPE = 1;
    /**
     * A string, unlike the int user ids, with "0" as the value for no provider.
     */
    public static String PROVIDER_ID = "0";
    public static int PROVIDER_CAT_ID = 0;
    public static int IsNeedTechnology = 0;
    public static String CPSCostomerId = "";

    // the customer's counselor
    public static int MyMarketId = 0;
    public static String MyMarketName;
    public static String MyMarketPhone;
    public static String MyMarketBaichuanId;

    // IM
    public static String IM_UserId = "0";
    public static String IM_Password = "0";
    public static long IM_OverdueTime = 0;
    public static boolean isBaichuanLogined = false;
    public static final String TAG_CUSTOM_ID = "Tag_Profile_Custom_ID";

    // the gateway's customer credentials and signature
    public static String CUSTOMER_USER_ID = "";
    public static String CUSTOMER_TOKEN = "";
    public static String X_ARTAPI_SIGNATURE = "";
    /**
     * PUCLIC_KEY_M and PUCLIC_KEY_E are the decimal text that RSASign.getPublicKey parses; left
     * empty, that call throws NumberFormatException.
     */
    public static String PUCLIC_KEY_M = "";
    public static String PUCLIC_KEY_E = "";

    // the device, sent in headers and requests
    public static String IP = "";
    public static String DEVICE_ID = "";
    public static String DEVICE_IMEI = "";
    public static String DEVICE_MODEL = android.os.Build.MODEL == null ? "" : android.os.Build.MODEL;
    public static String DEVICE_MANUFACTURER = android.os.Build.MANUFACTURER == null ? "" : android.os.Build.MANUFACTURER;
    public static String OSVERSION = android.os.Build.VERSION.RELEASE == null ? "" : android.os.Build.VERSION.RELEASE;
    public static String NETWORK = "";
    public static String DEVICE_TOKEN_UM = "";
    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;

    // channels
    public static int UMENG_CHANNEL_ID = -1;
    public static final int CHANNEL_ANDROID_ID = 2;
    public static final int SEKILL_CREATE_ORDER_CHANNEL_ID = 23;
    public static final int WORTH_CREATE_ORDER_CHANNEL_ID = 24;
    public static final String SinaWeibo = "SinaWeibo";

    // keys of the pay page and the video service, set by the backend's replies
    /** DES key and IV (8 bytes each) of the pay page's parameters: placeholders, not the maker's. */
    public static byte[] YISHU_PAY_DES_KEY = "YOUR_KEY".getBytes();
    /**
     * getBytes uses the platform's default charset, one byte per character for ASCII text.
     */
    public static byte[] YISHU_PAY_DES_IV = "YOUR_IV_".getBytes();
    /**
     * uploadAuth and uploadAddress stay null, not "", until a reply sets them, unlike playSecret
     * and getAccessAKIdSecret.
     */
    public static String uploadAuth;
    public static String uploadAddress;
    public static String playSecret = "";
    public static String getAccessAKIdSecret = "";
    /**
     * A list position, 0 the first card; it outlives the screen that set it, so a later screen
     * reads the last pick.
     */
    public static int selectWithdrawCardIndex = 0;

    // request and result codes of the video screens
    public static final int REQUEST_TAKE_VIDEO_CODE_1 = 1101;
    public static final int RESULT_TAKE_VIDEO_CODE_1 = 1102;
    // a topic's detail screen ends with 12 and the circle's publish screen with 13: the publish
    // chains close on these
    public static final int REQUEST_PUBLISH_VIDEO_CODE_1 = 12;
    public static final int RESULT_PUBLISH_VIDEO_CODE_1 = 13;
    public static final int REQUEST_PLAYER_VIDEO_CODE_1 = 1105;
    public static final int RESULT_PLAYER_VIDEO_CODE_1 = 1106;
    public static final int REQUEST_PLAYER_VIDEO_CODE_2 = 1107;
    public static final int RESULT_PLAYER_VIDEO_CODE_2 = 1108;
    public static final int RESULT_AFTER_PLAYER_VIDEO_CODE_1 = 1109;
    public static final int RESULT_AFTER_PLAYER_VIDEO_CODE_2 = 1110;
    public static final int RESULT_SELECTOR_VIDEO_CODE_1 = 1111;
    public static final int RESULT_VIDEO_SELECTOR_ACTIVITY_CODE_1 = 1112;
    public static final int RESULT_VIDEO_SELECTOR_ACTIVITY_CODE_2 = 1113;
    public static final int RESULT_VIDEO_SELECTOR_Fragment_CODE = 1114;
    public static final int REQUEST_MICRO_TAKE_VIDEO_CODE_1 = 1115;
    public static final int REQUEST_MICRO_SELECT_VIDEO_CODE_1 = 1116;
    public static final int PROCESS_VIDEO_REQUEST_CODE_1 = 1117;
    public static final int PROCESS_VIDEO_REQUEST_CODE_2 = 1118;
    public static final int PROCESS_VIDEO_REQUEST_CODE_3 = 1119;
}
