/*
 * Builds a question post and its replies from an org.json object. parseJson reads the required
 * keys with getInt and getString, which throw JSONException when a key is missing or has the wrong
 * type. It turns the comma-separated image field into address strings and fills one Reply for each
 * entry of the optional reply array. Getters then expose the parsed values and the same lists that
 * were filled.
 */
package com.brasaro.yufuhui.entity;

import com.brasaro.yufuhui.util.JSONUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AskEntity implements Serializable {
    private static final long serialVersionUID = 2641289860441236326L;

    private int id;
    private String title;
    private String inputTime;
    private int tag;
    private ArrayList<String> img = new ArrayList<>();
    private int cateId;
    private String nickName;
    private int count;
    private String userPic;
    private ArrayList<Reply> replies = new ArrayList<>();

    /**
     * Reply is an inner, non-static class, so each Reply keeps a reference to the AskEntity that
     * created it. Serializing a Reply also writes that AskEntity.
     */
    public class Reply implements Serializable {
        private static final long serialVersionUID = 7117243780009773245L;
        private String replyContent, replyTime;
        private int replyUid;

        public void parseJson(JSONObject reply) throws JSONException {
            replyContent = reply.getString("ReplyContent");
            replyTime = reply.getString("UnixInDate");
            replyUid = reply.getInt("ReplyCustomerId");
        }

        public String getReplyContent() {
            return replyContent;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public int getReplyUid() {
            return replyUid;
        }
    }

    /**
     * Call this once per instance. img and replies are created empty with the object and this
     * method only appends to them, so a second call adds the same images and replies again.
     */
    public void parseJson(JSONObject json) throws JSONException {
        id = json.getInt("AskId");
        title = json.getString("Title");
        inputTime = json.getString("UnixInDate");
        tag = json.getInt("Tag");
        String imgString = json.optString("ImgName");
        // optString returns an empty string for a missing key, which skips this block.
        if (!"".equals(imgString) && imgString != null) {
            String[] imgs = imgString.split(",");

            for (int i = 0; i < imgs.length; i++) {
                // "0" marks an empty image slot
                if (!"0".equals(imgs[i])) {
                    // The prefix is joined to the name with no separator. For ImgName
                    // "a.jpg,0,b.jpg" the loop keeps two entries: the prefix plus "a.jpg" and the
                    // prefix plus "b.jpg".
                    img.add("http://res.images.example" + imgs[i]);
                }
            }
        }
        cateId = json.getInt("CategoryId");
        nickName = json.getString("CustomerName");
        userPic = JSONUtil.getString(json, "CustomerIcon", "");
        count = json.getInt("ReplyCount");
        // A missing or empty ReplyList leaves replies empty. count comes from ReplyCount and is
        // not checked against the number of replies parsed.
        JSONArray datas = json.optJSONArray("ReplyList");
        if (datas != null && datas.length() != 0) {
            for (int i = 0; i < datas.length(); i++) {
                Reply reply = new Reply();
                reply.parseJson(datas.getJSONObject(i));
                replies.add(reply);
            }
        }
    }

    public ArrayList<String> getImg() {
        return img;
    }

    public String getUserPic() {
        return userPic;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getInputTime() {
        return inputTime;
    }

    public int getTag() {
        return tag;
    }

    public int getCateId() {
        return cateId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<Reply> getReplies() {
        return replies;
    }

}
