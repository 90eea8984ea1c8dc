/*
 * Reads the numeric code field of a server JSON reply and routes the reply to the success or error
 * callback of an HttpUtil.CallBackResultPost. It also builds the RSA-encrypted request body used
 * to ask for a token. The constants give names to HTTP-style codes and their messages.
 */
package com.brasaro.yufuhui.util;

import com.brasaro.yufuhui.net.HttpUtil;

import java.security.PublicKey;

import org.apache.http.ParseException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * API 返回值判断
 */

public class ApiResponseHelper {


    public static final String TAG = "ApiResponseUtil";
    public static final int CODE_VALUE_200 = 200;
    public static final int CODE_VALUE_204 = 204;
    public static final int CODE_VALUE_400 = 400;
    public static final int CODE_VALUE_401 = 401;
    public static final int CODE_VALUE_406 = 406;
    public static final int CODE_VALUE_500 = 500;
    public static final int CODE_VALUE_503 = 503;
    public static final int CODE_VALUE_10000 = 1000;

    public static final String CODE_200 = "成功";
    public static final String CODE_400 = "错误请求";
    public static final String CODE_401 = "授权认证失败";
    public static final String CODE_406 = "您的账号在其他设置登录,请重新登录";
    public static final String CODE_500 = "服务器内部错误";
    public static final String CODE_503 = "服务器不可用";
    public static final String CODE_10000 = "服务token失效";

    public static final String RESULT_TRUE = "result = true";
    public static final String RESULT_FALSE = "result = false";


    /**
     * Only a code of 200 with a true result field reaches jsonCallback; a 200 whose result is
     * false or missing calls neither callback. Every other code goes to errorCallback, including
     * 204 and a missing code read as 0. apiServerKey is used only in the log line.
     */
    public static void getHttpStatus(HttpUtil.CallBackResultPost callOpe, JSONObject apiResponseJson, String apiServerKey) {
        int mStatus = 0;
        try {
            LogUtil.i(TAG, "apiResponseJson " + apiResponseJson);
            mStatus = JSONUtil.getInt(apiResponseJson, "code", 0);
            LogUtil.i(TAG, "apiServerKey " + apiServerKey + "  mStatus " + mStatus);
            switch (mStatus) {
                case ApiResponseHelper.CODE_VALUE_200:
                    boolean result = JSONUtil.getBoolean(apiResponseJson, "result", false);
                    if (result) {
                        callOpe.jsonCallback(apiResponseJson);
                    }

                    break;
                case ApiResponseHelper.CODE_VALUE_400:
                    callOpe.errorCallback(apiResponseJson);
                    break;
                case ApiResponseHelper.CODE_VALUE_401:
                    callOpe.errorCallback(apiResponseJson);
                    break;
                case ApiResponseHelper.CODE_VALUE_406:
                    callOpe.errorCallback(apiResponseJson);
                    break;
                case ApiResponseHelper.CODE_VALUE_500:
                    callOpe.errorCallback(apiResponseJson);
                    break;
                case ApiResponseHelper.CODE_VALUE_503:
                    callOpe.errorCallback(apiResponseJson);
                    break;
                default:
                    callOpe.errorCallback(apiResponseJson);

                    break;
            }

        } catch (ParseException e) {
            // Only ParseException is caught here. Other runtime exceptions, including any thrown
            // by the callbacks, reach the caller.
            e.printStackTrace();
        }
    }

    /**
     * 生成获取 token 的加密参数
     */
    public static JSONObject getTokenParam() {
        JSONObject infoJson = new JSONObject();
        JSONObject jsonAll = new JSONObject();
        String signJson = null;
        try {
            // The three fields are serialized into one JSON string. That string's bytes, in the
            // platform default charset, are then encrypted as a whole.
            infoJson.put("user", "YOUR_API_USER");
            infoJson.put("pwd", "YOUR_API_PASSWORD");
            infoJson.put("identiyid", Constants.DEVICE_ID);
            // The public key is rebuilt from the modulus and exponent constants on every call.
            PublicKey mPublishKeys = RSASign.getPublicKey(Constants.PUCLIC_KEY_M, Constants.PUCLIC_KEY_E);
            signJson = RSASign.encrypt(infoJson.toString().getBytes(), mPublishKeys);
            jsonAll.put("param", signJson);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any exception the method still returns normally. The object it returns lacks param if
        // the failure came before the put.
        return jsonAll;
    }


}
