/*
 * Drives a grid of picked image paths with a trailing add cell. While fewer than six paths exist,
 * the adapter reports one extra item, drawn as a blank tile with a tag background and no delete
 * icon. Cells inside the path list load their image and show a delete icon. setPaths stores the
 * caller's list itself without notifying, so the caller must call notifyDataSetChanged after
 * changing it, and later edits to that list show up on the next bind. Taps on the delete icon go
 * to OnDelClickListener and taps elsewhere on a cell go to OnItemClickListener, both with the
 * holder's position.
 */
package com.rendara.suixing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rendara.suixing.utils.GlideUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.List;

public class TopicImgAdapter extends RecyclerView.Adapter {

    private Context context;
    private OnItemClickListener onItemClickListener;
    private OnDelClickListener onDelClickListener;
    private List<String> paths;

    public TopicImgAdapter(Context context) {
        this.context = context;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_img, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.layout_img.setVisibility(View.VISIBLE);
            // Positions below paths.size() are image cells; the one position past the end is the
            // add cell, drawn the same way as the empty-list case below.
            if (paths != null && paths.size() > 0) {
                if (position < paths.size()) {
                    String path = paths.get(position);
                    if (path != null) {
                            GlideUtils.loadImage(path, itemViewHolder.img_scenic1);
                        itemViewHolder.layout_img.setVisibility(View.VISIBLE);
                        itemViewHolder.layout_img_bg.setVisibility(View.INVISIBLE);
                        // Clearing the background removes the tag shape that an add cell may have
                        // left on this recycled holder.
                        itemViewHolder.layout_bg.setBackground(null);
                        itemViewHolder.img_del.setVisibility(View.VISIBLE);
                    }
                } else {
                    itemViewHolder.layout_img.setVisibility(View.INVISIBLE);
                    itemViewHolder.layout_img_bg.setVisibility(View.VISIBLE);
                    itemViewHolder.layout_bg.setBackground(context.getResources().getDrawable(R.drawable.shap_map_tag_bg));
                    itemViewHolder.img_del.setVisibility(View.INVISIBLE);
                }
            } else {
                itemViewHolder.layout_img.setVisibility(View.INVISIBLE);
                itemViewHolder.layout_img_bg.setVisibility(View.VISIBLE);
                itemViewHolder.layout_bg.setBackground(context.getResources().getDrawable(R.drawable.shap_map_tag_bg));
                itemViewHolder.img_del.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Six paths fill the grid and drop the add cell: 3 paths give 4 items, 6 paths give 6, and
        // a null list gives just the add cell.
        if (paths != null && paths.size() < 6) {
            return paths.size() + 1;
        } else if (paths == null) {
            return 1;
        } else {
            return paths.size();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnDelClickListener(OnDelClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView img_scenic1;
        public RelativeLayout layout_img;
        public RelativeLayout layout_bg;
        public LinearLayout layout_img_bg;
        public ImageView img_del;

        public ItemViewHolder(View v) {
            super(v);
            img_scenic1 = v.findViewById(R.id.img_scenic1);

            layout_img = v.findViewById(R.id.layout_img);
            layout_img_bg = v.findViewById(R.id.layout_img_bg);
            layout_bg = v.findViewById(R.id.layout_bg);
            img_del = v.findViewById(R.id.img_del);
            // The delete icon gets its own listener, so onClick can tell its taps apart from row
            // taps by view id.
            img_del.setOnClickListener(this);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Both branches read their listener at tap time, so listeners set after binding still
            // take effect.
            if (view.getId() == R.id.img_del) {
                if (onDelClickListener != null)
                    onDelClickListener.onDelClick(view, getPosition());
            } else {
                if (onItemClickListener == null) return;
                onItemClickListener.onItemClick(view, getPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnDelClickListener {
        void onDelClick(View view, int position);
    }

}
