/*
 * STAND-IN (part of the backend stand-in, see BackendServer): the servicekeys of the account
 * settings, third-party sign-in, notices and feedback, the user circle (entries, likes, comments,
 * circle messages) and publishing a topic. Circle entries live in table "circle", their messages
 * in "circleDynamics", topics in "topics".
 */
package com.brasaro.yufuhui.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

final class SocialKeys {
    private static final String CUSTOMER = "Art.Service.Customer.Dto.Api.";
    private static final String CIRCLE = "Art.Service.Customer.Dto.Request.Api.";
    private static final String INFO = "Art.Service.Info.Dto.Request.Api.";

    private SocialKeys() {
    }

    static void register(final BackendServer server) {
        registerCommunity(server);
        // settings: notification switch (0 on, 1 off, as SlideSwitch shows it; set sends status + 1)
        server.on(CUSTOMER + "SwitchRequest", call -> {
            JsonElement open = call.customer().get("NoticeSwitch");
            return new JsonPrimitive(open == null ? 0 : open.getAsInt());
        });
        server.on(CUSTOMER + "SwitchSetRequest", call -> {
            long isOpen = call.num("IsOpen", 1);
            call.customer().addProperty("NoticeSwitch", isOpen - 1);
            return new JsonPrimitive(isOpen - 1);
        });
        server.on(CUSTOMER + "VersionRequest", call -> {
            List<JsonObject> versions = call.store.table("versions");
            if (versions.isEmpty()) {
                JsonObject none = new JsonObject();
                none.addProperty("Type", 0);
                return none;
            }
            return versions.get(versions.size() - 1).deepCopy();
        });
        server.on(CUSTOMER + "CustomerUpdateRequest", call -> {
            JsonObject me = call.customer();
            for (String field : new String[]{"NickName", "RealName", "Gender", "ImageData", "BackgroundImgData"}) {
                String value = call.str(field);
                if (value == null) {
                    continue;
                }
                switch (field) {
                    case "NickName":
                        me.addProperty("UserName", value);
                        break;
                    case "Gender":
                        me.addProperty("Genner", Integer.parseInt(value));
                        break;
                    case "ImageData":
                        me.addProperty("ImageUrl", "/upload/avatar/" + Store.text(me.get("CustomerId")) + "_" + System.currentTimeMillis() + ".jpg");
                        break;
                    case "BackgroundImgData":
                        me.addProperty("BackgroundImage", "/upload/bg/" + Store.text(me.get("CustomerId")) + "_" + System.currentTimeMillis() + ".jpg");
                        break;
                    default:
                        me.addProperty(field, value);
                }
            }
            CustomerKeys.imAccount(me);
            return new JsonPrimitive("修改成功");
        });
        server.on(CUSTOMER + "BindPhoneRequest", call -> {
            String phone = call.str("Phone");
            checkCode(server, phone, call.str("Verify"));
            JsonObject other = call.store.find("customers", "Phone", phone);
            JsonObject me = call.customer();
            if (other != null && other != me) {
                throw new BackendServer.Refusal(400, "该手机号已被绑定");
            }
            me.addProperty("Phone", phone);
            return new JsonPrimitive("绑定成功");
        });

        // third-party sign-in: a known OpenId logs in, an unknown one is asked to bind a phone
        server.on(CUSTOMER + "PartnerLoginRequest", call -> {
            JsonObject customer = call.store.find("customers", "OpenId" + call.str("Type"), call.str("OpenId"));
            if (customer == null) {
                JsonObject data = new JsonObject();
                data.addProperty("Register", false);
                return data;
            }
            return loggedIn(customer);
        });
        server.on(CUSTOMER + "PartnerBindPhoneRequest", call -> {
            String phone = call.str("Phone");
            checkCode(server, phone, call.str("Verify"));
            JsonObject customer = call.store.find("customers", "Phone", phone);
            if (customer == null) {
                // the code is good; the phone becomes an account with PartnerSetPwRequest
                synchronized (server.smsCodes) {
                    server.smsCodes.put(phone, call.str("Verify"));
                }
                JsonObject data = new JsonObject();
                data.addProperty("Register", false);
                return data;
            }
            customer.addProperty("OpenId" + call.str("Type"), call.str("OpenId"));
            return loggedIn(customer);
        });
        server.on(CUSTOMER + "PartnerSetPwRequest", call -> {
            String phone = call.str("Phone");
            checkCode(server, phone, call.str("Verify"));
            JsonObject customer = call.store.find("customers", "Phone", phone);
            if (customer == null) {
                customer = new JsonObject();
                long id = call.store.nextId("customers", "CustomerId");
                customer.addProperty("CustomerId", id);
                customer.addProperty("Phone", phone);
                customer.addProperty("UserName", call.str("ThirdName") == null ? phone : call.str("ThirdName"));
                customer.addProperty("ImageUrl", call.str("ThirdPhoto"));
                customer.addProperty("CustomerDefine", 0);
                customer.addProperty("CustomerType", 0);
                customer.addProperty("BaiChuanUserId", "u" + id);
                customer.addProperty("BaiChuanUserPasssword", UUID.randomUUID().toString());
                customer.addProperty("IMUserSigExpire", 15552000);
                customer.addProperty("MarketId", 0);
                call.store.table("customers").add(customer);
                CustomerKeys.imAccount(customer);
            }
            customer.addProperty("OpenId" + call.str("Type"), call.str("OpenId"));
            return loggedIn(customer);
        });

        // system notices (table "notices", CustomerId 0 for everyone), listed newest first, and reading them;
        // each customer reads a notice for everyone on his own (table "noticeReads")
        server.on(CUSTOMER + "NoticeListRequest", call -> {
            String me = Store.text(call.customer().get("CustomerId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject notice : call.store.table("notices")) {
                String to = Store.text(notice.get("CustomerId"));
                if ("0".equals(to)) {
                    notice = notice.deepCopy();
                    notice.addProperty("IsRead", call.store.find("noticeReads", "Id", Store.text(notice.get("Id")), "CustomerId", me) != null);
                }
                if ("0".equals(to) || me.equals(to)) {
                    rows.add(notice);
                }
            }
            Collections.reverse(rows);
            return Tables.page(call, rows);
        });
        server.on(CUSTOMER + "NoticeReadRequest", call -> {
            String me = Store.text(call.customer().get("CustomerId"));
            int read = 0;
            for (JsonObject notice : call.store.table("notices")) {
                boolean mine = "0".equals(Store.text(notice.get("CustomerId"))) || me.equals(Store.text(notice.get("CustomerId")));
                if (mine && ("true".equals(call.str("IsAll")) || Store.same(notice.get("Id"), call.str("Id")))) {
                    if (me.equals(Store.text(notice.get("CustomerId")))) {
                        notice.addProperty("IsRead", true);
                    } else if (call.store.find("noticeReads", "Id", Store.text(notice.get("Id")), "CustomerId", me) == null) {
                        JsonObject reading = new JsonObject();
                        reading.add("Id", notice.get("Id"));
                        reading.addProperty("CustomerId", me);
                        call.store.table("noticeReads").add(reading);
                    }
                    read++;
                }
            }
            return new JsonPrimitive(read);
        });

        // feedback: stored as sent, listed newest first with the reply
        server.on(CUSTOMER + "FeedbackAddRequest", call -> {
            JsonObject me = call.customer();
            JsonObject row = new JsonObject();
            row.addProperty("FeedbackId", call.store.nextId("feedbacks", "FeedbackId"));
            row.add("CustomerId", me.get("CustomerId"));
            row.addProperty("Content", call.str("Content"));
            row.addProperty("FeadbackType", call.str("FeadbackType"));
            row.addProperty("Reply", "");
            row.addProperty("InDate", now());
            call.store.table("feedbacks").add(row);
            return row.deepCopy();
        });
        server.on(CUSTOMER + "FeedbackListRequest", call -> {
            List<JsonObject> rows = byField(call, "feedbacks", "CustomerId", Store.text(call.customer().get("CustomerId")));
            Collections.reverse(rows);
            return Tables.page(call, rows);
        });

        // the user circle
        server.on(CIRCLE + "JadeCommunityListRequest", call -> {
            JsonObject owner = customer(call, call.target("TargetCustomerId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject entry : call.store.table("circle")) {
                if (Store.same(entry.get("UserId"), Store.text(owner.get("CustomerId")))) {
                    rows.add(entry);
                }
            }
            Collections.reverse(rows);
            JsonObject data = Tables.page(call, rows);
            data.addProperty("UserName", Store.text(owner.get("UserName")));
            data.addProperty("UserImage", Store.text(owner.get("ImageUrl")));
            data.addProperty("BackgroundImg", Store.text(owner.get("BackgroundImage")));
            data.addProperty("NewCount", unread(call, Store.text(owner.get("CustomerId"))).size());
            data.add("AuctionList", runningAuctions(call, CustomerKeys.providerId(owner)));
            return data;
        });
        // one entry, its ContentBackup as an object (the list gives it as a JSON string)
        server.on(CIRCLE + "JadeCommunityDetailsRequest", call -> {
            JsonObject entry = entry(call).deepCopy();
            String backup = Store.text(entry.get("ContentBackup"));
            if (backup != null) {
                entry.add("ContentBackup", JsonParser.parseString(backup));
            }
            return entry;
        });
        server.on(CIRCLE + "JadeCommunityDelRequest", call -> {
            JsonObject entry = entry(call);
            if (!Store.same(entry.get("UserId"), call.str("CustomerId"))) {
                throw new BackendServer.Refusal(400, "只能删除自己的动态");
            }
            call.store.table("circle").remove(entry);
            return new JsonPrimitive("删除成功");
        });
        server.on(CIRCLE + "JadeCommunityPraseRequest", call -> {
            JsonObject entry = entry(call);
            JsonObject me = customer(call, call.str("CustomerId"));
            JsonArray likes = array(entry, "PraseList");
            for (int i = 0; i < likes.size(); i++) {
                if (Store.same(likes.get(i).getAsJsonObject().get("UserId"), call.str("CustomerId"))) {
                    likes.remove(i);
                    return new JsonPrimitive(false);
                }
            }
            JsonObject like = person(me);
            like.addProperty("ID", nextId(call.store, "circleLikeId"));
            likes.add(like);
            dynamic(call, entry, me, 1, null, 0);
            return new JsonPrimitive(true);
        });
        server.on(CIRCLE + "JadeCommunityAddCommentRequest", call -> {
            JsonObject entry = entry(call);
            JsonObject me = customer(call, call.str("CustomerId"));
            String text = call.str("ReplyContent");
            if (text == null || text.trim().isEmpty()) {
                throw new BackendServer.Refusal(400, "评论内容不能为空");
            }
            JsonObject comment = person(me);
            long id = nextId(call.store, "circleCommentId");
            comment.addProperty("ID", id);
            comment.addProperty("ReplyContent", text);
            comment.addProperty("InDate", now());
            comment.addProperty("IsJadeCommunity", !"false".equals(call.str("IsJadeCommunity")));
            String replyTo = call.str("BeReplyId");
            if ("true".equals(call.str("IsReply")) && replyTo != null && !"0".equals(replyTo)) {
                JsonObject to = call.store.find("customers", "CustomerId", replyTo);
                comment.addProperty("BeReplyId", Long.parseLong(replyTo));
                comment.addProperty("BeReplyName", to == null ? "" : Store.text(to.get("UserName")));
            }
            array(entry, "CommentList").add(comment);
            dynamic(call, entry, me, 2, text, id);
            return comment.deepCopy();
        });
        server.on(CIRCLE + "JadeCommunityDelCommentRequest", call -> {
            JsonObject entry = entry(call);
            JsonArray comments = array(entry, "CommentList");
            for (int i = 0; i < comments.size(); i++) {
                JsonObject comment = comments.get(i).getAsJsonObject();
                if (Store.same(comment.get("ID"), call.str("CommentId"))) {
                    if (!Store.same(comment.get("UserId"), call.str("CustomerId"))
                            && !Store.same(entry.get("UserId"), call.str("CustomerId"))) {
                        throw new BackendServer.Refusal(400, "只能删除自己的评论");
                    }
                    comments.remove(i);
                    for (JsonObject message : call.store.table("circleDynamics")) {
                        if (Store.same(message.get("CommentId"), call.str("CommentId"))) {
                            message.addProperty("OperationType", 3);
                        }
                    }
                    return new JsonPrimitive("删除成功");
                }
            }
            throw new BackendServer.Refusal(400, "评论不存在");
        });
        // the latest pictures of a user's circle (the IM friend profile), and recorded shares
        server.on(CIRCLE + "JadeNewestImgRequest", call -> {
            JsonArray images = new JsonArray();
            List<JsonObject> entries = byField(call, "circle", "UserId", call.str("CustomerId"));
            for (int i = entries.size() - 1; i >= 0 && images.size() < 4; i--) {
                for (JsonElement image : array(entries.get(i), "Images")) {
                    if (images.size() < 4) {
                        images.add(image);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("ImageList", images);
            return data;
        });
        server.on(CIRCLE + "CustomerShareRequest", Tables.add("shares", "ShareId"));
        // circle messages: Type 1 the new ones (then read), 2 all of them
        server.on(CIRCLE + "JadeCommunityDynamicRequest", call -> {
            String me = call.str("CustomerId");
            List<JsonObject> unread = unread(call, me);
            List<JsonObject> rows = "1".equals(call.str("Type")) ? unread : byField(call, "circleDynamics", "OwnerId", me);
            Collections.reverse(rows);
            JsonObject data = Tables.page(call, rows);
            data.addProperty("NewCount", unread.size());
            if (!unread.isEmpty()) {
                data.add("LastImageName", unread.get(unread.size() - 1).get("ImageName"));
            }
            if ("1".equals(call.str("Type"))) {
                for (JsonObject message : unread) {
                    message.addProperty("Status", 0);
                }
            }
            return data;
        });
        server.on(CIRCLE + "ResetCommunityDynamicRequest", call -> {
            call.store.table("circleDynamics").removeAll(byField(call, "circleDynamics", "OwnerId", call.str("CustomerId")));
            return new JsonPrimitive("清除成功");
        });

        // publishing a topic: with a category it is a community topic, without one a circle post;
        // either way it shows in the author's circle
        server.on(INFO + "PublishTopicInfoRequest", call -> {
            JsonObject me = customer(call, call.str("CustomerId"));
            String content = call.str("TopicContent");
            long topicId = call.store.nextId("topics", "TopicId");
            JsonArray images = new JsonArray();
            JsonElement imgs = call.param.get("TopicImgs");
            if (imgs != null && imgs.isJsonArray()) {
                for (int i = 0; i < imgs.getAsJsonArray().size(); i++) {
                    images.add("/upload/topic/" + topicId + "_" + (i + 1) + ".jpg");
                }
            }
            boolean video = "true".equals(call.str("IsHaveVideo"));
            boolean community = call.str("TopicCategroyId") != null && !"0".equals(call.str("TopicCategroyId"));
            JsonObject topic = new JsonObject();
            topic.addProperty("TopicId", topicId);
            topic.add("CustomerId", me.get("CustomerId"));
            topic.addProperty("TopicContent", content);
            topic.addProperty("TopicCategroyId", community ? call.str("TopicCategroyId") : "0");
            topic.add("Images", images);
            topic.addProperty("IsHaveVideo", video);
            topic.addProperty("VideoId", call.str("VideoId"));
            topic.addProperty("InDate", now());
            topic.add("Tags", named(call, "TopicTagIds", "communityTags", "TagId", "TagName"));
            topic.add("Activities", named(call, "TopicActivityIds", "communityActivities", "ActivityId", "ActivityName"));
            call.store.table("topics").add(topic);

            JsonObject entry = person(me);
            entry.addProperty("JadeId", call.store.nextId("circle", "JadeId"));
            entry.addProperty("ModularType", 3);
            entry.addProperty("ModularName", "话题");
            entry.addProperty("BehaviorId", community ? 6 : 13);
            entry.addProperty("BehaviorName", "发布");
            entry.addProperty("ObjId", String.valueOf(topicId));
            entry.addProperty("IsHaveVideo", video ? 1 : 0);
            entry.addProperty("VideoId", call.str("VideoId"));
            JsonObject backup = new JsonObject();
            backup.addProperty("Value", content == null ? "" : content);
            entry.addProperty("ContentBackup", backup.toString());
            entry.add("Images", images.deepCopy());
            entry.addProperty("ImgSize", call.str("Measure"));
            entry.addProperty("InDate", now());
            entry.add("PraseList", new JsonArray());
            entry.add("CommentList", new JsonArray());
            call.store.table("circle").add(entry);

            JsonObject data = new JsonObject();
            data.addProperty("Status", 200);
            data.addProperty("TopicId", topicId);
            return data;
        });
    }

    /** The community: categories, events, topics with their likes and comments. */
    private static void registerCommunity(final BackendServer server) {
        registerTagsAndEvents(server);
        server.on(INFO + "CommunityCategroyRequest", Tables.list("communityCategories"));
        server.on(INFO + "CommunityActivityListRequest", call -> {
            String name = call.str("ActivityName");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject activity : call.store.table("communityActivities")) {
                String title = Store.text(activity.get("ActivityName"));
                if (name == null || name.isEmpty() || (title != null && title.contains(name))) {
                    rows.add(activity);
                }
            }
            return Tables.page(call, rows);
        });
        server.on(INFO + "CommunityTopicListHotRequest", call -> topicPage(call, null, "*"));
        server.on(INFO + "CommunityTopicListRequest", call -> {
            String owner = call.str("OwnerId");
            String category = call.str("CategoryId");
            return topicPage(call, owner, category == null || "0".equals(category) ? null : category);
        });
        server.on(INFO + "TopicIsAgreeRequest", call -> {
            JsonObject topic = topic(call);
            JsonArray likes = array(topic, "Praises");
            String me = call.str("CustomerId");
            boolean liked = false;
            for (int i = likes.size() - 1; i >= 0; i--) {
                if (Store.same(likes.get(i), me)) {
                    likes.remove(i);
                    liked = true;
                }
            }
            // ActionType 1 likes; some screens send it for un-like too, so a second one takes the like back
            if ("1".equals(call.str("ActionType")) && !liked) {
                likes.add(Long.parseLong(me));
            }
            return new JsonPrimitive(likes.size());
        });
        server.on(INFO + "CommunityTopicDetailRequest", call -> {
            JsonObject topic = topic(call);
            topic.addProperty("BrowseCount", Store.text(topic.get("BrowseCount")) == null ? 1 : topic.get("BrowseCount").getAsLong() + 1);
            JsonObject data = topicView(call, topic, call.str("CustomerId"));
            JsonObject backup = new JsonObject();
            backup.addProperty("Value", Store.text(topic.get("TopicContent")));
            data.add("TopicContentBackup", backup);
            JsonArray comments = array(topic, "Comments");
            JsonArray last = new JsonArray();
            long count = call.num("CommentCount", 5);
            for (int i = comments.size() - 1; i >= 0 && last.size() < count; i--) {
                last.add(commentView(comments.get(i).getAsJsonObject(), call.str("CustomerId")));
            }
            data.add("TopicComments", last);
            data.addProperty("ResponseDate", now());
            return data;
        });
        server.on(INFO + "TopicCommentListRequest", call -> {
            JsonArray comments = array(topic(call), "Comments");
            List<JsonObject> rows = new ArrayList<>();
            for (int i = comments.size() - 1; i >= 0; i--) {
                rows.add(commentView(comments.get(i).getAsJsonObject(), call.str("CustomerId")));
            }
            JsonObject page = Tables.page(call, rows);
            page.addProperty("ResponseDate", now());
            return page;
        });
        server.on(INFO + "PublishTopicCommentRequest", call -> {
            JsonObject topic = topic(call);
            JsonObject me = customer(call, call.str("CustomerId"));
            String text = call.str("CommentContent");
            if (text == null || text.trim().isEmpty()) {
                throw new BackendServer.Refusal(400, "评论内容不能为空");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("CommentId", nextId(call.store, "topicCommentId"));
            comment.add("TopicId", topic.get("TopicId"));
            comment.add("CustomerId", me.get("CustomerId"));
            comment.add("LoginName", me.get("UserName"));
            comment.add("ImageName", me.get("ImageUrl"));
            comment.addProperty("CommentContent", text);
            comment.addProperty("CommentTime", now());
            comment.addProperty("IsAnonymity", "true".equals(call.str("IsAnonymity")));
            if ("true".equals(call.str("IsReply"))) {
                for (JsonElement other : array(topic, "Comments")) {
                    if (Store.same(other.getAsJsonObject().get("CommentId"), call.str("ReplyCommentId"))) {
                        comment.add("ReplyLoginName", other.getAsJsonObject().get("LoginName"));
                    }
                }
            }
            array(topic, "Comments").add(comment);
            return commentView(comment, call.str("CustomerId"));
        });
        server.on(INFO + "CommentIsAgreeRequest", call -> {
            for (JsonObject topic : call.store.table("topics")) {
                for (JsonElement element : array(topic, "Comments")) {
                    JsonObject comment = element.getAsJsonObject();
                    if (Store.same(comment.get("CommentId"), call.str("CommentId"))) {
                        JsonArray likes = array(comment, "Praises");
                        for (int i = likes.size() - 1; i >= 0; i--) {
                            if (Store.same(likes.get(i), call.str("CustomerId"))) {
                                likes.remove(i);
                            }
                        }
                        if ("1".equals(call.str("ActionType"))) {
                            likes.add(Long.parseLong(call.str("CustomerId")));
                        }
                        return new JsonPrimitive(likes.size());
                    }
                }
            }
            throw new BackendServer.Refusal(400, "评论不存在");
        });
        server.on(INFO + "RemoveTopicCommentRequest", call -> {
            for (JsonObject topic : call.store.table("topics")) {
                JsonArray comments = array(topic, "Comments");
                for (int i = 0; i < comments.size(); i++) {
                    if (Store.same(comments.get(i).getAsJsonObject().get("CommentId"), call.str("CommentId"))) {
                        comments.remove(i);
                        return new JsonPrimitive("删除成功");
                    }
                }
            }
            throw new BackendServer.Refusal(400, "评论不存在");
        });
        server.on(INFO + "CommunityRemoveTopicRequest", call -> {
            JsonObject topic = topic(call);
            call.store.table("topics").remove(topic);
            call.store.table("circle").removeAll(byField(call, "circle", "ObjId", Store.text(topic.get("TopicId"))));
            return new JsonPrimitive("删除成功");
        });
    }

    /** Tags, events with their topics, a user's topics and the events he took part in. */
    private static void registerTagsAndEvents(final BackendServer server) {
        server.on(INFO + "CommunityTagListRequest", call -> {
            String name = call.str("TagName");
            String owner = call.str("OwnerId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject tag : call.store.table("communityTags")) {
                String tagName = Store.text(tag.get("TagName"));
                if ((name == null || name.isEmpty() || (tagName != null && tagName.contains(name)))
                        && (owner == null || Store.same(tag.get("InUserId"), owner))) {
                    rows.add(tagView(call, tag));
                }
            }
            return Tables.page(call, rows);
        });
        server.on(INFO + "CommunityTagDetailRequest", call -> {
            JsonObject tag = call.store.find("communityTags", "TagId", call.str("TagId"));
            if (tag == null) {
                throw new BackendServer.Refusal(400, "标签不存在");
            }
            tag.addProperty("BrowseCount", Store.text(tag.get("BrowseCount")) == null ? 1 : tag.get("BrowseCount").getAsLong() + 1);
            JsonObject data = topicPage(call, topicsWith(call, "Tags", "TagId", call.str("TagId")));
            for (String field : new String[]{"TagName", "TagImg", "TagDescription", "InUserName", "BrowseCount"}) {
                data.add(field, tag.get(field));
            }
            data.addProperty("CommentCount", tagView(call, tag).get("CommentCount").getAsInt());
            return data;
        });
        server.on(INFO + "CommunityAddTagRequest", call -> {
            JsonObject me = customer(call, call.str("CustomerId"));
            String name = call.str("TagName");
            JsonObject data = new JsonObject();
            if (name == null || name.trim().isEmpty() || call.store.find("communityTags", "TagName", name) != null) {
                data.addProperty("Status", 400);
                data.addProperty("Message", "标签已存在");
                return data;
            }
            long id = call.store.nextId("communityTags", "TagId");
            JsonObject tag = new JsonObject();
            tag.addProperty("TagId", id);
            tag.addProperty("TagName", name);
            tag.addProperty("TagDescription", call.str("TagDescription"));
            tag.addProperty("TagImg", call.str("TagImgData") == null ? null : "/upload/tag/" + id + ".jpg");
            tag.add("InUserId", me.get("CustomerId"));
            tag.add("InUserName", me.get("UserName"));
            call.store.table("communityTags").add(tag);
            data.addProperty("Status", 200);
            data.addProperty("TagId", id);
            return data;
        });
        server.on(INFO + "CommunityActivityDetailRequest", call -> {
            JsonObject activity = call.store.find("communityActivities", "ActivityId", call.str("ActivityId"));
            if (activity == null) {
                throw new BackendServer.Refusal(400, "活动不存在");
            }
            JsonObject data = topicPage(call, topicsWith(call, "Activities", "ActivityId", call.str("ActivityId")));
            data.add("ActivityId", activity.get("ActivityId"));
            data.add("ActivityName", activity.get("ActivityName"));
            data.add("ActivityMainImg", activity.get("ActivityBanner"));
            return data;
        });
        server.on(INFO + "MyTopicListRequest", call -> topicPage(call, call.str("CustomerId"), null));
        server.on(INFO + "PartakeActivityListRequest", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject activity : call.store.table("communityActivities")) {
                for (JsonObject topic : topicsWith(call, "Activities", "ActivityId", Store.text(activity.get("ActivityId")))) {
                    if (Store.same(topic.get("CustomerId"), call.str("CustomerId"))) {
                        rows.add(activity);
                        break;
                    }
                }
            }
            return Tables.page(call, rows);
        });
        server.on(INFO + "RelatedTopicListRequest", call -> {
            JsonObject topic = topic(call);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject other : call.store.table("topics")) {
                if (other != topic && Store.same(other.get("TopicCategroyId"), Store.text(topic.get("TopicCategroyId")))
                        && !Store.same(other.get("TopicCategroyId"), "0")) {
                    rows.add(other);
                }
            }
            return topicPage(call, rows);
        });
    }

    /** The topics whose list (Tags or Activities) holds an entry with that id. */
    private static List<JsonObject> topicsWith(BackendServer.Call call, String list, String idField, String id) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject topic : call.store.table("topics")) {
            for (JsonElement entry : array(topic, list)) {
                if (Store.same(entry.getAsJsonObject().get(idField), id)) {
                    rows.add(topic);
                    break;
                }
            }
        }
        return rows;
    }

