/*
 * Shows a user's medals in two groups: owned medals in a three-column grid nested inside the first
 * header, and unowned medals as the items of the main three-column grid below the second header.
 * initView builds both headers and the empty adapter, initData asks the presenter for the medals
 * of the user and type passed in the arguments, and getSuc fills both grids from the one result.
 */
package com.rendara.suixing.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.rendara.suixing.adapter.HonourAdapter;
import com.rendara.suixing.bean.MyHonourBean;
import com.rendara.suixing.presenter.MyHonourPresenter;
import com.rendara.suixing.presenter.view.IMyHonourView;
import com.rendara.suixing.utils.GridLayoutDividerItemDecoration;
import com.rendara.suixing.utils.ScreenUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.ArrayList;
import java.util.List;

public class HonourFragment extends BaseFragment<MyHonourPresenter> implements IMyHonourView {

    @BindView(R.id.id_recyclerview)
    RecyclerView mRvHonour;

    private HonourAdapter mHonourAdapter;
    private RecyclerView mOwenerRecyclerview;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_honour;
    }

    @Override
    protected void initView() {
        super.initView();
        // The adapter starts empty; unowned medals are added later in getSuc.
        mHonourAdapter = new HonourAdapter(getActivity(), new ArrayList<MyHonourBean.Honour>());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Position 0 takes all 3 columns; every other cell takes one column.
                return position == 0 ? 3 : 1;
            }
        });
        mRvHonour.setLayoutManager(gridLayoutManager);

        View headView2 = addHead2ToRecyclerview();    //我拥有的勋章
        mHonourAdapter.addHeaderView(headView2,2);

        View headView3 = addHead3ToRecyclerview();//未拥有的勋章
        mHonourAdapter.addHeaderView(headView3,3);
        mRvHonour.setAdapter(mHonourAdapter);


    }
    /**
     * 添加第二层头部到recyclerview
     */
    private View addHead3ToRecyclerview() {
        // Inflated with no parent, so the root's layout params are not applied.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_honour_head3, null);
        return view;
    }
    /**
     * 添加第一层头部到recyclerview
     */
    private View addHead2ToRecyclerview() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_honour_head2, null);
        // Kept so getSuc can fill the owned-medals grid inside this header.
        mOwenerRecyclerview = (RecyclerView) view.findViewById(R.id.rv_ower);
        return view;
    }

    @Override
    protected void initData() {
        mPresenter = new MyHonourPresenter(this);
        // Requires arguments; a missing key reads as 0 from the Bundle.
        mPresenter.owerMedal(getArguments().getInt("intent_otherpeopleId"),getArguments().getInt("type"));
    }

    @Override
    public void getSuc(MyHonourBean myHonourBean) {

        addDataToOwenerRecyclerview(myHonourBean.getOwer());//初始化拥有的勋章
        mHonourAdapter.addData(myHonourBean.getNotOwer());//初始化未拥有的勋章
        // Adds 15 dp spacing across the 3 columns of the main grid, once per result received.
        mRvHonour.addItemDecoration(new GridLayoutDividerItemDecoration(3,ScreenUtil.dp2px(15)));
    }

    private void addDataToOwenerRecyclerview(List<MyHonourBean.Honour> data) {

        GridLayoutManager mGridLayoutManager=new GridLayoutManager(getActivity(),3);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every owned medal takes one of the 3 columns, three per row.
                return 1;
            }
        });
        mOwenerRecyclerview.setLayoutManager(mGridLayoutManager);
        HonourAdapter mAdapter=new HonourAdapter(getActivity(),data);
        mOwenerRecyclerview.setAdapter(mAdapter);

    }



}
