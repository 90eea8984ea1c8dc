package com.brasaro.yufuhui.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import com.brasaro.yufuhui.entity.ContractInfo;
import com.brasaro.yufuhui.entity.EntityComment;
import com.brasaro.yufuhui.entity.EntityImgModel;
import com.brasaro.yufuhui.photo.Bimp;
import com.brasaro.yufuhui.photo.FileUtils;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ImageTool;
import com.brasaro.yufuhui.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method builds one JSON body and hands it to HttpUtil.requestControllerMethod with a
 * request type name. Where CustomerId comes from Constants.UserId, it is read at call time, so the
 * current value of that field is sent.
 */
public final class ApiHelper {
    
    
    /**
     * 发布或修改主题
     * TopicId
     * TopicContent 内容
     * TopicMainImg 图片
     * CustomerId 用户Id
     * TopicImgs Json数组[{"SortOrder":1,"ImageNameData":"adsdaserwe"}]
     */
    public void PublishTopicInfoRequest_KEY(Context context, String videoId, int TopicId, String TopicContent, String TopicMainImg, int TopicCategroyId,
                                            ArrayList<EntityImgModel> imgModels, String dir, ArrayList<SparseArray<String>> TopicTagIds, ArrayList<SparseArray<String>> TopicActivityIds,
                                            Bitmap coverBitmap,HttpUtil.CallBackResultPost callBackResultPost) {
        // TopicImgs, TopicTagIds and TopicActivityIds are always put when no exception occurs,
        // even when their lists are empty.
        JSONObject object = new JSONObject();
        try {
            // TopicId is sent only when positive. Per the PublishUserCircle doc, no TopicId means
            // a new topic and a positive one means an edit.
            if (TopicId > 0)
                object.put("TopicId", TopicId);
            // A null or empty videoId counts as no video. IsHaveVideo false and an empty VideoId
            // are still sent explicitly, and coverBitmap is not used.
            if (videoId != null && !videoId.isEmpty()) {
                object.put("IsHaveVideo", true);
                object.put("VideoId", videoId);
                String coverPath = "/cover.jpg";
                // The cover must be written to dir before the size is read and the encoded data is
                // built from that same file. "/cover.jpg" is overwritten on each call.
                Bimp.compressBmpToFile( coverBitmap, new File(dir + coverPath));
                BitmapFactory.Options opts=new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills
                // outWidth and outHeight. The size is read back from the file just written, so it
                // matches the image that is sent. If the file cannot be decoded, both fields are
                // -1 and the string becomes "-1@-1".
                opts.inJustDecodeBounds=true;
                BitmapFactory.decodeFile(dir + coverPath,opts);
                LogUtil.i("ApiHelper","PublishTopicInfoRequest_KEY: " + dir + coverPath);
                // The file contents are sent inline in the body, so request size grows with each
                // image.
                object.put("CoverImgData", ImageTool.getImageStrUtf8(dir + coverPath));
                object.put("CoverImgSize", opts.outWidth+ "@" + opts.outHeight);
            } else {
                object.put("IsHaveVideo", false);
                object.put("VideoId", "");
            }
            object.put("TopicContent", TopicContent);
            object.put("TopicMainImg", TopicMainImg);
            object.put("CustomerId", Constants.UserId);
            // The category id is sent as given, with no range check.
            object.put("TopicCategroyId", TopicCategroyId);

            try {
                JSONArray ImgModelsArray = new JSONArray();
                for (int i = 0; i < imgModels.size(); i++) {
                    JSONObject mom = new JSONObject();
                    // Order matters here. Index 0 is sent as ImageType 1 and also supplies the
                    // top-level Measure and TopicMainImgData. Every later index is ImageType 2.
                    // Reordering imgModels changes which picture becomes the main image.
                    if (i == 0)
                        mom.put("ImageType", 1);
                    else
                        mom.put("ImageType", 2);
                    // An entry that is not local still gets ImageType and SortOrder, but carries
                    // no ImgSize or ImageNameData. If index 0 is not local, Measure and
                    // TopicMainImgData are left out entirely.
                    if (imgModels.get(i).isLocalExist()) {
                        // The file name comes from the index, so images in one call do not
                        // overwrite each other. The same names are reused on every call, so files
                        // already in dir under these names are replaced.
                        String tempPath = "/goodimg" + i + ".jpg";
                        Bitmap pickBitmap;
                        pickBitmap = Bimp.revitionImageSize(imgModels.get(i).getImagePath(), 1000);
                        /**
                         * 将图片保存在本地
                         */
                        FileUtils.saveBitmap(pickBitmap, dir, tempPath);
                        BitmapFactory.Options opts=new BitmapFactory.Options();
                        // Bounds-only decode of the saved file gives "width@height", for example
                        // 800 by 600 gives "800@600". This is measured after resizing and saving,
                        // so it describes the uploaded file and not the original picture.
                        opts.inJustDecodeBounds=true;
                        BitmapFactory.decodeFile(dir + tempPath,opts);
                        if (i == 0) {
                            // Measure and TopicMainImgData are set only from the first image, and
                            // only when it is local.
                            object.put("Measure", opts.outWidth+ "@" + opts.outHeight);
                            object.put("TopicMainImgData", ImageTool.getImageStrUtf8(dir + tempPath));
                        }
                        mom.put("ImgSize", opts.outWidth+ "@" + opts.outHeight);
                        mom.put("ImageNameData", ImageTool.getImageStrUtf8(dir + tempPath));
                    }
                    // SortOrder is 1-based and follows list position: i = 0 gives 1, i = 2 gives
                    // 3.
                    mom.put("SortOrder", i + 1);

                    ImgModelsArray.put(mom);
                }
                object.put("TopicImgs", ImgModelsArray);

            } catch (IOException e) {
                e.printStackTrace();
            }
            
            /**
             * 美时圈有标签
             */
            JSONArray tagArray = new JSONArray();
            // One counter serves both loops and is reset by each for header.
            int i;
            // Each tag id is taken from key 1 of its SparseArray, while activity ids below use key
            // 0. SparseArray.get returns null for a key that is absent. An empty list sends an
            // empty array.
            for( i = 0; i < TopicTagIds.size(); i++ )
                tagArray.put( TopicTagIds.get(i).get(1) );
            object.put("TopicTagIds", tagArray );
            JSONArray activityArray = new JSONArray();
            for( i = 0; i < TopicActivityIds.size(); i++ )
                activityArray.put( TopicActivityIds.get(i).get(0) );
            object.put("TopicActivityIds", activityArray );


            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.PublishTopicInfoRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发布动态
     *
     * @param videoId          视频资源Id
     * @param TopicId          主题Id，不填，或者为0，就是新增，否则就是修改
     * @param TopicContent     主题内容
     * @param TopicMainImg     封面图片
     * @param imgModels        图像对象
     * @param dir              图片保存目录
     * @param coverBitmap      视频封面图像
     * @param callBackResultPost 请求结果回调
     */
    public void PublishUserCircle(Context context, String videoId, int TopicId, String TopicContent, String TopicMainImg,
                                  ArrayList<EntityImgModel> imgModels, String dir,
                                  Bitmap coverBitmap, HttpUtil.CallBackResultPost callBackResultPost) {
        LogUtil.d("---------s---", imgModels.size() + "-------");
        JSONObject object = new JSONObject();

        try {
            if (TopicId > 0)
                object.put("TopicId", TopicId);
            if (videoId != null && !videoId.isEmpty()) {
                object.put("IsHaveVideo", true);
                object.put("VideoId", videoId);
                String coverPath = "/cover.jpg";
                Bimp.compressBmpToFile( coverBitmap, new File(dir + coverPath));
                BitmapFactory.Options opts=new BitmapFactory.Options();
                opts.inJustDecodeBounds=true;
                BitmapFactory.decodeFile(dir + coverPath,opts);
                LogUtil.i("ApiHelper","PublishTopicInfoRequest_KEY: " + dir + coverPath);
                object.put("CoverImgData", ImageTool.getImageStrUtf8(dir + coverPath));
                object.put("CoverImgSize", opts.outWidth+ "@" + opts.outHeight);
            } else {
                object.put("IsHaveVideo", false);
                object.put("VideoId", "");
            }
            object.put("TopicContent", TopicContent);
            object.put("TopicMainImg", TopicMainImg);
            object.put("CustomerId", Constants.UserId);

            // Unlike PublishTopicInfoRequest_KEY, an empty list leaves TopicImgs out rather than
            // sending an empty array.
            if (imgModels.size() > 0) {
                try {
                    JSONArray ImgModelsArray = new JSONArray();
                    for (int i = 0; i < imgModels.size(); i++) {
                        JSONObject mom = new JSONObject();
                        if (i == 0)
                            mom.put("ImageType", 1);
                        else
                            mom.put("ImageType", 2);
                        if (imgModels.get(i).isLocalExist()) {
                            String tempPath = "/goodimg" + i + ".jpg";
                            Bitmap pickBitmap;
                            pickBitmap = Bimp.revitionImageSize(imgModels.get(i).getImagePath(), 1000);
                            /**
                             * 将图片保存在本地
                             */
                            FileUtils.saveBitmap(pickBitmap, dir, tempPath);
                            BitmapFactory.Options opts=new BitmapFactory.Options();
                            opts.inJustDecodeBounds=true;
                            BitmapFactory.decodeFile(dir + tempPath,opts);
                            if (i == 0) {
                                object.put("Measure", opts.outWidth+ "@" + opts.outHeight);
                                object.put("TopicMainImgData", ImageTool.getImageStrUtf8(dir + tempPath));
                            }
                            mom.put("ImgSize", opts.outWidth+ "@" + opts.outHeight);
                            mom.put("ImageNameData", ImageTool.getImageStrUtf8(dir + tempPath));
                        }
                        mom.put("SortOrder", i + 1);
                        ImgModelsArray.put(mom);
                    }
                    object.put("TopicImgs", ImgModelsArray);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Both publish methods target the same request type. This one always sends Type 1 and
            // no category, tag or activity fields. The other sends no Type.
            object.put("Type", 1);

            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.PublishTopicInfoRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询圈子标签列表
     *
     * @param IsOnlyHot   是否只查询热门
     * @param isRecommand 是否推荐
     * @param TagName     圈子标签名模糊搜索
     * @param CurrentPage 当前页
     * @param PageSize    每页大小
     */
    public void CommunityTagListRequest_KEY(Context context, boolean IsOnlyHot, boolean isRecommand, String TagName, int CurrentPage, int PageSize, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();

        try {
            object.put("IsOnlyHot", IsOnlyHot);
            object.put("TagName", TagName);
            object.put("CurrentPage", CurrentPage);
            object.put("PageSize", PageSize);
            // CustomerId is included only when isRecommand is true. Otherwise the body has no user
            // id.
            if (isRecommand) {
                object.put("CustomerId", Constants.UserId);
            }

            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.CommunityTagListRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 新增圈子标签
     *
     * @param TagName     圈子标签名（必须）
     * @param TagDescription     标签描述
     * @param TagImgData 标签图像
     * @param dir 标签图像文件路径
     * @param callBackResultPost 请求回调
     */
    public void CommunityAddTagRequest_KEY(Context context, String TagName, String TagDescription, String TagImgData, String dir, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();

        try {
            object.put("CustomerId", Constants.UserId);
            object.put("TagName", TagName);
            object.put("TagDescription", TagDescription);

            // This fixed name matches the name the publish methods use for index 1. Sharing dir
            // with them means the files overwrite each other.
            String tempPath = "/goodimg1.jpg";
            Bitmap pickBitmap = null;
            // The failure is printed and the request is still built and sent.
            try {
                pickBitmap = Bimp.revitionImageSize(TagImgData, 1000);
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileUtils.saveBitmap(pickBitmap, dir, tempPath);
            object.put("TagImgData", ImageTool.getImageStrUtf8(dir + tempPath));

            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.CommunityAddTagRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证标签是否存在
     *
     * @param TagName 主题标签全称
     */
    public void CommunityTagCheckRequest(Context context, String TagName, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();

        try {
            object.put("TagName", TagName);

            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.CommunityTagCheckRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 圈子明细
     *
     * @param tagId              圈子标签Id
     * @param currentPage        当前页
     * @param pageSize           页大小
     * @param callBackResultPost 响应回调方法
     */
    public void CommunityTagDetailRequest(Context context, int tagId, int currentPage, int pageSize, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();

        try {
            object.put("TagId", tagId);
            object.put("CustomerId", Constants.UserId);
            object.put("CurrentPage", currentPage);
            object.put("PageSize", pageSize);
            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.CommunityTagDetailRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 美时圈主题明细
     *
     * @param topicId 主题Id
     */
    public void CommunityTopicDetailRequest(Context context, int topicId, int customerId, int commentCount, boolean HasChoicenessProvider, boolean HasProductsRecommend, boolean HasRelatedRecommend, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();

        try {
            object.put("TopicId", topicId);
            // The caller supplies CustomerId here rather than Constants.UserId, so another user's
            // id can be sent.
            object.put("CustomerId", customerId);
            object.put("CommentCount", commentCount);
            object.put("HasChoicenessProvider", HasChoicenessProvider);
            object.put("HasProductsRecommend", HasProductsRecommend);
            object.put("HasRelatedRecommend", HasRelatedRecommend);
            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.CommunityTopicDetailRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发布美时圈评论
     *
     * @param topicId     主题Id
     * @param IsAnonymity 是否匿名
     * @param IsReply     是否回复评论
     */
    public void PublishTopicCommentRequest(Context context, int topicId, boolean IsAnonymity, boolean IsReply, int ReplyCommentId, String content, EntityComment data, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();
        try {
            object.put("TopicId", topicId);
            object.put("CustomerId", Constants.UserId);
            object.put("CommentContent", content);
            object.put("IsAnonymity", IsAnonymity);
            object.put("IsReply", IsReply);
            // Reply fields are added only when IsReply is true. Ids of zero or less are left out,
            // and data may be null.
            if (IsReply) {
                if (ReplyCommentId > 0)
                    object.put("ReplyCommentId", ReplyCommentId);
                if (data != null) {
                    if (data.BeReplyId != 0)
                        object.put("BeReplyId", data.BeReplyId);
                    // IsJadeCommunity is put only when true, and JadeId only inside that case. A
                    // false value is therefore absent, not sent as false.
                    if (data.IsJadeCommunity) {
                        object.put("IsJadeCommunity", data.IsJadeCommunity);
                        if (data.JadeId != 0)
                            object.put("JadeId", data.JadeId);
                    }
                }
            }
            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.PublishTopicCommentRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 美时圈评论列表
     *
     * @param topicId     主题Id
     * @param CurrentPage 当前页
     * @param PageSize    页大小
     */
    public void TopicCommentListRequest(Context context, int topicId, int CurrentPage, int PageSize, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();
        try {
            object.put("TopicId", topicId);
            object.put("CustomerId", Constants.UserId);
            object.put("CurrentPage", CurrentPage);
            object.put("PageSize", PageSize);
            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.TopicCommentListRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 评论点赞和踩
     * ActionType 操作类型
     *
     * @param CommentId 评论Id
     */
    public void CommentIsAgreeRequest(Context context, int CommentId, int ActionType, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();
        try {
            object.put("CommentId", CommentId);
            object.put("CustomerId", Constants.UserId);
            // ActionType is passed through unchanged, and its values are decided by the caller.
            object.put("ActionType", ActionType);
            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.CommentIsAgreeRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除美时圈主题
     *
     * @param TopicId 主题Id
     */
    public void CommunityRemoveTopicRequest(Context context, int TopicId, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();
        try {
            // The body carries only TopicId, with no user id.
            object.put("TopicId", TopicId);
            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.CommunityRemoveTopicRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除评论
     *
     * @param CommentId 评论Id
     */
    public void RemoveTopicCommentRequest(Context context, int CommentId, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();
        try {
            // The body carries only CommentId, with no user id.
            object.put("CommentId", CommentId);
            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.RemoveTopicCommentRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 推荐的美时圈标签
     *
     * @param tagCount 标签数
     */
    public void TagRecommendListRequest(Context context, int tagCount, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();
        try {
            object.put("TagCount", tagCount);
            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.TagRecommendListRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * TopicIsAgreeRequest 主题点赞
     *
     * @param topicId 主题Id
     */
    public void TopicIsAgreeRequest(Context context, int topicId, int ActionType, int type, HttpUtil.CallBackResultPost callBackResultPost) {
        // Only type 0 builds a TopicIsAgreeRequest. Type 2 delegates without context or
        // ActionType. Any other value sends nothing, and the callback is not invoked here.
        if (type == 0) {
            JSONObject object = new JSONObject();
            try {
                object.put("TopicId", topicId);
                object.put("CustomerId", Constants.UserId);
                object.put("ActionType", ActionType);
                HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.TopicIsAgreeRequest", object, callBackResultPost);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else
        if (type == 2) {
            TechnologicalPraseRequest(topicId, callBackResultPost);
        }
    }

    /**
     * 热门拍卖列表
     *
     * @param AuctionStatus 拍卖状态
     */
    public void HotAuctionList(Context context, int pageIndex, int pageSize,int AuctionStatus, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();
        try {
            // This request uses PageIndex, while most others here use CurrentPage.
            object.put("PageIndex", pageIndex);
            object.put("PageSize", pageSize);
            object.put("AuctionStatus", AuctionStatus);
            HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Api.HotAuctionListRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询用户浏览过的商品
     */
    public void QueryCustomerVisitProductsRequest_KEY(Context context, int currentPage, int pageSize, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CustomerId", Constants.UserId);
            jsonObject.put("CurrentPage", currentPage);
            jsonObject.put("PageSize", pageSize);
            HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Request.Api.QueryCustomerVisitProductsRequest", jsonObject, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 我的活动
     * */
    public void PartakeActivityListRequest_KEY(Context context, int currentPage, int pageSize, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CustomerId", Constants.UserId);
            jsonObject.put("CurrentPage", currentPage);
            jsonObject.put("PageSize", pageSize);
            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.PartakeActivityListRequest", jsonObject, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 我的主题
     * customerId 被访问用户Id，要查自己填自己的id
     * */
    public void MyTopicListRequest_KEY(Context context, int currentPage, int pageSize,String customerId , HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject jsonObject = new JSONObject();
        try {
            // CustomerId is the caller's string, the visited user's id. Pass the own id to list
            // one's own topics.
            jsonObject.put("CustomerId", customerId);
            jsonObject.put("CurrentPage", currentPage);
            jsonObject.put("PageSize", pageSize);
            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.MyTopicListRequest", jsonObject, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 我的圈子
     * */
    public void MyCommunityTagListRequest_KEY(Context context, int CurrentPage, int PageSize, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject jsonObject = new JSONObject();
        try {
            // This uses the same request type as CommunityTagListRequest_KEY, but filters by
            // OwnerId instead of CustomerId and never restricts to hot tags.
            jsonObject.put("IsOnlyHot", false);
            jsonObject.put("OwnerId", Constants.UserId);
            jsonObject.put("CurrentPage", CurrentPage);
            jsonObject.put("PageSize", PageSize);
            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.CommunityTagListRequest", jsonObject, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 我的圈子主题
     * */
    public void MyCommunityTopicListRequest_KEY(Context context, int currentPage, int pageSize, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Filtering uses OwnerId set to the current user, not CustomerId.
            jsonObject.put("OwnerId", Constants.UserId);
            jsonObject.put("CurrentPage", currentPage);
            jsonObject.put("PageSize", pageSize);
            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.CommunityTopicListRequest", jsonObject, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询热门主题请求
     * @param currentPage 当前页
     * @param pageSize 每页项
     * */
    public void CommunityTopicListHotRequest(Context context, int currentPage, int pageSize, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CurrentPage", currentPage);
            jsonObject.put("PageSize", pageSize);
            HttpUtil.requestControllerMethod(context, "Art.Service.Info.Dto.Request.Api.CommunityTopicListHotRequest", jsonObject, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the phone numbers of contractInfos for the current user.
     */
    public void CustomerImportContactsRequest_KEY(Context context, List<ContractInfo> contractInfos ,HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();
        try {
            object.put("CustomerId", Constants.UserId);
            JSONArray phones = new JSONArray();
            for (int i = 0; i < contractInfos.size(); i++) {
                // One entry per contact, in list order. Duplicates are kept, and an empty list
                // sends an empty Phones array.
                phones.put(contractInfos.get(i).getPhoneNumber());
            }
            object.put("Phones" , phones);
            HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Request.Api.CustomerImportContactsRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages through the current user's contacts, filtered by contactType.
     */
    public void GetCustomerContactsRequest_KEY(Context context, int contactType, int currentPage ,int pageSize, HttpUtil.CallBackResultPost callBackResultPost) {
        JSONObject object = new JSONObject();
        try {
            object.put("CustomerId", Constants.UserId);
            object.put("ContactType" , contactType);
            object.put("CurrentPage", currentPage);
            object.put("PageSize", pageSize);
            HttpUtil.requestControllerMethod(context, "Art.Service.Customer.Dto.Request.Api.GetCustomerContactsRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 商城拍卖商品
     * */
    public void mallAuctionProductRequest(Context context, String ProdId, HttpUtil.CallBackResultPost callBackResultPost) {
        // ProdId is sent as the string given, together with the current user id.
        JSONObject object = new JSONObject();
        try {
            object.put("CustomerId", Constants.UserId);
            object.put("ProdId", ProdId);
            HttpUtil.requestControllerMethod(context, "Art.Service.Product.Dto.Api.MallAuctionProductRequest", object, callBackResultPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
