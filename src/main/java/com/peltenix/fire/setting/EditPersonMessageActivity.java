/*
 * Edits the user's nickname and avatar, starting from a UserVO passed in the "data" extra and
 * returning the updated object the same way. The avatar comes from the camera or gallery through a
 * chooser dialog, and either image is handed to ChoosePhotoActivity. That screen's answer stores a
 * local path and sets avatarChanged. Saving first validates the nickname. If anything changed, it
 * uploads a new local avatar, replaces avatarUrl with the uploaded URL and then sends the profile
 * update; success finishes with RESULT_OK. The submit button stays disabled, with a loading
 * indicator, while these requests run.
 */
package com.peltenix.fire.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peltenix.fire.R;
import com.peltenix.fire.setting.net.ProfileEditPresenter;
import com.peltenix.fire.setting.take.ChoosePhotoActivity;
import com.peltenix.fire.setting.take.ChoosePhotoDialog;
import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.StringUtils;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.camera.CaptureHelper;
import com.vallarex.businessbase.util.CustomToast;
import com.vallarex.businessbase.util.UriUtils;
import com.vallarex.businessbase.net.account.UserVO;
import com.vallarex.businessbase.upload.ImageUploader;
import com.vallarex.businessbase.upload.UploadSingleData;
import com.vallarex.businessbase.views.LoadingButtonView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditPersonMessageActivity extends BaseFragmentActivity {

    private RoundedImageView avatarView;
    private EditText nameInput;
    private LoadingButtonView submitButton;
    /**
     * True while avatarUrl points to a local file that still has to be uploaded. Cleared once the
     * upload returns a remote URL.
     */
    private boolean avatarChanged;
    private File photoFile;
    private ChoosePhotoDialog photoPicker;
    private UserVO user;
    /**
     * Holds either the remote avatar URL or, after a crop, a local file path. This same field is
     * sent both to the upload and to the profile update.
     */
    private String avatarUrl;
    private ProfileEditPresenter profileRequest;

    /**
     * Returns true if the string contains at least one character from a class of ASCII and
     * full-width punctuation. find() matches anywhere, so "ab#c" is rejected while "abc" passes.
     */
    public static boolean hasSpecialChars(String str) {
        final String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        final Pattern p = Pattern.compile(regEx);
        final Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * Writes the edited nickname and the current avatarUrl into the passed-in user, so the caller
     * receives them under "data". With no user, the activity finishes without setting a result.
     */
    private void finishWithResult() {
        submitButton.hideLoading();
        if (user != null) {
            Intent intent = new Intent();
            user.setAvatarUrl(avatarUrl);
            user.setAlias(nameInput.getText().toString());
            intent.putExtra("data", user);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void loadUser() {
        // A missing extra leaves user null, the avatar empty and the name blank. submit then
        // treats any valid name as a change.
        user = (UserVO) getIntent().getSerializableExtra("data");
        if (user != null) {
            avatarUrl = user.getAvatarUrl();
            ImageLoader.getInstance().loadThumbnail(avatarUrl, avatarView);
            if (StringUtils.isNotBlank(user.getAlias())) {
                nameInput.setText(user.getAlias());
                // Puts the cursor after the existing nickname.
                nameInput.setSelection(user.getAlias().length());
            }
        }
    }

    private void showPhotoPicker() {
        // The dialog and its listener are built once and reused on later taps.
        if (photoPicker == null) {
            photoPicker = new ChoosePhotoDialog(this);
            photoPicker.setListener(new ChoosePhotoDialog.PhotoChoiceListener() {
                @Override
                public void onAlbumClick() {
                    CaptureHelper.requestPickImage(EditPersonMessageActivity.this);
                }

                @Override
                public void onCameraClick() {
                    // Kept in a field because the capture result handler reads its path from here.
                    photoFile = CaptureHelper.createAvatarFile(EditPersonMessageActivity.this);
                    CaptureHelper.requestImageCapture(EditPersonMessageActivity.this, photoFile);
                }
            });
        }
        photoPicker.show();
    }

    public void submit() {
        if (StringUtils.isBlank(nameInput.getText().toString())) {
            ToastUtils.showToast(this, "昵称不能为空");
            return;
        } else if (hasSpecialChars(nameInput.getText().toString())) {
            ToastUtils.showToast(this, "昵称不能包含特殊字符");
            return;
        }

        // Saves when there is no original user to compare with, when a new avatar waits for
        // upload, or when the avatar URL or nickname differs from the original. For example, an
        // unchanged name with no new photo just finishes without sending a request.
        if (user == null || avatarChanged || !StringUtils.isEqual(avatarUrl, user.getAvatarUrl())
                || !StringUtils.isEqual(nameInput.getText().toString(), user.getAlias())) {
            submitButton.showLoading();
            // Disabling the button stops a second tap from starting another request. Every failure
            // callback re-enables it.
            submitButton.setEnabled(false);
            // An avatar that has not been uploaded must go first, because the profile update needs
            // its remote URL.
            if (avatarChanged) {
                uploadAvatar();
            } else {
                saveProfile();
            }
        } else {
            finish();
        }

    }

    public void saveProfile() {
        // The presenter and its callback are created once, and later saves after a failure reuse
        // them.
        if (profileRequest == null) {
            profileRequest = new ProfileEditPresenter();
            profileRequest.setCallback(new ProfileEditPresenter.ProfileEditCallback() {
                @Override
                public void onSuccess() {
                    CustomToast.show(EditPersonMessageActivity.this, "信息保存成功", true);
                    submitButton.setEnabled(true);
                    // finishWithResult also hides the loading state before closing the screen.
                    finishWithResult();
                }

                @Override
                public void onFailure(String message) {
                    submitButton.hideLoading();
                    submitButton.setEnabled(true);
                    CustomToast.show(EditPersonMessageActivity.this, message, false);
                }
            });
        }
        profileRequest.updateInfo(nameInput.getText().toString(), avatarUrl);
    }

    public void uploadAvatar() {
        ImageUploader imageUploader = new ImageUploader();
        imageUploader.uploadSingle(avatarUrl);
        imageUploader.setSingleCallback(new ImageUploader.UploadSingleCallback() {
            @Override
            public void onSuccess(UploadSingleData uploadSingleData) {
                // Because the remote URL is swapped in and avatarChanged cleared before
                // saveProfile, a retry after a failed save skips the upload.
                avatarUrl = uploadSingleData.getFileUrl();
                avatarChanged = false;
                saveProfile();
            }

            @Override
            public void onFailure(String message) {
                // The button is re-enabled so the user can try again. avatarChanged stays true, so
                // the next submit repeats the upload.
                ToastUtils.showToast(getApplicationContext(), message);
                submitButton.hideLoading();
                submitButton.setEnabled(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10: camera capture, 11: gallery pick, 12: cropped photo
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                // The capture wrote into photoFile, so its path goes to the crop screen.
                ChoosePhotoActivity.start(this, photoFile.getAbsolutePath());
            }
        } else if (requestCode == 11) {
            if (resultCode == RESULT_OK && data != null) {
                Uri selectedImage = data.getData();
                // The picked image's URI is converted to a file path before being handed to the
                // crop screen.
                ChoosePhotoActivity.start(this, UriUtils.getPath(this, selectedImage));
            }
        } else if (requestCode == 12 && resultCode == RESULT_OK && data != null) {
            // The crop result's "path" extra is a local file. It replaces avatarUrl and is
            // previewed at once, but is uploaded only on submit.
            avatarUrl = data.getStringExtra("path");
            avatarChanged = true;
            ImageLoader.getInstance().loadFile(new File(avatarUrl), avatarView);
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v.getId() == R.id.imgBack) {
            finish();
        } else if (v.getId() == R.id.reImage) {
            showPhotoPicker();
        } else if (v.getId() == R.id.loadingView) {
            submit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hunter_person_message_activity);
        StatusBarUtils.setStatusBarLightMode(this);
        RelativeLayout reImage = (RelativeLayout) findViewById(R.id.reImage);
        avatarView = (RoundedImageView) findViewById(R.id.imgAvatar);
        ImageView back = (ImageView) findViewById(R.id.imgBack);
        back.setOnClickListener(this);
        reImage.setOnClickListener(this);
        submitButton = (LoadingButtonView) findViewById(R.id.loadingView);
        submitButton.setTvNext("保存");

        nameInput = (EditText) findViewById(R.id.edName);
        submitButton.setOnClickListener(this);
        // Runs after the views are bound, because it fills avatarView and nameInput.
        loadUser();

    }
}
