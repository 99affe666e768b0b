/*
 * Lists share targets in a RecyclerView from two parallel arrays, names and logos, where index i
 * of each describes the same row. The item count comes from names, so setNames must be called
 * before the adapter is attached. When logos is set and non-empty, it must be at least as long as
 * names. Neither setter notifies the list, so both belong before attaching or need a later
 * notifyDataSetChanged. A tap on a whole row is forwarded with the holder's position to the
 * registered listener, if any.
 */
package com.rendara.suixing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smasednk.suidsdg.dfeads.dasf.R;

public class ShareAdapter extends RecyclerView.Adapter {

    private Context context;
    private OnItemClickListener onItemClickListener;
    private String[] names;
    private int logos[];

    public ShareAdapter(Context context) {
        this.context = context;
    }

    public void setNames(String[] names) {
        this.names = names;
    }

    public void setLogos(int[] logos) {
        this.logos = logos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // With no logos the row is left unbound, so neither icon nor label is set.
            if (logos != null && logos.length > 0) {
                itemViewHolder.img_logo.setImageResource(logos[position]);
                itemViewHolder.tv_name.setText(names[position]);
            }
        }
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView img_logo;
        public TextView tv_name;

        public ItemViewHolder(View v) {
            super(v);
            img_logo = v.findViewById(R.id.img_logo);
            tv_name = v.findViewById(R.id.tv_name);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener == null) return;
            // The listener is read at tap time, so one set after rows are created still receives
            // clicks.
            onItemClickListener.onItemClick(view, getPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


}
