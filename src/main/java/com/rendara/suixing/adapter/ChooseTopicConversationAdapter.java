/*
 * Binds each TopicConversationBean to a row with title, author, a formatted date, a checkbox and a
 * rounded thumbnail. The checkbox state lives on the bean, so a toggle is first written back with
 * setChecked and then passed, with the row's adapter position, to the OnCheckListener set through
 * setOnCheckListener. The images value is a comma-separated string, and only its first entry is
 * loaded.
 */
package com.rendara.suixing.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rendara.suixing.adapter.viewholder.TopicConversationViewHolder;
import com.rendara.suixing.bean.TopicConversationBean;
import com.rendara.suixing.utils.DataUtil;
import com.rendara.suixing.utils.GlideUtils;
import com.rendara.suixing.utils.RoundedCornersTransformation;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.List;

public class ChooseTopicConversationAdapter extends BaseQuickAdapter<TopicConversationBean,TopicConversationViewHolder> {

    public OnCheckListener onCheckListener;

    public interface OnCheckListener{
        void onCheckListener(int position,boolean isChecked);
    }

    public ChooseTopicConversationAdapter(int layoutResId, @Nullable List<TopicConversationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final TopicConversationViewHolder helper, final TopicConversationBean item) {
        helper.setText(R.id.id_tv_title,item.getName());
        helper.setText(R.id.id_tv_author,item.getNickname());
        helper.setText(R.id.id_tv_date, DataUtil.formatLongTimeToYYMMDD(item.getCreateTime()));
        CheckBox checkbox = helper.getView(R.id.id_checkbox);
        // Remove the old listener before setChecked. A recycled holder still carries the previous
        // item's listener, and setChecked would fire it, writing this state into the wrong bean
        // and reporting a change nobody made.
        checkbox.setOnCheckedChangeListener(null);
        checkbox.setChecked(item.isChecked());
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setChecked(isChecked);
                if (onCheckListener!=null){
                   // The position is read at tap time, not captured during binding, so it stays
                   // correct after inserts or removals. It can be -1 (NO_POSITION) while the
                   // holder is detached.
                   onCheckListener.onCheckListener(helper.getAdapterPosition(),isChecked);
                }
            }
        });
        ImageView imageView = helper.getView(R.id.id_iv_img);
        if (!TextUtils.isEmpty(item.getImages())){
            // Only the first URL is loaded, e.g. "a.jpg,b.jpg" loads a.jpg, while a value with no
            // comma loads whole.
            String [] imageArrays = item.getImages().split(",");
            String imgUrl = null ;
            if (imageArrays!=null){
                imgUrl = imageArrays[0];
            }else{
                imgUrl = item.getImages();
            }
            GlideUtils.loadRoundCornerImageViewDefault2(imgUrl,
                    imageView, 5, RoundedCornersTransformation.CornerType.ALL);
        }else{
            // With an empty or null images value the loader is still called, so this ImageView
            // gets a fresh load request on every bind.
            GlideUtils.loadRoundCornerImageViewDefault2(item.getImages(),
                    imageView, 5, RoundedCornersTransformation.CornerType.ALL);
        }

    }

    public void setOnCheckListener(OnCheckListener onCheckListener){
        this.onCheckListener = onCheckListener;
    }
}
