/*
 * Base class for the login screens. Each time a view is created, it cancels the previous
 * repository's calls, creates a new repository and then runs the subclass hooks initViews,
 * setupListeners and initData in that order. Destroying the fragment cancels outstanding calls
 * again.
 */
package com.peltenix.euercenter.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.peltenix.util.KeyboardUtil;
import com.vallarex.businessbase.BaseFragment;

abstract class LoginBaseFragment extends BaseFragment implements View.OnClickListener {
    protected LoginRepository2 repository;

    /**
     * Focus is requested before showSoftInput, which works on the focused view; nothing happens
     * when the input method service is unavailable.
     */
    void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }

    protected abstract void initViews();

    void hideKeyboard() {
        KeyboardUtil.hide(getActivity());
    }

    protected void setupListeners() {
    }

    protected void initData() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (repository != null) {
            repository.cancelAll();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (repository != null) {
            repository.cancelAll();
        }
        repository = new LoginRepository2();
        // The repository is created either way, but the hooks run only when a view exists.
        if (getView() == null) {
            return;
        }
        initViews();
        setupListeners();
        initData();
    }
}
