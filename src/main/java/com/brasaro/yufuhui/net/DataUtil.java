/*
 * Keeps the login state in static fields of Constants, which act as the in-memory session, and
 * backs them with values saved through SharedHelper. isLogin refills the in-memory fields from
 * storage when they look empty. ExitLogin wipes both layers and the local search tables, then
 * signs out of IM. The customer-token pair is checked and cleared separately and never touches
 * storage.
 */
package com.brasaro.yufuhui.net;

import android.content.Context;

import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.db.manager.SContentManager;
import com.brasaro.yufuhui.db.manager.SpecialSearchTableManager;
import com.brasaro.yufuhui.imexpandapi.tecentim.util.InitHelper;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.SharedHelper;

public class DataUtil {
    /**
     * Taken from the application instance once, when the class loads, so every SharedHelper lookup
     * here uses the application context.
     */
    private static Context mContext = YiShuApp.getInstance();
    public static boolean hasCustomerToken() {
        // Both values must be non-empty. A null field also counts as present here, because
        // "".equals(null) is false.
        if (!"".equals(Constants.CUSTOMER_TOKEN) && !"".equals(Constants.CUSTOMER_USER_ID)) {
            return true;
        }
        return false;
    }

    public static boolean isLogin() {
        boolean falg = true;
        // The fast path returns true without restoring anything only when three things hold: the
        // in-memory token is non-empty, the in-memory id is non-zero, and a stored token exists.
        // Otherwise the stored session decides the result.
        if ("".equals(Constants.UserToken) || Constants.UserId == 0 || SharedHelper.getInstance(mContext).getUserToken() == null) {
            if (SharedHelper.getInstance(mContext).getUserToken() != null && SharedHelper.getInstance(mContext).getUserId() != null) {
                String spUserToken = SharedHelper.getInstance(mContext).getUserToken();
                String spUserId = SharedHelper.getInstance(mContext).getUserId();
                // An empty stored token or id, as ExitLogin leaves them, means logged out.
                // Otherwise the stored id is parsed as an integer and each session field is copied
                // back into Constants, so later reads of Constants see the restored session.
                if (!"".equals(spUserToken) && !"".equals(spUserId)) {
                    Constants.UserToken = spUserToken;
                    Constants.UserId = Integer.valueOf(spUserId);
                    Constants.PROVIDER_ID = SharedHelper.getInstance(mContext).getProviderId();
                    Constants.PROVIDER_CAT_ID = SharedHelper.getInstance(mContext).getCatId();
                    Constants.IS_COUNSELOR = SharedHelper.getInstance(mContext).getCounselorTag();
                    Constants.IM_UserId = SharedHelper.getInstance(mContext).getIMUserId();
                    Constants.IM_Password = SharedHelper.getInstance(mContext).getIMPassword();
                    Constants.IsNeedTechnology = SharedHelper.getInstance(mContext).getIsNeedTechnology();
                    Constants.MyMarketId = SharedHelper.getInstance(mContext).getMyMarketId();
                    Constants.MyMarketBaichuanId = SharedHelper.getInstance(mContext).getMyMarketBaichuanId();
                    Constants.MyMarketPhone = SharedHelper.getInstance(mContext).getMyMarketPhone();
                    Constants.MyMarketName = SharedHelper.getInstance(mContext).getMyMarketName();
                    Constants.UserName = SharedHelper.getInstance(mContext).getUserName();
                } else {
                    falg = false;
                }
            } else {
                falg = false;
            }
        }
        return falg;
    }

    /**
     * Resets the stored values to their logged-out defaults: empty ids and token, "0" for the
     * provider and IM fields, and user type 1. It then clears the in-memory copies, so a later
     * isLogin finds an empty stored token and id and returns false.
     */
    public static void ExitLogin() {
        SharedHelper.getInstance(mContext).setUserId("");
        SharedHelper.getInstance(mContext).setUserToken("");
        SharedHelper.getInstance(mContext).setUserName("");
        SharedHelper.getInstance(mContext).setProviderId("0");
        SharedHelper.getInstance(mContext).setUserType(1);
        SharedHelper.getInstance(mContext).setCatId(0);
        SharedHelper.getInstance(mContext).setIMUserId("0");
        SharedHelper.getInstance(mContext).setIMPassword("0");
        SharedHelper.getInstance(mContext).setIsNeedTechnology(0);
        SharedHelper.getInstance(mContext).setCounselorTag(false);
        SharedHelper.getInstance(mContext).setMyMarketId(0);
        SharedHelper.getInstance(mContext).setMyMarketBaichuanId("");
        SharedHelper.getInstance(mContext).setMyMarketPhone("");
        SharedHelper.getInstance(mContext).setMsgCount("0");
        SContentManager.getInstance(mContext).clean();
        SpecialSearchTableManager.getInstance(mContext).clean();
        Constants.UserToken = "";
        Constants.UserId = 0;
        Constants.UserName = "";
        Constants.PROVIDER_ID = "0";
        Constants.PROVIDER_CAT_ID = 0;
        Constants.IM_Password = "0";
        Constants.IM_UserId = "0";
        Constants.IM_OverdueTime = 0;
        Constants.IS_COUNSELOR = false;
        Constants.isBaichuanLogined = false;
        Constants.IsNeedTechnology = 0;
        Constants.MyMarketId = 0;
        Constants.MyMarketPhone = null;
        Constants.MyMarketName = null;
        Constants.MyMarketBaichuanId = null;
        InitHelper.logout();
    }

    /**
     * Touches only the in-memory pair that hasCustomerToken checks; nothing is persisted for it
     * here.
     */
    public static void clearCustomerToken() {
        Constants.CUSTOMER_TOKEN = "";
        Constants.CUSTOMER_USER_ID = "";
    }
}
