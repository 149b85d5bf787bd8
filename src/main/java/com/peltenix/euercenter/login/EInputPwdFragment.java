/*
 * Password step of the phone login flow: it receives the phone number as a fragment argument,
 * shows it with a +86 prefix, and sends the typed password through the repository inherited from
 * LoginBaseFragment. initViews, setupListeners and initData are overrides of LoginBaseFragment
 * hooks, and all clicks come through the single onClick dispatcher. A text watcher enables the
 * submit button only once the password has at least 8 characters. On success the token goes into
 * the LoginSession singleton and the host activity finishes. Other buttons either navigate up or
 * open the SMS fragment in reset mode.
 */
package com.peltenix.euercenter.login;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.fragment.NavHostFragment;

import com.peltenix.euercenter.R;
import com.peltenix.euercenter.ui.LoginButtonView;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.KeyboardUtil;
import com.vallarex.businessbase.util.DeviceUtil;
import com.google.android.material.textfield.TextInputEditText;

public class EInputPwdFragment extends LoginBaseFragment {

    private TextView phoneText;
    private TextInputEditText passwordInput;
    private TextView resetText;
    private LoginButtonView loadingButton;
    private Button smsButton;
    private ConstraintLayout containerLayout;
    private ImageView backButton;

    private String phone;
    private ErrorWarningView warningView;
    private View underlineView;
    private ImageView visibleIcon;
    /**
     * Tracks which transformation method the eye icon last applied: false masks the text, true
     * shows it plain.
     */
    private boolean passwordVisible = false;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_login_input_pwd_fragment, container, false);
    }

    @Override
    protected void initViews() {
        View view = getView();
        if (view == null) return;

        phoneText = view.findViewById(R.id.textViewPhone);
        passwordInput = view.findViewById(R.id.inputPwd);
        resetText = view.findViewById(R.id.textViewReset);
        loadingButton = view.findViewById(R.id.loadingView);
        smsButton = view.findViewById(R.id.buttonToSms);
        containerLayout = view.findViewById(R.id.containerLayout);
        backButton = view.findViewById(R.id.imageViewBack);
        warningView = view.findViewById(R.id.warning);
        underlineView = view.findViewById(R.id.edit_underline);
        visibleIcon = view.findViewById(R.id.ivPwdVisible);
        // On devices matched by DeviceUtil on API 27 or later, the input type is set to plain text
        // and masking is applied through the transformation method instead.
        if (DeviceUtil.isHuawei() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        backButton.setOnClickListener(this);
        loadingButton.setOnClickListener(this);
        containerLayout.setOnClickListener(this);
        resetText.setOnClickListener(this);
        smsButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // The watcher only fires on text changes, so the button must start disabled here, before
        // any text has been typed.
        loadingButton.setEnabled(false);
        phoneText.setText(String.format("+86 %s", phone));
        visibleIcon.setOnClickListener(this);
        addPasswordWatcher();
    }


    /**
     * All listeners registered in setupListeners and initData route here, and each view is matched
     * by identity.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base class handles the click first, so the fast-click guard only suppresses this
        // fragment's branches.
        if (ClickUtils.isFastClick(v)) return;
        if (v == containerLayout) {
            hideKeyboard();
        } else if (loadingButton == v) {
            hideSoftInput(passwordInput);
            submitPassword();
        } else if (resetText == v) {
            navigateToSmsForReset();
        } else if (smsButton == v) {
            navigateBack();
        } else if (v == backButton) {
            if (getActivity() != null) {
                NavHostFragment.findNavController(this).navigateUp();
            }
        } else if (v == visibleIcon) {
            passwordVisible = !passwordVisible;
            // Swapping the transformation method re-renders the text, and the following
            // setSelection puts the cursor back at the end.
            if (passwordVisible) {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); // show password
                visibleIcon.setImageResource(R.drawable.user_login_pwd_icon_visible);
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                visibleIcon.setImageResource(R.drawable.user_login_pwd_icon_invisible);
            }
            if (passwordInput.getText() != null) {
                passwordInput.setSelection(passwordInput.getText().length());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before the views exist, so phone is already set when initData formats it
        // into the header.
        Bundle bundle = getArguments();
        if (bundle != null) {
            phone = bundle.getString("phone");
        }

    }

    private void hideSoftInput(EditText editText) {
        KeyboardUtil.hideSoftInput(getContext(), editText);
    }

    private void navigateBack() {
        NavHostFragment.findNavController(this).navigateUp();
    }

    private void navigateToSmsForReset() {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("operateType", "pwd_reset");
        // Tells the SMS fragment it was opened from the password step, with the pwd_reset
        // operation type.
        bundle.putBoolean("isPassToSMS",true);
        NavHostFragment.findNavController(this).navigate(R.id.action_inputPwdFragment_to_smsFragment, bundle);
    }

    private void addPasswordWatcher() {
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                underlineView.setBackgroundColor(s == null || s.length() == 0 ? -1118482
                        : -14474461);
                // Length gate on submission, for example 7 characters leaves the button disabled
                // and 8 enables it.
                loadingButton.setEnabled(s != null && s.length() >= 8);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    private void submitPassword() {
        // A null Editable is sent as an empty string, so the repository never gets null.
        String password = passwordInput.getText() == null ? "" : passwordInput.getText().toString();
        loadingButton.hideLoadingState();
        repository.loginByPassword(password, phone, new LoginRepository2.AccountCallback() {
            @Override
            public void onSuccess(String token) {
                loadingButton.hideLoading();
                if (token != null) {
                    // A null token skips storing but still finishes the activity;
                    // ELoginActivity.onDestroy then reads LoginSession to report success or
                    // cancellation.
                    LoginSession.getInstance().setToken(token);
                }
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // The isFinishing check avoids a second finish if the activity is already
                    // closing.
                    getActivity().finish();
                }
            }

            @Override
            public void onError(String message) {
                loadingButton.hideLoading();
                warningView.show(message);
                underlineView.setBackgroundColor(-109741);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