    private static JsonObject tagView(BackendServer.Call call, JsonObject tag) {
        JsonObject view = tag.deepCopy();
        int comments = 0;
        for (JsonObject topic : topicsWith(call, "Tags", "TagId", Store.text(tag.get("TagId")))) {
            comments += array(topic, "Comments").size();
        }
        view.addProperty("CommentCount", comments);
        if (view.get("BrowseCount") == null) {
            view.addProperty("BrowseCount", 0);
        }
        return view;
    }

    /** The given topics newest first as list rows, paged. */
    private static JsonObject topicPage(BackendServer.Call call, List<JsonObject> topics) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = topics.size() - 1; i >= 0; i--) {
            rows.add(topicView(call, topics.get(i), call.str("CustomerId")));
        }
        return Tables.page(call, rows);
    }

    /** The rows of the table whose ids the request's array field lists, as {id, name}. */
    private static JsonArray named(BackendServer.Call call, String field, String table, String idField, String nameField) {
        JsonArray out = new JsonArray();
        JsonElement ids = call.param.get(field);
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject row = call.store.find(table, idField, Store.text(id));
                if (row != null) {
                    JsonObject entry = new JsonObject();
                    entry.add(idField, row.get(idField));
                    entry.add(nameField, row.get(nameField));
                    out.add(entry);
                }
            }
        }
        return out;
    }

    private static JsonObject topic(BackendServer.Call call) {
        JsonObject topic = call.store.find("topics", "TopicId", call.str("TopicId"));
        if (topic == null) {
            throw new BackendServer.Refusal(400, "话题不存在");
        }
        return topic;
    }

    /** Topics newest first, of one author and/or one category ("*": any community category) when given, as list rows. */
    private static JsonObject topicPage(BackendServer.Call call, String owner, String category) {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> topics = call.store.table("topics");
        for (int i = topics.size() - 1; i >= 0; i--) {
            JsonObject topic = topics.get(i);
            boolean inCategory = category == null || Store.same(topic.get("TopicCategroyId"), category)
                    || ("*".equals(category) && !Store.same(topic.get("TopicCategroyId"), "0"));
            if ((owner == null || Store.same(topic.get("CustomerId"), owner)) && inCategory) {
                rows.add(topicView(call, topic, call.str("CustomerId")));
            }
        }
        return Tables.page(call, rows);
    }

    /** A topic as HotTopicSimpleEntity reads it, for the viewer. */
    private static JsonObject topicView(BackendServer.Call call, JsonObject topic, String viewer) {
        JsonObject author = call.store.find("customers", "CustomerId", Store.text(topic.get("CustomerId")));
        JsonObject view = new JsonObject();
        view.add("TopicId", topic.get("TopicId"));
        view.add("TopicContent", topic.get("TopicContent"));
        view.add("CustomerId", topic.get("CustomerId"));
        view.add("LoginName", author == null ? null : author.get("UserName"));
        view.add("ImageName", author == null ? null : author.get("ImageUrl"));
        view.addProperty("CommentCount", array(topic, "Comments").size());
        view.addProperty("PraiseCount", array(topic, "Praises").size());
        view.addProperty("ActionType", contains(array(topic, "Praises"), viewer) ? 1 : 0);
        view.addProperty("IsCollected", viewer != null && call.store.find("follows", "CustomerId", viewer,
                "TargetCustomerId", Store.text(topic.get("CustomerId"))) != null);
        view.add("BrowseCount", topic.get("BrowseCount"));
        view.add("ShareCount", topic.get("ShareCount"));
        view.add("PublishTime", topic.get("InDate"));
        view.addProperty("IsHaveVideo", Store.same(topic.get("IsHaveVideo"), "true") ? 1 : 0);
        view.add("VideoId", topic.get("VideoId"));
        JsonArray images = new JsonArray();
        for (JsonElement image : array(topic, "Images")) {
            JsonObject row = new JsonObject();
            row.add("ImageName", image);
            row.addProperty("Size", "600@600");
            images.add(row);
        }
        view.add("TopicImgs", images);
        view.add("TopicMainImg", images.size() > 0 ? images.get(0).getAsJsonObject().get("ImageName") : null);
        view.addProperty("Measure", "600@600");
        view.add("TopicCategoryId", topic.get("TopicCategroyId"));
        view.add("TopicTags", array(topic, "Tags").deepCopy());
        view.add("TopicActivities", array(topic, "Activities").deepCopy());
        view.add("TopicComments", new JsonArray());
        return view;
    }

    private static JsonObject commentView(JsonObject comment, String viewer) {
        JsonObject view = comment.deepCopy();
        view.remove("Praises");
        view.addProperty("PraiseCount", array(comment, "Praises").size());
        view.addProperty("ActionType", contains(array(comment, "Praises"), viewer) ? 1 : 0);
        return view;
    }

    private static boolean contains(JsonArray ids, String id) {
        for (JsonElement element : ids) {
            if (Store.same(element, id)) {
                return true;
            }
        }
        return false;
    }

    /** The provider's micro-auctions running now (热拍中), as the circle's auction strip reads them. */
    private static JsonArray runningAuctions(BackendServer.Call call, String provider) {
        long now = now();
        JsonArray rows = new JsonArray();
        for (JsonObject auction : call.store.table("microauctions")) {
            if (provider == null || !Store.same(auction.get("ProviderId"), provider)
                    || now < auction.get("UnixStartTime").getAsLong() || now >= auction.get("UnixEndTime").getAsLong()) {
                continue;
            }
            List<JsonObject> bids = TradeKeys.bids(call, auction);
            JsonObject row = new JsonObject();
            for (String field : new String[]{"ProdId", "IsHaveVideo", "VideoId", "VodCoverImg"}) {
                row.add(field, auction.get(field));
            }
            row.add("Name", auction.get("ProdName"));
            JsonArray images = auction.getAsJsonArray("ImageAddresses");
            row.add("ImageName", images == null || images.size() == 0 ? null : images.get(0));
            row.addProperty("LimitPrice", bids.isEmpty() ? TradeKeys.money(auction, "StartPrice") : TradeKeys.price(bids.get(0)));
            rows.add(row);
        }
        return rows;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The answer of a login: the customer less its password, with Register true. */
    private static JsonObject loggedIn(JsonObject customer) {
        String token = Store.text(customer.get("Token"));
        if (token == null || token.isEmpty()) {
            customer.addProperty("Token", UUID.randomUUID().toString().replace("-", ""));
        }
        JsonObject data = customer.deepCopy();
        data.remove("Password");
        data.addProperty("Register", true);
        return data;
    }

    private static void checkCode(BackendServer server, String phone, String code) {
        synchronized (server.smsCodes) {
            if (code == null || !code.equals(server.smsCodes.get(phone))) {
                throw new BackendServer.Refusal(400, "验证码错误");
            }
            server.smsCodes.remove(phone);
        }
    }

    private static JsonObject customer(BackendServer.Call call, String id) {
        JsonObject customer = call.store.find("customers", "CustomerId", id);
        if (customer == null) {
            throw new BackendServer.Refusal(400, "用户不存在");
        }
        return customer;
    }

    private static JsonObject entry(BackendServer.Call call) {
        JsonObject entry = call.store.find("circle", "JadeId", call.str("JadeId"));
        if (entry == null) {
            throw new BackendServer.Refusal(400, "该动态已删除");
        }
        return entry;
    }

    /** Who did something, as the circle shows a person. */
    private static JsonObject person(JsonObject customer) {
        JsonObject person = new JsonObject();
        person.add("UserId", customer.get("CustomerId"));
        person.add("UserTypeId", customer.get("CustomerType"));
        person.add("UserName", customer.get("UserName"));
        person.add("UserHeadImg", customer.get("ImageUrl"));
        return person;
    }

    private static JsonArray array(JsonObject row, String name) {
        JsonElement array = row.get(name);
        if (array == null || !array.isJsonArray()) {
            array = new JsonArray();
            row.add(name, array);
        }
        return array.getAsJsonArray();
    }

    private static long nextId(Store store, String counter) {
        List<JsonObject> counters = store.table("counters");
        JsonObject row = store.find("counters", "Name", counter);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("Name", counter);
            row.addProperty("Value", 1000);
            counters.add(row);
        }
        long next = row.get("Value").getAsLong() + 1;
        row.addProperty("Value", next);
        return next;
    }

    private static List<JsonObject> byField(BackendServer.Call call, String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : call.store.table(table)) {
            if (Store.same(row.get(field), value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static List<JsonObject> unread(BackendServer.Call call, String ownerId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : byField(call, "circleDynamics", "OwnerId", ownerId)) {
            if (Store.same(row.get("Status"), "1")) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A circle message for the entry's owner about a like (1) or a comment (2) by someone else. */
    private static void dynamic(BackendServer.Call call, JsonObject entry, JsonObject by, int operation, String text, long commentId) {
        if (Store.same(entry.get("UserId"), Store.text(by.get("CustomerId")))) {
            return;
        }
        JsonObject message = new JsonObject();
        message.addProperty("DynamicId", call.store.nextId("circleDynamics", "DynamicId"));
        message.add("OwnerId", entry.get("UserId"));
        message.add("JadeId", entry.get("JadeId"));
        message.addProperty("CommentId", commentId);
        message.add("CustomerId", by.get("CustomerId"));
        message.add("CustomerName", by.get("UserName"));
        message.add("ImageName", by.get("ImageUrl"));
        message.addProperty("ReplyContent", text);
        message.addProperty("OperationType", operation);
        JsonArray images = array(entry, "Images");
        boolean video = Store.same(entry.get("IsHaveVideo"), "1");
        message.addProperty("DataType", video ? 3 : images.size() > 0 ? 2 : 1);
        String backup = Store.text(entry.get("ContentBackup"));
        JsonElement value = backup == null ? null : JsonParser.parseString(backup).getAsJsonObject().get("Value");
        message.addProperty("JadeText", value == null ? "" : value.getAsString());
        message.addProperty("JadeImgName", images.size() > 0 ? Store.text(images.get(0)) : Store.text(entry.get("VideoCoverImg")));
        message.add("ImgSize", entry.get("ImgSize"));
        message.addProperty("Status", 1);
        message.addProperty("CreateTime", now());
        call.store.table("circleDynamics").add(message);
    }
}
