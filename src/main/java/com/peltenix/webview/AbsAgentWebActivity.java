/*
 * Base activity that shows an AgentWeb page in the common_web_activity layout and connects page
 * file pickers to the camera and photo album. onCreate looks up the views, then builds the web
 * view through the WebViewBuilder from createWebViewBuilder, loading getUrl into getContentParent.
 * It then attaches the download handler and finally calls onAgentWebReady. When a page asks for a
 * file, the chrome client stores the callback and shows a camera/album/cancel dialog. After
 * permission, the camera (request 100) or album (request 120) result comes back through
 * onActivityResult, which delivers the chosen Uri or null to the stored callback.
 */
package com.peltenix.webview;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.peltenix.permission.PermissionCallback;
import com.peltenix.permission.PermissionManager;
import com.peltenix.util.DebugFlags;
import com.peltenix.util.Logger;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;

import java.io.File;

/**
 * 基于AgentWeb的WebView的抽象类
 */
public abstract class AbsAgentWebActivity extends AppCompatActivity {

    @Keep
    private static final String TAG = "WebViewConsole";

    /**
     * Assigned in onCreate, so lifecycle and key methods check it for null in case they run before
     * the page is built.
     */
    protected AgentWeb agentWeb;

    /**
     * Default parent for the web view, taken from R.id.container in onCreate; it must be set
     * before createAgentWeb runs.
     */
    private ViewGroup contentContainer;
    private TextView titleView;
    /**
     * Assigned both inside createWebViewBuilder and from its return value in createAgentWeb, so an
     * override that does not assign it still ends up stored.
     */
    private WebViewBuilder webViewBuilder;

    public ImageView backButton;


    /**
     * Gets a builder from the overridable factory, gives it the subclass URL and builds into
     * getContentParent. Each title the builder reports is forwarded to onTitleReceived; with the
     * default builder, a title longer than 10 characters arrives already cut to 10 plus "...".
     */
    private AgentWeb createAgentWeb(AppCompatActivity activity) {

        webViewBuilder = createWebViewBuilder();
        // Must come before build, because build loads whatever getUrl returns at that moment.
        webViewBuilder.setUrl(getUrl());
        AgentWeb agentWeb = webViewBuilder.build(activity, getContentParent(), new MyChromeWebClient(), new WebViewBuilder.TitleListener() {
            @Override
            public void onTitleChanged(WebView view, String title) {
                onTitleReceived(view, title);
            }
        });
        // Adds the test bridge under the name testNativeBridge only in debug builds, so release
        // pages cannot call it.
        if (DebugFlags.isDebug()) {
            agentWeb.getJsInterfaceHolder().addJavaObject("testNativeBridge", new TestJsInterface(agentWeb, activity));
        }
        return agentWeb;
    }

