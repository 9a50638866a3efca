/*
 * Shows a list of icon-and-label pairs as the rows of a selection pop menu in a RecyclerView.
 * onCreateViewHolder inflates one row layout and wraps it in a PopItemViewHolder, which looks up
 * the row's container, icon and label views once. onBindViewHolder fills those views from the pair
 * at the given position. It then attaches a PopItemClickHandler, built from this adapter and that
 * position, to the row container.
 */
package com.cyrerio.uni.business.timeline.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerio.uni.R;

import java.util.LinkedList;
import java.util.List;

import selection.PopItemClickHandler;

public final class PopItemAdapter extends RecyclerView.Adapter {
    /**
     * Each pair holds a drawable resource id first, where 0 means no icon, and the label text
     * second.
     */
    public final List<Pair<Integer, String>> items;
    public final Context context;
    public PopItemClickListener clickListener;

    public PopItemAdapter(Context context, LinkedList items) {
        this.context = context;
        this.items = items;
    }

    public final class PopItemViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout itemLayout;
        public final ImageView icon;
        public final TextView label;

        public PopItemViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.ll_pop_item);
            icon = itemView.findViewById(R.id.iv_pop_icon);
            label = itemView.findViewById(R.id.tv_pop_func);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int view_type) {

        // attachToRoot is false because the RecyclerView attaches the row to itself later.
        View rootView = LayoutInflater.from(this.context)
                .inflate(R.layout.item_select_text_pop,
                        parent, false);

        return new PopItemViewHolder(rootView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder viewHolder, int position) {

        // Get view holder for this item.
        final PopItemViewHolder holder = (PopItemViewHolder) viewHolder;

        // Get the data item model for this position.
        final int icon_res = this.items.get(position).first;
        final String label = this.items.get(position).second;

        // Holders are reused for other positions, so a 0 id must clear the background. Otherwise
        // the icon of the item last bound to this holder would stay visible.
        if (icon_res != 0) {
            holder.icon.setBackgroundResource(icon_res);
        } else {
            holder.icon.setBackground(null);
        }
        holder.label.setText(label);

        // Send item click event.
        PopItemClickHandler listener =
                        new PopItemClickHandler(this, position);

        // The position is captured when the row is bound, so a click reports the index this holder
        // was last bound with, and each bind installs a new handler.
        holder.itemLayout.setOnClickListener(listener);
    }

    public interface PopItemClickListener {
        void onItemClick(int position);
    }

    // 返回Pop所有item项的个数
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }
}
