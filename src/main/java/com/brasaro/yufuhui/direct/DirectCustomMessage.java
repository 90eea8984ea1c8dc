/*
 * Wraps an instant-messaging custom element as a chat message of one of three kinds: typing
 * indicator, price offer, or invalid. Incoming TIMMessages go through the first constructor, which
 * passes the first element's bytes to parse; parse sets type and the goods fields from JSON.
 * Outgoing messages are built by the second constructor, which writes the same fields into JSON
 * tagged with a userAction code and attaches it as a new custom element. The two showMessage
 * overloads use the parsed type and fields to draw a price line into either adapter's bubble, and
 * draw nothing for the other types.
 */
package com.brasaro.yufuhui.direct;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.direct.logic.DirectMessage;
import com.brasaro.yufuhui.entity.WorkEntity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectCustomMessage extends DirectMessage
{
    private String TAG = getClass().getSimpleName();
    private Type type;
    private String data;
    /**
     * userAction codes used by both the sending constructor and parse; a payload carrying any
     * other code parses as INVALID.
     */
    private final int TYPE_TYPING     = 14;
    private final int TYPE_OFFERPRICE = 16;
    private String  goodsPrice;   //价格
    private String  goodsName;    //产品名称
    private String  goodsSn;      //货号
    private String  goodsImage;   //图片
    private boolean isAsk;        //是否是询价，即是否需要显示为serviceboy  问客服帮我购买
    private String  goodsId;

    /**
     * Set only by parse, from the AuctionStatus key.
     */
    private int auctionStatus;
    private String h5Url;

    private int     goodsType;
    private String  bidName;//竞拍用户名



    /**
     * Assumes element 0 is a TIMCustomElem; any other element type makes the cast throw
     * ClassCastException.
     */
    public DirectCustomMessage(TIMMessage message)
    {
        this.message = message;

        //获取这个消息的第一个元素，即自定义消息元素
        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
        // parse sets type to INVALID before reading anything, so a malformed payload still leaves
        // a usable type.
        parse(elem.getData());
    }

    public Type getType()
    {
        return type;
    }

    public void setType(Type type)
    {
        this.type = type;
    }

    //mWorkEntity提供发送时所需的商品字段
    public DirectCustomMessage(Type type, WorkEntity mWorkEntity)
    {
        // Builds a fresh outgoing message. For TYPING only userAction 14 and the in-progress
        // status string are written. For OFFERPRICE the entity's fields are both cached on this
        // object and written to the JSON. mWorkEntity is read only in the OFFERPRICE branch.
        message = new TIMMessage();
        this.type = type;
        // Stays empty for INVALID, or when a put throws, because data is assigned only after the
        // last put; the element is still attached, with an empty payload.
        String data   = "";
        JSONObject obj = new JSONObject();
        try
        {
            switch (type)
            {
                case TYPING:
                    obj.put("userAction", TYPE_TYPING);
                    obj.put("actionParam", "EIMAMSG_InputStatus_Ing");
                    data = obj.toString();
                    break;
                case OFFERPRICE:
                    goodsPrice =mWorkEntity.goodsPrice;
                    goodsName = mWorkEntity.goodsName;
                    goodsSn = mWorkEntity.goodsSn;
                    goodsImage = mWorkEntity.goodsImg;
                    isAsk = mWorkEntity.isAskPrice;
                    goodsId =  mWorkEntity.goodsId;
                    goodsType = mWorkEntity.goodsType;
                    h5Url = mWorkEntity.h5Url;
                    bidName = mWorkEntity.bidName;

                    obj.put("imageUrl", mWorkEntity.goodsImg);
                    obj.put("title", mWorkEntity.goodsName);
                    obj.put("price", mWorkEntity.goodsPrice);
                    obj.put("goodsId", mWorkEntity.goodsId);
                    obj.put("type", mWorkEntity.goodsType);//选择的商品类型
                    // The boolean travels as 1 or 0, and parse turns only 1 back into true.
                    obj.put("isEnquiry", mWorkEntity.isAskPrice ? 1 : 0);//是否询价
                    obj.put("barCode", mWorkEntity.goodsSn);//商品货号
                    obj.put("AuctionStatus", mWorkEntity.AuctionStatus);//竞拍状态
                    obj.put("userAction", TYPE_OFFERPRICE);
                    obj.put("h5Url", mWorkEntity.h5Url);//H5 url
                    obj.put("bidName", mWorkEntity.bidName);//竞拍用户名
                    data = obj.toString();
                    break;
                default:
                    break;
            }
        } catch (JSONException e)
        {
            Log.e(TAG, "generate json error");
        }
        // Attached in every branch, so a message built here always has one custom element at index
        // 0, which is what the first constructor reads.
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes());
        message.addElement(elem);
    }

    /**
     * Decodes the bytes as UTF-8 JSON and picks the type from userAction. optString and optInt
     * give empty strings and 0 for missing keys. userAction, actionParam and isEnquiry use the
     * throwing getters instead, so a missing one lands in the catch, leaving type as it was before
     * the throw.
     */
    private void parse(byte[] data)
    {
        type = Type.INVALID;
        try
        {
            String     str        = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(str);
            int        action     = jsonObject.getInt("userAction");
            switch (action)
            {
                case TYPE_TYPING:
                    type = Type.TYPING;
                    this.data = jsonObject.getString("actionParam");
                    // An end-of-typing notice is downgraded to INVALID, so showMessage ignores it.
                    if ("EIMAMSG_InputStatus_End".equals(this.data))
                    {
                        type = Type.INVALID;
                    }
                    break;
                case TYPE_OFFERPRICE:
                    type = Type.OFFERPRICE;
                    goodsPrice = jsonObject.optString("price");
                    goodsName = jsonObject.optString("title");
                    goodsSn = jsonObject.optString("barCode");
                    goodsImage = jsonObject.optString("imageUrl");
                    // If isEnquiry is missing, getInt throws after type is already OFFERPRICE. The
                    // message then stays OFFERPRICE with only price, title, barCode and imageUrl
                    // filled.
                    isAsk = jsonObject.getInt("isEnquiry") == 1;
                    goodsId = jsonObject.optString("goodsId");
                    goodsType = jsonObject.optInt("type");
                    auctionStatus = jsonObject.optInt("AuctionStatus");
                    h5Url = jsonObject.optString("h5Url");
                    bidName = jsonObject.optString("bidName");
                    break;
                default:
                    break;
            }
        } catch (IOException | JSONException e)
        {
            Log.e(TAG,"parse json error");
        }
    }



    @Override
    public String getSummary()
    {
        return null;
    }

    @Override
    public void save()
    {

    }

    /**
     * Only OFFERPRICE draws anything; TYPING and INVALID leave the holder untouched. For goodsType
     * 204 the line is bidName, the bid label, goodsPrice and the yuan sign: bidName "u1" and price
     * "120" give "u1  出价:  120元". Any other goodsType shows an empty line.
     */
    @Override
    public void showMessage(DirectChatAdapter.MyViewHolder viewHolder, Context context)
    {
        switch (type)
        {
            default:
                break;
            case OFFERPRICE:
                clearView(viewHolder);
                /*item为对应的布局*/
                View view = LayoutInflater.from(context).inflate(R.layout.direct_offer_price_fg_item, null);
                TextView tvf = (TextView) view.findViewById(R.id.tv_show_offer_price);
                if (goodsType == 204)
                {
                    tvf.setText(bidName + "  出价:  " + goodsPrice + "元");
                } else
                {
                    tvf.setText("");
                }
                // Existing bubble children are removed before adding, so a reused holder never
                // shows two price views.
                getBubbleView(viewHolder).removeAllViews();
                getBubbleView(viewHolder).addView(view);
                break;
        }
    }

    /**
     * Same rendering as the other overload, but for the full chat adapter and with the
     * direct_offer_price_item layout.
     */
    @Override
    public void showMessage(FullChatAdapter.ViewHolder viewHolder, Context context)
    {
        switch (type)
        {
            default:
                break;
            case OFFERPRICE:
                clearView(viewHolder);
                /*item为对应的布局*/
                View view = LayoutInflater.from(context).inflate(R.layout.direct_offer_price_item, null);
                TextView tv = (TextView) view.findViewById(R.id.tv_show_offer_price);
                if (goodsType == 204)
                {
                     tv.setText(bidName + "  出价:  " + goodsPrice + "元");
                } else
                {
                     tv.setText("");
                }

                getBubbleView(viewHolder).removeAllViews();
                getBubbleView(viewHolder).addView(view);
                break;
        }

    }


    /**
     * INVALID marks anything parse cannot use; showMessage skips it, as it skips TYPING.
     */
    public enum Type
    {
        //正在输入
        TYPING,
        //无效的
        INVALID,
        //自定义消息
        OFFERPRICE,
    }
}
