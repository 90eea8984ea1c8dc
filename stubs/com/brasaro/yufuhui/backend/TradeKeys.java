/*
 * STAND-IN (part of the backend stand-in, see BackendServer): the servicekeys of the auction,
 * order and wallet areas.
 * - Micro-auctions ("microauctions"): detail, lists, the auction tab's tiles, publishing, reminders
 *   ("reminds"). Each bid
 *   is stored in "bids"; the current price, the bid count and the bid list are read from them. A
 *   customer's auctions are those it has bid on. Deposits paid from the balance go to "deposits"
 *   and move the amount from the customer's Balance to its Frozen money ("accounts").
 * - Addresses ("addresses") name their province and city from the app's own region table,
 *   src/main/res/values/arrays_trade.xml (the one CityPicker shows).
 * - Daily sign-in ("signs", one row a day) gives 1 coin, 5 more on each 7th day in a row and 15
 *   more on the month's 25th signed day; coins are kept in "accounts" (Coin), ten to the yuan.
 * - Orders ("orders", StatusValue: 0 unpaid, 5 part paid, 10/20 paid, 100 shipped, 200 received,
 *   300 received and to rate (where a confirmed receipt goes), -100 closed) are listed per tab, confirmed (paid from the balance, code 102, when
 *   it covers what coins (101) and a coupon (100) leave; the order adds those to its
 *   DiscountAmount and takes them off its LastPrice, and keeps the pay method chosen), received and cancelled (its
 *   quantity back in stock); a shipped one
 *   carries its waybill and the carrier's steps (Traces).
 * - Coupons ("coupons", Status 1 usable, 2 used, 3 expired) are redeemed by code, listed by
 *   status, and offered to an order whose total reaches their BaseMoney.
 * - Withdrawals ("withdrawals", ColorType 0 while under review) go to a bank card ("cards") and
 *   leave the balance at once; each move of money is logged in "accountlogs" (money flow).
 * - The sellers' technical service fee (accounts' TechnologyPaid) and its redeeming.
 * - Comments (CommentAddRequest) go to "comments"; one naming an order marks it rated
 *   (IsHaveEvaluate). A customer's price enquiries are its "circle" entries with BehaviorId 1,
 *   listed with their products, the latest first.
 * - Gold coins for sharing ("shares"): 1, 2 and 3 coins for a day's first three shares; the share
 *   texts and links are in "shareinfos" by Type and Source (1 invite, 2 share).
 */
