/*
 * Decides whether to show an update prompt and handles the user's choice. Static show branches on
 * the server's upgrade type. Type 1 never prompts. Otherwise a new current version prompts once
 * and is recorded. Type 2 then prompts until it is dismissed once, type 3 at most once per
 * calendar day, and any other type always. isForce suppresses the type 2 and 3 prompts and stops
 * clicks from recording their suppression state. Clicks either dismiss and persist that state,
 * open the app market, or exit the app for type 4.
 */
package com.peltenix.fire.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peltenix.eframework.ui.dialog.CommonDialog;
import com.peltenix.fire.R;
import com.peltenix.fire.net.vo.UpdateInfoVO;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.DateUtils;
import com.peltenix.util.DeviceUtils;
import com.peltenix.util.SpUtils;
import com.peltenix.util.StringUtils;
import com.vallarex.businessbase.BaseApplication;

public class UpdateDialog extends CommonDialog implements View.OnClickListener {
    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView sureView;

    private UpdateInfoVO updateInfo;
    private boolean forced;
    private Context context;

    public UpdateDialog(Context context, UpdateInfoVO updateInfo, boolean isForce) {
        super(context);
        this.updateInfo = updateInfo;
        this.forced = isForce;
        this.context = context;

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public static void show(Activity context, UpdateInfoVO updateInfo, boolean isForce) {
        if (updateInfo == null) {
            return;
        }

        //不需要弹窗提示
        if (updateInfo.getUpgradeType() == 1) {
            return;
        }
        String curVersion = updateInfo.getCurVersion();
        //版本变化时重新询问更新
        boolean isUpdate = !StringUtils.isEqual(curVersion, SpUtils.getString("updateConfigVersion", "1.0.0"));
        if (isUpdate) {
            new UpdateDialog(context, updateInfo, isForce).show();
            SpUtils.putString("updateConfigVersion", curVersion);
            return;
        }
        //软更新
        if (updateInfo.getUpgradeType() == 2) {
            if (isForce) {
                return;
            }
            // Nothing in this class clears the flag, so once it is set, a type 2 prompt returns
            // only when curVersion changes and the branch above shows it.
            if (SpUtils.getBoolean("updateSoftCancelTime", false)) {
                return;
            }
            new UpdateDialog(context, updateInfo, isForce).show();

        }
        //每日提示更新一次
        else if (updateInfo.getUpgradeType() == 3) {
            if (isForce) {
                return;
            }
            // Today's date string is compared with the stored one in the same format, so the "0"
            // default never matches. Example: cancelled today means an early return, and tomorrow
            // the strings differ, so the dialog shows.
            if (StringUtils.isEqual(DateUtils.format(System.currentTimeMillis(), "yyyy年MM月dd日"), SpUtils.getString("updateCancelTime", "0"))) {
                return;
            }
            new UpdateDialog(context, updateInfo, isForce).show();
        }

        //强制升级
        else {
            new UpdateDialog(context, updateInfo, isForce).show();
        }
    }

    public void openAppMarket(Context context) {
        try {
            // The package name is read through the constructor's context, while the Intent is
            // started with the argument. A missing market app surfaces as an exception and a
            // toast.
            Uri uri = Uri.parse("market://details?id=" + DeviceUtils.getAppInfo(this.context).pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the activity start even when the given context is not an Activity.
            intent.addFlags(intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "您没有安装应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(dialogContext).inflate(R.layout.home_update_diaolg, container, false);

        titleView = view.findViewById(R.id.tvTitle);
        contentView = view.findViewById(R.id.tvContent);
        cancelView = view.findViewById(R.id.tvCancel);
        sureView = view.findViewById(R.id.tvSure);

        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);

        // Texts are set here rather than in the empty initView. Type 4 shows the title and a
        // close-app cancel label.
        if (updateInfo != null) {
            contentView.setText(updateInfo.getUpgradeContent());
            if (updateInfo.getUpgradeType() == 4) {
                cancelView.setText("关闭App");
                titleView.setVisibility(View.VISIBLE);
            } else {
                cancelView.setText("关闭");
                titleView.setVisibility(View.GONE);
            }
        }

        return view;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v == cancelView) {
            dismiss();
            // Types 2 and 3 record suppression only when not forced, type 4 exits and terminates
            // the app, and other types just dismiss.
            if (updateInfo.getUpgradeType() == 2) {
                if (!forced) {
                    SpUtils.putBoolean("updateSoftCancelTime", true);
                }

            } else if (updateInfo.getUpgradeType() == 3) {
                if (!forced) {
                    SpUtils.putString("updateCancelTime", DateUtils.format(System.currentTimeMillis(), "yyyy年MM月dd日"));
                }

            } else if (updateInfo.getUpgradeType() == 4) {
                BaseApplication.getInstance().exitApp();
                BaseApplication.getInstance().onTerminate();
            }
        }
        if (v == sureView) {
            openAppMarket(context);
            // Only types 2 and 3 dismiss after opening the market; for other types the dialog is
            // still showing when the user returns.
            if (updateInfo.getUpgradeType() == 2) {
                if (!forced) {
                    SpUtils.putBoolean("updateSoftCancelTime", true);
                }
                dismiss();
            } else if (updateInfo.getUpgradeType() == 3) {
                if (!forced) {
                    SpUtils.putString("updateCancelTime", DateUtils.format(System.currentTimeMillis(), "yyyy年MM月dd日"));
                }
                dismiss();
            }
        }
    }
}
