// Stand-in for the Alipay payment call (com.alipay.sdk.app.PayTask): billing is not rebuilt. pay answers
// not paid ("4000", no Alipay client) unless a test's own call has set it to pay; then, as the pay
// service does, it first posts the notice of the paid trade to the order's notify_url.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {

    private static volatile boolean paidInTest;

    public PayTask(Activity activity) {
    }

    /** For tests only: makes pay answer paid ("9000"). Nothing in the app calls this. */
    public static void setPaidForTest(boolean paid) {
        paidInTest = paid;
    }

    public String pay(String orderInfo, boolean showLoading) {
        if (paidInTest) {
            notifyPaid(orderInfo);
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={4000};memo={no Alipay client};result={}";
    }

    private static void notifyPaid(String orderInfo) {
        try {
            HttpURLConnection post = (HttpURLConnection) new URL(field(orderInfo, "notify_url")).openConnection();
            post.setRequestMethod("POST");
            post.setDoOutput(true);
            try (OutputStream out = post.getOutputStream()) {
                out.write(("out_trade_no=" + URLEncoder.encode(field(orderInfo, "out_trade_no"), "UTF-8")
                        + "&total_fee=" + field(orderInfo, "total_fee")
                        + "&trade_status=TRADE_SUCCESS").getBytes(StandardCharsets.UTF_8));
            }
            post.getResponseCode();
            post.disconnect();
        } catch (Exception e) {
            // the pay service retries a notice it cannot deliver; the stand-in gives up
        }
    }

    private static String field(String orderInfo, String name) {
        Matcher matcher = Pattern.compile("(?:^|&)" + name + "=\"([^\"]*)\"").matcher(orderInfo);
        return matcher.find() ? matcher.group(1) : "";
    }

    /**
     * Gives a fixed text in this stub, unlike the Alipay SDK, whose getVersion gives the version
     * of the SDK in use.
     */
    public String getVersion() {
        return "stand-in";
    }
}
