/*
 * STAND-IN (part of the backend stand-in, see BackendServer): the counselor servicekeys: the
 * counselor list, binding and switching a customer's counselor, a counselor's contact search and
 * remarks, and a fresh IM signature for a customer.
 */
package com.brasaro.yufuhui.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Registers the counselor servicekeys; the handlers change the shared Store rows in place. bind
 * copies a marketer's id, name, phone and IM id onto the customer named by CustomerId, and a
 * switch binds only after requiring a non-empty CauseList. The contact update edits the row given
 * by ContactId, or adds one built from the customer when none is given; replies are deep copies.
 */
final class CounselorKeys {
    private static final String CUSTOMER = "Art.Service.Customer.Dto.Api.";

    private CounselorKeys() {
    }

    static void register(final BackendServer server) {
        server.on(CUSTOMER + "GetMarketersRequest", Tables.list("marketers"));
        server.on(CUSTOMER + "BindMarketerRequest", call -> bind(call, call.str("MarketerId")));
        server.on(CUSTOMER + "CustomerSwitchMarketerRequest", call -> {
            JsonElement causes = call.param.get("CauseList");
            if (causes == null || !causes.isJsonArray() || causes.getAsJsonArray().size() == 0) {
                throw new BackendServer.Refusal(400, "请选择原因");
            }
            JsonObject change = new JsonObject();
            change.add("CustomerId", customer(call).get("CustomerId"));
            change.add("BeforeMarkerterId", customer(call).get("MarketId"));
            change.add("AfterMarkerterId", call.param.get("AfterMarkerterId"));
            change.add("CauseList", causes);
            change.add("CauseDescription", call.param.get("CauseDescription"));
            // The change is built before binding so BeforeMarkerterId keeps the old MarketId, and
            // it is logged only after bind succeeds.
            JsonObject marketer = bind(call, call.str("AfterMarkerterId"));
            call.store.table("marketerSwitches").add(change);
            return marketer;
        });
        server.on(CUSTOMER + "MarketerContactSearchRequest", call -> {
            String key = call.str("Key") == null ? "" : call.str("Key");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject contact : Tables.select(call, "contacts", "MarketerId")) {
                if (contains(contact, "CustomerName", key) || contains(contact, "ContactName", key)) {
                    found.add(contact);
                }
            }
            return Tables.page(call, found);
        });
        server.on(CUSTOMER + "MarketerContactUpdateRequest", call -> {
            JsonObject contact;
            if (call.str("ContactId") != null) {
                contact = Tables.row(call, "contacts", "ContactId");
            } else {
                JsonObject customer = customer(call);
                contact = new JsonObject();
                contact.addProperty("ContactId", call.store.nextId("contacts", "ContactId"));
                contact.add("MarketerId", call.param.get("MarketerId"));
                contact.add("CustomerId", customer.get("CustomerId"));
                contact.add("CustomerName", customer.get("UserName"));
                contact.add("CustomerImage", customer.get("ImageThumb"));
                contact.add("CustomerIMId", customer.get("BaiChuanUserId"));
                contact.addProperty("UnixInDate", System.currentTimeMillis() / 1000);
                call.store.table("contacts").add(contact);
            }
            contact.add("ContactName", call.param.get("ContactName"));
            contact.add("Remark", call.param.get("Remark"));
            return contact.deepCopy();
        });
        server.on(CUSTOMER + "TencentIMSignRequest", call -> {
            JsonObject customer = customer(call);
            customer.addProperty("BaiChuanUserPasssword", "sig-" + UUID.randomUUID());
            JsonObject data = new JsonObject();
            data.add("BaiChuanUserId", customer.get("BaiChuanUserId"));
            data.add("BaiChuanUserPasssword", customer.get("BaiChuanUserPasssword"));
            data.add("IMUserSigExpire", customer.get("IMUserSigExpire"));
            data.addProperty("Status", 1);
            return data;
        });
    }

    /** Makes the marketer the customer's counselor; answers the marketer. */
    private static JsonObject bind(BackendServer.Call call, String marketId) {
        JsonObject marketer = call.store.find("marketers", "MarketId", marketId);
        if (marketer == null) {
            throw new BackendServer.Refusal(400, "顾问不存在");
        }
        JsonObject customer = customer(call);
        customer.add("MarketId", marketer.get("MarketId"));
        customer.add("MarketNick", marketer.get("MarketName"));
        customer.add("MarketPhone", marketer.get("MarketPhone"));
        customer.add("MarketBaichuanUserId", marketer.get("MarketBaichunUserId"));
        return marketer.deepCopy();
    }

    private static JsonObject customer(BackendServer.Call call) {
        JsonObject customer = call.store.find("customers", "CustomerId", call.str("CustomerId"));
        if (customer == null) {
            throw new BackendServer.Refusal(400, "用户不存在");
        }
        return customer;
    }

    private static boolean contains(JsonObject row, String field, String key) {
        String text = Store.text(row.get(field));
        return text != null && text.contains(key);
    }
}
