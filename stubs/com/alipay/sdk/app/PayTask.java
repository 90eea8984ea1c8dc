// Stand-in for the Alipay payment call (com.alipay.sdk.app.PayTask): billing is not rebuilt. pay answers
// not paid ("4000", no Alipay client) unless a test's own call has set it to pay.
package com.alipay.sdk.app;

import android.app.Activity;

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
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={4000};memo={no Alipay client};result={}";
    }

    public String getVersion() {
        return "stand-in";
    }
}
