/*
 * Shows the goods available for a benefit and lets the user choose some, then returns the chosen
 * list to the caller. The caller's earlier selection arrives in the intent. After the goods load,
 * matching items are marked selected, the list scrolls to the first match, and goods no longer
 * offered are dropped from the selection. The adapter's selection callback and the select-all
 * toggle keep selectedGoods, the select-all icon and count, and the confirm button style in step.
 * Confirm returns RESULT_OK with the selection only when at least one good is chosen.
 */
package com.peltenix.fire.keyaccount.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.fire.R;
import com.peltenix.fire.business.adapter.GoodsAdapter;
import com.peltenix.fire.biz.net.GoodsRequest2;
import com.peltenix.fire.keyaccount.beans.GoodsData;
import com.peltenix.fire.keyaccount.beans.GoodsInfo;
import com.peltenix.fire.keyaccount.beans.GoodsParam;
import com.peltenix.fire.keyaccount.view.KeyAccountBaseEmptyView;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.standarduibase.view.StandardUICommonLoadingView;
import com.lihang.ShadowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品
 */
public class KeyAccountSelectGoodsActivity extends BaseFragmentActivity {

    private StandardUICommonLoadingView loadingView;
    private ShadowLayout bottomLayout;
    private KeyAccountBaseEmptyView emptyView;
    private TextView tvAllSelect;
    private TextView tvSure;
    private RecyclerView recyclerView;
    private GoodsAdapter goodsAdapter;
    private List<GoodsInfo> goodsList = new ArrayList<>();
    /**
     * Starts as the caller's list from the intent, then becomes a fresh, filtered copy once
     * loading succeeds.
     */
    private List<GoodsInfo> selectedGoods = new ArrayList<>();
    private long benefitId;
    /**
     * Index in goodsList of the first preselected item found; -1 means no scroll.
     */
    private int scrollPosition = -1;//滚动的位置

    private void loadGoods() {
        loadingView.setVisibility(View.VISIBLE);
        GoodsParam goodsParam = new GoodsParam();
        goodsParam.setBenefitId(benefitId);
        GoodsRequest2 goodsRequest = new GoodsRequest2();
        goodsRequest.setCallback(new GoodsRequest2.GoodsCallback() {
            @Override
            public void onSuccess(GoodsData goodsData) {
                loadingView.setVisibility(View.GONE);
                if (goodsData != null) {
                    // A null GoodsData leaves goodsList and the selection unchanged, so only the
                    // button and list refresh below run.
                    goodsList = (goodsData.getList());
                    //选择的内容选中
                    for (GoodsInfo select : selectedGoods) {
                        for (int i = 0; i < goodsList.size(); i++) {
                            GoodsInfo info = goodsList.get(i);
                            if (info.equals(select)) {
                                if (scrollPosition < 0) {
                                    scrollPosition = i;
                                }
                                info.setSelected(true);
                            }
                        }
                    }
                    // The copy is made before retainAll, so the list that came from the intent is
                    // not changed.
                    selectedGoods = new ArrayList<>(selectedGoods);
                    // Drops selected goods no longer in the loaded list. For example, selecting
                    // {A, B} with goods [B, C] leaves {B}.
                    selectedGoods.retainAll(goodsList);

                }

                // An empty goods list gives 0 >= 0, so the icon shows as all selected; the bottom
                // bar is hidden in that case anyway.
                updateSelectAllButton(selectedGoods.size() >= goodsList.size());
                refreshList();

            }

            @Override
            public void onFail(String message) {
                loadingView.setVisibility(View.GONE);
                ToastUtils.showToast(KeyAccountSelectGoodsActivity.this, message);
                // After a failure goodsList is usually still empty, so refreshList shows the empty
                // tip.
                refreshList();
            }
        });
        goodsRequest.request(goodsParam);
    }

