/*
 * STAND-IN (part of the backend stand-in, see BackendServer): the customer and login servicekeys
 * and the splash ad. SMS codes are not sent anywhere: the code is printed and kept in
 * BackendServer.smsCodes.
 */
package com.brasaro.yufuhui.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.tencent.imsdk.TIMFriendshipManager;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Registers the customer and login servicekeys, working on the customer rows of the shared Store
 * in place. SendMessageRequest keeps a six-digit code per phone, which IdentityRequest type 2 and
 * ModifyPwRequest consume. A login gives the customer a Token if he has none, and later calls name
 * that Token to find him through Call.caller. Detail requests answer a copy of the row without
 * Password, Token, IM password and EquipmentNo, plus counts computed from other tables.
 */
final class CustomerKeys {
    private static final String CUSTOMER = "Art.Service.Customer.Dto.Api.";
    private static final SecureRandom RANDOM = new SecureRandom();

    private CustomerKeys() {
    }

    static void register(final BackendServer server) {
        // Seeded customers get their IM profile here, as newCustomer gives new ones theirs, so
        // seeded customers have one before any call.
        for (JsonObject customer : server.store.table("customers")) {
            imAccount(customer);
        }
        server.on(CUSTOMER + "SendMessageRequest", call -> {
            String phone = call.str("Phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new BackendServer.Refusal(400, "请输入正确的手机号");
            }
            // nextInt(1000000) gives 0 to 999999, padded to six digits: 4217 becomes "004217".
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            synchronized (server.smsCodes) {
                server.smsCodes.put(phone, code);
            }
            System.out.println("[backend stand-in] SMS to " + phone + ": " + code);
            return new JsonPrimitive("验证码已发送");
        });
        server.on(CUSTOMER + "IdentityRequest", call -> login(server, call));
        server.on(CUSTOMER + "ModifyPwRequest", call -> {
            JsonObject customer = call.num("Type", 1) == 2 ? call.customer()
                    : call.store.find("customers", "Phone", call.str("Phone"));
            if (customer == null) {
                throw new BackendServer.Refusal(400, "该手机号未注册");
            }
            checkCode(server, call.str("Phone"), call.str("Verify"));
            String password = call.str("Password");
            if (password == null || password.isEmpty() || !password.equals(call.str("RePassword"))) {
                throw new BackendServer.Refusal(400, "两次输入的密码不一致");
            }
            customer.addProperty("Password", password);
            return new JsonPrimitive("修改成功");
        });
        server.on(CUSTOMER + "UpdatePartnerEquipmentRequest", call -> {
            JsonObject customer = byId(call, "CustomerId");
            customer.addProperty("EquipmentNo", call.str("EquipmentNo"));
            JsonObject data = new JsonObject();
            data.add("CustomerId", customer.get("CustomerId"));
            data.add("EquipmentNo", customer.get("EquipmentNo"));
            return data;
        });
        server.on(CUSTOMER + "CustomerDetailRequest", call -> {
            JsonObject me = call.caller();
            JsonObject target = call.store.find("customers", "CustomerId", call.target("TargetCustomerId"));
            if (target == null) {
                throw new BackendServer.Refusal(400, "用户不存在");
            }
            JsonObject data = profile(target);
            counts(call.store, target, data);
            data.add("TargetBaiChuanUserId", target.get("BaiChuanUserId"));
            if (me != null) {
                data.add("LoginBaiChuanUserId", me.get("BaiChuanUserId"));
                data.add("LoginBaiChuanUserPasssword", me.get("BaiChuanUserPasssword"));
                data.addProperty("IsCollected", call.store.find("follows",
                        "CustomerId", Store.text(me.get("CustomerId")),
                        "TargetCustomerId", Store.text(target.get("CustomerId"))) != null);
            }
            return data;
        });
        server.on(CUSTOMER + "GetMarketerInfoRequest", call -> {
            JsonObject marketer = call.store.find("marketers", "MarketId",
                    Store.text(byId(call, "CustomerId").get("MarketId")));
            if (marketer == null) {
                marketer = new JsonObject();
                marketer.addProperty("MarketId", 0);
            }
            return marketer.deepCopy();
        });
        server.on(CUSTOMER + "SignDetailRequest", call -> {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            JsonObject data = new JsonObject();
            data.addProperty("IsSign", call.store.find("signs",
                    "CustomerId", Store.text(call.customer().get("CustomerId")), "SignDate", today) != null);
            return data;
        });
        server.on(CUSTOMER + "MarketerContactListRequest", Tables.list("contacts", "MarketerId"));
        server.on("Art.Service.Promotion.Dto.IdfaAddRequest", Tables.add("idfa", "IdfaId"));
        server.on("Art.Service.CMS.Dto.Request.AppAdCommonRequest",
                Tables.list("ads", "blockId=BlockId", "BlockId"));
    }

    /** IdentityType 1: user name and stored password; 2: phone and the SMS code, a new phone registers. */
    private static JsonObject login(BackendServer server, BackendServer.Call call) {
        String userName = call.str("UserName");
        JsonObject customer = call.store.find("customers", "Phone", userName);
        if (call.num("IdentityType", 1) == 2) {
            checkCode(server, userName, call.str("Code"));
            if (customer == null) {
                customer = newCustomer(call, userName);
            }
        } else {
            if (customer == null) {
                customer = call.store.find("customers", "UserName", userName);
            }
            if (customer == null || !Store.same(customer.get("Password"), call.str("Password"))) {
                throw new BackendServer.Refusal(400, "用户名或密码错误");
            }
        }
        // A Token once issued is kept, so each login of the same customer answers the same one.
        String token = Store.text(customer.get("Token"));
        if (token == null || token.isEmpty()) {
            customer.addProperty("Token", UUID.randomUUID().toString().replace("-", ""));
        }
        JsonObject data = customer.deepCopy();
        data.remove("Password");
        return data;
    }

