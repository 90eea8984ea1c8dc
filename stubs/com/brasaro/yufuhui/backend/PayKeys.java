/*
 * STAND-IN (part of the backend stand-in, see BackendServer): the payment gateway's side of Alipay
 * and WeChat Pay. PaymentApiRequest reads its Data (Base64 of the app's DES text "token|fee|IP|id",
 * under the key and IV the app holds in util.Constants), stores the trade in "payments", unpaid,
 * and answers the Alipay order fields (AliPaySign, whose notify_url is this server's /notify) or the
 * WeChat prepay fields. An auction deposit (cashdeposit) nests in id a second such block,
 * "prodId|specialId|frozen|deposit|channel"; its refusals carry Status and ResponseMessage in data,
 * which the deposit sheet reads. The pay service's notice of a paid trade (a form POST to /notify
 * with out_trade_no and trade_status=TRADE_SUCCESS) marks it paid, once, and applies it: a recharge
 * goes to the balance, an order is paid (StatusValue 20), the seller's technical service fee is
 * paid, an auction deposit is kept in "deposits" and frozen as one paid from the balance is; a
 * store deposit (sellerdeposit, id the ProviderId) is the paid trade alone. Signatures are neither
 * made nor checked.
 * The order detail's steps: the pay method chosen for an unpaid order (OrderAddressRequest, kept as
 * its PaymentMethodCode and PaymentMethodName) and a shipped order's delayed receipt, once.
 */
package com.brasaro.yufuhui.backend;

import com.brasaro.yufuhui.util.Constants;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Registers the payment and order-step handlers, while notify is called with a raw form body
 * rather than through a registered key. The Data parameter is Base64-decoded twice before the DES
 * decryption, and any failure there becomes a 400 refusal. For a deposit, the fourth field is
 * itself such a block, and only its product id is used. A cashdeposit refusal is thrown again with
 * the same code, carrying a data object. An order payment takes its fee from the order's SOAmount
 * rather than from Data. Paying sets SOAmount to 0, so a later pay-method choice is answered
 * "订单已支付". A notice ignores any status other than TRADE_SUCCESS and any trade already marked Paid,
 * yet still answers success. An unknown trade number gets a 404 instead. A delayed receipt records
 * today's date on the first call and answers with that date afterwards.
 */
final class PayKeys {

    private PayKeys() {
    }

