/*
 * Lists technological-process entries in a grid or list. Each entry shows a cover, name, time,
 * title and a stage icon. A delete button hands the entry to an optional TechProcessPresenter.
 * Tapping the image opens TechnologicalProcessPublishNextActivity for that entry. The list itself
 * and the context live in BaseRecyclerAdapter, which calls getItemLayoutId and bindData for each
 * position. A null entry in the list is rendered as an empty placeholder cell.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.TechnologicalProcessPublishNextActivity;
import com.brasaro.yufuhui.entity.ProcessStoneEntity;
import com.brasaro.yufuhui.mvp.presenter.TechProcessPresenter;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ToastUtil;

public class TechProcessAdapter extends BaseRecyclerAdapter<ProcessStoneEntity> {

    /**
     * Optional. While it is null, delete taps from the owner do nothing.
     */
    private TechProcessPresenter mPresenter;

    public TechProcessAdapter(Context ctx) {
        super(ctx);
    }

    public void setmPresenter(TechProcessPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.techprocess_item;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, final int position, final ProcessStoneEntity entity) {
        // A null entry hides every content view and clears the image drawable. This keeps a
        // recycled holder from showing the previous entry's picture or buttons. The time view is
        // left as it was.
        if (entity == null)
        {
            holder.getView(R.id.tag).setVisibility(View.GONE);
            holder.getView(R.id.delete).setVisibility(View.GONE);
            holder.getView(R.id.infolayout).setVisibility(View.GONE);
            holder.getView(R.id.name).setVisibility(View.GONE);
            holder.getView(R.id.title).setVisibility(View.GONE);
            ((ImageView) holder.getView(R.id.imageview)).setImageDrawable(null);
            holder.getView(R.id.imageview).setVisibility(View.GONE);
        } else {
            // Visibility is restored on every non-null bind, because the same holder may last have
            // shown a null placeholder.
            holder.getView(R.id.tag).setVisibility(View.VISIBLE);
            holder.getView(R.id.delete).setVisibility(View.VISIBLE);
            holder.getView(R.id.infolayout).setVisibility(View.VISIBLE);
            holder.getView(R.id.name).setVisibility(View.VISIBLE);
            holder.getView(R.id.title).setVisibility(View.VISIBLE);
            holder.getView(R.id.imageview).setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(entity.coverImageUrl), (ImageView) holder.getView(R.id.imageview));
            ((TextView) holder.getView(R.id.name)).setText(entity.name);
            ((TextView) holder.getView(R.id.time)).setText(entity.time);
            ((TextView) holder.getView(R.id.title)).setText(entity.title);
            // Each known stage value picks one icon. For stage 5 the icon also depends on
            // isFinished. Other values fall to default and set no icon.
            switch (entity.tag) {
                case 0: { //待编辑
                    ((ImageView) holder.getView(R.id.tag)).setImageDrawable(context.getResources().getDrawable(R.drawable.icon_wait_edit));
                }
                break;
                case 1: { //钻石树脂，壳模
                    ((ImageView) holder.getView(R.id.tag)).setImageDrawable(context.getResources().getDrawable(R.drawable.icon_tech_plastic));
                }
                break;
                case 2: { //手工设计
                    ((ImageView) holder.getView(R.id.tag)).setImageDrawable(context.getResources().getDrawable(R.drawable.icon_tech_design));
                }
                break;
                case 3: { //雕刻
                    ((ImageView) holder.getView(R.id.tag)).setImageDrawable(context.getResources().getDrawable(R.drawable.icon_tech_sculpture));
                }
                break;
                case 4: { //修磨
                    ((ImageView) holder.getView(R.id.tag)).setImageDrawable(context.getResources().getDrawable(R.drawable.icon_tech_polish));
                }
                break;
                case 5: { //完工
                    if (entity.isFinished)
                        ((ImageView) holder.getView(R.id.tag)).setImageDrawable(context.getResources().getDrawable(R.drawable.icon_tech_finished));
                    else
                        ((ImageView) holder.getView(R.id.tag)).setImageDrawable(context.getResources().getDrawable(R.drawable.icon_tech_finish));
                }
                break;
                case 9: { //草稿
                    ((ImageView) holder.getView(R.id.tag)).setImageDrawable(context.getResources().getDrawable(R.drawable.icon_tech_draft));
                }
                break;
                default:
                    break;
            }
            // The click handler captures this bind's position and entity, and passes them to the
            // presenter, which does the actual removal.
            holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // only the author of the item may delete it
                    if (entity.customId == Constants.UserId) {
                        // When the current user is the author but no presenter is set, the tap is
                        // silently ignored and no toast is shown.
                        if (mPresenter != null)
                            mPresenter.deleteItem(position, entity.processId);
                    } else
                        ToastUtil.showMessage("很抱歉,您没有权限删除哦");
                }
            });
            // The image tap opens the next publish screen and passes both the process id and the
            // whole entity as extras.
            holder.getView(R.id.imageview).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    context.startActivity(new Intent(context, TechnologicalProcessPublishNextActivity.class)
                            .putExtra("TechnologicalId", entity.processId)
                            .putExtra("ProcessStoneEntity", entity)
                    );
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the base class's list directly, null placeholders included.
        return list.size();
    }
}
