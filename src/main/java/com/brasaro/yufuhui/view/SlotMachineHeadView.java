/*
 * Drives the lottery head: it checks for a user and a remaining draw, asks the server for the
 * result, and then animates the reels on a main-thread Handler. The reply's fields go into the
 * shared prize map, and the win dialog later passes a copy of that map to OnLardPrize.dialogShare.
 * The drawing flag runs from the request until the reels stop or the request fails, so a tap made
 * meanwhile is ignored. The winner's picture and name and the content text are filled in by the
 * page through the setters.
 */
package com.brasaro.yufuhui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.LoginActivity;
import com.brasaro.yufuhui.activity.SlotMaChineActivity;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.brasaro.yufuhui.util.PlaceHolderDrawableHelper;
import com.brasaro.yufuhui.util.SharedHelper;
import com.brasaro.yufuhui.util.StringUtil;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.dialog.SlotMachineGrabDialog;
import com.brasaro.yufuhui.view.dialog.SlotMachineNoPrizesDialog;
import com.brasaro.yufuhui.view.dialog.SlotMachineNoglodDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The lottery's head: three reels, the draw button, the share button and the latest winner.
 * A draw asks the server (TigerDrawRequest); the reels then stop on three equal symbols for a
 * prize (shown in SlotMachineGrabDialog) or on mixed ones (SlotMachineNoPrizesDialog, which draws
 * again). With no free draw and no coins left, SlotMachineNoglodDialog offers a share instead.
 * The page has no music file, so the music calls have nothing to play.
 */
public class SlotMachineHeadView extends LinearLayout {

    public interface OnLardPrize {
        void setOnLardPrize();

        /** The prize taken from the win dialog: id (the draw's), gift_id, gift_type, gift_name, gift_thumb, price. */
        void dialogShare(Map<String, String> map);
    }

    public interface OnHeadViewShare {
        void HeadViewShare();
    }

    /**
     * Reels show random picks from these five while turning; the final face is chosen by index.
     */
    private static final String[] SYMBOLS = {"玉", "福", "金", "宝", "缘"};
    private final Activity activity;
    private final TextView[] reels = new TextView[3];
    private final Random random = new Random();
    /**
     * Bound to the main looper, so reel updates and dialogs run on the UI thread whatever thread
     * the reply arrives on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String userId;
    private OnLardPrize onLardPrize;
    private OnHeadViewShare onHeadViewShare;
    /**
     * Blocks a second draw from the moment of the request until the reels stop or the request
     * fails.
     */
    private boolean drawing;
    /**
     * Reused and overwritten by each reply; listeners get a copy, so a later draw does not change
     * a map they already hold.
     */
    private final Map<String, String> prize = new HashMap<>();

    public SlotMachineHeadView(Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        inflate(activity, R.layout.view_slotmachine_head, this);
        reels[0] = (TextView) findViewById(R.id.slotmachine_head_reel1);
        reels[1] = (TextView) findViewById(R.id.slotmachine_head_reel2);
        reels[2] = (TextView) findViewById(R.id.slotmachine_head_reel3);
        findViewById(R.id.slotmachine_head_draw).setOnClickListener(v -> draw());
        findViewById(R.id.slotmachine_head_share).setOnClickListener(v -> share());
    }

    private void share() {
        if (onHeadViewShare != null) {
            onHeadViewShare.HeadViewShare();
        }
    }