    /**
     * Chrome client passed to the builder. It copies page console output to the log and takes over
     * the page's file chooser.
     */
    public class MyChromeWebClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (consoleMessage != null) {
                StringBuilder builder = new StringBuilder();
                builder.append(consoleMessage.messageLevel().name())
                        .append(" --level ")
                        .append(consoleMessage.message())
                        .append(" -- From line ")
                        .append(consoleMessage.lineNumber())
                        .append(" of ")
                        .append(consoleMessage.sourceId())
                ;
                String messageStr = builder.toString();
                // Errors are logged in every build; other levels are logged only when the debug
                // flag is on.
                if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                    Log.e(TAG, messageStr);
                } else {
                    if (DebugFlags.isDebug()) {
                        Logger.log(TAG, messageStr);
                    }
                }
            }
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * Returning true tells WebView that the app will answer the callback itself. Every dialog
         * path either opens a picker or answers with null, so the page is not left waiting.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            AbsAgentWebActivity.this.filePathsCallback = filePathCallback;
            showChooseDialog();
            return true;
        }
    }

    /**
     * Hook called at the end of onCreate, after the page has started loading and the download
     * listener is set.
     */
    protected void onAgentWebReady(AgentWeb agentWeb) {
    }

    /**
     * titleView is looked up in onCreate before the web view is built, so titles that arrive early
     * still have a view to go into.
     */
    protected void onTitleReceived(WebView view, String title) {
        titleView.setText(title);
    }

    /**
     * Override to place the web view elsewhere; the returned group must already exist when
     * onCreate calls createAgentWeb.
     */
    protected ViewGroup getContentParent() {
        return contentContainer;
    }

    /**
     * Returns null by default; subclasses supply the page address, for example from an intent
     * extra.
     */
    protected String getUrl() {
        return null;
    }

    /**
     * Override to return a customised builder whose protected getters change the indicator,
     * clients or settings.
     */
    protected WebViewBuilder createWebViewBuilder() {
        return webViewBuilder = new WebViewBuilder();
    }

    /**
     * Downloads are handed to an external browser through a chooser rather than saved by the app.
     * The method does nothing when the page has not been built.
     */
    protected void setupDownloadListener() {
        if (agentWeb == null) {
            return;
        }
        WebView webView = agentWeb.getWebCreator().getWebView();
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(Intent.createChooser(intent, "选择浏览器下载文件"));
            }
        });
    }


    /**
     * Stores the callback from onShowFileChooser until a picker result or a cancel answers it.
     */
    private ValueCallback<Uri[]> filePathsCallback;//5.0及以上
    private ValueCallback<Uri> filePathCallback;//5.0以下
    /**
     * Set in openCamera to the file the camera writes to. It is returned when the camera result
     * carries no data of its own.
     */
    private Uri cameraImageUri; //拍照保存路径

    /**
     * Request code 100 is the camera started by openCamera and 120 is the album picker started by
     * openAlbum; other codes are left to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // A cancelled camera answers the pending callbacks with null so the page's file input
            // is released.
            if (resultCode == Activity.RESULT_CANCELED) {
                cancelFileCallbacks();
                return;
            }
            if (filePathCallback == null && filePathsCallback == null) {
                return;
            }
            // Used only for the single-Uri callback; a missing intent or a result other than OK
            // yields null.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The Uri-array callback takes priority and needs the camera-specific handling in
            // handleFileResult.
            if (filePathsCallback != null) {
                handleFileResult(requestCode, resultCode, data);
            } else if (filePathCallback != null) {
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;
            }
        } else if (requestCode == 120) {
            if (resultCode == Activity.RESULT_OK) {
                if (filePathCallback == null && filePathsCallback == null) {
                    return;
                }
                // An album result is turned into a file path by ImagePathResolver inside
                // handleChooserResult.
                handleChooserResult(data);
            } else {
                cancelFileCallbacks();
            }
        }
    }

    /**
     * Answers the Uri-array callback from a camera result and clears it. An intent with no data
     * string and no clip data is taken to mean the camera wrote to cameraImageUri. Clip data gives
     * one Uri per item, and a data string replaces that with a single Uri. Any result other than
     * OK delivers null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileResult(int requestCode, int resultCode, Intent intent) {
        if (filePathsCallback == null) return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null || (intent.getDataString() == null && intent.getClipData() == null)) {
                results = new Uri[]{cameraImageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // Checked after the clip loop, so an intent with 3 clip items and a data string
                // delivers only the one data-string Uri.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        filePathsCallback.onReceiveValue(results);
        filePathsCallback = null;
    }

    /**
     * Resolves the picked image to a file path and answers with a file Uri. Below Lollipop, a
     * missing or absent file returns without a value. From Lollipop on, the callbacks are answered
     * with null instead.
     */
    private void handleChooserResult(Intent intent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (filePathCallback == null) return;
            String imagePath = ImagePathResolver.resolvePath(this, intent);
            if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
                return;
            }
            Uri imageUri = Uri.fromFile(new File(imagePath));
            filePathCallback.onReceiveValue(imageUri);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (filePathsCallback == null) return;
            String imagePath = ImagePathResolver.resolvePath(this, intent);
            if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
                cancelFileCallbacks();
                return;
            }
            Uri imageUri = null;
            // If building the Uri throws, imageUri stays null and the page receives a one-element
            // array holding null.
            try {
                imageUri = Uri.fromFile(new File(imagePath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            filePathsCallback.onReceiveValue(new Uri[]{imageUri});
        }
    }

    /**
     * A null value tells WebView that no file was chosen. The fields themselves are left set.
     */
    private void cancelFileCallbacks() {
        if (filePathsCallback != null) {
            filePathsCallback.onReceiveValue(null);
        }
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
    }

    /**
     * Opens the image picker; its result comes back in onActivityResult under request code 120.
     */
    private void openAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 120);
    }

    /**
     * Created on the first showChooseDialog call and kept for later calls.
     */
    private AlertDialog chooseDialog;

    /**
     * Each choice dismisses the dialog first. Camera asks for camera and storage permission and
     * album only for storage, both under request code 2. A denial shows a toast and answers the
     * pending callback with null.
     */
    private void showChooseDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.web_choose_action_dialog, null, false);
        if (chooseDialog == null) {
            chooseDialog = new AlertDialog.Builder(this)
                    .setView(v).create();
        }

        TextView tvCamera = v.findViewById(R.id.tvPopCamera);
        TextView tvAlbum = v.findViewById(R.id.tvPopAlbum);
        TextView tvCancel = v.findViewById(R.id.tvPopCancel);
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDialog.dismiss();
                PermissionManager.getInstance()
                        .request(AbsAgentWebActivity.this, 2,
                                new String[]{android.Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, null, new PermissionCallback() {
                                    @Override
                                    public void onResult(int code, boolean isAllGranted) {
                                        if (isAllGranted) {
                                            openCamera();
                                        } else {
                                            ToastUtils.showToastWithDuration(AbsAgentWebActivity.this, "权限不足,请在应用页面设置SD卡读写权限和相机权限", 1);
                                            cancelFileCallbacks();
                                        }
                                    }
                                });
            }
        });
        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDialog.dismiss();
                PermissionManager.getInstance()
                        .request(AbsAgentWebActivity.this, 2,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, null, new PermissionCallback() {
                                    @Override
                                    public void onResult(int code, boolean isAllGranted) {
                                        if (isAllGranted) {
                                            openAlbum();
                                        } else {
                                            ToastUtils.showToastWithDuration(AbsAgentWebActivity.this, "权限不足,请在应用页面设置SD卡读写权限", 1);
                                            cancelFileCallbacks();
                                        }
                                    }
                                });
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDialog.dismiss();
                cancelFileCallbacks();
            }
        });
        // Outside touches cannot close the dialog silently. The back key still cancels it, and the
        // cancel listener then answers the callback with null.
        chooseDialog.setCanceledOnTouchOutside(false);
        chooseDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelFileCallbacks();
            }
        });
        chooseDialog.show();
    }

    /**
     * The photo goes to avatar/<current millis>.jpg under the app's external files directory,
     * which is created if absent.
     */
    private void openCamera() {
        File takePhotoFile = new File(getExternalFilesDir("").getPath(), "/avatar/" + System.currentTimeMillis() + ".jpg");
        if (!takePhotoFile.getParentFile().exists()) {
            takePhotoFile.getParentFile().mkdirs();
        }
        cameraImageUri = Uri.fromFile(takePhotoFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            cameraImageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", takePhotoFile);
        }
        captureImage(this, cameraImageUri, 100);
    }

    /**
     * 使用相机拍照，注意在6.0以上需要动态申请相机权限和手机存储权限
     */
    public void captureImage(Activity activity, Uri imageUri, int requestCode) {
        // Starts the system camera; its result arrives in onActivityResult under the given request
        // code, 100 from openCamera.
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // EXTRA_OUTPUT asks the camera to write the full image to this Uri, which is why
        // handleFileResult falls back to cameraImageUri when no data is returned.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // With a null activity nothing is started and no result will arrive.
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }


    /**
     * The views must be found before createAgentWeb, because getContentParent and onTitleReceived
     * use them; setupDownloadListener and onAgentWebReady need the built agentWeb.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_web_activity);
        StatusBarUtils.setStatusBarLightMode(this);
        // The cast requires R.id.container to be a LinearLayout in common_web_activity.
        contentContainer = (LinearLayout) findViewById(R.id.container);
        titleView = findViewById(R.id.toolbar_title);
        backButton = findViewById(R.id.ivBack);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Building also starts loading the URL from getUrl.
        agentWeb = createAgentWeb(this);
        setupDownloadListener();
        onAgentWebReady(agentWeb);
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before the activity's own destroy.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first, for example to go back in page history; only keys it leaves
        // unhandled reach the default handling, which may close the activity.
        if (agentWeb != null && agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        if (agentWeb != null) {
            // Pauses the web view before the activity pauses.
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();

    }


    @Override
    protected void onResume() {
        if (agentWeb != null) {
            // Resumes the web view before super.onResume.
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

}
