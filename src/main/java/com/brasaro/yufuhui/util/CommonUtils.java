/*
 * Turns a server-sent jump description into an Activity launch, and stores a user record as text.
 * The three intentParse overloads and intentParseEntity read the same fields from a map, a banner
 * bean or a message entity: a skip type, a related type, a login flag, a skip path, an image URL
 * and a title. All four follow one decision tree. Skip type 2 opens a web detail page, skip type 3
 * can only open login, and any other skip type picks a target screen by related type, with
 * DataUtil.isLogin() deciding where LoginActivity opens instead. saveUserInfoEntity stands apart:
 * it serializes a UserInfoEntity, Base64-encodes it and hands the string to SharedHelper.
 */
package com.brasaro.yufuhui.util;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.brasaro.yufuhui.activity.CommunityEventDetailActivity;
import com.brasaro.yufuhui.activity.CommunityTopicDetailActivity;
import com.brasaro.yufuhui.activity.HomeIndexYDQDetailActivity;
import com.brasaro.yufuhui.activity.LoginActivity;
import com.brasaro.yufuhui.activity.MicroAuctionDetailActivity;
import com.brasaro.yufuhui.activity.ProprietaryMallDetailActivity;
import com.brasaro.yufuhui.activity.ProprietarySpecialFragmentActivity;
import com.brasaro.yufuhui.activity.SlotMaChineActivity;
import com.brasaro.yufuhui.activity.TechProcessDetailActivity;
import com.brasaro.yufuhui.direct.DirectBroadCastActivity;
import com.brasaro.yufuhui.direct.DirectNormalActivity;
import com.brasaro.yufuhui.entity.DiscoveryBanner;
import com.brasaro.yufuhui.entity.MessageEntity;
import com.brasaro.yufuhui.entity.UserInfoEntity;
import com.brasaro.yufuhui.net.DataUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no fields; every method is static and works only on its arguments, the DataUtil login check
 * and the SharedHelper store it calls.
 */
public class CommonUtils {

    /**
     * Converts the entity to Java-serialized bytes, then to Base64 text, because SharedHelper.save
     * takes a String; spName and the context are passed through to that call unchanged.
     */
    public static void saveUserInfoEntity(UserInfoEntity object, Context mContext, String spName){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // The entity and everything it references must be Serializable, or writeObject throws
            // NotSerializableException, which is an IOException and lands in the catch below.
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            // Closing flushes the ObjectOutputStream's internal block buffer into baos; reading
            // baos.toByteArray() before a close or flush could miss the tail of the serialized
            // data.
            oos.close();
        } catch (IOException e) {
            // A failure is only printed; execution goes on and whatever bytes already reached baos
            // are still encoded and saved below.
            e.printStackTrace();
        }

