/*
 * Static helpers for screen tests. text walks a view tree depth-first for an exact text, and inRow
 * and row climb the parent chain to reach a list row. discoveryCategory and productDetail wait
 * through Backend.waitFor until their screen has loaded. logIn and logOut set the static login
 * fields the app reads.
 */
package com.brasaro.yufuhui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasaro.yufuhui.activity.MainActivity;
import com.brasaro.yufuhui.activity.ProprietaryMallDetailActivity;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.SharedHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What a test of a screen reads and does: the shown texts, a row's views, the logged-in user. */
public final class Screens {

    private Screens() {
    }

    /** The first shown TextView under the screen whose text is exactly the given one, or null. */
    public static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    /**
     * Returns the first match depth-first, and an invisible view hides its subtree; contentEquals
     * compares characters, so styled text matches too.
     */
    public static TextView text(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view with the id in the same list row as the given view. */
    public static View inRow(View view, int id) {
        // Searches the view's own subtree, then each ancestor's, so the nearest match wins; the
        // root, whose parent is not a View, is never searched, and null means no match.
        for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
            View found = row.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row that holds the view, as a tap on the row reaches it. */
    public static View row(View view) {
        // The view must lie inside a RecyclerView; the row returned is that RecyclerView's direct
        // child.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A category's tile on the discovery tab once it shows (a hot topic's tag may bear the same name). */
    public static View discoveryCategory(MainActivity main, String name) {
        // Two waits: first for the tab2 fragment to have a view, then for the category list to
        // show the name; the tile returned is the row holding that text.
        Backend.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab2") != null
                && main.getSupportFragmentManager().findFragmentByTag("tab2").getView() != null);
        View discovery = main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        Backend.waitFor(() -> discovery.findViewById(R.id.recy_category) != null
                && text(discovery.findViewById(R.id.recy_category), name) != null);
        return row(text(discovery.findViewById(R.id.recy_category), name));
    }

    /** A product's detail page, as a tap on its goods row opens it, once its title shows. */
    public static ProprietaryMallDetailActivity productDetail(String goodsId, String name) {
        final ProprietaryMallDetailActivity detail = Robolectric.buildActivity(ProprietaryMallDetailActivity.class,
                new Intent().putExtra("goodsId", goodsId)).setup().get();
        final TextView title = (TextView) detail.findViewById(R.id.worth_to_buy_detail_listheader_tilte);
        // The title view is looked up once, and the wait lasts until the page sets the loaded name
        // on it.
        Backend.waitFor(() -> name.contentEquals(title.getText()));
        return detail;
    }

    /** Logs the seeded customer in, as the login screen leaves the app. */
    public static void logIn(Backend backend, int customerId) {
        // The token goes into the server store's customer record as well as the app's statics and
        // preferences, so both sides hold the same token.
        String token = "t" + customerId;
        backend.server.store.find("customers", "CustomerId", String.valueOf(customerId)).addProperty("Token", token);
        Constants.UserId = customerId;
        Constants.UserToken = token;
        SharedHelper.getInstance(RuntimeEnvironment.getApplication()).setUserId(String.valueOf(customerId));
        SharedHelper.getInstance(RuntimeEnvironment.getApplication()).setUserToken(token);
    }

    /** Constants outlive a test in Robolectric's sandbox: leave them as the app starts. */
    public static void logOut() {
        // Resets only the id, token and provider id, fewer fields than Backend.before clears.
        Constants.UserId = 0;
        Constants.UserToken = "";
        Constants.PROVIDER_ID = "0";
    }
}
