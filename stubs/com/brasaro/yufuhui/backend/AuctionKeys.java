/*
 * STAND-IN (part of the backend stand-in, see BackendServer): deposits asked for with a bid, and
 * agent (proxy) bids on micro-auctions.
 * - A bid (BidMallProductRequest) on an auction whose deposit is unpaid is answered with
 *   CheckStatus 100 and the deposit in DispMoney when the balance covers it, else 110 (recharge
 *   first). The app then sends the bid again under SetBidRequest (Bidtype 1, with Deposit) or
 *   AgentBidRequest (with FreezeDeposit): the deposit is frozen from the balance as a paid one is
 *   ("deposits", "accounts" Frozen) and the bid goes on.
 * - AgentBidRequest keeps the customer's ceiling in "agents" (one a customer and auction) and bids
 *   the lowest acceptable price for the customer when another leads. After each bid, the agents of
 *   the customers outbid raise by one step for them while their ceilings allow.
 * SetBidRequest for anything else than a micro-auction goes on to the handler registered before.
 */
package com.brasaro.yufuhui.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

final class AuctionKeys {
    private static final String ORDER = "Art.Service.Order.Dto.Request.";
    private static final String BID = ORDER + "api.BidMallProductRequest";

    private AuctionKeys() {
    }

    static void register(final BackendServer server) {
        server.on(BID, call -> {
            JsonObject due = depositDue(call, call.str("ProdId"), call.str("CustomerId"));
            return due != null ? due : bid(call, call.str("ProdId"), call.str("CustomerId"), call.str("BidPrice"));
        });
        final BackendServer.Handler[] liveBids = new BackendServer.Handler[1];
        liveBids[0] = server.on(ORDER + "SetBidRequest", call -> {
            if (call.store.find("microauctions", "ProdId", call.str("Prodid")) == null && liveBids[0] != null) {
                return liveBids[0].handle(call);
            }
            String customerId = Store.text(call.customer().get("CustomerId"));
            JsonObject refused = freeze(call, call.str("Prodid"), customerId);
            return refused != null ? refused : bid(call, call.str("Prodid"), customerId, call.str("BidPrice"));
        });
        server.on(ORDER + "AgentBidRequest", call -> {
            String customerId = Store.text(call.customer().get("CustomerId"));
            String prodId = call.str("Prodid");
            JsonObject auction = TradeKeys.auction(call, prodId);
            JsonObject refused = call.str("FreezeDeposit") != null ? freeze(call, prodId, customerId)
                    : depositDue(call, prodId, customerId);
            if (refused != null) {
                return refused;
            }
            List<JsonObject> bids = TradeKeys.bids(call, auction);
            double ceiling = Double.parseDouble(call.str("BidPrice"));
            double lowest = lowest(auction, bids);
            if (ceiling < lowest) {
                return reply(auction, false, 0, "代理价不能低于" + lowest, null);
            }
            JsonObject agent = call.store.find("agents", "CustomerId", customerId, "ProdId", prodId);
            if (agent == null) {
                agent = new JsonObject();
                agent.addProperty("CustomerId", Long.parseLong(customerId));
                agent.addProperty("ProdId", prodId);
                call.store.table("agents").add(agent);
            }
            agent.addProperty("Price", ceiling);
            if (bids.isEmpty() || !Store.same(bids.get(0).get("CustomerId"), customerId)) {
                JsonObject placed = bid(call, prodId, customerId, String.valueOf(lowest));
                if (!placed.getAsJsonObject("SetBidMod").get("IsSuccessful").getAsBoolean()) {
                    return placed;
                }
            }
            return reply(auction, true, 1, "代理价设置成功", null);
        });
    }

    /** The refusal that asks for the deposit first, or null when it is paid or there is none. */
    private static JsonObject depositDue(BackendServer.Call call, String prodId, String customerId) {
        JsonObject auction = TradeKeys.auction(call, prodId);
        double deposit = TradeKeys.money(auction, "Deposit");
        if (deposit <= 0 || customerId == null
                || call.store.find("deposits", "CustomerId", customerId, "ProdId", prodId) != null) {
            return null;
        }
        if (TradeKeys.money(TradeKeys.account(call, customerId), "Balance") < deposit) {
            return reply(auction, false, 110, "余额不足，请先充值保证金" + deposit + "元", deposit);
        }
        return reply(auction, false, 100, "出价需缴纳保证金" + deposit + "元", deposit);
    }

