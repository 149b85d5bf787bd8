/*
 * Shows the repair state of one suborder and lets the user start another round of changes.
 * loadRepairData requests repair data for suborderId, then shows either the in-progress layout or
 * the completed layout with its bottom bar, and fills the question adapter. The go-repair button
 * opens ChangeSuggestionActivity only while leftRemakeCount is above zero. A result with request
 * code 110 and RESULT_OK reloads the screen and sets changed, so that pressing back returns
 * RESULT_OK to the caller. suborderId and videoUrl survive recreation through saved state, while
 * the other three ids are read from the intent on every load.
 */
package com.vallarex.order.repair;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.ToastUtils;
import com.peltenix.util.ClickUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.order.R;
import com.vallarex.order.other.sure.ChangeSuggestionActivity;
import com.vallarex.order.repair.net.RepairDataInfo;
import com.vallarex.order.repair.net.RepairDataRequest;
import com.vallarex.order.repair.net.RepairQAInfo;
import com.vallarex.standarduibase.view.StandardUIBaseTitleView;
import com.vallarex.standarduibase.view.StandardUICommonLoadingView;

import java.util.ArrayList;
import java.util.List;

public class OrderRepairToSeeActivity extends BaseFragmentActivity implements View.OnClickListener {
    private StandardUICommonLoadingView loadingView;
    private LinearLayout repairingLayout;
    private LinearLayout repairedLayout;
    private LinearLayout bottomLayout;
    private TextView goRepairView;

    private RepairQAAdapter qaAdapter;
    private List<RepairQAInfo> qaList = new ArrayList<>();

    private String suborderId;
    private String videoUrl;

    /**
     * Starts at 0 and is refreshed only by a successful load, so the button shows the limit toast
     * until data arrives.
     */
    private int leftRemakeCount;

    /**
     * Set on the first OK result from request 110 and never cleared, so every later back press
     * reports RESULT_OK.
     */
    private boolean changed;
    private String orderId;
    private String productId;
    private String productName;


    /**
     * All three content sections are hidden before the request is sent, so stale content never
     * shows beside the loading view, and a failed or unknown-status response leaves them hidden.
     */
    private void loadRepairData() {
        repairingLayout.setVisibility(View.GONE);
        repairedLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        RepairDataRequest repairDataRequest = new RepairDataRequest();
        repairDataRequest.setCallback(new RepairDataRequest.RepairDataCallback() {
            @Override
            public void onSuccess(RepairDataInfo data) {
                loadingView.setVisibility(View.GONE);

                int status = data.getStatus();
                // Only status 8 (in progress) and status 7 (completed) reveal a section; any other
                // value removes the loading view and leaves the page blank.
                if (status == 8) {
                    // 整改中的布局
                    repairingLayout.setVisibility(View.VISIBLE);
                    repairedLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                } else if (status == 7) {
                    // 整改完成的布局
                    repairingLayout.setVisibility(View.GONE);
                    repairedLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                // The remake count is taken for every status, not just the completed one.
                leftRemakeCount = data.getLeftRemakeCount();

                // A null list keeps the previous questions on screen; otherwise the field is
                // replaced by the response's list instance and handed to the adapter.
                if (data.getRepairQAList() != null) {
                    qaList.clear();
                    qaList = data.getRepairQAList();
                    qaAdapter.setData(qaList);
                }

            }

            @Override
            public void onError(String message) {
                // On failure only the loading view goes away, and the server's message is shown as
                // a toast.
                loadingView.setVisibility(View.GONE);
                ToastUtils.showToast(OrderRepairToSeeActivity.this, message);
            }
        });
        repairDataRequest.execute(suborderId);
    }

    /**
     * Re-reads orderId, productId and productName on each call; a null intent keeps the earlier
     * values, and suborderId is not refreshed here.
     */
    private void readIntentAndLoad() {
        if (getIntent() != null) {
            this.orderId = getIntent().getStringExtra("orderId");
            this.productId = getIntent().getStringExtra("productId");
            this.productName = getIntent().getStringExtra("productName");
        }
        loadRepairData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            changed = true;
            readIntentAndLoad();
        }
    }

    @Override
    public void onBackPressed() {
        // The activity always finishes; without a change the result stays at the Activity default,
        // RESULT_CANCELED.
        if (changed) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps on the same view are dropped.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v.getId() == R.id.tvGoRepair) {
            // 这里要判断一下次数
            if (leftRemakeCount > 0) {
                // Passes on the suborder and video from onCreate together with the three ids read
                // from the intent.
                ChangeSuggestionActivity.Launcher.start(this, suborderId, videoUrl, orderId, productId, productName);
            } else {
                ToastUtils.showToast(this, "您的修改次数已经达到上限了！");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_repair_to_see_activity);
        StatusBarUtils.setTransparentStatusBar(this);

        // Restored state takes priority over the intent, and only these two values are saved in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            suborderId = savedInstanceState.getString("suborderId");
            videoUrl = savedInstanceState.getString("videoUrl");
        } else {
            suborderId = getIntent().getStringExtra("suborderId");
            videoUrl = getIntent().getStringExtra("videoUrl");
        }
        StandardUIBaseTitleView titleView = findViewById(R.id.titleView);
        titleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        loadingView = findViewById(R.id.commonLoading);
        repairingLayout = findViewById(R.id.ll_repairing);
        repairedLayout = findViewById(R.id.ll_repaired);
        bottomLayout = findViewById(R.id.ll_bottom);

        goRepairView = findViewById(R.id.tvGoRepair);

        RecyclerView recyclerView = findViewById(R.id.rv_repair);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter starts on the empty qaList and is filled later through setData.
        qaAdapter = new RepairQAAdapter(this, qaList);
        recyclerView.setAdapter(qaAdapter);

        goRepairView.setOnClickListener(this);


        // Views and the adapter must exist before this first load, because the callbacks touch
        // them.
        readIntentAndLoad();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("suborderId", suborderId);
        outState.putString("videoUrl", videoUrl);
    }

    /**
     * The context must be an Activity because of the cast; the screen is started for result with
     * request code 112.
     */
    public static void start(Context activity, String suborderId, String videoUrl, String orderId, String productId, String productName) {
        Intent intent = new Intent(activity, OrderRepairToSeeActivity.class);
        intent.putExtra("suborderId", suborderId);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("orderId", orderId);
        intent.putExtra("productId", productId);
        intent.putExtra("productName", productName);
        ((Activity) activity).startActivityForResult(intent, 112);
    }

}
