/*
 * Shows a success screen whose title, image and texts depend on an integer source passed in the
 * launch intent, optionally with a chosen time for the payment case. onCreate inflates the layout,
 * binds the views in initViews and only then fills them in updateContent, which writes to the
 * fields initViews set. Every exit path (back key, title back arrow and both bottom buttons) asks
 * ProviderManager for an IHomeProvider and calls lunchHome with a numeric argument instead of
 * simply closing.
 */
package com.vallarex.order.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltenix.util.ClickUtils;
import com.peltenix.util.StatusBarUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.provider.IHomeProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.vallarex.businessbase.views.BaseTitleView;
import com.vallarex.order.R;

public class SuccessActivity extends BaseFragmentActivity {

  private BaseTitleView titleView;
  private ImageView successImage;
  private TextView successText;
  private TextView detailText;
  private TextView leftText;
  private TextView rightButton;

  private int source;
  private String chooseTime;

  public static void start(Context context, int source) {
    Intent intent = new Intent(context, SuccessActivity.class);
    intent.putExtra("source", source);
    context.startActivity(intent);
  }

  public static void start(Context context, int source, String chooseTime) {
    Intent intent = new Intent(context, SuccessActivity.class);
    intent.putExtra("source", source);
    intent.putExtra("chooseTime", chooseTime);
    context.startActivity(intent);
  }


  private void updateContent() {
    // A missing source defaults to 0, so an intent without it shows the comment case. chooseTime
    // is null when the two-argument start was used.
    source = getIntent().getIntExtra("source", 0);
    chooseTime = getIntent().getStringExtra("chooseTime");

    if (source == 0) {
      titleView.setTvTitle("评论成功");
      successImage.setImageResource(R.drawable.order_img_comment_success);
      successText.setText("评论成功");
      detailText.setText("感谢您对订单做出的评价，云帆服务，用心臻制！");
    } else if (source == 1) {
      titleView.setTvTitle("支付成功");
      successImage.setImageResource(R.drawable.order_img_pay_success);
      successText.setText("支付成功");
      // If chooseTime is null, String.format prints the word null in its place.
      detailText.setText(String.format("您预约的时间为：%s 将分配摄影师上门拍摄请耐心等待", chooseTime));
    } else if (source == 2) {
      // This case sets no detail text, so tvDetail keeps whatever the layout defines.
      titleView.setTvTitle("修改时间成功");
      successImage.setImageResource(R.drawable.order_img_change_success);
      successText.setText("修改成功");
    } else if (source == 3) {
      titleView.setTvTitle("确认成功");
      successImage.setImageResource(R.drawable.order_img_confirm_success);
      successText.setText("确认成功");
      rightButton.setText("去下载成片");
      detailText.setText("您的订单已经确认完成啦！快去下载成片吧！ 还可以给摄影师和成片进行评价哦");
    } else {
      // Any other source leaves every view as the layout defines it.
      return;
    }

  }

  private void initViews() {
    titleView = findViewById(R.id.titleView);
    successImage = findViewById(R.id.imgSuccess);
    successText = findViewById(R.id.tvSuccess);
    detailText = findViewById(R.id.tvDetail);
    leftText = findViewById(R.id.tvLeft);
    rightButton = findViewById(R.id.tvRightButton);

    // The left text is handled by this activity's onClick, while the right button uses its own
    // listener below.
    leftText.setOnClickListener(this);
    rightButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        IHomeProvider homeProvider = ProviderManager.getProvider(IHomeProvider.class);
        if (homeProvider != null) {
          homeProvider.lunchHome(SuccessActivity.this, false, 2);
        }
      }
    });

    titleView.setBackClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
  }

  @Override
  public void onBackPressed() {
    // super is not called, so the back key never finishes this activity, and without a provider it
    // does nothing.
    IHomeProvider homeProvider = ProviderManager.getProvider(IHomeProvider.class);
    if (homeProvider != null) {
      homeProvider.lunchHome(SuccessActivity.this, false, 2);
    }
  }

  @Override
  public void onClick(View v) {
    // Rapid repeated taps are dropped before any navigation.
    if (ClickUtils.isFastClick(v)) {
      return;
    }
    if (v.getId() == R.id.tvLeft) {
      IHomeProvider homeProvider = ProviderManager.getProvider(IHomeProvider.class);
      if (homeProvider != null) {
        homeProvider.lunchHome(SuccessActivity.this, false, 0);
      }
    } else if (v.getId() == R.id.tvRight) {
      IHomeProvider homeProvider = ProviderManager.getProvider(IHomeProvider.class);
      if (homeProvider != null) {
        homeProvider.lunchHome(SuccessActivity.this, false, 2);
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView((R.layout.order_success_activity));

    StatusBarUtils.setStatusBarLightMode(this);
    initViews();
    updateContent();
  }
}
