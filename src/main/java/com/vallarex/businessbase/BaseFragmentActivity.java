package com.vallarex.businessbase;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.vallarex.businessbase.dialog.LoadingDialog;

/**
 * Base of the app's screens: a click listener to override and a loading dialog.
 */
public class BaseFragmentActivity extends AppCompatActivity implements View.OnClickListener {
    private LoadingDialog loadingDialog;

    @Override
    public void onClick(View v) {
    }

    /**
     * Shows the loading dialog unless the screen is finishing; a second call keeps the one shown.
     */
    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void hideLoadingDialog() {
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
