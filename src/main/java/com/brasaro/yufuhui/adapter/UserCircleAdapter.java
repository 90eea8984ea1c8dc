/*
 * Fills a RecyclerView with one header row followed by circle posts taken from the inherited datas
 * list, so every adapter position above zero maps to datas index position minus HEADVIEW_SIZE.
 * getItemViewType picks the header flavour from isMsgFragment and the post layout from each item's
 * itemType; onCreateViewHolder builds the matching holder and onBindViewHolder fills it. The
 * header reads public fields the caller assigns beforehand (userMap, auctionBeans, the counts,
 * intentType0, isMineCircle), so they have to be set before the adapter is notified. Post actions
 * such as delete, like, comment and reply go to the UserCirclePresenter, while header and row taps
 * go to the inherited itemListener.
 */
package com.brasaro.yufuhui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.imsdk.TIMConversationType;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.ChatActivity;
import com.brasaro.yufuhui.activity.CounselorListActivity;
import com.brasaro.yufuhui.activity.ImagePagerActivity;
import com.brasaro.yufuhui.activity.MessageManagementActivity;
import com.brasaro.yufuhui.activity.MicroAuctionDetailActivity;
import com.brasaro.yufuhui.activity.MineAucitonActivity;
import com.brasaro.yufuhui.activity.MineCareActivity;
import com.brasaro.yufuhui.activity.MineCommunityActivity;
import com.brasaro.yufuhui.activity.MyCollectsActivity;
import com.brasaro.yufuhui.activity.UserCircleActivity;
import com.brasaro.yufuhui.activity.UserCircleMsgListActivity;
import com.brasaro.yufuhui.adapter.ViewHolder.ConAucViewHolder;
import com.brasaro.yufuhui.adapter.ViewHolder.CustomerCommonViewHolder;
import com.brasaro.yufuhui.adapter.ViewHolder.ImageViewHolder;
import com.brasaro.yufuhui.adapter.ViewHolder.TechProcessViewHolder;
import com.brasaro.yufuhui.adapter.ViewHolder.UserCircleViewHolder;
import com.brasaro.yufuhui.adapter.ViewHolder.VideoViewHolder;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.entity.CommentItem;
import com.brasaro.yufuhui.entity.FavortItem;
import com.brasaro.yufuhui.entity.PhotoInfo;
import com.brasaro.yufuhui.entity.bean.ActionItem;
import com.brasaro.yufuhui.entity.bean.CommentConfig;
import com.brasaro.yufuhui.entity.bean.MicroSimpleBean;
import com.brasaro.yufuhui.entity.bean.UserCircleItem;
import com.brasaro.yufuhui.mvp.presenter.UserCirclePresenter;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.CallBackWithInts;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.UrlUtils;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.CommentListView;
import com.brasaro.yufuhui.view.ExpandTextView;
import com.brasaro.yufuhui.view.MultiImageView;
import com.brasaro.yufuhui.view.PraiseListView;
import com.brasaro.yufuhui.view.dialog.CommentDialog;
import com.brasaro.yufuhui.view.popupwindow.SnsPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class UserCircleAdapter extends BaseRecycleViewAdapter<UserCircleItem, RecyclerView.ViewHolder> {

    /**
     * Post binds read presenter.curUser without a null check on the presenter, so
     * setUserCirclePresenter has to run before the first post row is bound.
     */
    private UserCirclePresenter presenter;
    private Context context;
    /**
     * View type of the header when isMsgFragment is false; it shares the value 0 with no post
     * type, because post types run from 1 to 5.
     */
    public static final int TYPE_HEAD = 0;
    /**
     * View type of the message-style header, chosen when isMsgFragment is true; a negative value
     * keeps it apart from the post types 1 to 5.
     */
    public static final int TYPE_HEAD_FRAGMENT = -1;
    /**
     * Number of rows in front of the posts; it is subtracted from an adapter position to get a
     * datas index and added in getItemCount.
     */
    public static final int HEADVIEW_SIZE = 1;
    /**
     * Selects which of the two header layouts position 0 uses; it only affects getItemViewType, so
     * changing it needs a rebind of the header.
     */
    public boolean isMsgFragment = false;
    /**
     * Auctions shown in the horizontal strip of the personal-page header; the strip is only
     * inflated when this list has at least one entry.
     */
    public List<MicroSimpleBean> auctionBeans = new ArrayList<>();
    //1、userMap的赋值在外面 2、注意userMap的使用条件
    public HashMap<String, String> userMap = new HashMap<>();
    /**
     * When true, the circle header wires its background and icon clicks, and post rows whose
     * author id equals the current user's id show the delete button.
     */
    public boolean isMineCircle = true;
    /**
     * New-message count shared by both headers: the circle header shows a banner when it is above
     * zero, the message header shows a badge when it is non-zero.
     */
    public int newCount;
    /**
     * Avatar path shown next to the new-message banner; it is passed through ApiHelper.getImgUrl
     * before loading.
     */
    public String msgUserImg;
    /**
     * Badge count for system messages in the message header; the badge is hidden only when the
     * value is exactly 0.
     */
    public int systemMsgCount;
    /**
     * Unread chat count in the message header; unlike the other badges it is hidden for any value
     * of 0 or less, and while shown it replaces the counselor name.
     */
    public long imCount;
    /**
     * Switches the TYPE_HEAD header between the personal-page mode (counts, follow buttons,
     * auction strip) and the circle mode (new-message banner and own-circle clicks).
     */
    public boolean intentType0 = false;

    public void setUserCirclePresenter(UserCirclePresenter userCirclePresenter) {
        presenter = userCirclePresenter;
    }


    public UserCircleAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument keeps the current list, so auctionBeans stays non-null unless the public
     * field is assigned directly.
     */
    public void setAuctionBeans(List<MicroSimpleBean> auctionBeans) {
        if (auctionBeans != null) this.auctionBeans = auctionBeans;

    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always a header, whatever datas holds, which is why getItemCount adds
        // HEADVIEW_SIZE.
        if (position == 0) {
            return isMsgFragment ? TYPE_HEAD_FRAGMENT : TYPE_HEAD;
        } else {
            // Removes the header offset: adapter position 3 reads datas.get(2).
            UserCircleItem circleItem = datas.get(position - HEADVIEW_SIZE);
            LogUtil.d("------usercircle---", circleItem.itemType+ "-----" + position);
            // itemType values 2 to 5 pass through as view types; 1 and every other value fall back
            // to 1, so an itemType of 7 is bound by CustomerCommonViewHolder.
            switch ( circleItem.itemType) {
                case 2:
                    return 2;
                case 3:
                    return 3;
                case 4:
                    return 4;
                case 5:
                    return 5;
                case 1:
                default:
                    return 1;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The two header types inflate different layouts and holders; onBindViewHolder casts by
        // the same view type, so these branches and the bind branches have to stay in step.
        if (viewType == TYPE_HEAD) {
            // head
            final View headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_circle_head, parent, false);
            holder = new HeaderViewHolder(headView);

        } else if (viewType == TYPE_HEAD_FRAGMENT) {
            //head
            holder = new HeaderViewHolderMsg(LayoutInflater.from(parent.getContext()).inflate(R.layout.agb_message_item, parent, false));
        } else {
            // item
            final View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.user_circle_adapter_item, parent, false);

            // All post types inflate the same item layout; only the holder class differs, and it
            // decides which views of that layout are looked up.
            if (viewType == 4)
                holder = new ConAucViewHolder(itemView);
            else if (viewType == 2)
                holder = new ImageViewHolder(itemView);
            else if (viewType == 3)
                holder = new VideoViewHolder(itemView);

            else if (viewType == 1)
                holder = new CustomerCommonViewHolder(itemView);
            else if (viewType == 5)
                holder = new TechProcessViewHolder(itemView);
        }

        // getItemViewType only returns -1 or 0 to 5, and each of those values has a branch above,
        // so the holder is assigned for every type it produces.
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, int position) {
        // getItemViewType is re-evaluated here rather than read from the holder, so the branch
        // follows the current isMsgFragment and item data.
        if (getItemViewType(position) == TYPE_HEAD) {
            final HeaderViewHolder holder = (HeaderViewHolder) holder1;
            // Each header field is applied only when its key is present, so a missing key leaves
            // whatever the view already shows.
            if (userMap.get("HeadImage") != null) {
                GlideImageLoader.getInstance(context).displayCircleImage(ApiHelper.getImgUrl(userMap.get("HeadImage")), holder.userIcon);
            }
            if (userMap.get("HeadBgImage") != null) {
                GlideImageLoader.getInstance(context).displayUserBgImage(ApiHelper.getImgUrl(userMap.get("HeadBgImage")), holder.userBg);
            }
            if (userMap.get("HeadName") != null) {
                holder.userName.setText(userMap.get("HeadName"));
            }
            // Personal-page mode: the count row and the gap are made visible here and hidden again
            // in the circle branch below.
            if (intentType0) {
                //个人主页数量信息


                holder.infoLayout.setVisibility(View.VISIBLE);
                holder.gap.setVisibility(View.VISIBLE);
                // The count and follow views are looked up once and cached in the holder, so later
                // binds skip findViewById.
                if (holder.countTv1 == null)
                    holder.countTv1 = (TextView) holder.itemView.findViewById(R.id.auction);
                if (holder.countTv2 == null)
                    holder.countTv2 = (TextView) holder.itemView.findViewById(R.id.community);
                if (holder.countTv3 == null)
                    holder.countTv3 = (TextView) holder.itemView.findViewById(R.id.care);
                if (holder.countTv4 == null)
                    holder.countTv4 = (TextView) holder.itemView.findViewById(R.id.fans);
                if (holder.careTv == null)
                    holder.careTv = (TextView) holder.itemView.findViewById(R.id.tvCare);
                if (holder.cancelCareTv == null)
                    holder.cancelCareTv = (TextView) holder.itemView.findViewById(R.id.tvCancelCare);
                holder.itemView.findViewById(R.id.gap).setVisibility(View.VISIBLE);
                // Counselor pages show four counts with countTv1 for auctions; a HeadType that is
                // neither Counselor nor Customer leaves the counts and their listeners as they
                // were.
                if (userMap.get("HeadType") != null && "Counselor".equals(userMap.get("HeadType"))) {
                    if (userMap.get("AuctionCount") != null)
                        showDataTv(holder.countTv1, userMap.get("AuctionCount"), "拍品");
                    if (userMap.get("CommunityCount") != null)
                        showDataTv(holder.countTv2, userMap.get("CommunityCount"), "帖子");
                    if (userMap.get("FollowCount") != null)
                        showDataTv(holder.countTv3, userMap.get("FollowCount"), "关注");
                    if (userMap.get("FansCount") != null)
                        showDataTv(holder.countTv4, userMap.get("FansCount"), "粉丝");
                    // countTv1 is shown again here because the Customer branch hides it and the
                    // holder may have been bound for a customer before.
                    holder.countTv1.setVisibility(View.VISIBLE);
                    holder.countTv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            // Auctions are listed by HeadProviderId, while the other count screens
                            // use HeadId.
                            context.startActivity(new Intent(context, MineAucitonActivity.class)
                                    .putExtra("providerId", userMap.get("HeadProviderId")));
                        }
                    });

                    holder.countTv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            context.startActivity(new Intent(context, MineCommunityActivity.class)
                                    .putExtra("customerId", userMap.get("HeadId")).putExtra("type", 2));
                        }
                    });

                    // countTv3 and countTv4 open the same screen for the same user and differ only
                    // in the type extra, 2 for the follow list and 1 for the fans list.
                    holder.countTv3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            context.startActivity(new Intent(context, MineCareActivity.class).putExtra("customerId", userMap.get("HeadId")).
                                    putExtra("type", 2));
                        }
                    });
                    holder.countTv4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            context.startActivity(new Intent(context, MineCareActivity.class).putExtra("customerId", userMap.get("HeadId"))
                                    .putExtra("type", 1));
                        }
                    });
                } else if (userMap.get("HeadType") != null && "Customer".equals(userMap.get("HeadType"))) {
                    // Customer pages have no auction count; countTv2 is reused for the collection
                    // count and opens the collections screen instead of posts.
                    if (userMap.get("CollectCount") != null)
                        showDataTv(holder.countTv2, userMap.get("CollectCount"), "收藏");
                    if (userMap.get("FollowCount") != null)
                        showDataTv(holder.countTv3, userMap.get("FollowCount"), "关注");
                    if (userMap.get("FansCount") != null)
                        showDataTv(holder.countTv4, userMap.get("FansCount"), "粉丝");
                    holder.countTv1.setVisibility(View.GONE);

                    holder.countTv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            context.startActivity(new Intent(context, MyCollectsActivity.class).putExtra("customerId", userMap.get("HeadId"))
                                    .putExtra("intentType", 1));
                        }
                    });
                    holder.countTv3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            context.startActivity(new Intent(context, MineCareActivity.class).putExtra("customerId", userMap.get("HeadId"))
                                    .putExtra("type", 2));
                        }
                    });
                    holder.countTv4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            context.startActivity(new Intent(context, MineCareActivity.class).putExtra("customerId", userMap.get("HeadId"))
                                    .putExtra("type", 1));
                        }
                    });
                }

                // Any IsCared value other than the text "true", including a missing key, shows the
                // follow button and hides the unfollow button.
                if (userMap.get("IsCared") != null && "true".equals(userMap.get("IsCared"))) {
                    holder.cancelCareTv.setVisibility(View.VISIBLE);
                    holder.careTv.setVisibility(View.GONE);
                } else {
                    holder.cancelCareTv.setVisibility(View.GONE);
                    holder.careTv.setVisibility(View.VISIBLE);
                }
                holder.cancelCareTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Unfollows HeadId on behalf of Constants.UserId; the views only change
                        // after the server answers, and an error leaves them as they are and shows
                        // a toast.
                        ApiHelper.getInstance().cancelAttentionNew(context, userMap.get("HeadId"),
                                String.valueOf(Constants.UserId), Constants.UserToken, new HttpUtil.CallBackResultPost() {

                            @Override
                            public void jsonCallback(JSONObject json) {
                                // Writing the new state back into userMap keeps the buttons right
                                // when the header is bound again later.
                                userMap.put("IsCared", "false");
                                holder.careTv.setVisibility(View.VISIBLE);
                                holder.cancelCareTv.setVisibility(View.GONE);
                            }

                            @Override
                            public void errorCallback(JSONObject json) {

                                Utility.showToastError(context, json);
                            }
                        }, 10);
                    }
                });
                holder.careTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);

                        // Follows HeadId; on success userMap and the two buttons are switched to
                        // the followed state, mirroring the unfollow handler above.
                        ApiHelper.getInstance().attentionObjNew(context, userMap.get("HeadId"), String.valueOf(Constants.UserId), Constants.UserToken, new HttpUtil.CallBackResultPost() {

                            @Override
                            public void jsonCallback(JSONObject json) {
                                userMap.put("IsCared", "true");
                                holder.careTv.setVisibility(View.GONE);
                                holder.cancelCareTv.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void errorCallback(JSONObject json) {
                                Utility.showToastError(context, json);
                            }
                        }, 10, 9);


                    }
                });


                holder.userIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // HeadId is parsed as an int and compared with the logged-in user's id;
                        // only on one's own page does the icon tap report -1 to itemListener, a
                        // value no adapter row uses.
                        if (Integer.parseInt(userMap.get("HeadId")) == Constants.UserId)

                            itemListener.onItemClick(-1);

                    }
                });
                // The auction strip is built only when there is something to show; with an empty
                // list the ViewStub stays uninflated.
                if (auctionBeans != null && auctionBeans.size() > 0) {
                    // A ViewStub can be inflated only once and is removed from the tree
                    // afterwards, so this lookup returns null on later binds and the views found
                    // the first time are reused.
                    ViewStub stub = (ViewStub) holder.itemView.findViewById(R.id.auction_viewstub);
                    if (stub != null){
                        View stubView = stub.inflate();
                        if (stubView != null) {

                                holder.recyclerView = (RecyclerView) holder.itemView.findViewById(R.id.bid_recyclerview);
                                holder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                                    @Override
                                    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                                        super.getItemOffsets(outRect, itemPosition, parent);
                                        // Adds a 10dp gap to the right of each auction card in the
                                        // horizontal strip.
                                        outRect.right = ScreenHelper.dip2px(10);
                                    }
                                });
                                holder.auctionCount = (TextView) holder.itemView.findViewById(R.id.bid_info);
                        }
                    }
                    // The header line shows the auction count in red inside small text, for
                    // example 3 beans give "（共 3 个）".
                    holder.auctionCount.setText(Html.fromHtml("热拍中的拍品<small>（共 <font color = '#dc392e'>" + auctionBeans.size() + "</font> 个）</small>"));
                    // Layout manager and inner adapter are created once per holder and reused;
                    // each bind only pushes the current auctionBeans into the inner adapter.
                    if (holder.layoutManager == null) holder.layoutManager = new LinearLayoutManager(context);
                    holder.layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                    if (holder.mAdapter == null) {
                        holder.mAdapter = new UserCircleRVAuctionAdapter(context);
                    }

                    holder.recyclerView.setLayoutManager(holder.layoutManager);
                    holder.recyclerView.setAdapter(holder.mAdapter);
                    holder.mAdapter.setDatas(auctionBeans);
                }

            } else {
                //圈子===用户信息
                if (newCount > 0) {
                    holder.dynamicLayout.setVisibility(View.VISIBLE);
                    holder.dynamicLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            context.startActivity(new Intent(context, UserCircleMsgListActivity.class));
                        }
                    });
                    holder.dynamicTv.setText(newCount + context.getString(R.string.new_messege));
                    GlideImageLoader.getInstance(context).displayCircleImage(ApiHelper.getImgUrl(msgUserImg), holder.dynamicImg);
                } else holder.dynamicLayout.setVisibility(View.GONE);
                // These clicks are wired only on one's own circle: the background reports 0 to
                // itemListener and the icon opens the user page for HeadId.
                if (isMineCircle) {
                    holder.userBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);

                            itemListener.onItemClick(0);

                        }
                    });
                    holder.userIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            context.startActivity(new Intent(context, UserCircleActivity.class)
                                    .putExtra("customerId", userMap.get("HeadId")));

                        }
                    });
                }
                // The count row and gap belong to the personal-page mode, so the circle mode hides
                // them.
                holder.infoLayout.setVisibility(View.GONE);
                holder.gap.setVisibility(View.GONE);
            }
        } else if (getItemViewType(position) == TYPE_HEAD_FRAGMENT) {

            //消息
            HeaderViewHolderMsg holder = (HeaderViewHolderMsg) holder1;
            // The guarantee entry and its gap are always shown, and tapping it reports 0 to
            // itemListener.
            holder.guaranteeGap.setVisibility(View.VISIBLE);
            holder.guarantee.setVisibility(View.VISIBLE);
            holder.guarantee.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    itemListener.onItemClick(0);
                }
            });
            holder.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    context.startActivity(new Intent(context, MessageManagementActivity.class));
                }
            });

            // Badge rule shared by the three counters: below 10 uses point1, 10 or more uses
            // point2, and above 99 the text becomes the more_messege string; 5 shows "5", 42 shows
            // "42", 150 shows the more_messege text.
            if (newCount != 0) {
                holder.circleCount.setVisibility(View.VISIBLE);
                holder.circleCount.setText(String.valueOf(newCount));
                if (newCount < 10) {
                    holder.circleCount.setBackground(context.getResources().getDrawable(R.drawable.point1));
                } else {
                    holder.circleCount.setBackground(context.getResources().getDrawable(R.drawable.point2));
                    if (newCount > 99) {
                        holder.circleCount.setText(context.getString(R.string.more_messege));
                    }
                }
            } else {
                holder.circleCount.setVisibility(View.GONE);
            }
            if (systemMsgCount != 0) {
                holder.sysMsgCountTv.setVisibility(View.VISIBLE);
                holder.sysMsgCountTv.setText(String.valueOf(systemMsgCount));
                if (systemMsgCount < 10) {
                    holder.sysMsgCountTv.setBackground(context.getResources().getDrawable(R.drawable.point1));
                } else {
                    holder.sysMsgCountTv.setBackground(context.getResources().getDrawable(R.drawable.point2));
                    if (systemMsgCount > 99) {
                        holder.sysMsgCountTv.setText(context.getString(R.string.more_messege));
                    }
                }
            } else {
                holder.sysMsgCountTv.setVisibility(View.GONE);
            }
            holder.gap.setVisibility(View.VISIBLE);
            holder.layout2.setVisibility(View.VISIBLE);
            holder.layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);

                    // With no market name the user is sent to pick a counselor; with a name the
                    // chat opens only when Constants.isBaichuanLogined is true, otherwise the tap
                    // does nothing.
                    if (Constants.MyMarketName == null || Constants.MyMarketName.isEmpty()) {
                        context.startActivity(new Intent(context, CounselorListActivity.class));
                    } else if (Constants.isBaichuanLogined) {
                        // Opens a one-to-one conversation with the counselor through the Tencent
                        // IM conversation type C2C.
                        ChatActivity.navToChat(context, Constants.MyMarketBaichuanId, TIMConversationType.C2C);
                    }
                }
            });
            holder.layout0.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    context.startActivity(new Intent(context, UserCircleActivity.class).putExtra("intentType", 1));
                }
            });
            // The label falls back to the do_choose string when there is no market id or phone;
            // this check is separate from the market-name check the click handler uses.
            if (Constants.MyMarketId == 0 || Constants.MyMarketPhone.isEmpty()) {
                holder.counselorTv.setText(R.string.do_choose);
            } else {
                holder.counselorTv.setText(Constants.MyMarketName);
            }

            // The unread badge and the counselor name take turns in the same spot: INVISIBLE keeps
            // the space so the row layout does not jump.
            if (imCount <= 0) {
                holder.unRead.setVisibility(View.INVISIBLE);
                holder.counselorTv.setVisibility(View.VISIBLE);

            } else {
                holder.unRead.setVisibility(View.VISIBLE);
                String unReadStr = String.valueOf(imCount);
                if (imCount < 10) {
                    holder.unRead.setBackground(context.getResources().getDrawable(R.drawable.point1));
                } else {
                    holder.unRead.setBackground(context.getResources().getDrawable(R.drawable.point2));
                    if (imCount > 99) {
                        unReadStr = context.getString(R.string.more_messege);
                    }
                }
                holder.unRead.setText(unReadStr);
                holder.counselorTv.setVisibility(View.INVISIBLE);
            }


        } else {
            // Converts the adapter position to the index into datas; this index is what the
            // presenter and CommentConfig receive, while itemListener later gets the raw position.
            int circlePosition = position - HEADVIEW_SIZE;
            // Fields shared by every post layout are reached through UserCircleViewHolder; the
            // type switch further down downcasts for the layout-specific views.
            final UserCircleViewHolder holder = (UserCircleViewHolder) holder1;
            final UserCircleItem circleItem = datas.get(circlePosition);
            final String circleId = circleItem.getId();
            final String name = circleItem.getUser().getmName();
            final String headImg = circleItem.getUser().getmIcon();
            String content = circleItem.getContent();
            String createTime = circleItem.getCreateTime();
            final List<FavortItem> favortDatas = circleItem.getFavorters();
            final List<CommentItem> commentsDatas = circleItem.getComments();
            boolean hasFavort = circleItem.hasFavort();
            boolean hasComment = circleItem.hasComment();

            GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(headImg), holder.headIv);

            holder.nameTv.setText(name);
            holder.timeTv.setText(createTime);
            // A null or empty tag hides the tag view so a recycled row does not keep an earlier
            // post's tag.
            if (circleItem.tag != null && !circleItem.tag.isEmpty()) {
                holder.tagTv.setText(circleItem.tag);
                holder.tagTv.setVisibility(View.VISIBLE);
            } else {
                holder.tagTv.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(content)) {
                // The expand state lives on the item and the listener writes changes back, so a
                // recycled row restores each post's own expanded or collapsed state.
                holder.contentTv.setExpand(circleItem.isExpand());

                holder.contentTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                    @Override
                    public void statusChange(boolean isExpand) {
                        circleItem.setExpand(isExpand);
                    }
                });
                holder.contentTv.setText(UrlUtils.formatUrlString(content));
            }
            // Visibility is set outside the if so empty content also hides text left from a
            // recycled row.
            holder.contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

            // The delete button shows only on one's own circle for posts written by the current
            // user; INVISIBLE keeps its space in the row.
            if (isMineCircle && presenter.curUser.mId == circleItem.user.mId) {
                holder.deleteBtn.setVisibility(View.VISIBLE);
            } else {
                holder.deleteBtn.setVisibility(View.INVISIBLE);
            }

            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (presenter != null) {
                        // Deletes by both list index and post id; the listener is still attached
                        // when the button is hidden, but a hidden view receives no taps.
                        presenter.deleteCircle(circlePosition, circleId);

                    }

                }
            });

            // The like and comment block is shown when either list has data; each list is then
            // shown or hidden on its own.
            if (hasFavort || hasComment) {//有数据才需要显示属性数据
                if (hasFavort) {
                    holder.praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
                        @Override
                        public void onClick(int position) {

                            // Opens the page of the tapped liker, passing the user id as a string
                            // extra customerId.
                            context.startActivity(new Intent(context, UserCircleActivity.class)
                                    .putExtra("customerId", String.valueOf(favortDatas.get(position).getUser().getmId()))
                            );
                        }
                    });
                    holder.praiseListView.setDatas(favortDatas);
                    holder.praiseListView.setVisibility(View.VISIBLE);
                } else {
                    holder.praiseListView.setVisibility(View.GONE);
                }

                if (hasComment) {
                    holder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            CommentItem commentItem = commentsDatas.get(position);

                            // Tapping one's own comment opens the comment dialog; tapping anyone
                            // else's opens the reply box with a REPLY config.
                            if (presenter.curUser.getmId() == (commentItem.getUser().getmId())) {//如果是自己評論的，弹出自己評論的dialog
                                LogUtil.d("UserCircleAdapter", circleId);
                                CommentDialog dialog = new CommentDialog(context, presenter, commentItem, circlePosition, circleId);
                                // The dialog is shown through VdsAgent.showDialog when it is a
                                // Dialog, so the GrowingIO agent can track it, and through show
                                // otherwise.
                                if (!(dialog instanceof Dialog)) {
                                    dialog.show();
                                } else {
                                    VdsAgent.showDialog((Dialog) dialog);
                                }
                            } else {//如果是回复別人的评论或者回复，弹出回复的edittext
                                if (presenter != null) {
                                    // The reply config carries the post index and id, the tapped
                                    // comment's index, id and author, plus the post's key id and
                                    // the comment's jade-community flag, and the presenter uses it
                                    // to open the input box.
                                    CommentConfig config = new CommentConfig();
                                    config.circlePosition = circlePosition;
                                    config.circleId = circleId;
                                    config.commentPosition = position;
                                    config.commentType = CommentConfig.Type.REPLY;
                                    config.replyUser = commentItem.getUser();
                                    config.IsJadeCommunity = commentItem.isJadeCommunity();
                                    config.TopicId = circleItem.getKeyId();
                                    config.ReplyCommentId = commentItem.getId();
                                    presenter.showEditTextBody(config);
                                }
                            }
                        }
                    });
                    // A long press opens the comment dialog for any comment, including other
                    // users' comments.
                    holder.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                        @Override
                        public void onItemLongClick(int position) {
                            CommentItem comment = commentsDatas.get(position);
                            CommentDialog dialog = new CommentDialog(context, presenter, comment, circlePosition, circleId);
                            if (!(dialog instanceof Dialog)) {
                                dialog.show();
                            } else {
                                VdsAgent.showDialog((Dialog) dialog);
                            }
                        }
                    });
                    holder.commentList.setOnSubjectSpanClickListener(new CommentListView.OnSubjectSpanClickListener() {
                        @Override
                        public void onClickSanSub(String userId) {
                            // A tap on a user name inside a comment opens that user's page; the
                            // intent is built with the application context but started from the
                            // adapter's context.
                            context.startActivity(new Intent(YiShuApp.getContext(), UserCircleActivity.class)
                                    .putExtra("customerId", String.valueOf(userId)));
                        }
                    });
                    holder.commentList.setDatas(commentsDatas);
                    holder.commentList.setVisibility(View.VISIBLE);
                } else {
                    holder.commentList.setVisibility(View.GONE);
                }
                // Shown here and hidden in the else branch, so a post with neither likes nor
                // comments collapses the whole block.
                holder.digCommentBody.setVisibility(View.VISIBLE);
            } else {
                holder.digCommentBody.setVisibility(View.GONE);
            }
            // The divider between likes and comments appears only when both lists are present.
            holder.digLine.setVisibility(hasFavort && hasComment ? View.VISIBLE : View.GONE);
            final SnsPopupWindow snsPopupWindow = holder.snsPopupWindow;
            // The result decides the title of the first popup action, and PopupItemClickListener
            // reads that title back to choose between adding and removing the like.
            boolean isFavorted = circleItem.getCurUserFavortId(String.valueOf(presenter.curUser.mId));
            if (isFavorted) {//判断该动态有无被自己点过赞
                snsPopupWindow.getmActionItems().get(0).mTitle = "取消";
            } else {
                snsPopupWindow.getmActionItems().get(0).mTitle = "赞";
            }
            // Refreshes the popup after the title change so it shows the current like state.
            snsPopupWindow.update();
            // A new listener is attached on each bind, so it always carries this row's post index
            // and item, not those of a recycled row.
            snsPopupWindow.setmItemClickListener(new PopupItemClickListener(circlePosition, circleItem));
            holder.snsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    snsPopupWindow.showPopupWindow(v);
                }
            });
            holder.headIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    context.startActivity(new Intent(context, UserCircleActivity.class)
                            .putExtra("customerId", String.valueOf(circleItem.getUser().getmId()))
                    );

                }
            });
            holder.nameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    context.startActivity(new Intent(context, UserCircleActivity.class)
                            .putExtra("customerId", String.valueOf(circleItem.getUser().getmId()))
                    );
                }
            });

            // Fills the views that exist only in the chosen holder subclass; each case checks the
            // holder class before casting.
            switch (getItemViewType(position)) {
                case 1:
                    if (holder instanceof CustomerCommonViewHolder) {
                        // Cover image source: a video post with videoUrl loads that path through
                        // getImgUrl, a video post without it loads the cover URL built from its
                        // video id, and other posts load imageUrl.
                        if (circleItem.isHaveVideo()) {
                            if (circleItem.videoUrl != null) {
                                GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(circleItem.videoUrl), ((CustomerCommonViewHolder) holder).imageView);
                            } else {
                                String coverUrl = ApiHelper.getVideoImageUrl(circleItem.getVideoId());
                                GlideImageLoader.getInstance(context).displayImage(coverUrl, ((CustomerCommonViewHolder) holder).imageView);
                            }
                        } else {
                            GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(circleItem.imageUrl), ((CustomerCommonViewHolder) holder).imageView);
                        }

                        ((CustomerCommonViewHolder) holder).titleTv.setText(circleItem.title);


                        if (circleItem.isHaveVideo) {
                            ((CustomerCommonViewHolder) holder).videoTag.setVisibility(View.VISIBLE);
                        } else {
                            ((CustomerCommonViewHolder) holder).videoTag.setVisibility(View.GONE);
                        }

                        // type 3 shows the bar code and either the ask-price text or a formatted
                        // price; type 4 shows auction state and price; other types clear both
                        // texts so recycled rows do not keep old values.
                        if (circleItem.type == 3) {

                            // An empty or missing bar code clears infoTv rather than showing the
                            // "编号：" prefix alone.
                            if (circleItem.getBarCode() == null || circleItem.getBarCode().isEmpty()) {
                                ((CustomerCommonViewHolder) holder).infoTv.setText("");
                            } else {
                                ((CustomerCommonViewHolder) holder).infoTv.setText("编号：" + circleItem.getBarCode());
                            }
                            if (circleItem.isAskPrice()) {
                                ((CustomerCommonViewHolder) holder).priceTv.setText(R.string.ask_price);
                            } else {
                                Utility.proprietaryPriceTv(((CustomerCommonViewHolder) holder).priceTv, circleItem.getPrice(), 16);
                            }
                        } else if (circleItem.type == 4) {
                            // Auction state 100 is shown as pre-auction and 200 as live auction
                            // with the price; every other value is treated as ended and replaces
                            // the price with "已结束".
                            if (circleItem.getAucState() == 100) {//预拍
                                ((CustomerCommonViewHolder) holder).infoTv.setText("拍卖状态：预拍中");
                                ((CustomerCommonViewHolder) holder).priceTv.setText(context.getString(R.string.yuan) + circleItem.getPrice());
                            } else if (circleItem.getAucState() == 200) {//热拍
                                ((CustomerCommonViewHolder) holder).infoTv.setText("拍卖状态：热拍中");
                                ((CustomerCommonViewHolder) holder).priceTv.setText(context.getString(R.string.yuan) + circleItem.getPrice());
                            } else {
                                ((CustomerCommonViewHolder) holder).infoTv.setText("拍卖状态：已结束");
                                ((CustomerCommonViewHolder) holder).priceTv.setText("已结束");
                            }
                        } else {
                            ((CustomerCommonViewHolder) holder).infoTv.setText("");
                            ((CustomerCommonViewHolder) holder).priceTv.setText("");
                        }

                    }
                    break;
                case 2:
                    if (holder instanceof ImageViewHolder) {
                        final List<PhotoInfo> photos = circleItem.getPhotos();
                        // With no photos the image grid is hidden, so a recycled row does not keep
                        // another post's images.
                        if (photos != null && photos.size() > 0) {
                            ((ImageViewHolder) holder).multiImageView.setVisibility(View.VISIBLE);
                            ((ImageViewHolder) holder).multiImageView.setList(photos, circlePosition, new CallBackWithInts() {
                                @Override
                                public void backIntOpe(int width, int height, int position) {
                                    // The callback position indexes datas directly, with no header
                                    // offset, and stores the measured size as "width@height", for
                                    // example "600@800".
                                    datas.get(position).imgSize = width + "@" + height;
                                    LogUtil.d("circle------", "------d3--" + position + "----" + width + "----" + height + "-----" + ScreenHelper.getScreenWidth(context));
                                }
                            });


                            ((ImageViewHolder) holder).multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // The full-screen viewer gets every photo URL of the post and
                                    // opens at the tapped index.
                                    ArrayList<String> photoUrls = new ArrayList<>();
                                    for (PhotoInfo photoInfo : photos
                                            ) {
                                        photoUrls.add(photoInfo.url);
                                    }
                                    context.startActivity(new Intent(context, ImagePagerActivity.class)
                                            .putExtra("image_index", position)
                                            .putExtra("image_urls", photoUrls));
                                }
                            });
                        } else {
                            ((ImageViewHolder) holder).multiImageView.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 3:
                    if (holder instanceof VideoViewHolder) {
                        PhotoInfo photoInfo = new PhotoInfo();
                        // With a videoUrl the cover comes from that path and its size from
                        // coverImgSize; without it, only the URL built from the video id is set
                        // and no size.
                        if (circleItem.videoUrl != null && !circleItem.videoUrl.isEmpty()) {
                            photoInfo.url = ApiHelper.getImgUrl(circleItem.videoUrl);
                            // The character class splits on '@', 'X', ',' or 'x', so "600x800" and
                            // "600@800" both give width 600 and height 800; any result other than
                            // two parts leaves w and h unset.
                            String[] tmpSize = circleItem.coverImgSize.split("[@X,x]");
                            if (tmpSize != null && tmpSize.length == 2) {
                                photoInfo.w = Integer.parseInt(tmpSize[0]);
                                photoInfo.h = Integer.parseInt(tmpSize[1]);
                            }
                            LogUtil.d("UserCircleVideo", "----pos---w--h--" + position + photoInfo.w + "--" + photoInfo.h);
                        } else {
                            photoInfo.url = ApiHelper.getVideoImageUrl(circleItem.getVideoId());
                        }
                        ((VideoViewHolder) holder).imageView.setPhotoInfo(photoInfo);

                        LogUtil.d("UserCircleVideo", "-------" + position + "-----" + photoInfo.w + photoInfo.h);
                    }
                    break;

                case 4:
                    if (holder instanceof ConAucViewHolder) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((ConAucViewHolder) holder).imageView.getLayoutParams();
                        // Sets an 8dp top margin on the cover image's layout params.
                        params.setMargins(0, ScreenHelper.dip2px(8), 0, 0);
                        if (circleItem.isHaveVideo()) {
                            if (circleItem.videoUrl != null) {
                                GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(circleItem.videoUrl), ((ConAucViewHolder) holder).imageView);
                            } else {
                                String coverUrl = ApiHelper.getVideoImageUrl(circleItem.getVideoId());
                                GlideImageLoader.getInstance(context).displayImage(coverUrl, ((ConAucViewHolder) holder).imageView);
                            }
                        } else {
                            GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(circleItem.imageUrl), ((ConAucViewHolder) holder).imageView);
                        }
                        ((ConAucViewHolder) holder).infoTextView.setText(circleItem.getTitle());
                        if (circleItem.isHaveVideo()) {
                            ((ConAucViewHolder) holder).videoTag.setVisibility(View.VISIBLE);
                        } else {
                            ((ConAucViewHolder) holder).videoTag.setVisibility(View.GONE);
                        }

                        ((ConAucViewHolder) holder).priceTv.setText("¥ " + circleItem.getPrice());
                        // State 200 shows the live label with "立即竞拍" and hides microStatus1; 100
                        // shows the pre-auction label with "即将开拍" and microStatus1; any other
                        // state hides price and both buttons and shows microStatus3.
                        if (circleItem.getAucState() == 200) {//热拍
                            ((ConAucViewHolder) holder).time.setText("拍卖状态：热拍中");
                            ((ConAucViewHolder) holder).microStatus3.setVisibility(View.GONE);
                            ((ConAucViewHolder) holder).priceTv.setVisibility(View.VISIBLE);
                            ((ConAucViewHolder) holder).microStatus2.setVisibility(View.VISIBLE);
                            ((ConAucViewHolder) holder).microStatus2.setText("立即竞拍");
                            Utility.proprietaryPriceTvStyle(((ConAucViewHolder) holder).priceTv, circleItem.getPrice(), 16);
                            ((ConAucViewHolder) holder).microStatus1.setVisibility(View.GONE);
                        } else if (circleItem.getAucState() == 100) {//预拍
                            ((ConAucViewHolder) holder).time.setText("拍卖状态：预拍中");
                            ((ConAucViewHolder) holder).microStatus3.setVisibility(View.GONE);
                            ((ConAucViewHolder) holder).priceTv.setVisibility(View.VISIBLE);
                            ((ConAucViewHolder) holder).microStatus2.setVisibility(View.VISIBLE);
                            ((ConAucViewHolder) holder).microStatus2.setText("即将开拍");
                            ((ConAucViewHolder) holder).microStatus1.setVisibility(View.VISIBLE);
                            Utility.proprietaryPriceTvStyle(((ConAucViewHolder) holder).priceTv, circleItem.getPrice(), 16);
                        } else {
                            ((ConAucViewHolder) holder).time.setText("拍卖状态：已结束");
                            ((ConAucViewHolder) holder).microStatus3.setVisibility(View.VISIBLE);

                            ((ConAucViewHolder) holder).priceTv.setVisibility(View.GONE);
                            ((ConAucViewHolder) holder).microStatus2.setVisibility(View.GONE);
                            ((ConAucViewHolder) holder).microStatus1.setVisibility(View.GONE);
                        }
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);

                                context.startActivity(new Intent(context, MicroAuctionDetailActivity.class)
                                        .putExtra("ProductId", circleItem.getKeyId()).putExtra("enterType", 1));
                            }
                        });
                    }

                    break;
                case 5:
                    if (holder instanceof TechProcessViewHolder) {

                        // A missing or empty title hides the title view; the image is always
                        // loaded from imageUrl.
                        if (circleItem.title != null && !circleItem.title.isEmpty()) {
                            ((TechProcessViewHolder) holder).title.setVisibility(View.VISIBLE);
                            ((TechProcessViewHolder) holder).title.setText(circleItem.title);
                        } else {
                            ((TechProcessViewHolder) holder).title.setVisibility(View.GONE);
                        }


                        GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(circleItem.imageUrl), ((TechProcessViewHolder) holder).imageView);

                    }


                    break;
                default:
                    break;
            }


            // Set for every post type and reports the raw adapter position, header included, not
            // circlePosition.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);

                    itemListener.onItemClick(position);
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        // Adds the header row, so an empty datas list still shows one row.
        return datas.size() + HEADVIEW_SIZE;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Handles taps in a post's like/comment popup; one instance is made per bind and holds that
     * row's post index and item.
     */
    private class PopupItemClickListener implements SnsPopupWindow.OnItemClickListener {
        /**
         * Time of the last accepted like tap; starting at 0 lets the first tap through.
         */
        private long mLasttime = 0;
        //动态在列表中的位置
        private int mCirclePosition;
        private UserCircleItem mCircleItem;

        public PopupItemClickListener(int circlePosition, UserCircleItem circleItem) {
            this.mCirclePosition = circlePosition;
            this.mCircleItem = circleItem;
        }

        @Override
        public void onItemClick(ActionItem actionitem, int position) {
            switch (position) {
                case 0://点赞
                    // Taps within 700ms of the last accepted one are dropped: accepted at 1000ms,
                    // a tap at 1500ms is ignored and one at 1800ms goes through; ignored taps do
                    // not move mLasttime.
                    if (System.currentTimeMillis() - mLasttime < 700) {//防止快速点击
                        return;
                    }
                    mLasttime = System.currentTimeMillis();
                    if (presenter != null) {
                        // The action title was set to "赞" or "取消" during bind from the current
                        // like state, so "赞" adds a like and anything else removes it.
                        if ("赞".equals(actionitem.mTitle.toString())) {
                            presenter.addFavort(mCirclePosition, mCircleItem.id);

                        } else {
                            presenter.deleteFavort(mCirclePosition, mCircleItem.id);

                        }
                    }
                    break;
                case 1://发表评论
                    if (presenter != null) {

                        // A top-level comment needs only the post index and id with type PUBLIC,
                        // unlike the REPLY config built for replies in onBindViewHolder.
                        CommentConfig config = new CommentConfig();
                        config.circlePosition = mCirclePosition;
                        config.circleId = mCircleItem.id;
                        config.commentType = CommentConfig.Type.PUBLIC;
                        presenter.showEditTextBody(config);

                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Holds the TYPE_HEAD header views; the count and follow views and the auction strip start
     * null and are filled lazily in onBindViewHolder.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up in onBindViewHolder only in personal-page mode; auctionCount is set only once
         * the auction stub has been inflated.
         */
        private TextView countTv1, countTv2, countTv3, countTv4, auctionCount;
        private RecyclerView recyclerView;
        private TextView careTv, cancelCareTv;
        /**
         * Inner adapter of the auction strip, created on the first bind that shows auctions and
         * kept for later binds.
         */
        private UserCircleRVAuctionAdapter mAdapter;
        private LinearLayoutManager layoutManager;
        private View infoLayout;
        private ImageView userBg, userIcon, dynamicImg;
        private LinearLayout dynamicLayout, dynamicLL;
        private TextView userName, dynamicTv;
        private View gap;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            userBg = ((ImageView) itemView.findViewById(R.id.user_bg));
            userIcon = ((ImageView) itemView.findViewById(R.id.user_icon));
            userName = ((TextView) itemView.findViewById(R.id.user_name));
            // The count row is reached through the id of its ViewStub, and its visibility switches
            // between the two header modes.
            infoLayout = itemView.findViewById(R.id.infocount_viewstub);
            gap = itemView.findViewById(R.id.gap);
            dynamicImg = ((ImageView) itemView.findViewById(R.id.user_msg_icon));
            dynamicTv = ((TextView) itemView.findViewById(R.id.user_msg_count));
            dynamicLayout = ((LinearLayout) itemView.findViewById(R.id.user_msg_layout));
            dynamicLL = ((LinearLayout) itemView.findViewById(R.id.user_msg_ll));
        }

    }

    /**
     * Builds two-line text "count\nname" with separate styles; for count "12" and name "粉丝" the
     * string is "12\n粉丝", count styled over chars 0 to 2 and name over 3 to 5; callers check count
     * for null first.
     */
    public void showDataTv(TextView textView, String count, String name) {
        String str = count + "\n" + name;
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start of the count take the count
        // style, while text appended at its end does not.
        style.setSpan(new TextAppearanceSpan(YiShuApp.getContext(), R.style.styleCount), 0, count.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The name span starts at length minus name length, so it covers exactly the name whatever
        // the number of digits.
        style.setSpan(new TextAppearanceSpan(YiShuApp.getContext(), R.style.styleString), str.length() - name.length(), str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(style);
    }

    /**
     * Holds the message-style header views; every field is looked up once here and only updated in
     * onBindViewHolder.
     */
    public class HeaderViewHolderMsg extends RecyclerView.ViewHolder {
        LinearLayout layout1, layout2, layout0;
        TextView sysMsgCountTv, counselorTv, circleCount, guarantee, unRead;
        View gap, guaranteeGap;

        public HeaderViewHolderMsg(View itemView) {
            super(itemView);
            layout1 = ((LinearLayout) itemView.findViewById(R.id.layout1));
            layout2 = ((LinearLayout) itemView.findViewById(R.id.layout2));
            layout0 = ((LinearLayout) itemView.findViewById(R.id.layout0));
            sysMsgCountTv = ((TextView) itemView.findViewById(R.id.system_unread));
            counselorTv = ((TextView) itemView.findViewById(R.id.tv_detail2));
            circleCount = ((TextView) itemView.findViewById(R.id.new_circle_num));
            guarantee = ((TextView) itemView.findViewById(R.id.guarantee));
            unRead = ((TextView) itemView.findViewById(R.id.unread));
            // gap is the view with id line; bind only ever makes it visible.
            gap = itemView.findViewById(R.id.line);
            guaranteeGap = itemView.findViewById(R.id.guarantee_gap);
        }
    }
}
