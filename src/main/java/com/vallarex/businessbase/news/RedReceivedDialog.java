/*
 * Non-cancellable dialog confirming a claimed coupon, showing actionValue in one text view.
 * RedReceiveDialog opens it through show2 after a successful claim, and either the close button or
 * the background image dismisses it.
 */
package com.vallarex.businessbase.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltenix.eframework.ui.dialog.BaseDialog;
import com.peltenix.util.ClickUtils;
import com.vallarex.businessbase.R;
import com.vallarex.businessbase.news.data.NewsData;

public class RedReceivedDialog extends BaseDialog implements View.OnClickListener {

    private ImageView closeButton;
    private ImageView bgImage;
    private TextView moneyText;
    private LinearLayout lineLayout;
    private NewsData newsData;


    public RedReceivedDialog(Context context, NewsData newsData) {
        super(context);
        this.newsData = newsData;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * A null NewsData or context quietly shows nothing.
     */
    public static void show2(Context context, NewsData newsData) {
        if (newsData == null) {
            return;
        }
        if (context == null) {
            return;
        }
        new RedReceivedDialog(context, newsData).show();
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.home_red_already_receiver_diaolg, container, false);
        lineLayout = view.findViewById(R.id.lineRed);
        moneyText = view.findViewById(R.id.tvRedMoney);
        closeButton = view.findViewById(R.id.imgClose);
        bgImage = view.findViewById(R.id.imgRedBg);
        closeButton.setOnClickListener(this);
        bgImage.setOnClickListener(this);


        // Same posted layout step as in RedReceiveDialog but at 23 percent; a 1000 px tall image
        // gives a 230 px top margin.
        bgImage.post(new Runnable() {
            @Override
            public void run() {
                int height = bgImage.getHeight();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lineLayout.getLayoutParams();
                layoutParams.topMargin = (int) (height * 0.23);
                lineLayout.setLayoutParams(layoutParams);
            }
        });


        return view;
    }

    @Override
    public void bindData() {
        if (newsData != null) {
            // Shows only the bare value, with no currency sign or extra text.
            moneyText.setText(String.format("%s", newsData.getActionValue()));
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        // Fast clicks are ignored; both views simply dismiss, with no further action.
        if (v == closeButton || v == bgImage) {
            dismiss();
        }

    }
}
