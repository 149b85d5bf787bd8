package com.peltenix.fire.setting.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows the picked photo and saves the square in its middle, as large as the shorter side, as the
 * avatar: a JPEG in the given folder.
 */
public class CropImageView extends AppCompatImageView {
    private OnBitmapSaveCompleteListener listener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setOnBitmapSaveCompleteListener(OnBitmapSaveCompleteListener listener) {
        this.listener = listener;
    }

    /** Saves the square; recycle drops the cropped bitmap once it is written. */
    public void saveBitmap(File dir, boolean recycle) {
        int side = Math.max(1, Math.min(getWidth(), getHeight()));
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-(getWidth() - side) / 2f, -(getHeight() - side) / 2f);
        draw(canvas);
        File file = new File(dir, "avatar_" + System.currentTimeMillis() + ".jpg");
        boolean saved;
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            saved = false;
        }
        if (recycle) {
            bitmap.recycle();
        }
        if (listener != null) {
            if (saved) {
                listener.onSaveSuccess(file);
            } else {
                listener.onSaveError(file);
            }
        }
    }

    public interface OnBitmapSaveCompleteListener {
        void onSaveSuccess(File file);

        void onSaveError(File file);
    }
}
