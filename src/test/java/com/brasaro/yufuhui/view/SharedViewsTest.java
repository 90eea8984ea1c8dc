package com.brasaro.yufuhui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.view.dialog.SecondBeatsShareGiftDialog;
import com.brasaro.yufuhui.view.popupwindow.OrderCanclePopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SharedViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final View.OnClickListener none = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /** The cancel request sends the reason in the middle of the wheel: the first until another is chosen. */
    @Test
    public void orderCancelSendsTheChosenReason() {
        OrderCanclePopup popup = new OrderCanclePopup(activity, none);
        assertEquals("再考虑下", popup.getDataPicker().getSelectedText());
        popup.getDataPicker().setDefault(2);
        assertEquals("不想要了", popup.getDataPicker().getSelectedText());
        assertEquals(2, popup.getDataPicker().getSelected());
    }

    /** With one share left today, the first two of the three share rewards show as taken. */
    @Test
    public void shareGiftMarksTheSharesAlreadyMade() {
        SecondBeatsShareGiftDialog dialog = new SecondBeatsShareGiftDialog(activity, R.style.progressDialog, none);
        dialog.show(new int[]{5, 10, 20}, "分享得金币", 1);
        int taken = Color.rgb(219, 175, 25);
        assertEquals("金币+20", ((TextView) dialog.getShareThreeGold()).getText().toString());
        assertEquals(taken, ((TextView) dialog.getShareOneGold()).getCurrentTextColor());
        assertEquals(taken, ((TextView) dialog.getShareTwoGold()).getCurrentTextColor());
        assertNotEquals(taken, ((TextView) dialog.getShareThreeGold()).getCurrentTextColor());
        assertEquals("分享得金币", dialog.getmTvGoldTotal().getText().toString());
    }
}