    /** Freezes the unpaid deposit from the balance; answers the refusal when the balance is short. */
    private static JsonObject freeze(BackendServer.Call call, String prodId, String customerId) {
        JsonObject due = depositDue(call, prodId, customerId);
        if (due == null || due.getAsJsonObject("SetBidMod").get("CheckStatus").getAsInt() != 100) {
            return due;
        }
        double deposit = TradeKeys.money(TradeKeys.auction(call, prodId), "Deposit");
        JsonObject account = TradeKeys.account(call, customerId);
        account.addProperty("Balance", TradeKeys.cents(TradeKeys.money(account, "Balance") - deposit));
        account.addProperty("Frozen", TradeKeys.cents(TradeKeys.money(account, "Frozen") + deposit));
        JsonObject row = new JsonObject();
        row.addProperty("CustomerId", Long.parseLong(customerId));
        row.addProperty("ProdId", prodId);
        row.addProperty("Amount", deposit);
        call.store.table("deposits").add(row);
        TradeKeys.log(call, customerId, -deposit, "支付保证金", prodId);
        return null;
    }

    /** Places the customer's bid as BidMallProductRequest does; then the agents outbid answer it. */
    private static JsonObject bid(BackendServer.Call call, String prodId, String customerId, String price) {
        JsonObject result = TradeKeys.bid(bidCall(call, prodId, customerId, price));
        if (!result.getAsJsonObject("SetBidMod").get("IsSuccessful").getAsBoolean()) {
            return result;
        }
        JsonObject auction = TradeKeys.auction(call, prodId);
        while (true) {
            List<JsonObject> bids = TradeKeys.bids(call, auction);
            double next = lowest(auction, bids);
            JsonObject agent = null;
            for (JsonObject row : call.store.table("agents")) {
                if (Store.same(row.get("ProdId"), prodId) && !Store.same(row.get("CustomerId"), Store.text(bids.get(0).get("CustomerId")))
                        && TradeKeys.money(row, "Price") >= next
                        && (agent == null || TradeKeys.money(row, "Price") > TradeKeys.money(agent, "Price"))) {
                    agent = row;
                }
            }
            if (agent == null || TradeKeys.money(auction, "IncreaseRange") <= 0 || !TradeKeys.bid(bidCall(call, prodId, Store.text(agent.get("CustomerId")), String.valueOf(next)))
                    .getAsJsonObject("SetBidMod").get("IsSuccessful").getAsBoolean()) {
                return result;
            }
        }
    }

    private static BackendServer.Call bidCall(BackendServer.Call call, String prodId, String customerId, String price) {
        JsonObject param = new JsonObject();
        param.addProperty("ProdId", prodId);
        param.addProperty("CustomerId", customerId);
        param.addProperty("BidPrice", price);
        return new BackendServer.Call(BID, param, call.server);
    }

    /** The start price, or the leading bid and one step. */
    private static double lowest(JsonObject auction, List<JsonObject> bids) {
        return bids.isEmpty() ? TradeKeys.money(auction, "StartPrice")
                : TradeKeys.price(bids.get(0)) + TradeKeys.money(auction, "IncreaseRange");
    }

    private static JsonObject reply(JsonObject auction, boolean done, int status, String message, Double dispMoney) {
        JsonObject result = new JsonObject();
        result.addProperty("IsSuccessful", done);
        result.addProperty("CheckMessage", message);
        result.addProperty("CheckStatus", status);
        result.addProperty("IncreaseRange", Store.text(auction.get("IncreaseRange")));
        if (dispMoney != null) {
            result.addProperty("DispMoney", Store.text(new JsonPrimitive(dispMoney)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("Status", 200);
        data.add("SetBidMod", result);
        return data;
    }
}