    private void initViews() {
        bottomLayout = findViewById(R.id.bottomLayout);
        emptyView = findViewById(R.id.emptyView);
        tvAllSelect = findViewById(R.id.tv_all_select);
        tvSure = findViewById(R.id.tv_sure);
        loadingView = findViewById(R.id.commentLoading);

        recyclerView = findViewById(R.id.goodsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built around the initial empty list; loaded data reaches it through
        // setData in refreshList.
        goodsAdapter = new GoodsAdapter(goodsList, 1);
        recyclerView.setAdapter(goodsAdapter);

        tvAllSelect.setOnClickListener(this);
        tvSure.setOnClickListener(this);

        goodsAdapter.setSelectionListener(new GoodsAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(List<GoodsInfo> selectedList) {
                // The adapter sends the full current selection each time, so the list is replaced
                // rather than updated.
                selectedGoods.clear();
                selectedGoods.addAll(selectedList);

                updateSelectAllButton(selectedGoods.size() >= goodsList.size());
                updateSureButton();
            }
        });
    }

    /**
     * 更新确定按钮的状态
     */
    private void updateSureButton() {
        tvSure.setBackgroundResource(selectedGoods.size() > 0 ? R.drawable.standard_ui_drawable_shape_2_main_bg : R.drawable.standard_ui_drawable_shape_2_main_un_bg);
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        // The scroll happens before setData hands over the loaded list.
        if (scrollPosition >= 0){
            recyclerView.scrollToPosition(scrollPosition);
        }
        updateSureButton();

        if (goodsList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            if (goodsAdapter != null) {
                goodsAdapter.setData(goodsList);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setEmptyTip("暂无可选商品，如需使用，请联系客服处理", true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_all_select) {
            // Tapping when everything is selected clears all; otherwise it selects every good. For
            // example, with 5 of 5 selected, a tap sets 0 selected and shows "全选（0/5）".
            if (selectedGoods.size() >= goodsList.size()) {//执行取消选择全部
                for (GoodsInfo info : goodsList) {
                    info.setSelected(false);
                }
                selectedGoods.clear();
                updateSelectAllButton(false);
            } else {//设置选中所有商品
                for (GoodsInfo info : goodsList) {
                    info.setSelected(true);
                }
                selectedGoods.clear();
                selectedGoods.addAll(goodsList);
                updateSelectAllButton(true);
            }

            // The selected flags changed on the GoodsInfo objects, so the adapter is given the
            // list again to redraw.
            if (goodsAdapter != null)
                goodsAdapter.setData(goodsList);
            updateSureButton();

        } else if (id == R.id.tv_sure) {
            // With nothing selected, confirm does nothing and the page stays open.
            if (selectedGoods.size() > 0) {
                // The launching intent is reused as the result, so its "selected_data" and
                // "benefitId" extras go back with it as well.
                Intent intent = getIntent();
                // This key is read by KeyAccountEditShareActivity.onActivityResult.
                intent.putExtra("selected_goods_list", (Serializable) selectedGoods);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyaccount_select_goods_activity);
        StatusBarUtils.setStatusBarLightMode(this);
        if (getIntent() != null) {
            // The previous selection from start(); initViews and loadGoods run after this so
            // loading can mark those goods.
            selectedGoods = (List<GoodsInfo>) getIntent().getSerializableExtra("selected_data");
            this.benefitId = getIntent().getLongExtra("benefitId",0);
        }
        initViews();
        loadGoods();
    }

    /**
     * The context must be an Activity because of the cast; request code 1 is what the edit page
     * checks for.
     */
    public static void start(Context context, List<GoodsInfo> selectedList, long benefitId) {
        Intent intent = new Intent(context, KeyAccountSelectGoodsActivity.class);
        intent.putExtra("selected_data", (Serializable) selectedList);
        intent.putExtra("benefitId",benefitId);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    /**
     * 更新选择全部按钮的图标
     *
     * @param selectAll 是否全选
     */
    private void updateSelectAllButton(boolean selectAll) {
        Drawable selectDrawable = null;
        if (selectAll) {
            selectDrawable = getResources().getDrawable(R.drawable.keyaccount_icon_selected_bg);
        } else {
            selectDrawable = getResources().getDrawable(R.drawable.keyaccount_icon_unselected_bg);
        }
        selectDrawable.setBounds(0, 0, selectDrawable.getMinimumWidth(), selectDrawable.getMinimumHeight());
        tvAllSelect.setCompoundDrawables(selectDrawable, null, null, null);

        // The label shows the selected count over the total, for example "全选（2/5）".
        tvAllSelect.setText(String.format("全选（%d/%d）", selectedGoods.size(), goodsList.size()));
    }
}
