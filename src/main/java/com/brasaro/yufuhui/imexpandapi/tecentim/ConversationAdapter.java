package com.brasaro.yufuhui.imexpandapi.tecentim;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtaro.stickydemo.holder.RecyclerViewHolder;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.MessageManagementActivity;
import com.brasaro.yufuhui.activity.UserCircleActivity;
import com.brasaro.yufuhui.adapter.BaseRecyclerMutilAdapter;
import com.brasaro.yufuhui.imexpandapi.tecentim.util.FetchUserProfile;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.util.CallBackWithStrings;
import com.brasaro.yufuhui.util.TimeUtil;

public class ConversationAdapter
        extends BaseRecyclerMutilAdapter<Conversation> {
    private final int HEADER_TYPE = 0;
    private final int COMMON_TYPE = 1;
    public int circleCount;
    public int systemCount;

    public ConversationAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = null;
        switch (viewType) {
            case HEADER_TYPE:
                holder = new HeaderViewHolder(context, LayoutInflater.from(context).inflate(R.layout.agb_message_item, null, false));
                break;
            default:
                holder = new ViewHolder(context, LayoutInflater.from(context).inflate(R.layout.demo_custom_conversation_item_1, null, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            holder.getView(R.id.layout0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, UserCircleActivity.class).putExtra("intentType", 1));
                    holder.getTextView(R.id.new_circle_num).setText("");
                    holder.getTextView(R.id.new_circle_num).setVisibility(View.GONE);
                }
            });
            if (circleCount <= 0) {
                holder.getTextView(R.id.new_circle_num).setVisibility(View.INVISIBLE);
            } else {
                holder.getTextView(R.id.new_circle_num).setVisibility(View.VISIBLE);
                String unReadStr = String.valueOf(circleCount);
                if (circleCount < 10) {
                    holder.getTextView(R.id.new_circle_num).setBackground(context.getResources().getDrawable(R.drawable.point1));
                } else {
                    holder.getTextView(R.id.new_circle_num).setBackground(context.getResources().getDrawable(R.drawable.point2));
                    if (circleCount > 99) {
                        unReadStr = context.getString(R.string.more_messege);
                    }
                }
                holder.getTextView(R.id.new_circle_num).setText(unReadStr);
            }

            if (systemCount <= 0) {
                holder.getTextView(R.id.system_unread).setVisibility(View.INVISIBLE);
            } else {
                holder.getTextView(R.id.system_unread).setVisibility(View.VISIBLE);
                String unReadStr = String.valueOf(circleCount);
                if (systemCount < 10) {
                    holder.getTextView(R.id.system_unread).setBackground(context.getResources().getDrawable(R.drawable.point1));
                } else {
                    holder.getTextView(R.id.system_unread).setBackground(context.getResources().getDrawable(R.drawable.point2));
                    if (systemCount > 99) {
                        unReadStr = context.getString(R.string.more_messege);
                    }
                }
                holder.getTextView(R.id.system_unread).setText(unReadStr);
            }

            holder.getView(R.id.layout1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, MessageManagementActivity.class).putExtra("msgCount", String.valueOf(systemCount)));
                }
            });

            if (systemCount <= 0) {
                holder.getTextView(R.id.system_unread).setVisibility(View.INVISIBLE);
            } else {
                holder.getTextView(R.id.system_unread).setVisibility(View.VISIBLE);
                String unReadStr = String.valueOf(systemCount);
                if (systemCount < 10) {
                    holder.getTextView(R.id.system_unread).setBackground(context.getResources().getDrawable(R.drawable.point1));
                } else {
                    holder.getTextView(R.id.system_unread).setBackground(context.getResources().getDrawable(R.drawable.point2));
                    if (systemCount > 99) {
                        unReadStr = context.getString(R.string.more_messege);
                    }
                }
                holder.getTextView(R.id.system_unread).setText(unReadStr);
            }

        } else if (holder instanceof ViewHolder) {
            final Conversation data = list.get(position - 1);
            holder.getTextView(R.id.name).setText(data.getName());
            GlideImageLoader.getInstance(context).displayCircleImage(ApiHelper.getImgUrl(data.getAvatarUrl()), holder.getImageView(R.id.head));
            holder.getTextView(R.id.tv_comment).setText(data.getLastMessageSummary());
            holder.getTextView(R.id.tv_time).setText(TimeUtil.getTimeStr(data.getLastMessageTime()));
            final long unRead = data.getUnreadNum();
            if (unRead <= 0) {
                holder.getTextView(R.id.unread).setVisibility(View.INVISIBLE);
            } else {
                holder.getTextView(R.id.unread).setVisibility(View.VISIBLE);
                String unReadStr = String.valueOf(unRead);
                if (unRead < 10) {
                    holder.getTextView(R.id.unread).setBackground(context.getResources().getDrawable(R.drawable.point1));
                } else {
                    holder.getTextView(R.id.unread).setBackground(context.getResources().getDrawable(R.drawable.point2));
                    if (unRead > 99) {
                        unReadStr = context.getString(R.string.more_messege);
                    }
                }
                holder.getTextView(R.id.unread).setText(unReadStr);
            }
            holder.getImageView(R.id.head).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getYUserId() != null) {
                        context.startActivity(new Intent(context, UserCircleActivity.class).putExtra("customerId", data.getYUserId()));
                    } else {
                        FetchUserProfile.getYUserId(data.getIdentify(), new CallBackWithStrings() {
                            @Override
                            public void callBackWithStrings(String... paras) {
                                context.startActivity(new Intent(context, UserCircleActivity.class).putExtra("customerId", paras[0]));
                            }
                        });
                    }
                }
            });

            ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(v, position - 1);
                    }
                }
            });
            ((ViewHolder) holder).itemView.setLongClickable(true);

        }
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return HEADER_TYPE;
            default:
                return COMMON_TYPE;
        }
    }

    class HeaderViewHolder extends RecyclerViewHolder {

        public HeaderViewHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }

    class ViewHolder
            extends RecyclerViewHolder {

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

    }
}
