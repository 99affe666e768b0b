/*
 * Lets the user pick a place with the map SDK's search. Each keystroke sends an input-tips
 * request, and pressing the keyboard's search action sends a keyword POI search. Both run
 * asynchronously and rebuild the same locationBeanList, then hand it to the adapter, so whichever
 * accepted response arrives last is what the list shows. Tapping a row hides the keyboard, posts
 * that LocationBean through EventManager under "eventbuslocation" and closes the screen. The
 * chosen place therefore goes back through the event bus rather than through an activity result.
 */
package com.rendara.suixing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rendara.suixing.adapter.LocationAdapter;
import com.rendara.suixing.bean.LocationBean;
import com.rendara.suixing.utils.CustomDividerItemDecoration;
import com.rendara.suixing.utils.EventManager;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.ScreenUtil;
import com.rendara.suixing.utils.ToastUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own editor-action, POI-search and item-click listener, so those callbacks
 * work directly on the fields below.
 */
public class SearchLocationActivity extends BaseActivity implements TextView.OnEditorActionListener, PoiSearch.OnPoiSearchListener, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.id_et_search)
    EditText idEtSearch;
    @BindView(R.id.id_recyclerview)
    RecyclerView idRecyclerview;
    /**
     * Replaced on every keyword search, together with poiSearch.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Backing list handed to the adapter. Both search callbacks clear and refill it in place
     * before calling setNewData with it.
     */
    private List<LocationBean> locationBeanList = new ArrayList<>();
    private LocationAdapter mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_location;
    }

    /**
     * The caller receives the chosen place through the "eventbuslocation" event, not through
     * onActivityResult.
     */
    public static void goToSearchLocationActivity(Activity activity) {
        Intent intent = new Intent(activity, SearchLocationActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void initView() {
        super.initView();
        mAdapter = new LocationAdapter(R.layout.item_location, locationBeanList);
        // Adds a vertical divider with 10 dp spacing between rows.
        idRecyclerview.addItemDecoration(new CustomDividerItemDecoration(LinearLayoutManager.VERTICAL, ScreenUtil.dp2px(10)));
        idRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        idRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        //监听搜索
        idEtSearch.setOnEditorActionListener(this);
        //监听改变
        idEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change, including deletions that leave the box empty.
                textChangeSearch(s);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled. Empty trimmed input shows a toast and returns true;
        // otherwise the keyboard is hidden, the search starts, and the method returns false like
        // every other action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String content = idEtSearch.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show("请输入搜索内容");
                return true;
            }
            hiddreInputManager(idEtSearch);
            searchLocationPoi(content);
        }
        return false;
    }

    /**
     * 以关键字的形式查询地理位置
     */
    private void searchLocationPoi(String content) {
        // Repeats the empty check so that other callers get the same protection.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("内容为空!");
        } else {
            query = new PoiSearch.Query(content, "", "");
            //每页显示多少
            query.setPageSize(20);
            //跳转到第几页
            query.setPageNum(0);
            //创建PoiSearch 将Query传入进去
            poiSearch = new PoiSearch(this, query);
            //设置搜索监听
            poiSearch.setOnPoiSearchListener(this);
            //开始搜索 返回结果在 onPoiSearched（PoiResult poiResult, int i）中
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int errcode) {
        // Any other code leaves the current list and adapter as they are and shows nothing.
        if (errcode == AMapException.CODE_AMAP_SUCCESS) {
            locationBeanList.clear();
            ArrayList<PoiItem> pois = poiResult.getPois();
            // Each POI gives its title as title and its snippet as name, plus coordinates read
            // from its point.
            for (int i = 0; i < pois.size(); i++) {
                LocationBean locationBean = new LocationBean();
                locationBean.setTitle(pois.get(i).getTitle());
                locationBean.setName(pois.get(i).getSnippet());
                locationBean.setLatitude(pois.get(i).getLatLonPoint().getLatitude());
                locationBean.setLongitude(pois.get(i).getLatLonPoint().getLongitude());
                locationBeanList.add(locationBean);
            }
            mAdapter.setNewData(locationBeanList);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    /**
     * 实时搜索过滤
     */
    private void textChangeSearch(CharSequence charSequence) {
        // The trimmed text is captured here so that the callback can compare it with the box's
        // contents when the response arrives.
        String content = charSequence.toString().trim();
        LogUtils.e("content=" + content);

        InputtipsQuery inputtipsQuery = new InputtipsQuery(content, "");
        Inputtips inputtips = new Inputtips(SearchLocationActivity.this, inputtipsQuery);
        inputtips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> list, int errcode) {
                LogUtils.e(String.valueOf(list) + errcode);
                //只显示输入框中当前文字的提示,先发出的请求晚到时丢弃
                if (errcode == AMapException.CODE_AMAP_SUCCESS && list != null && content.equals(idEtSearch.getText().toString().trim())) {
                    locationBeanList.clear();
                    for (int i = 0; i < list.size(); i++) {
                        LocationBean locationBean = new LocationBean();
                        Tip tip = list.get(i);
                        // Some tips have no point; their coordinates are simply not set on the
                        // bean.
                        if (tip.getPoint() != null) {
                            locationBean.setLatitude(tip.getPoint().getLatitude());
                            locationBean.setLongitude(tip.getPoint().getLongitude());
                        }
                        locationBean.setName(tip.getName());
                        // Tips put the district in title and the tip name in name, unlike the POI
                        // mapping above.
                        locationBean.setTitle(tip.getDistrict());
                        locationBeanList.add(locationBean);
                    }
                    mAdapter.setNewData(locationBeanList);
                }
            }
        });
        inputtips.requestInputtipsAsyn();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        hiddreInputManager(idEtSearch);
        // Posts the bean at the tapped position from the adapter's current data, then finishes.
        EventManager.post("eventbuslocation", mAdapter.getData().get(position));
        finish();
    }
}
