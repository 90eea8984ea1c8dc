/*
 * Builds an editable RecyclerView form of process sections: per section a title row, one row per
 * item holding a description box and a media grid, and an add row, then one last row for linking a
 * finished product. getItemCount stores each section's item count in itemsArray. getItemViewType,
 * getRealTitlePos, getRealAddPos and getRealITPos use those counts to map a flat adapter position
 * back to a section and item. Text edits leave through SaveEditListener, grid taps and deletes
 * through CallBackWithFewInts, and the product search through the presenter. The nested
 * GridAdapter draws one item's grid, with the video, when present, as tile zero.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtaro.stickydemo.holder.RecyclerViewHolder;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.TakeVideoPlayerActivity;
import com.brasaro.yufuhui.entity.ImgModel;
import com.brasaro.yufuhui.entity.ProcessEntity;
import com.brasaro.yufuhui.entity.ProcessGoodsEntity;
import com.brasaro.yufuhui.entity.ProcessItemEntity;
import com.brasaro.yufuhui.entity.VideoModel;
import com.brasaro.yufuhui.mvp.presenter.TechProcessDetailPublishPresenter;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.util.CallBackWithInt;
import com.brasaro.yufuhui.util.LogUtil;
import com.brasaro.yufuhui.util.ScreenHelper;
import com.brasaro.yufuhui.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries of list are ProcessEntity sections. Rows run title, items, add for each section, and the
 * finished-product row is always at the last position.
 */
public class TechProcessEditAdapter extends BaseRecyclerMutilAdapter<ProcessEntity> {
    private final static String TAG = "TechProcessEditAdapter";
    /**
     * View type ids returned by getItemViewType; onCreateViewHolder switches on them to pick a
     * layout and holder class.
     */
    private final int TYPE_TITLE = 0;
    private final int TYPE_IMAGE_TEXT = 1;
    private final int TYPE_ADD = 2;
    private final int TYPE_FINISHED_PRO = 3;

    private TechProcessDetailPublishPresenter mPresenter;
    private SaveEditListener listener;
    /**
     * Receives grid events as (section, item, grid index, adapter position, kind). Kind 0 and kind
     * 1 are taps on an empty image tile with and without a video tile before it, and kind 2 is a
     * delete tap.
     */
    private CallBackWithFewInts callBackWithInts;
    /**
     * Read only by addChildLayout: when no product entity is set, true makes it show a
     * nothing-found message instead of leaving the area empty.
     */
    public boolean isStoneSearch;

    public TechProcessEditAdapter(Context ctx) {
        super(ctx);
    }

