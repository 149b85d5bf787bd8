/*
 * Builds the profile tab, a pull-to-refresh page that shows the signed-in user's avatar, name,
 * certification badge, up to three chosen business categories and a count of unexpired coupons, or
 * a logged-out placeholder. Three loaders, each created on first use and then reused with the
 * callback set at that time, fetch user info, categories and coupons. Their callbacks write into
 * the shared views and into the cached user and authStatus. Loads start from onFirstResume,
 * onLoginSucceeded, refreshData, pull-to-refresh and, for coupons only, onResume. Clicks on menu
 * rows open other screens when logged in and otherwise fall through to the login flow.
 */
package com.peltenix.fire.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peltenix.euercenter.choose.ChooseTypeActivity;
import com.peltenix.euercenter.choose.net.data.TypeData;
import com.peltenix.euercenter.choose.type.TypeRepository;
import com.peltenix.euercenter.login.LoginCoordinator;
import com.peltenix.euercenter.login.LoginSession;
import com.peltenix.fire.BaseHomeFragment;
import com.peltenix.fire.R;
import com.peltenix.fire.dialog.CustomDialog;
import com.peltenix.fire.mine.net.CouponData;
import com.peltenix.fire.mine.net.CouponListPresenter;
import com.peltenix.fire.mine.net.UserInfoPresenter;
import com.peltenix.fire.setting.EditPersonMessageActivity;
import com.peltenix.fire.setting.SetActivity;
import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.Logger;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.StringUtils;
import com.peltenix.util.ThreadUtils;
import com.peltenix.util.ToastUtils;
import com.peltenix.webview.WebActivity;
import com.vallarex.businessbase.config.ConfigManager;
import com.vallarex.businessbase.net.ConfigVO;
import com.vallarex.businessbase.net.account.UserVO;
import com.vallarex.businessbase.provider.IConfigProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.vallarex.businessbase.util.FlutterRouter;
import com.vallarex.businessbase.views.CommonLoading;
import com.vallarex.businessbase.webview.CustomWebViewActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class MineFragmentNew extends BaseHomeFragment implements View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private RoundedImageView avatarImage;
    private TextView userNameView;
    private TextView identificationView;
    private TextView identificationMessageView;
    private TextView couponNumberView;

    private RelativeLayout inviteLayout;

    private CommonLoading loading;

    private Activity activity;
    private CustomDialog dialog;
    /**
     * Copied from the user in bindUser and read by onClick and the settings screen; it stays 0
     * until user info has loaded once.
     */
    private int authStatus;

    private UserVO user;

    private UserInfoPresenter userInfoLoader;
    private CouponListPresenter couponLoader;

    private LinearLayout typeContainer;
    /**
     * Measured width of the name row after layout, used to cap the user name's width.
     */
    private int nameWidth;

    /**
     * Replaces the category row with at most three inflated labels. For example, five categories
     * show only the first three, and an empty list leaves the row empty. The method returns
     * without changes once the fragment has no context.
     */
    private void showChooseTypes(List<TypeData> chooseTypes) {
        if (getContext() == null) {
            return;
        }
        typeContainer.removeAllViews();

        for (int i = 0; i < chooseTypes.size(); i++) {
            if (i >= 3) {
                break;
            } else {
                TypeData typeData = chooseTypes.get(i);
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.mine_choose_type_item, typeContainer, false);
                textView.setText(typeData.getCategory2Name());
                typeContainer.addView(textView);
            }
        }

    }

    /**
     * Chooses between the category labels and the single "not chosen" placeholder, depending on
     * whether StringUtils.isNotEmpty accepts the list.
     */
    private void handleChooseTypes(List<TypeData> typeDataList) {
        if (StringUtils.isNotEmpty(typeDataList)) {
            showChooseTypes(typeDataList);
        } else {
            showNoChooseType();
        }


    }

    /**
     * The presenter and its callback are created only on the first call; later calls reuse them
     * and only trigger a new fetch.
     */
    private void loadCoupons() {
        if (couponLoader == null) {
            couponLoader = new CouponListPresenter();
            couponLoader.setCallback(new CouponListPresenter.CouponListCallback() {
                @Override
                public void onSuccess(List<CouponData> coupons) {
                    if (StringUtils.isNotEmpty(coupons)) {
                        // Counts entries that are non-null and not expired. For example, [valid,
                        // expired, null, valid] gives 2, so the badge shows "2"; a count of 0 or
                        // an empty result hides the badge.
                        int count = 0;
                        for (int i = 0; i < coupons.size(); i++) {
                            CouponData couponData = coupons.get(i);
                            if (couponData != null && !couponData.isExpired()) {
                                count += 1;
                            }
                        }

                        if (count > 0) {
                            couponNumberView.setText(String.valueOf(count));
                            couponNumberView.setVisibility(View.VISIBLE);
                        } else {
                            couponNumberView.setVisibility(View.GONE);
                        }
                    } else {
                        couponNumberView.setVisibility(View.GONE);
                    }
                }

                // A failed coupon fetch leaves the badge as it was.
                @Override
                public void onError(String errMsg) {

                }
            });
        }
        couponLoader.loadCoupons();
    }

    public static MineFragmentNew newInstance() {

        Bundle args = new Bundle();

        MineFragmentNew fragment = new MineFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 未选择行业类别
     */
    private void showNoChooseType() {
        // Inflates with typeContainer as parent but attachToRoot false, so the view gets the
        // container's layout params without being added twice.
        if (getContext() == null) {
            return;
        }

        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.mine_no_choose_type_item, typeContainer, false);
        typeContainer.removeAllViews();
        typeContainer.addView(textView);
    }

    private TypeRepository typeLoader;

    /**
     * Unlike the other loaders, a fresh callback is passed on each call, and each successful
     * result goes through handleChooseTypes.
     */
    private void loadChooseTypes() {
        if (typeLoader == null) {
            typeLoader = new TypeRepository();
        }

        typeLoader.loadTypes(new TypeRepository.TypeCallback() {
            @Override
            public void onSuccess(List<TypeData> data) {
                handleChooseTypes(data);
            }

            // On failure the category row keeps whatever it showed before.
            @Override
            public void onFailure(String errMsg) {

            }
        });
    }

    /**
     * Only the user-info load ends the refresh animation; the category and coupon loads run
     * alongside it without touching the header.
     */
    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Logged out: nothing is fetched. Logged in: the user-info callbacks call
                // refreshLayout.finishRefresh() on both success and error.
                if (LoginSession.getInstance().isLoggedIn()) {
                    loadUserInfo();                  // 获取个人信息
                    loadChooseTypes();               // 行业类别列表

                    loadCoupons();
                } else {
                    // With nobody logged in, the header is closed after a 1000 ms delay instead of
                    // waiting for a callback.
                    refreshLayout.finishRefresh(1000);
                }
            }
        });
    }

    /**
     * Resets every user-specific view, including the coupon badge text back to "0", so nothing
     * from the previous account stays visible.
     */
    private void showLoggedOut() {
        // 头像 灰色背景图
        avatarImage.setImageResource(R.drawable.home_mine_avatar_grey_bg);
        // 字体 "点击登录"
        userNameView.setText("点击登录");
        // 认证 隐藏
        identificationView.setVisibility(View.GONE);
        typeContainer.setVisibility(View.GONE);
        // 未认证 隐藏
        identificationMessageView.setVisibility(View.GONE);

        couponNumberView.setText("0");
        couponNumberView.setVisibility(View.GONE);
    }

    /**
     * Logged-out state wins over any cached user. When logged in, both the user and the attached
     * activity are required, because the badge drawables are resolved from the activity.
     */
    private void bindUser() {
        if (!LoginSession.getInstance().isLoggedIn()) {
            showLoggedOut();
            return;
        }

        if (user == null || activity == null) {
            return;
        }

        // 头像
        if (user.getAvatarUrl() != null) {
            // With no avatar URL the image view keeps its previous picture.
            ImageLoader.getInstance().loadThumbnail(user.getAvatarUrl(), avatarImage);
        }

        identificationView.setVisibility(View.VISIBLE);
        typeContainer.setVisibility(View.VISIBLE);
        identificationMessageView.setVisibility(View.VISIBLE);

        // Cached before the branches so that onClick and SetActivity see the same status the badge
        // shows. A value outside 0 to 3 leaves the badge with its earlier style and text.
        authStatus = user.getAuthStatus();
        //未认证 0  审核中 2  已通过 1  不通过 3
        //认证状态
        if (user.getAuthStatus() == 1) {
            identificationView.setBackground(ContextCompat.getDrawable(activity, R.drawable.mine_identification_already));
            identificationView.setText("已认证");
            identificationView.setTextColor(0xFF232323);
        } else if (user.getAuthStatus() == 0 || user.getAuthStatus() == 2) {
            identificationView.setBackground(ContextCompat.getDrawable(activity, R.drawable.mine_identification_ing));
            identificationView.setText(user.getAuthStatus() == 0 ? "未认证" : "审核中");
            identificationView.setTextColor(0xFFFFFFFF);
        } else if (user.getAuthStatus() == 3) {
            identificationView.setBackground(ContextCompat.getDrawable(activity, R.drawable.mine_identification_fail));
            identificationView.setText("未通过");
            identificationView.setTextColor(0xFFFFFFFF);
        }


        userNameView.setText(user.getAlias());
    }

    @Override
    protected void onContentAdded(View contentView) {
        super.onContentAdded(contentView);
        // Binds every view the callbacks and onClick use; loads that finish before this has run
        // would find null fields.
        refreshLayout = contentView.findViewById(R.id.smartRefresh);

        avatarImage = contentView.findViewById(R.id.imgAvatar);

        userNameView = contentView.findViewById(R.id.tvUserName);
        identificationView = contentView.findViewById(R.id.tvIdentification);
        typeContainer = contentView.findViewById(R.id.lineIdentification);

        identificationMessageView = contentView.findViewById(R.id.tvIdentificationMessage);

        couponNumberView = contentView.findViewById(R.id.tvCouponNumber);

        LinearLayout phoneLayout = contentView.findViewById(R.id.linePhone);
        LinearLayout couponLayout = contentView.findViewById(R.id.lineCoupon);
        LinearLayout addressLayout = contentView.findViewById(R.id.lineAddress);
        LinearLayout setLayout = contentView.findViewById(R.id.lineSet);
        LinearLayout typeLayout = contentView.findViewById(R.id.lineType);
        LinearLayout helpLayout = contentView.findViewById(R.id.lineHelp);
        LinearLayout nameLayout = contentView.findViewById(R.id.lineName);
        // The row's width is only known after layout, so it is read in a posted runnable. For
        // example, a 300px row at density 2 reserves 45dp = 90px, capping the name at 210px.
        nameLayout.post(new Runnable() {
            @Override
            public void run() {
                nameWidth = nameLayout.getWidth();
                int width = DisplayUtil.dp2px(getContext(), 45f);
                userNameView.setMaxWidth(nameWidth - width);
            }
        });
        inviteLayout = contentView.findViewById(R.id.reInvite);
        LinearLayout topLayout = contentView.findViewById(R.id.lineTop);

        avatarImage.setOnClickListener(this);
        userNameView.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        setLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        identificationMessageView.setOnClickListener(this);
        identificationView.setOnClickListener(this);

        loading = contentView.findViewById(R.id.commonLoad);

        // Pushes the top block below the status bar by setting its top margin to the status bar
        // height.
        if (getContext() != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
            lp.topMargin = StatusBarUtils.getStatusBarHeight(getContext());
            topLayout.setLayoutParams(lp);
        }
        setupRefresh();

    }

    /**
     * Called from outside when the session ends; it only resets the views and does not clear the
     * cached user.
     */
    @Override
    public void onLoggedOut() {
        Logger.log("onLogout");
        showLoggedOut();
    }

    /**
     * Reloads all three data sets for the new account.
     */
    @Override
    public void onLoginSucceeded() {
        Logger.log("onLogin");
        loadUserInfo();              // 获取个人信息
        loadChooseTypes();           // 行业类别列表
        loadCoupons();
    }

    @Override
    public View createContentView() {
        Logger.log("createContentView");
        // Inflated with no parent, so the layout's root layout params are not applied here.
        return LayoutInflater.from(getContext()).inflate(R.layout.mine_fragment_view, null, false);
    }

    @Override
    public String getTitleText() {
        return "我的";
    }

    @Override
    public int getPlaceholderId() {
        return R.drawable.home_tab_mine_selector;
    }

    /**
     * Fetches user info and categories on the first resume only; coupons are left to onResume.
     */
    @Override
    public void onFirstResume() {
        super.onFirstResume();
        if (LoginSession.getInstance().isLoggedIn()) {
            loadUserInfo();
            loadChooseTypes();
        }
    }

    @Override
    public void refreshData() {
        Logger.log("refreshByFragment");
        // Posted to the main thread because the loads and showLoggedOut touch views. An exception
        // thrown while starting the loads is logged and swallowed so the caller is not affected.
        ThreadUtils.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!LoginSession.getInstance().isLoggedIn()) {
                    showLoggedOut();
                } else {
                    try {
                        loadUserInfo();                   // 获取个人信息
                        loadChooseTypes();                // 行业类别列表
                        loadCoupons();
                    } catch (Exception e) {
                        Logger.log("cuowurizhi" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * The loading overlay is shown only when the presenter is first created, so later refreshes
     * fetch without it. Both callbacks hide the overlay and end any pull-to-refresh.
     */
    public void loadUserInfo() {

        if (userInfoLoader == null) {
            userInfoLoader = new UserInfoPresenter();
            // 获取用户信息之前，展示loading
            if (loading != null) {
                loading.setVisibility(View.VISIBLE);
            }
            userInfoLoader.setCallback(new UserInfoPresenter.UserInfoCallback() {
                @Override
                public void onSuccess(UserVO vo) {
                    // 获取用户信息之后，关闭loading
                    loading.setVisibility(View.GONE);

                    refreshLayout.finishRefresh();
                    user = vo;
                    bindUser();
                }

                @Override
                public void onError(String errMsg) {
                    refreshLayout.finishRefresh();
                    // 获取用户信息之后，关闭loading
                    loading.setVisibility(View.GONE);
                }
            });
        }
        userInfoLoader.loadUserInfo();


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 comes from the profile editor started in onClick: a returned user under "data"
        // is bound directly, otherwise the user is fetched again. A missing intent does nothing.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            Serializable userData = data.getSerializableExtra("data");
            if (userData == null) {
                loadUserInfo();
            } else {
                user = (UserVO) data.getSerializableExtra("data");
                bindUser();
            }
        } else if (requestCode == 500 && resultCode == Activity.RESULT_OK) {// 选择行业类别
            if (data != null && data.getSerializableExtra("chooseList") != null) {
                @SuppressWarnings("unchecked")
                List<TypeData> chooseTypes = (List<TypeData>) data.getSerializableExtra("chooseList");
                handleChooseTypes(chooseTypes);
            } else {
                loadChooseTypes();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the context is not an Activity, the cast fails, the exception is printed and
            // activity stays null, so bindUser returns early.
            activity = (Activity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 点击事件
    @Override
    public void onClick(View v) {

        // Drops rapid repeated taps on the same view before any navigation starts.
        if (ClickUtils.isFastClick(v)) {
            return;
        }

        int viewId = v.getId();

        // Each login-gated branch returns after acting. When nobody is logged in, control leaves
        // the if chain and reaches startLogin below, while the phone, help and unknown-id branches
        // return in every case and never prompt for login.
        if (viewId == R.id.imgAvatar || viewId == R.id.tvUserName) {
            // 头像，名称
            if (LoginSession.getInstance().isLoggedIn()) {
                // Logged in but user info not loaded yet: the tap is ignored rather than opening
                // the editor or the login flow.
                if (user == null) {
                    return;
                }
                // 用户已登录
                Intent intent = new Intent(activity, EditPersonMessageActivity.class);
                intent.putExtra("data", user);
                startActivityForResult(intent, 0);
                return;
            }
        } else if (viewId == R.id.linePhone) {
            // 电话
            IConfigProvider iConfigProvider = ProviderManager.getProvider(IConfigProvider.class);
            if (iConfigProvider != null) {
                iConfigProvider.openService(getContext());
            }
            return;
        } else if (viewId == R.id.lineSet) {
            // 设置
            if (LoginSession.getInstance().isLoggedIn()) {
                SetActivity.start(getContext(), authStatus);
                return;
            }
        } else if (viewId == R.id.lineCoupon) {
            // 优惠券
            if (LoginSession.getInstance().isLoggedIn()) {
                FlutterRouter.openPage(activity, "CouponListPage");
                return;
            }
        } else if (viewId == R.id.lineAddress) {
            // 地址
            if (LoginSession.getInstance().isLoggedIn()) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("mode", 0);
                FlutterRouter.openPageWithParams(getContext(), "address/list", params);
                return;
            }
        } else if (viewId == R.id.lineType) {
            // 行业类别
            if (LoginSession.getInstance().isLoggedIn()) {
                Intent intent = new Intent(activity, ChooseTypeActivity.class);
                intent.putExtra("source", 1);
                startActivityForResult(intent, 500);
                return;
            }
        } else if (viewId == R.id.tvIdentification || viewId == R.id.tvIdentificationMessage) {
            // authStatus 0 opens the store certification page, 1 shows a toast, and 2 or 3 open
            // the certification result page. Any other value does nothing but still returns, so it
            // never reaches the login prompt.
            if (LoginSession.getInstance().isLoggedIn()) {
                if (authStatus == 0) { // 未审核
                    // 门店认证
                    ConfigManager.getInstance().loadConfig(new ConfigManager.ConfigCallback() {
                        @Override
                        public void onConfigLoaded(ConfigVO config) {
                            // The config arrives through a callback, so the page is opened with
                            // the clicked view's context when the config is ready.
                            WebActivity.start(v.getContext(), config.getStoreIdentificationUrl());
                        }
                    });
                    return;
                }
                if (authStatus == 1) {   // 通过
                    ToastUtils.showToast(activity, "审核已通过");
                    return;
                }
                if (authStatus == 2 || authStatus == 3) {    // 审核中、不通过
                    // 查看认证结果
                    ConfigManager.getInstance().loadConfig(new ConfigManager.ConfigCallback() {
                        @Override
                        public void onConfigLoaded(ConfigVO config) {
                            WebActivity.start(v.getContext(), config.getCertificationResult());
                        }
                    });
                }
                return;
            }
        } else if (viewId == R.id.reInvite) {
            //邀请好友
            if (LoginSession.getInstance().isLoggedIn()) {
                ConfigManager.getInstance().loadConfig(new ConfigManager.ConfigCallback() {
                    @Override
                    public void onConfigLoaded(ConfigVO config) {
                        CustomWebViewActivity.launch(v.getContext(), config.getInvitation_url());
                    }
                });
                return;
            }
        } else if (viewId == R.id.lineHelp) {
            // 帮助中心
            ConfigManager.getInstance().loadConfig(new ConfigManager.ConfigCallback() {
                @Override
                public void onConfigLoaded(ConfigVO config) {
                    WebActivity.start(v.getContext(), config.getHelpCenterUrl());
                }
            });
            return;
        } else {
            return;
        }

        // Reached only from a login-gated branch while logged out.
        LoginCoordinator.getInstance().startLogin(activity);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Drops the activity reference that bindUser and onClick use, and cancels any dialog still
     * held.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            StatusBarUtils.setLightTransparentStatusBar(getActivity());
        }

        // Reloading coupons on every resume keeps the badge current after returning from other
        // screens, such as the coupon list.
        if (LoginSession.getInstance().isLoggedIn()) {
            loadCoupons();
        }

    }
}
