/*
 * Shows the detail of one benefit, identified by the "id" extra. The screen has a header of counts
 * and status, optional partner and order tabs in a non-swipeable pager, and bottom actions for
 * ordering, viewing related goods and sharing. onCreate reads the id and type extras and builds
 * the views; each onResume then calls loadDetail, which fetches the benefit, stores it in
 * benefitDetailVO and calls updateViews to redraw. updateViews keeps listTab (visible tab views)
 * and listTabType (page types given to the pager adapter) in the same order, and selectTab indexes
 * both by position. The static BusinessConfig.dataChanged flag is cleared on creation and becomes
 * RESULT_OK on back.
 */
package com.peltenix.fire.keyaccount.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltenix.euercenter.login.LoginCoordinator;
import com.peltenix.euercenter.login.LoginSession;
import com.peltenix.fire.R;
import com.peltenix.fire.common.adapter.KeyAccountPagerAdapter;
import com.peltenix.fire.common.share.ShareHelper;
import com.peltenix.fire.common.request.BenefitDetailRequest;
import com.peltenix.fire.common.request.CancelBenefitRequest;
import com.peltenix.fire.keyaccount.beans.BenefitDetailVO;
import com.vallarex.share.ShareData;
import com.peltenix.fire.keyaccount.view.KeyAccountDetailTabView;
import com.peltenix.fire.keyaccount.view.StandardUINoSwipeViewPager;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.Logger;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.ToastUtils;
import com.peltenix.util.ClickUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.config.BusinessConfig;
import com.vallarex.businessbase.config.ConfigManager;
import com.vallarex.businessbase.util.FlutterRouter;
import com.vallarex.businessbase.net.ConfigVO;
import com.peltenix.fire.mine.net.UserInfoPresenter;
import com.vallarex.businessbase.net.account.UserVO;
import com.vallarex.standarduibase.view.StandardUIBaseTitleView;
import com.vallarex.standarduibase.view.StandardUICommonLoadingView;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is itself the click listener that initViews registers for the header, share, order
 * and tab views; the login callbacks below do nothing.
 */
public class KeyAccountDetailActivity extends BaseFragmentActivity implements LoginCoordinator.LoginListener {

    private StandardUICommonLoadingView loadingView;
    private TextView goodsNameView;
    private TextView lookVideoView;
    private TextView numMessageView;
    private TextView numView;
    private TextView descView;
    private LinearLayout descLayout;
    private View spaceView;
    private TextView operationView;
    private AppBarLayout appBarLayout;
    private LinearLayout shareLayout;
    private TextView shareNumView;
    private TextView shareView;
    private TextView buyOrderView;
    private ImageView usedImageView;
    private View placeView;
    private LinearLayout barRoot;
    private StandardUINoSwipeViewPager viewPager;
    private LinearLayout bottomLayout;
    private KeyAccountDetailTabView orderTabView;
    private KeyAccountDetailTabView userTabView;
    private KeyAccountPagerAdapter pagerAdapter;
    /**
     * Visible tab views in display order. The user tab, when present, is always at index 0 and the
     * order tab is last, and the index-based removals in updateViews depend on this.
     */
    private List<KeyAccountDetailTabView> listTab = new ArrayList<>();
    /**
     * Page types handed to the pager adapter: 0 for the user page, 1 for the order page. It starts
     * empty, so the pager has no pages until the first updateViews fills it.
     */
    private ArrayList<Integer> listTabType = new ArrayList<>();
    private long id;//权益id
    /**
     * Launch mode from the "type" extra: 0 always hides the order tab, and 1 forces the ordered
     * layout in updateViews whatever the status is.
     */
    private int type;
    /**
     * Starts as a non-null object so the click handlers can read it before the first load returns;
     * each successful load replaces it whole.
     */
    private BenefitDetailVO benefitDetailVO = new BenefitDetailVO();
    /**
     * Position in listTab of the selected tab, not a page type; it is kept so a reload that shows
     * both tabs reselects the same one.
     */
    private int currentType = 0;

