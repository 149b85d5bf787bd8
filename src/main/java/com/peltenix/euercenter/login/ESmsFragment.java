/*
 * Screen where the user types the SMS code sent to a phone number; the phone and an operation type
 * arrive as fragment arguments. Once the code input reports a full code, the operation type picks
 * the request: registration for new users, code login for existing users, and an SMS check
 * followed by the set-password screen for anything else. A resend countdown hides the resend
 * button while it runs. Its remaining seconds are saved to preferences when the view is destroyed,
 * so the next visit can resume it or send a fresh code. Errors appear in the slide-in warning view
 * and turn the code input red.
 */
package com.peltenix.euercenter.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.fragment.NavHostFragment;

import com.peltenix.euercenter.R;
import com.peltenix.euercenter.net.vos.login.EUserVO;
import com.peltenix.euercenter.ui.CountDownTextView;
import com.peltenix.euercenter.ui.vcode.VerificationCodeInputView;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.Logger;
import com.peltenix.util.SpUtils;

/**
 * 验证码输入界面
 */
public class ESmsFragment extends LoginBaseFragment {
    private VerificationCodeInputView codeInputView;
    private TextView tipText;
    /**
     * Both phoneNumber and operateType are read from the arguments in onCreate; operateType
     * selects the branch in dispatchSmsCode and the SMS type in resendCode.
     */
    private String phoneNumber;
    private String operateType;
    private TextView resendButton;
    private CountDownTextView countDownView;
    private ImageView backButton;
    private ConstraintLayout containerLayout;
    private ErrorWarningView warningView;
    private TextView pwdLoginButton;

