/*
 * Stand-in for ConvenientBanner 2.1.x (com.bigkoo.convenientbanner): not served in a form this support-library
 * app can load. A horizontal RecyclerView that snaps page by page; each page is the creator's layout filled by
 * its Holder. A click on a page reaches the OnItemClickListener with its index; a new page (swiped to, or
 * turned to every startTurning interval, after the last back to the first) reaches onPageSelected.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {
    private final RecyclerView mPager;
    private List<T> mDatas = new ArrayList<>();
    private CBViewHolderCreator mCreator;
    private OnItemClickListener mItemClickListener;
    private OnPageChangeListener mPageChangeListener;
    private int mCurrent;
    private long mTurningTime;
    /**
     * The timer keeps running while a finger is on the banner; ConvenientBanner stops turning on
     * touch down and starts again on release.
     */
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mDatas.size() > 1) {
                int next = (mCurrent + 1) % mDatas.size();
                mPager.scrollToPosition(next);
                select(next);
            }
            postDelayed(this, mTurningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new RecyclerView(context);
        final LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mPager.setLayoutManager(manager);
        final PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mPager);
        mPager.setAdapter(new RecyclerView.Adapter<Holder<T>>() {
            @Override
            @SuppressWarnings("unchecked")
            public Holder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
                View page = LayoutInflater.from(parent.getContext()).inflate(mCreator.getLayoutId(), parent, false);
                page.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                return mCreator.createHolder(page);
            }

            @Override
            public void onBindViewHolder(Holder<T> holder, final int position) {
                holder.updateUI(mDatas.get(position));
                holder.itemView.setOnClickListener(v -> {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(position);
                    }
                });
            }

            @Override
            public int getItemCount() {
                // Each page appears once, so a swipe stops at the last page; ConvenientBanner,
                // which loops by default, would go on to the first page.
                return mDatas.size();
            }
        });
        mPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mPageChangeListener != null) {
                    mPageChangeListener.onScrollStateChanged(recyclerView, newState);
                }
                View page = snapHelper.findSnapView(manager);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && page != null) {
                    select(recyclerView.getChildAdapterPosition(page));
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mPageChangeListener != null) {
                    mPageChangeListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mCreator = holderCreator;
        mDatas = datas;
        mCurrent = 0;
        mPager.getAdapter().notifyDataSetChanged();
        mPager.scrollToPosition(0);
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public void startTurning(long autoTurningTime) {
        stopTurning();
        mTurningTime = autoTurningTime;
        postDelayed(mTurn, autoTurningTime);
    }

    public void stopTurning() {
        removeCallbacks(mTurn);
    }

    private void select(int position) {
        if (position >= 0 && position != mCurrent) {
            mCurrent = position;
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageSelected(position);
            }
        }
    }
}