    private void initViews() {
        ((StandardUIBaseTitleView) findViewById(R.id.titleView)).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadingView = findViewById(R.id.commentLoading);
        goodsNameView = findViewById(R.id.goodsNameTv);
        lookVideoView = findViewById(R.id.tv_look_video);
        usedImageView = findViewById(R.id.iv_used);
        usedImageView.setVisibility(View.GONE);
        numMessageView = findViewById(R.id.tv_num_message);
        numView = findViewById(R.id.tv_num);
        descView = findViewById(R.id.tv_desc);
        descLayout = findViewById(R.id.ll_desc);
        spaceView = findViewById(R.id.view_space);
        operationView = findViewById(R.id.tv_operation);
        appBarLayout = findViewById(R.id.appBarLayout);
        shareLayout = findViewById(R.id.ll_share);
        shareNumView = findViewById(R.id.tv_share_num);
        shareView = findViewById(R.id.tv_share);
        userTabView = findViewById(R.id.userTabView);
        orderTabView = findViewById(R.id.orderTabView);
        buyOrderView = findViewById(R.id.buyOrderTv);
        bottomLayout = findViewById(R.id.ll_bottom);
        placeView = findViewById(R.id.place_view);
        barRoot = findViewById(R.id.bar_root);
        viewPager = findViewById(R.id.viewPager);
        // Tabs change only through clicks on the tab views.
        viewPager.setCanSwipe(false);
        // Both tab views are added up front so the first selectTab call has an index 0;
        // updateViews later removes any tab the data does not support.
        listTab.add(userTabView);
        listTab.add(orderTabView);
        selectTab(currentType);
        // id must already hold the intent value, which is why onCreate reads the extras before
        // calling initViews.
        pagerAdapter = new KeyAccountPagerAdapter(getSupportFragmentManager(), listTabType, id);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both possible pages alive, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        lookVideoView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        buyOrderView.setOnClickListener(this);
        userTabView.setOnClickListener(this);
        orderTabView.setOnClickListener(this);
    }

    /**
     * Reloads without the full-screen loading view, so the current content stays visible while the
     * request runs.
     */
    public void refresh() {
        loadDetail(false);
    }

    //活动下单的分享
    public void share() {
        shareWithAlias();
    }

