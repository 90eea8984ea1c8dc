package com.brasaro.yufuhui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.util.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My follows: the followed users listed from the backend stand-in, and unfollowing one. */
@RunWith(RobolectricTestRunner.class)
public class MallFollowsTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void myFollowsListTheFollowedUserAndUnfollowingRemovesTheFollow() {
        backend.server.store.find("customers", "CustomerId", "1001").addProperty("Token", "t1001");
        Constants.UserId = 1001;
        Constants.UserToken = "t1001";
        Intent intent = new Intent().putExtra("type", 2).putExtra("customerId", "1001");
        final MineCareActivity follows = Robolectric.buildActivity(MineCareActivity.class, intent).setup().get();
        Backend.waitFor(() -> {
            TextView name = (TextView) follows.findViewById(R.id.tvShopName);
            return name != null && "和田玉坊".contentEquals(name.getText());
        });

        View unfollow = follows.findViewById(R.id.tvCancelCareShop);
        unfollow.performClick();
        Backend.waitFor(() -> backend.server.store.find("follows", "CustomerId", "1001", "TargetCustomerId", "1003") == null);
        Backend.waitFor(() -> follows.findViewById(R.id.tvCareShop).getVisibility() == View.VISIBLE);
    }
}
