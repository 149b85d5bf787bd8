/*
 * Lists the finished videos of one order and shows how many are still being produced. Intent
 * extras give the orderId, a sku string formatted for display, a picture URL and the expected
 * count. loadProgress fills videoList, which the adapter shares, and tapping a row opens
 * LookVideoActivity for request 111. A RESULT_OK from that screen reloads the list and sets
 * needRefresh, so this page in turn returns RESULT_OK to its own caller.
 */
package com.vallarex.order.other.sure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.views.BaseTitleView;
import com.vallarex.order.R;
import com.vallarex.order.SaleAttrFormatter;
import com.vallarex.order.other.feedback.VideoUrlLoader;
import com.vallarex.order.other.net.data.VideoUrlData;

import java.util.ArrayList;
import java.util.List;

/**
 * 子订单制程页
 */
public class MakeProgressDetailActivity extends BaseFragmentActivity {

    private RecyclerView recyclerView;
    private TextView makingText;//制作中
    private long orderId;
    private int skuCount;
    private String skuName;
    private String orderPicUrl;
    /**
     * The adapter holds this same instance, so loads clear and refill it rather than replace it.
     */
    private ArrayList<VideoUrlData> videoList = new ArrayList<>();
    private VideoProgressAdapter adapter;
    private VideoUrlLoader progressRequest;
    private boolean needRefresh;//观看页返回时需要刷新下载列表

    public static void launchForResult(
            Activity activity, String sku, String orderPic, long orderId, int skuCount) {
        Intent intent = new Intent(activity, MakeProgressDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("sku", sku);
        intent.putExtra("orderPic", orderPic);
        intent.putExtra("skuCount", skuCount);
        // 112 is the request code this screen is started with when a result is wanted.
        activity.startActivityForResult(intent, 112);
    }

    public static void launch(
            Context activity, String sku, String orderPic, long orderId, int skuCount) {
        Intent intent = new Intent(activity, MakeProgressDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("sku", sku);
        intent.putExtra("orderPic", orderPic);
        intent.putExtra("skuCount", skuCount);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_sub_progress_activity);
        StatusBarUtils.setStatusBarLightMode(this);
        initViews();
    }

    private void initViews() {
        BaseTitleView titleView = findViewById(R.id.titleView);
        titleView.setBackClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        // orderId, sku and the picture URL are read only when an orderId extra exists; otherwise
        // skuName and orderPicUrl stay null when the adapter is built.
        if (null != getIntent().getSerializableExtra("orderId")) {
            orderId = getIntent().getLongExtra("orderId", 0L);
            String sku = getIntent().getStringExtra("sku");
            orderPicUrl = getIntent().getStringExtra("orderPic");
            skuName = SaleAttrFormatter.format(sku);
        }
        // Without the extra, one video is expected.
        skuCount = getIntent().getIntExtra("skuCount", 1);

        makingText = findViewById(R.id.tvMaking);
        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter takes skuName and orderPicUrl by value here, so the intent must be parsed
        // before this line.
        adapter = new VideoProgressAdapter(videoList, skuName, orderPicUrl);
        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(new VideoProgressAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                VideoUrlData data = videoList.get(pos);
                if (null != data) {
                    // Launching for a result from this activity sends LookVideoActivity's outcome
                    // back to onActivityResult below.
                    LookVideoActivity.launchForResult(MakeProgressDetailActivity.this, orderId, data.getSuborderId());
                }
            }
        });
        loadProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadProgress() {
        showLoadingDialog();
        // The loader and its listener are created once and reused on each reload.
        if (null == progressRequest) {
            progressRequest = new VideoUrlLoader();
            progressRequest.setListener(new VideoUrlLoader.Callback() {
                @Override
                public void onSuccess(List<VideoUrlData> datas) {
                    hideLoadingDialog();
                    videoList.clear();
                    videoList.addAll(datas);
                    adapter.notifyDataSetChanged();

                    // For example, skuCount 3 with 1 returned video shows "您还有 2 个成片正在制作中"; 3 or
                    // more returned videos hide the text.
                    int count = skuCount - datas.size();
                    if (count <= 0) {
                        makingText.setVisibility(View.GONE);
                    } else {
                        makingText.setVisibility(View.VISIBLE);
                        makingText.setText(String.format("您还有 %d 个成片正在制作中", count));
                    }
                }

                @Override
                public void onFail(String errorMessage) {
                    hideLoadingDialog();
                    ToastUtils.showToast(MakeProgressDetailActivity.this, errorMessage);
                }
            });
        }
        progressRequest.loadVideoUrls(orderId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LookVideoActivity returns RESULT_OK only after it changed the sub-order, so only then is
        // the list reloaded and the refresh passed upward.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            loadProgress();
            needRefresh = true;
        }
    }

    @Override
    public void onBackPressed() {
        if (needRefresh) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

}
