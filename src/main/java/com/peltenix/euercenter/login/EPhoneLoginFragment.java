/*
 * Drives the phone-number login screen in one of two modes, SMS mode or password mode, switched by
 * tapping the mode text. As the user types, a text watcher regroups the phone field as 3-4-4
 * digits with spaces, stores the space-free digits in phone, recolors the underline and recomputes
 * whether the login button is enabled. Pressing the button re-validates the input. In SMS mode it
 * asks the repository whether the number is registered and navigates to the SMS screen as new_user
 * or old_user; in password mode it logs in and finishes the activity. A global-layout listener
 * shifts and scrolls the form so the button stays above the soft keyboard, using offsets measured
 * once after the first layout.
 */
package com.peltenix.euercenter.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.peltenix.euercenter.R;
import com.peltenix.euercenter.ui.ClearEditText;
import com.peltenix.euercenter.ui.LoginButtonView;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.Logger;
import com.peltenix.util.SpUtils;
import com.peltenix.util.StringUtils;
import com.peltenix.util.ToastUtils;
import com.peltenix.util.ValidateUtil;
import com.peltenix.webview.WebActivity;
import com.vallarex.businessbase.config.ConfigManager;
import com.vallarex.businessbase.net.ConfigVO;
import com.vallarex.businessbase.provider.IHomeProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.vallarex.businessbase.util.DeviceUtil;
import com.google.android.material.textfield.TextInputEditText;

public class EPhoneLoginFragment extends LoginBaseFragment {
    // View references
    private View containerLayout;
    private View closeButton;
    private View userProtocolText;
    private View privacyProtocolText;
    private RelativeLayout loginLayout;
    private LoginButtonView loginButton;
    private ClearEditText phoneInput;
    private View phoneUnderline;
    private View phoneErrorView;
    private TextView loginModeText;
    private LinearLayout passwordLayout;
    private TextInputEditText passwordInput;
    private ImageView pwdVisibleIcon;
    private View passwordUnderline;
    
    // State
    private boolean pwdLoginMode;
    private boolean pwdVisible = false;
    /**
     * Phone digits with all whitespace removed, reassigned on every text change; null until the
     * field first changes, which the isBlank checks cover.
     */
    private String phone;
    
