/*
 * Grid adapter for choosing pictures for a new post. Each chosen image path gets a cell with a
 * delete button, plus one trailing "add" cell while fewer than MAX_SELECT_PIC_NUM are chosen. A
 * delete tap is only reported to DeleListener with its position; this adapter never removes
 * anything from mList itself.
 */
package com.rendara.suixing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.List;

public class DynamicAddImgAdapter extends BaseAdapter {

    public static final int MAX_SELECT_PIC_NUM = 9;
    private List<String> mList;
    private LayoutInflater inflater;
    private Context mContext;
    private DeleListener deleListener;

    public interface DeleListener{
        void onDeleListener(View view,int position);
    }

    public DynamicAddImgAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        //如果没有添加照片，需要一张来显示添加图片
        int count = 1;
        if (mList != null) {
            count += mList.size();
        }
        //如果添加的图片达到9张，则不显示添加选项
        if (count > MAX_SELECT_PIC_NUM) {
            // mList cannot be null here, since count only passes 9 when the list holds at least 9
            // entries.
            return mList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Only valid for positions below mList.size(); the add cell has no backing entry.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;

        //首先要判断position的情况
        //如果是最后一张图片的情况下就显示添加图标
        //前面的情况显示正常图片
        //如果超出最大值了就不显示添加按钮了
        if (position < mList.size()) {
            //正常显示图片的情况
            view = inflater.inflate(R.layout.item_dynamic_add_img, parent, false);
            ImageView iv = view.findViewById(R.id.pic_iv);
            //获取了对应的图片
            String picUrl = mList.get(position);
            //添加图片
            Glide.with(mContext).load(picUrl).into(iv);

            ImageView dele = view.findViewById(R.id.img_dele);
            dele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleListener!=null){
                        // position is the one this getView call was made for, captured as final
                        // when the listener was created.
                        deleListener.onDeleListener(v,position);
                    }
                }
            });

        } else {
            //显示添加按钮
            view = inflater.inflate(R.layout.layout_upload_img_dynamic, parent, false);
        }
        return view;
    }

    public void setDeleListener(DeleListener deleListener){
        this.deleListener = deleListener;
    }
}