    static void register(BackendServer server) {
        server.on("Art.WebSite.Payment.Dto.Request.PaymentApiRequest", call -> {
            try {
                return prepare(call);
            } catch (BackendServer.Refusal refusal) {
                if (!"cashdeposit".equals(call.str("Type"))) {
                    throw refusal;
                }
                JsonObject data = new JsonObject();
                data.addProperty("Status", 400);
                data.addProperty("ResponseMessage", refusal.getMessage());
                throw new BackendServer.Refusal(refusal.code, refusal.getMessage(), data);
            }
        });
        String order = "Art.Service.Order.Dto.Request.api.";
        server.on(order + "OrderAddressRequest", call -> {
            JsonObject row = myOrder(call, call.str("SoNumber"));
            int code = (int) call.num("PaymentMethodCode", 0);
            String name = methodName(code);
            JsonObject data = new JsonObject();
            data.addProperty("Result", name != null && TradeKeys.money(row, "SOAmount") > 0);
            if (data.get("Result").getAsBoolean()) {
                row.addProperty("PaymentMethodCode", code);
                row.addProperty("PaymentMethodName", name);
            } else {
                data.addProperty("Message", name == null ? "不支持的支付方式" : "订单已支付");
            }
            return data;
        });
        server.on(order + "DelayReceiveRequest", call -> {
            JsonObject row = myOrder(call, call.str("SONumber"));
            if (!Store.same(row.get("StatusValue"), "100")) {
                throw new BackendServer.Refusal(400, "订单未发货");
            }
            JsonObject data = new JsonObject();
            data.addProperty("Status", 200);
            data.addProperty("ResponseMessage", row.has("DelayReceiveDate") ? Store.text(row.get("DelayReceiveDate")) : "OK");
            if (!row.has("DelayReceiveDate")) {
                row.addProperty("DelayReceiveDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            }
            return data;
        });
    }

    private static JsonObject myOrder(BackendServer.Call call, String soNumber) {
        JsonObject row = call.store.find("orders", "SONumber", soNumber, "CustomerId", Store.text(call.customer().get("CustomerId")));
        if (row == null) {
            throw new BackendServer.Refusal(400, "订单不存在");
        }
        return row;
    }

    private static JsonObject prepare(BackendServer.Call call) {
        String[] data = decrypt(call.str("Data")).split("\\|", -1);
        JsonObject customer = call.store.find("customers", "Token", data[0]);
        if (customer == null || data[0].isEmpty()) {
            throw new BackendServer.Refusal(401, "请先登录");
        }
        String type = call.str("Type");
        String subject;
        double fee;
        String business = data.length > 3 ? data[3] : null;
        if ("cashdeposit".equals(type)) {
            business = decrypt(business).split("\\|", -1)[0];
            if (call.store.find("microauctions", "ProdId", business) == null && call.store.find("lots", "ProdId", business) == null) {
                throw new BackendServer.Refusal(400, "拍品不存在");
            }
            if (call.store.find("deposits", "CustomerId", Store.text(customer.get("CustomerId")), "ProdId", business) != null) {
                throw new BackendServer.Refusal(400, "保证金已缴纳");
            }
        }
        if ("payorder".equals(type)) {
            JsonObject order = call.store.find("orders", "SONumber", business,
                    "CustomerId", Store.text(customer.get("CustomerId")));
            if (order == null || TradeKeys.money(order, "SOAmount") <= 0 || Store.same(order.get("StatusValue"), "-100")) {
                throw new BackendServer.Refusal(400, "订单不存在或已支付");
            }
            subject = Store.text(order.get("ProductName"));
            fee = TradeKeys.money(order, "SOAmount");
        } else if ("recharge".equals(type) || "technology".equals(type) || "sellerdeposit".equals(type)
                || "cashdeposit".equals(type)) {
            subject = "recharge".equals(type) ? "余额充值" : "technology".equals(type) ? "技术服务费" : "保证金";
            fee = Double.parseDouble(data[1]);
            if (fee <= 0) {
                throw new BackendServer.Refusal(400, "金额不正确");
            }
        } else {
            throw new BackendServer.Refusal(400, "不支持的支付类型 " + type);
        }
        JsonObject payment = new JsonObject();
        String tradeNo = "PAY" + call.store.nextId("payments", "Id");
        payment.addProperty("Id", call.store.nextId("payments", "Id"));
        payment.addProperty("TradeNo", tradeNo);
        payment.add("CustomerId", customer.get("CustomerId"));
        payment.addProperty("Method", call.str("Method"));
        payment.addProperty("Type", type);
        payment.addProperty("Fee", fee);
        payment.addProperty("BusinessId", business);
        payment.addProperty("Paid", false);
        call.store.table("payments").add(payment);

        JsonObject answer = new JsonObject();
        if ("wechat".equals(call.str("Method"))) {
            answer.addProperty("code", "SUCCESS");
            answer.addProperty("prepayid", tradeNo);
            answer.addProperty("noncestr", tradeNo);
            answer.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            answer.addProperty("package", "Sign=WXPay");
            return answer;
        }
        JsonObject sign = new JsonObject();
        sign.addProperty("out_trade_no", tradeNo);
        sign.addProperty("subject", subject);
        sign.addProperty("body", subject);
        sign.addProperty("total_fee", fee);
        sign.addProperty("notify_url", call.server.url() + "notify");
        sign.addProperty("service", "mobile.securitypay.pay");
        sign.addProperty("payment_type", "1");
        sign.addProperty("_input_charset", "utf-8");
        sign.addProperty("it_b_pay", "30m");
        sign.addProperty("sign_type", "RSA");
        answer.add("AliPaySign", sign);
        return answer;
    }

    /** The pay service's notice (form fields) of a trade's result. */
    static JsonObject notify(BackendServer server, String form) {
        JsonObject fields = new JsonObject();
        try {
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.addProperty(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        BackendServer.Call call = new BackendServer.Call("notify", fields, server);
        JsonObject payment = server.store.find("payments", "TradeNo", call.str("out_trade_no"));
        if (payment == null) {
            return BackendServer.error(404, "no such trade");
        }
        if ("TRADE_SUCCESS".equals(call.str("trade_status")) && !payment.get("Paid").getAsBoolean()) {
            payment.addProperty("Paid", true);
            String customerId = Store.text(payment.get("CustomerId"));
            JsonObject account = TradeKeys.account(call, customerId);
            double fee = TradeKeys.money(payment, "Fee");
            String type = Store.text(payment.get("Type"));
            if ("recharge".equals(type)) {
                account.addProperty("Balance", TradeKeys.cents(TradeKeys.money(account, "Balance") + fee));
                TradeKeys.log(call, customerId, fee, "充值", Store.text(payment.get("TradeNo")));
            } else if ("technology".equals(type)) {
                account.addProperty("TechnologyPaid", true);
            } else if ("cashdeposit".equals(type)) {
                account.addProperty("Frozen", TradeKeys.cents(TradeKeys.money(account, "Frozen") + fee));
                JsonObject deposit = new JsonObject();
                deposit.addProperty("CustomerId", Long.parseLong(customerId));
                deposit.add("ProdId", payment.get("BusinessId"));
                deposit.addProperty("Amount", fee);
                server.store.table("deposits").add(deposit);
            } else if ("payorder".equals(type)) {
                JsonObject order = server.store.find("orders", "SONumber", Store.text(payment.get("BusinessId")));
                order.addProperty("SOAmount", 0);
                order.addProperty("StatusValue", 20);
                order.addProperty("UnixPayTradDate", System.currentTimeMillis() / 1000);
                boolean wechat = "wechat".equals(Store.text(payment.get("Method")));
                order.addProperty("PaymentMethodCode", wechat ? 8 : 1);
                order.addProperty("PaymentMethodName", wechat ? "微信支付" : "支付宝");
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("result", true);
        reply.add("data", new JsonPrimitive("success"));
        return reply;
    }

    /** The name of a pay method by its PaymentMethodCode, or null for one the gateway doesn't take. */
    static String methodName(int code) {
        return code == 1 ? "支付宝" : code == 6 ? "网银在线" : code == 8 ? "微信支付" : null;
    }

    private static String decrypt(String data) {
        try {
            byte[] sealed = Base64.getDecoder().decode(Base64.getDecoder().decode(data));
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Constants.YISHU_PAY_DES_KEY, "DES"),
                    new IvParameterSpec(Constants.YISHU_PAY_DES_IV));
            return new String(cipher.doFinal(sealed), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new BackendServer.Refusal(400, "支付数据无法解析");
        }
    }
}
