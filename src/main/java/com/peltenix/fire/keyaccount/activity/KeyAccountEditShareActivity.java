/*
 * Lets the user share a benefit: they enter a phone number, pick a share count, choose yes or no
 * on support, and pick goods on a separate screen. Phone edits, count changes, support taps and
 * the returned goods list each call refreshSubmitState, which recomputes canSubmit and restyles
 * the confirm button. A confirm tap first passes canSubmit, then checks the number format and that
 * the count is within 1..useCnt, and only then sends the request. On success it opens the success
 * page, sets RESULT_OK for the caller and finishes. A global layout listener and the last touch
 * position scroll the form so the touched field stays above the soft keyboard.
 */
package com.peltenix.fire.keyaccount.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peltenix.fire.R;
import com.peltenix.fire.biz.net.ShareInfoRequest;
import com.peltenix.fire.keyaccount.beans.GoodsInfo;
import com.peltenix.fire.keyaccount.view.SelectNumView;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑分享信息
 */
public class KeyAccountEditShareActivity extends BaseFragmentActivity {
    /**
     * Root window view, measured by the layout listener to learn how much of the screen is still
     * visible.
     */
    private View decorView;
    private ScrollView scrollView;
    private LinearLayout llBottom;
    /**
     * Measured height of the bottom bar, added to the keyboard scroll offset so the bar does not
     * cover the touched field.
     */
    private int bottomHeight;
    /**
     * Raw Y of the last ACTION_DOWN, set in dispatchTouchEvent before any child handles the touch.
     */
    private int touchY;//手指点击的位置

    /**
     * Updated on every text change, so it may hold a partial number; only the confirm tap checks
     * its format.
     */
    private String phone;
    private TextView tvSupport;
    private TextView tvUnSupport;
    private SelectNumView selectNumView;
    private int supportType = -1;// 0不支持,1支持
    private TextView tvSelectGoods;
    private TextView tvSure;
    /**
     * Replaced, not merged, each time the goods picker returns a result.
     */
    private List<GoodsInfo> selectedGoods = new ArrayList<>();
    /**
     * Cached result of refreshSubmitState; a confirm tap does nothing while it is false.
     */
    private boolean canSubmit;
    /**
     * Read from the "id" extra; also passed to the goods picker as its benefitId.
     */
    private long shareId;
    /**
     * Upper bound for the share count, clamped to at least 0 in onCreate.
     */
    private int useCnt;

    /**
     * 提交
     */
    private void submit() {
        // Loading is hidden in both callbacks, so every outcome clears it.
        showLoading();
        // Only product ids are sent, in the same order as the selected goods.
        List<Long> list = new ArrayList<>();
        for (int i = 0; i < selectedGoods.size(); i++) {
            list.add(selectedGoods.get(i).getProductId());
        }

        ShareInfoRequest shareInfoRequest = new ShareInfoRequest();
        shareInfoRequest.setCallback(new ShareInfoRequest.ShareInfoCallback() {
            @Override
            public void onFail(String message) {
                hideLoading();
                ToastUtils.showToast(KeyAccountEditShareActivity.this,message);
            }

            @Override
            public void success(Object result) {
                hideLoading();
                // The callback's result is cast straight to boolean, so the request must deliver a
                // Boolean here.
                boolean success = (boolean) result;
                if (success) {
                    onShareSuccess();
                } else {
                    ToastUtils.showToast(KeyAccountEditShareActivity.this, "提交分享信息失败");
                }
            }
        });
        // supportType is 0 or 1 by now, because canSubmit needs supportType > -1.
        shareInfoRequest.submit(shareId, phone, selectNumView.getSelectedNum(), supportType, list);

    }

    /**
     * 提交按钮状态刷新
     */
    private void refreshSubmitState() {
        // All four must hold: a non-empty phone, at least one good, a support choice made, and a
        // count above 0. For example, with phone "1", two goods, supportType 0 and count 1, the
        // button turns active even though the number is too short, because format checks happen
        // only on tap.
        if (!TextUtils.isEmpty(phone)
                && selectedGoods.size() > 0
                && supportType > -1
                && selectNumView.getSelectedNum() > 0) {
            canSubmit = true;
            tvSure.setBackgroundResource(R.drawable.standard_ui_drawable_shape_2_main_bg);
        } else {
            canSubmit = false;
            tvSure.setBackgroundResource(R.drawable.standard_ui_drawable_shape_2_main_un_bg);
        }
    }

