/*
 * Shows a list of users, each with an avatar, a name and one of two toggle labels. Tapping a label
 * sends a mark or unmark request through ApiHelper. setList swaps in the whole list and redraws
 * it. The network callbacks write the new collected flag back into the same EntityUserCare that
 * the row was bound from, so a later rebind shows the current state. The avatar display options
 * are built only in setOnItemClickListener, so images are bound with them only after a listener
 * has been set.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.EntityUserCare;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.Utility;
import com.brasaro.yufuhui.view.RoundedImageView;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserCenterCareActivityAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 before setList is called. setList replaces the
     * reference rather than copying it, so the adapter reads the caller's list directly.
     */
    private ArrayList<EntityUserCare> userCares = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Stays null until setOnItemClickListener runs.
     */
    DisplayImageOptions defaultOptions;

    public UserCenterCareActivityAdapter(Context ctx) {
        mContext = ctx;
    }

    public void setList(ArrayList<EntityUserCare> userCares) {
        this.userCares = userCares;
        notifyDataSetChanged();
    }

    /**
     * 设置点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        // Missing URL, failure and loading all show the same placeholder. Images are cached in
        // memory but not on disk, decoded as RGB_565 and downsampled by an integer factor.
        defaultOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_zp_edit)
                .showImageOnFail(R.drawable.icon_zp_edit)
                .showImageOnLoading(R.drawable.icon_zp_edit)
                .cacheOnDisk(false)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }

    /**
     * Guards the asynchronous callbacks: the holder may have been recycled for another row by the
     * time the server answers. The views are touched only if the holder's current adapter position
     * still holds this exact entity, compared by identity. Example: a holder is bound at 3,
     * scrolled away and rebound at 10, and then the reply for entity 3 arrives; userCares.get(10)
     * is a different object, so only the entity's flag changes.
     */
    private boolean showsEntity(RecyclerView.ViewHolder holder, EntityUserCare entity) {
        int current = holder.getAdapterPosition();
        return current != RecyclerView.NO_POSITION && current < userCares.size() && userCares.get(current) == entity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CareHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.agb_user_care_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CareHolder) {
            EntityUserCare entity = userCares.get(position);
            ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(entity.getHeaderImage()), ((CareHolder) holder).image, defaultOptions);
            ((CareHolder) holder).name.setText(entity.getCustomerName());
            // The logged-in user's own row shows neither label. Every other row shows exactly one
            // of them, chosen by isCollected.
            if (entity.isLoginUser()) {
                ((CareHolder) holder).cancleCare.setVisibility(View.GONE);
                ((CareHolder) holder).toCare.setVisibility(View.GONE);
            } else {
                if (entity.isCollected()) {
                    ((CareHolder) holder).toCare.setVisibility(View.GONE);
                    ((CareHolder) holder).cancleCare.setVisibility(View.VISIBLE);
                } else {
                    ((CareHolder) holder).toCare.setVisibility(View.VISIBLE);
                    ((CareHolder) holder).cancleCare.setVisibility(View.GONE);
                }
            }
            ((CareHolder) holder).cancleCare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On success the entity is updated before the views, so a later rebind is
                    // correct even when the visible row no longer belongs to it. On failure the
                    // flag stays as it was and the error JSON is shown as a toast.
                    ApiHelper.getInstance().cancelAttentionNew(mContext, entity.getCustomerId(), Constants.UserId + "", Constants.UserToken, new HttpUtil.CallBackResultPost() {
                        @Override
                        public void jsonCallback(JSONObject jsonObject) {
                            entity.setCollected(false);
                            if (showsEntity(holder, entity)) {
                                ((CareHolder) holder).toCare.setVisibility(View.VISIBLE);
                                ((CareHolder) holder).cancleCare.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void errorCallback(JSONObject jsonObject) {
                            Utility.showToastError(mContext, jsonObject);
                        }
                    }, 10);
                }
            });
            ((CareHolder) holder).toCare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the cancel path: success sets collected to true and swaps the labels
                    // only if the holder still shows this entity.
                    ApiHelper.getInstance().attentionObjNew(mContext, entity.getCustomerId(), Constants.UserId + "", Constants.UserToken, new HttpUtil.CallBackResultPost() {
                        @Override
                        public void jsonCallback(JSONObject jsonObject) {
                            entity.setCollected(true);
                            if (showsEntity(holder, entity)) {
                                ((CareHolder) holder).toCare.setVisibility(View.GONE);
                                ((CareHolder) holder).cancleCare.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void errorCallback(JSONObject jsonObject) {
                            Utility.showToastError(mContext, jsonObject);
                        }
                    }, 10, 9);
                }
            });
            ((CareHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, not holder.getAdapterPosition().
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return userCares.size();
    }

    /**
     * 点击事件回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    /**
     * Looks up the avatar, the name and the two toggle labels once per inflated row, so binding
     * does not search the view tree again.
     */
    class CareHolder extends BaseRecyclerViewHolder {
        RoundedImageView image;
        TextView name;
        TextView cancleCare, toCare;

        public CareHolder(Context ctx, final View view) {
            super(ctx, view);
            image = view.findViewById(R.id.ivShopIcon);
            name = view.findViewById(R.id.tvShopName);
            cancleCare = view.findViewById(R.id.tvCancelCareShop);
            toCare = view.findViewById(R.id.tvCareShop);
        }
    }
}
