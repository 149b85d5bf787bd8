/*
 * Share panel with three entries. The wechat entry shares a titled message that names the user
 * through IShareProvider.shareWx, the link entry passes shareUrl to ShareHelper.shareLink, and the
 * poster entry opens a PosterDialog. userName and shareUrl are held in fields that setters fill or
 * that are loaded on demand. When a wechat tap finds either value missing, getUserName takes the
 * alias from LoginSession or fetches it, and then loadShareUrl reads the benefit share URL from
 * the config and shares. Taps that ClickUtils flags as fast repeats are dropped.
 */
package com.peltenix.fire.keyaccount.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.peltenix.euercenter.login.LoginSession;
import com.peltenix.fire.R;
import com.peltenix.fire.common.dialog.PosterDialog;
import com.peltenix.fire.common.share.ShareHelper;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.businessbase.config.ConfigManager;
import com.vallarex.businessbase.net.ConfigVO;
import com.peltenix.fire.mine.net.UserInfoPresenter;
import com.vallarex.businessbase.net.account.UserVO;
import com.vallarex.businessbase.provider.IShareProvider;
import com.vallarex.businessbase.provider.ProviderManager;

public class ShareBottomView extends LinearLayout implements View.OnClickListener {

    private LinearLayout wechatLayout;
    private LinearLayout linkLayout;
    private LinearLayout posterLayout;
    private String shareUrl;
    private String userName;

    public void getUserName(){
        // A cached alias skips the request. An empty or null alias starts a UserInfoPresenter
        // request.
        String cacheUserName = LoginSession.getInstance().getAlias();
        if (TextUtils.isEmpty(cacheUserName)){
            UserInfoPresenter request =	new UserInfoPresenter();
            request.setCallback(new UserInfoPresenter.UserInfoCallback(){
                @Override
                public void onSuccess(	UserVO userVO) {
                    if (userVO != null){
                        userName = userVO.getAlias();
                        // The fetched alias is written back to LoginSession, so later calls take
                        // the cached branch.
                        LoginSession.getInstance().setAlias(userVO.getAlias());
                        loadShareUrl();
                    } else {
                        // On a null result or an error only a toast is shown, and userName stays
                        // unset, so the next tap repeats the lookup.
                        ToastUtils.showToast(getContext(),"获取用户信息失败");
                    }
                }

                @Override
                public void onError(String message) {
                    ToastUtils.showToast(getContext(),message);
                }
            });
            request.loadUserInfo();
        } else {
            userName = cacheUserName;
            loadShareUrl();
        }

    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v)){
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_wechat){
            // Both values must be present. If either is missing the whole chain runs, and it
            // reloads the URL even when only userName was missing.
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(shareUrl)){
                shareToWechat();
            } else {
                getUserName();
            }
        } else if (id == R.id.ll_link){
            if (!TextUtils.isEmpty(shareUrl)){
                shareLink();
            } else {
                // The link path needs only the URL, so it loads the config directly and skips the
                // user lookup.
                ConfigManager.getInstance().loadConfig(new ConfigManager.ConfigCallback() {
                    @Override
                    public void onConfigLoaded(ConfigVO configVO) {
                        shareUrl = configVO.getBenefitShareUrl();
                        shareLink();
                    }
                });

            }
        } else if (id == R.id.ll_poster){
            PosterDialog posterDialog = new PosterDialog(getContext());
            posterDialog.show();
        }
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public ShareBottomView(Context context) {
        super(context);
    }

    public ShareBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor, the one layout inflation uses, calls initView to inflate the entries
     * and attach this view as their click listener.
     */
    public ShareBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void loadShareUrl(){
        ConfigManager.getInstance().loadConfig(new ConfigManager.ConfigCallback() {
            // Overwrites shareUrl with the config value before sharing, replacing any value set
            // earlier through setShareUrl.
            @Override
            public void onConfigLoaded(ConfigVO configVO) {
                shareUrl = configVO.getBenefitShareUrl();
                shareToWechat();
            }
        });
    }

    private void shareToWechat() {
        IShareProvider shareProvider = ProviderManager.getProvider(IShareProvider.class);
        // initShare is called with the application instance before every share.
        shareProvider.initShare(BaseApplication.getInstance());

        // The message body puts userName in quotation marks ahead of the fixed text, and the last
        // argument is passed as null.
        shareProvider.shareWx("送您一条下单权益～","“"+userName+"”送您一条下单权益～",shareUrl,null);
    }

    public void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.keyaccount_share_bottom_view,this);
        wechatLayout = view.findViewById(R.id.ll_wechat);
        linkLayout = view.findViewById(R.id.ll_link);
        posterLayout = view.findViewById(R.id.ll_poster);
        wechatLayout.setOnClickListener(this);
        linkLayout.setOnClickListener(this);
        posterLayout.setOnClickListener(this);
    }

    private void shareLink(){
        ShareHelper.shareLink(shareUrl,getContext());
    }
}
