/*
 * Renders an order's progress as five status steps with an arrow under the current one, two lines
 * of text, and contact lines for customer service and the assigned person. setProgress is the
 * entry point: it stores the hunter info, stops any countdown, hides the contact line, pushes
 * orderStatus to every step view, and then maps the progress status to a step index and texts.
 * updateStatusSteps highlights that step, moves the arrow after layout and starts a new
 * description that getDescribe extends. For status 3, a per-second countdown to the visit time
 * rewrites the bottom text. Its end time and name are kept so the countdown can be rebuilt when
 * the view is reattached.
 */
package com.vallarex.order.subscribe.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltenix.util.ClickUtils;
import com.peltenix.util.DisplayUtil;
import com.vallarex.businessbase.config.ConfigManager;
import com.vallarex.businessbase.util.TimeFormatter;
import com.vallarex.businessbase.net.ConfigVO;
import com.vallarex.order.R;
import com.vallarex.order.dialog.ContractDialog;
import com.vallarex.order.subscribe.net.data.HunterInfoData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SubscribeProgressDetailView extends RelativeLayout implements View.OnClickListener {
    private SubscribeStatusView waitReceiveStatus;
    private SubscribeStatusView waitComeStatus;
    private SubscribeStatusView takingStatus;
    private SubscribeStatusView makeStatus;
    private SubscribeStatusView finishStatus;
    /**
     * Step views in on-screen order, filled in initViews; an index here is the step number used by
     * updateStatusSteps and moveArrow.
     */
    private List<SubscribeStatusView> statusViews = new ArrayList<>(5);

    private CountDownTimer countDownTimer;
    /**
     * Kept with countDownUserName so onAttachedToWindow can rebuild the timer from the original
     * end time.
     */
    private long countDownEndTime;
    private String countDownUserName;
    private TextView topText;
    private TextView bottomText;
    private View splitView;
    private ImageView upArrow;
    private LinearLayout connectServiceLine;
    private LinearLayout connectSysLine;
    private int arrowSize;
    private RelativeLayout progressLayout;
    private RadialCycleView cycleView;
    private HunterInfoData hunterInfo;
    private StringBuilder describeBuilder = new StringBuilder();
    /**
     * Only ever set to true, by applyCompactLayout; while true, the status-21 text differs and the
     * arrow is shifted 15 dp right.
     */
    private boolean compactMode;

    public SubscribeProgressDetailView(Context context) {
        this(context, null);
    }

    /**
     * The result is the bracketed step label written by updateStatusSteps followed by the top and
     * bottom texts, appended directly onto describeBuilder.
     */
    public String getDescribe() {
        if (describeBuilder == null || topText == null || bottomText == null) {
            return "";
        }
        return describeBuilder.append(topText.getText().toString()).append(bottomText.getText().toString()).toString();
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        if (view.getId() == R.id.lineConnectService) {
            // The number comes from the config handed to the callback; ACTION_DIAL only opens the
            // dialer with the number filled in and does not place the call.
            ConfigManager.getInstance().loadConfig(new ConfigManager.ConfigCallback() {
                @Override
                public void onConfigLoaded(ConfigVO configVO) {
                    Intent tell = new Intent(Intent.ACTION_DIAL);
                    tell.setData(Uri.parse("tel:"+configVO.getServicePhoneNum()));
                    getContext().startActivity(tell);
                }
            });
        } else if (view.getId() == R.id.lineConnectSys){
            showContractDialog();
        }
    }

    public SubscribeProgressDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.order_subscribe_detail_view, this);

        waitReceiveStatus = root.findViewById(R.id.subWaitReceiver);
        waitComeStatus = root.findViewById(R.id.subWaitCome);
        takingStatus = root.findViewById(R.id.subTaking);
        makeStatus = root.findViewById(R.id.subMake);
        finishStatus = root.findViewById(R.id.subFinish);
        topText = root.findViewById(R.id.tvTop);
        bottomText = root.findViewById(R.id.tvBottom);
        connectServiceLine = root.findViewById(R.id.lineConnectService);
        connectSysLine = root.findViewById(R.id.lineConnectSys);
        progressLayout = root.findViewById(R.id.reProgress);
        splitView = root.findViewById(R.id.viewSplitPhone);
        upArrow = root.findViewById(R.id.imgUp);
        cycleView = root.findViewById(R.id.radioCycleView);

        statusViews.add(waitReceiveStatus);
        statusViews.add(waitComeStatus);
        statusViews.add(takingStatus);
        statusViews.add(makeStatus);
        statusViews.add(finishStatus);

        arrowSize = DisplayUtil.dp2px(getContext(), 25);
        DisplayUtil.dp2px(getContext(), 75);

        // Both lines share this listener, and onClick tells them apart by view id.
        connectServiceLine.setOnClickListener(this);
        connectSysLine.setOnClickListener(this);
    }

    /**
     * 隐藏上门和拍摄两步，并调整进度条的左右边距
     * */
    private void applyCompactLayout() {
        // statusViews still holds all five entries, so step indexes stay 0 to 4 with two of them
        // hidden. The margins are written into the existing layout params object in place.
        waitComeStatus.setVisibility(GONE);
        takingStatus.setVisibility(GONE);
        compactMode = true;
        int margin = DisplayUtil.dp2px(this.getContext(), 30);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) progressLayout.getLayoutParams();
        params.leftMargin = margin;
        params.rightMargin = margin;
    }

    public SubscribeProgressDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Cancels any earlier timer first so only one can update the text. The remaining time is taken
     * from the wall clock and ticks every second, e.g. an end time 90 s ahead gives about 90 ticks
     * before onFinish; an end time already passed shows the late message at once.
     */
    private void startCountDown(long endTime, String userName) {
        cancelCountDown();
        countDownEndTime = endTime;
        countDownUserName = userName;
        long gapTime = endTime - System.currentTimeMillis();
        if (gapTime > 0) {
            countDownTimer = new CountDownTimer(gapTime, 1000) {
                @Override
                public void onFinish() {
                    // Clearing the field lets onAttachedToWindow see that there is nothing left to
                    // restart.
                    countDownTimer.cancel();
                    countDownTimer = null;
                    topText.setText("非常抱歉，迟到了～");
                    bottomText.setText("温馨提示：可电话联系客服或者摄影师询问情况");
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    bottomText.setText(String.format("摄影师 %s 将在%s后上门服务", userName, TimeFormatter.formatDuration(millisUntilFinished)));
                }
            };

            countDownTimer.start();
        } else {
            topText.setText("非常抱歉，迟到了～");
            bottomText.setText("温馨提示：可电话联系客服或者摄影师询问情况");
        }
    }

    /**
     * The countdown is cancelled before any new text is written so a pending tick cannot overwrite
     * it.
     */
    public void setProgress(long takeTime, int status, String progress, boolean isReviseOrder, int orderStatus, HunterInfoData hunterInfoData) {
        hunterInfo = hunterInfoData;
        cancelCountDown();
        // Hidden by default; only status 3 shows it again.
        connectSysLine.setVisibility(GONE);
        setStatusData(orderStatus);
        updateStatusTexts(status, takeTime, progress, isReviseOrder, orderStatus, hunterInfoData);
    }

    /**
     * Maps status to a step: 21 to 0, 3 to 1, 4 to 2, 5 or 6 to 3, and 7, 8 or 9 to 4. Any other
     * value only hides the divider and leaves the texts and step styles as they were.
     * updateStatusSteps receives this status, not orderStatus, as its second argument.
     */
    private void updateStatusTexts(int status, long takeTime, String progress, boolean isReviseOrder, int orderStatus, HunterInfoData hunterInfoData) {
        splitView.setVisibility(GONE);
        // Order status 6 or 7 switches to the compact layout before the texts are chosen, since
        // compactMode changes the status-21 message.
        if (orderStatus == 6 || orderStatus == 7) {
            applyCompactLayout();
        }
        if (status  == 21) {
            topText.setText("亲爱的用户：");
            if (compactMode) {
                bottomText.setText("在相关素材订单拍摄完成后，将会第一时间分派制作人员~");
            } else {
                bottomText.setText("预计预约时间前48h内分派拍摄人员");
            }
            updateStatusSteps(0, status);
            return;
        }

        if (status == 3) {
            updateStatusSteps(1, status);
            connectSysLine.setVisibility(VISIBLE);
            splitView.setVisibility(VISIBLE);
            // With no hunter info, the countdown text carries an empty name.
            showDeadline(takeTime, hunterInfoData == null ? "" : hunterInfoData.getUserName());
        } else if (status == 4) {
            topText.setText(String.format("拍摄进度：%s", progress));
            String cameraName = hunterInfoData == null ? "" : hunterInfoData.getUserName();
            bottomText.setText(String.format("摄影师 %s 正在您的店里拍摄中", cameraName));
            updateStatusSteps(2, status);
        } else if (status == 5 || status == 6) {
            topText.setText("制作进度：制作中");
            bottomText.setText("不要着急哦，后期正在努力制作中…");
            updateStatusSteps(3, status);
        } else if (status == 7) {
            topText.setText("亲爱的用户：");
            if (!isReviseOrder) {
                bottomText.setText("您参与制作的视频可以收片啦～");
            } else {
                bottomText.setText("返修成功，请确认收片啦～");
            }

            updateStatusSteps(4, status);
        } else if (status == 8) {
            topText.setText("亲爱的用户：");
            bottomText.setText("我们会根据您的需求进行返修，请耐心等待…");
            updateStatusSteps(4, status);
        } else if (status == 9){
            topText.setText("亲爱的用户：");
            bottomText.setText("恭喜您完成收片！");

            updateStatusSteps(4, status);
            // Only status 9 gives the final step this label.
            finishStatus.setStatusText("已收片");
        }
    }

    private void setStatusData(int orderStatus) {
        for (int i = 0; i < statusViews.size(); i++) {
            SubscribeStatusView subscribeStatusView = statusViews.get(i);
            subscribeStatusView.setData(orderStatus);
        }
    }

    /**
     * A deadline already passed shows the apology at once; otherwise startCountDown checks the gap
     * again, which covers the deadline passing between the two reads of the clock.
     */
    private void showDeadline(long deadline, String cameramanName) {
        boolean isOverTime = new Date().getTime() > deadline;
        if (!isOverTime) {
            topText.setText("亲爱的用户：");
            startCountDown(deadline, cameramanName);
        } else {
            topText.setText("非常抱歉，迟到了～");
            bottomText.setText("温馨提示：可电话联系客服或者摄影师询问情况");
        }
    }

    /**
     * All steps are cleared first, then only the given step is highlighted, except status 9 at
     * step 4, where none is. step must be 0 to 4, or statusViews.get throws
     * IndexOutOfBoundsException. Each branch relabels the earlier steps as done and starts a fresh
     * describeBuilder label, while steps after the current one keep their existing text.
     */
    public void updateStatusSteps(int step, int orderStatus) {
        for (int i = 0; i < statusViews.size(); i++) {
            SubscribeStatusView subscribeStatusView = statusViews.get(i);
            subscribeStatusView.setStatusStyle(false);
        }
        if (orderStatus == 9 && step == 4) {
            statusViews.get(step).setStatusStyle(false);
        } else {
            statusViews.get(step).setStatusStyle(true);
        }
        moveArrow(statusViews.get(step), step, orderStatus);
        describeBuilder = new StringBuilder();
        if (step == 0) {
            waitReceiveStatus.setStatusText("待接单");
            describeBuilder.append("【待接单】");
        } else if (step == 1) {
            waitReceiveStatus.setStatusText("已接单");
            waitComeStatus.setStatusText("待上门");
            describeBuilder.append("【待上门】");
        } else if (step == 2) {
            waitReceiveStatus.setStatusText("已接单");
            waitComeStatus.setStatusText("已上门");
            describeBuilder.append("【拍摄中】");
        } else if (step == 3) {
            waitReceiveStatus.setStatusText("已接单");
            waitComeStatus.setStatusText("已上门");
            takingStatus.setStatusText("拍摄完成");
            describeBuilder.append("【制作中】");
        } else if (step == 4) {
            waitReceiveStatus.setStatusText("已接单");
            waitComeStatus.setStatusText("已上门");
            takingStatus.setStatusText("拍摄完成");
            makeStatus.setStatusText("制作完成");
            if (orderStatus == 9) {
                describeBuilder.append("【已收片】");
            } else {
                describeBuilder.append("【待收片】");
            }
        }
    }

    /**
     * The arrow's left edge is the step's left plus half the icon size, minus half the arrow
     * width, minus 3 px. For example, left 200, icon 60 and arrow 50 give 200 + 30 - 25 - 3 = 202.
     */
    private void moveArrow(SubscribeStatusView statusView, int position, int orderStatus) {
        statusView.post(new Runnable() {
            @Override
            public void run() {
                // centre the arrow under the status icon once the view has been laid out
                float arrowLeft = (float) statusView.getLeft() + (statusView.getImgStatusAddSize() >> 1) - (arrowSize >> 1) - 3.0F;
                if (compactMode) {
                    arrowLeft += DisplayUtil.dp2px(getContext(), 15);
                }
                upArrow.setTranslationX(arrowLeft);
                statusView.getImgStatusNewSize();
            }
        });
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Detach cancels but keeps the timer reference, so a non-null timer here means a countdown was
     * still pending. It is rebuilt from the stored end time, so the remaining time reflects the
     * clock rather than where it stopped.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (countDownTimer != null) {
            startCountDown(countDownEndTime, countDownUserName);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The reference is kept, and onAttachedToWindow checks it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Does nothing until setProgress has stored hunter info.
     */
    private void showContractDialog() {
        if (hunterInfo != null) {
            ContractDialog dialog = new ContractDialog(getContext());
            dialog.setContacts(hunterInfo.getUserName(), hunterInfo.getMobile());
            dialog.show();
        }
    }
}