package com.brasaro.yufuhui.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TradeKeys {
    /** The sellers' technical service fee; a seller with it paid may publish and may redeem it. */
    private static final double TECHNOLOGY_FEE = 2000;
    /** The coins for a day's first, second and third share; later shares give none. */
    private static final int[] SHARE_COINS = {1, 2, 3};

    private TradeKeys() {
    }

    static void register(final BackendServer server) {
        LotteryKeys.register(server);
        RefundKeys.register(server);
        server.on("Art.Service.Product.Dto.Api.MallAuctionProductRequest", call -> {
            JsonObject auction = auction(call, call.str("ProdId"));
            JsonObject data = auction.deepCopy();
            List<JsonObject> bids = bids(call, auction);
            data.addProperty("CurrentPrice", bids.isEmpty() ? 0 : price(bids.get(0)));
            data.addProperty("Count", bids.size());
            data.add("BidlogList", Store.array(bids.subList(0, Math.min(5, bids.size()))));
            data.addProperty("IsRemind", call.store.find("reminds", "CustomerId", call.str("CustomerId"),
                    "ProdId", call.str("ProdId")) != null);
            return data;
        });
        server.on("Art.Service.Product.Dto.Api.MicroAuctionListRequest", TradeKeys::auctionList);
        server.on("Art.Service.Product.Dto.Request.ActionPartitionRequest", call -> {
            long now = System.currentTimeMillis() / 1000;
            int[] counts = new int[3];
            for (JsonObject auction : call.store.table("microauctions")) {
                counts[now < auction.get("UnixStartTime").getAsLong() ? 1 : now < auction.get("UnixEndTime").getAsLong() ? 0 : 2]++;
            }
            String[] names = {"即将结拍", "即将开拍", "历史拍卖"};
            JsonArray tiles = new JsonArray();
            for (int i = 0; i < 3; i++) {
                JsonObject tile = new JsonObject();
                tile.addProperty("Name", names[i]);
                tile.addProperty("ImageName", "/upload/auction/block" + (i + 1) + ".png");
                tile.addProperty("ProductCounts", counts[i]);
                tiles.add(tile);
            }
            JsonObject data = new JsonObject();
            data.add("DataList", tiles);
            return data;
        });
        server.on("Art.Service.Product.Dto.Api.QueryProviderTechnologyRequest", call -> {
            JsonObject account = account(call, call.str("CustomerId"));
            boolean paid = "true".equals(Store.text(account.get("TechnologyPaid")));
            JsonObject data = new JsonObject();
            data.addProperty("IsNeedTechnology", !paid);
            data.addProperty("IsCanRedeem", paid);
            data.addProperty("TechnologyMoney", String.valueOf(TECHNOLOGY_FEE));
            return data;
        });
        server.on("Art.Service.Product.Dto.Api.RedeemTechnologyMoneyRequest", call -> {
            String customerId = call.str("CustomerId");
            JsonObject account = account(call, customerId);
            if (!"true".equals(Store.text(account.get("TechnologyPaid")))) {
                throw new BackendServer.Refusal(400, "没有可赎回的技术服务费");
            }
            account.addProperty("TechnologyPaid", false);
            account.addProperty("Balance", cents(money(account, "Balance") + TECHNOLOGY_FEE));
            log(call, customerId, TECHNOLOGY_FEE, "赎回技术服务费", "technology");
            return new JsonPrimitive("赎回成功");
        });
        server.on("Art.Service.Product.Dto.Api.PublishMallAuctionProductRequest", TradeKeys::publish);
        server.on("Art.Service.Product.Dto.Api.ProviderMicroAuctionListRequest", call -> {
            long now = System.currentTimeMillis() / 1000;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject auction : call.store.table("microauctions")) {
                long start = auction.get("UnixStartTime").getAsLong();
                long end = auction.get("UnixEndTime").getAsLong();
                if (Store.same(auction.get("ProviderId"), call.str("ProviderId"))
                        && !Store.same(auction.get("ProdId"), call.str("IgnoreProductId")) && now < end) {
                    rows.add(listRow(call, auction, now < start ? 100 : 200));
                }
            }
            return Tables.page(call, rows);
        });
        server.on("Art.Service.Customer.Dto.Api.MallRemindInRequest", call -> {
            auction(call, call.str("ProdId"));
            if (call.store.find("reminds", "CustomerId", call.str("CustomerId"), "ProdId", call.str("ProdId")) == null) {
                JsonObject remind = Tables.fields(call);
                call.store.table("reminds").add(remind);
            }
            return new JsonPrimitive("设置提醒成功");
        });
        server.on("Art.Service.Customer.Dto.Api.MallRemindCancelRequest",
                Tables.delete("reminds", "CustomerId", "ProdId"));
        server.on("Art.Service.Order.Dto.Request.CustomerBidRequest", call -> {
            JsonObject page = Tables.page(call, bids(call, auction(call, call.str("ProdId"))));
            page.add("CustomerBidList", page.remove("DataList"));
            return page;
        });
        server.on("Art.Service.Order.Dto.Request.api.BidMallProductRequest", TradeKeys::bid);
        server.on("Art.Service.Order.Dto.Request.api.BidGoodsRequest", call -> myAuctions(call, true));
        server.on("Art.Service.Order.Dto.Request.api.JoinedGoodsRequest", call -> myAuctions(call, false));
        server.on("Art.Service.Product.Dto.Api.WhetherPayDepositRequest", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("Status", 200);
            data.addProperty("WhetherToPay", call.store.find("deposits", "CustomerId", call.str("Customerid"),
                    "ProdId", call.str("Prodid")) != null);
            data.addProperty("ValidMoney", money(account(call, call.str("Customerid")), "Balance"));
            data.addProperty("BidStatus", 1);
            return data;
        });
        server.on("Art.Service.Customer.Dto.Request.AccountProcessRequest", call -> {
            JsonObject customer = call.customer();
            String customerId = Store.text(customer.get("CustomerId"));
            JsonObject account = account(call, customerId);
            double amount = Double.parseDouble(call.str("Amount"));
            if (amount <= 0 || amount > money(account, "Balance")) {
                throw new BackendServer.Refusal(400, "余额不足");
            }
            if (call.store.find("deposits", "CustomerId", customerId, "ProdId", call.str("BussinessId")) != null) {
                throw new BackendServer.Refusal(400, "保证金已缴纳");
            }
            account.addProperty("Balance", cents(money(account, "Balance") - amount));
            account.addProperty("Frozen", cents(money(account, "Frozen") + amount));
            JsonObject deposit = new JsonObject();
            deposit.addProperty("CustomerId", customer.get("CustomerId").getAsLong());
            deposit.addProperty("ProdId", call.str("BussinessId"));
            deposit.addProperty("Amount", amount);
            call.store.table("deposits").add(deposit);
            log(call, customerId, -amount, "支付保证金", call.str("BussinessId"));
            return new JsonPrimitive("支付成功");
        });
        server.on("Art.Service.Customer.Dto.Api.AccountListRequest", call -> {
            String customerId = Store.text(call.customer().get("CustomerId"));
            JsonObject account = account(call, customerId);
            double coupons = 0;
            for (JsonObject coupon : call.store.table("coupons")) {
                if (Store.same(coupon.get("CustomerId"), customerId) && couponStatus(coupon) == 1) {
                    coupons += money(coupon, "CouponMoney");
                }
            }
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            String[][] types = {{"1", "Balance"}, {"2", "Point"}, {"4", "Coin"}, {"5", "Coupon"}};
            for (String[] type : types) {
                JsonObject row = new JsonObject();
                row.addProperty("TypeInt", Integer.parseInt(type[0]));
                row.addProperty("Balance", "Coupon".equals(type[1]) ? cents(coupons) : money(account, type[1]));
                list.add(row);
            }
            data.add("DataList", list);
            data.addProperty("Balance", money(account, "Balance"));
            data.addProperty("Frozen", money(account, "Frozen"));
            return data;
        });
        String sign = "Art.Service.Customer.Dto.Api.Sign";
        server.on(sign + "DetailRequest", call -> {
            String customerId = Store.text(call.customer().get("CustomerId"));
            JsonObject account = account(call, customerId);
            String today = day(0);
            JsonObject data = new JsonObject();
            data.addProperty("IsSign", call.store.find("signs", "CustomerId", customerId, "SignDate", today) != null);
            data.addProperty("Coin", (long) money(account, "Coin"));
            data.addProperty("Money", String.valueOf(money(account, "Coin") / 10));
            data.addProperty("SignTimes", signsThisMonth(call, customerId));
            data.addProperty("Date", today);
            data.addProperty("alert", false);
            return data;
        });
        server.on(sign + "ShowRequest", call -> {
            String customerId = Store.text(call.customer().get("CustomerId"));
            String month = day(0).substring(0, 8);
            JsonArray days = new JsonArray();
            int last = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= last; d++) {
                JsonObject signed = call.store.find("signs", "CustomerId", customerId, "SignDate", month + String.format("%02d", d));
                JsonObject row = new JsonObject();
                row.addProperty("Date", d);
                row.addProperty("Coin", signed == null ? 1 : signed.get("Coin").getAsInt());
                row.addProperty("Light", signed != null);
                days.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("DataList", days);
            return data;
        });
        server.on(sign + "InRequest", call -> {
            JsonObject customer = call.customer();
            String customerId = Store.text(customer.get("CustomerId"));
            if (call.store.find("signs", "CustomerId", customerId, "SignDate", day(0)) != null) {
                throw new BackendServer.Refusal(400, "今天已经签到过了");
            }
            int streak = 1;
            while (call.store.find("signs", "CustomerId", customerId, "SignDate", day(-streak)) != null) {
                streak++;
            }
            int week = streak % 7 == 0 ? 7 : streak % 7;
            int coin = 1 + (week == 7 ? 5 : 0) + (signsThisMonth(call, customerId) + 1 == 25 ? 15 : 0);
            JsonObject row = new JsonObject();
            row.add("CustomerId", customer.get("CustomerId"));
            row.addProperty("SignDate", day(0));
            row.addProperty("Coin", coin);
            call.store.table("signs").add(row);
            JsonObject account = account(call, customerId);
            account.addProperty("Coin", money(account, "Coin") + coin);
            JsonObject data = new JsonObject();
            data.addProperty("Coin", coin);
            data.addProperty("Week", week);
            return data;
        });
        String order = "Art.Service.Order.Dto.Request.api.";
        server.on(order + "PDetaiAPIRequest", call -> {
            String customerId = Store.text(orderCustomer(call).get("CustomerId"));
            String states = call.str("StatusArray");
            String tab = call.str("Status");
            String wanted = states != null ? states : "4".equals(tab) ? "10,20" : "5".equals(tab) ? "100" : tab;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : call.store.table("orders")) {
                if (Store.same(row.get("CustomerId"), customerId) && (wanted == null
                        || ("," + wanted + ",").contains("," + Store.text(row.get("StatusValue")) + ","))
                        && !("1".equals(call.str("IsOnlyAllowRMA")) && RefundKeys.active(call, Store.text(row.get("SONumber"))) != null)) {
                    rows.add(0, row);
                }
            }
            JsonObject page = Tables.page(call, rows);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            for (JsonElement row : page.getAsJsonArray("DataList")) {
                JsonElement date = row.getAsJsonObject().get("UnixSODate");
                row.getAsJsonObject().addProperty("SODate", date == null ? null : format.format(new Date(date.getAsLong() * 1000)));
            }
            page.add("OrderDetail", page.remove("DataList"));
            return page;
        });
        server.on(order + "OrderConfirmRequest", call -> {
            try {
                return confirmOrder(call);
            } catch (BackendServer.Refusal refusal) {
                // 确认订单 reads a refusal's reason from data's Message
                JsonObject data = new JsonObject();
                data.addProperty("Message", refusal.getMessage());
                throw new BackendServer.Refusal(refusal.code, refusal.getMessage(), data);
            }
        });
        server.on("Art.Service.Customer.Dto.Api.CommentAddRequest", call -> {
            JsonObject me = call.customer();
            JsonObject comment = Tables.fields(call);
            comment.add("CustomerId", me.get("CustomerId"));
            comment.addProperty("CommentId", call.store.nextId("comments", "CommentId"));
            comment.addProperty("UnixCreateTime", System.currentTimeMillis() / 1000);
            if (call.str("SONumber") != null) {
                JsonObject rated = call.store.find("orders", "SONumber", call.str("SONumber"),
                        "CustomerId", Store.text(me.get("CustomerId")));
                if (rated == null) {
                    throw new BackendServer.Refusal(400, "订单不存在");
                }
                rated.addProperty("IsHaveEvaluate", true);
            }
            call.store.table("comments").add(comment);
            return comment.deepCopy();
        });
        server.on("Art.Service.Customer.Dto.Request.Api.JadeCommunityListByBehaviorRequest", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject ask : call.store.table("circle")) {
                JsonObject product = call.store.find("products", "ProdId", Store.text(ask.get("ObjId")));
                if (Store.same(ask.get("UserId"), call.str("CustomerId")) && Store.same(ask.get("BehaviorId"), "1")
                        && product != null) {
                    JsonObject row = new JsonObject();
                    row.add("CustomerId", ask.get("UserId"));
                    row.add("InDate", ask.get("InDate"));
                    for (String field : new String[]{"ProdId", "BarCode", "ProductStatus", "Name", "IsHaveVideo", "MarketPrice"}) {
                        row.add(field, product.get(field));
                    }
                    row.add("ImagePath", product.get("ImageName"));
                    row.addProperty("IsEnquiry", Store.same(product.get("IsEnquiry"), "true") || Store.same(product.get("IsEnquiry"), "1") ? 1 : 0);
                    row.add("LimitPrice", product.get("Price"));
                    rows.add(0, row);
                }
            }
            return Tables.page(call, rows);
        });
        server.on(order + "POrderInfoRequest", call -> {
            // the buyer's order, or one of the caller's store (the seller's order detail)
            JsonObject me = orderCustomer(call);
            JsonObject row = call.store.find("orders", "SONumber", call.str("soNumber"));
            if (row == null || !Store.same(row.get("CustomerId"), Store.text(me.get("CustomerId")))
                    && !Store.same(row.get("ProviderId"), CustomerKeys.providerId(me))) {
                throw new BackendServer.Refusal(400, "订单不存在");
            }
            JsonObject info = new JsonObject();
            for (String field : new String[]{"SONumber", "SOAmount", "ChannelId", "UnixSODate", "UnixPayTradDate", "WayBillCode"}) {
                info.add(field, row.get(field));
            }
            int status = row.get("StatusValue").getAsInt();
            info.addProperty("Status", status);
            info.addProperty("StatusName", statusName(status));
            double amount = money(row, "UnitPrice") * Math.max(1, money(row, "Quantity"));
            info.addProperty("ProductAmount", cents(amount));
            info.addProperty("PaidAmount", cents(amount - money(row, "DiscountAmount") - money(row, "SOAmount")));
            info.addProperty("DiscountAmount", money(row, "DiscountAmount"));
            info.addProperty("ShippingFee", 0);
            // the pay method chosen for the order (PayKeys, confirmOrder) or the one it was paid with; none yet
            boolean chosen = row.has("PaymentMethodCode");
            info.addProperty("PaymentMethodCode", chosen ? row.get("PaymentMethodCode").getAsInt() : 0);
            info.addProperty("PaymentMethodName", chosen ? Store.text(row.get("PaymentMethodName")) : "");
            info.addProperty("UserMemo", "");
            JsonObject address = call.store.find("addresses", "AddressId", Store.text(row.get("AddrerssId")));
            for (String field : new String[]{"ShippingContactWith", "ShippingPhone", "ShippingAddress", "ShippingAreaID"}) {
                info.add(field, address == null ? new JsonPrimitive("") : address.get(field));
            }
            JsonObject goods = new JsonObject();
            for (String field : new String[]{"PromotionId", "ProdId", "ProductName", "Quantity", "MarketPrice", "ImageName"}) {
                goods.add(field, row.get(field));
            }
            goods.addProperty("ProductType", 0);
            JsonArray detail = new JsonArray();
            detail.add(goods);
            info.add("DetailCollection", detail);
            JsonObject data = new JsonObject();
            data.add("OrderInfo", info);
            return data;
        });
        server.on(order + "LogisticsInfoKuaiDi100Request", call -> {
            JsonObject row = myOrder(call);
            if (!row.has("WayBillCode")) {
                throw new BackendServer.Refusal(400, "暂无物流信息");
            }
            JsonObject data = new JsonObject();
            data.add("ShipViaName", row.get("ShipViaName"));
            data.add("WayBillCode", row.get("WayBillCode"));
            data.add("Traces", row.get("Traces"));
            return data;
        });
        // a received order waits for its rating, where the order list offers 评价 (300)
        server.on(order + "ReceivedRequest", call -> changeOrder(call, "100", 300, "确认收货成功"));
        // a cancelled order's quantity goes back where createOrder (HomeMallKeys) took it from
        server.on(order + "CancelOrderRequest", call -> {
            JsonObject row = myOrder(call);
            JsonPrimitive cancelled;
            try {
                cancelled = changeOrder(call, Store.text(row.get("StatusValue")).equals("5") ? "5" : "0", -100, "订单已取消");
            } catch (BackendServer.Refusal refusal) {
                // 取消订单 reads a refusal's reason from data's CancelOrderResult.Message
                JsonObject result = new JsonObject();
                result.addProperty("Message", refusal.getMessage());
                JsonObject data = new JsonObject();
                data.add("CancelOrderResult", result);
                throw new BackendServer.Refusal(refusal.code, refusal.getMessage(), data);
            }
            boolean seckill = Store.same(row.get("ChannelId"), "23");
            String prodId = Store.text(row.get("ProdId"));
            JsonObject goods = seckill ? call.store.find("seckill_goods", "ProdId", prodId, "SpecialId", Store.text(row.get("PromotionId")))
                    : call.store.find("products", "ProdId", prodId);
            String stockField = seckill ? "AvailableQuantity" : "InventoryCount";
            if (goods != null) {
                goods.addProperty(stockField, (int) (money(goods, stockField) + money(row, "Quantity")));
            }
            return cancelled;
        });
        String api = "Art.Service.Customer.Dto.Api.";
        server.on(api + "AccountLogListRequest", call -> {
            String customerId = Store.text(call.customer().get("CustomerId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : call.store.table("accountlogs")) {
                if (Store.same(row.get("CustomerId"), customerId)) {
                    rows.add(0, row);
                }
            }
            return Tables.page(call, rows);
        });
        server.on(api + "CardQueryRequest", call -> {
            String customerId = Store.text(call.customer().get("CustomerId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : call.store.table("cards")) {
                if (Store.same(row.get("CustomerId"), customerId)) {
                    rows.add(row);
                }
            }
            return Tables.page(call, rows);
        });
        server.on(api + "CardAddRequest", call -> {
            JsonObject customer = call.customer();
            String account = call.str("BankAccount");
            if (account == null || !account.matches("\\d{12,19}")) {
                throw new BackendServer.Refusal(400, "请输入正确的银行卡号");
            }
            JsonObject card = Tables.fields(call);
            card.addProperty("Id", call.store.nextId("cards", "Id"));
            card.add("CustomerId", customer.get("CustomerId"));
            card.addProperty("TailNo", account.substring(account.length() - 4));
            card.addProperty("IsDefault", call.store.find("cards", "CustomerId", Store.text(customer.get("CustomerId"))) == null);
            call.store.table("cards").add(card);
            return card.deepCopy();
        });
        server.on(api + "DespositsRequest", call -> {
            String customerId = Store.text(call.customer().get("CustomerId"));
            if (call.store.find("cards", "Id", call.str("BankId"), "CustomerId", customerId) == null) {
                throw new BackendServer.Refusal(400, "请选择银行卡");
            }
            JsonObject account = account(call, customerId);
            double amount = Double.parseDouble(call.str("Money"));
            if (amount <= 0 || amount > money(account, "Balance")) {
                throw new BackendServer.Refusal(400, "可提现余额不足");
            }
            account.addProperty("Balance", cents(money(account, "Balance") - amount));
            JsonObject row = new JsonObject();
            row.addProperty("Id", call.store.nextId("withdrawals", "Id"));
            row.addProperty("CustomerId", Long.parseLong(customerId));
            row.addProperty("BankId", call.str("BankId"));
            row.addProperty("Money", call.str("Money"));
            row.addProperty("Status", "审核中");
            row.addProperty("ColorType", 0);
            row.addProperty("OpretionTime", System.currentTimeMillis() / 1000);
            call.store.table("withdrawals").add(row);
            log(call, customerId, -amount, "提现", Store.text(row.get("Id")));
            return new JsonPrimitive("提现申请已提交");
        });
        server.on(api + "DespositsRecordRequest", call -> {
            String customerId = Store.text(call.customer().get("CustomerId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : call.store.table("withdrawals")) {
                if (Store.same(row.get("CustomerId"), customerId)) {
                    rows.add(0, row);
                }
            }
            return Tables.page(call, rows);
        });
        server.on("Art.Service.Promotion.Dto.SpecialCouponRequest", call -> {
            String customerId = Store.text(call.customer().get("CustomerId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject coupon : call.store.table("coupons")) {
                if (Store.same(coupon.get("CustomerId"), customerId)
                        && String.valueOf(couponStatus(coupon)).equals(call.str("Status"))) {
                    JsonObject row = coupon.deepCopy();
                    row.addProperty("Status", couponStatus(coupon));
                    rows.add(row);
                }
            }
            return Tables.page(call, rows);
        });
        server.on("Art.Service.Promotion.Dto.SpecialCustomerCouponCodeRequest", call -> {
            Matcher item = Pattern.compile("Price=\\\"([0-9.]+)\\\"").matcher(String.valueOf(call.str("xml")));
            double total = item.find() ? Double.parseDouble(item.group(1)) : 0;
            JsonArray list = new JsonArray();
            for (JsonObject coupon : call.store.table("coupons")) {
                if (Store.same(coupon.get("CustomerId"), call.str("CustomerId")) && couponStatus(coupon) == 1
                        && money(coupon, "BaseMoney") <= total) {
                    JsonObject row = new JsonObject();
                    for (String field : new String[]{"CouponName", "CouponMoney", "BaseMoney", "UnixStartTime", "UnixEndTime"}) {
                        row.add(field, coupon.get(field));
                    }
                    JsonObject codes = new JsonObject();
                    JsonArray code = new JsonArray();
                    code.add(coupon.get("CouponCode"));
                    codes.add("Code", code);
                    row.add("Codes", codes);
                    list.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("DataList", list);
            return data;
        });
        server.on("Art.Service.Promotion.Dto.BindCouponRequest", call -> {
            JsonObject coupon = call.store.find("coupons", "CouponCode", call.str("CouponCode"));
            if (coupon == null || coupon.has("CustomerId") || couponStatus(coupon) != 1) {
                throw new BackendServer.Refusal(400, "兑换码无效或已被使用");
            }
            coupon.addProperty("CustomerId", Long.parseLong(call.str("CustomerId")));
            return new JsonPrimitive("兑换成功");
        });
        server.on(api + "ShareInfoRequest", call -> {
            JsonObject share = call.store.find("shareinfos", "Type", call.str("Type"), "Source", call.str("Source"));
            if (share == null) {
                throw new BackendServer.Refusal(400, "暂无分享内容");
            }
            JsonObject data = share.deepCopy();
            data.addProperty("ShareUrl", Store.text(share.get("ShareUrl")) + "?inviter=" + call.str("CustomerId"));
            return data;
        });
        server.on(api + "ShareDetailRequest", call -> {
            String customerId = Store.text(call.customer().get("CustomerId"));
            JsonObject data = new JsonObject();
            JsonArray coins = new JsonArray();
            for (int coin : SHARE_COINS) {
                coins.add(coin);
            }
            data.add("Coin", coins);
            data.addProperty("RemainTimes", Math.max(0, SHARE_COINS.length - sharesToday(call, customerId)));
            return data;
        });
        server.on(api + "ShareSuccessRequest", call -> {
            String customerId = Store.text(call.customer().get("CustomerId"));
            int done = sharesToday(call, customerId);
            int coin = done < SHARE_COINS.length ? SHARE_COINS[done] : 0;
            JsonObject row = new JsonObject();
            row.addProperty("CustomerId", Long.parseLong(customerId));
            row.addProperty("Day", day(0));
            row.addProperty("Coin", coin);
            call.store.table("shares").add(row);
            JsonObject account = account(call, customerId);
            account.addProperty("Coin", money(account, "Coin") + coin);
            JsonObject data = new JsonObject();
            data.addProperty("Coin", coin);
            return data;
        });
        String address = "Art.Service.Customer.Dto.Api.Address";
        server.on(address + "ListRequest", call -> {
            String customerId = Store.text(call.customer().get("CustomerId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : call.store.table("addresses")) {
                if (Store.same(row.get("CustomerId"), customerId)) {
                    rows.add(row);
                }
            }
            return Tables.page(call, rows);
        });
        server.on(address + "AddRequest", call -> {
            JsonObject customer = call.customer();
            JsonObject row = call.param.getAsJsonObject("Dto").deepCopy();
            row.addProperty("AddressId", call.store.nextId("addresses", "AddressId"));
            row.add("CustomerId", customer.get("CustomerId"));
            boolean first = myAddress(call, customer, null) == null;
            row.addProperty("IsDefault", first ? 1 : 0);
            name(row);
            call.store.table("addresses").add(row);
            return row.deepCopy();
        });
        server.on(address + "UpdateRequest", call -> {
            JsonObject dto = call.param.getAsJsonObject("Dto");
            JsonObject row = myAddress(call, call.customer(), Store.text(dto.get("AddressId")));
            for (String field : new String[]{"ShippingContactWith", "ShippingPhone", "ShippingAreaID", "ShippingAddress", "ShippingZip"}) {
                row.add(field, dto.get(field));
            }
            name(row);
            return row.deepCopy();
        });
        server.on(address + "DeleteRequest", call -> {
            JsonObject customer = call.customer();
            for (JsonElement id : call.param.getAsJsonArray("Ids")) {
                call.store.table("addresses").remove(myAddress(call, customer, Store.text(id)));
            }
            return new JsonPrimitive("删除成功");
        });
        server.on(address + "SetDefaultRequest", call -> {
            JsonObject customer = call.customer();
            JsonObject chosen = myAddress(call, customer, call.str("AddressId"));
            for (JsonObject row : call.store.table("addresses")) {
                if (Store.same(row.get("CustomerId"), Store.text(customer.get("CustomerId")))) {
                    row.addProperty("IsDefault", row == chosen ? 1 : 0);
                }
            }
            return new JsonPrimitive("设置成功");
        });
    }

    /** The customer's address with this id (any of them when id is null; null if there is none). */
    private static JsonObject myAddress(BackendServer.Call call, JsonObject customer, String id) {
        for (JsonObject row : call.store.table("addresses")) {
            if (Store.same(row.get("CustomerId"), Store.text(customer.get("CustomerId")))
                    && (id == null || Store.same(row.get("AddressId"), id))) {
                return row;
            }
        }
        if (id == null) {
            return null;
        }
        throw new BackendServer.Refusal(400, "地址不存在");
    }

    /** Sets CityId, City, ProvinceId and Province from the address's ShippingAreaID (a city id). */
    private static void name(JsonObject row) {
        String cityId = Store.text(row.get("ShippingAreaID"));
        String xml;
        try {
            xml = new String(Files.readAllBytes(Paths.get("src/main/res/values/arrays_trade.xml")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new BackendServer.Refusal(500, "no region table: " + e);
        }
        Matcher city = Pattern.compile("<item>" + Pattern.quote(String.valueOf(cityId)) + "\\|(\\d+)\\|([^<]+)</item>").matcher(xml);
        if (cityId == null || !city.find()) {
            throw new BackendServer.Refusal(400, "请选择所在地区");
        }
        Matcher province = Pattern.compile("<item>" + city.group(1) + "\\|([^<|]+)</item>").matcher(xml);
        province.find();
        row.addProperty("CityId", Integer.parseInt(cityId));
        row.addProperty("City", city.group(2));
        row.addProperty("ProvinceId", Integer.parseInt(city.group(1)));
        row.addProperty("Province", province.group(1));
    }

    /**
     * Micro-auctions as list rows: by category (OneCategoryId), state (ActionStatus 100 not yet
     * started, 200 running, 300 ended, on the day ActionEndTimeStr when given), the sellers the
     * customer follows (isAttention), sorted by end time, price, bids or onlookers when asked.
     */
    private static JsonObject auctionList(BackendServer.Call call) {
        long now = System.currentTimeMillis() / 1000;
        boolean followed = "true".equals(call.str("isAttention"));
        String day = call.str("ActionEndTimeStr");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject auction : call.store.table("microauctions")) {
            long start = auction.get("UnixStartTime").getAsLong();
            long end = auction.get("UnixEndTime").getAsLong();
            int status = now < start ? 100 : now < end ? 200 : 300;
            String category = call.str("OneCategoryId");
            if ((category != null && !Store.same(auction.get("OneLevelCategoryId"), category))
                    || (call.str("ActionStatus") != null && !call.str("ActionStatus").equals(String.valueOf(status)))
                    || (day != null && !sameDay(day, end))
                    || (followed && call.store.find("follows", "CustomerId", call.str("CustomerId"),
                    "TargetCustomerId", Store.text(auction.get("ProviderUserId"))) == null)) {
                continue;
            }
            rows.add(listRow(call, auction, status));
        }
        String[][] orders = {{"EndDateAsc", "UnixEndTime"}, {"PriceAsc", "CurrentPrice"},
                {"BidCountAsc", "BidCount"}, {"OnlookCountAsc", "OnlookCount"}};
        for (String[] order : orders) {
            String asc = call.str(order[0]);
            if (asc != null) {
                rows.sort((a, b) -> Double.compare(money(a, order[1]), money(b, order[1])) * ("true".equals(asc) ? 1 : -1));
            }
        }
        return Tables.page(call, rows);
    }

    /** Logs a move of the customer's money (negative when it leaves the balance). */
    static void log(BackendServer.Call call, String customerId, double money, String desc, String businessId) {
        JsonObject row = new JsonObject();
        row.addProperty("CustomerId", Long.parseLong(customerId));
        row.addProperty("Money", money);
        row.addProperty("OprationTime", System.currentTimeMillis() / 1000);
        row.addProperty("Status", 1);
        row.addProperty("BusinessId", businessId);
        row.addProperty("OprationDesc", desc);
        call.store.table("accountlogs").add(row);
    }

    /** Confirms an unpaid order: its address, then what coins, a coupon and the balance pay of it. */
    private static JsonObject confirmOrder(BackendServer.Call call) {
        JsonObject info = call.param.getAsJsonObject("OrderConfirmInfo");
        JsonObject customer = orderCustomer(call);
        String customerId = Store.text(customer.get("CustomerId"));
        JsonObject row = call.store.find("orders", "SONumber", Store.text(info.get("SONumber")), "CustomerId", customerId);
        if (row == null || !Store.same(row.get("StatusValue"), "0")) {
            throw new BackendServer.Refusal(400, "订单不存在或已支付");
        }
        if (call.store.find("addresses", "AddressId", Store.text(info.get("AddrerssId")), "CustomerId", customerId) == null) {
            throw new BackendServer.Refusal(400, "请选择收货地址");
        }
        JsonObject account = account(call, customerId);
        double due = money(row, "SOAmount");
        double wallet = 0;
        JsonObject coupon = null;
        double discount = 0;
        int code = info.get("PaymentMethodCode").getAsInt();
        for (JsonElement element : info.getAsJsonArray("PaymentCollection")) {
            JsonObject pay = element.getAsJsonObject();
            double amount = money(pay, "PayAmount");
            switch (pay.get("PaymentMethodCode").getAsInt()) {
                case 101:
                    if (amount * 10 > money(account, "Coin")) {
                        throw new BackendServer.Refusal(400, "金币不足");
                    }
                    discount += amount;
                    break;
                case 100:
                    coupon = call.store.find("coupons", "CouponCode", Store.text(pay.get("CouponCode")), "CustomerId", customerId);
                    if (coupon == null || couponStatus(coupon) != 1 || due < money(coupon, "BaseMoney")) {
                        throw new BackendServer.Refusal(400, "不满足使用条件");
                    }
                    discount += money(coupon, "CouponMoney");
                    break;
                case 102:
                    wallet = amount;
                    break;
                default:
                    break;
            }
        }
        discount = Math.min(due, discount);
        due = cents(due - discount);
        if (wallet > money(account, "Balance")) {
            throw new BackendServer.Refusal(400, "余额不足");
        }
        for (JsonElement element : info.getAsJsonArray("PaymentCollection")) {
            JsonObject pay = element.getAsJsonObject();
            if (pay.get("PaymentMethodCode").getAsInt() == 101) {
                account.addProperty("Coin", cents(money(account, "Coin") - money(pay, "PayAmount") * 10));
            }
        }
        if (coupon != null) {
            coupon.addProperty("Status", 2);
        }
        row.add("AddrerssId", info.get("AddrerssId"));
        if (wallet > 0 && wallet >= due) {
            account.addProperty("Balance", cents(money(account, "Balance") - due));
            log(call, customerId, -due, "订单支付", Store.text(row.get("SONumber")));
            due = 0;
            code = 102;
        }
        row.addProperty("SOAmount", due);
        row.addProperty("LastPrice", cents(money(row, "LastPrice") - discount));
        row.addProperty("DiscountAmount", cents(money(row, "DiscountAmount") + discount));
        String method = code == 102 ? "余额支付" : PayKeys.methodName(code);
        if (method != null) {
            row.addProperty("PaymentMethodCode", code);
            row.addProperty("PaymentMethodName", method);
        }
        if (due == 0) {
            row.addProperty("StatusValue", 20);
        }
        JsonObject data = new JsonObject();
        data.addProperty("Status", 200);
        data.addProperty("SOAmount", due);
        data.addProperty("PaymentMethodCode", code);
        return data;
    }

    /** The name of an order's state, as its detail and the seller's order list read it. */
    static String statusName(int status) {
        return status == 0 || status == 5 ? "待付款" : status == 10 || status == 20 ? "待发货"
                : status == 100 ? "待收货" : status == -100 ? "交易关闭" : "已完成";
    }

    /** 1 usable, 2 used, 3 expired (a usable one past its UnixEndTime). */
    private static int couponStatus(JsonObject coupon) {
        int status = coupon.get("Status").getAsInt();
        return status == 1 && coupon.get("UnixEndTime").getAsLong() < System.currentTimeMillis() / 1000 ? 3 : status;
    }

    /** The order requests carry the token as "token" or "Token". */
    private static JsonObject orderCustomer(BackendServer.Call call) {
        String token = call.str("Token") != null ? call.str("Token") : call.str("token");
        JsonObject customer = token == null ? null : call.store.find("customers", "Token", token);
        if (customer == null) {
            throw new BackendServer.Refusal(401, "请先登录");
        }
        return customer;
    }

    private static JsonObject myOrder(BackendServer.Call call) {
        JsonObject row = call.store.find("orders", "SONumber", call.str("SONumber"),
                "CustomerId", Store.text(orderCustomer(call).get("CustomerId")));
        if (row == null) {
            throw new BackendServer.Refusal(400, "订单不存在");
        }
        return row;
    }

    /** Moves the caller's order from the state "from" to "to". */
    private static JsonPrimitive changeOrder(BackendServer.Call call, String from, int to, String message) {
        JsonObject row = myOrder(call);
        if (!Store.same(row.get("StatusValue"), from)) {
            throw new BackendServer.Refusal(400, "订单状态已改变");
        }
        row.addProperty("StatusValue", to);
        return new JsonPrimitive(message);
    }

    /** The date (yyyy-MM-dd) offset days from today. */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static int sharesToday(BackendServer.Call call, String customerId) {
        int count = 0;
        for (JsonObject row : call.store.table("shares")) {
            if (Store.same(row.get("CustomerId"), customerId) && Store.same(row.get("Day"), day(0))) {
                count++;
            }
        }
        return count;
    }

    private static int signsThisMonth(BackendServer.Call call, String customerId) {
        String month = day(0).substring(0, 8);
        int count = 0;
        for (JsonObject row : call.store.table("signs")) {
            if (Store.same(row.get("CustomerId"), customerId) && Store.text(row.get("SignDate")).startsWith(month)) {
                count++;
            }
        }
        return count;
    }

    /** An auction as a list row, with its current price and bid count from the bids. */
    private static JsonObject listRow(BackendServer.Call call, JsonObject auction, int status) {
        List<JsonObject> bids = bids(call, auction);
        JsonObject row = new JsonObject();
        row.add("ProdId", auction.get("ProdId"));
        row.add("Name", auction.get("ProdName"));
        JsonArray images = auction.getAsJsonArray("ImageAddresses");
        row.add("ProductImage", images == null || images.size() == 0 ? null : images.get(0));
        row.addProperty("CurrentPrice", bids.isEmpty() ? money(auction, "StartPrice") : price(bids.get(0)));
        row.addProperty("BidCount", bids.size());
        row.addProperty("AuctionStatus", status);
        for (String field : new String[]{"UnixStartTime", "UnixEndTime", "ProviderId", "ProviderName",
                "ProviderUserId", "IsHaveVideo", "PraiseCount"}) {
            row.add(field, auction.get(field));
        }
        row.add("ProviderLogo", auction.get("ProviderLog"));
        row.add("OnlookCount", auction.get("BrowseNum"));
        return row;
    }

    /** Whether the day "y-m-d" (zero-padded or not) is the day of the Unix time. */
    private static boolean sameDay(String day, long unixTime) {
        String[] parts = day.split("-");
        String[] date = new SimpleDateFormat("yyyy-M-d").format(new Date(unixTime * 1000)).split("-");
        for (int i = 0; i < 3; i++) {
            if (parts.length != 3 || !parts[i].matches("\\d+") || Integer.parseInt(parts[i]) != Integer.parseInt(date[i])) {
                return false;
            }
        }
        return true;
    }

    /** The auctions the caller has bid on that are still running (or have ended), with the caller's top bid. */
    private static JsonObject myAuctions(BackendServer.Call call, boolean running) {
        String customerId = Store.text(call.customer().get("CustomerId"));
        long now = System.currentTimeMillis() / 1000;
        JsonArray list = new JsonArray();
        for (JsonObject auction : call.store.table("microauctions")) {
            JsonObject top = null;
            List<JsonObject> bids = bids(call, auction);
            for (JsonObject bid : bids) {
                if (Store.same(bid.get("CustomerId"), customerId) && (top == null || price(bid) > price(top))) {
                    top = bid;
                }
            }
            if (top == null || (now < auction.get("UnixEndTime").getAsLong()) != running) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("ProdId", auction.get("ProdId"));
            row.add("Name", auction.get("ProdName"));
            JsonArray images = auction.getAsJsonArray("ImageAddresses");
            row.add("ImageName", images == null || images.size() == 0 ? null : images.get(0));
            row.addProperty("PromotionId", 0);
            row.addProperty("ProductType", 201);
            row.addProperty("CurrentPrice", price(bids.get(0)));
            row.add("UnixStartTime", auction.get("UnixStartTime"));
            row.addProperty("MaxBidPrice", price(top));
            row.add("UnixBidDatetime", top.get("UnixBidTime"));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("BidGoodsList", list);
        return data;
    }

    /**
     * Publishes a micro-auction for the calling seller, or edits it (ProductId other than "0").
     * Times come as "yyyy-MM-dd HH:mm" (seconds, if sent, are ignored); uploaded images are named after the auction.
     */
    private static JsonObject publish(BackendServer.Call call) {
        JsonObject seller = call.store.find("customers", "CustomerId", call.str("CustomerId"));
        if (seller == null) {
            throw new BackendServer.Refusal(401, "请先登录");
        }
        if (!"true".equals(Store.text(account(call, call.str("CustomerId")).get("TechnologyPaid")))) {
            throw new BackendServer.Refusal(400, "请先缴纳技术服务费");
        }
        long start;
        long end;
        try {
            // the form sends the times as its fields show them, with or without the seconds
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            start = format.parse(call.str("StartTime")).getTime() / 1000;
            end = format.parse(call.str("EndTime")).getTime() / 1000;
        } catch (java.text.ParseException | NullPointerException e) {
            throw new BackendServer.Refusal(400, "请选择拍卖时间");
        }
        if (end <= start) {
            throw new BackendServer.Refusal(400, "结拍时间必须晚于开拍时间");
        }
        String id = call.str("ProductId");
        JsonObject auction = id == null || "0".equals(id) ? null : call.store.find("microauctions", "ProdId", id);
        boolean fresh = auction == null;
        if (fresh) {
            auction = new JsonObject();
            auction.addProperty("ProdId", call.store.nextId("microauctions", "ProdId"));
            for (String flag : new String[]{"IsCollect", "IsAttention", "IsRemind", "IsLiked"}) {
                auction.addProperty(flag, false);
            }
            auction.addProperty("PraiseCount", 0);
            auction.addProperty("BrowseNum", 0);
            auction.add("BrowseImages", new JsonArray());
        } else if (!Store.same(auction.get("ProviderUserId"), call.str("CustomerId"))) {
            throw new BackendServer.Refusal(400, "不能编辑他人的拍品");
        }
        auction.add("ProdName", call.param.get("ProdName"));
        auction.add("CategoryId", call.param.get("CategoryId"));
        auction.add("OneLevelCategoryId", call.param.get("CategoryId"));
        JsonObject category = call.store.find("auctionCategories", "CategoryId", call.str("CategoryId"));
        auction.add("CategoryName", category != null ? category.get("CategoryName") : null);
        auction.add("OneLevelCategoryName", auction.get("CategoryName"));
        auction.add("BarCode", call.param.get("BarCode"));
        auction.add("StartPrice", call.param.get("StartPrice"));
        auction.add("IncreaseRange", call.param.get("IncreaseRange"));
        auction.add("Deposit", call.param.get("Deposit"));
        auction.addProperty("UnixStartTime", start);
        auction.addProperty("UnixEndTime", end);
        JsonObject info = new JsonObject();
        info.add("Value", call.param.get("ProductDescription"));
        auction.add("InfoBackup", info);
        auction.addProperty("IsHaveVideo", "true".equals(call.str("IsHaveVideo")) ? 1 : 0);
        auction.remove("VideoId");
        if (call.param.has("VideoId")) {
            auction.add("VideoId", call.param.get("VideoId"));
        }
        JsonObject provider = call.store.find("providers", "CustomerId", call.str("CustomerId"));
        auction.add("ProviderId", provider != null ? provider.get("ProviderId") : seller.get("CustomerId"));
        auction.addProperty("ProviderUserId", Store.text(seller.get("CustomerId")));
        auction.add("ProviderName", seller.get("UserName"));
        auction.add("ProviderLog", seller.get("ImageUrl"));
        auction.add("BaichuanUserId", seller.get("BaiChuanUserId"));
        JsonArray images = new JsonArray();
        JsonArray models = call.param.has("ImgModels") ? call.param.getAsJsonArray("ImgModels") : new JsonArray();
        for (int i = 0; i < models.size(); i++) {
            JsonObject model = models.get(i).getAsJsonObject();
            String name = Store.text(model.get("ImageName"));
            images.add(name != null && !name.isEmpty() ? name
                    : "/upload/auction/" + Store.text(auction.get("ProdId")) + "_" + (i + 1) + ".jpg");
        }
        auction.add("ImageAddresses", images);
        // a new auction is listed once it is whole, as a reader on another thread may find it at once
        if (fresh) {
            call.store.table("microauctions").add(auction);
        }
        JsonObject data = new JsonObject();
        data.add("ProductId", auction.get("ProdId"));
        return data;
    }

    /** Places a bid: the auction must be running, the deposit paid, and the price high enough. */
    static JsonObject bid(BackendServer.Call call) {
        JsonObject auction = auction(call, call.str("ProdId"));
        String customerId = call.str("CustomerId");
        JsonObject customer = call.store.find("customers", "CustomerId", customerId);
        if (customer == null) {
            throw new BackendServer.Refusal(401, "请先登录");
        }
        List<JsonObject> bids = bids(call, auction);
        double step = money(auction, "IncreaseRange");
        double lowest = bids.isEmpty() ? money(auction, "StartPrice") : price(bids.get(0)) + step;
        double price = Double.parseDouble(call.str("BidPrice"));
        long now = System.currentTimeMillis() / 1000;
        String refusal = null;
        if (now < auction.get("UnixStartTime").getAsLong()) {
            refusal = "拍卖尚未开始";
        } else if (now >= auction.get("UnixEndTime").getAsLong()) {
            refusal = "拍卖已结束";
        } else if (Store.same(auction.get("ProviderUserId"), customerId)) {
            refusal = "不能出价自己的商品！";
        } else if (money(auction, "Deposit") > 0
                && call.store.find("deposits", "CustomerId", customerId, "ProdId", call.str("ProdId")) == null) {
            refusal = "请先缴纳保证金";
        } else if (price < lowest) {
            refusal = "出价不能低于" + lowest;
        }
        if (refusal == null) {
            String phone = Store.text(customer.get("Phone"));
            JsonObject bid = new JsonObject();
            bid.addProperty("ProdId", Store.text(auction.get("ProdId")));
            bid.addProperty("CustomerId", customer.get("CustomerId").getAsLong());
            bid.addProperty("Price", price);
            bid.addProperty("Mobile", phone == null || phone.length() < 11 ? phone
                    : phone.substring(0, 3) + "****" + phone.substring(7));
            bid.add("HeadPortrait", customer.get("ImageUrl"));
            bid.addProperty("Type", 1);
            bid.addProperty("BidTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            bid.addProperty("UnixBidTime", System.currentTimeMillis() / 1000);
            call.store.table("bids").add(bid);
        }
        JsonObject result = new JsonObject();
        result.addProperty("IsSuccessful", refusal == null);
        result.addProperty("CheckMessage", refusal == null ? "出价成功" : refusal);
        result.addProperty("CheckStatus", refusal == null ? 1 : 0);
        result.addProperty("IncreaseRange", Store.text(auction.get("IncreaseRange")));
        JsonObject data = new JsonObject();
        data.addProperty("Status", 200);
        data.add("SetBidMod", result);
        return data;
    }

    static JsonObject auction(BackendServer.Call call, String prodId) {
        JsonObject auction = call.store.find("microauctions", "ProdId", prodId);
        if (auction == null) {
            throw new BackendServer.Refusal(400, "拍品不存在");
        }
        return auction;
    }

    /** The auction's bids, highest (latest) first. */
    static List<JsonObject> bids(BackendServer.Call call, JsonObject auction) {
        List<JsonObject> bids = new ArrayList<>();
        for (JsonObject bid : call.store.table("bids")) {
            if (Store.same(bid.get("ProdId"), Store.text(auction.get("ProdId")))) {
                bids.add(0, bid);
            }
        }
        return bids;
    }

    /** The customer's money row, made with nothing in it on first use. */
    static JsonObject account(BackendServer.Call call, String customerId) {
        JsonObject account = call.store.find("accounts", "CustomerId", customerId);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("CustomerId", Long.parseLong(customerId));
            account.addProperty("Balance", 0);
            account.addProperty("Frozen", 0);
            call.store.table("accounts").add(account);
        }
        return account;
    }

    static double price(JsonObject bid) {
        return bid.get("Price").getAsDouble();
    }

    static double money(JsonObject row, String field) {
        String text = Store.text(row.get(field));
        return text == null || text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    /** The amount to the cent, as money is kept: 2000 - 1199.9 is 800.1, not 800.0999999999999. */
    static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
    }
}
