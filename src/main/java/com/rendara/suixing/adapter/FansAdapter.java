/*
 * Binds each FanFollowBean row of the fans list: the avatar, nickname, follower and article
 * counts, and a follow button whose text and colours depend on getIsRelation. It also makes the
 * list filterable. appendList stores the full list. The Filter's performFiltering builds a subset
 * of rows whose nickname starts with the typed text, and publishResults hands that subset to
 * setNewData so it becomes the displayed data. appendList must be called before any filtering,
 * because the filter loop reads conversationList.
 */
package com.rendara.suixing.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.widget.imageview.CircleImageView;
import com.rendara.suixing.bean.FanFollowBean;
import com.rendara.suixing.utils.GlideUtils;
import com.rendara.suixing.utils.LogUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FansAdapter extends BaseQuickAdapter<FanFollowBean, BaseViewHolder> implements Filterable {

    private Context mContext;

    public FansAdapter(@Nullable List<FanFollowBean> data, Context context) {
        super(R.layout.item_rv_fan,data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FanFollowBean item) {
        // Registers the button so that taps on it are reported through the adapter's item child
        // click listener rather than as a row click.
        helper.addOnClickListener(R.id.btn_fans);
        // Both branches set the visibility because row views are recycled. Only position 0 shows
        // the top divider, so a view reused from the first row must hide it again.
        if(helper.getAdapterPosition() == 0){
            helper.setVisible(R.id.lineTop, true);
        }else{
            helper.setVisible(R.id.lineTop, false);
        }

        GlideUtils.loadHeadImage(mContext,item.getHeadPhoto(),(CircleImageView)helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name,item.getNickname());
        helper.setText(R.id.tv_fans,"粉丝   "+item.getFollowCount());
        helper.setText(R.id.tv_articles,"文章   "+item.getSpotCount());
        //是否关注 0否 1是
        if(item.getIsRelation()==0){
            // Relation 0 shows the blue-outlined "+关注" state. Any other value, not only 1, falls
            // to the grey "已关注" state in the else branch.
            helper.setText(R.id.btn_fans,"+关注");
            helper.getView(R.id.btn_fans).setBackground(mContext.getResources().getDrawable(R.drawable.shape_side_blue_bg));
            ((Button)helper.getView(R.id.btn_fans)).setTextColor(mContext.getResources().getColor(R.color.color_57aff7));
        }else{
            helper.setText(R.id.btn_fans,"已关注");
            helper.getView(R.id.btn_fans).setBackground(mContext.getResources().getDrawable(R.drawable.shape_in_all_grey_bg));
            ((Button)helper.getView(R.id.btn_fans)).setTextColor(mContext.getResources().getColor(R.color.color_ff93a4ad));
        }

    }


    /**
     * The full list last passed to appendList; every filter pass scans this list.
     */
    private List<FanFollowBean> conversationList;
    /**
     * The current filter output. appendList starts it as the same reference as conversationList,
     * and each filter pass replaces it with the result.
     */
    private List<FanFollowBean> copyConversationList;
    /**
     * Stores one list reference in both fields and makes no copy here, so later changes to the
     * caller's list are seen by the next filter pass.
     */
    public void appendList(List<FanFollowBean> list){
        copyConversationList = list;
        conversationList = list;
    }
    @Override
    public Filter getFilter() {

        return new Filter() {
            /**
             * <p>Invoked in a worker thread to filter the data according to the
             * constraint.</p>
             *
             * @param constraint The constraint used to filter the data.
             * @return The results of the filtering operation.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                LogUtils.d("list的值1" + Arrays.asList(copyConversationList));
                LogUtils.d("list的值2" + Arrays.asList(conversationList));
                String charString = constraint.toString();
                // An empty constraint clears the filter by returning the whole source list as the
                // result.
                if (charString.isEmpty()) {
                    copyConversationList = conversationList;
                } else {
                    List<FanFollowBean> filteredList = new ArrayList<>();
                    for (FanFollowBean value : conversationList) {
                        String username = value.getNickname();
                        LogUtils.d("list的值username1" + username);
                        LogUtils.d("list的值username2" + charString);
                        // name match condition
                        if (username.startsWith(charString)) {
                            filteredList.add(value);
                        }
                    }

                    copyConversationList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = copyConversationList;

                LogUtils.d("filterResults值2" + filterResults.values);
                return filterResults;
            }
            /**
             * <p>Invoked in the UI thread to publish the filtering results in the
             * user interface.</p>
             *
             * @param constraint The constraint used to filter the data.
             * @param results    The results of the filtering operation.
             */
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. setNewData replaces the adapter's data with the filtered
                // list, then disableLoadMoreIfNotFullPage turns off load-more when the remaining
                // rows do not fill the page.
                copyConversationList = (ArrayList<FanFollowBean>) results.values;
                setNewData(copyConversationList);
                disableLoadMoreIfNotFullPage();
            }
        };
    }
}