    /**
     * 分享成功
     */
    private void onShareSuccess() {
        // The success page is started before this activity finishes, so the user lands on it while
        // the caller gets RESULT_OK.
        KeyAccountSuccessActivity.start(this);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Looks up views, registers listeners and caps the share count; it must run after
     * setContentView and after useCnt is read from the intent.
     */
    private void initViews() {
        llBottom = findViewById(R.id.ll_bottom);
        // A zero measure spec means UNSPECIFIED, so the bar gets a measured height before any
        // layout pass.
        llBottom.measure(0, 0);
        // The height is read in a posted runnable, after the first layout has set the bar's
        // measured size.
        llBottom.post(new Runnable() {
            @Override
            public void run() {
                bottomHeight = llBottom.getMeasuredHeight();
            }
        });
        EditText editText = findViewById(R.id.phoneEt);
        tvSupport = findViewById(R.id.tv_support);
        tvUnSupport = findViewById(R.id.tv_un_support);
        selectNumView = findViewById(R.id.selectNumView);
        // Caps the selector at useCnt; a negative extra has already been raised to 0 in onCreate.
        selectNumView.setMaxNum(useCnt);
        selectNumView.setChangeCallBack(new SelectNumView.OnNumChangeListener() {
            @Override
            public void onNumChanged() {
                refreshSubmitState();
            }
        });
        tvSelectGoods = findViewById(R.id.tvSelectGoods);
        tvSure = findViewById(R.id.tv_sure);
        scrollView = findViewById(R.id.scrollView);

        //获取rootView
        decorView = getWindow().getDecorView();
        // The listener runs on every layout change of the window, which includes the keyboard
        // opening and closing.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        tvSupport.setOnClickListener(this);
        tvUnSupport.setOnClickListener(this);
        tvSelectGoods.setOnClickListener(this);
        tvSure.setOnClickListener(this);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = s.toString();
                refreshSubmitState();
            }
        });
        // Sets the starting button style, which is inactive because no phone or goods have been
        // entered yet.
        refreshSubmitState();

    }

    /**
     * 更新 支持、不支持的按钮状态
     */
    private void updateSupportButtons() {
        // Only the chosen option gets the selected icon, the main-colour outline and the main text
        // colour. When supportType is -1, both options get the unselected look.
        if (supportType == 1) {
            Drawable selectDrawable = getResources().getDrawable(R.drawable.keyaccount_icon_selected_bg);
            selectDrawable.setBounds(0, 0, selectDrawable.getMinimumWidth(), selectDrawable.getMinimumHeight());
            tvSupport.setCompoundDrawables(selectDrawable, null, null, null);

            Drawable unSelectDrawable = getResources().getDrawable(R.drawable.keyaccount_icon_unselected_bg);
            unSelectDrawable.setBounds(0, 0, unSelectDrawable.getMinimumWidth(), unSelectDrawable.getMinimumHeight());
            tvUnSupport.setCompoundDrawables(unSelectDrawable, null, null, null);

            tvSupport.setBackgroundResource(R.drawable.standard_ui_drawable_shape_stroke_empty_2_main_bg);
            tvUnSupport.setBackgroundResource(R.drawable.standard_ui_drawable_shape_stroke_empty_2_d6d6d6_bg);

            tvSupport.setTextColor(getResources().getColor(R.color.standard_ui_color_main));
            tvUnSupport.setTextColor(getResources().getColor(R.color.standard_ui_color_232323));
        } else if (supportType == 0) {
            Drawable selectDrawable = getResources().getDrawable(R.drawable.keyaccount_icon_selected_bg);
            selectDrawable.setBounds(0, 0, selectDrawable.getMinimumWidth(), selectDrawable.getMinimumHeight());
            tvUnSupport.setCompoundDrawables(selectDrawable, null, null, null);

            Drawable unSelectDrawable = getResources().getDrawable(R.drawable.keyaccount_icon_unselected_bg);
            unSelectDrawable.setBounds(0, 0, unSelectDrawable.getMinimumWidth(), unSelectDrawable.getMinimumHeight());
            tvSupport.setCompoundDrawables(unSelectDrawable, null, null, null);

            tvSupport.setBackgroundResource(R.drawable.standard_ui_drawable_shape_stroke_empty_2_d6d6d6_bg);
            tvUnSupport.setBackgroundResource(R.drawable.standard_ui_drawable_shape_stroke_empty_2_main_bg);

            tvUnSupport.setTextColor(getResources().getColor(R.color.standard_ui_color_main));
            tvSupport.setTextColor(getResources().getColor(R.color.standard_ui_color_232323));
        } else {
            Drawable unSelectDrawable = getResources().getDrawable(R.drawable.keyaccount_icon_unselected_bg);
            unSelectDrawable.setBounds(0, 0, unSelectDrawable.getMinimumWidth(), unSelectDrawable.getMinimumHeight());
            tvSupport.setCompoundDrawables(unSelectDrawable, null, null, null);
            tvUnSupport.setCompoundDrawables(unSelectDrawable, null, null, null);

            tvSupport.setBackgroundResource(R.drawable.standard_ui_drawable_shape_stroke_empty_2_d6d6d6_bg);
            tvUnSupport.setBackgroundResource(R.drawable.standard_ui_drawable_shape_stroke_empty_2_d6d6d6_bg);

            tvSupport.setTextColor(getResources().getColor(R.color.standard_ui_color_232323));
            tvUnSupport.setTextColor(getResources().getColor(R.color.standard_ui_color_232323));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the press position is stored, so a drag does not change which point the keyboard
        // logic tries to keep visible.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchY = (int) ev.getY();
        }
        // The event is always passed on, so recording the position does not take the touch away
        // from child views.
        return super.dispatchTouchEvent(ev);
    }

    // 软键盘弹出时滚动页面，避免遮挡点击位置；收起时滚回顶部
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            // Keyboard height is the screen height minus the visible frame height. For example,
            // 2000 px with a visible frame of 1200 gives 800.
            final int keyboardHeight = getResources().getDisplayMetrics().heightPixels - (rect.bottom - rect.top);
            // A hidden-area height over 200 px counts as an open keyboard; smaller gaps, such as
            // from system bars, do not.
            boolean keyboardShow = keyboardHeight > 200;
            if (keyboardShow) {
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        int screenHeight = DisplayUtil.getScreenHeight(KeyAccountEditShareActivity.this);
                        // y is the distance from the touch point to the bottom of the screen.
                        int y = screenHeight - touchY;
                        // Scrolls only when the keyboard would come within 20dp of the touch
                        // point. For example, with a screen of 2000, touchY 1500 (so y is 500), a
                        // keyboard of 800 and 20dp equal to 60 px, 800 > 440, so it scrolls to 800
                        // - 500 + bottomHeight + 60.
                        if (keyboardHeight > (y - DisplayUtil.dp2px(KeyAccountEditShareActivity.this, 20f))) {
                            scrollView.scrollTo(0, keyboardHeight - y + bottomHeight + DisplayUtil.dp2px(KeyAccountEditShareActivity.this, 20f));
                        }
                    }
                });
            } else {
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        // When the keyboard closes, the form always goes back to the top, whatever
                        // the earlier scroll was.
                        scrollView.scrollTo(0, 0);
                    }
                });
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one KeyAccountSelectGoodsActivity.start uses; other codes are
        // ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<GoodsInfo> selectedGoods = (ArrayList<GoodsInfo>) data.getSerializableExtra("selected_goods_list");
                // The local shadows the field; this line replaces the field with the list the
                // picker returned.
                this.selectedGoods = selectedGoods;
                if (selectedGoods.size() > 0) {
                    // For example, three returned goods show "已选择（3个）". An empty list resets the
                    // label to "选择商品".
                    tvSelectGoods.setText(String.format("已选择（%d个）", selectedGoods.size()));
                } else {
                    tvSelectGoods.setText("选择商品");
                }
                refreshSubmitState();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Quick repeated taps are dropped before any branch, so a double tap on confirm cannot
        // send two requests.
        if (ClickUtils.isFastClick(v)) return;
        int id = v.getId();
        if (id == R.id.tv_support) {
            supportType = 1;
            updateSupportButtons();
            refreshSubmitState();
        } else if (id == R.id.tv_un_support) {
            supportType = 0;
            updateSupportButtons();
            refreshSubmitState();
        } else if (id == R.id.tvSelectGoods) {
            // The current selection is passed along so the picker can mark those goods again.
            KeyAccountSelectGoodsActivity.start(this, selectedGoods, shareId);
        } else if (id == R.id.tv_sure) {
            if (canSubmit) {
                // The number must be 11 characters and start with "1", for example "13800000000".
                // Other characters are not checked here.
                if (!TextUtils.isEmpty(phone) && phone.startsWith("1") && phone.length() == 11) {
                    // This repeats the range check on the selector, because canSubmit only checks
                    // that the count is above 0.
                    if (selectNumView.getSelectedNum() >= 1 && selectNumView.getSelectedNum() <= useCnt) {
                        submit();
                    } else {
                        ToastUtils.showToast(this, "分享最小数量为1，最大数量为" + useCnt + "，请正确输入");
                    }
                } else {
                    ToastUtils.showToast(this, "请输入合法手机号码");
                }

            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyaccount_edit_share_message_activity);
        StatusBarUtils.setStatusBarLightMode(this);
        if (getIntent() != null) {
            // shareId defaults to 0 and useCnt to 0 when the extras are missing.
            shareId = getIntent().getLongExtra("id", 0L);
            useCnt = getIntent().getIntExtra("useCnt", 0);
            if (useCnt < 0) useCnt = 0;
        }
        // initViews runs after the extras are read, so setMaxNum gets the final useCnt.
        initViews();
    }

    /**
     * The context must be an Activity because of the cast. The result comes back under request
     * code 100.
     */
    public static void start(Context context, long id, int useCnt) {

        Intent intent = new Intent(context, KeyAccountEditShareActivity.class);
        intent.putExtra("id", (long) id);
        intent.putExtra("useCnt", useCnt);
        ((Activity) context).startActivityForResult(intent, 100);
    }
}