    private static JsonObject newCustomer(BackendServer.Call call, String phone) {
        long id = call.store.nextId("customers", "CustomerId");
        JsonObject customer = new JsonObject();
        customer.addProperty("CustomerId", id);
        customer.addProperty("Phone", phone);
        customer.addProperty("UserName", phone);
        customer.addProperty("CustomerDefine", 0);
        customer.addProperty("CustomerType", 0);
        customer.addProperty("BaiChuanUserId", "u" + id);
        customer.addProperty("BaiChuanUserPasssword", UUID.randomUUID().toString());
        customer.addProperty("IMUserSigExpire", 15552000);
        customer.addProperty("MarketId", 0);
        call.store.table("customers").add(customer);
        imAccount(customer);
        return customer;
    }

    /** As the app maker's server makes a customer's IM account: with his nick, face and customer id. */
    static void imAccount(JsonObject customer) {
        String identifier = Store.text(customer.get("BaiChuanUserId"));
        TIMFriendshipManager.getInstance().setProfile(identifier,
                Store.text(customer.get("UserName")), Store.text(customer.get("ImageUrl")));
        TIMFriendshipManager.getInstance().setCustomInfo(identifier, "Tag_Profile_Custom_ID",
                Store.text(customer.get("CustomerId")).getBytes(StandardCharsets.UTF_8));
    }

    /** A code is good once: for the phone it was last sent to. */
    private static void checkCode(BackendServer server, String phone, String code) {
        synchronized (server.smsCodes) {
            if (code == null || !code.equals(server.smsCodes.get(phone))) {
                throw new BackendServer.Refusal(400, "验证码错误");
            }
            server.smsCodes.remove(phone);
        }
    }

    private static JsonObject byId(BackendServer.Call call, String field) {
        JsonObject customer = call.store.find("customers", "CustomerId", call.str(field));
        if (customer == null) {
            throw new BackendServer.Refusal(400, "用户不存在");
        }
        return customer;
    }

    /**
     * A customer's counts, from the records the lists they open read: his price enquiries (circle
     * entries with BehaviorId 1 naming a product), collects, follows both ways, topics,
     * customizations, his orders by state, and a supplier's micro-auctions on sale; and a
     * supplier's technical service fee, 1 while unpaid and 2 once paid.
     */
    private static void counts(Store store, JsonObject customer, JsonObject data) {
        String id = Store.text(customer.get("CustomerId"));
        data.addProperty("InquiryCount", store.table("circle").stream().filter(ask -> Store.same(ask.get("UserId"), id)
                && Store.same(ask.get("BehaviorId"), "1") && store.find("products", "ProdId", Store.text(ask.get("ObjId"))) != null).count());
        String[][] counts = {{"CollectCount", "collects", "CustomerId"}, {"FollowCount", "follows", "CustomerId"},
                {"FansCount", "follows", "TargetCustomerId"}, {"TopicCount", "topics", "CustomerId"},
                {"CustomizedCount", "customizations", "CustomerId"}};
        for (String[] count : counts) {
            data.addProperty(count[0], store.table(count[1]).stream().filter(row -> Store.same(row.get(count[2]), id)).count());
        }
        String[][] states = {{"AwaitPayCount", "0", "5"}, {"AwaitShipCount", "10", "20"}, {"AwaitReceiptCount", "100"},
                {"AwaitCommentCount", "300"}};
        for (String[] state : states) {
            List<String> values = Arrays.asList(state).subList(1, state.length);
            data.addProperty(state[0], store.table("orders").stream().filter(order -> Store.same(order.get("CustomerId"), id)
                    && values.contains(Store.text(order.get("StatusValue")))).count());
        }
        String provider = providerId(customer);
        if (provider != null) {
            JsonObject info = data.has("ProviderInfo") ? data.getAsJsonObject("ProviderInfo") : new JsonObject();
            info.addProperty("ProductCount", store.table("microauctions").stream().filter(auction ->
                    Store.same(auction.get("ProviderId"), provider) && !Store.same(auction.get("ProductStatus"), "2")).count());
            data.add("ProviderInfo", info);
            JsonObject account = store.find("accounts", "CustomerId", id);
            data.addProperty("IsNeedTechnology", account != null && Store.same(account.get("TechnologyPaid"), "true") ? 2 : 1);
        }
    }

    /** The provider (store) of a supplier (CustomerType 20), his RelateId, as the app takes it; else null. */
    static String providerId(JsonObject customer) {
        String provider = Store.text(customer.get("RelateId"));
        // A supplier with RelateId 7 gives "7"; a RelateId of "0" or an absent one gives null.
        return Store.same(customer.get("CustomerType"), "20") && provider != null && !"0".equals(provider) ? provider : null;
    }

    /** What anyone may see of a customer. */
    private static JsonObject profile(JsonObject customer) {
        JsonObject data = customer.deepCopy();
        data.remove("Password");
        data.remove("Token");
        data.remove("BaiChuanUserPasssword");
        data.remove("EquipmentNo");
        return data;
    }
}
