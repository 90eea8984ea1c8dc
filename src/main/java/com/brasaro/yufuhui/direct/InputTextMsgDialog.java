/*
 * A dialog holding a text box for typing a chat message, which is passed to the chat view when the
 * keyboard's send action fires. It closes on a tap on the back icon, on the input panel or on the
 * outer layout, after a send, and when the soft keyboard goes away. A layout listener detects the
 * keyboard going away by comparing the visible window frame with the root view height. mLastDiff
 * carries the last measured height between layout passes, and dismiss resets it. setChatView must
 * be called before a send action, because the send path calls chatView without a null check.
 */
package com.brasaro.yufuhui.direct;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.direct.logic.DirectChatView;

public class InputTextMsgDialog extends Dialog
{
	private static final String        TAG = InputTextMsgDialog.class.getSimpleName();
	private              Context       mContext;
	private              EditText      etInputMessage;
	private              ImageView     ivBack;
	private              RelativeLayout rlDlg;
	private              LinearLayout  mBarrageArea;
	private              InputMethodManager imm;
	private DirectChatView        chatView;

	// 最后一次的布局变化时键盘框架的偏移高度
	private int mLastDiff = 0;


    public InputTextMsgDialog(Context context, int theme)
    {
        super(context, theme);
        this.mContext = context;
        setContentView(R.layout.input_text_dialog);

        // TYPE_CLASS_TEXT without the multi-line flag keeps the box to a single line.
        etInputMessage = (EditText) findViewById(R.id.input_message);
        //设置发送文本
        etInputMessage.setInputType(InputType.TYPE_CLASS_TEXT);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The back icon closes the dialog first, then hides the keyboard using the edit text's
        // window token.
        ivBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                dismiss();
                hideKeyboard(etInputMessage);
            }
        });

        // Only IME_ACTION_SEND is handled, and it is consumed by returning true; other actions
        // return false so the default handling runs. The text is trimmed, so input of only spaces
        // counts as empty and shows a toast instead of sending. In both cases the box is cleared
        // for the next message.
        etInputMessage.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if (actionId == EditorInfo.IME_ACTION_SEND)
                {
                    // dismiss does not clear the text, so reading it afterwards still gets what
                    // was typed.
                    dismiss();
                    hideKeyboard(etInputMessage);
                    String content = etInputMessage.getText().toString().trim();
                    if (!TextUtils.isEmpty(content))
                    {
                        chatView.sendText(content);
                    } else
                    {
                        Toast toast = Toast.makeText(mContext, "你输入的消息为空", Toast.LENGTH_LONG);
                        VdsAgent.showToast(toast);
                    }
                    etInputMessage.setText(null);
                    return true;
                }
                return false;
            }
        });
        rlDlg = (RelativeLayout) findViewById(R.id.rl_outside_view);
        // Taps on the outer layout close the dialog.
        rlDlg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                if (v.getId() != R.id.ll_input_dialog_view)
                {
                    dismiss();
                }
            }
        });

        final LinearLayout rldlgview = (LinearLayout) findViewById(R.id.ll_input_dialog_view);
        // heightDifference is the root view height minus the bottom of the visible frame, which is
        // roughly the keyboard height. With a 1920-pixel root and the keyboard up, r.bottom 1100
        // gives 820. When it returns to 1920 the difference is 0, and since mLastDiff is 820 the
        // dialog is dismissed. Requiring a positive previous value keeps layout passes before the
        // keyboard opens from closing the dialog.
        rldlgview.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom)
            {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                final int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                final int heightDifference = screenHeight - r.bottom;
                // 键盘收起（偏移高度由正变为不大于0）时关闭对话框
                if (heightDifference <= 0 && mLastDiff > 0)
                {
                    dismiss();
                }
                mLastDiff = heightDifference;
            }
        });

        // A tap on the input panel hides the keyboard through the shared imm and closes the
        // dialog.
        rldlgview.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                imm.hideSoftInputFromWindow(etInputMessage.getWindowToken(), 0);
                dismiss();
            }
        });

    }

    public void setChatView(DirectChatView chatView)
    {
        this.chatView = chatView;
    }

    /**
     * Returns the live Editable, so changes made through it appear in the box directly.
     */
    public Editable getText() {
        return etInputMessage.getText();
    }

    /**
     * Resetting mLastDiff after super.dismiss means the next show starts from 0, so the first
     * layout pass after reopening cannot be taken for the keyboard closing.
     */
    @Override
    public void dismiss()
    {
        // 重置
        super.dismiss();
        mLastDiff = 0;
    }

    @Override
    public void show()
    {
        super.show();
    }

    /**
     * Looks up the input method service again instead of using imm; flags 0 hides the keyboard
     * tied to editView's window.
     */
    private void hideKeyboard(EditText editView)
    {
        //隐藏键盘
        InputMethodManager imm  = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        IBinder            iBiner = editView.getWindowToken();
        imm.hideSoftInputFromWindow(iBiner, 0);
    }
}
