package com.vallarex.businessbase;

import androidx.fragment.app.Fragment;

import com.vallarex.businessbase.dialog.LoadingDialog;

/**
 * Base of the app's fragments, with a loading dialog over the host activity.
 */
public class BaseFragment extends Fragment {
    private LoadingDialog loadingDialog;

    public void showLoading() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), false);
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

    @Override
    public void onDestroyView() {
        hideLoading();
        loadingDialog = null;
        super.onDestroyView();
    }
}