        // With a null context nothing is stored, although the serialization above has already run.
        if (mContext!=null){
            // Base64 output is plain ASCII, so building the String with the platform default
            // charset reproduces the encoded text exactly.
            SharedHelper.save(spName, new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT)), mContext);
        }
    }

    /**
     * 跳转分发
     * @param mContext 上下文
     * @param shuttersEntities 跳转类型
     * @param i  位置
     */
    public static void intentParse(Context mContext,ArrayList<HashMap<String, String>> shuttersEntities,int i){
        // Picks the map at index i, which must be within the list, and switches on its SkipType
        // string; a missing key gives null, and a switch on a null String throws
        // NullPointerException. Example: {SkipType "1", RelatedType "5", SkipUrl "42"} goes to the
        // default branch, then case "5", and opens CommunityEventDetailActivity with activityId
        // 42.
        switch (shuttersEntities.get(i).get("SkipType")) {
            case "2": //采用网页跳转
                // The flag counts only when it equals "true" exactly (case-sensitive); a missing
                // or different value is treated as no login needed, and the web page opens with
                // SkipUrl as its Url extra.
                if ("true".equals(shuttersEntities.get(i).get("IsNeedLogin"))&&!DataUtil.isLogin()){
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }else{
                    mContext.startActivity(new Intent(mContext, HomeIndexYDQDetailActivity.class)
                            .putExtra("Url", shuttersEntities.get(i).get("SkipUrl"))
                            .putExtra("ImageUrl",shuttersEntities.get(i).get("ImgUrl"))
                            .putExtra("Title",shuttersEntities.get(i).get("Title")));
                }
                break;
            // Skip type 3 never opens a content screen here; at most it sends a logged-out user to
            // login when the item asks for it.
            case "3": //采用app内部的ui页跳转
                if ("true".equals(shuttersEntities.get(i).get("IsNeedLogin"))&&!DataUtil.isLogin()){
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            default:
                // RelatedType is read only when SkipType is neither "2" nor "3"; it must be
                // present, or the nested String switch throws.
                switch (shuttersEntities.get(i).get("RelatedType")) {
                    case "1": //专场
                        // SkipUrl carries a numeric id here, so "12" becomes the int 12; a null or
                        // non-numeric value makes Integer.parseInt throw NumberFormatException
                        // before the Activity starts.
                        mContext.startActivity(new Intent(mContext, ProprietarySpecialFragmentActivity.class)
                                .putExtra("isWait" ,false)
                                .putExtra("specialId", Integer.parseInt(shuttersEntities.get(i).get("SkipUrl")))
                                .putExtra("specialName",shuttersEntities.get(i).get("Title"))
                                .putExtra("specialImage",shuttersEntities.get(i).get("ImgUrl")));
                        break;
                    case "3": //微拍
                        // The product id is passed on as the raw SkipUrl string, not parsed, with
                        // enterType as the int 1.
                        mContext.startActivity(new Intent(mContext, MicroAuctionDetailActivity.class)
                                .putExtra("ProductId", shuttersEntities.get(i).get("SkipUrl"))
                                .putExtra("enterType", 1));
                        break;
                    case "4": //baner专场
                        // Related types "4" and "7" open the same detail screen; "4" adds
                        // enterType as the int 1, while "7" adds specialId as the String "0", so
                        // the receiver must read those extras with the matching types.
                        mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class)
                                .putExtra("goodsId", shuttersEntities.get(i).get("SkipUrl"))
                                .putExtra("enterType",1));
                        break;
                    case "5": //社区活动
                        mContext.startActivity(new Intent(mContext, CommunityEventDetailActivity.class)
                                .putExtra("activityId", Integer.parseInt(shuttersEntities.get(i).get("SkipUrl"))));
                        break;
                    case "6": //社区话题
                        mContext.startActivity(new Intent(mContext, CommunityTopicDetailActivity.class)
                                .putExtra("TopicId", Integer.parseInt(shuttersEntities.get(i).get("SkipUrl")))
                                .putExtra("type",0));
                        break;
                    case "7": //商品
                        mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class)
                                .putExtra("goodsId", shuttersEntities.get(i).get("SkipUrl"))
                                .putExtra("specialId","0"));
                        break;
                    case "8": //老虎机
                        // The slot screen gets no extras, so SkipUrl, Title and ImgUrl are ignored
                        // for this type.
                        mContext.startActivity(new Intent(mContext, SlotMaChineActivity.class));
                        break;
                    case "9": //圈子
                        // For this related type, the only launch in this method is the login
                        // redirect for a logged-out user on an item that requires login.
                        if ("true".equals(shuttersEntities.get(i).get("IsNeedLogin"))&&!DataUtil.isLogin()){
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }else{
                            if (shuttersEntities.get(i).get("SkipUrl")!= null&&" ".equals(shuttersEntities.get(i).get("SkipUrl"))){
                            }
                        }
                        break;
                    case "10": //直播
                        // Related types "10" and "13" both send SkipUrl as an int specialId but
                        // open different live screens.
                        mContext.startActivity(new Intent(mContext, DirectBroadCastActivity.class)
                                .putExtra("specialId",Integer.parseInt(shuttersEntities.get(i).get("SkipUrl"))));
                        break;
                    case "13"://照片直播详情
                        mContext.startActivity(new Intent(mContext, DirectNormalActivity.class)
                                .putExtra("specialId",Integer.parseInt(shuttersEntities.get(i).get("SkipUrl"))));
                        break;
                    case "11": //工艺详情
                        // Only this case checks SkipUrl first: null or "" skips the launch
                        // quietly, but a non-numeric value such as "abc" still throws in parseInt.
                        if (shuttersEntities.get(i).get("SkipUrl")!=null&&!shuttersEntities.get(i).get("SkipUrl").isEmpty()) {
                            mContext.startActivity(new Intent(mContext, TechProcessDetailActivity.class)
                                    .putExtra("processId",Integer.parseInt(shuttersEntities.get(i).get("SkipUrl"))));
                        }
                        break;
                    // Every related type not listed (for example "2" or "12") is handled like skip
                    // type 2: login check first, then the web detail page.
                    default: //活动
                        if ("true".equals(shuttersEntities.get(i).get("IsNeedLogin"))&&!DataUtil.isLogin()){
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }else{
                            mContext.startActivity(new Intent(mContext, HomeIndexYDQDetailActivity.class)
                                    .putExtra("Url", shuttersEntities.get(i).get("SkipUrl"))
                                    .putExtra("ImageUrl",shuttersEntities.get(i).get("ImgUrl"))
                                    .putExtra("Title",shuttersEntities.get(i).get("Title")));
                        }
                        break;
                }
                // Ends the outer default branch once the related-type switch has finished.
                break;
        }
    }

    /**
     * 跳转分发2
     * @param mContext 上下文
     * @param bannerList 跳转类型
     * @param i  位置
     */
    public static void intentParse(Context mContext, List<DiscoveryBanner.DataBean.DataListBean> bannerList, int i){
        // Same tree as the map overload, but read through the banner bean's getters, with int case
        // labels instead of strings.
        switch (bannerList.get(i).getSkipType()) {
            case 2: //采用网页跳转
                // The login flag is already a boolean here, so no string comparison is needed.
                if (bannerList.get(i).isIsNeedLogin()&&!DataUtil.isLogin()){
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }else{
                    mContext.startActivity(new Intent(mContext, HomeIndexYDQDetailActivity.class)
                            .putExtra("Url", bannerList.get(i).getSkipUrl())
                            .putExtra("ImageUrl",bannerList.get(i).getImgUrl())
                            .putExtra("Title",bannerList.get(i).getTitle()));
                }
                break;
            case 3: //采用app内部的ui页跳转
                // As in the map overload, skip type 3 only redirects to login when the banner
                // requires it and the user is logged out.
                if (bannerList.get(i).isIsNeedLogin()&&!DataUtil.isLogin()){
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            default:
                // Related type is consulted only for skip types other than 2 and 3.
                switch (bannerList.get(i).getRelatedType()) {
                    case 1: //专场
                        mContext.startActivity(new Intent(mContext, ProprietarySpecialFragmentActivity.class)
                                .putExtra("isWait" ,false)
                                .putExtra("specialId", Integer.parseInt(bannerList.get(i).getSkipUrl()))
                                .putExtra("specialName",bannerList.get(i).getTitle())
                                .putExtra("specialImage",bannerList.get(i).getImgUrl()));
                        break;
                    case 3: //微拍
                        mContext.startActivity(new Intent(mContext, MicroAuctionDetailActivity.class)
                                .putExtra("ProductId", bannerList.get(i).getSkipUrl())
                                .putExtra("enterType", 1));
                        break;
                    case 4: //baner专场
                        mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class)
                                .putExtra("goodsId", bannerList.get(i).getSkipUrl())
                                .putExtra("enterType",1));
                        break;
                    case 5: //社区活动
                        mContext.startActivity(new Intent(mContext, CommunityEventDetailActivity.class)
                                .putExtra("activityId", Integer.parseInt(bannerList.get(i).getSkipUrl())));
                        break;
                    case 6: //社区话题
                        mContext.startActivity(new Intent(mContext, CommunityTopicDetailActivity.class)
                                .putExtra("TopicId", Integer.parseInt(bannerList.get(i).getSkipUrl()))
                                .putExtra("type",0));
                        break;
                    case 7: //商品
                        mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class)
                                .putExtra("goodsId", bannerList.get(i).getSkipUrl())
                                .putExtra("specialId","0"));
                        break;
                    case 8: //老虎机
                        mContext.startActivity(new Intent(mContext, SlotMaChineActivity.class));
                        break;
                    case 9: //圈子
                        // Only a logged-out user on a banner that requires login causes a launch
                        // for this type.
                        if (bannerList.get(i).isIsNeedLogin()&&!DataUtil.isLogin()){
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }else{
                            if (bannerList.get(i).getSkipUrl()!= null&&" ".equals(bannerList.get(i).getSkipUrl())){
                            }
                        }
                        break;
                    case 10: //直播
                        mContext.startActivity(new Intent(mContext, DirectBroadCastActivity.class)
                                .putExtra("specialId",Integer.parseInt(bannerList.get(i).getSkipUrl())));
                        break;
                    case 13://照片直播详情
                        mContext.startActivity(new Intent(mContext, DirectNormalActivity.class)
                                .putExtra("specialId",Integer.parseInt(bannerList.get(i).getSkipUrl())));
                        break;
                    case 11: //工艺详情
                        // Null or empty skip URLs skip the launch; other non-numeric values still
                        // throw.
                        if (bannerList.get(i).getSkipUrl()!=null&&!bannerList.get(i).getSkipUrl().isEmpty()) {
                            mContext.startActivity(new Intent(mContext, TechProcessDetailActivity.class)
                                    .putExtra("processId",Integer.parseInt(bannerList.get(i).getSkipUrl())));
                        }
                        break;
                    // Unlisted related types fall back to the web detail page, behind the same
                    // login check.
                    default: //活动
                        if (bannerList.get(i).isIsNeedLogin() && !DataUtil.isLogin()) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            mContext.startActivity(new Intent(mContext, HomeIndexYDQDetailActivity.class)
                                    .putExtra("Url", bannerList.get(i).getSkipUrl())
                                    .putExtra("ImageUrl", bannerList.get(i).getImgUrl())
                                    .putExtra("Title", bannerList.get(i).getTitle()));
                        }
                        break;
                }
                break;
        }
    }

    /**
     *跳转分发3
     */
    public static void intentParse(Context mContext,HashMap<String, String> shuttersEntities){
        // Handles a single map instead of a list and index; unlike the list overload it has no
        // related type "1" case, so that value reaches the default web page branch with SkipUrl as
        // the Url.
        switch (shuttersEntities.get("SkipType")) {
            case "2": //采用网页跳转
                if ("true".equals(shuttersEntities.get("IsNeedLogin"))&&!DataUtil.isLogin()){
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }else{
                    mContext.startActivity(new Intent(mContext, HomeIndexYDQDetailActivity.class)
                            .putExtra("Url", shuttersEntities.get("SkipUrl"))
                            .putExtra("ImageUrl",shuttersEntities.get("ImgUrl"))
                            .putExtra("Title",shuttersEntities.get("Title")));
                }
                break;
            case "3": //采用app内部的ui页跳转
                // Here IsNeedLogin is not consulted: any logged-out user with skip type "3" is
                // sent to login, and a logged-in user gets no launch.
                if (!DataUtil.isLogin()){
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            default:
                // RelatedType must be present, or the String switch throws NullPointerException.
                switch (shuttersEntities.get("RelatedType")) {
                    case "3": //微拍
                        mContext.startActivity(new Intent(mContext, MicroAuctionDetailActivity.class)
                                .putExtra("ProductId", shuttersEntities.get("SkipUrl"))
                                .putExtra("enterType",1));
                        break;
                    case "4": //baner专场
                        mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class)
                                .putExtra("goodsId", shuttersEntities.get("SkipUrl"))
                                .putExtra("enterType",1));
                        break;
                    case "5": //社区活动
                        mContext.startActivity(new Intent(mContext, CommunityEventDetailActivity.class)
                                .putExtra("activityId", Integer.parseInt(shuttersEntities.get("SkipUrl"))));
                        break;
                    case "6": //社区话题
                        mContext.startActivity(new Intent(mContext, CommunityTopicDetailActivity.class)
                                .putExtra("TopicId", Integer.parseInt(shuttersEntities.get("SkipUrl")))
                                .putExtra("type",0));
                        break;
                    case "7": //商品
                        mContext.startActivity(new Intent(mContext, ProprietaryMallDetailActivity.class)
                                .putExtra("goodsId", shuttersEntities.get("SkipUrl"))
                                .putExtra("specialId","0"));
                        break;
                    case "8": //老虎机
                        mContext.startActivity(new Intent(mContext, SlotMaChineActivity.class));
                        break;
                    case "9": //圈子
                        // The break after the login launch keeps control from falling into the
                        // live-broadcast case below.
                        if ("true".equals(shuttersEntities.get("IsNeedLogin"))&&!DataUtil.isLogin()){
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            break;
                        }
                        // A SkipUrl of exactly one space stops here without launching anything.
                        if (shuttersEntities.get("SkipUrl")!= null&&" ".equals(shuttersEntities.get("SkipUrl"))){
                            break;
                        }
                        //其余地址继续按直播跳转
                    case "10": //直播
                        mContext.startActivity(new Intent(mContext, DirectBroadCastActivity.class)
                                .putExtra("specialId",Integer.parseInt(shuttersEntities.get("SkipUrl"))));
                        break;
                    case "13"://照片直播详情
                        mContext.startActivity(new Intent(mContext, DirectNormalActivity.class)
                                .putExtra("specialId",Integer.parseInt(shuttersEntities.get("SkipUrl"))));
                        break;
                    case "11": //工艺详情
                        // Null or empty SkipUrl skips the launch; other non-numeric text still
                        // throws.
                        if (shuttersEntities.get("SkipUrl")!=null&&!shuttersEntities.get("SkipUrl").isEmpty()) {
                            mContext.startActivity(new Intent(mContext, TechProcessDetailActivity.class)
                                    .putExtra("processId",Integer.parseInt(shuttersEntities.get("SkipUrl"))));
                        }
                        break;
                    default: //活动
                        if ("true".equals(shuttersEntities.get("IsNeedLogin"))&&!DataUtil.isLogin()){
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            // Returning here has the same effect as breaking, since nothing runs
                            // after the switch; it stops the web page from also opening after
                            // login.
                            return;
                        }
                        // Without a login requirement, or when the user is logged in, the map's
                        // SkipUrl, ImgUrl and Title become the web page's extras.
                        mContext.startActivity(new Intent(mContext, HomeIndexYDQDetailActivity.class)
                                .putExtra("Url", shuttersEntities.get("SkipUrl"))
                                .putExtra("ImageUrl",shuttersEntities.get("ImgUrl"))
                                .putExtra("Title",shuttersEntities.get("Title")));
                        break;
                }
                break;
        }
    }

    /*跳转分发4*/
    public static void intentParseEntity(Context context,MessageEntity entity){
        // Applies the same tree to a MessageEntity, read directly from its fields. jumpType plays
        // the role of SkipType, relateType that of RelatedType, and skipPath that of SkipUrl.
        switch (entity.jumpType) {
            case 2://网页跳转
                // isNeedLogin is a boolean field, so no string comparison is needed.
                if (entity.isNeedLogin && !DataUtil.isLogin()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }else{
                    context.startActivity(new Intent(context, HomeIndexYDQDetailActivity.class)
                            .putExtra("Url", entity.skipPath)
                            .putExtra("ImageUrl", entity.imageUrl)
                            .putExtra("Title", entity.title));
                }
                break;

            case 3://内部页面跳转
                // As in the single-map overload, skip type 3 sends any logged-out user to login
                // whatever isNeedLogin says; logged-in users get no launch.
                if (!DataUtil.isLogin()){
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            default:
                // As in the single-map overload there is no related type 1 case, so 1 reaches the
                // default web page branch.
                switch (entity.relateType){
                    case 3://微拍
                        context.startActivity(new Intent(context, MicroAuctionDetailActivity.class)
                                .putExtra("ProductId", entity.skipPath)
                                .putExtra("enterType", 1));
                        break;
                    // Same target and extras as related type 4 in the other overloads: skipPath as
                    // goodsId plus enterType 1.
                    case 4://专场
                        context.startActivity(new Intent(context, ProprietaryMallDetailActivity.class)
                                .putExtra("goodsId", entity.skipPath)
                                .putExtra("enterType",1));
                        break;
                    case 5://社区活动
                        context.startActivity(new Intent(context, CommunityEventDetailActivity.class)
                                .putExtra("activityId", Integer.parseInt(entity.skipPath)));
                        break;
                    case 6://社区话题
                        context.startActivity(new Intent(context, CommunityTopicDetailActivity.class)
                                .putExtra("TopicId", Integer.parseInt(entity.skipPath))
                                .putExtra("type",0));
                        break;
                    case 7://商品
                        context.startActivity(new Intent(context, ProprietaryMallDetailActivity.class)
                                .putExtra("goodsId", entity.skipPath)
                                .putExtra("specialId","0"));
                        break;
                    case 8://老虎机
                        context.startActivity(new Intent(context, SlotMaChineActivity.class));
                        break;
                    case 9://圈子
                        // Returning after the login launch keeps control from falling into the
                        // live-broadcast case below.
                        if (entity.isNeedLogin&&!DataUtil.isLogin()){
                            context.startActivity(new Intent(context, LoginActivity.class));
                            return;
                        }
                        // A skipPath of exactly one space ends here with no launch; any other
                        // value falls through to case 10 and is parsed as the broadcast id.
                        if (entity.skipPath!= null&&" ".equals(entity.skipPath)){
                            break;
                        }
                        //其余地址继续按直播跳转
                    case 10://直播
                        context.startActivity(new Intent(context, DirectBroadCastActivity.class)
                                .putExtra("specialId",Integer.parseInt(entity.skipPath)));
                        break;
                    case 13://照片直播详情
                        context.startActivity(new Intent(context, DirectNormalActivity.class)
                                .putExtra("specialId",Integer.parseInt(entity.skipPath)));
                        break;
                    case 11://工艺详情
                        // Unlike the other overloads, skipPath is parsed here without a null or
                        // empty check, so it must hold an integer string for this type.
                        context.startActivity(new Intent(context, TechProcessDetailActivity.class)
                                .putExtra("processId",Integer.parseInt(entity.skipPath)));
                        break;
                    // Any other relateType opens the web detail page with skipPath, imageUrl and
                    // title, after the same login check as jump type 2.
                    default:
                        if (entity.isNeedLogin && !DataUtil.isLogin()) {
                            context.startActivity(new Intent(context, LoginActivity.class));
                            return;
                        }
                        context.startActivity(new Intent(context, HomeIndexYDQDetailActivity.class)
                                .putExtra("Url", entity.skipPath)
                                .putExtra("ImageUrl", entity.imageUrl)
                                .putExtra("Title", entity.title));
                        // The break ends the inner switch; the outer break then ends the method
                        // for every non-2, non-3 jump type.
                        break;
                }
                break;
        }
    }

}
