/*
 * Provides the chat input bar, inflated from direct_chat_input, which switches between a text
 * panel (message field and emoticon button) and a price panel (price field, offer button and
 * up/down arrows). Click handlers only toggle which groups are visible and hide the soft keyboard;
 * the send action and offer button show the entered text in a Toast, and the arrows show fixed
 * Toasts. The emoticon grid is built lazily on the first emoticon click: three pages of 5 by 7
 * cells loaded from asset images, plus a row of page dots recoloured by drawPoint. isEmoticonReady
 * keeps that grid from being built twice.
 */
package com.brasaro.yufuhui.direct;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.adapter.ProprietaryDetailVideoPagerAdapter;
import com.brasaro.yufuhui.direct.logic.DirectChatView;
import com.brasaro.yufuhui.util.ScreenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Customized chat input component.
 */
public class DirectChatInput extends RelativeLayout{

    private static final java.lang.String TAG = "ChatInput";
    private TextView btnVoice;
    private ImageView btnEmotion;
    private EditText etInputMessage; //文本信息
    private LinearLayout emoticonPanel;
    private ImageView btnKeyboard;
    private LinearLayout llBottom;   //底部布局
    private ImageView ivAddPrice;    //上加价
    private ImageView ivReducePrice; //下减价
    private TextView tvOfficePrice;
    private LinearLayout textPanel;
    private EditText etInputPrice;   //价格文本框
    private Context context;
    /**
     * Set true only once the pager and dots have been added to emoticonPanel; prevents a second
     * pager being appended on later clicks.
     */
    private boolean isEmoticonReady;
    private DirectChatView chatView;