    public void setmPresenter(TechProcessDetailPublishPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    public void setCallBackWithInts(CallBackWithFewInts callBackWithInts) {
        this.callBackWithInts = callBackWithInts;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = null;
        switch (viewType) {
            case TYPE_TITLE:
                View view = LayoutInflater.from(context).inflate(R.layout.techprocess_process_item_title, null, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT));
                holder = new TitleProcessViewHolder(context, view);
                break;
            case TYPE_IMAGE_TEXT:
                view = LayoutInflater.from(context).inflate(R.layout.techprocess_image_text_layout, null, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT));
                holder = new ImageTextProcessViewHolder(context, view);
                break;
            case TYPE_ADD:
                view = LayoutInflater.from(context).inflate(R.layout.techprocess_process_item_add, null, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT));
                holder = new AddProcessViewHolder(context, view);
                break;
            case TYPE_FINISHED_PRO:
                view = LayoutInflater.from(context).inflate(R.layout.techprocess_add_goods_info_layout, null, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT));
                holder = new AddStoneViewHolder(context, view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        if (holder instanceof TitleProcessViewHolder) {
            holder.getTextView(R.id.title).setText(list.get(getRealTitlePos(position)).processTypeStr);
        } else if (holder instanceof AddProcessViewHolder) {
            // Adding an item grows that section's list and triggers a full refresh. getItemCount
            // then recounts, so every later row shifts down by one position.
            holder.getTextView(R.id.add_button).setOnClickListener(view -> {
                list.get(getRealAddPos(position)).itemEntities.add(new ProcessItemEntity(true));
                notifyDataSetChanged();
            });
        } else if (holder instanceof ImageTextProcessViewHolder) {
            // The result holds the section index and then the item index within it, for example
            // {1, 0} for position 5 when the section counts are 2 and 1.
            int pos = getRealITPos(position)[0];
            // The holder's own grid adapter is then repointed at this item's image list and video
            // and reattached to the grid, because holders are reused across items.
            int itemPos = getRealITPos(position)[1];
            ((ImageTextProcessViewHolder) holder).mAdapter.imgModels = list.get(pos).itemEntities.get(itemPos)
                    .imageList;
            ((ImageTextProcessViewHolder) holder).mAdapter.videoEntity = list.get(pos).itemEntities.get(itemPos)
                    .videoModel;

            ((NoScrollGridView) holder.getView(R.id.gridview)).setAdapter(((ImageTextProcessViewHolder) holder)
                    .mAdapter);
            ((NoScrollGridView) holder.getView(R.id.gridview)).setOnItemClickListener(new AdapterView
                    .OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View arg1, int index, long id) {
                    // With a video, tile 0 plays it in TakeVideoPlayerActivity and tile n shows
                    // image n-1. In both layouts only empty placeholder tiles report to
                    // callBackWithInts, so taps on filled images do nothing here.
                    if (((ImageTextProcessViewHolder) holder).mAdapter.videoEntity != null) {
                        if (index == 0)
                            context.startActivity(new Intent(context, TakeVideoPlayerActivity.class)
                                    .putExtra("type", 1)
                                    .putExtra("VideoPath", ((ImageTextProcessViewHolder) holder).mAdapter
                                            .videoEntity.videoPath));
                        else if (((ImageTextProcessViewHolder) holder).mAdapter.imgModels.get(index - 1).isEmpty) {
                            // The index sent is the grid index, still offset by one for the video
                            // tile; kind 0 marks that offset.
                            if (callBackWithInts != null)
                                callBackWithInts.callBackIntsParams(pos, itemPos, index, position, 0);
                        }
                    } else {
                        if (((ImageTextProcessViewHolder) holder).mAdapter.imgModels.get(index).isEmpty) {
                            if (callBackWithInts != null)
                                callBackWithInts.callBackIntsParams(pos, itemPos, index, position, 1);
                        }
                    }
                }
            });
            ((ImageTextProcessViewHolder) holder).mAdapter.callBackWithInt = new CallBackWithInt() {
                @Override
                public void backIntOpe(int backInt) {
                    // Delete taps from GridAdapter arrive with the grid position stored on the
                    // delete icon. They are forwarded with kind 2, using this bind's section and
                    // item.
                    callBackWithInts.callBackIntsParams(pos, itemPos, backInt, position, 2);
                }
            };

            // Each EditText carries its current watcher as its tag. Removing it before setText
            // keeps the old watcher from writing this item's text into the item the holder showed
            // before.
            if (holder.getEditText(R.id.edtitext).getTag() instanceof TextSwitcher)
                holder.getEditText(R.id.edtitext).removeTextChangedListener((TextSwitcher) holder.getEditText(R.id
                        .edtitext).getTag());

            LogUtil.d("-------------s---", list.get(pos).itemEntities.get(itemPos).description);
            // Text is loaded before the new watcher is attached, so loading does not echo back
            // through SaveEdit. The cursor goes to the end, or to 0 for a null description.
            if (list.get(pos).itemEntities.get(itemPos).description != null) {
                holder.getEditText(R.id.edtitext).setText(list.get(pos).itemEntities.get(itemPos).description);
                holder.getEditText(R.id.edtitext).setSelection(list.get(pos).itemEntities.get(itemPos).description
                        .length());
            } else {
                holder.getEditText(R.id.edtitext).setText("");
                holder.getEditText(R.id.edtitext).setSelection(0);
            }
            // The new watcher captures this section and item, so later typing saves to this item
            // only.
            TextSwitcher textSwitcher = new TextSwitcher(pos, itemPos);
            holder.getEditText(R.id.edtitext).addTextChangedListener(textSwitcher);
            holder.getEditText(R.id.edtitext).setTag(textSwitcher);
        } else if (holder instanceof AddStoneViewHolder) {
            // Product row: its button is enabled only while the search box holds text.
            holder.getTextView(R.id.title).setText(context.getString(R.string
                    .relate) + context.getString(R.string.finished_product));
            holder.getEditText(R.id.edittext).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Trimming means input made only of spaces counts as empty and keeps the
                    // button disabled.
                    if (!editable.toString().trim().isEmpty()) {
                        holder.getTextView(R.id.button).setEnabled(true);
                    } else
                        holder.getTextView(R.id.button).setEnabled(false);
                }
            });
            // Rebuilt on every bind from the current entity, which setEntity and setList replace.
            addChildLayout((LinearLayout) holder.getView(R.id.child_parent), entity);
            holder.getTextView(R.id.button).setOnClickListener(view -> {
                // The search always uses the first section's processId together with the typed
                // text. Nothing is sent when no presenter is set.
                if (mPresenter != null)
                    mPresenter.addStone(list.get(0).processId, holder.getEditText(R.id.edittext).getText().toString());
            });
        }
    }

    /**
     * Each title sits two rows after the previous section's items (its add row plus the title
     * itself). With counts [2,1,0,0,0] the titles are at 0, 4, 7, 9 and 11, and any other position
     * returns -1.
     */
    public int getRealTitlePos(int position) {
        if (position == 0)
            return 0;
        if (position == itemsArray[0] + 2)
            return 1;
        if (position == itemsArray[0] + itemsArray[1] + 4)
            return 2;
        if (position == itemsArray[0] + itemsArray[1] + itemsArray[2] + 6)
            return 3;
        if (position == itemsArray[0] + itemsArray[1] + itemsArray[2] + itemsArray[3] + 8)
            return 4;
        return -1;
    }

    /**
     * Section k's add row is at the sum of the first k+1 counts plus 2k+1. Counts [2,1,0,0,0] give
     * 3, 6, 8, 10 and 12, and other positions give -1.
     */
    public int getRealAddPos(int position) {
        if (position == itemsArray[0] + 1)
            return 0;
        if (position == itemsArray[0] + itemsArray[1] + 3)
            return 1;
        if (position == itemsArray[0] + itemsArray[1] + itemsArray[2] + 5)
            return 2;
        if (position == itemsArray[0] + itemsArray[1] + itemsArray[2] + itemsArray[3] + 7)
            return 3;
        if (position == itemsArray[0] + itemsArray[1] + itemsArray[2] + itemsArray[3] + itemsArray[4] + 9)
            return 4;
        return -1;
    }

    /**
     * Each test spans the rows before a section's add row and subtracts the section's first item
     * position. For sections after the first, the range also covers their title row, so
     * onBindViewHolder calls this only after ruling out titles. Unmatched positions fall back to
     * {0, 0}.
     */
    public int[] getRealITPos(int position) {
        if (position > 0 && position < itemsArray[0] + 1)
            return new int[]{0, position - 1};
        if (position > itemsArray[0] + 1 && position < itemsArray[0] + itemsArray[1] + 3)
            return new int[]{1, position - itemsArray[0] - 3};
        if (position > itemsArray[0] + itemsArray[1] + 3 && position < itemsArray[0] + itemsArray[1] + itemsArray[2]
                + 5)
            return new int[]{2, position - itemsArray[0] - itemsArray[1] - 5};
        if (position > itemsArray[0] + itemsArray[1] + itemsArray[2] + 5 && position < itemsArray[0] + itemsArray[1]
                + itemsArray[2] + itemsArray[3] + 7)
            return new int[]{3, position - itemsArray[0] - itemsArray[1] - itemsArray[2] - 7};
        if (position > itemsArray[0] + itemsArray[1] + itemsArray[2] + itemsArray[3] + 7 && position < itemsArray[0]
                + itemsArray[1] + itemsArray[2] + itemsArray[3] + itemsArray[4] + 9)
            return new int[]{4, position - itemsArray[0] - itemsArray[1] - itemsArray[2] - itemsArray[3] - 9};
        return new int[]{0, 0};
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1)
            return TYPE_FINISHED_PRO;
        int type = TYPE_IMAGE_TEXT;
        if (position == 0
                || (position == itemsArray[0] + 2)
                || (position == itemsArray[0] + itemsArray[1] + 4)
                || (position == itemsArray[0] + itemsArray[1] + itemsArray[2] + 6)
                || (position == itemsArray[0] + itemsArray[1] + itemsArray[2] + itemsArray[3] + 8)
                ) {
            type = TYPE_TITLE;
        } else if ((position == itemsArray[0] + 1)
                || (position == itemsArray[0] + itemsArray[1] + 3)
                || (position == itemsArray[0] + itemsArray[1] + itemsArray[2] + 5)
                || (position == itemsArray[0] + itemsArray[1] + itemsArray[2] + itemsArray[3] + 7)
                || (position == itemsArray[0] + itemsArray[1] + itemsArray[2] + itemsArray[3] + itemsArray[4] + 9)) {
            type = TYPE_ADD;
        } else if (position == itemsArray[0] + itemsArray[1] + itemsArray[2] + itemsArray[3] + itemsArray[4] + 10) {
            type = TYPE_FINISHED_PRO;
        }
        return type;
    }

    /**
     * Item counts per section, refilled on every getItemCount call. All position math reads these
     * values, so it reflects the list as of the last count; the five slots match the five sections
     * the formulas cover.
     */
    int[] itemsArray = new int[5];
    int count = 0;

    @Override
    public int getItemCount() {
        // count is a field, so it is reset before summing or it would keep growing across calls.
        count = 0;
        for (int i = 0; i < list.size(); i++) {
            itemsArray[i] = list.get(i).itemEntities.size();
            count += itemsArray[i];
        }
        // Two rows per section (title and add), plus one product row, plus all items. Counts
        // [2,1,0,0,0] give 5*2+1+3 = 14 rows, with the last at position 13.
        return list.size() * 2 + 1 + count;
    }

    private ProcessGoodsEntity entity;

    /**
     * Only the last row is refreshed, as that is where addChildLayout draws the entity.
     */
    public void setEntity(ProcessGoodsEntity entity) {
        this.entity = entity;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Replaces sections and product together and refreshes every row, since section sizes and thus
     * all positions may change.
     */
    public void setList(List<ProcessEntity> entities, ProcessGoodsEntity entity) {
        list.clear();
        list.addAll(entities);
        this.entity = entity;
        notifyDataSetChanged();
    }

    public ProcessGoodsEntity getEntity() {
        return entity;
    }

    /**
     * Clearing first keeps rebinds from stacking rows in the reused container. With an entity, one
     * inflated row shows its image, name, price (ask-price text when isAskPrice is set, otherwise
     * the currency string plus goodsPrice) and goodsSn.
     */
    public void addChildLayout(LinearLayout parentLayout, ProcessGoodsEntity entity) {
        parentLayout.removeAllViews();
        if (entity != null) {
            LinearLayout childLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout
                    .tech_process_add_item_layout, null, false);
            TextView title = (TextView) childLayout.findViewById(R.id.title);
            TextView price = (TextView) childLayout.findViewById(R.id.price);
            TextView barcode = (TextView) childLayout.findViewById(R.id.barcode);
            CheckBox check = (CheckBox) childLayout.findViewById(R.id.check);
            ImageView imageView = (ImageView) childLayout.findViewById(R.id.img);
            GlideImageLoader.getInstance(context).displayImage(ApiHelper.getImgUrl(entity.goodsImg),
                    imageView);
            title.setText(entity.goodsName);
            if (entity.isAskPrice)
                price.setText(R.string.ask_price);
            else
                price.setText(context.getResources().getString(R.string.yuan) + entity.goodsPrice);
            barcode.setText("编号：" + entity.goodsSn);
            parentLayout.addView(childLayout);
            // The check state is applied before the listener is attached, so only user toggles
            // write back into entity.isChecked.
            check.setChecked(entity.isChecked);
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    entity.isChecked = b;
                }
            });
        } else {
            // Without an entity, a centered 40dp-high line of 14sp text in R.color.six_color is
            // added only in search mode; otherwise the container stays empty.
            if (isStoneSearch) {
                TextView textView = new TextView(context);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        ScreenHelper.dip2px(context, 40)));
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setTextColor(context.getResources().getColor(R.color.six_color));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setText("未查询到相关" + context.getString(R.string
                        .finished_product));
                parentLayout.addView(textView);
            }
        }
    }

    class TitleProcessViewHolder extends RecyclerViewHolder {

        public TitleProcessViewHolder(Context ctx, View view) {
            super(ctx, view);
        }
    }

    class ImageTextProcessViewHolder extends RecyclerViewHolder {
        /**
         * One GridAdapter per holder, reused across binds; onBindViewHolder swaps its data rather
         * than creating a new one.
         */
        GridAdapter mAdapter;

        public ImageTextProcessViewHolder(Context ctx, View view) {
            super(ctx, view);
            mAdapter = new GridAdapter(ctx);
        }
    }

    class AddProcessViewHolder extends RecyclerViewHolder {
        public AddProcessViewHolder(Context ctx, View view) {
            super(ctx, view);
        }
    }

    class AddStoneViewHolder extends RecyclerViewHolder {
        public AddStoneViewHolder(Context ctx, View view) {
            super(ctx, view);
        }
    }

    /**
     * Adapts one item's media to a grid. Images come from imgModels, and a non-null videoEntity
     * adds a leading tile, so grid position p maps to imgModels[p - 1] in that case and to
     * imgModels[p] otherwise.
     */
    public class GridAdapter extends BaseAdapter {
        public boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        private LayoutInflater inflater; // 视图容器
        /**
         * Entries with isEmpty set render as the add-image placeholder rather than a picture.
         */
        public ArrayList<ImgModel> imgModels = new ArrayList<>();
        public VideoModel videoEntity;
        /**
         * Set by onBindViewHolder; receives the grid position of a tapped delete icon.
         */
        private CallBackWithInt callBackWithInt;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void update() {
        }

        public int getCount() {
            // For example, 3 images plus a video give 4 tiles, and 3 images alone give 3.
            return videoEntity != null ? imgModels.size() + 1 : imgModels.size();
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * ListView Item设置
         */
        public int selectedPosition = -1;

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LogUtil.i(TAG, "getView:all " + getCount() + "-----" + imgModels.size());
            final ViewHolder holder;
            // A cell is inflated only when none is recycled. Its tile is made square at a quarter
            // of the screen width minus a margin, and its found views are cached in a ViewHolder
            // tag.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.agb_publish_item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.imageHide = (ImageView) convertView.findViewById(R.id.item_grida_image_hide);
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        (ScreenHelper.getScreenWidth(context) - ScreenHelper.dip2px(context, context
                                .getResources().getDimension(R.dimen.dip_15))) / 4,
                        (ScreenHelper.getScreenWidth(context) - ScreenHelper.dip2px(context, context
                                .getResources().getDimension(R.dimen.dip_15))) / 4));
                holder.text = (TextView) convertView.findViewById(R.id.item_grida_fengmian);
                holder.del = (ImageView) convertView.findViewById(R.id.item_grida_dele);
                holder.textTime = (TextView) convertView.findViewById(R.id.during);
                holder.del = (ImageView) convertView.findViewById(R.id.item_grida_dele);
                holder.videoTag = (ImageView) convertView.findViewById(R.id.video_tag);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The position is stored on the delete icon on every call because recycled cells
            // change position; the click listener reads it back.
            holder.del.setTag(position);
            if (videoEntity != null) {//视频处理
                if (position == 0) {//video
                    // A locally recorded video shows its cover from bytes held in memory.
                    // Otherwise the cover is the snapshot of its video id, or its cover URL
                    // when it has no id.
                    if (videoEntity.isLocalExist) {
                        holder.image.setImageBitmap(BitmapFactory.decodeByteArray(videoEntity.bytes, 0, videoEntity.bytes.length));
                    } else if (videoEntity.videoId != null && !videoEntity.videoId.isEmpty()) {
                        ImageLoader.getInstance().displayImage(ApiHelper.getVideoImageUrl(videoEntity.videoId), holder
                                .image);
                    } else {
                        ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(videoEntity.videoCoverUrl), holder.image);
                    }

                    // Each branch sets every child's visibility because a recycled cell may still
                    // show another tile kind's state. Here the cover, duration, video tag and
                    // delete icon show.
                    holder.videoTag.setVisibility(View.VISIBLE);
                    holder.textTime.setText(videoEntity.during);
                    holder.image.setVisibility(View.VISIBLE);
                    holder.del.setVisibility(View.VISIBLE);
                    holder.imageHide.setVisibility(View.GONE);
                    holder.textTime.setVisibility(View.VISIBLE);
                    holder.text.setVisibility(View.GONE);
                } else {// images
                    // Placeholder tile: only imageHide shows, with the add-image icon, and no
                    // delete icon appears, so a placeholder cannot be removed.
                    if (imgModels.get(position - 1).isEmpty) {
                        holder.image.setVisibility(View.GONE);
                        holder.imageHide.setVisibility(View.VISIBLE);
                        holder.imageHide.setImageResource(R.drawable.icon_add_tag_image);
                        holder.text.setVisibility(View.GONE);
                        holder.del.setVisibility(View.GONE);
                        holder.textTime.setVisibility(View.GONE);
                        holder.videoTag.setVisibility(View.GONE);
                    } else {
                        if (imgModels.get(position - 1).isLocalExist) {//本地图片
                            ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(imgModels.get(position - 1)
                                    .ImageName), holder.image);
                        } else
                            ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(imgModels.get(position - 1)
                                    .ImageName), holder.image);
                        holder.image.setVisibility(View.VISIBLE);
                        holder.textTime.setVisibility(View.GONE);
                        holder.del.setVisibility(View.VISIBLE);
                        holder.imageHide.setVisibility(View.GONE);
                        holder.videoTag.setVisibility(View.GONE);
                    }
                }
            } else {
                // Same tile rules as the image branch above, without the video offset.
                if (imgModels.get(position).isEmpty) {
                    holder.image.setVisibility(View.GONE);
                    holder.imageHide.setVisibility(View.VISIBLE);
                    holder.imageHide.setImageResource(R.drawable.icon_add_tag_image);
                    holder.text.setVisibility(View.GONE);
                    holder.del.setVisibility(View.GONE);
                    holder.textTime.setVisibility(View.GONE);
                    holder.videoTag.setVisibility(View.GONE);
                } else {
                    if (imgModels.get(position).isLocalExist) {
                        ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(imgModels.get(position)
                                .ImageName), holder.image);
                    } else {
                        ImageLoader.getInstance().displayImage(ApiHelper.getImgUrl(imgModels.get(position)
                                .ImageName), holder.image);
                    }
                    holder.image.setVisibility(View.VISIBLE);
                    holder.textTime.setVisibility(View.GONE);
                    holder.del.setVisibility(View.VISIBLE);
                    holder.imageHide.setVisibility(View.GONE);
                    holder.videoTag.setVisibility(View.GONE);
                }
            }

            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete taps are dropped until callBackWithInt is set.
                    if (callBackWithInt != null)
                        callBackWithInt.backIntOpe((int) v.getTag());
                }
            });
            return convertView;
        }

        /**
         * Cached child views of one grid cell, kept as the cell's tag.
         */
        public class ViewHolder {
            public ImageView image;
            public ImageView imageHide;
            public TextView text;
            public TextView textTime;
            public ImageView del;
            public ImageView videoTag;
        }
    }

    /**
     * Saves every change of one description box back through SaveEditListener, tagged with the
     * section and item it was created for; onBindViewHolder swaps it out on rebind.
     */
    class TextSwitcher implements TextWatcher {
        private int pos;
        private int itemPos;

        public TextSwitcher(int pos, int itemPos) {
            this.pos = pos;
            this.itemPos = itemPos;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // This runs on every keystroke, so the listener receives the full current text each
            // time.
            if (listener != null && s != null)
                listener.SaveEdit(pos, itemPos, s.toString());
        }
    }

    public void setListener(SaveEditListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the section index, the item index and the full text after each edit of an item
     * description.
     */
    public interface SaveEditListener {
        public void SaveEdit(int pos, int itemPos, String str);
    }

    /**
     * The five ints follow the order documented on callBackWithInts: section, item, grid index,
     * adapter position, kind.
     */
    public interface CallBackWithFewInts {
        void callBackIntsParams(int pos, int itemPos, int intParam, int pos1, int type);
    }
}
