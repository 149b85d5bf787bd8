/*
 * Turns each login-related action into an AccountApi request built from a params object with a
 * fixed type string, enqueues it and reports the outcome through a small callback interface. Every
 * request is passed to track after enqueueing, and LoginBaseFragment calls cancelAll on this
 * repository when its view is recreated or it is destroyed. When the callback is null the response
 * is dropped, except that loginBySms stores the returned session first. Code login and password
 * login share requestAccount, while the other calls each handle their own response.
 */
package com.peltenix.euercenter.login;

import com.peltenix.euercenter.net.service.AccountApi;
import com.peltenix.euercenter.net.service.AccountParams;
import com.peltenix.euercenter.net.service.PasswordParams;
import com.peltenix.euercenter.net.service.PhoneParams;
import com.peltenix.euercenter.net.service.SmsParams;
import com.peltenix.euercenter.net.vos.login.EUserVO;
import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.peltenix.util.PasswordEncryptor;
import com.vallarex.businessbase.net.RetrofitCallTracker;

import retrofit2.Call;

class LoginRepository2 extends RetrofitCallTracker {
    private AccountApi authService;

    public LoginRepository2() {
        this.authService = RetrofitClient.createService(AccountApi.class);
    }

    /**
     * Shared path for loginByPassword and loginByCode: an error passes on its message, and
     * anything else goes to onSuccess. That includes a null token, which callers must handle, as
     * ESmsFragment.loginWithCode does.
     */
    private void requestAccount(AccountParams params, final AccountCallback callback) {
        Call<RetrofitResult<String>> call = this.authService.login(params);
        call.enqueue(new RetrofitCallback<String>() {
            @Override
            public void onResult(String data, RetrofitException error) {
                if (callback == null) {
                    return;
                }
                if (error != null) {
                    callback.onError(error.getMessage());
                } else {
                    callback.onSuccess(data);
                }
            }
        });
        track(call);
    }

    void checkPhone(String phone, final PhoneCheckCallback callback) {
        PhoneParams params = new PhoneParams();
        params.phone = phone;
        params.type = "8";
        Call<RetrofitResult<Boolean>> call = this.authService.checkAccount(params);
        call.enqueue(new RetrofitCallback<Boolean>() {
            @Override
            public void onResult(Boolean data, RetrofitException error) {
                if (callback == null) {
                    return;
                }
                // A null result without an error is also reported as an error with a retry
                // message, so onResult only ever receives a real boolean.
                if (error != null || data == null) {
                    String message = "请重试...";
                    if (error != null) {
                        message = error.getMessage();
                    }
                    callback.onError(message);
                } else {
                    callback.onResult(data);
                }
            }
        });
        track(call);
    }

    /**
     * No phone is sent, and the password goes through PasswordEncryptor before it is put in the
     * params.
     */
    void setPassword(String pwd, final PasswordCallback callback) {
        PasswordParams params = new PasswordParams();
        params.password = PasswordEncryptor.encrypt(pwd);
        params.type = "7";
        Call<RetrofitResult<Object>> call = this.authService.initializePassword(params);
        call.enqueue(new RetrofitCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException error) {
                if (callback == null) {
                    return;
                }
                if (error != null) {
                    callback.onError(error.getMessage());
                } else {
                    callback.onSuccess();
                }
            }
        });
        track(call);
    }

    void loginByPassword(String pwd, String phone, AccountCallback callback) {
        AccountParams params = new AccountParams();
        params.type = "1";
        params.phone = phone;
        params.password = PasswordEncryptor.encrypt(pwd);
        requestAccount(params, callback);
    }

    /**
     * Unlike setPassword, the password goes into the params as given, with no encryption step
     * here, and no type is set.
     */
    void resetPassword(String phone, String pwd, final PasswordCallback callback) {
        PasswordParams params = new PasswordParams();
        params.phone = phone;
        params.password = pwd;
        Call<RetrofitResult<Object>> call = this.authService.resetPassword(params);
        call.enqueue(new RetrofitCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException error) {
                if (callback == null) {
                    return;
                }
                if (error != null) {
                    callback.onError(error.getMessage());
                } else {
                    callback.onSuccess();
                }
            }
        });
        track(call);
    }

    /**
     * Calls the register endpoint with the phone and code. The returned string is the token and
     * may be null, which ESmsFragment.registerWithCode treats as an error.
     */
    void verifySmsCode(String phone, String code, final SmsVerifyCallback callback) {
        SmsParams params = new SmsParams();
        params.code = code;
        params.phone = phone;
        params.type = "3";
        Call<RetrofitResult<String>> call = this.authService.register(params);
        call.enqueue(new RetrofitCallback<String>() {
            @Override
            public void onResult(String data, RetrofitException error) {
                if (callback == null) {
                    return;
                }
                if (error != null) {
                    callback.onError(error.getMessage());
                } else {
                    callback.onSuccess(data);
                }
            }
        });
        track(call);
    }

    void loginBySms(String phone, String code, final LoginCallback callback) {
        SmsParams params = new SmsParams();
        params.phone = phone;
        params.code = code;
        Call<RetrofitResult<EUserVO>> call = this.authService.verifyCode(params);
        call.enqueue(new RetrofitCallback<EUserVO>() {
            @Override
            public void onResult(EUserVO data, RetrofitException error) {
                // The session is stored whenever data arrives, even if an error is also set or the
                // callback is null.
                if(data!=null) {
                    LoginSession.getInstance().setToken(data.token);
                    LoginSession.getInstance().setUserId(data.userId);
                }
                if (callback == null) {
                    return;
                }
                // Null data without an error becomes an error with a fixed message, so onSuccess
                // never receives null.
                if (error != null || data == null) {
                    String message = "未知错误";
                    if (error != null) {
                        message = error.getMessage();
                    }
                    callback.onError(message);
                } else {
                    callback.onSuccess(data);
                }
            }
        });
        track(call);
    }

    /**
     * isNewUser only switches the type string from 5 to 6. Success carries no data.
     */
    void sendSmsCode(String phone, boolean isNewUser, final SendCodeCallback callback) {
        PhoneParams params = new PhoneParams();
        params.phone = phone;
        String type = "5";
        if (isNewUser) {
            type = "6";
        }
        params.type = type;
        Call<RetrofitResult<Object>> call = this.authService.sendPhoneVerCode(params);
        call.enqueue(new RetrofitCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException error) {
                if (callback == null) {
                    return;
                }
                if (error == null) {
                    callback.onSent();
                } else {
                    callback.onError(error.getMessage());
                }
            }
        });
        track(call);
    }

    /**
     * Takes the code first and then the phone, the reverse of the order in verifySmsCode and
     * loginBySms.
     */
    void loginByCode(String code, String phone, AccountCallback callback) {
        AccountParams params = new AccountParams();
        params.type = "2";
        params.phone = phone;
        params.code = code;
        requestAccount(params, callback);
    }

    public interface LoginCallback {
        void onSuccess(EUserVO user);

        void onError(String msg);
    }

    public interface AccountCallback {
        void onSuccess(String token);

        void onError(String message);
    }

    public interface PasswordCallback {
        void onSuccess();

        void onError(String message);
    }

    public interface SmsVerifyCallback {
        void onSuccess(String token);

        void onError(String msg);
    }

    public interface SendCodeCallback {
        void onSent();

        void onError(String reason);
    }

    public interface PhoneCheckCallback {
        void onResult(boolean exists);

        void onError(String reason);
    }
}
