/*
 * Drives a screen where the user answers a sub-order's brief questions, then either picks an
 * appointment time or attaches materials, and submits the result. onCreate reads the sub-order id,
 * and initViews starts a chain: order detail is loaded first, then the brief questions. Those
 * questions feed a QuestionAdapter, which holds the user's answers. Each change calls
 * refreshAnswers, which rebuilds briefAnswers and sets allRequiredFilled and firstInvalidIndex;
 * the confirm click and submitOrder then rely on those three. Attachments picked in
 * onActivityResult are queued in pendingUploads and handled one at a time from the head:
 * compressed if they are images or videos, then uploaded. The compress and upload callbacks end in
 * onUploadFinished, which pops the head and starts the next item, while the shared flags
 * isUploadQueueActive, isUploadStarted and isCancelling track which stage is running.
 */
package com.vallarex.service.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.album.data.Photo;
import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.StringUtils;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.Logger;
import com.peltenix.util.PathUtils;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.ToastUtils;
import com.peltenix.webview.WebActivity;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.stats.StatsReporter;
import com.vallarex.businessbase.config.AppDefaults;
import com.vallarex.businessbase.config.ConfigManager;
import com.vallarex.businessbase.util.UriUtils;
import com.vallarex.businessbase.net.ConfigVO;
import com.vallarex.businessbase.net.ShareCheckRequest;
import com.peltenix.fire.mine.net.UserInfoPresenter;
import com.vallarex.businessbase.net.account.UserVO;
import com.vallarex.businessbase.provider.IShareProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.vallarex.businessbase.upload.FileUploader;
import com.vallarex.businessbase.upload.UploadManager;
import com.vallarex.service.R;
import com.vallarex.service.a.QuestionAdapter;
import com.vallarex.service.b.CompressContract;
import com.vallarex.service.b.VideoCompressor;
import com.vallarex.service.bean.BriefInfo;
import com.vallarex.service.bean.BriefQuestionsInfo;
import com.vallarex.service.bean.SelectDateInfo;
import com.vallarex.service.bean.SelectTimeInfo;
import com.vallarex.service.bean.UploadFileInfo;
import com.vallarex.service.c.TimeSelectDialog;
import com.vallarex.service.d.b.AppointmentSubmitter;
import com.vallarex.service.d.b.BriefLoader;
import com.vallarex.service.d.b.OrderSubscribeLoader;
import com.vallarex.service.utils.DateUtils;
import com.vallarex.service.e.FileSizeUtil;
import com.vallarex.order.SaleAttrFormatter;
import com.vallarex.service.net.param.BriefQAInfo;
import com.vallarex.service.net.param.OrderMaterial;
import com.vallarex.service.net.param.OrderSubscribeListData;
import com.vallarex.service.net.vo.ServiceMaterialVO;
import com.vallarex.service.view.MaterialInfoLayout;
import com.vallarex.service.view.MyNestedScrollView;
import com.vallarex.businessbase.dialog.ConfirmDialog;
import com.vallarex.standarduibase.view.StandardUIBaseTitleView;
import com.vallarex.standarduibase.view.StandardUICommonLoadingView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 填写brief（留痕）
 */
public class ServiceDetailActivity extends BaseFragmentActivity {

    /**
     * Scroll container for the whole page; its scroll listener drives the title bar fade and keeps
     * scrollY current.
     */
    private MyNestedScrollView scrollView;
    private LinearLayout  titleBar;      // 标题栏
    private StandardUIBaseTitleView titleView;
    private LinearLayout  contentLayout; // 标题栏下面整体区域
    private View          titleLineTop;  // 标题栏上线条
    private View          titleLineBottom; // 标题栏下线条
    /**
     * Last vertical scroll offset reported by the scroll listener; the keyboard listener adds to
     * it when computing how far to scroll so a focused input clears the keyboard.
     */
    private int           scrollY;         // 滚动距离

    private TextView        subOrderIdText;  // 订单编号
    private RoundedImageView skuLogo;        // 商品展位图
    private TextView        orderTitleText;  // 服务标题
    private TextView        skuText;         // 商品规格信息

    /**
     * Parsed from the order detail string in bindOrderData; it stays 0 if that request fails or
     * returns null, and it is sent as-is on submit.
     */
    private long            orderId;         // 正式订单编号
    /**
     * Taken from the launching intent or the saved state in onCreate, and must be set before
     * initViews because the header text and every request read it.
     */
    private long            suborderId;      // 子订单编号
    /**
     * Holds the chosen materials; when no date is required, an empty list here is enough to make
     * the form incomplete.
     */
    private MaterialInfoLayout materialInfoLayout; // 已选择素材列表展示及操作
    private TextView        messageText;// 留言内容说明
    private LinearLayout    selectLayout;    // 时间选择布局
    private TextView        selectTimeText;  // 时间选择
    private LinearLayout    selectTimeContainer;        // 时间选择点击区域
    private LinearLayout    briefLayout;     // brief题列表区
    private LinearLayout    selectTimeLayout; // 预约时间模块
    private RecyclerView    recyclerView;    // brief题列表
    private TextView confirmText;            // 提交按钮
    private TextView shareText;              // 分享按钮

    private View decorView;                  // 键盘弹出与缩回监听区域
    /**
     * Height of the bottom button bar plus 20dp, measured in onCreate; the keyboard listener
     * restores the list padding to this value once the keyboard is gone.
     */
    int  bottomPadding;                      // 底部按钮区域高度加20dp

    private StandardUICommonLoadingView loadingView; // 加载中视图
    /**
     * Upload queue: index 0 is the item currently being compressed or uploaded, and
     * onUploadFinished removes it before starting the next one. The display copies in the adapter
     * are linked to these entries by matching position and index strings.
     */
    private List<UploadFileInfo> pendingUploads = new ArrayList<>();// 待上传文件信息
    /**
     * Receives the queue head just before each uploadFirstFile call; its own head is removed in
     * onUploadFinished only when the finish came from the upload stage (type 1).
     */
    private List<UploadFileInfo> uploadedFiles = new ArrayList<>();// 成功上传过的文件信息
    /**
     * -1 means nothing is missing, 0 means the date or materials are missing, and i + 1 points at
     * brief question i; the confirm handler uses it to decide where to scroll.
     */
    private int firstInvalidIndex = -1;          // 未填写状态的第一个题目插标
    /**
     * Set in bindOrderData: false for product types 6 and 7, which use materials instead, and true
     * for every other type. It stays false until order detail arrives.
     */
    private boolean requiresDateSelection; // 是否需要选择时间

