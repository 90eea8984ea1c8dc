package com.brasaro.yufuhui.imexpandapi.tecentim;

import android.content.Context;

import com.tencent.imsdk.TIMUserProfile;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.ProfileActivity;
import com.brasaro.yufuhui.util.Constants;

import java.io.UnsupportedEncodingException;

public class FriendProfile implements ProfileSummary {
    private TIMUserProfile profile;
    private boolean isSelected;

    public FriendProfile(TIMUserProfile profile) {
        this.profile = profile;
    }

    @Override
    public int getAvatarRes() {
        return R.drawable.icon_zp_edit;
    }

    @Override
    public String getAvatarUrl() {
        return profile.getFaceUrl();
    }

    @Override
    public String getName() {
        return !"".equals(profile.getRemark()) ? profile.getRemark() : (!"".equals(profile.getNickName()) ? profile.getNickName() : profile.getIdentifier());
    }

    public String getNickName() {
        return !"".equals(profile.getNickName()) ? profile.getNickName() : profile.getIdentifier();
    }

    public String getRemarkName() {
        return !"".equals(profile.getRemark()) ? profile.getRemark() : profile.getIdentifier();
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public void onClick(Context context) {
        ProfileActivity.navToProfile(context, profile.getIdentifier(), getYUserId());
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public String getIdentify() {
        return profile.getIdentifier();
    }

    @Override
    public String getYUserId() {
        String result = null;
        try {
            byte[] customId = profile.getCustomInfo().get(Constants.TAG_CUSTOM_ID);
            if (customId != null) result = new String(customId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getRemark() {
        return profile.getRemark();
    }

    public String getGroupName() {
        return "";
    }
}