    /**
     * How far the scroll view must scroll to reveal the login row when that row ends below the
     * scroll view's bottom; stays 0 otherwise.
     */
    private int scrollDistance = 0;
    private ScrollView scrollView;
    private int bottomOffset;
    /**
     * Gap from the login row's bottom to the screen bottom, measured after the first layout;
     * forced to 0 when the row overflows the scroll view, so an open keyboard always produces a
     * shift.
     */
    private int btnBottomDistance;
    // Handler for layout animation timing
    private Handler handler = new Handler();
    /**
     * Kept in a field so onDestroyView can unregister it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    private String cleanPhoneNumber(String phoneNumber) {
        // Removes whitespace anywhere in the text, so "138 1234 5678" becomes the 11-digit
        // "13812345678" that the length checks expect.
        return phoneNumber.trim().replaceAll("[\\s\\r\\n]", "");
    }

    /**
     * Sets up a listener to detect keyboard visibility changes and adjust layout accordingly
     * when keyboard appears or disappears
     */
    private void listenKeyboardLayout(Activity activity) {
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 获取可见区域
                Rect r = new Rect();
                containerLayout.getWindowVisibleDisplayFrame(r);
                // 根布局高度
                int screenHeight = containerLayout.getHeight();
                // 软键盘高度
                int heightDifference = getResources().getDisplayMetrics().heightPixels - (r.bottom - r.top);
                boolean isKeyboardShowing = heightDifference > 200;
                
                // Clear any pending animations
                handler.removeCallbacksAndMessages(null);
                
                // Pending callbacks were just removed, so a reset queued by an earlier hide cannot
                // undo this shift.
                if (isKeyboardShowing) {
                    // Calculate the distance to move up, considering button position
                    int moveDis = (btnBottomDistance > heightDifference)
                                ? 0
                                : heightDifference - (getResources().getDisplayMetrics().heightPixels-scrollView.getBottom());
                    // If the button's gap to the screen bottom exceeds the keyboard height, the
                    // shift is 0. Otherwise it is the keyboard height minus the space below the
                    // scroll view, less a 20dp margin, floored at 0. Example: display 2000 px,
                    // keyboard 800, scroll view bottom 1900 and 20dp = 60 px gives 800 - 100 - 60
                    // = 640, so the form moves up 640 px.
                    moveDis = Math.max(0, moveDis - DisplayUtil.dp2px(getContext(), 20f));
                    
                    Logger.log("heightDifference"+heightDifference);
                    Logger.log("btnBottomDis"+btnBottomDistance);
                    
                    Logger.log("r.height()"+r.height());
                    Logger.log("moveDis"+moveDis);
                    Logger.log("r.bottom"+r.bottom);
                    Logger.log("r.top"+r.top);
                    Logger.log("scrollDis"+scrollDistance);
                    // Move content when keyboard shows
                    scrollView.animate().translationY(-moveDis).setDuration(0).start();
                    // Posted so the scroll runs after this layout callback returns; scrollDistance
                    // is 0 unless the login row overflows the scroll view.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, scrollDistance);
                        }
                    });
                } else {
                    // Reset position when keyboard hides
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 30 ms after the hide is detected, and is cancelled if the
                            // keyboard reappears before then.
                            scrollView.animate().translationY(0).start();
                        }
                    }, 30);
                }
            }
        };
        // Fires after every global layout of the view tree, not only on keyboard changes, and each
        // call recomputes the shift from scratch.
        containerLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    /**
     * Formats phone number input to have spaces after 3 and 7 digits (e.g., "xxx xxxx xxxx")
     */
    private void formatPhoneInput(CharSequence s, int start, int before) {
        // Empty input is left as is, so clearing the field does not re-enter setText.
        if (s == null || s.length() == 0) {
            return;
        }
        
        // Create formatted phone number with spaces at 4th and 9th positions
        final StringBuilder result = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // Spaces are dropped except at indexes 3 and 8, where they are kept as existing
            // separators; every other character is appended.
            if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                result.append(s.charAt(i));
                // Insert a space before the 4th and 9th characters
                if ((result.length() == 4 || result.length() == 9) && result.charAt(result.length() - 1) != ' ') {
                    // When the output reaches length 4 or 9 and its last character is not a space,
                    // a space goes before that character, which yields the 3-4-4 grouping.
                    result.insert(result.length() - 1, ' ');
                }
            }
        }
        
        // Only update if text actually changed
        if (!result.toString().equals(s.toString())) {
            // Calculate cursor position
            int newCursorPosition = start + 1;
            // Trace: typing 1 after "138" gives s = "1381", start 3, before 0. The loop builds
            // "138 1", the cursor starts at 4, result[3] is a space and before is 0, so the cursor
            // moves to 5, the end of the text. A one-character deletion away from a separator
            // moves the cursor back to start.
            if (start < 0) start = 0;
            // Adjust cursor position based on whether a space was added
            if (result.length() != 0 && start < result.length() && result.charAt(start) == ' ') {
                if (before == 0) { // Adding text
                    newCursorPosition++;
                } else { // Removing text
                    newCursorPosition--;
                }
            } else if (before == 1) { // Removing text not adjacent to a space
                newCursorPosition--;
            }
            
            // Ensure cursor is within bounds
            newCursorPosition = (newCursorPosition < 0) ? 0 : newCursorPosition;
            // Clamped to the range 0 to the result length, so setSelection never receives an
            // out-of-range index.
            newCursorPosition = (newCursorPosition > result.length()) ? result.length() : newCursorPosition;
            
            // setText re-enters the watcher with the formatted text. That pass rebuilds the same
            // string, so the equality check above ends the recursion. The whole text is bolded
            // each time.
            SpannableString spannableString = new SpannableString(result.toString());
            StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(boldStyle, 0, result.toString().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // Set the formatted text and cursor position
            phoneInput.setText(spannableString);
            phoneInput.setSelection(newCursorPosition);
        }
    }

    /**
     * Updates the phone input underline color based on validity
     * @param showError Whether to show error state
     */
    private void updatePhoneUnderline(boolean showError) {
        // The error state reveals phoneErrorView. Otherwise the view is hidden but keeps its
        // layout space, and the underline color depends on whether phone is blank.
        if (showError) {
            phoneErrorView.setVisibility(View.VISIBLE);
            phoneUnderline.setBackgroundColor(0xFFFF4F5A); // Error color
        } else {
            phoneErrorView.setVisibility(View.INVISIBLE);
            // For valid phone or empty field
            if (StringUtils.isBlank(phone)) {
                phoneUnderline.setBackgroundColor(0xFFEEEEEE); // Default color
            } else {
                phoneUnderline.setBackgroundColor(0xFF232323); // Dark color
            }
        }
    }

    /**
     * Navigate to SMS fragment for existing users
     */
    private void navigateToSmsOldUser(String currentPhone) {
        // Both navigation helpers use the same action and differ only in the operateType value,
        // which the SMS screen receives along with the phone.
        Bundle bundle = new Bundle();
        bundle.putString("phone", currentPhone);
        bundle.putString("operateType", "old_user");
        NavHostFragment.findNavController(this).navigate(R.id.action_phoneFragment_to_smsFragment, bundle);
    }

    /**
     * Navigate to SMS fragment for new users
     */
    private void navigateToSmsNewUser(String currentPhone) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", currentPhone);
        bundle.putString("operateType", "new_user");
        NavHostFragment.findNavController(this).navigate(R.id.action_phoneFragment_to_smsFragment, bundle);
    }

    private void attemptLogin() {
        // Re-checks the rules that updateLoginButton enforces and shows a toast for the first one
        // that fails; the 11-digit check counts the whitespace-free phone.
        if (StringUtils.isBlank(phone)) {
            ToastUtils.showCustomToast(getContext(), "请输入手机号");
            return;
        }
        
        if (phone.length() != 11) {
            ToastUtils.showCustomToast(getContext(), "手机号不正确");
            return;
        }
        
        if (!pwdLoginMode) {
            // SMS verification mode
            sendSmsCode();
        } else {
            // Password mode
            String pwd = passwordInput.getText() == null ? "" : passwordInput.getText().toString();
            if (StringUtils.isBlank(pwd)) {
                ToastUtils.showCustomToast(getContext(), "请输入密码");
                return;
            }
            // The 8-character minimum matches the threshold in updateLoginButton.
            if (pwd.length() < 8) {
                ToastUtils.showCustomToast(getContext(), "密码不正确，请重新输入");
                return;
            }
            loginWithPassword();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupPhoneWatcher() {
        // Set initial bold style for phone number
        final SpannableString spannableString = new SpannableString(phoneInput.getText().toString());
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        // Bolds any text already present before the watcher is attached, so this setText does not
        // run the formatter.
        spannableString.setSpan(boldStyle, 0, phoneInput.getText().toString().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        phoneInput.setText(spannableString);
        
        // Add text watcher for formatting and validation
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs before afterTextChanged, so by the time phone is read the field already
                // holds the regrouped text.
                formatPhoneInput(s, start, before);
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s, because formatPhoneInput may have replaced the
                // text.
                phone = cleanPhoneNumber(phoneInput.getText().toString());
                updatePhoneUnderline(false);
                
                // The error appears only once 11 or more digits fail the pattern check, so partial
                // numbers are never flagged while typing.
                if (phone.length() >= 11 && !ValidateUtil.isPhoneNumber(phone)) {
                    // Invalid phone format - show error
                    updatePhoneUnderline(true);
                }
                updateLoginButton();
            }
        });
    }

    private void setupPasswordWatcher() {
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            
            @Override
            public void afterTextChanged(Editable s) {
                // Only the emptiness of the password drives the underline color here; the length
                // rule lives in updateLoginButton.
                if (s.length() == 0) {
                    passwordUnderline.setBackgroundColor(0xFFEEEEEE);
                } else {
                    passwordUnderline.setBackgroundColor(0xFF232323);
                }
                updateLoginButton();
            }
        });
    }

    /**
     * Updates the login button enabled state based on input validity
     */
    private void updateLoginButton() {
        // Requires an 11-digit phone that passes ValidateUtil.isPhoneNumber; in password mode the
        // password must also be non-blank and at least 8 characters long. Called after every phone
        // or password edit and after every mode toggle.
        boolean enabled = !StringUtils.isBlank(phone) && 
                         phone.length() == 11 && 
                         ValidateUtil.isPhoneNumber(phone);
        
        if (pwdLoginMode) {
            // In password mode, also check password
            enabled = enabled && passwordInput.getText() != null && 
                     !StringUtils.isBlank(passwordInput.getText().toString()) && passwordInput.getText().toString().length() >= 8;
        }
        
        loginButton.setEnabled(enabled);
    }

    private void loginWithPassword() {
        String pwd = passwordInput.getText() == null ? "" : passwordInput.getText().toString();
        // Loading shows until either callback fires. On success a non-null token is stored in the
        // session, and the activity is finished whether or not a token came back.
        loginButton.showLoading();
        repository.loginByPassword(pwd, phone, new LoginRepository2.AccountCallback() {
            @Override
            public void onSuccess(String token) {
                loginButton.hideLoading();
                if (token != null) {
                    LoginSession.getInstance().setToken(token);
                }
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }

            @Override
            public void onError(String message) {
                loginButton.hideLoading();
                ToastUtils.showCustomToast(getContext(), message);
            }
        });
    }

    @Override
    protected void initViews() {
        View view = getView();
        // Does nothing if the fragment has no view yet.
        if (view == null) {
            return;
        }
        
        // Initialize views
        containerLayout = view.findViewById(R.id.containerLayout);
        closeButton = view.findViewById(R.id.ivClose);
        userProtocolText = view.findViewById(R.id.tvUserProtocol);
        privacyProtocolText = view.findViewById(R.id.tvUserPrivacyProtocol);
        loginButton = view.findViewById(R.id.loadingView);
        phoneInput = view.findViewById(R.id.etInputPhone);
        phoneUnderline = view.findViewById(R.id.edit_underline);
        phoneErrorView = view.findViewById(R.id.tvPhoneError);
        loginModeText = view.findViewById(R.id.tvLoginPass);
        passwordLayout = view.findViewById(R.id.linePass);
        passwordInput = view.findViewById(R.id.inputPwd);
        pwdVisibleIcon = view.findViewById(R.id.ivPwdVisible);
        passwordUnderline = view.findViewById(R.id.viewPassLine);
        loginLayout = view.findViewById(R.id.reLogin);
        scrollView = view.findViewById(R.id.scrollView);
        // Posted so the measurement runs after the first layout, when getBottom values exist;
        // until then both offsets stay 0.
        loginLayout.post(new Runnable() {
            @Override
            public void run() {
                // 获取button底部到屏幕底部的距离
                bottomOffset = loginLayout.getBottom();
                btnBottomDistance = DisplayUtil.getScreenHeight(getContext())-bottomOffset;
                Logger.log("topDis"+bottomOffset);
                Logger.log("screenHeight "+ DisplayUtil.getScreenHeight(getContext()));
                Logger.log("scrollBottom "+scrollView.getBottom());
                // Example: a login row bottom of 2100 and a scroll view bottom of 1900 give
                // scrollDistance 200 and btnBottomDistance 0.
                if (bottomOffset > scrollView.getBottom()) {
                    scrollDistance = bottomOffset-scrollView.getBottom();
                    btnBottomDistance = 0;
                }
            }
        });

        // The listener may fire before the posted measurement runs, in which case it uses the zero
        // defaults.
        listenKeyboardLayout(getActivity());
    }

    @Override
    protected void setupListeners() {
        // The parent's listeners are set up first, then this screen's views all route to onClick.
        super.setupListeners();
        containerLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        privacyProtocolText.setOnClickListener(this);
        userProtocolText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        pwdVisibleIcon.setOnClickListener(this);
        loginModeText.setOnClickListener(this);
        
        // When DeviceUtil.isHuawei() is true and the API level is 27 or higher, the field switches
        // to plain text input and relies on the password transformation for masking.
        if (DeviceUtil.isHuawei() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        
        // Setup text change listeners
        setupPhoneWatcher();
        // Both watchers end by calling updateLoginButton, so the button state follows every edit.
        setupPasswordWatcher();
    }

    @Override
    protected void initData() {
        super.initData();
        // Initialize UI state
        loginButton.setEnabled(false);
    }

    public void toggleLoginMode() {
        // In password mode the password row and its underline are shown; in SMS mode they are
        // removed from layout. The label always names the other mode.
        pwdLoginMode = !pwdLoginMode;
        if (pwdLoginMode) {
            loginModeText.setText("验证码登录");
            passwordLayout.setVisibility(View.VISIBLE);
            passwordUnderline.setVisibility(View.VISIBLE);
        } else {
            loginModeText.setText("账号密码登录");
            passwordLayout.setVisibility(View.GONE);
            passwordUnderline.setVisibility(View.GONE);
        }
        updateLoginButton();
    }

    public void sendSmsCode() {
        // Capture current phone to use in closure
        final String currentPhone = phone;
        loginButton.showLoading();
        // Asks the repository whether currentPhone is registered. Unregistered numbers go to the
        // SMS screen as new_user and registered ones as old_user; errors are toasted.
        repository.checkPhone(currentPhone, new LoginRepository2.PhoneCheckCallback() {
            @Override
            public void onResult(boolean exists) {
                loginButton.hideLoading();
                if (!exists) {
                    navigateToSmsNewUser(currentPhone);
                } else {
                    navigateToSmsOldUser(currentPhone);
                }
            }

            @Override
            public void onError(String message) {
                loginButton.hideLoading();
                ToastUtils.showToast(getContext(), message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The parent's handling runs before the debounce check, so it is not throttled.
        super.onClick(v);
        
        // Apply debounce to prevent multiple clicks
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        
        if (v == loginButton) {
            attemptLogin();
            return;
        }
        
        if (v == closeButton) {
       if (getActivity()!=null){
           // When the loginSX preference is true, closing launches the home screen and clears the
           // flag before finishing; otherwise closing only finishes.
           if (SpUtils.getBoolean("loginSX",false)){
               ProviderManager.getProvider(IHomeProvider.class).lunchHome(getContext());
               SpUtils.putBoolean("loginSX",false);
           }
            getActivity().finish();
       }
            return;
        }
        
        if (v == privacyProtocolText) {
            if (getContext() == null){
                return;
            }
            // The URL comes from config loaded through a callback; the page opens from inside that
            // callback using the clicked view's context.
            ConfigManager.getInstance().loadConfig(new ConfigManager.ConfigCallback() {
                @Override
                public void onConfigLoaded(ConfigVO configVO) {
                    WebActivity.start(v.getContext(),configVO.getVallarex_user_privacy());
                }
            });
            return;
        }
        
        if (v == userProtocolText) {
            if (getContext() == null){
                return;
            }
            ConfigManager.getInstance().loadConfig(new ConfigManager.ConfigCallback() {
                @Override
                public void onConfigLoaded(ConfigVO configVO) {
                    WebActivity.start(v.getContext(), configVO.getVallarex_user_agreement());
                }
            });
            return;
        }
        
        if (v == loginModeText) {
            toggleLoginMode();
            return;
        }
        
        if (v == pwdVisibleIcon) {
            // Switches between revealed and masked text, swaps the icon, then places the caret at
            // the end of the password.
            pwdVisible = !pwdVisible;
            if (pwdVisible) {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                pwdVisibleIcon.setImageResource(R.drawable.user_login_pwd_icon_visible);
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                pwdVisibleIcon.setImageResource(R.drawable.user_login_pwd_icon_invisible);
            }
            if (passwordInput.getText() != null) {
                passwordInput.setSelection(passwordInput.getText().length());
            }
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_login_phone_fragment, container, false);
    }
    
    @Override
    public void onDestroyView() {
        if (keyboardLayoutListener != null && getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver()
                    .removeOnGlobalLayoutListener(keyboardLayoutListener);
            keyboardLayoutListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Drops pending scroll and translation runnables so none of them runs after detach.
        super.onDetach();
        // Clear pending handler callbacks
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
