/*
 * Login button that swaps its next icon for a progress bar while a request runs. Its content is
 * inflated only in the two-argument constructor, the one used when inflating from XML. The loading
 * methods therefore need a view built that way, because the other constructors leave the icon and
 * progress bar unset.
 */
package com.peltenix.euercenter.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.peltenix.euercenter.R;

public class LoginButtonView extends RelativeLayout {

    private ImageView nextIcon;
    private ProgressBar progressBar ;

    public LoginButtonView(Context context) {
        super(context);
    }

    public LoginButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public LoginButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        // Inflating into this view with attachToRoot set to true returns this view itself, so the
        // lookups below search the inflated children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.user_login_button_loading, this, true);
        nextIcon = inflate.findViewById(R.id.imgNext);
        progressBar = inflate.findViewById(R.id.progressBar);
    }

    /**
     * Shows the progress bar in place of the next icon; the button ignores taps while loading.
     */
    public void showLoading() {
        nextIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        setEnabled(false);
    }

    public void hideLoading() {
        nextIcon.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        setEnabled(true);
    }

    /**
     * Hides both the icon and the progress bar but leaves the enabled state as it is, unlike
     * showLoading and hideLoading.
     */
    public void hideLoadingState() {
        nextIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }
}
