/*
 * Shows the photo whose path arrives in the intent inside a crop view and returns the cropped file
 * to the caller. start launches it for a result with request code 12. onCreate binds the views,
 * then loadImage loads the file and registers the save listener. Confirm asks the crop view to
 * save into the avatar directory. On a successful save, the file's absolute path goes back under
 * the "path" extra with RESULT_OK and the activity finishes. Cancel finishes without setting a
 * result.
 */
package com.peltenix.fire.setting.take;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.peltenix.fire.R;
import com.peltenix.fire.setting.view.CropImageView;
import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.ClickUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.util.AvatarStorage;

import java.io.File;

public class ChoosePhotoActivity extends BaseFragmentActivity {

    private TextView cancelView;
    private TextView confirmView;
    private CropImageView cropView;

    private String photoPath;

    public static void start(Activity activity, String path) {
        Intent intent = new Intent(activity, ChoosePhotoActivity.class);
        intent.putExtra("filePath", path);

        // The caller gets the cropped path back under request code 12.
        activity.startActivityForResult(intent, 12);
    }

    private void loadImage() {
        photoPath = getIntent().getStringExtra("filePath");

        ImageLoader.getInstance().loadFile(new File(photoPath), cropView);

        // The listener is set in onCreate, before either button can be tapped, so confirm always
        // has a handler for the save outcome.
        cropView.setOnBitmapSaveCompleteListener(new CropImageView.OnBitmapSaveCompleteListener() {
            @Override
            public void onSaveError(File file) {

            }

            @Override
            public void onSaveSuccess(File file) {
                Log.i("tag", file.getAbsolutePath() + "保存成功");
                String filePath = file.getAbsolutePath();
                Intent intent = new Intent();
                intent.putExtra("path", filePath);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly are ignored, so confirm cannot start overlapping saves.
        if (ClickUtils.isFastClick(v)) {
            return;
        }

        if (v.getId() == R.id.tvCancel) {
            finish();
        } else if (v.getId() == R.id.tvConfirm) {
            cropView.saveBitmap(AvatarStorage.getAvatarDir(this), false);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hunter_choose_photo_activity);

        cancelView = findViewById(R.id.tvCancel);
        confirmView = findViewById(R.id.tvConfirm);
        cropView = findViewById(R.id.cropView);

        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        loadImage();
    }
}
