/*
 * Converts chat messages whose single custom element holds a JSON payload into the app's
 * goods-link, goods-info, typing and service bubbles, and draws those bubbles in the chat list.
 * Outgoing messages are built from a WorkEntity by the two-argument constructor. It fills the
 * goods fields and writes the same values into JSON keyed by "userAction". Incoming messages go
 * through parse, which maps that key back to the enum type and refills the same fields.
 * showMessage then branches on type, inflates a card from the goods fields and wires taps to a
 * detail screen chosen by goodsType. The action codes and JSON key names are the contract between
 * sending and receiving, so a change on one side needs the matching change on the other.
 */
package com.brasaro.yufuhui.imexpandapi.tecentim.model;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.HomeIndexYDQDetailActivity;
import com.brasaro.yufuhui.activity.MicroAuctionDetailActivity;
import com.brasaro.yufuhui.activity.ProprietaryMallDetailActivity;
import com.brasaro.yufuhui.entity.WorkEntity;
import com.brasaro.yufuhui.imexpandapi.tecentim.view.ChatAdapter;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.util.CallBackOperate;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.view.OperateBottomPopup;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomMessage extends Message {

    /**
     * Taken from the runtime class, so a subclass would log under its own simple name.
     */
    private String TAG = getClass().getSimpleName();


    /**
     * Wire values of the "userAction" key: the entity constructor writes them and parse maps them
     * back, so each must stay distinct and match what the other end of the chat sends.
     */
    private final int TYPE_TYPING = 14;
    private final int TYPE_LOCAL = 15;
    private final int TYPE_GOODSINO = 16;
    private final int TYPE_SERVICETV = 17;


    /**
     * Set only for typing messages, from "actionParam"; parse compares it with the end-of-input
     * marker.
     */
    private String data;
    private String goodsName;
    private String goodsImage;
    private String goodsSn;
    private String goodsPrice;
    private String goodsId;
    /**
     * Travels as the integer "isEnquiry", 1 for true and anything else for false; when true, a
     * card whose goodsType is not 201 shows the ask_price text instead of a price.
     */
    private boolean isAsk;

    private String desc;
    private Type type;

    /**
     * Chooses both the price layout and the tap target. 201 uses the auction-status branch and
     * MicroAuctionDetailActivity, 202 shows the barcode and opens ProprietaryMallDetailActivity,
     * 203 opens HomeIndexYDQDetailActivity with h5Url, and any other value leaves the card with no
     * tap action.
     */
    private int goodsType;
    private String h5Url;
    /**
     * Read only when goodsType is 201: 100 and 200 show a status icon and a formatted price, and
     * any other value hides the icon and shows the ended text.
     */
    private int auctionStatus;


    /**
     * Created on the first tap of a service bubble and reused on later taps, so it keeps the
     * context captured by that first bind.
     */
    private OperateBottomPopup popup;

    /**
     * Set only by the three-argument constructor; while null, the card's send button does nothing.
     */
    private CallBackOperate callBackOperate;


    public CustomMessage(TIMMessage message) {
        super();
        this.message = message;
        // Assumes element 0 is a TIMCustomElem, so a message whose first element has another type
        // fails this cast; type and all goods fields come from parse alone.
        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
        parse(elem.getData());
    }

    /**
     * Builds an outgoing message with one custom element. entity is read only for LOCAL and
     * GOODSINFO, so TYPING and SERVICETV may pass null. The fields are set alongside the JSON so
     * this object can be shown at once without going through parse.
     */
    public CustomMessage(Type type, WorkEntity entity) {
        super();
        this.message = new TIMMessage();
        this.type = type;
        // For INVALID, or when a put throws, no JSON replaces this initial value, and the element
        // is still attached with it.
        String json = "";
        JSONObject jsonObject = new JSONObject();
        try {
            switch (type) {
                case TYPING:
                    // Sends the in-progress marker; parse turns the end marker into INVALID, so
                    // only this value yields a TYPING message on the receiving side.
                    jsonObject.put("userAction", TYPE_TYPING);
                    jsonObject.put("actionParam", "EIMAMSG_InputStatus_Ing");
                    json = jsonObject.toString();
                    break;
                // LOCAL and GOODSINFO write the same keys and differ only in userAction, so a
                // receiver tells them apart by that code alone.
                case LOCAL:
                    hasGoodsLink = true;
                    goodsPrice = entity.goodsPrice;
                    goodsName = entity.goodsName;
                    goodsSn = entity.goodsSn;
                    goodsImage = entity.goodsImg;
                    isAsk = entity.isAskPrice;
                    goodsId = entity.goodsId;
                    goodsType = entity.goodsType;
                    auctionStatus = entity.AuctionStatus;
                    h5Url = entity.h5Url;

                    jsonObject.put("imageUrl", entity.goodsImg);
                    jsonObject.put("title", entity.goodsName);
                    jsonObject.put("price", entity.goodsPrice);
                    jsonObject.put("goodsId", entity.goodsId);
                    jsonObject.put("type", entity.goodsType);
                    // Encoded as 1/0 because parse reads it with getInt and compares it with 1.
                    jsonObject.put("isEnquiry", entity.isAskPrice?1:0);
                    jsonObject.put("barCode", entity.goodsSn);
                    jsonObject.put("AuctionStatus", entity.AuctionStatus);
                    jsonObject.put("userAction", TYPE_LOCAL);
                    jsonObject.put("h5Url", entity.h5Url);
                    json = jsonObject.toString();
                    break;
                case GOODSINFO:
                    goodsPrice = entity.goodsPrice;
                    goodsName = entity.goodsName;
                    goodsSn = entity.goodsSn;
                    goodsImage = entity.goodsImg;
                    isAsk = entity.isAskPrice;
                    goodsId = entity.goodsId;
                    goodsType = entity.goodsType;
                    h5Url = entity.h5Url;

                    jsonObject.put("imageUrl", entity.goodsImg);
                    jsonObject.put("title", entity.goodsName);
                    jsonObject.put("price", entity.goodsPrice);
                    jsonObject.put("goodsId", entity.goodsId);
                    jsonObject.put("type", entity.goodsType);
                    jsonObject.put("isEnquiry", entity.isAskPrice?1:0);
                    jsonObject.put("barCode", entity.goodsSn);
                    jsonObject.put("AuctionStatus", entity.AuctionStatus);
                    jsonObject.put("userAction", TYPE_GOODSINO);
                    jsonObject.put("h5Url", entity.h5Url);
                    json = jsonObject.toString();
                    break;
                // Carries only the action code, because the service bubble needs no goods data.
                case SERVICETV:
                    hasIcon = false;
                    hasServiceTv = true;
                    jsonObject.put("userAction", TYPE_SERVICETV);
                    json = jsonObject.toString();
                    break;
                default:
                    break;

            }
        } catch (JSONException e) {
            // The message is still built below with whatever json holds at this point.
            Log.e(TAG, "generate json error");
        }
        // Attached after the switch for every type, so each message built here has exactly one
        // element, at index 0, which is where the TIMMessage constructor reads.
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.getBytes());
        message.addElement(elem);

    }

    /**
     * Same as the two-argument constructor, plus the callback that the LOCAL card's send button
     * invokes.
     */
    public CustomMessage(Type type, WorkEntity entity,CallBackOperate callBackOperate) {
        this(type,entity);
        this.callBackOperate = callBackOperate;

    }
    public Type getType() {
        return type;
    }

    /**
     * Changes only which branch showMessage takes; the JSON already in the element is not rebuilt.
     * showMessage switches on this value, so it must not be null.
     */
    public void setType(Type type) {
        this.type = type;
    }
    private void parse(byte[] data) {
        // Starts from INVALID so that an unreadable payload, a missing userAction or an unknown
        // code all leave the message filtered out.
        type = Type.INVALID;
        try {
            // The charset-name form of this constructor can throw UnsupportedEncodingException,
            // which is why IOException is caught below.
            String str = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(str);
            // getInt throws when userAction is absent, which lands in the JSONException handler
            // with type still INVALID.
            int action = jsonObject.getInt("userAction");
            switch (action) {
                case TYPE_TYPING:
                    type = Type.TYPING;
                    this.data = jsonObject.getString("actionParam");
                    // Example: actionParam "EIMAMSG_InputStatus_End" gives INVALID, while
                    // "EIMAMSG_InputStatus_Ing" stays TYPING with data holding that string.
                    if ("EIMAMSG_InputStatus_End".equals(this.data)) {
                        type = Type.INVALID;
                    }
                    break;
                case TYPE_SERVICETV:
                    type = Type.SERVICETV;
                    break;
                case TYPE_LOCAL:
                    type = Type.LOCAL;
                    // optString and optInt fall back to empty text and 0 when a key is missing,
                    // but getInt for isEnquiry throws. In that case type is already LOCAL, and
                    // only the fields read before that line are kept.
                    goodsPrice = jsonObject.optString("price");
                    goodsName = jsonObject.optString("title");
                    goodsSn = jsonObject.optString("barCode");
                    goodsImage = jsonObject.optString("imageUrl");
                    isAsk = jsonObject.getInt("isEnquiry") == 1;
                    goodsId = jsonObject.optString("goodsId");
                    goodsType = jsonObject.optInt("type");
                    auctionStatus = jsonObject.optInt("AuctionStatus");
                    h5Url = jsonObject.optString("h5Url");

                    LogUtil.d(TAG, "local--"+jsonObject.toString());
                    break;
                case TYPE_GOODSINO:
                    // Reads the same keys as LOCAL; only the resulting type differs.
                    type = Type.GOODSINFO;
                    goodsPrice = jsonObject.optString("price");
                    goodsName = jsonObject.optString("title");
                    goodsSn = jsonObject.optString("barCode");
                    goodsImage = jsonObject.optString("imageUrl");
                    isAsk = jsonObject.getInt("isEnquiry") == 1;
                    goodsId = jsonObject.optString("goodsId");
                    goodsType = jsonObject.optInt("type");
                    auctionStatus = jsonObject.optInt("AuctionStatus");
                    h5Url = jsonObject.optString("h5Url");
                    LogUtil.d(TAG, jsonObject.toString());
                    break;
            }
        } catch (IOException e) {
            Log.e(TAG, "parse json error");
        } catch (JSONException e) {
            Log.e(TAG, "parse json error");
        }

    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder holder, final Context context) {
        // TYPING has no case here, so typing messages draw nothing in this method.
        switch (type) {
            case INVALID:
                break;
            // Only attaches a tap handler; the bubble's content is left as it is.
            case SERVICETV:
                hasIcon = false;
                getBubbleView(holder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popup == null) {
                            popup = new OperateBottomPopup(context);

                        }
                        popup.showAtLocation(v, Gravity.CENTER, 0, 0);

                    }
                });
                break;
            case LOCAL:
                hasIcon = false;
                // clearView and checkRevoke run before any card is built; when checkRevoke returns
                // true, nothing else is drawn for this message.
                clearView(holder);
                if (checkRevoke(holder)) {
                    return;
                }
                // A new card is inflated on every bind, and the bubble is emptied just before this
                // card is added, so a reused holder never shows two cards.
                final View sendGoodsLinkView = LayoutInflater.from(context).inflate(R.layout.send_goods_link_layout, null, false);
                //加载图片
                GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(goodsImage), (ImageView) sendGoodsLinkView.findViewById(R.id.mall_im_img));

                ((TextView) sendGoodsLinkView.findViewById(R.id.mall_im_title)).setText(goodsName);
                // The barcode label appears only for goodsType 202 with a non-null goodsSn. After
                // parse, goodsSn is never null because optString falls back to empty text, so a
                // received 202 card always shows the label.
                if (goodsSn != null && goodsType == 202) {
                    ((TextView) sendGoodsLinkView.findViewById(R.id.mall_im_barcode)).setText(context.getString(R.string.barcode) + goodsSn);
                } else {
                    ((TextView) sendGoodsLinkView.findViewById(R.id.mall_im_barcode)).setText("");
                }


                // Auction cards pass the price through formatAuctionPrice inside small HTML
                // markup: a grey label, then the currency text and the price in red. Example:
                // auctionStatus 200 and price "25000" show the cur_price label, then the yuan
                // string followed by "2.5万".
                if (goodsType == 201) {
                    // Status 100 and 200 differ only in the icon and the label string; both format
                    // the price the same way.
                    if (auctionStatus == 100) {
                        //预拍卖
                        sendGoodsLinkView.findViewById(R.id.mall_im_status).setVisibility(View.VISIBLE);
                        ((ImageView) sendGoodsLinkView.findViewById(R.id.mall_im_status)).setImageDrawable(context.getResources().getDrawable(R.drawable.icon_prepai));
                        ((TextView) sendGoodsLinkView.findViewById(R.id.mall_im_price)).setText(Html.fromHtml(new StringBuilder().append("<font color='#999999'><small>").append(context.getString(R.string.start_price)).append("</small></font>").append("<font color='#dc392e'>").append(context.getString(R.string.yuan)).append(formatAuctionPrice(goodsPrice)).append("</font>").toString()));
                    } else if (auctionStatus == 200) {
                        //拍卖中
                        sendGoodsLinkView.findViewById(R.id.mall_im_status).setVisibility(View.VISIBLE);
                        ((ImageView) sendGoodsLinkView.findViewById(R.id.mall_im_status)).setImageDrawable(context.getResources().getDrawable(R.drawable.icon_repai));
                        ((TextView) sendGoodsLinkView.findViewById(R.id.mall_im_price)).setText(Html.fromHtml(new StringBuilder().append("<font color='#999999'><small>").append(context.getString(R.string.cur_price)).append("</small></font>").append("<font color='#dc392e'>").append(context.getString(R.string.yuan)).append(formatAuctionPrice(goodsPrice)).append("</font>").toString()));
                    } else {
                        //已结束
                        sendGoodsLinkView.findViewById(R.id.mall_im_status).setVisibility(View.GONE);
                        ((TextView) sendGoodsLinkView.findViewById(R.id.mall_im_price)).setText("已结束");
                    }
                } else {
                    // Non-auction cards show the raw goodsPrice after a fixed prefix, without
                    // formatAuctionPrice, so "25000" stays "25000"; isAsk replaces the whole price
                    // with the ask_price string.
                    sendGoodsLinkView.findViewById(R.id.mall_im_status).setVisibility(View.GONE);
                    if (isAsk) {
                        ((TextView) sendGoodsLinkView.findViewById(R.id.mall_im_price)).setText(R.string.ask_price);

                    } else {
                        ((TextView) sendGoodsLinkView.findViewById(R.id.mall_im_price)).setText("特价"+context.getString(R.string.yuan) + goodsPrice);

                    }
                }
                // Tapping the card body opens a detail screen by goodsType. The id goes under
                // "goodsId" for 202 and under "ProductId" for 201, and 203 passes h5Url as "Url".
                sendGoodsLinkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (goodsType == 202) {
                            context.startActivity(new Intent(context, ProprietaryMallDetailActivity.class).putExtra("goodsId", goodsId));

                        } else if (goodsType == 201) {
                            context.startActivity(new Intent(context, MicroAuctionDetailActivity.class).putExtra("ProductId", goodsId));

                        } else if (goodsType == 203) {
                            context.startActivity(new Intent(context, HomeIndexYDQDetailActivity.class).putExtra("Url", h5Url));

                        }
                    }
                });

                // The send button has its own listener, so its taps go to callBackOperate rather
                // than to the card's detail-screen handler.
                sendGoodsLinkView.findViewById(R.id.send_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBackOperate != null) {
                            callBackOperate.callOperate();
                        }
                    }
                });

                getBubbleView(holder).removeAllViews();
                getBubbleView(holder).addView(sendGoodsLinkView);
                // LOCAL leaves here without calling showStatus.
                break;
            case GOODSINFO:
                hasIcon = true;
                clearView(holder);
                if (checkRevoke(holder)) {
                    return;
                }

                // The side comes from message.isSelf(). Own messages use the right-hand layout,
                // the right white bubble and a #999999 label. Received messages use the left-hand
                // layout, the left white bubble and a #666666 label.
                if (message.isSelf()) {
                    final View rightgoodsinfo = LayoutInflater.from(context).inflate(R.layout.right_im_goodsifo_layout, null, false);
                    //加载图片
                    GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(goodsImage), (ImageView) rightgoodsinfo.findViewById(R.id.mall_im_img));

                    ((TextView) rightgoodsinfo.findViewById(R.id.mall_im_title)).setText(goodsName);


                    if (goodsType == 201) {
                        if (auctionStatus == 100) {
                            //预拍卖
                            rightgoodsinfo.findViewById(R.id.mall_im_status).setVisibility(View.VISIBLE);
                            ((ImageView) rightgoodsinfo.findViewById(R.id.mall_im_status)).setImageDrawable(context.getResources().getDrawable(R.drawable.icon_prepai));
                            ((TextView) rightgoodsinfo.findViewById(R.id.mall_im_price)).setText(Html.fromHtml(new StringBuilder().append("<font color='#999999'><small>").append(context.getString(R.string.start_price)).append("</small></font>").append("<font color='#dc392e'>").append(context.getString(R.string.yuan)).append(formatAuctionPrice(goodsPrice)).append("</font>").toString()));
                        } else if (auctionStatus == 200) {
                            //拍卖中
                            rightgoodsinfo.findViewById(R.id.mall_im_status).setVisibility(View.VISIBLE);
                            ((ImageView) rightgoodsinfo.findViewById(R.id.mall_im_status)).setImageDrawable(context.getResources().getDrawable(R.drawable.icon_repai));
                            ((TextView) rightgoodsinfo.findViewById(R.id.mall_im_price)).setText(Html.fromHtml(new StringBuilder().append("<font color='#999999'><small>").append(context.getString(R.string.cur_price)).append("</small></font>").append("<font color='#dc392e'>").append(context.getString(R.string.yuan)).append(formatAuctionPrice(goodsPrice)).append("</font>").toString()));
                        } else {
                            //已结束
                            rightgoodsinfo.findViewById(R.id.mall_im_status).setVisibility(View.GONE);
                            ((TextView) rightgoodsinfo.findViewById(R.id.mall_im_price)).setText("已结束");
                        }
                    } else {
                        rightgoodsinfo.findViewById(R.id.mall_im_status).setVisibility(View.GONE);
                        if (isAsk) {
                            ((TextView) rightgoodsinfo.findViewById(R.id.mall_im_price)).setText(R.string.ask_price);
                        } else {
                            ((TextView) rightgoodsinfo.findViewById(R.id.mall_im_price)).setText("特价"+context.getString(R.string.yuan) + goodsPrice);

                        }
                    }

                    if (goodsSn != null && goodsType == 202) {
                        ((TextView) rightgoodsinfo.findViewById(R.id.mall_im_barcode)).setText(context.getString(R.string.barcode) + goodsSn);
                    } else {
                        ((TextView) rightgoodsinfo.findViewById(R.id.mall_im_barcode)).setText("");
                    }
                    getBubbleView(holder).addView(rightgoodsinfo);
                    getBubbleView(holder).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_buble_right_white));
                    // Here the whole bubble takes the tap, not just the card, so taps on its
                    // padding also open the detail screen.
                    getBubbleView(holder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (goodsType == 202) {
                                context.startActivity(new Intent(context, ProprietaryMallDetailActivity.class).putExtra("goodsId", goodsId));

                            } else if (goodsType == 201) {
                                context.startActivity(new Intent(context, MicroAuctionDetailActivity.class).putExtra("ProductId", goodsId));

                            } else if (goodsType == 203) {
                                context.startActivity(new Intent(context, HomeIndexYDQDetailActivity.class).putExtra("Url", h5Url));

                            }

                        }
                    });


                } else {
                    final View leftgoodsinfo = LayoutInflater.from(context).inflate(R.layout.left_im_goodsifo_layout, null, false);
                    //加载图片
                    GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(goodsImage), (ImageView) leftgoodsinfo.findViewById(R.id.mall_im_img));

                    ((TextView) leftgoodsinfo.findViewById(R.id.mall_im_title)).setText(goodsName);


                    // Same price and barcode rules as the own-message card; only the label colour
                    // and layout differ.
                    if (goodsType == 201) {
                        if (auctionStatus == 100) {
                            //预拍卖
                            leftgoodsinfo.findViewById(R.id.mall_im_status).setVisibility(View.VISIBLE);
                            ((ImageView) leftgoodsinfo.findViewById(R.id.mall_im_status)).setImageDrawable(context.getResources().getDrawable(R.drawable.icon_prepai));
                            ((TextView) leftgoodsinfo.findViewById(R.id.mall_im_price)).setText(Html.fromHtml(new StringBuilder().append("<font color='#666666'><small>").append(context.getString(R.string.start_price)).append("</small></font>").append("<font color='#dc392e'>").append(context.getString(R.string.yuan)).append(formatAuctionPrice(goodsPrice)).append("</font>").toString()));
                        } else if (auctionStatus == 200) {
                            //拍卖中
                            leftgoodsinfo.findViewById(R.id.mall_im_status).setVisibility(View.VISIBLE);
                            ((ImageView) leftgoodsinfo.findViewById(R.id.mall_im_status)).setImageDrawable(context.getResources().getDrawable(R.drawable.icon_repai));
                            ((TextView) leftgoodsinfo.findViewById(R.id.mall_im_price)).setText(Html.fromHtml(new StringBuilder().append("<font color='#666666'><small>").append(context.getString(R.string.cur_price)).append("</small></font>").append("<font color='#dc392e'>").append(context.getString(R.string.yuan)).append(formatAuctionPrice(goodsPrice)).append("</font>").toString()));
                        } else {
                            //已结束
                            leftgoodsinfo.findViewById(R.id.mall_im_status).setVisibility(View.GONE);
                            ((TextView) leftgoodsinfo.findViewById(R.id.mall_im_price)).setText("已结束");
                        }
                    } else {
                        leftgoodsinfo.findViewById(R.id.mall_im_status).setVisibility(View.GONE);
                        if (isAsk) {
                            ((TextView) leftgoodsinfo.findViewById(R.id.mall_im_price)).setText(R.string.ask_price);
                        } else {
                            ((TextView) leftgoodsinfo.findViewById(R.id.mall_im_price)).setText("特价"+context.getString(R.string.yuan) + goodsPrice);

                        }
                    }

                    if (goodsSn != null && goodsType == 202) {
                        ((TextView) leftgoodsinfo.findViewById(R.id.mall_im_barcode)).setText(context.getString(R.string.barcode) + goodsSn);
                    } else {
                        ((TextView) leftgoodsinfo.findViewById(R.id.mall_im_barcode)).setText("");
                    }
                    getBubbleView(holder).addView(leftgoodsinfo);
                    getBubbleView(holder).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_buble_left_white));
                    getBubbleView(holder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (goodsType == 202) {
                                context.startActivity(new Intent(context, ProprietaryMallDetailActivity.class).putExtra("goodsId", goodsId));

                            } else if (goodsType == 201) {
                                context.startActivity(new Intent(context, MicroAuctionDetailActivity.class).putExtra("ProductId", goodsId));

                            } else if (goodsType == 203) {
                                context.startActivity(new Intent(context, HomeIndexYDQDetailActivity.class).putExtra("Url", h5Url));

                            }

                        }
                    });


                }


                // Only GOODSINFO reaches showStatus; INVALID, TYPING, SERVICETV and LOCAL all
                // leave without calling it.
                showStatus(holder);
                break;
        }
    }

    /**
     * Shortens prices above 10000 by dividing by 10000 and appending 万; anything else comes back
     * unchanged. Examples: "25000" gives "2.5万", and "30000" gives "3.0万" because a double is
     * concatenated. "10000" stays "10000" because the test is strict. Text that does not parse, or
     * null, comes back as given, since the RuntimeException from parseDouble is caught.
     */
    private static String formatAuctionPrice(String price) {
        try {
            double value = Double.parseDouble(price);
            return value > 10000 ? (value / 10000) + "万" : price;
        } catch (RuntimeException e) {
            return price;
        }
    }

    @Override
    public String getSummary() {
        // goodsName is set only for LOCAL and GOODSINFO, so typing and service messages give a
        // null summary.
        return goodsName;
    }

    /**
     * Decoded form of the userAction code. INVALID also stands for the end-of-typing marker and
     * for any payload parse could not read.
     */
    public static enum Type {
        TYPING,     // 正在输入
        INVALID,    // 用于过滤用户自定义消息
        LOCAL,
        GOODSINFO, //商品消息
        SERVICETV, //客服消息
    }


    @Override
    public void save() {

    }

}