    /**
     * Two-argument form used for XML inflation; the layout is inflated with this view as root, so
     * initView can find the children by id.
     */
    public DirectChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.direct_chat_input, this);
        initView();
    }

    /**
     * Initialise the view.
     */
    private void initView() {
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom_input_price);
        //初始化上下，出价切换控件
        ivAddPrice = (ImageView) findViewById(R.id.iv_add_price_bottom);
        ivReducePrice = (ImageView) findViewById(R.id.iv_reduce_price_bottom);
        textPanel = (LinearLayout) findViewById(R.id.text_panel);
        tvOfficePrice = (TextView) findViewById(R.id.tv_offer_price_bottom);
        etInputPrice = (EditText) findViewById(R.id.et_input_price_bottom);

        etInputMessage = (EditText) findViewById(R.id.input);
        emoticonPanel = (LinearLayout) findViewById(R.id.emoticonPanel);
        btnVoice = (TextView) findViewById(R.id.btn_voice);
        btnEmotion = (ImageView) findViewById(R.id.btnEmoticon);
        btnKeyboard = (ImageView) findViewById(R.id.btn_keyboard);

        // Switches to the text mode: price bar and offer button hidden, text panel with keyboard
        // and emoticon buttons shown, and any open emoticon panel closed.
        btnVoice.setOnClickListener(new OnClickListener() {
            //语音
            @Override
            public void onClick(View view) {
                hideKeyboard(etInputPrice);
                llBottom.setVisibility(GONE);
                textPanel.setVisibility(VISIBLE);
                btnVoice.setVisibility(GONE);
                btnKeyboard.setVisibility(VISIBLE);
                btnEmotion.setVisibility(VISIBLE);
                tvOfficePrice.setVisibility(GONE);
                emoticonPanel.setVisibility(GONE);
            }
        });

        // The reverse of the handler above: returns to the price bar and closes the emoticon
        // panel.
        btnKeyboard.setOnClickListener(new OnClickListener() {
            //键盘
            @Override
            public void onClick(View view) {
                hideKeyboard(etInputMessage);
                llBottom.setVisibility(VISIBLE);
                btnEmotion.setVisibility(GONE);
                textPanel.setVisibility(GONE);
                btnVoice.setVisibility(VISIBLE);
                btnKeyboard.setVisibility(GONE);
                tvOfficePrice.setVisibility(VISIBLE);
                emoticonPanel.setVisibility(GONE);
            }
        });

        btnEmotion.setOnClickListener(new OnClickListener() {
            //表情
            @Override
            public void onClick(View view) {
                // The keyboard is hidden first so the emoticon panel is not covered by it.
                hideKeyboard(etInputMessage);
                if (!isEmoticonReady)
                    prepareEmoticon();
                emoticonPanel.setVisibility(VISIBLE);
            }
        });


        etInputPrice.setOnClickListener(new OnClickListener() {
            //报价编辑框
            @Override
            public void onClick(View v) {
                if (etInputPrice.requestFocus()) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 只有当EdittextView获取焦点之后调用才能生效
                    imm.showSoftInput(etInputPrice, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        // Returns true only for the IME send action, consuming it; other actions fall through to
        // the default handling.
        etInputMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                /**
                 * 判断是不是点击的软键盘上的发送键
                 */
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    hideKeyboard(etInputMessage);
                    String msg = etInputMessage.getText().toString();
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    handled = true;
                }
                return handled;
            }
        });
        etInputMessage.setOnClickListener(new OnClickListener() {
            //文本信息和键盘回车
            @Override
            public void onClick(View v) {
                if (etInputMessage.requestFocus()) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 只有当EdittextView获取焦点之后调用才能生效
                    imm.showSoftInput(etInputMessage, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        tvOfficePrice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offer button only echoes the price field text in a Toast.
                String msg = etInputPrice.getText().toString();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
        ivReducePrice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a fixed text; the price field is not changed.
                Toast.makeText(context, "减价2000", Toast.LENGTH_SHORT).show();
            }
        });
        ivAddPrice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a fixed text; the price field is not changed.
                Toast.makeText(context, "加价2000", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setChatView(DirectChatView chatView) {
        this.chatView = chatView;
    }

    /**
     * Some preparation before displaying emoticons
     */
    private void prepareEmoticon() {
        // If the panel is missing nothing is built and isEmoticonReady stays false, so the next
        // emoticon click tries again.
        if (emoticonPanel != null) {
            ViewPager viewPager = new ViewPager(context);
            // The pager height is 160 dp converted to pixels.
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenHelper.dip2px(160)));
            /**
             * 新建用于填充ViewPager的列表项
             */
            ArrayList<ViewGroup> viewGroups = new ArrayList<>();
            // One dot per page, indexed by page number for drawPoint.
            imageViews = new ImageView[3];
            LinearLayout pointLayout = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParamsP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsP.gravity = Gravity.CENTER_HORIZONTAL;
            pointLayout.setLayoutParams(layoutParamsP);
            pointLayout.setOrientation(LinearLayout.HORIZONTAL);
            // One params object is shared by all three dots; the margins are reassigned to the
            // same values on each pass.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            for (int page = 0; page < 3; page++) {
                LinearLayout parentView = new LinearLayout(getContext());
                parentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                parentView.setOrientation(LinearLayout.VERTICAL);
                for (int i = 0; i < 5; ++i) {
                    LinearLayout linearLayout = new LinearLayout(getContext());
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                    for (int j = 0; j < 7; ++j) {
                        // Cells are numbered row by row across pages: page 1, row 2, column 3
                        // gives 35 + 14 + 3 = 52. The last page spans 70 to 104, so its final five
                        // cells exceed 99 and become blanks.
                        int index = page * 35 + i * 7 + j;
                        try {
                            // Blank placeholders for indexes past 99
                            if (index > 99) {
                                View image = new View(getContext());
                                // A 72 by 72 pixel blank with weight 1 holds the grid columns
                                // aligned where no image exists.
                                image.setLayoutParams(new LinearLayout.LayoutParams(72, 72, 1f));
                                linearLayout.addView(image);
                                continue;
                            }

                            AssetManager am = getContext().getAssets();
                            // Each cell loads the asset emoticon/<index>.png, for example
                            // emoticon/52.png.
                            InputStream is = am.open(String.format("emoticon/%d.png", index));
                            Bitmap bitmap = BitmapFactory.decodeStream(is);
                            Matrix matrix = new Matrix();
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            // Scales both sides by 1.5, so a 40 by 40 bitmap becomes 60 by 60.
                            matrix.postScale(1.5f, 1.5f); // 长和宽放大缩小的比例
                            Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                            ImageView image = new ImageView(getContext());
                            image.setImageBitmap(resizedBitmap);
                            image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                            linearLayout.addView(image);
                            image.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A tap appends the cell number as text with the bitmap drawn
                                    // over it, so the field's text holds for example "52" while
                                    // showing the image.
                                    String content = String.valueOf(index);
                                    SpannableString spannable = new SpannableString(String.valueOf(index));

                                    ImageSpan span = new ImageSpan(getContext(), resizedBitmap, ImageSpan.ALIGN_BASELINE);
                                    // The span covers every digit so the number is replaced by one
                                    // image.
                                    spannable.setSpan(span, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    etInputMessage.append(spannable);
                                }
                            });

                            is.close();
                        } catch (IOException e) {
                            // missing emoticon asset: the cell is skipped
                        }
                    }
                    parentView.addView(linearLayout);
                }
                viewGroups.add(parentView);
                // 小圆点的部分
                ImageView imageView = new ImageView(context);
                imageView.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.shape_oval_indicator));
                // 为小圆点的左右两边都设置5px的空白
                layoutParams.leftMargin = 5;
                layoutParams.rightMargin = 5;
                imageView.setLayoutParams(layoutParams);
                pointLayout.addView(imageView, layoutParams);
                imageViews[page] = imageView;
            }

            viewPager.setAdapter(new ProprietaryDetailVideoPagerAdapter(context, viewGroups));
            // 设置当前圆点颜色
            drawPoint(0);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    drawPoint(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The pager is added before the dot row so the dots appear beneath it.
            emoticonPanel.addView(viewPager);
            emoticonPanel.addView(pointLayout);

            isEmoticonReady = true;
        }
    }


    ImageView[] imageViews = null;

    // 改变小点的颜色
    private void drawPoint(int index) {
        // Selected page's dot gets the black drawable and every other dot the translucent white
        // one; imageViews must already be filled, which holds because this is only called from
        // prepareEmoticon.
        for (int i = 0; i < imageViews.length; i++) {
            if (i == index) {
                imageViews[i].setImageDrawable(context.getResources().getDrawable(
                        R.drawable.shape_oval_indicator_black));
            } else {
                imageViews[i].setImageDrawable(context.getResources().getDrawable(
                        R.drawable.shape_oval_indicator_white_tran));
            }
        }
    }

    /**
     * 隐藏键盘
     *
     * @param editText
     */
    protected void hideKeyboard(EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the given field's window token, so the keyboard is closed for that field's window.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

}
