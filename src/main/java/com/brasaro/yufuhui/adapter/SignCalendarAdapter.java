/*
 * Fills a seven-column sign-in calendar grid. Each cell is a map whose "date" entry is the day
 * text, or empty for padding cells. A "day" of "0" marks a weekly reward cell. Sign records in
 * entities line up with the dated cells, offset by mIndex, the number of leading blanks, and are
 * drawn as signed icons. Tapping today's cell calls ApiHelper.signIn. On success the matching
 * record is marked lit, a coin dialog opens, and after three seconds the dialog closes and a
 * message is sent to the caller's handler.
 */
package com.brasaro.yufuhui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.SignCoinEntity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.dialog.SecondBeatsGetGoldDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SignCalendarAdapter extends BaseAdapter {

    private boolean isFirstWeek = true;
    private boolean isMonth = true; // 是否已配置月签

    private Handler mHandler;
    private Context mContext;
    private LayoutInflater mInflater;
    private int mScreenWidth;
    /**
     * One map per grid cell. Every map must have a non-null "date", since getView and the
     * constructor call isEmpty on it.
     */
    private List<Map<String, String>> daStrings;
    /**
     * entities.get(k) describes the k-th dated cell, that is the grid cell at position k + mIndex.
     */
    private List<SignCoinEntity> entities;
    /**
     * Number of blank cells before the first date; it converts a grid position into an entities
     * index.
     */
    private int mIndex;
    /**
     * Grid position of today; only this cell can start a sign-in.
     */
    private int todayPos;

    public SignCalendarAdapter(Context context,
                               List<Map<String, String>> days,
                               ArrayList<SignCoinEntity> entities,
                               int todayPos,
                               Handler handler) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // A null day list becomes an empty one, giving a grid of zero cells.
        if (days == null) {
            daStrings = new ArrayList<>();
        } else {
            daStrings = days;
        }
        this.todayPos = todayPos;
        this.entities = new ArrayList<>();
        this.mHandler = handler;
        // entities must not be null. If it is empty, mIndex stays 0 and the adapter keeps its own
        // empty list, so no cell shows as signed. Example: cells "", "", "1", … give index 2, so
        // cell 2 pairs with entities.get(0).
        if (entities.size() > 0) {
            // 统计开头的空白日期数
            int index = 0;
            for (int i = 0; i < daStrings.size(); i++) {
                if (daStrings.get(i).get("date").isEmpty()) {
                    index++;
                } else {
                    break;
                }
            }
            mIndex = index;
            this.entities = entities;
        }
    }

    @Override
    public int getCount() {
        return daStrings.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent; the size comes from the layout params set below instead.
            convertView = mInflater.inflate(R.layout.sign_calendar_item,
                    null, false);
            // 控制item宽度
            AbsListView.LayoutParams lParams = new AbsListView.LayoutParams(
                    (mScreenWidth - ScreenHelper.dip2px(mContext, 25)) / 7,
                    (int) (((mScreenWidth - ScreenHelper.dip2px(mContext, 25)) / 7) * 0.8));

            holder = new ViewHolder();
            holder.tv = (TextView) convertView
                    .findViewById(R.id.tv_calendar_item);
            holder.iv = (ImageView) convertView
                    .findViewById(R.id.iv_calendar_item);
            // Captured from the freshly inflated layout before any change, so each later bind can
            // restore the plain icon.
            holder.defaultIcon = holder.iv.getDrawable();

            // Width is a seventh of the screen width minus dip2px(25), and height is 0.8 of that.
            // With a 1080 px screen and a 75 px margin: (1080 - 75) / 7 = 143 px wide and
            // (int)(143 * 0.8) = 114 px high.
            convertView.setLayoutParams(lParams);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv.setText(daStrings.get(position).get("date"));
        // Blank padding cells get empty text and no icon.
        if (daStrings.get(position).get("date").isEmpty()) {
            // 不存在日期
            holder.iv.setVisibility(View.GONE);
        } else {
            holder.iv.setVisibility(View.VISIBLE);
            // Reset first because the view may be recycled from another cell. Later steps then
            // override in order: week icon, month icon, then signed icon, so a signed state wins.
            holder.iv.setImageDrawable(holder.defaultIcon);
            // 周签
            if ("0".equals(daStrings.get(position).get("day"))) {
                holder.iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_week_sign));
                isFirstWeek = false;
            }
            // 月签判断
            if (!daStrings.get(position).get("date").isEmpty() && (daStrings.size() > position + 1) && daStrings.get(position + 1).get("date").isEmpty()) {
                // The month icon goes on the last dated cell, found as the one followed by a blank
                // cell. If the last date fills the final grid cell, there is no next cell and no
                // icon. It is set on every bind, as the icon is reset above.
                holder.iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_month_sign));
                isMonth = false;
            }

            // 判断哪些已签到
            if (position >= mIndex && position - mIndex < entities.size()) {
                SignCoinEntity entity = entities.get(position - mIndex);
                // The record applies only if its date, as a string, equals the cell text. For
                // example, cell "5" matches getDate() 5.
                if (daStrings.get(position).get("date").equals("" + entity.getDate())) {
                    if (entity.isLight()) {
                        // Coin 1 shows the plain signed icon, 5 and 6 the weekly signed icon, and
                        // 15, 16 and 21 the monthly signed icon. Any other value leaves the icon
                        // set above.
                        switch (entity.getCoin()) {
                            case 1:
                                holder.iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_signed_gold));
                                break;
                            case 6:
                                holder.iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_week_signed));
                                break;
                            case 16:
                                holder.iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_month_signed));
                                break;
                            case 5:
                                holder.iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_week_signed));
                                break;
                            case 15:
                                holder.iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_month_signed));
                                break;
                            case 21:
                                holder.iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_month_signed));
                                break;
                        }

                    }
                }
            }
        }

        // 签到控制
        holder.iv.setOnClickListener(new View.OnClickListener() {
            // A new listener is attached on every bind, replacing the old one, so the captured
            // position always matches the cell the view now shows.
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (daStrings.get(position).isEmpty()) {
                    Utility.showToast(mContext, "");
                } else {
                    // Only the cell at todayPos calls signIn; any other dated cell shows a toast
                    // instead.
                    if (position == todayPos) {
                        // The stored user id is parsed with Integer.parseInt, so a non-numeric id
                        // throws inside the click handler before any request is sent.
                        ApiHelper.getInstance().signIn(mContext, new HttpUtil.CallBackResultPost() {
                            @Override
                            public void jsonCallback(JSONObject object) {
                                // Marks the record lit in the shared list. The adapter does not
                                // call notifyDataSetChanged here, so the grid redraws only when
                                // the owner refreshes it.
                                if (position - mIndex < entities.size())
                                    entities.get(position - mIndex).setLight(true);
                                // A missing "data" object or missing keys give coin and week 0,
                                // which selects the generic message showing 0 coins.
                                JSONObject data = JSONUtil.getJSONObject(object, "data", null);
                                int coin = JSONUtil.getInt(data, "Coin", 0);
                                int week = JSONUtil.getInt(data, "Week", 0);
                                // 显示弹窗
                                String msgTxt = "";


                                // With week 7, coins 1, 6 and 21 get dedicated texts. Otherwise
                                // coin 16 does. Every other value falls to the generic text.
                                // Example: week 7 and coin 6 select the weekly bonus text showing
                                // 5+1 coins.
                                if (week == 7) {
                                    if (coin == 1) {
                                        msgTxt = "<font color=\"#ffffff\">恭喜你获得</font><font color=\"#F09C0F\">1金币</font><br><font size=\"1\" color=\"#ffffff\">连续签到1周还有额外奖励哟</font>";
                                    } else if (coin == 6) {
                                        msgTxt = "<font color=\"#ffffff\">恭喜你连续签满1周</font><br><font color=\"#ffffff\">额外奖励</font><font color=\"#F09C0F\">5+1个金币</font>";
                                    } else if (coin == 21) {
                                        msgTxt = "<font color=\"#ffffff\">恭喜你签满25天并这周</font><br><font color=\"#ffffff\">额外奖励</font><font color=\"#F09C0F\">15+5+1个金币</font>";
                                    } else {
                                        msgTxt = "<font color=\"#ffffff\">恭喜你获得</font><font color=\"#F09C0F\">" + coin + "金币</font>";
                                    }

                                } else {
                                    if (coin == 16) {
                                        msgTxt = "<font color=\"#ffffff\">恭喜你签满25天</font><br><font color=\"#ffffff\">额外奖励</font><font color=\"#F09C0F\">15+1个金币</font>";
                                    } else {
                                        msgTxt = "<font color=\"#ffffff\">恭喜你获得</font><font color=\"#F09C0F\">" + coin + "金币</font>";
                                    }
                                }

                                // The dialog receives the coin count, and its gold text view is
                                // filled after it is shown.
                                final SecondBeatsGetGoldDialog dialog = new SecondBeatsGetGoldDialog(mContext, R.style.progressDialog, coin);
                                if (!(dialog instanceof Dialog)) {
                                    dialog.show();
                                } else {
                                    VdsAgent.showDialog((Dialog) dialog);
                                }
                                ((TextView) dialog.getTvGold()).setText(Html.fromHtml(msgTxt));
                                // 延迟消失
                                new Handler().postDelayed(new Runnable() {
                                    // The Handler created here runs on the Looper of the thread
                                    // executing jsonCallback, so that thread must have one. After
                                    // 3000 ms it dismisses the dialog and notifies the owner.
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        Message message = Message.obtain();
                                        message.arg1 = 0;
                                        // A pooled Message with arg1 0 is the only signal this
                                        // adapter sends back to its owner after a sign-in.
                                        mHandler.sendMessage(message);
                                    }
                                }, 3000);
                            }

                            @Override
                            public void errorCallback(JSONObject object) {
                                // On failure nothing is marked lit and no message goes to
                                // mHandler.
                                Utility.showToastError(mContext, object);
                            }
                        }, Integer.parseInt(SharedHelper.getInstance(mContext).getUserId()), Constants.UserToken);

                    } else {
                        Utility.showToast(mContext, "您只能签到今日！");
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Cached in each view's tag; defaultIcon is per view, taken from its own inflated layout.
     */
    static class ViewHolder {
        TextView tv;
        ImageView iv;
        Drawable defaultIcon;
    }

}
