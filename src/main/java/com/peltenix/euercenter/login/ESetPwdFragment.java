/*
 * Shows the password screen used either to reset the password for a phone number or to set one for
 * the current account, chosen by the operateType argument (pwd_reset or pwd_set) that initData
 * reads. A text watcher keeps the submit button disabled until the entry has at least 8 characters
 * and passes ValidateUtil.isLetterDigit, and shows an inline error when the check fails. On click,
 * reset sends the phone and password and then finishes the activity. Set sends only the password,
 * then opens ChooseTypeActivity before finishing. Repository errors go to the warning view.
 */
package com.peltenix.euercenter.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.peltenix.euercenter.R;
import com.peltenix.euercenter.choose.ChooseTypeActivity;
import com.peltenix.euercenter.ui.LoginButtonView;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.StringUtils;
import com.peltenix.util.ValidateUtil;
import com.google.android.material.textfield.TextInputEditText;

/**
 * 设置密码的Fragment
 */
public class ESetPwdFragment extends LoginBaseFragment {
    // UI Components
    private TextView hintText;
    private TextInputEditText passwordInput;
    private LoginButtonView loginButton;
    private ImageView backButton;
    private ConstraintLayout containerLayout;
    private ErrorWarningView warningView;
    private ImageView pwdVisibleIcon;
    private View underline;
    private TextView errorText;
    
    // State variables
    private String phone;
    private boolean pwdVisible = false;
    /**
     * Holds pwd_set or pwd_reset from the arguments; any other value leaves the hint text
     * unchanged and makes the submit button do nothing.
     */
    private String operateType;

    private void setupPasswordWatcher() {
        // Sets the starting underline color; the watcher overwrites it on the first edit.
        underline.setBackgroundColor(0xFFE6EAEE);

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit clears the previous inline error before the text is re-evaluated.
                errorText.setVisibility(View.INVISIBLE);
                if (s == null || s.length() == 0) {
                    underline.setBackgroundColor(0xFFEEEEEE);
                } else {
                    underline.setBackgroundColor(0xFF232323);
                }
                boolean enabled = false;
                // Under 8 characters the button stays disabled with no error, as with a
                // 7-character entry. At 8 or more, a failing isLetterDigit check colors the
                // underline as an error, shows the message and returns with the button disabled.
                if (s != null && s.length() >= 8) {
                if (!ValidateUtil.isLetterDigit(s.toString())){
                    loginButton.setEnabled(false);
                    underline.setBackgroundColor(0xFFFF4F5A);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText("密码必须是数字和字母组合");
                    return;
                }
                    enabled = true;
                }
                loginButton.setEnabled(enabled);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * 提交新密码进行重置操作
     */
    private void submitNewPassword() {
        // The spinner is hidden in both callbacks. On error the message goes to the warning view,
        // the underline is recolored and the entered password stays in the field.
        loginButton.showLoading();
        final String password = passwordInput.getText() == null ? "" : passwordInput.getText().toString();
            repository.resetPassword(phone, password, new LoginRepository2.PasswordCallback() {
                @Override
                public void onSuccess() {
                    loginButton.hideLoading();
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onError(String message) {
                    loginButton.hideLoading();
                    warningView.show(message);
                    underline.setBackgroundColor(0xFFFE5353);
                }
            });
    }

    /**
     * 提交新密码进行设置操作
     */
    private void submitSetPassword() {
        final String password = passwordInput.getText() == null ? "" : passwordInput.getText().toString();
        loginButton.showLoading();
            // Sends only the password. Success opens ChooseTypeActivity with 0 and then finishes;
            // an error leaves the screen open with the message in the warning view.
            repository.setPassword(password, new LoginRepository2.PasswordCallback() {
                @Override
                public void onSuccess() {
                    loginButton.hideLoading();
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        ChooseTypeActivity.start(getActivity(), 0);
                        getActivity().finish();
                    }
                }

                @Override
                public void onError(String message) {
                    loginButton.hideLoading();
                    warningView.show(message);
                }
            });
    }

    @Override
    protected void initViews() {
        View view = getView();
        if (view == null) {
            return;
        }
        
        // Initialize UI components
        hintText = view.findViewById(R.id.tvTextHint);
        passwordInput = view.findViewById(R.id.inputPwd);
        loginButton = view.findViewById(R.id.loadingView);
        backButton = view.findViewById(R.id.imageViewBack);
        containerLayout = view.findViewById(R.id.containerLayout);
        warningView = view.findViewById(R.id.warning);
        pwdVisibleIcon = view.findViewById(R.id.ivPwdVisible);
        underline = view.findViewById(R.id.edit_underline);
        errorText = view.findViewById(R.id.tvPhoneError);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        backButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        containerLayout.setOnClickListener(this);
        pwdVisibleIcon.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Missing arguments leave phone and operateType null.
        Bundle args = getArguments();
        if (args != null) {
            phone = args.getString("phone");
            operateType = args.getString("operateType");
        }

        // 根据操作类型设置提示文本
        if ("pwd_set".equals(operateType)) {
            hintText.setText("设置密码");
        } else if ("pwd_reset".equals(operateType)) {
            hintText.setText("重置密码");
        }
        
        // Initial state of login button is always disabled
        loginButton.setEnabled(false);
        
        // Setup password input watcher
        setupPasswordWatcher();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        
        // Apply debounce to prevent multiple clicks
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        
        if (v == loginButton) {
            // Matches operateType ignoring case; with neither value, nothing is submitted.
            if ("pwd_reset".equalsIgnoreCase(operateType)) {
                submitNewPassword();
            } else if ("pwd_set".equalsIgnoreCase(operateType)) {
                submitSetPassword();
            }
        } else if (v == pwdVisibleIcon) {
            // Toggle password visibility
            pwdVisible = !pwdVisible;
            if (pwdVisible) {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                pwdVisibleIcon.setImageResource(R.drawable.user_login_pwd_icon_visible);
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                pwdVisibleIcon.setImageResource(R.drawable.user_login_pwd_icon_invisible);
            }
        } else if (backButton == v) {
            // Return to previous screen
            if (getActivity() != null && !getActivity().isFinishing()) {
                    // Leaving a pwd_set flow still opens ChooseTypeActivity, the same destination
                    // as a successful set.
                    if (StringUtils.isEqual(operateType,"pwd_set")){
                        ChooseTypeActivity.start(getActivity(), 0);
                    }
                getActivity().finish();
            }
        }


        // Checked apart from the chain above, so a tap on the container hides the keyboard once it
        // passes the debounce check.
        if (v == containerLayout) {
            hideKeyboard();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_login_set_pwd_fragment, container, false);
    }
}
