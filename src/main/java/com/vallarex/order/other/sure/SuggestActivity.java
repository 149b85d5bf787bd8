/*
 * Lets the user pick suggestion fields, type a note for each, and submit them as revision
 * requests. The catalogue from the intent becomes one SuggestItemView per entry. On submit, the
 * chosen rows are collected into a key-to-text map, turned into JSON with Gson and sent through
 * SuggestAdder along with suborderId and completeId. Success finishes with RESULT_OK for request
 * 110, which LookVideoActivity answers by reloading.
 */
package com.vallarex.order.other.sure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.StringUtils;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.views.LoadingButtonView;
import com.vallarex.order.R;
import com.vallarex.order.other.feedback.SuggestAdder;
import com.vallarex.order.other.net.data.SuggestListData;
import com.vallarex.order.other.sure.widget.SuggestItemView;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提交意见
 */
public class SuggestActivity extends BaseFragmentActivity {
    private LinearLayout suggestContainer;
    private LoadingButtonView submitButton;

    private String suborderId;
    /**
     * LookVideoActivity passes its videoId in this slot.
     */
    private String completeId;//完成id
    private List<SuggestListData> suggestList;

    public static void launchForResult(Activity activity, String suborderId, String completeId,
                                       List<SuggestListData> suggestList) {
        Intent intent = new Intent(activity, SuggestActivity.class);
        intent.putExtra("suborderId", suborderId);
        intent.putExtra("completeId", completeId);
        intent.putExtra("listSuggest", (Serializable) suggestList);
        // LookVideoActivity.onActivityResult checks for 110 to reload the page.
        activity.startActivityForResult(intent, 110);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarLightMode(this);
        setContentView(R.layout.order_suggest_activity);
        initViews();
        initData();
    }

    /**
     * 提交建议
     */
    private void submitSuggestions() {
        // A chosen row with blank text aborts the whole submit with a toast, and nothing is sent.
        // Rows with null data are skipped, and a repeated key keeps the later text. For example,
        // chosen rows "a" and "b" give {"a":"…","b":"…"}, the same shape LookVideoActivity parses
        // back in renderSuggestions.
        Map<String, String> mapSuggest = new HashMap<>();
        for (int i = 0; i < suggestContainer.getChildCount(); i++) {
            // The cast holds because initData adds only SuggestItemView children to this
            // container.
            SuggestItemView view = (SuggestItemView) suggestContainer.getChildAt(i);
            if (view.isChosen()) {
                //验证是否填写
                if (StringUtils.isBlank(view.getEditSuggest())) {
                    ToastUtils.showToast(this, "您还有意见未填写");
                    return;
                }
                SuggestListData data = view.getSuggestListData();
                if (data != null) {
                    mapSuggest.put(data.getKey(), view.getEditSuggest());
                }
            }
        }

        // Reached when no row was chosen, including when the catalogue was empty.
        if (mapSuggest.size() == 0) {
            ToastUtils.showToast(this, "您还未提出修改意见");
            return;
        }
        // Both callbacks hide the loading state; only success closes the screen.
        submitButton.showLoading();
        SuggestAdder adder = new SuggestAdder();
        adder.setListener(new SuggestAdder.Callback() {
            @Override
            public void onSuccess() {
                submitButton.hideLoading();
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String errorMessage) {
                submitButton.hideLoading();
                ToastUtils.showToast(SuggestActivity.this, "修改意见提交失败");
            }
        });
        Gson gson = new Gson();
        String jsonSuggest = gson.toJson(mapSuggest);
        adder.addSuggest(suborderId, completeId, jsonSuggest);
    }

    private void initData() {
        if (getIntent() != null) {
            suborderId = getIntent().getStringExtra("suborderId");
            completeId = getIntent().getStringExtra("completeId");
            // The list arrives as the Serializable put in by launchForResult and is cast back
            // unchecked.
            suggestList = (List<SuggestListData>) getIntent().getSerializableExtra("listSuggest");
        }
        // A missing or empty list leaves the container empty, so every submit ends at the
        // "您还未提出修改意见" toast.
        if (StringUtils.isNotEmpty(suggestList)) {
            for (int i = 0; i < suggestList.size(); i++) {
                SuggestItemView suggestView = new SuggestItemView(this);
                suggestView.setData(suggestList.get(i));
                suggestContainer.addView(suggestView);
            }
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSuggestions();
            }
        });
    }

    private void initViews() {
        submitButton = findViewById(R.id.loadingView);
        suggestContainer = findViewById(R.id.lineSuggest);
    }
}
