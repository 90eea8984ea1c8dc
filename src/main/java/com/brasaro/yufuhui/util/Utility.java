/*
 * Collects static helpers used across screens: toasts that ignore null input, two progress dialogs
 * held in static fields, price text with a yuan sign, date formats, clipboard copy and
 * soft-keyboard control. Each progress dialog is replaced rather than stacked: a show first
 * dismisses the dialog of its kind, and every dismiss clears the field. Because the dialogs live
 * in static fields, they hold on to their activity until dismissed.
 */
package com.brasaro.yufuhui.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Toasts, progress dialogs, date and price formats and the soft keyboard, for every screen.
 */
public class Utility {

    /**
     * At most one small dialog and one plain dialog exist at a time; like any dialog, they must be
     * used from the main thread.
     */
    private static ProgressDialog smallProgressDialog;
    private static ProgressDialog progressDialog;

    public static void showToast(Context context, String msg) {
        // A null context or message shows nothing instead of throwing.
        if (context == null || msg == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastCenter(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** Shows the message of an error reply. */
    public static void showToastError(Context context, JSONObject json) {
        showToast(context, showErrorMsg(json));
    }

    /** The message of an error reply: the server puts it as a string in "data". */
    public static String showErrorMsg(JSONObject json) {
        // A null reply gives an empty message.
        if (json == null) {
            return "";
        }
        // opt returns null for a missing key, so the check falls through.
        Object data = json.opt("data");
        if (data instanceof String) {
            return (String) data;
        }
        // Example: "data" holding an object and "ResponseMessage" holding "x" give "x"; with
        // neither key the result is "".
        return json.optString("ResponseMessage", "");
    }

    public static void showSmallProgressDialog(Context context, String msg) {
        // Closing the previous dialog first keeps a second call from leaving one behind.
        dismissSmallProgressDialog();
        smallProgressDialog = new ProgressDialog(context);
        smallProgressDialog.setMessage(msg);
        // Touches outside do not close it; the back key still can.
        smallProgressDialog.setCanceledOnTouchOutside(false);
        try {
            smallProgressDialog.show();
        } catch (RuntimeException e) {
            smallProgressDialog = null;
        }
    }

    /** Changes the text of the small progress dialog that is showing. */
    public static void showSmallProgressDialogTv(String msg) {
        if (smallProgressDialog != null) {
            smallProgressDialog.setMessage(msg);
        }
    }

    public static void dismissSmallProgressDialog() {
        // dismiss always returns null, which clears the field.
        smallProgressDialog = dismiss(smallProgressDialog);
    }

    public static void showProgressDialog(Context context, String msg) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        // Unlike the small dialog, this one keeps ProgressDialog's default handling of outside
        // touches.
        try {
            progressDialog.show();
        } catch (RuntimeException e) {
            progressDialog = null;
        }
    }

    public static void dismissProgressDialog() {
        progressDialog = dismiss(progressDialog);
    }

    private static ProgressDialog dismiss(Dialog dialog) {
        // A dialog that is not showing is left alone, yet its field is still cleared.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
                // its window is gone with its activity
            }
        }
        return null;
    }

    /** Milliseconds as "yyyy-MM-dd HH:mm:ss". */
    public static String dataFormat(long millis) {
        return dataFormat_custom(millis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String dataFormat_custom(long millis, String pattern) {
        // Uses the default locale and time zone, with a new formatter on each call.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    public static void copy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces what the clipboard held; the clip has no label.
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumberValid(String phone) {
        // The whole string must match: spaces, a "+86" prefix or 12 digits fail.
        return phone != null && Pattern.matches("^1\\d{10}$", phone);
    }

    /** "¥" and the price, the sign smaller than the number of sizeSp. */
    public static void proprietaryPriceTvStyle(TextView tv, String price, int sizeSp) {
        SpannableString text = new SpannableString("¥" + price);
        // sizeSp * 2 / 3 is integer division: 16 gives 10 and 20 gives 13; true makes both sizes
        // dp, not sp.
        text.setSpan(new AbsoluteSizeSpan(sizeSp * 2 / 3, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(sizeSp, true), 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(text);
    }

    public static void proprietaryPriceTvStyle(TextView tv, double price, int sizeSp) {
        proprietaryPriceTvStyle(tv, priceText(price), sizeSp);
    }

    /** As proprietaryPriceTvStyle, for the home lists: a whole price drops its ".00". */
    public static void proprietaryPriceTvToHome(TextView tv, String price, int sizeSp) {
        if (price != null && price.endsWith(".00")) {
            // "12.00" becomes "12"; "12.50" stays as it is.
            price = price.substring(0, price.length() - 3);
        }
        proprietaryPriceTvStyle(tv, price, sizeSp);
    }

    /** "¥" and the price in one size. */
    public static void proprietaryPriceTv(TextView tv, String price, int sizeSp) {
        // setTextSize with one argument takes sp.
        tv.setTextSize(sizeSp);
        tv.setText("¥" + price);
    }

    public static void proprietaryPriceTv(TextView tv, double price, int sizeSp) {
        proprietaryPriceTv(tv, priceText(price), sizeSp);
    }

    private static String priceText(double price) {
        // A whole number drops its decimals: 12.0 gives "12" and 12.5 gives "12.5"; prices are not
        // padded to two decimals.
        return price == (long) price ? String.valueOf((long) price) : String.valueOf(price);
    }

    public static void hideInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showInput(Context context, EditText editText) {
        showSoftInput(context, editText);
    }

    public static void showSoftInput(Context context, EditText editText) {
        // Focus comes first, as the keyboard opens only for a focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Context context, EditText editText) {
        hideInput(context, editText);
    }

    /** Shows delView while editText holds text, and hides it when the text is empty. */
    public static TextWatcher getTextWatcherToDelText(final EditText editText, final View delView) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edits update delView, so its first state is whatever the layout set.
                delView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        };
    }
}