    /**
     * Swaps the resend button for the countdown view and ticks every 1000 ms for durationMillis;
     * when the countdown finishes the button returns. Nothing happens when the activity is gone or
     * finishing, so a late network callback does not touch views.
     */
    private void startCountDown(long durationMillis) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        resendButton.setVisibility(View.INVISIBLE);
        countDownView.setVisibility(View.VISIBLE);
        countDownView.startCountDown(durationMillis, 1000, new CountDownTextView.CountDownFinishListener() {
            @Override
            public void onCountdownFinished() {
                resendButton.setVisibility(View.VISIBLE);
                countDownView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Maps operateType to an id, then branches on that id: 0 registers and 1 logs in. Every other
     * value, meaning pwd_reset, pwd_set or an unknown string mapped to -1, goes to verifyCode with
     * the raw operateType.
     */
    private void dispatchSmsCode(String code) {
        int operateId;
        switch (operateType) {
            case "new_user":
                operateId = 0;
                break;
            case "old_user":
                operateId = 1;
                break;
            case "pwd_reset":
                operateId = 2;
                break;
            case "pwd_set":
                operateId = 3;
                break;
            default:
                operateId = -1;
                break;
        }
        switch (operateId) {
            case 0:
                registerWithCode(code);
                break;
            case 1:
                loginWithCode(code);
                break;
            default:
                verifyCode(code, operateType);
                break;
        }
    }

    /**
     * Checks the code through loginBySms, which already stores the token and user id before
     * calling back; on success both are written again, and the set-password screen opens with the
     * phone, the code and the passed operation type.
     */
    private void verifyCode(String code, String opt) {
        showLoading();
        repository.loginBySms(phoneNumber, code, new LoginRepository2.LoginCallback() {
            @Override
            public void onSuccess(EUserVO user) {
                hideLoading();
                LoginSession.getInstance().setToken(user.token);
                LoginSession.getInstance().setUserId(user.userId);
                Bundle args = new Bundle();
                args.putString("phone", phoneNumber);
                args.putString("code", code);
                args.putString("operateType", opt);
                NavHostFragment.findNavController(ESmsFragment.this).navigate(R.id.action_smsFragment_to_setPwdFragment, args);
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                showError(msg);
            }
        });
    }

    /**
     * Code login for an existing account: a non-null token is stored and the hosting activity is
     * finished, which ends the login flow. A null token with no error only hides the loading
     * indicator and leaves the screen as it is.
     */
    private void loginWithCode(String code) {
        showLoading();
        repository.loginByCode(code, phoneNumber, new LoginRepository2.AccountCallback() {
            @Override
            public void onError(String message) {
                hideLoading();
                showError(message);
            }

            @Override
            public void onSuccess(String token) {
                hideLoading();
                if (token == null) {
                    return;
                }
                LoginSession.getInstance().setToken(token);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Registration path: unlike loginWithCode, a null token is reported as an error. A real token
     * is stored and the set-password screen opens with the operation type forced to pwd_set.
     */
    private void registerWithCode(String code) {
        showLoading();
        repository.verifySmsCode(phoneNumber, code, new LoginRepository2.SmsVerifyCallback() {
            @Override
            public void onError(String message) {
                hideLoading();
                showError(message);
            }

            @Override
            public void onSuccess(String token) {
                hideLoading();
                if (token == null) {
                    showError("未知错误");
                    return;
                }
                LoginSession.getInstance().setToken(token);
                Bundle args = new Bundle();
                args.putString("phone", phoneNumber);
                args.putString("code", code);
                args.putString("operateType", "pwd_set");
                NavHostFragment.findNavController(ESmsFragment.this).navigate(R.id.action_smsFragment_to_setPwdFragment, args);
            }
        });
    }

    /**
     * Shows the message in the warning view and gives the code input the error border and red
     * text.
     */
    private void showError(String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        warningView.show(msg);
        codeInputView.setEtBackground(R.drawable.user_login_button_edge_wrong);
        codeInputView.setTextColor(Color.parseColor("#FF4F5A"));
    }

    /**
     * Only a complete code matters: it is dispatched and the keyboard is hidden, while partial
     * input changes are ignored.
     */
    private void setupInputListener() {
        codeInputView.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onInputChanged() {
            }

            @Override
            public void onCodeComplete(String code) {
                dispatchSmsCode(code);
                hideKeyboard();
            }
        });
    }

    private void navigateBack() {
        NavHostFragment.findNavController(this).navigateUp();
    }

    /**
     * For new_user the new-user flag is passed, which makes sendSmsCode pick a different SMS type.
     * On success a fresh 60-second countdown starts. On failure the resend button is shown again
     * and any countdown is cancelled, so the user can retry.
     */
    private void resendCode() {
        boolean isNewUser = "new_user".equals(operateType);
        repository.sendSmsCode(phoneNumber, isNewUser, new LoginRepository2.SendCodeCallback() {
            @Override
            public void onSent() {
                startCountDown(60000);
            }

            @Override
            public void onError(String reason) {
                resendButton.setVisibility(View.VISIBLE);
                countDownView.setVisibility(View.INVISIBLE);
                countDownView.cancelCountDown();
                warningView.show(reason);
            }
        });
    }

    /**
     * Shows the phone number from index 7 onward, for example the last four digits of an 11-digit
     * number. The second setText replaces the first with the same sentence in two colours, with
     * the digits in black.
     */
    private void showPhoneTip() {
        if (TextUtils.isEmpty(this.phoneNumber)) {
            return;
        }
        tipText.setText(String.format("我们已经为你尾号为%s的手机发送验证码", this.phoneNumber.substring(7)));
        tipText.setText(Html.fromHtml("<font color='#868484'>我们已经为你尾号为</font>"
                + "<font color='#000000'>" + this.phoneNumber.substring(7)
                + "</font><font color='#868484'>的手机发送验证码</font>"));
    }

    /**
     * Runs from LoginBaseFragment.onViewCreated before setupListeners and initData, which both
     * rely on these fields being set.
     */
    @Override
    protected void initViews() {
        View view = getView();
        if (view == null) {
            return;
        }
        codeInputView = view.findViewById(R.id.vciv_code);
        tipText = view.findViewById(R.id.textViewTip);
        resendButton = view.findViewById(R.id.buttonResend);
        countDownView = view.findViewById(R.id.textViewCountDown);
        backButton = view.findViewById(R.id.imageViewBack);
        containerLayout = view.findViewById(R.id.containerLayout);
        warningView = view.findViewById(R.id.warning);
        pwdLoginButton = view.findViewById(R.id.tvUserPwd);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        containerLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        pwdLoginButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        showKeyboard(codeInputView);
        resendButton.setVisibility(View.INVISIBLE);
        countDownView.setVisibility(View.INVISIBLE);
        showPhoneTip();
        // 恢复上次离开界面时剩余的倒计时，已结束则重新发送验证码
        long backTime = SpUtils.getLong("backTimeKey", 0);
        // On a first visit backTime is 0, so diff is the whole epoch time and auth_timeout is 0;
        // diff >= auth_timeout then holds and a code is sent at once.
        long diff = System.currentTimeMillis() - backTime;
        int auth_timeout = SpUtils.getInt("backCurrentTime", 0) * 1000;
        Logger.log("SharePreferenceUtil.getValue" + SpUtils.getLong("backTimeKey", 0));
        Logger.log("System.currentTimeMillis" + System.currentTimeMillis());
        Logger.log("timeDiff" + diff);
        Logger.log("timeCountDown" + auth_timeout);
        // auth_timeout was stored in seconds. Example: leaving while 42 s is shown and returning
        // 10 000 ms later gives auth_timeout 42 000 and diff 10 000, so the countdown resumes at
        // 32 000 ms.
        if (diff >= auth_timeout) {
            resendCode();
        } else {
            startCountDown(auth_timeout - diff);
        }
        setupInputListener();
    }

    /**
     * Repeated fast clicks on a view are dropped through ClickUtils. The password-login link goes
     * back up the navigation stack, the same as the back arrow, and tapping the background only
     * hides the keyboard.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (containerLayout == v) {
            hideKeyboard();
        } else if (backButton == v) {
            NavHostFragment.findNavController(this).navigateUp();
        } else if (v == resendButton) {
            resendCode();
        } else if (v == pwdLoginButton) {
            navigateBack();
        }
    }

    /**
     * Arguments are read here, before the view exists, so phoneNumber and operateType are already
     * set when initData runs. Without arguments both stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            phoneNumber = args.getString("phone");
            operateType = args.getString("operateType");
            args.getBoolean("isPassToSMS", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_login_vcode_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        // 记录离开时间和倒计时剩余秒数
        SpUtils.putLong("backTimeKey", System.currentTimeMillis());
        // Parses the digits before the first 's' in the countdown text, so "42s" stores 42. Text
        // without an 's' stores 0, which makes the next visit send a new code.
        if (countDownView.getText().toString().contains("s")) {
            SpUtils.putInt("backCurrentTime", Integer.parseInt(countDownView.getText().toString().substring(0, countDownView.getText().toString().indexOf("s"))));
        } else {
            SpUtils.putInt("backCurrentTime", 0);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Cancels any running countdown when the fragment is detached from its activity.
        countDownView.cancelCountDown();
        super.onDetach();
    }
}
