/*
 * Shows a discover screen: a list of hot topics with pull-to-refresh and paged load-more, topped
 * by an auto-turning banner of top items and a horizontal list of nearby spots. initData creates a
 * DiscoverPresenter and asks it for the first page, passing the user id and the longitude and
 * latitude stored in shared preferences. Results come back through the IDiscoverView callbacks,
 * which copy them into the three lists the adapters draw from. Refresh and load-more call the same
 * presenter method again, with page tracking what to request. Scrolling fades in the search bar
 * background, and tapping a topic, spot or banner item opens either a URL screen or a topic detail
 * screen, depending on its type.
 */
package com.rendara.suixing.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rendara.suixing.adapter.DiscoverAdapter;
import com.rendara.suixing.adapter.NearbyLocationAdapter;
import com.rendara.suixing.adapter.viewholder.LocalImageHolderView;
import com.rendara.suixing.bean.DiscoverBean;
import com.rendara.suixing.presenter.DiscoverPresenter;
import com.rendara.suixing.presenter.view.IDiscoverView;
import com.rendara.suixing.ui.activity.DiscoverSearchActivity;
import com.rendara.suixing.ui.activity.MainActivity;
import com.rendara.suixing.ui.activity.NearbyMapActivity;
import com.rendara.suixing.ui.activity.OutConnectUrlActivity;
import com.rendara.suixing.ui.activity.TopicDetailsActivity;
import com.rendara.suixing.utils.CustomDividerItemDecoration;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.MapFacade;
import com.rendara.suixing.utils.SharedPreferencesUtils;
import com.rendara.suixing.utils.SizeUtils;
import com.rendara.suixing.utils.UserUtil;
import com.rendara.suixing.view.CreateTopicDialogFragment;
import com.rendara.suixing.view.HorizontalRecyclerView;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.ArrayList;
import java.util.List;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DiscoverFragment extends BaseFragment<DiscoverPresenter> implements OnItemClickListener,
        BaseQuickAdapter.OnItemClickListener, View.OnClickListener, IDiscoverView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Passed to startTurning in onResume as the banner's auto-turn interval.
     */
    private static final int DURATIOIN = 15000;
    @BindView(R.id.id_rl_search)
    RelativeLayout idRlSearch;
    @BindView(R.id.id_recyclerview)
    RecyclerView idRecyclerview;
    @BindView(R.id.id_floating_action_btn)
    ImageView idFloatingActionBtn;
    @BindView(R.id.id_emptyLayout)
    EmptyLayout idEmptyLayout;
    @BindView(R.id.smart_discover)
    SmartRefreshLayout mSmartLayout;

    /**
     * Backs mDiscoverAdapter: it is cleared and refilled on each successful load, and item clicks
     * read from it by position.
     */
    private List<DiscoverBean.ThemesBean> mHopTopicBeanList = new ArrayList<>();
    /**
     * Backs mNearbyLocationAdapter in the horizontal header; spot clicks index into it directly.
     */
    private List<DiscoverBean.SpotsBean> mSportsList = new ArrayList<>();
    /**
     * Replaced by reference in initBanner; banner clicks check the position against its size
     * before reading.
     */
    private List<DiscoverBean.TopBean> mTopsList = new ArrayList<>();
    private DiscoverAdapter mDiscoverAdapter;
    private NearbyLocationAdapter mNearbyLocationAdapter;
    private TextView idTvBannerDescribe;
    private ConvenientBanner convenientBanner;

    /**
     * Height of the search bar, read asynchronously inside the scroll listener; while it is still
     * 0, scroll events leave the alpha unchanged.
     */
    private float maxHeight;
    /**
     * Page last requested: reset to 1 on refresh, raised before each load-more and lowered again
     * if that load fails, so a retry asks for the same page.
     */
    private int page = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void initView() {
        super.initView();
        initRecyclerview();
        // Kept hidden until loadFindInfoSuccess delivers the first data.
        idRecyclerview.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        addOnScrollListener();
    }

    /**
     * Fired by an EventBus post carrying this tag; autoRefresh shows the refresh header and runs
     * onRefresh, so the page reloads from page 1.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "eventbusupdatediscover")
    private void refreshPage(Object object) {
        mSmartLayout.autoRefresh();
    }

    private void addOnScrollListener() {
        // Starts fully transparent, so the bar only becomes opaque as the list scrolls.
        idRlSearch.getBackground().setAlpha(0);
        idRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The height is read in a posted runnable, so the value set here is only used from
                // the next scroll event on; the first event returns early if maxHeight is still 0.
                idRlSearch.post(new Runnable() {
                    @Override
                    public void run() {
                        maxHeight = idRlSearch.getHeight();
                    }
                });

                if (maxHeight == 0) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();

                View firstVisiableChildView = layoutManager.findViewByPosition(position);
                int itemHeight = firstVisiableChildView.getHeight();
                // Estimates the scrolled distance as whole rows above the first visible row plus
                // how far that row is pushed off the top, taking each row to be the height of the
                // first visible one.
                int top = position * itemHeight - firstVisiableChildView.getTop();
                // 根据recyclerView滑动距离与header的高度的比率变化透明度

                int alpha = (int) (Math.abs(1 / maxHeight * top) * 255);
                // Example with maxHeight 100: top 50 gives 127, about half opaque; top 250 gives
                // 637, clamped to 255, fully opaque.
                if (alpha >= 255) {
                    alpha = 255;
                } else if (alpha < 0) {
                    alpha = 0;
                }
                idRlSearch.getBackground().setAlpha(alpha);
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new DiscoverPresenter(this);
        // The third argument is the page number, fixed at 1 here; onLoadMoreRequested passes page
        // in the same place.
        mPresenter.loadFindInfo((int) UserUtil.getUserId(), 15, 1, 15, SharedPreferencesUtils.getString(getActivity(), "key_longitude",""), SharedPreferencesUtils.getString(getActivity(), "key_latitude",""));
    }

    private void initRecyclerview() {
        //添加间距
        idRecyclerview.addItemDecoration(new CustomDividerItemDecoration(LinearLayoutManager.VERTICAL, SizeUtils.dp2px(5)));
        idRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));

        mDiscoverAdapter = new DiscoverAdapter(R.layout.item_discover_hot_topic, mHopTopicBeanList);
        mSmartLayout.setOnRefreshListener(this);
        // The adapter is built on mHopTopicBeanList, so the success callbacks only have to change
        // that list and call notifyDataSetChanged.
        idRecyclerview.setAdapter(mDiscoverAdapter);
        mDiscoverAdapter.setOnLoadMoreListener(this);
        View headView = initHeadBannerView();
        // The banner is inserted as a header ahead of the nearby-spots header, so both scroll with
        // the topic list.
        mDiscoverAdapter.addHeaderView(headView, 1);
        View headView2 = initHeadHorizontalView();
        mDiscoverAdapter.addHeaderView(headView2, 2);
        mDiscoverAdapter.setOnItemClickListener(this);
    }

    private View initHeadHorizontalView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_discover_head2, null);
        HorizontalRecyclerView recyclerView = (HorizontalRecyclerView) view.findViewById(R.id.id_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        mNearbyLocationAdapter = new NearbyLocationAdapter(R.layout.item_nearby_locatioin, mSportsList);
        mNearbyLocationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Classify 2 marks a spot that opens an external URL screen; any other value opens
                // topic details. Both calls cast the host to MainActivity, so this fragment must
                // be hosted there.
                if (mSportsList.get(position).getClassify() == 2) {
                    OutConnectUrlActivity.toOutConnectUrlActivity((MainActivity) getActivity(), mSportsList.get(position).getId(),

                            mSportsList.get(position).getClassify(), mSportsList.get(position).getIntegral(), mSportsList.get(position).getIsIntegral(), mSportsList.get(position).getConnectUrl());
                } else {
                    TopicDetailsActivity.toTopicDetailsActivity((MainActivity) getActivity(), mSportsList.get(position).getId(),

                            mSportsList.get(position).getClassify(), mSportsList.get(position).getIntegral(), mSportsList.get(position).getIsIntegral());
                }
            }
        });
        // The 18 dp gap between spot cards is set here, unlike the 5 dp gap used in the vertical
        // topic list.
        recyclerView.addItemDecoration(new CustomDividerItemDecoration(LinearLayoutManager.HORIZONTAL,SizeUtils.dp2px(18)));
        recyclerView.setAdapter(mNearbyLocationAdapter);
        return view;
    }

    /**
     * 显示轮播图的mHeadView
     */

    private View initHeadBannerView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_discover_covenientbanner_header, null);
        idTvBannerDescribe = (TextView) view.findViewById(R.id.id_tv_banner_describe);
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        return view;
    }

    @OnClick({R.id.id_tv_search, R.id.id_ll_map, R.id.id_floating_action_btn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.id_tv_search:
                //进入到搜索话题
                startActivity(new Intent(getActivity(), DiscoverSearchActivity.class));
                break;
            case R.id.id_ll_map:
                //地图
                String latitude = SharedPreferencesUtils.getString(getContext(), "key_latitude", MapFacade.latitude + "");
                String longitude = SharedPreferencesUtils.getString(getContext(), "key_longitude", MapFacade.longitude + "");
                NearbyMapActivity.goToNearbyMapActivity(getActivity(), latitude, longitude, 10, "topicLoactionMap");
                break;
            case R.id.id_floating_action_btn:
                // Topic creation is shown as a dialog owned by the child fragment manager, so it
                // goes away with this fragment.
                CreateTopicDialogFragment.getInstance().show(getChildFragmentManager(), "createTopicDialogFragment");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // convenientBanner is only assigned in initView through initHeadBannerView, so that has to
        // run before onResume.
        convenientBanner.startTurning(DURATIOIN);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        convenientBanner.stopTurning();
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DiscoverBean.ThemesBean themesBean = mHopTopicBeanList.get(position);
        // The topic's classify decides whether MapFacade opens the URL screen or the topic detail
        // screen.
        MapFacade.goToTopDetailsActivityOrOutConnectUrlActivity(getActivity(), themesBean.getClassify(), themesBean.getId(), themesBean.getIntegral(), themesBean.getIsIntegral(), themesBean.getConnectUrl());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void showEmpty() {
        idEmptyLayout.showEmpty();


    }

    @Override
    public void loadFindInfoSuccess(DiscoverBean discoverBean) {
        idRecyclerview.setVisibility(View.VISIBLE);
        // A null section keeps whatever was shown before rather than clearing it; the same holds
        // for top and spots below.
        if (discoverBean.getThemes() != null) {
            mHopTopicBeanList.clear();
            mHopTopicBeanList.addAll(discoverBean.getThemes());
        }

        if (discoverBean.getTop() != null) {
            // The banner gets pages only when top is non-null and non-empty; initBanner returns
            // early on an empty list.
            initBanner(discoverBean.getTop());
        }
        if (discoverBean.getSpots() != null) {
            mSportsList.clear();
            mSportsList.addAll(discoverBean.getSpots());
            mNearbyLocationAdapter.notifyDataSetChanged();
        }
        mDiscoverAdapter.notifyDataSetChanged();
    }

    @Override
    public void getFindInfoRefreshSuc(DiscoverBean discoverBean) {
        loadFindInfoSuccess(discoverBean);
        // Ends the refresh animation only after the new data has been applied.
        mSmartLayout.finishRefresh();
    }

    @Override
    public void getFindInfoRefreshFail() {
        mSmartLayout.finishRefresh();
    }

    @Override
    public void getFindInfoLoadMoreSuc(DiscoverBean discoverBean) {
        LogUtils.d("加载更多成功");
        // A null or empty themes list ends paging through loadMoreEnd, which stops further
        // load-more requests; a non-empty one is appended and paging stays open.
        if (discoverBean.getThemes() != null) {
            if (discoverBean.getThemes().size() > 0) {
                mDiscoverAdapter.addData(discoverBean.getThemes());
                mDiscoverAdapter.loadMoreComplete();
            } else {
                mDiscoverAdapter.loadMoreEnd();
            }
        } else {
            mDiscoverAdapter.loadMoreEnd();
        }
    }

    @Override
    public void getFindInfoLoadMoreFail() {
        // Undoes the increment from onLoadMoreRequested, so the next attempt asks for the page
        // that failed.
        page--;
        mDiscoverAdapter.loadMoreFail();
    }

    //设置轮播图数据
    private void initBanner(List<DiscoverBean.TopBean> list) {
        if (list == null || list.isEmpty()) return;
        // Kept for the click listener below, which reads from mTopsList, while page changes read
        // the list passed in.
        mTopsList = list;
        // The caption starts at the first item, since no page change has been reported yet.
        idTvBannerDescribe.setText(list.get(0).getName());

        //自定义你的Holder，实现更多复杂的界面，不一定是图片翻页，其他任何控件翻页亦可。
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public LocalImageHolderView createHolder(View itemView) {
                return new LocalImageHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.layout_discover_banner;
            }
        }, list).setOnItemClickListener(this);
        //翻页时更新描述文字
        convenientBanner.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the caption in step with the page now showing.
                idTvBannerDescribe.setText(list.get(position).getName());


            }
        });

        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mTopsList != null && mTopsList.size() > position) {
                    // Type 2 opens the external URL screen; any other type opens topic details,
                    // mirroring the classify rule used for spots.
                    if (mTopsList.get(position).getType() == 2) {
                        OutConnectUrlActivity.toOutConnectUrlActivity((MainActivity) getActivity(), mTopsList.get(position).getId(),

                                mTopsList.get(position).getType(), mTopsList.get(position).getIntegral(), mTopsList.get(position).getIsIntegral(), mTopsList.get(position).getConnectUrl());
                    } else {
                        TopicDetailsActivity.toTopicDetailsActivity(getActivity(), mTopsList.get(position).getId(),

                                mTopsList.get(position).getType(), mTopsList.get(position).getIntegral(), mTopsList.get(position).getIsIntegral());
                    }
                }
            }
        });
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        // The true flag marks a refresh; the presenter answers through getFindInfoRefreshSuc or
        // getFindInfoRefreshFail, which also end the refresh animation.
        mPresenter.loadFindInfo((int) UserUtil.getUserId(), 15, 1, 15, true, SharedPreferencesUtils.getString(getActivity(), "key_longitude",""), SharedPreferencesUtils.getString(getActivity(), "key_latitude",""));
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request, so page always holds the page being loaded;
        // getFindInfoLoadMoreFail lowers it again.
        page++;
        // Same request as a refresh except for the page and the false flag, whose results go to
        // the load-more callbacks and append rather than replace.
        mPresenter.loadFindInfo((int) UserUtil.getUserId(), 15, page, 15, false, SharedPreferencesUtils.getString(getActivity(), "key_longitude",""), SharedPreferencesUtils.getString(getActivity(), "key_latitude",""));
    }
}