    /**
     * Sends the appointment using the state gathered so far: the date and time from the dialog,
     * the materials from the layout, and briefAnswers as last rebuilt by collectBriefAnswers. A
     * loading view covers the screen until either callback hides it.
     */
    private void submitOrder() {
        showLoading();

        AppointmentSubmitter submitter = new AppointmentSubmitter();
        submitter.setCallback(new AppointmentSubmitter.SubmitCallback() {
            @Override
            public void success(Object result) {
                hideLoading();
                // The submitter reports success as a Boolean; true opens the success page with the
                // chosen slot and ids and closes this screen, while false keeps the form so the
                // user can retry.
                if ((boolean) result) {
                    ServiceSuccessActivity.start(
                            ServiceDetailActivity.this,
                            selectedDate,
                            selectedTime,
                            suborderId,
                            orderId
                    );
                    finish();
                } else {
                    ToastUtils.showToast(ServiceDetailActivity.this, "预约失败！");
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                ToastUtils.showToast(ServiceDetailActivity.this, message);
            }
        });

        // Both timestamps are built from the same date and time and differ only in the boolean
        // flag passed to toTimestamp, then shifted by the shared zone offset. When no date is
        // required, startTime and endTime keep their current values, 0 unless set before.
        if (requiresDateSelection && selectedDate != null && selectedTime != null) {
            startTime = DateUtils.applyOffset(
                    DateUtils.toTimestamp(
                            selectedDate.getYear(),
                            selectedDate.getMonth(),
                            selectedDate.getDay(),
                            selectedTime.getTime(),
                            true
                    ),
                    DateUtils.ZONE_OFFSET
            );

            // End of the selected slot; it is computed exactly like startTime except for the false
            // flag.
            endTime = DateUtils.applyOffset(
                    DateUtils.toTimestamp(
                            selectedDate.getYear(),
                            selectedDate.getMonth(),
                            selectedDate.getDay(),
                            selectedTime.getTime(),
                            false
                    ),
                    DateUtils.ZONE_OFFSET
            );
        }

        // Each selected material becomes an OrderMaterial that carries only its order and
        // sub-order ids.
        List<OrderMaterial> materials = new ArrayList<>();
        List<ServiceMaterialVO> materialList = materialInfoLayout.getList();

        // A null or empty material list simply sends an empty materials list.
        if (materialList != null && materialList.size() != 0) {
            for (ServiceMaterialVO vo : materialList) {
                OrderMaterial orderMaterial = new OrderMaterial();
                // The materials' string ids are parsed into the long ids the submission takes.
                orderMaterial.setOrderId(Long.parseLong(vo.getOrderId()));
                orderMaterial.setSuborderId(Long.parseLong(vo.getSuborderId()));
                materials.add(orderMaterial);
            }
        }

        // requiresDateSelection is passed along so the submission knows whether the time fields or
        // the materials are the ones that matter.
        submitter.submit(
                orderId,
                suborderId,
                startTime,
                endTime,
                AppDefaults.defaultValue,
                briefAnswers,
                materials,
                requiresDateSelection
        );
    }

    /**
     * Runs after the order detail request finishes, whichever way it ends. It stores
     * adviceHunterDuration for the time dialog, reveals the time module, and swaps in the server's
     * question list.
     */
    private void loadBriefInfo() {
        BriefLoader briefLoader = new BriefLoader();
        briefLoader.setCallback(new BriefLoader.BriefCallback() {
            @Override
            public void onSuccess(BriefInfo briefInfo) {
                // Loading is hidden on both outcomes, so the form stays usable even when the brief
                // request fails.
                loadingView.setVisibility(View.GONE);

                // A null brief leaves the time module and the question list as they were.
                if (briefInfo != null) {
                    adviceHunterDuration = briefInfo.getAdviceHunterDuration();
                    selectTimeLayout.setVisibility(View.VISIBLE);

                    List<BriefQuestionsInfo> questions = briefInfo.getBriefQuestions();
                    if (questions != null && questions.size() > 0) {
                        briefLayout.setVisibility(View.VISIBLE);
                        // The old list is cleared before the field is pointed at the new one, and
                        // the adapter is given the new list explicitly. A null or empty question
                        // list leaves the brief section and the adapter untouched.
                        briefQuestions.clear();
                        briefQuestions = questions;
                        if (adapter != null) {
                            adapter.setQuestions(questions);
                        }
                    }
                }
            }

            @Override
            public void onError(String message) {
                loadingView.setVisibility(View.GONE);
                ToastUtils.showToast(ServiceDetailActivity.this, message);
            }
        });

        briefLoader.load(suborderId);
    }

    /**
     * Shows loading and fetches the sub-order's subscribe data. loadBriefInfo runs in both
     * callbacks, which serialises the two requests: bindOrderData has set requiresDateSelection
     * and orderId before the questions appear.
     */
    private void loadOrderDetail() {
        loadingView.setVisibility(View.VISIBLE);

        OrderSubscribeLoader loader = new OrderSubscribeLoader();
        loader.setCallback(new OrderSubscribeLoader.OrderSubscribeCallback() {
            @Override
            public void onSuccess(OrderSubscribeListData data) {
                // A null payload skips binding, so requiresDateSelection keeps its default of
                // false and the materials path applies.
                if (data != null) {
                    bindOrderData(data);
                }
                loadBriefInfo();
            }

            @Override
            public void onError(String message) {
                // Errors are not shown here; the brief request still runs and reports its own
                // failures.
                loadBriefInfo();
            }
        });

        // The loader takes the sub-order id as a string; the false argument is passed through
        // unchanged.
        loader.load(String.valueOf(suborderId), false);
    }

    /**
     * Binds views, sets the initial title-bar and time-picker state, starts loading data, and
     * wires click handling. onCreate must set suborderId before calling it.
     */
    private void initViews() {
        titleView = findViewById(R.id.title);
        contentLayout = findViewById(R.id.ll_content);
        titleBar = findViewById(R.id.ll_title);
        // mutate() gives this view its own drawable state, so setting alpha 0 makes only this
        // title bar transparent and not other views that share the background resource.
        titleBar.getBackground().mutate().setAlpha(0);
        titleLineTop = findViewById(R.id.v_title_line_top);
        titleLineBottom = findViewById(R.id.v_title_line);
        // Both title lines are sized to the status bar height, which keeps content clear of the
        // transparent status bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarUtils.getStatusBarHeight(this)
        );
        titleLineBottom.setLayoutParams(layoutParams);
        titleLineTop.setLayoutParams(layoutParams);
        subOrderIdText=findViewById(R.id.subOrderIDTv);
        skuLogo=findViewById(R.id.skuLogo);
        orderTitleText=findViewById(R.id.orderTitleTv);
        skuText=findViewById(R.id.skuTv);
        // Shows the sub-order id as a decimal number; for suborderId 1234 the text reads
        // 订单编号：1234.
        subOrderIdText.setText(String.format("订单编号：%d", suborderId));
        messageText = findViewById(R.id.messageTv);
        materialInfoLayout = findViewById(R.id.materialInfoLayout);
        selectLayout = findViewById(R.id.ll_select);
        selectTimeLayout = findViewById(R.id.llSelectTime);
        selectTimeContainer = findViewById(R.id.ll_select_time);
        selectTimeText = findViewById(R.id.select_time_tv);
        selectTimeText.setText("请选择");
        selectTimeText.setTextColor(ContextCompat.getColor(this, R.color.standard_ui_color_999999));
        recyclerView = findViewById(R.id.recyclerView);
        confirmText = findViewById(R.id.confirmTv);
        shareText=findViewById(R.id.shareTv);
        briefLayout = findViewById(R.id.ll_brief);
        loadingView = findViewById(R.id.commentLoading);
        scrollView = findViewById(R.id.scrollView);
        // Every scroll stores the new offset for the keyboard logic and recomputes the title bar
        // appearance from the old and new offsets.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                ServiceDetailActivity.this.scrollY = scrollY;
                updateTitleAlpha(oldScrollY, scrollY);
            }
        });
        // The question list scrolls vertically inside the outer scroll view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // 加载订单信息
        loadOrderDetail();
        // 初始化list数据
        adapter = new QuestionAdapter(this, briefQuestions);
        // The adapter wraps the current briefQuestions list; loadOrderDetail was started just
        // before, and its later callbacks check adapter for null before using it.
        recyclerView.setAdapter(adapter);

        // All five views route to this activity's onClick, which tells them apart by view id.
        messageText.setOnClickListener(this);
        selectTimeContainer.setOnClickListener(this);
        selectTimeText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        shareText.setOnClickListener(this);
    }

    /**
     * Asks the server whether this sub-order may be shared; only a true result goes on to fetch
     * the user's alias and open the share dialog.
     */
    private void shareOrder() {
        ShareCheckRequest shareLoader = new ShareCheckRequest();
        shareLoader.setCallback(new ShareCheckRequest.Callback() {
            @Override
            public void success(Object result) {
                // The result arrives as a Boolean; false shows a failure toast and stops.
                if ((boolean) result) {
                    fetchUserAlias();
                } else {
                    ToastUtils.showToast(ServiceDetailActivity.this, "服务单分享失败");
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showToast(ServiceDetailActivity.this, message);
            }
        });

        shareLoader.request(suborderId);
    }

    /**
     * Only changes the confirm button's background to match allRequiredFilled; the button stays
     * clickable, and onClick repeats the checks.
     */
    private void updateSubmitButton() {
        if (confirmText != null) {
            if (allRequiredFilled) {
                confirmText.setBackgroundResource(R.drawable.standard_ui_drawable_shape_2_main_bg);
            } else {
                confirmText.setBackgroundResource(R.drawable.standard_ui_drawable_shape_2_main_un_bg);
            }
        }
    }

    /**
     * Asks for confirmation before submitting; the confirm button closes the dialog and then calls
     * submitOrder.
     */
    private void showSubmitConfirm() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                submitOrder();
            }
        });

        // The dialog was created just above, so this check guards against showing it twice.
        if (dialog.isShowing()) {
            return;
        }

        dialog.showDialog("确认提交", "请确认提交预约拍摄信息？", "确认", "取消");
    }

    /**
     * Starts the upload for the queue head without a compression step; onUploadFinished uses it
     * for entries whose type is neither 0 nor 1, such as the picked files queued with type 2.
     */
    private void moveFirstPendingToUpload() {
        // Cleared so that a removal during this step targets the right stage until the upload
        // reports progress.
        isUploadStarted = false;
        UploadFileInfo fileInfo = pendingUploads.get(0);

        uploadedFiles.add(fileInfo);

        uploadFirstFile();
    }

    // 用于判断是否显示键盘，是则开始滚动
    ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Runs on every layout pass of the decor view. It treats a visible window frame more than
        // 200px shorter than the screen as an open keyboard, then pads the question list and
        // scrolls. For example, a 2340px screen with a 1500px visible frame gives keyboardHeight
        // 840.
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            // Height of the visible part of the window; despite the variable name, this is a
            // height, not a bottom edge.
            int noVisibleBottom = rect.bottom - rect.top;
            int realHeight = getResources().getDisplayMetrics().heightPixels;
            // 如果整体高度和可见高度差大于一部分，那么证明下方弹出一部分界面（基本是软键盘）
            int keyboardHeight = realHeight - noVisibleBottom;
            // 200px is the threshold for deciding the keyboard is open; a smaller gap, such as a
            // navigation bar, does not count.
            boolean hasOpenKeyboard = realHeight - noVisibleBottom > 200;
            // Padding equals the keyboard height plus 20dp, so the last question can scroll above
            // the keyboard.
            int bootPadding = keyboardHeight + DisplayUtil.dp2px(ServiceDetailActivity.this, 20);
            if (hasOpenKeyboard) {
                // 如果原本bootPadding值不同，说明还没有处理过
                if (recyclerView.getPaddingBottom() != bootPadding) {
                    // The padding comparison above means this only runs once per keyboard height,
                    // not on every layout pass.
                    recyclerView.setPadding(0, 0, 0, bootPadding);
                    if (adapter != null) {
                        // Posting the scroll lets the new padding take effect before the scroll
                        // view moves.
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Keeps the scrolled-to input 100dp clear of the keyboard edge.
                                int margin = DisplayUtil.dp2px(ServiceDetailActivity.this, 100);
                                int headerHeight = adapter.headerHeight;
                                // Screen height plus status bar height, minus the adapter's
                                // recorded header height, gives how far down the focused input
                                // sits.
                                int visibleBottom = DisplayUtil.getScreenHeight(ServiceDetailActivity.this) + StatusBarUtils.getStatusBarHeight(ServiceDetailActivity.this) - headerHeight;

                                // Example: visibleBottom 1600, margin 300 and keyboardHeight 840
                                // gives 1300 < 840, which is false, so no scroll. With
                                // visibleBottom 1000 the check passes and the view scrolls to
                                // scrollY + 840 - 1000 + 300 = scrollY + 140.
                                if (visibleBottom - margin < keyboardHeight) {
                                    scrollView.smoothScrollTo(0, scrollY + keyboardHeight - visibleBottom + margin);
                                }
                            }
                        });
                    }
                }

            } else {
                // 键盘收起后恢复底部留白
                if (recyclerView.getPaddingBottom() != 0 && recyclerView.getPaddingBottom() != bottomPadding) {
                    // Padding is restored only when it is nonzero and differs from bottomPadding,
                    // so later layout passes after the keyboard closes do nothing.
                    recyclerView.setPadding(0, 0, 0, bottomPadding);
                }
            }
        }
    };

    // 判断并关闭输入框
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 只监听点击事件
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            // Moves and releases go straight through; only the first touch decides whether the
            // keyboard should close.
            return super.dispatchTouchEvent(ev);
        }

        // 获取当前获得焦点的View
        View view = getCurrentFocus();

        // 触摸位置是否在EditText外
        if (isTouchOutsideEditText(view, ev)) {
            // 获取输入法管理者
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // The touch is always passed on, so hiding the keyboard never swallows the tap that caused
        // it.
        return super.dispatchTouchEvent(ev);
    }

    // 判断触摸位置是否在输入框外
    private boolean isTouchOutsideEditText(View view, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies outside its
        // window bounds; any other focus, or none, returns false, and the keyboard stays open.
        if (view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);

            // The window position and the view's size give the rectangle; the strict comparisons
            // below count a touch exactly on an edge as outside.
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();

            // 触摸位置在输入框内，则不关闭键盘
            // 否则关闭键盘
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // Without an EditText focused there is nothing to close.
        return false;
    }

    /**
     * Index of the question that started the current picker or capture. It is set through
     * setCurrentQuestionIndex or setPendingFile, reset to -1 after a capture or file result, and
     * -1 blocks adding a picked file.
     */
    private int currentQuestionIndex = -1;
    /**
     * Routes picker results by request code: materials, deletions from the photo (4) and video (5)
     * previews, camera captures, gallery selections, and file selection. Each result code is
     * checked together with its request code; any other pair is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图素材添加
        if (requestCode == 6 && resultCode == 1011) {
            // The materials result needs its data; a null intent leaves the current materials
            // unchanged.
            if(data==null){
                return;
            }
            // The returned list replaces the shown materials, and answers are recomputed because
            // material presence decides completeness when no date is required.
            List<ServiceMaterialVO> serviceMaterialVOS = (List<ServiceMaterialVO>) data.getSerializableExtra("selected_items");
            materialInfoLayout.setMaterials(serviceMaterialVOS);
            refreshAnswers();
        } else if (requestCode == 4 && resultCode == RESULT_OK) { // 删除拍照选择模块的图片或视频
            if (data != null) {
                // Each deleted entry is removed through removeUploadItem, which cancels, dequeues
                // or drops it from the adapter as needed; answers are refreshed once after the
                // loop.
                ArrayList<String> deleteList = data.getStringArrayListExtra("delete_photo");
                if (deleteList != null && deleteList.size() > 0) {
                    // key_position names the question row the deletions belong to and defaults to
                    // row 0.
                    int position = data.getIntExtra("key_position", 0);

                    for (int i = 0; i < deleteList.size(); i++) {
                        // Type 0 addresses the question's photo holder; the request-code-5 branch
                        // below passes 1 for the video holder.
                        removeUploadItem(position, deleteList.get(i),0);
                    }
                    refreshAnswers();
                }
            }
        } else if (requestCode == 5 && resultCode == RESULT_OK) { // 删除拍照选择模块的图片或视频
            if (data != null) {
                ArrayList<String> deleteList = data.getStringArrayListExtra("delete_photo");
                if (deleteList != null && deleteList.size() > 0) {
                    int position = data.getIntExtra("key_position", 0);

                    for (int i = 0; i < deleteList.size(); i++) {
                        removeUploadItem(position, deleteList.get(i),1);
                    }
                    refreshAnswers();
                }
            }
        } else if (requestCode == 12 && resultCode == RESULT_OK) { // 拍视频
            // The captured file and its question come from setPendingFile; both are cleared
            // afterwards so a later result cannot reuse them.
            handleCapturedFile(12);
            currentQuestionIndex = -1;
            pendingFile = null;
        } else if (requestCode == 10 && resultCode == RESULT_OK) {    // 拍照
            handleCapturedFile(10);
            currentQuestionIndex = -1;
            pendingFile = null;
        } else if (requestCode == 0 && resultCode == RESULT_OK) {
            // Request codes 0, 1 and 3 all deliver a list of selected photos or videos in the same
            // format.
            handleSelectedPhotos(data);
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            handleSelectedPhotos(data);
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            handleSelectedPhotos(data);
        } else if (requestCode == 2 && resultCode == RESULT_OK && data != null) { // 选择文件

            // The picked document's URI is turned into a filesystem path; an empty result cannot
            // be uploaded, so the user is told and nothing is added.
            Uri uri = data.getData();

            String path = UriUtils.getPath(this, uri);

            if (TextUtils.isEmpty(path)) {
                ToastUtils.showToast(this, "无法解析该文件路径");
                return;
            }

            // Files over 500 MB are rejected before any type check or queueing.
            double fileSize = FileSizeUtil.sizeInMb(path, 3);

            // The limit is compared against the size in megabytes from sizeInMb.
            if (fileSize > 500) {
                ToastUtils.showToast(this, "上传文件大小不能大于500M");
                return;
            }

            // The suffix check applies only when a valid question is targeted and it defines
            // expected suffixes; otherwise any file type is accepted.
            if (adapter != null && briefQuestions != null && currentQuestionIndex != -1 && currentQuestionIndex < briefQuestions.size()) {
                BriefQuestionsInfo.AttachExpect attachExpect = briefQuestions.get(currentQuestionIndex).getAttachExpect();

                if (attachExpect != null) {
                    // The comparison ignores case, so PDF matches pdf.
                    List<String> filisuffixs = attachExpect.getFileSuffixs();
                    String fileSuffix = FileSizeUtil.getFileSuffix(path);
                    if (fileSuffix != null && filisuffixs != null && filisuffixs.size() > 0) {
                        boolean isContained = false;
                        for (int i = 0; i < filisuffixs.size(); i++) {

                            // Stops at the first suffix that matches.
                            if (filisuffixs.get(i).equalsIgnoreCase(fileSuffix)) {
                                isContained = true;
                                break;
                            }
                        }

                        if (!isContained) {
                            // Builds a list of the allowed suffixes for the toast; for [pdf, docx]
                            // the message asks for pdf或者docx.
                            StringBuilder errorInfo = new StringBuilder();
                            for (int i = 0; i < filisuffixs.size(); i++) {
                                if (i == filisuffixs.size() - 1) {
                                    errorInfo.append(filisuffixs.get(i));
                                } else {
                                    errorInfo.append(filisuffixs.get(i)).append("或者");
                                }
                            }
                            if (!TextUtils.isEmpty(errorInfo.toString())) {
                                ToastUtils.showToast(this, "该文件格式暂不支持," + "请上传" + errorInfo + "格式");
                            } else {
                                ToastUtils.showToast(this, "该文件格式暂不支持");
                            }

                            return;
                        }
                    }
                }
            }

            // The display name is the last path segment; for /storage/a/report.pdf it is
            // report.pdf.
            String[] splits = path.split("/");
            long timestamp = System.currentTimeMillis();

            // A file is added only when the adapter, a target question and that question's row
            // holder all exist; otherwise it is dropped silently.
            if (adapter == null || currentQuestionIndex == -1 || adapter.getQuestionHolder(currentQuestionIndex) == null) {
                return;
            }
            // split always returns at least one element here, so the name lookup below has
            // something to read.
            if (splits == null || splits.length <= 0) {
                return;
            }

            // The display entry goes to the adapter row and is marked as not yet uploaded. It
            // shares its timestamp index with the queue entry below, so results and removals can
            // find both.
            UploadFileInfo fileInfo = new UploadFileInfo();
            fileInfo.setFileName(splits[splits.length - 1]);
            fileInfo.setFileSize(fileSize + "M");
            fileInfo.setIndex(timestamp + "");
            fileInfo.setUpload(false);

            adapter.addUploadFile(fileInfo, currentQuestionIndex);
            adapter.notifyItemChanged(currentQuestionIndex);

            // Queue entry with type 2: onUploadFinished sends it through moveFirstPendingToUpload,
            // which uploads the file as-is without compression.
            UploadFileInfo fileInfo2 = new UploadFileInfo();
            fileInfo2.setType(2);
            fileInfo2.setIndex(timestamp + "");
            fileInfo2.setId(briefQuestions.get(currentQuestionIndex).getBriefQuestionId());
            fileInfo2.setPosition(currentQuestionIndex);
            fileInfo2.setFilePath(path);

            // The file is appended, so it waits behind anything already queued.
            pendingUploads.add(fileInfo2);
            // Only an idle queue is started here; an active queue reaches this entry when earlier
            // items finish.
            if (pendingUploads != null && pendingUploads.size() > 0 && !isUploadQueueActive) {
                isUploadQueueActive = true;
                moveFirstPendingToUpload();
            }
            // Cleared so a later, unrelated result cannot attach a file to this question.
            currentQuestionIndex = -1;
        }


    }


    /**
     * Written by collectBriefAnswers and cleared by showTimeUnavailable; it gates submission and
     * the confirm button style.
     */
    private boolean allRequiredFilled = false;

    /**
     * Every click is passed through ClickUtils.isFastClick first, so a quick repeated tap on the
     * same view is ignored.
     */
    @Override
    public void onClick(View v) {

        if (ClickUtils.isFastClick(v)) {
            return;
        }

        // The notice page URL comes from remote config, so it is loaded when the user taps, not at
        // startup.
        if (v.getId() == R.id.messageTv) {
            ConfigManager.getInstance().loadConfig(new ConfigManager.ConfigCallback() {
                @Override
                public void onConfigLoaded(ConfigVO configVO) {
                    // 打开配置中的预约须知页面
                    WebActivity.start(v.getContext(), configVO.getSubscribeNoticeUrl());
                }
            });
        } else if (v.getId() == R.id.select_time_tv || v.getId() == R.id.ll_select_time) { // 选择时间
            // 弹出时间选择器
            TimeSelectDialog selectDialog = new TimeSelectDialog(
                    this,
                    selectedDate,
                    selectedTime,
                    adviceHunterDuration,
                    makeDuration
            );
            // The dialog is opened with the current selection, adviceHunterDuration from the brief
            // and makeDuration from the order. A pick stores the date and time, shows them in dark
            // text, and recomputes answers, since the date decides completeness when required.
            selectDialog.setListener(new TimeSelectDialog.TimeSelectListener() {
                @Override
                public void onSelected(SelectDateInfo dateInfo, SelectTimeInfo timeInfo) {
                    selectedDate = dateInfo;
                    selectedTime = timeInfo;
                    String dateStr = DateUtils.formatDateTime(
                            dateInfo.getYear(),
                            dateInfo.getMonth(),
                            dateInfo.getDay(),
                            timeInfo.getTime()
                    );
                    selectTimeText.setText(dateStr);
                    selectTimeText.setTextColor(ContextCompat.getColor(ServiceDetailActivity.this, R.color.standard_ui_color_232323));
                    refreshAnswers();
                }
            });
            // Conflicts with makeDuration are not checked here; isTimeValid runs them on confirm.
            selectDialog.show();
        } else if (v.getId() == R.id.shareTv) { // 分享
            shareOrder();
        } else if (v.getId() == R.id.confirmTv) { // 完成

            // 判断是否有文件未完成压缩或上传
            Logger.log("uploadFile_confirm", pendingUploads.size() + ",," + uploadedFiles.size() + ",,," + isUploadQueueActive);
            // Submission is refused while the queue is still working, because unfinished entries
            // would be missing from the answers.
            if (isUploadQueueActive && pendingUploads.size() != 0) {
                ToastUtils.showToast(this, "有上传中文件，请上传完成后再提交");
                return;
            }

            // An incomplete form shows a message, marks the missing fields, and scrolls to the
            // first problem, then returns without submitting.
            if (!allRequiredFilled) {
                if (recyclerView != null) {
                    recyclerView.clearFocus();
                }

                // With a date required, a missing date or time also turns the picker text red with
                // a prompt.
                if (requiresDateSelection) {
                    ToastUtils.showToast(ServiceDetailActivity.this, "请填充完必填信息");
                    if (selectedDate == null || selectedTime == null) {
                        selectTimeText.setText("请选择预约时间");
                        selectTimeText.setTextColor(ContextCompat.getColor(this, R.color.standard_ui_color_ff4f5a));
                    }
                } else {
                    // Without a date the material list is checked directly, so the message names
                    // materials when none are attached.
                    boolean materialNull=materialInfoLayout.getList().size() == 0;
                    String viewMessage=materialNull?"请添加素材信息":"请填充完必填信息";
                    ToastUtils.showToast(this, viewMessage);
                }

                // 更新错误状态显示
                if (adapter != null) {
                    // Lets the adapter show error states on the question rows.
                    adapter.showErrors(true);
                }
                // 滚动到第一个未填题目
                if (firstInvalidIndex <= 0) {
                    // firstInvalidIndex 0 (date or materials missing) or -1 scrolls to the top,
                    // where those fields are.
                    scrollView.smoothScrollTo(0, 0);
                } else {
                    if (recyclerView != null) {
                        // firstInvalidIndex holds question index + 1, so 3 maps back to child 2;
                        // the 50dp and status bar offsets keep that row below the title bar.
                        int childIndex = Math.max(firstInvalidIndex - 1, 0);
                        // The target is the child's Y inside the list plus the list section's Y in
                        // the page, minus the title bar allowance.
                        float itemTop = briefLayout.getY() + recyclerView.getChildAt(childIndex).getY() - DisplayUtil.dp2px(this, 50) - StatusBarUtils.getStatusBarHeight(this);
                        scrollView.smoothScrollTo(0, (int) itemTop);
                    }
                }
                return;
            }

            // A date that passed the completeness check can still conflict; isTimeValid shows the
            // message and clears the selection, and the page scrolls up to the picker.
            if (requiresDateSelection) {
                if (!isTimeValid(selectedDate, selectedTime)) {
                    scrollView.smoothScrollTo(0, 0);
                    return;
                }
            }

            // 提交信息
            showSubmitConfirm();
        }
    }

    /**
     * Sets up the layout and the transparent status bar, restores the sub-order id, builds the
     * views, then measures the bottom bar and registers the keyboard listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views.
        setContentView(R.layout.service_detail_activity);

        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setLightStatusBar(this, false, true);

        // A saved id takes priority over the intent; both default to 0.
        if (savedInstanceState != null) {
            suborderId = savedInstanceState.getLong("suborderId");
        } else {
            suborderId = getIntent().getLongExtra("suborderId", 0);
        }

        initViews();

        LinearLayout llBottom = findViewById(R.id.ll_bottom);
        // Measuring with unspecified sizes gives the bottom bar's height before the first layout
        // pass.
        llBottom.measure(0, 0);
        // For a 150px bar at 3x density the padding is 150 + 60 = 210px.
        bottomPadding = llBottom.getMeasuredHeight() + DisplayUtil.dp2px(this, 20);
        recyclerView.setPadding(0, 0, 0, bottomPadding);
        decorView = getWindow().getDecorView();
        // The listener is removed again in onDestroy.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    /**
     * Drops both upload lists, detaches the keyboard listener, and cancels any running compression
     * or upload.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing the lists first means a late callback that reaches onUploadFinished sees an
        // empty queue and only resets flags.
        pendingUploads.clear();
        uploadedFiles.clear();
        isUploadQueueActive = false;
        isUploadStarted = false;
        // 关闭页面时取消键盘监听
        if (decorView != null) {
            // Older platforms only have the deprecated removal method.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                decorView.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
            } else {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            }
        }
        // 停止在执行的压缩任务
        if (VideoCompressor.getInstance() != null) {
            // isCancelling is set before each cancel so the failure callbacks that follow show no
            // error toast.
            isCancelling = true;
            VideoCompressor.getInstance().cancel();
        }
        // 取消在执行的上传任务
        if (uploader != null) {
            isCancelling = true;
            uploader.cancel();
        }
    }

    /**
     * Blocking focus for the list's children while paused stops an input from taking focus and
     * reopening the keyboard; resetDescendantFocus undoes this.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (recyclerView != null) {
            recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    /**
     * Only the sub-order id survives recreation; everything else is reloaded from the server.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("suborderId", suborderId);
    }

    /**
     * Chosen slot from the time dialog; null until one is picked, and reset to null by
     * showTimeUnavailable.
     */
    private SelectTimeInfo selectedTime;
    /**
     * Created in initViews; it owns the answer maps and upload holders that collectBriefAnswers
     * and the upload code read.
     */
    QuestionAdapter adapter;
    /**
     * Taken from the order data; it goes into the time dialog and into the conflict check.
     */
    private int makeDuration; // 拍摄时常
    private long startTime;
    private long endTime;
    /**
     * Taken from the brief response and passed to the time dialog.
     */
    private String adviceHunterDuration;
    private SelectDateInfo selectedDate;
    /**
     * Rebuilt from scratch by each collectBriefAnswers; after an early return it holds only the
     * questions before the first missing one.
     */
    private List<BriefQAInfo> briefAnswers = new ArrayList<>(); // 存储brief留痕内容集合
    /**
     * The question list shared with the adapter; refreshQuestionVisibility flips flags on its
     * entries in place.
     */
    List<BriefQuestionsInfo> briefQuestions = new ArrayList<>();

    // 选择无效时间，进行提示并重置已选时间
    private void showTimeUnavailable() {
        // Clears the bad slot, marks the form incomplete, and resets the picker to a red prompt so
        // the user must pick again.
        ToastUtils.showToast(this, "抱歉，该时间不可选，请选择其他时间");
        allRequiredFilled = false;
        selectedDate = null;
        selectedTime = null;
        selectTimeText.setText("请选择预约时间");
        selectTimeText.setTextColor(ContextCompat.getColor(this, R.color.standard_ui_color_ff4f5a));
        updateSubmitButton();
    }

    /**
     * Validates the form and builds briefAnswers. The date (or the materials, when no date is
     * required) is checked first; then each question is read from the adapter's answer maps in
     * list order, and the first required gap ends the pass with allRequiredFilled false.
     */
    private void collectBriefAnswers() {
        // Both outputs are reset so a pass never mixes with the previous one.
        firstInvalidIndex = -1;
        briefAnswers.clear();

        // This gate sets allRequiredFilled true, and only an early return below sets it back to
        // false.
        if (requiresDateSelection) {
            if (selectedDate != null && selectedTime != null) {
                allRequiredFilled = true;
            } else {
                firstInvalidIndex = 0;
                allRequiredFilled = false;
                return;
            }
        } else {
            if (materialInfoLayout.getList().size() != 0) {
                allRequiredFilled = true;
            } else {
                firstInvalidIndex = 0;
                allRequiredFilled = false;
                return;
            }
        }

        // Questions are read in list order, so firstInvalidIndex ends up pointing at the earliest
        // required gap.
        for (int i = 0; i < briefQuestions.size(); i++) {
            BriefQAInfo qaInfo = new BriefQAInfo();
            BriefQuestionsInfo q = briefQuestions.get(i);
            // A question whose enable flag is true is skipped entirely; refreshQuestionVisibility
            // sets the flag to true when the question's rules fail, and clears its answer at the
            // same time.
            if(q.isEnableQuestion()){
                continue;
            }
            long questionId = q.getBriefQuestionId();
            String questionName = q.getBriefQuestionTitle();

            BriefQAInfo.Question question = new BriefQAInfo.Question();
            question.setId(questionId);
            question.setName(questionName);
            qaInfo.setQuestion(question);

            // A flag value of 1 means the question must be answered.
            boolean required = q.getBriefQuestionAnswerFlag() == 1;//是否必填
            int replyWay = q.getBriefReplyWay();
            String answerTypes = q.getBriefAnswerType();//包含2时需上传附件

            BriefQuestionsInfo.AttachExpect attachExpect = q.getAttachExpect();

            // The expected file count, format list and attachment requirement are left at 0 or
            // null when the question has no attach-expect block.
            int maxFileNum = 0; //期望上传数量
            String attachExpectFormat = null;

            int attachExpectNeed = 0;
            if (attachExpect != null) {
                maxFileNum = attachExpect.getAttachExpectNum();
                attachExpectFormat = attachExpect.getAttachExpectFormat();
                attachExpectNeed = attachExpect.getAttachExpectNeed();
            }

            // File counts are enforced only when the attach-expect block requires attachments.
            boolean canUpload = attachExpectNeed == 1;
            List<BriefQAInfo.Answer> answers = new ArrayList<>();

            // Reply way 12 without multi-check takes one option from the adapter's single-answer
            // map and records its code and value with answer type 1.
            if (replyWay == 12 && !q.isMoreCheck()) {
                if (adapter != null) {
                    // A required question fails here when the map is empty, has no key for it, or
                    // maps it to null.
                    Map<Long, BriefQuestionsInfo.AnswerOptions> singleAnswers = adapter.getSingleAnswers();
                    if (singleAnswers != null && singleAnswers.size() != 0) {

                        // The key check happens first, so the loop below only searches for an
                        // entry that exists.
                        if (singleAnswers.containsKey(questionId)) {
                            for (Map.Entry<Long, BriefQuestionsInfo.AnswerOptions> entry : singleAnswers.entrySet()) {
                                if (entry.getKey() == questionId) {
                                    BriefQuestionsInfo.AnswerOptions aos = entry.getValue();
                                    if (aos == null) {
                                        if (required) {
                                            if (firstInvalidIndex == -1)
                                                firstInvalidIndex = i + 1;
                                            allRequiredFilled = false;
                                            return;
                                        } else {
                                            continue;
                                        }

                                    } else {
                                        BriefQAInfo.Answer answer1 = new BriefQAInfo.Answer();
                                        answer1.setCode(aos.getOptionCode());
                                        answer1.setValue(aos.getOptionValue());
                                        answer1.setType(1);
                                        answers.add(answer1);
                                        Logger.log("serviceMessage:", replyWay + ":" + aos.getOptionValue());
                                    }
                                    break;
                                }
                            }
                        } else {
                            if (required) {
                                if (firstInvalidIndex == -1)
                                    firstInvalidIndex = i + 1;
                                allRequiredFilled = false;
                                return;
                            }
                        }
                    } else {
                        if (required) {
                            if (firstInvalidIndex == -1)
                                firstInvalidIndex = i + 1;
                            allRequiredFilled = false;
                            return;
                        }
                    }
                }
            }

            // Reply way 12 with multi-check adds every chosen option from the check-answer map as
            // type 1; an empty or missing list fails a required question.
            if (replyWay == 12 && q.isMoreCheck()) {
                if (adapter != null) {
                    // The same lookup pattern as the single-choice branch, but each key maps to a
                    // list of options.
                    Map<Long, List<BriefQuestionsInfo.AnswerOptions>> checkAnswers = adapter.getCheckAnswers();

                    if (checkAnswers != null && checkAnswers.size() != 0) {

                        if (checkAnswers.containsKey(questionId)) {
                            for (Map.Entry<Long, List<BriefQuestionsInfo.AnswerOptions>> entry : checkAnswers.entrySet()) {
                                if (entry.getKey() == questionId) {
                                    List<BriefQuestionsInfo.AnswerOptions> listAos = entry.getValue();

                                    if (listAos != null && listAos.size() != 0) {
                                        for (int j = 0; j < listAos.size(); j++) {
                                            BriefQAInfo.Answer answer1 = new BriefQAInfo.Answer();
                                            answer1.setCode(listAos.get(j).getOptionCode());
                                            answer1.setValue(listAos.get(j).getOptionValue());
                                            answer1.setType(1);
                                            answers.add(answer1);
                                            Logger.log("serviceMessage:", replyWay + ":" + listAos.get(j).getOptionValue());
                                        }
                                    } else {
                                        if (required) {
                                            if (firstInvalidIndex == -1)
                                                firstInvalidIndex = i + 1;
                                            allRequiredFilled = false;
                                            return;
                                        } else {
                                            continue;
                                        }

                                    }

                                    break;
                                }
                            }
                        } else {
                            if (required) {
                                if (firstInvalidIndex == -1)
                                    firstInvalidIndex = i + 1;
                                allRequiredFilled = false;
                                return;
                            }
                        }
                    } else {
                        if (required) {
                            if (firstInvalidIndex == -1)
                                firstInvalidIndex = i + 1;
                            allRequiredFilled = false;
                            return;
                        }
                    }
                }

            }

            // Reply way 13 reads free text keyed by question id and stores it as type 3 with no
            // code; empty text fails a required question.
            if (replyWay == 13) {
                if (adapter != null) {
                    // The text map is keyed by question id, like the option maps.
                    Map<Long, String> textAnswers = adapter.getTextAnswers();

                    if (textAnswers == null && textAnswers.size() == 0) {
                        if (required) {
                            if (firstInvalidIndex == -1)
                                firstInvalidIndex = i + 1;
                            allRequiredFilled = false;
                            return;
                        }
                    } else {
                        if (textAnswers.containsKey(questionId)) {
                            for (Map.Entry<Long, String> entry : textAnswers.entrySet()) {
                                if (entry.getKey() == questionId) {
                                    String value = entry.getValue();

                                    if (TextUtils.isEmpty(value)) {
                                        if (required) {
                                            if (firstInvalidIndex == -1)
                                                firstInvalidIndex = i + 1;
                                            allRequiredFilled = false;
                                            return;
                                        } else {
                                            continue;
                                        }
                                    } else {
                                        BriefQAInfo.Answer answer1 = new BriefQAInfo.Answer();
                                        answer1.setValue(value);
                                        answer1.setType(3);
                                        answers.add(answer1);
                                        Logger.log("serviceMessage:", replyWay + ":" + questionId + ":" + value);
                                    }
                                    break;
                                }
                            }
                        } else {
                            if (required) {
                                if (firstInvalidIndex == -1)
                                    firstInvalidIndex = i + 1;
                                allRequiredFilled = false;
                                return;
                            }
                        }
                    }
                }
            }
            // Attachments are checked whenever the answer types contain 2 and a format list is
            // set, whatever the reply way is, so one question can produce both option and file
            // answers.
            if (!TextUtils.isEmpty(answerTypes) && answerTypes.contains("2") && !TextUtils.isEmpty(attachExpectFormat)) {
                if (adapter != null) {
                    // The formats are a comma list; for example 1,3 reads the photo map and then
                    // the file map for this question.
                    String[] formates = attachExpectFormat.split(",");
                    if (formates != null && formates.length > 0) {
                        int count = 0;
                        for (String f : formates) {
                            Map<Long, List<UploadFileInfo>> fmap = null;
                            // Formats other than 1, 2 or 3 leave fmap null and add nothing.
                            switch (f) {
                                case "1":
                                    fmap = adapter.getPhotoAnswers();
                                    break;
                                case "2":
                                    fmap = adapter.getVideoAnswers();
                                    break;
                                case "3":
                                    fmap = adapter.getFileAnswers();
                                    break;
                            }

                            // An empty or missing map for a format simply adds no files for it.
                            if (fmap != null && fmap.size() > 0) {
                                if (fmap.containsKey(questionId)) {
                                    for (Map.Entry<Long, List<UploadFileInfo>> entry : fmap.entrySet()) {
                                        if (entry.getKey() == questionId) {
                                            List<UploadFileInfo> lists = entry.getValue();
                                            if (lists != null && lists.size() > 0) {
                                                count += lists.size();
                                                for (int j = 0; j < lists.size(); j++) {
                                                    BriefQAInfo.Answer answer1 = new BriefQAInfo.Answer();
                                                    UploadFileInfo fileInfo = lists.get(j);

                                                    // Each answer carries the uploaded path and name of
                                                    // its file.
                                                    answer1.setValue(fileInfo.getUploadSuccessFilePath());
                                                    // Photos become type 4 and videos type 5; files
                                                    // become type 6 and also carry their size text.
                                                    switch (f) {
                                                        case "1":
                                                            answer1.setType(4);
                                                            break;
                                                        case "2":
                                                            answer1.setType(5);
                                                            break;
                                                        case "3":
                                                            answer1.setType(6);
                                                            answer1.setFileSize(fileInfo.getFileSize());
                                                            break;
                                                    }
                                                    answer1.setFileName(fileInfo.getFileName());
                                                    answers.add(answer1);
                                                    Logger.log("serviceMessage:", "file" + ": " + replyWay + ":" + lists.get(j).getUploadSuccessFilePath());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // The count covers every listed format; for example with format 1,2, two
                        // photos and one video give 3, and an expected count of 4 marks the
                        // question invalid.
                        if (required && canUpload) {
                            if (count < maxFileNum) {
                                if (firstInvalidIndex == -1)
                                    firstInvalidIndex = i + 1;
                                allRequiredFilled = false;
                                return;
                            }
                        }
                    }
                }
            }

            // Reply way 11 takes the list from the multi-option map and records each option as
            // type 2.
            if (replyWay == 11) {
                if (adapter != null) {
                    Map<Long, List<BriefQuestionsInfo.AnswerOptions>> multiOptionAnswers = adapter.getMultiOptionAnswers();

                    if (multiOptionAnswers != null && multiOptionAnswers.size() != 0) {

                        if (multiOptionAnswers.containsKey(questionId)) {
                            for (Map.Entry<Long, List<BriefQuestionsInfo.AnswerOptions>> entry : multiOptionAnswers.entrySet()) {
                                if (entry.getKey() == questionId) {
                                    List<BriefQuestionsInfo.AnswerOptions> listAos = entry.getValue();

                                    if (listAos != null && listAos.size() != 0) {
                                        for (int j = 0; j < listAos.size(); j++) {
                                            BriefQAInfo.Answer answer1 = new BriefQAInfo.Answer();
                                            answer1.setCode(listAos.get(j).getOptionCode());
                                            answer1.setValue(listAos.get(j).getOptionValue());
                                            answer1.setType(2);
                                            answers.add(answer1);
                                            Logger.log("serviceMessage:", replyWay + ":" + listAos.get(j).getOptionValue());
                                        }
                                    } else {
                                        if (required) {
                                            if (firstInvalidIndex == -1)
                                                firstInvalidIndex = i + 1;
                                            allRequiredFilled = false;
                                            return;
                                        } else {
                                            continue;
                                        }

                                    }

                                    break;
                                }
                            }
                        } else {
                            if (required) {
                                if (firstInvalidIndex == -1)
                                    firstInvalidIndex = i + 1;
                                allRequiredFilled = false;
                                return;
                            }
                        }
                    } else {
                        if (required) {
                            if (firstInvalidIndex == -1)
                                firstInvalidIndex = i + 1;
                            allRequiredFilled = false;
                            return;
                        }
                    }
                }
            }
            // A question is added only after every branch has passed; a required gap returns
            // before reaching here.
            qaInfo.setAnswerList(answers);
            briefAnswers.add(qaInfo);
        }
    }

    /**
     * Rebuilds the answers and then updates the confirm button from the new allRequiredFilled, in
     * that order.
     */
    public void refreshAnswers() {
        collectBriefAnswers();
        updateSubmitButton();
    }

    // 根据关联题目的答案更新各题目的启用状态
    public void refreshQuestionVisibility() {
        // Recomputes each question's enable flag from its relation rules. A change recurses to
        // re-evaluate dependent questions, and the adapter is reset at the end so every row is
        // bound again.
        if(briefQuestions==null) {
            return;
        }
        // The scan runs in list order, and the recursion after each change restarts it from the
        // first question.
        for(int i=0;i<briefQuestions.size();i++){
            long briefQuestionId=briefQuestions.get(i).getBriefQuestionId();
            boolean enableQuestion=briefQuestions.get(i).isEnableQuestion();
            BriefQuestionsInfo.RelLogic relLogic=briefQuestions.get(i).getRelLogic();
            // Questions without rules, or with an empty rule list, keep their current flag.
            if(relLogic==null) continue;
            int questionRelFlag=relLogic.getQuestionRelFlag();
            List<BriefQuestionsInfo.RelLogic.Rel> rels=relLogic.getRels();
            if(rels==null||rels.size()==0) continue;
            // The two outcomes start at opposite defaults: the show outcome assumes success until
            // a rule decides otherwise, and the hide outcome assumes nothing is wrong.
            boolean enableQuestionByRelLogic=true;
            boolean disableQuestionByRelLogic=false;
            for(int j=0;j<rels.size();j++) {
                // A hit means the related question currently has an answer that matches this
                // rule's codes.
                boolean hit=hasRelatedAnswer(rels.get(j).getRelQuestionId(), rels.get(j).getCodes());

                    // A question with its flag set (currently skipped) is tested for re-enabling;
                    // one without it is tested for disabling.
                    if(enableQuestion){

                        // Flag 2 combines rules with OR; any other value requires all of them.
                        // With rules A and B under OR, a miss on A followed by a hit on B ends
                        // with the show outcome true.
                        if(questionRelFlag==2){//或：任一命中即可
                            if(hit){
                                enableQuestionByRelLogic=true;
                                break;
                            }else{
                                enableQuestionByRelLogic=false;
                                continue;
                            }
                        }else{//且：需全部命中
                            if(!hit) {
                                enableQuestionByRelLogic=false;
                                break;
                            }else{
                                continue;
                            }
                        }

                    }else{

                        // For a shown question, OR hides it only when every rule misses, and AND
                        // hides it as soon as one rule misses.
                        if(questionRelFlag==2){//或：任一命中即可
                            if(hit){
                                disableQuestionByRelLogic=false;
                                break;
                            }else{
                                disableQuestionByRelLogic=true;
                                continue;
                            }
                        }else{//且：需全部命中
                            if(!hit) {
                                disableQuestionByRelLogic=true;
                                break;
                            }else{
                                continue;
                            }
                        }

                    }
            }
            // Clearing the flag brings the question back into collectBriefAnswers, and the
            // recursive pass re-evaluates questions that depend on it.
            if(enableQuestionByRelLogic && enableQuestion){
                briefQuestions.get(i).setEnableQuestion(false);
                refreshQuestionVisibility();
                continue;
            }
            // Setting the flag removes the question from collectBriefAnswers, and its stored
            // answer is cleared so it cannot make dependent questions pass.
            if(disableQuestionByRelLogic){
                briefQuestions.get(i).setEnableQuestion(true);
                if(adapter!=null)
                adapter.clearAnswer(briefQuestionId);
                refreshQuestionVisibility();
            }
        }
        // Setting the adapter to null and back makes the list bind every row again with the
        // updated flags.
        if(adapter!=null) {
            recyclerView.setAdapter(null);
            recyclerView.setAdapter(adapter);
            adapter.setQuestions(briefQuestions);
        }
    }

    /**
     * Obtained lazily from the FileUploader singleton on the first upload and reused; onDestroy
     * and the removal methods cancel through it.
     */
    private UploadManager uploader;

    /**
     * Loads the current user so that user's alias can appear in the share message; a null user or
     * an error ends with a toast.
     */
    public void fetchUserAlias() {
        UserInfoPresenter request = new UserInfoPresenter();
        request.setCallback(new UserInfoPresenter.UserInfoCallback() {
            @Override
            public void onSuccess(UserVO user) {
                if (user != null) {
                    showShareDialog(user.getAlias());
                } else {
                    ToastUtils.showToast(ServiceDetailActivity.this, "获取用户信息失败");
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showToast(ServiceDetailActivity.this, message);
            }
        });

        request.loadUserInfo();
    }

    /**
     * Counterpart to onPause: lets the list's children take focus again.
     */
    public void resetDescendantFocus() {
        if (recyclerView != null) {
            recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        }
    }

    /**
     * 文件上传回调
     */
    private static class UploadCallback implements com.peltenix.net.UploadCallback {
        /**
         * Held weakly so a running upload does not keep a destroyed activity alive; each callback
         * gives up once the activity has been collected.
         */
        private final WeakReference<ServiceDetailActivity> activityRef;

        /**
         * One instance is created per activity and reused for every upload.
         */
        public UploadCallback(ServiceDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Stores the returned URL on the queue head and then finishes it as an upload-stage
         * success on the UI thread.
         */
        @Override
        public void onSuccess(final String url, final long fileSize) {
            final ServiceDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.log("uploadFile", "上传成功");
                    Logger.log("uploadFile", url);
                    // The head's path now holds the uploaded URL, which onUploadFinished passes to
                    // the adapter as the result path.
                    activity.pendingUploads.get(0).setFilePath(url);
                    activity.onUploadFinished(1, true);
                }
            });
        }

        /**
         * Progress means the upload has begun, so a removal or cancel now stops the uploader
         * instead of the compressor.
         */
        @Override
        public void onProgress(int progress) {
            ServiceDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Only the flag is updated; the percentage is not shown.
            activity.isUploadStarted = true;
        }

        /**
         * Finishes the head as a failed upload on the UI thread; a cancel sets isCancelling, so
         * the user sees no error toast for a cancel they asked for.
         */
        @Override
        public void onFailure(final String message) {
            final ServiceDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.log("uploadFile", "上传失败");
                    // isCancelling is still set here because onUploadFinished resets it only after
                    // this runs.
                    if (!activity.isCancelling) {
                        ToastUtils.showToast(activity, message);
                    }
                    activity.onUploadFinished(1, false);
                }
            });

        }

    }

    /**
     * Created on the first upload and reused for the following ones.
     */
    private UploadCallback uploadCallback;

    /**
     * Uploads the file staged by the caller, which has just appended to uploadedFiles. The remote
     * name is the upload directory plus the queue head's local file name, or the directory alone
     * if that file does not exist.
     */
    public void uploadFirstFile() {
        if (uploader == null) {
            uploader = (UploadManager) FileUploader.getInstance();
        }
        // The name is read from the queue head's path, which for videos may already point to the
        // compressed output.
        File file = new File(pendingUploads.get(0).getFilePath());
        String fileName = "";

        if (file.exists()) {
            fileName = file.getName();
        }
        if (uploadCallback == null) {
            uploadCallback = new UploadCallback(this);
        }
        // Results arrive through uploadCallback, which ends in onUploadFinished.
        uploader.upload(uploadedFiles.get(0).getFilePath(), PathUtils.getUploadDir() + fileName, uploadCallback);
    }


    //更新标题栏变换效果
    private void updateTitleAlpha(int oldScrollY, int scrollY) {
        // Fades the title bar from transparent to opaque as the content moves up over a 193dp
        // banner, and switches the title, back icon and status bar icons between light and dark.
        // It reads the content's on-screen top rather than the scroll offsets, which only give the
        // direction.
        int titleHeight = titleBar.getMeasuredHeight();

        // The fade distance is the banner height minus the title bar height.
        int topBannerHeight = DisplayUtil.dp2px(this, 193);

        // 计算滚动高度相关
        int[] location = new int[2];
        // The content's window Y becomes negative as the page scrolls up.
        contentLayout.getLocationInWindow(location);
        int top = location[1];

        // Inside the fade range the alpha is proportional to how far the content has moved. At 3x
        // density the banner is 579px; with a 150px title bar the range is 429px, and top -215
        // gives alpha 127.
        if (top < titleHeight && top >= -(topBannerHeight-titleHeight)) {
            // |top| divided by the fade distance, times 255.
            int alpha = (int) (Math.abs(top) * 1.0 / ((topBannerHeight-titleHeight) * 1.0) * 255);
            // While scrolling up the page, the title stays white until alpha reaches 50, then
            // switches to a black title with alpha transparency, a dark back icon and dark status
            // bar icons.
            if (scrollY > oldScrollY) {
                titleBar.getBackground().mutate().setAlpha(alpha);

                // The white title fades as alpha grows, so the swap to dark text at 50 happens
                // when little white is left.
                if (alpha < 50) {
                    titleView.setTitleColor(Color.argb(255 - alpha, 255, 255, 255));
                } else {
                    int titleColor = Color.argb(alpha, 0, 0, 0);
                    titleView.setTitleColor(titleColor);
                    titleView.setLeftBackground(R.drawable.standard_ui_top_title_back_bg);
                    StatusBarUtils.setLightStatusBar(this, true, true);
                }
            } else if (scrollY < oldScrollY) {
                // While scrolling back down, the switch back to white text, a white back icon and
                // light status bar icons happens once alpha drops to 50 or below.
                titleBar.getBackground().mutate().setAlpha(alpha);
                if (alpha > 50) {
                    int titleColor = Color.argb(alpha, 0, 0, 0);
                    titleView.setTitleColor(titleColor);
                } else {
                    titleView.setTitleColor(Color.argb(255 - alpha, 255, 255, 255));
                    titleView.setLeftBackground(R.drawable.standard_ui_top_title_white_back_bg);
                    StatusBarUtils.setLightStatusBar(this, false, true);
                }
            }
        }
        // Past the fade range the bar is fully opaque with dark content, which covers fast flings
        // that jump over the range.
        if(top < -(topBannerHeight-titleHeight)){
            titleBar.getBackground().mutate().setAlpha(255);
            StatusBarUtils.setLightStatusBar(this, true, true);
            titleView.setLeftBackground(R.drawable.standard_ui_top_title_back_bg);
            titleView.setTitleColor(getResources().getColor(R.color.standard_ui_color_232323));
        }
        // At or below the start, the title view is made transparent with white content.
        if(top>=0){
            StatusBarUtils.setLightStatusBar(this, false, true);
            titleView.setBackgroundColor(Color.TRANSPARENT);
            titleView.setLeftBackground(R.drawable.standard_ui_top_title_white_back_bg);
            titleView.setTitleColor(getResources().getColor(R.color.standard_ui_color_white));
        }
    }

    /**
     * Launches this screen for a sub-order; the id is the only extra, and onCreate reads it back
     * with a default of 0.
     */
    public static void start(Context context, long suborderId) {
        Intent intent = new Intent(context, ServiceDetailActivity.class);
        intent.putExtra("suborderId", suborderId);
        context.startActivity(intent);
    }

    /**
     * Fills the order header, sends a stats event, and uses the product type to choose between
     * appointment time and materials as the required input.
     */
    private void bindOrderData(OrderSubscribeListData data) {
        makeDuration = data.getMakeDuration();
        // The order id arrives as a string; a non-numeric value would make Long.parseLong throw
        // inside this callback.
        orderId = Long.parseLong(data.getOrderId());
        HashMap<String, Object> parmas = new HashMap<>();
        parmas.put("order_id", data.getOrderId());
        parmas.put("topic_id", data.getProductId());
        // The stats event carries the order id and product id under the keys shown.
        StatsReporter.getInstance().report("2", "19", parmas);
        if (skuLogo != null) {
            ImageLoader.getInstance().loadDefault(data.getProductPicUrl(), skuLogo);
        }

        if (orderTitleText != null) {
            orderTitleText.setText(data.getProductName());
        }

        if (skuText != null) {
            skuText.setText(SaleAttrFormatter.format(data.getSkuSaleAttr()));
        }

        int productType = data.getProductType();
        // Types 6 and 7 switch to materials: type 7 passes 1 and type 6 passes 20 to the material
        // layout together with both order ids.
        if (productType == 6 || productType == 7) {
            requiresDateSelection = false;
            // These values are passed through unchanged.
            int type = productType == 7 ? 1 : 20;
            materialInfoLayout.setOrderInfo(type, orderId, suborderId);
        } else {
            requiresDateSelection = true;
        }

        // Only one of the two inputs is visible, which matches the check collectBriefAnswers
        // makes.
        selectLayout.setVisibility(requiresDateSelection ? View.VISIBLE : View.GONE);
        materialInfoLayout.setVisibility(requiresDateSelection ? View.GONE : View.VISIBLE);
    }

    /**
     * Loads the share URL from remote config and opens the share dialog with the user's alias in
     * the message.
     */
    private void showShareDialog(String user) {
        ConfigManager.getInstance().loadConfig(new ConfigManager.ConfigCallback() {
            @Override
            public void onConfigLoaded(ConfigVO configVO) {
                IShareProvider shareProvider = ProviderManager.getProvider(IShareProvider.class);
                // The shared link appends the sub-order as scriptId and share=1; for base url U
                // and sub-order 42 it is U?scriptId=42&share=1.
                shareProvider.showShareNewDialog(
                        ServiceDetailActivity.this,
                        "送您一条预约拍摄权益～",
                        "“" + user + "”送您一条预约拍摄权益，请尽快填写",
                        configVO.getBriefShareUrl() + "?scriptId=" + suborderId + "&share=1",
                        null
                );
            }
        });
    }

    /**
     * Turns the file written by the camera into a display entry for the question's photo or video
     * row and a matching queue entry, then starts the queue if it is idle. Request code 12 is
     * treated as video and anything else as a photo.
     */
    private void handleCapturedFile(int requestCode) {
        long timestamp = System.currentTimeMillis();

        // Both the file and the target question come from setPendingFile; if either is missing the
        // result is ignored.
        if (pendingFile != null && currentQuestionIndex != -1) {
            String filePath = pendingFile.getAbsolutePath();

            if (TextUtils.isEmpty(filePath)) {
                ToastUtils.showToast(this, "无法解析该文件路径");
                return;
            }

            // The display name is the last path segment.
            String[] splits = filePath.split("/");
            List<UploadFileInfo> recentPictures = new ArrayList<>();
            List<UploadFileInfo> recentVideos = new ArrayList<>();

            UploadFileInfo fileInfo = new UploadFileInfo();
            fileInfo.setFilePath(filePath);
            // A single capture uses the timestamp plus 0 as its index, matching the
            // timestamp-plus-position scheme used for gallery picks; for timestamp 1000 the index
            // is 10000.
            fileInfo.setIndex(timestamp + "0");

            // Type 1 marks a video and 0 a photo, for both display and queue handling.
            if (requestCode == 12) {
                fileInfo.setType(1);
            } else {
                fileInfo.setType(0);
            }

            fileInfo.setFileName(splits[splits.length - 1]);

            double fileSize = FileSizeUtil.sizeInMb(filePath, 3);
            fileInfo.setFileSize(fileSize + "M");
            fileInfo.setUpload(false);

            if (requestCode == 12) {
                recentVideos.add(fileInfo);
            } else {
                recentPictures.add(fileInfo);
            }

            // The queue entry shares the display entry's index and records the question's position
            // and id, so results and deletions can find the right row.
            UploadFileInfo fileInfo2 = new UploadFileInfo();
            if (requestCode == 12) {
                fileInfo2.setType(1);
            } else {
                fileInfo2.setType(0);
            }
            fileInfo2.setIndex(timestamp + "0");
            fileInfo2.setPosition(currentQuestionIndex);
            fileInfo2.setId(briefQuestions.get(currentQuestionIndex).getBriefQuestionId());
            if (requestCode == 12) {
                // Only videos keep their original size; CompressCallback uses it to decide whether
                // the compressed copy is worth uploading.
                fileInfo2.setVideoSize(fileSize);
            }

            fileInfo2.setFilePath(filePath);
            pendingUploads.add(fileInfo2);

            // The entry is shown only if the question row has a holder of the matching kind.
            if (adapter != null && adapter.getUploadHolder(currentQuestionIndex, 0) != null && recentPictures.size() > 0) {
                adapter.addUploads(currentQuestionIndex, recentPictures, 0);
                adapter.notifyItemChanged(currentQuestionIndex);
            }
            if (adapter != null && adapter.getUploadHolder(currentQuestionIndex, 1) != null && recentVideos.size() > 0) {
                adapter.addUploads(currentQuestionIndex, recentVideos, 1);
                adapter.notifyItemChanged(currentQuestionIndex);
            }

            // An idle queue starts with its head: videos go to the async compressor, and photos
            // are compressed and uploaded at once.
            if (pendingUploads != null && pendingUploads.size() > 0 && !isUploadQueueActive) {
                isUploadQueueActive = true;
                if (pendingUploads.get(0).getType() == 1) {
                    if (compressCallback == null) {
                        compressCallback = new CompressCallback(this);
                    }
                    VideoCompressor.compress(pendingUploads.get(0).getFilePath(), compressCallback);
                } else {
                    compressAndUploadFirst();
                }
            }
        }

    }

    /**
     * Returns false and resets the selection when the chosen slot conflicts for makeDuration;
     * returns true otherwise.
     */
    private boolean isTimeValid(SelectDateInfo dateInfo, SelectTimeInfo timeInfo) {
        if (DateUtils.isConflict(dateInfo, timeInfo, makeDuration)) {
            showTimeUnavailable();
            return false;
        }
        return true;
    }

    /**
     * Returns true when the related question's current answer satisfies a rule. Single and
     * multi-option answers are merged; with no expected codes any answer counts, otherwise one
     * matching code is enough. Expected codes A and C with chosen options B and C gives true.
     */
    private boolean hasRelatedAnswer(long relatedQuestionId, List<String> expectedCodes) {
        if (adapter != null) {
            Map<Long, BriefQuestionsInfo.AnswerOptions> singleAnswers = adapter.getSingleAnswers();
            Map<Long, List<BriefQuestionsInfo.AnswerOptions>> multiOptionAnswers = adapter.getMultiOptionAnswers();
            List<BriefQuestionsInfo.AnswerOptions> multiSelect = new ArrayList<>();

            // Both maps are read by the related question's id; either may have no entry.
            List<BriefQuestionsInfo.AnswerOptions> optionsList = multiOptionAnswers.get(relatedQuestionId);
            if (optionsList != null && optionsList.size() > 0) {
                multiSelect.addAll(optionsList);
            }
            BriefQuestionsInfo.AnswerOptions answerOptions = singleAnswers.get(relatedQuestionId);
            if (answerOptions != null) {
                multiSelect.add(answerOptions);
            }

            // A rule without codes is met by any answer at all, and by no answer it is not.
            if ((expectedCodes == null || expectedCodes.size() == 0) && multiSelect.size() > 0) return true;

            // Codes are matched with the list's contains, so they must equal the option code
            // exactly.
            if (expectedCodes != null && expectedCodes.size() > 0) {
                for (BriefQuestionsInfo.AnswerOptions options : multiSelect) {
                    if (expectedCodes.contains(options.getOptionCode())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Adds gallery photos and videos to the question row given by key_position and queues each one
     * for upload. Files over the size limits are removed from the list with a toast, then the
     * queue is started if idle.
     */
    private void handleSelectedPhotos(Intent data) {
        if (data == null || data.getParcelableArrayListExtra("selected_photo") == null)
            return;

        ArrayList<Photo> list = data.getParcelableArrayListExtra("selected_photo");
        // The row defaults to 0 when the picker did not return a position.
        int position = data.getIntExtra("key_position", 0);

        List<UploadFileInfo> recentPictures = new ArrayList<>();
        List<UploadFileInfo> recentVideos = new ArrayList<>();
        // One timestamp is shared by the batch; each entry's index appends its list position to
        // keep them apart.
        long timestamp = System.currentTimeMillis();

        if (StringUtils.isNotEmpty(list)) {

            for (int i = 0; i < list.size(); i++) {
                Photo photo = (Photo) list.get(i);
                long size = photo.size;

                // An item with a positive duration is a video, limited to 2048 MB; any other item
                // is an image, limited to 10 MB.
                if (photo.duration > 0) {
                    // Integer division drops fractions; an 11,000,000-byte image gives 10 MB and
                    // passes the limit.
                    long sizeMb = size / 1024 / 1024;
                    if (sizeMb > 1024 * 2) {
                        // Removing from the list and stepping i back keeps the next item from
                        // being skipped.
                        list.remove(i);
                        i--;
                        ToastUtils.showToast(this, "上传视频大小不能大于2G");
                        continue;
                    }
                } else {
                    long sizeMb = size / 1024 / 1024;
                    if (sizeMb > 10) {
                        list.remove(i);
                        i--;
                        ToastUtils.showToast(this, "上传图片大小不能大于10M");
                        continue;
                    }
                }
                Logger.log("upload", "duration=" + photo.duration + ",," + "type=" + photo.type);
                UploadFileInfo fileInfo = new UploadFileInfo();
                fileInfo.setFilePath(photo.getUrl());
                // The index uses the position after any removals, so for timestamp 1000 the first
                // kept item gets 10000.
                fileInfo.setIndex(timestamp + "" + i);
                fileInfo.setType(photo.duration > 0 ? 1 : 0);
                fileInfo.setFileName(((Photo) list.get(i)).name);
                fileInfo.setFileSize(photo.size / 1024 / 1024 + "M");
                fileInfo.setUpload(false);

                if (photo.duration > 0) {
                    recentVideos.add(fileInfo);
                } else {
                    recentPictures.add(fileInfo);
                }

                // The queue copy carries the question id and row position used for matching
                // results and removals; videos also record their size for the compression check.
                UploadFileInfo fileInfo2 = new UploadFileInfo();
                fileInfo2.setType(photo.duration > 0 ? 1 : 0);
                fileInfo2.setId(briefQuestions.get(position).getBriefQuestionId());
                fileInfo2.setIndex(timestamp + "" + i);
                fileInfo2.setPosition(position);
                // The size is in megabytes, in the same unit as the check in
                // CompressCallback.onFinish.
                if (photo.duration > 0)
                    fileInfo2.setVideoSize(FileSizeUtil.sizeInMb(photo.size, 3));

                fileInfo2.setFilePath(photo.getUrl());
                pendingUploads.add(fileInfo2);

            }
        }

        // Pictures and videos go to separate holders of the same row, each added only when that
        // holder exists.
        if (adapter != null && adapter.getUploadHolder(position, 0) != null && recentPictures.size() > 0) {
            adapter.addUploads(position, recentPictures, 0);
            adapter.notifyItemChanged(position);
        }
        if (adapter != null && adapter.getUploadHolder(position, 1) != null && recentVideos.size() > 0) {
            adapter.addUploads(position, recentVideos, 1);
            adapter.notifyItemChanged(position);
        }

        // Same start rule as for camera captures: videos are compressed first, and photos are
        // compressed and uploaded directly.
        if (pendingUploads != null && pendingUploads.size() > 0 && !isUploadQueueActive) {
            isUploadQueueActive = true;
            if (pendingUploads.get(0).getType() == 1) {
                if (compressCallback == null) {
                    compressCallback = new CompressCallback(this);
                }
                VideoCompressor.compress(pendingUploads.get(0).getFilePath(), compressCallback);
            } else {
                compressAndUploadFirst();
            }
        }

    }


    /**
     * 视频压缩回调
     */
    private static class CompressCallback implements CompressContract.CompressListener {

        /**
         * Held weakly, like UploadCallback, so a running compression does not keep a destroyed
         * activity alive.
         */
        private final WeakReference<ServiceDetailActivity> activityRef;

        public CompressCallback(ServiceDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Compression has begun, so a cancel now goes to the compressor rather than the uploader.
         */
        @Override
        public void onStart() {
            ServiceDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Reset so removal and cancel logic treats the head as still in the compression stage.
            activity.isUploadStarted = false;
        }

        @Override
        public void onProgress(int progress) {
        }

        /**
         * Uses the compressed output only if it is smaller than the original, then stages the head
         * for upload.
         */
        @Override
        public void onFinish() {
            Logger.log("uploadFile", "压缩成功");
            ServiceDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // The head is the video that was just compressed, since only the head is ever being
            // processed.
            UploadFileInfo object = activity.pendingUploads.get(0);

            // For a 120 MB original, a 45 MB output replaces the path; a 130 MB output is
            // discarded and the original is uploaded.
            double fileSize = FileSizeUtil.sizeInMb(VideoCompressor.outputPath, 3);
            if (object != null && fileSize < object.getVideoSize()) {
                object.setFilePath(VideoCompressor.outputPath);
            }

            // Staging into uploadedFiles comes before uploadFirstFile, which reads its source path
            // from there.
            activity.uploadedFiles.add(object);
            activity.uploadFirstFile();
        }

        /**
         * A compression failure finishes the head as failed with type 0, so uploadedFiles is left
         * alone, because nothing was staged for upload.
         */
        @Override
        public void onError(String message) {
            Logger.log("uploadFile", "压缩失败");
            ServiceDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (!activity.isCancelling) {
                ToastUtils.showToast(activity, message);
            }
            // onUploadFinished moves on to the next queued item.
            activity.onUploadFinished(0, false);
        }
    }

    /**
     * Created on the first video and reused for the following ones.
     */
    private CompressCallback compressCallback;
    /**
     * True while the queue is being worked; it blocks a second start and is cleared when the queue
     * empties.
     */
    private boolean isUploadQueueActive = false;
    /**
     * False during compression and true once upload progress arrives; it tells removal and cancel
     * which worker to stop.
     */
    private boolean isUploadStarted = false;
    /**
     * Set just before a user-requested cancel or a teardown cancel; it suppresses error toasts, is
     * passed to the adapter with the result, and is reset in onUploadFinished.
     */
    private boolean isCancelling = false;


    // 删除指定文件：正在处理的取消压缩或上传，排队中的直接移除
    public void removeUploadItem(int position, String index,int type) {

        // Removes one file, matched by row position and index. A head being worked on is
        // cancelled, and its failure callback later removes it through onUploadFinished. Any other
        // queued match is removed from both the adapter and the queue, and an unmatched file is
        // removed from the adapter only.
        boolean found = false;
        if (pendingUploads.size() > 0) {
            Iterator<UploadFileInfo> iterator = pendingUploads.iterator();
            int currentIndex = 0;

            while (iterator.hasNext()) {
                UploadFileInfo next = iterator.next();

                // The position and index pair identifies one entry, since the index embeds the
                // batch timestamp.
                if (next.getPosition() == position && next.getIndex().equals(index)) {
                    found = true;
                    // Only the active head has a running worker to stop; a head of an idle queue
                    // falls through to plain removal.
                    if (currentIndex == 0 && isUploadQueueActive) {
                        // The stage flag decides between stopping the uploader and stopping the
                        // compressor.
                        if (isUploadStarted) {
                            if (uploader != null) {
                                isCancelling = true;
                                uploader.cancel();
                            }
                            Logger.log("uploadFile", "取消上传图片或视频成功");
                        } else {
                            if (VideoCompressor.getInstance() != null) {
                                isCancelling = true;
                                VideoCompressor.getInstance().cancel();
                                Logger.log("uploadFile", "取消压缩成功");
                            }
                        }
                        // The head stays in the queue so the failure path can report it to the
                        // adapter and advance the queue.
                        break;
                    } else {
                        // Type 0 removes from the photo holder and type 1 from the video holder;
                        // other types leave the holders as they are but still refresh the row.
                        if (adapter != null) {
                            if (type == 0){
                                adapter.getUploadHolder(next.getPosition(), 0).removeFile(next.getIndex());
                            }else if(type == 1){
                                adapter.getUploadHolder(next.getPosition(), 1).removeFile(next.getIndex());
                            }

                            adapter.notifyItemChanged(next.getPosition());
                            Logger.log("uploadFile", "取消上传待上传");
                        }
                        // The iterator removes the entry safely during the loop, and break stops
                        // at the first match.
                        iterator.remove();
                        break;
                    }

                }
                currentIndex++;
            }

        }
        // The lookup uses the position and index passed in, not those of a queue entry.
        if (!found) {
            // When no queue entry matches, the file was already uploaded, so only the adapter row holds it.
            if (adapter != null) {
                if (type == 0){
                    adapter.getUploadHolder(position, 0).removeFile(index);
                }else if(type == 1){
                    adapter.getUploadHolder(position, 1).removeFile(index);
                }
                adapter.notifyItemChanged(position);
                Logger.log("uploadFile", "取消上传已上传");
            }
        }

        Logger.log("uploadFile", pendingUploads.size() + ",," + uploadedFiles.size());
    }

    // 取消指定文件的压缩或上传，排队中的直接移除
    public void cancelUpload(int position, String index,int type) {
        // Like removeUploadItem, but it never touches the adapter: a running head is cancelled and
        // a queued entry is simply dropped. Type 1 cancels the uploader directly, whichever stage
        // the head is in.
        Iterator<UploadFileInfo> iterator = pendingUploads.iterator();
        int currentIndex = 0;
        while (iterator.hasNext()) {
            UploadFileInfo next = iterator.next();

            // Matching uses the same position and index pair as removal.
            if (next.getPosition() == position && next.getIndex().equals(index)) {
                // At the head, the running worker is stopped and the entry is left for
                // onUploadFinished to remove.
                if (currentIndex == 0) {
                    // For type 1 requests only the uploader is cancelled.
                    if (type==1) {
                        if (uploader != null) {
                            isCancelling = true;
                            uploader.cancel();
                        }
                        Logger.log("uploadFile", "取消上传文件成功");
                        break;
                    }
                    Logger.log("uploadFile", "" + isUploadStarted);
                    if (isUploadStarted) {
                        if (uploader != null) {
                            isCancelling = true;
                            uploader.cancel();
                        }
                        Logger.log("uploadFile", "取消上传图片或视频成功");
                        break;
                    } else {
                        if (VideoCompressor.getInstance() != null) {
                            isCancelling = true;
                            VideoCompressor.getInstance().cancel();
                            Logger.log("uploadFile", "取消压缩成功");
                        }
                        break;
                    }
                } else {
                    // A waiting entry has no worker, so removing it from the queue is enough.
                    iterator.remove();
                    break;
                }
            } else {
                currentIndex++;
            }
        }

        Logger.log("uploadFile", pendingUploads.size() + ",," + uploadedFiles.size());
    }

    /**
     * Camera output file set by setPendingFile before the capture starts, read by
     * handleCapturedFile, and cleared afterwards.
     */
    private File pendingFile;

    /**
     * Finishes the queue head: reports the result to the adapter, pops the head (and the
     * uploadedFiles head for upload-stage finishes), starts the next item by its type, clears
     * isCancelling, and on success recomputes answers. type 1 means the upload stage finished, 0
     * the compression stage.
     */
    private void onUploadFinished(int type, boolean isSuccess) {
        // An empty queue, for example after onDestroy cleared it, only resets the flags.
        if (pendingUploads.size() == 0) {
            isUploadQueueActive = false;
            isUploadStarted = false;
            isCancelling = false;
            return;
        }
        // The adapter gets the head's type, row, index, outcome, cancel state and current path;
        // after a successful upload that path is the remote URL.
        if (adapter != null) {
            adapter.onUploadResult(pendingUploads.get(0).getType(), pendingUploads.get(0).getPosition(), pendingUploads.get(0).getIndex(), isSuccess, isCancelling, pendingUploads.size() > 0 ? pendingUploads.get(0).getFilePath() : "");
            adapter.notifyItemChanged(pendingUploads.get(0).getPosition());
        }
        //上传队列处理
        if (pendingUploads.size() > 0)
            pendingUploads.remove(0);
        // Only an upload-stage finish removes from uploadedFiles, because a compression failure
        // never staged anything there.
        if (type == 1 && uploadedFiles.size() > 0) {
            uploadedFiles.remove(0);
        }
        // Types 0 and 1 take the image and video compression routes; any other type, such as 2 for
        // picked files, is uploaded without compression.
        if (isUploadQueueActive && pendingUploads.size() > 0) {
            UploadFileInfo fileInfo2 = pendingUploads.get(0);
            if (fileInfo2.getType() == 0) {
                compressAndUploadFirst();
            } else if (fileInfo2.getType() == 1) {
                if (compressCallback == null) {
                    compressCallback = new CompressCallback(this);
                }
                VideoCompressor.compress(pendingUploads.get(0).getFilePath(), compressCallback);
            } else {
                // Covers picked files queued with type 2.
                moveFirstPendingToUpload();
            }
        } else {
            // No next item, so the queue goes idle and the next pick will start it again.
            isUploadQueueActive = false;
        }

        // Reset only after the next item has started, so the callback of the cancelled item was
        // the only one kept quiet.
        isCancelling = false;

        // 更新答案状态
        if (isSuccess) {
            // A failure leaves the answers as they were; on success the new file may now satisfy a
            // required count.
            refreshAnswers();
        }

        Logger.log("uploadFile2", pendingUploads.size() + ",," + uploadedFiles.size() + ",,," + isUploadQueueActive);
    }


    /**
     * Images are compressed synchronously by VideoCompressor.compressImage; the head's path is
     * replaced by the result, and the head is staged and uploaded.
     */
    private void compressAndUploadFirst() {
        isUploadStarted = false;
        // The head is the image this step works on.
        String filePath = pendingUploads.get(0).getFilePath();
        // The call blocks until the compressed copy exists.
        String compressedPath = VideoCompressor.compressImage(filePath);
        UploadFileInfo fileInfo = pendingUploads.get(0);
        fileInfo.setFilePath(compressedPath);

        // Staged so uploadFirstFile reads the compressed path as its source.
        uploadedFiles.add(fileInfo);

        uploadFirstFile();
    }

    /**
     * Must be called before the file picker is opened, so the result can be attached to this
     * question; the file branch resets it to -1 afterwards.
     */
    public void setCurrentQuestionIndex(int index) {
        currentQuestionIndex = index;
    }

    /**
     * Must be called before the camera is launched; the capture branch clears both values after
     * handling the result.
     */
    public void setPendingFile(File file, int index) {
        this.pendingFile = file;
        this.currentQuestionIndex = index;
    }

}