    //获取分享的内容包括标题内容和跳转链接
    public void shareWithAlias() {
        // A cached alias skips the network call; otherwise the user profile is fetched and its
        // alias is stored in the session for later shares.
        String alias = LoginSession.getInstance().getAlias();
        if (!TextUtils.isEmpty(alias)) {
            showShareDialog(alias);
            return;
        }
        //从后台获取用户资料，获取alias字段
        UserInfoPresenter request = new UserInfoPresenter();
        request.setCallback(new UserInfoPresenter.UserInfoCallback() {
            @Override
            public void onSuccess(UserVO vo) {
                if (vo != null) {
                    LoginSession.getInstance().setAlias(vo.getAlias());
                    showShareDialog(vo.getAlias());
                } else {
                    ToastUtils.showToast(KeyAccountDetailActivity.this, "获取用户信息失败");
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(KeyAccountDetailActivity.this, msg);
            }
        });
        request.loadUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // onCreate clears this static flag, so RESULT_OK is returned only if something set it
        // while this screen was open.
        if (BusinessConfig.dataChanged) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any navigation happens.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        // This local id is the clicked view's id and shadows the benefit id field, which is why
        // the branches below use this.id.
        int id = v.getId();
        if (id == R.id.tv_look_video) {//关联视频
            // Mode 0 opens the related-goods list; the order button opens the same screen with
            // mode 1.
            KeyAccountCaseGoodsActivity.launch(this, goodsNameView.getText().toString(), 0, this.id);
        } else if (id == R.id.userTabView) {
            selectTab(0);
        } else if (id == R.id.orderTabView) {
            // When only one tab is left it sits at index 0, whichever view it is, so the order tab
            // maps to 0 instead of 1.
            if (listTab.size() == 1) {
                selectTab(0);
            } else {
                selectTab(1);
            }
        } else if (id == R.id.tv_share) {//分享
            // The shareable amount is 100 for unlimited benefits (type 1); otherwise it is what
            // remains unshared. For example, useCnt 5 with hasShareCnt 2 passes 3.
            KeyAccountEditShareActivity.start(this, this.id, benefitDetailVO.getBenefitType() == 1 ? 100 : benefitDetailVO.getUseCnt() - benefitDetailVO.getHasShareCnt());
        } else if (id == R.id.buyOrderTv) {//我要下单
            BenefitDetailVO.BenefitAttach benefitAttach = benefitDetailVO.getBenefitAttach();
            // Only an attachment of type 2 with exactly one value goes straight to the Flutter
            // item detail page, with that value and the benefit id passed as strings; every other
            // case opens the goods list.
            if (benefitAttach != null && benefitAttach.getAttachType() == 2 && benefitAttach.getValues() != null && benefitAttach.getValues().size() == 1) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("data", benefitAttach.getValues().get(0) + "");
                params.put("benefitId", this.id + "");
                FlutterRouter.openPageWithParams(this, "item/detail", params);
            } else {
                KeyAccountCaseGoodsActivity.launch(this, goodsNameView.getText().toString(), 1, this.id);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyaccount_rights_detail_activity);
        StatusBarUtils.setTransparentStatusBar(this);
        // Resets the shared static flag so changes made on earlier screens do not leak into this
        // screen's result.
        BusinessConfig.dataChanged = false;
        if (getIntent() != null) {
            id = getIntent().getLongExtra("id", 0);
            type = getIntent().getIntExtra("type", 0);
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means that returning from the share, goods or order
        // screens refreshes the counts.
        loadDetail(true);
    }

    /**
     * Redraws everything from benefitDetailVO. It first makes every section visible, so repeated
     * calls start from the same state before the rules below hide parts.
     */
    private void updateViews() {
        shareLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        lookVideoView.setVisibility(View.VISIBLE);
        shareView.setVisibility(View.VISIBLE);
        placeView.setVisibility(View.VISIBLE);
        barRoot.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        goodsNameView.setText(benefitDetailVO.getBusinessName());
        int useCnt = benefitDetailVO.getUseCnt();
        int benefitType = benefitDetailVO.getBenefitType();
        numMessageView.setText("可使用：");
        operationView.setText(benefitDetailVO.getUseContent());
        // The description row and its spacer are shown together, and only when the attachment has
        // a non-empty business description.
        if (benefitDetailVO == null || benefitDetailVO.getBenefitAttach() == null || TextUtils.isEmpty(benefitDetailVO.getBenefitAttach().getBusinessDesc())) {
            descLayout.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
        } else {
            descLayout.setVisibility(View.VISIBLE);
            spaceView.setVisibility(View.VISIBLE);
            descView.setText(benefitDetailVO.getBenefitAttach().getBusinessDesc());
        }
        // Benefit type 1 means unlimited, so a text label replaces the count; any other type shows
        // useCnt.
        numView.setText(benefitType == 1 ? "数量无限制" : useCnt + "");
        int hasShare = benefitDetailVO.getHasShareCnt();
        if (hasShare > 0) {
            shareLayout.setVisibility(View.VISIBLE);
            shareNumView.setText(hasShare + "");
        } else {
            shareLayout.setVisibility(View.GONE);
        }
        int status = benefitDetailVO.getStatus();
        int ordered_cnt = benefitDetailVO.getOrderedInstanceCnt();
        int consumed_cnt = benefitDetailVO.getConsumeInstanceCnt();
        int purview = benefitDetailVO.getPurview();
        // Statuses 2 and 4, or launch type 1, show the ordered layout: the actions are hidden, the
        // label switches to the ordered count, and a used badge appears. With purview 2 the number
        // shown is the consumed count; otherwise it is the ordered count.
        if (status == 2 || status == 4 || type == 1) {
            lookVideoView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            numMessageView.setText("已下单：");
            if (purview == 2) {
                numView.setText(consumed_cnt + "");
            } else {
                numView.setText(ordered_cnt + "");
            }
            usedImageView.setVisibility(View.VISIBLE);
            usedImageView.setImageResource(R.drawable.keyaccount_icon_used_bg);
        } else if (status == 1 || status == 5) {
            lookVideoView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            usedImageView.setVisibility(View.VISIBLE);
            numMessageView.setText("可使用：");
            numView.setText(benefitType == 1 ? "数量无限制" : useCnt + "");
            if (status == 1) {//已结束
                usedImageView.setImageResource(R.drawable.keyaccout_icon_end_bg);
            } else {//即将结束
                usedImageView.setImageResource(R.drawable.keyaccout_icon_ending_bg);
            }
        }
        // Purview 2 hides the actions whatever the status is.
        if (purview == 2) {//已消费下单
            lookVideoView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
        //数量为0
        if (useCnt <= 0 && benefitType != 1) {
            bottomLayout.setVisibility(View.GONE);
        }
        int isShare = benefitDetailVO.getIsShare();
        // Sharing is hidden when isShare is 1, or when a limited benefit has nothing left to
        // share: useCnt 3 with hasShare 3 gives 0 and hides the button.
        if (isShare == 1 || (benefitType != 1 && useCnt - hasShare <= 0)) {
            shareView.setVisibility(View.GONE);
        }
        List<BenefitDetailVO.Cooperation> cooperations = benefitDetailVO.getCooperationList();
        // The user tab exists only for unshared benefits with at least one cooperation entry. It
        // is removed by index 0, which relies on that tab always being first.
        if (isShare == 1 || cooperations == null || cooperations.size() == 0) {
            userTabView.setVisibility(View.GONE);
            if (listTab.contains(userTabView)) {
                listTab.remove(0);
            }
            if (listTabType.contains(0)) {
                // The argument is an int literal, so this removes by index, not by value;
                // refreshTabs tells the adapter that its page list changed.
                listTabType.remove(0);
                pagerAdapter.refreshTabs();
            }
        } else {
            if (!listTab.contains(userTabView)) {
                // The tab is reinserted at the front to keep the user tab first; the contains
                // checks stop reloads from adding it twice.
                listTab.add(0, userTabView);
            }
            if (!listTabType.contains(0)) {
                listTabType.add(0, 0);
                pagerAdapter.refreshTabs();
                userTabView.setVisibility(View.VISIBLE);
            }
            // Cooperation data is passed on every reload, even when the tab already existed, so
            // the page gets the latest list and status.
            pagerAdapter.setCooperations(benefitDetailVO.getCooperationList(), status);
        }
        // The order tab is dropped for launch type 0 or when nothing has been ordered; because it
        // is always last, it is removed from the end.
        if (type == 0 || benefitDetailVO.getOrderedInstanceCnt() == 0) {
            if (listTab.contains(orderTabView)) {
                listTab.remove(listTab.size() - 1);
            }
            orderTabView.setVisibility(View.GONE);
            if (listTabType.contains(1)) {
                listTabType.remove(listTabType.size() - 1);
                pagerAdapter.refreshTabs();
            }
        } else {
            if (!listTab.contains(orderTabView)) {
                listTab.add(orderTabView);
            }
            if (!listTabType.contains(1)) {
                listTabType.add(1);
                pagerAdapter.refreshTabs();
                orderTabView.setVisibility(View.VISIBLE);
            }
            pagerAdapter.setBenefitId(id);
        }
        Logger.d("listTab", listTab.size() + "个");
        // With no tabs, the whole pager area is hidden and selectTab is skipped, since it would
        // index an empty list. With two tabs the previous selection is kept; a single tab must be
        // at index 0.
        if (listTab.size() == 0) {
            placeView.setVisibility(View.GONE);
            barRoot.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        } else if (listTab.size() == 2) {
            selectTab(currentType);
        } else {
            selectTab(0);
        }
        // The header collapses on scroll only when there is tabbed content beneath it.
        setAppBarExpanded(listTab.size() > 0);
        //设置viewpager适配高度
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            viewPager.setPadding(0, 0, 0, DisplayUtil.dp2px(this, 65));
        } else {
            viewPager.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onLoginCancelled() {

    }

    @Override
    public void onLoggedOut() {

    }

    @Override
    public void onLoginSucceeded() {

    }

    /**
     * Shows a blocking dialog while the cancel request runs. On success it reloads without the
     * loading view, so the counts and tabs reflect the withdrawal.
     */
    public void cancelBenefit(final long benefitId) {
        showLoadingDialog();
        CancelBenefitRequest request = new CancelBenefitRequest();
        request.setCallback(new CancelBenefitRequest.CancelCallback() {
            @Override
            public void onError(String msg) {
                hideLoadingDialog();
                ToastUtils.showToast(KeyAccountDetailActivity.this, msg);
            }

            @Override
            public void success(Object obj) {
                hideLoadingDialog();
                // obj is unboxed directly as a Boolean: true triggers a reload, false shows a
                // failure toast.
                boolean b = (boolean) obj;
                if (b) {
                    loadDetail(false);
                } else {
                    ToastUtils.showToast(KeyAccountDetailActivity.this, "撤回该商户的下单权益失败");
                }
            }
        });
        request.cancel(benefitId);
    }

    /**
     * showLoading controls only the loading view. A null response keeps the previous data and
     * shows a toast, and an error likewise leaves the screen unchanged.
     */
    private void loadDetail(final boolean showLoading) {
        if (showLoading) {
            loadingView.setVisibility(View.VISIBLE);
        }
        BenefitDetailRequest request = new BenefitDetailRequest();
        request.setBenefitId(id);
        request.load(new BenefitDetailRequest.DetailCallback() {
            @Override
            public void onSuccess(BenefitDetailVO benefitDetailVO) {
                if (showLoading) {
                    loadingView.setVisibility(View.GONE);
                }
                if (benefitDetailVO != null) {
                    // The callback parameter shadows the field, so the outer-class qualifier is
                    // needed to store it.
                    KeyAccountDetailActivity.this.benefitDetailVO = benefitDetailVO;
                    updateViews();
                } else {
                    ToastUtils.showToast(KeyAccountDetailActivity.this, "数据错误");
                }
            }

            @Override
            public void onError(String msg) {
                if (showLoading) {
                    loadingView.setVisibility(View.GONE);
                }
                ToastUtils.showToast(KeyAccountDetailActivity.this, msg);
            }
        });
    }

    /**
     * context must be an Activity, because it is cast to start this screen for a result with
     * request code 101; type becomes the launch mode that onCreate reads.
     */
    public static void start(Context context, long benefitId, int type) {
        Intent intent = new Intent(context, KeyAccountDetailActivity.class);
        intent.putExtra("id", benefitId);
        intent.putExtra("type", type);
        ((Activity) context).startActivityForResult(intent, 101);
    }

    /**
     * The share link comes from the loaded config, so the dialog opens only once that load calls
     * back; the alias is placed inside the message text.
     */
    private void showShareDialog(final String alias) {
        ConfigManager.getInstance().loadConfig(new ConfigManager.ConfigCallback() {
            @Override
            public void onConfigLoaded(ConfigVO configVO) {
                ShareData data = new ShareData();
                data.setTitle("送您一条下单权益～");
                data.setMessage("“" + alias + "”送您一条下单权益～");
                data.setShareWebUrl(configVO.getBenefitShareUrl());
                ShareHelper.showShare(KeyAccountDetailActivity.this, data);
            }
        });
    }

    /**
     * Sets the scroll flags of the app bar's first child: scroll with exit-until-collapsed lets
     * the header collapse, and zero pins it.
     */
    private void setAppBarExpanded(boolean expanded) {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams();
        View view = appBarLayout.getChildAt(0);
        if (expanded) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        } else {
            params.setScrollFlags(0);
        }
        // The params must be set back on the view for the changed flags to take effect.
        view.setLayoutParams(params);
    }

    /**
     * type is a position in listTab and the pager, not a page type; callers must pass an index
     * below listTab.size().
     */
    public void selectTab(int type) {
        currentType = type;
        // Every tab is cleared first, so exactly one ends up selected, with both setSelected and
        // setSelect applied.
        for (KeyAccountDetailTabView view : listTab) {
            view.setSelected(false);
            view.setSelect(false);
        }
        listTab.get(type).setSelect(true);
        listTab.get(type).setSelected(true);
        // The pager position matches the listTab position because listTab and listTabType are kept
        // in the same order; false switches pages without animation.
        viewPager.setCurrentItem(type, false);
    }
}