    private void draw() {
        if (drawing) {
            return;
        }
        if (StringUtil.isEmpty(userId)) {
            // the page hands the id on only when it had none at start
            userId = SharedHelper.getInstance(activity).getUserId();
        }
        if (StringUtil.isEmpty(userId)) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        // Both counters are static on the lottery activity; a draw goes ahead if either is
        // positive, and this view never decrements them.
        if (SlotMaChineActivity.freeCount <= 0 && SlotMaChineActivity.coin <= 0) {
            SlotMachineNoglodDialog dialog = new SlotMachineNoglodDialog(activity, R.style.progressDialog);
            dialog.setOnSetShare(this::share);
            dialog.show();
            return;
        }
        // Set before the request goes out, so taps made during the network wait return at the top
        // of draw.
        drawing = true;
        // userId must be a decimal integer here, because Integer.parseInt throws on anything else.
        ApiHelper.getLdResult(activity, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject object) {
                JSONObject data = JSONUtil.getJSONObject(object, "data", null);
                final boolean win = JSONUtil.getBoolean(data, "IsWin", false);
                final String giftName = JSONUtil.getString(data, "GiftName", "");
                final String giftImage = JSONUtil.getString(data, "ImageName", "");
                prize.put("id", JSONUtil.getString(data, "DrawId", ""));
                prize.put("gift_id", JSONUtil.getString(data, "GiftId", ""));
                prize.put("price", JSONUtil.getString(data, "MarketPrice", ""));
                prize.put("gift_type", JSONUtil.getString(data, "GiftType", ""));
                prize.put("gift_name", giftName);
                prize.put("gift_thumb", giftImage);
                // Called on every successful reply, win or miss, and before the reels start, so
                // the page can refresh right away.
                if (onLardPrize != null) {
                    onLardPrize.setOnLardPrize();
                }
                spin(win, giftName, giftImage);
            }

            @Override
            public void errorCallback(JSONObject object) {
                // Cleared on failure so that the button works again; otherwise every later tap
                // would return at the top of draw.
                drawing = false;
                Utility.showToastError(activity, object);
            }
        }, Integer.parseInt(userId));
    }

    /** Turns the reels for a moment, then stops them on the result. */
    private void spin(final boolean win, final String giftName, final String giftImage) {
        // Ten shuffles at 0, 80, ... 720ms; the final faces are posted at 900ms, after the last
        // shuffle.
        for (int step = 0; step < 10; step++) {
            handler.postDelayed(() -> {
                for (TextView reel : reels) {
                    reel.setText(SYMBOLS[random.nextInt(SYMBOLS.length)]);
                }
            }, step * 80L);
        }
        handler.postDelayed(() -> {
            // On a miss with first = 4 the reels show indexes 4, 4 and (4+1)%5 = 0.
            int first = random.nextInt(SYMBOLS.length);
            for (int i = 0; i < reels.length; i++) {
                // a miss never shows three equal symbols: the last reel differs from the first
                reels[i].setText(SYMBOLS[win || i < 2 ? first : (first + 1) % SYMBOLS.length]);
            }
            // Cleared before the dialogs open, so the no-prize dialog's retry can start a new
            // draw.
            drawing = false;
            if (win) {
                SlotMachineGrabDialog dialog = new SlotMachineGrabDialog(activity, R.style.progressDialog);
                dialog.setOnReceiveListener(() -> {
                    if (onLardPrize != null) {
                        onLardPrize.dialogShare(new HashMap<>(prize));
                    }
                });
                dialog.show();
                ((TextView) dialog.getTvGoodsName()).setText(giftName);
                ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(giftImage), dialog.getIvGoods(),
                        PlaceHolderDrawableHelper.getDisplayImageDiskDefaultOptions());
            } else {
                SlotMachineNoPrizesDialog dialog = new SlotMachineNoPrizesDialog(activity, R.style.progressDialog);
                // A retry runs the full draw again, so login and the remaining draws are checked
                // afresh.
                dialog.setOnNoPrizeClikc(this::draw);
                dialog.show();
            }
        }, 900L);
    }

    /**
     * May stay empty; draw then reads the stored id and sends the user to login if that is empty
     * too.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOnLardPrize(OnLardPrize onLardPrize) {
        this.onLardPrize = onLardPrize;
    }

    public void setOnHeadViewShare(OnHeadViewShare onHeadViewShare) {
        this.onHeadViewShare = onHeadViewShare;
    }

    public void setImageHead(String url) {
        ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(url), (ImageView) findViewById(R.id.slotmachine_head_iv_winner),
                PlaceHolderDrawableHelper.getDisplayImageIconOptions());
    }

    public void setmTvName(String name) {
        ((TextView) findViewById(R.id.slotmachine_head_tv_name)).setText(name);
    }

    public void setTvContent(String content) {
        ((TextView) findViewById(R.id.slotmachine_head_tv_content)).setText(content);
    }

    public void starBackGroundMusic() {
    }

    public void pauseBackGroundMusicPause() {
    }

    public void stopMusic() {
    }
}
