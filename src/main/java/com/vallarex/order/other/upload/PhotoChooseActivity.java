/*
 * Lets the user pick up to a caller-given number of photos from the device album and returns them
 * to the calling activity. start launches it for a result with the limit. onCreate reads the
 * limit, asks for storage permissions and hosts the library selector fragment. The fragment's
 * callbacks add to or remove from one shared selectedPhotos list and push it back to the fragment.
 * Once permission is granted the album loads, and its first album is handed to the fragment on the
 * main thread. Tapping a photo opens a full-screen numbered preview, and the title bar's right
 * button ends the activity with the current selection.
 */
package com.vallarex.order.other.upload;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.peltenix.album.data.AlbumLoader;
import com.peltenix.album.data.Photo;
import com.peltenix.album.data.PhotoAlbum;
import com.peltenix.album.photopreview.GPreviewBuilder;
import com.peltenix.album.photopreview.ZoomMediaLoaderHolder;
import com.peltenix.album.selector.EBasePhotoSectorFragment;
import com.peltenix.album.selector.EPhotoSelectorFragment;
import com.peltenix.permission.PermissionCallback;
import com.peltenix.permission.PermissionManager;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.ThreadUtils;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.views.BaseTitleView;
import com.vallarex.order.R;

import java.util.ArrayList;
import java.util.Locale;

public class PhotoChooseActivity extends FragmentActivity implements AlbumLoader.AlbumCallback, EBasePhotoSectorFragment.PhotoActionListener, EBasePhotoSectorFragment.ItemClickListener {
    /**
     * Created in onCreate; each album load and selection change is pushed into it.
     */
    private EPhotoSelectorFragment photoSelectorFragment;
    private BaseTitleView titleView;
    /**
     * Upper bound on selected photos; onCreate replaces it from the launching intent, falling back
     * to 1.
     */
    private int maxCount = 1;

    static {
        // Runs once when the class loads, so every preview opened from this screen gets its images
        // through PreviewImageLoader.
        ZoomMediaLoaderHolder.getInstance().setLoader(new PreviewImageLoader());
    }

    public static void start(Activity activity, int maxCount, int requestCode) {
        // A limit of zero or less launches nothing, so the caller receives no result for this
        // request code.
        if (maxCount <= 0) {
            return;
        }

        Intent intent = new Intent(activity, PhotoChooseActivity.class);
        intent.putExtra("key_max_count", maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    private void loadPhotos() {
        AlbumLoader.getInstance().load(this, this);
    }

    @Override
    public void onItemClick(int position, PhotoAlbum album, String orderType) {
        // The preview opens at the tapped position over all photos of the given album, with a
        // number indicator.
        GPreviewBuilder builder = GPreviewBuilder.from(this);
        builder.setCurrentIndex(position);
        builder.setPhotos(album.getPhotos());
        builder.setIndicatorType(GPreviewBuilder.IndicatorType.Number);
        builder.setSingleFling(false);
        builder.show();
    }

    /**
     * Shared selection: grown by onPhotoPreview, shrunk by onPhotoSelect, and returned as the
     * result.
     */
    private ArrayList<Photo> selectedPhotos = new ArrayList<>();

    @Override
    public void onPhotoPreview(Photo photo) {
        // Cap check before adding: with maxCount 3 and three photos held, a further tap only shows
        // a toast stating the limit.
        if (selectedPhotos.size() >= maxCount) {
            ToastUtils.showToast(PhotoChooseActivity.this, String.format(Locale.CHINA, "选择不能超过%d个", maxCount));
            return;
        }
        selectedPhotos.add(photo);
        photoSelectorFragment.setSelectedPhotos(selectedPhotos);
    }

    @Override
    public void onPhotoSelect(Photo photo) {
        // The fragment is handed the same list again so its display follows the shorter selection.
        selectedPhotos.remove(photo);
        photoSelectorFragment.setSelectedPhotos(selectedPhotos);
    }

    @Override
    public void onAlbumLoaded() {
        // The fragment is updated only on the main thread, and it always gets the loader's first
        // album.
        ThreadUtils.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                PhotoAlbum photoAlbum = AlbumLoader.getInstance().getAlbum(0);
                photoSelectorFragment.setAlbum(photoAlbum);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_upload_photo_activity);

        StatusBarUtils.setStatusBarColor2(this, Color.WHITE);

        titleView = findViewById(R.id.titleView);

        Intent intent = getIntent();
        maxCount = intent.getIntExtra("key_max_count", 1);

        // Loading starts only after both storage permissions are granted; refusal shows a toast
        // and closes the screen without a result.
        PermissionManager.getInstance().request(this, 2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, null, new PermissionCallback() {
            @Override
            public void onResult(int requestCode, boolean success) {
                if (success) {
                    loadPhotos();
                } else {
                    ToastUtils.showToast(getApplicationContext(), "请设置文件读写权限");
                    finish();
                }
            }
        });


        this.photoSelectorFragment = new EPhotoSelectorFragment();

        // The selector is attached, and its listeners set, only when the layout has the container
        // view.
        if (this.findViewById(R.id.fragmentContainer) != null) {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentContainer, this.photoSelectorFragment);
            transaction.commit();
            if (this.photoSelectorFragment != null) {
                this.photoSelectorFragment.setPhotoActionListener(this);
                this.photoSelectorFragment.setItemClickListener(this);
                this.photoSelectorFragment.setSelectStyle("select_style_masker");
                this.photoSelectorFragment.setMultiSelect(false);
            }

        }

        titleView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selection may be empty; this path always reports RESULT_OK under the key
                // that UploadPhotoActivity.applyResult reads.
                Intent resultIntent = new Intent();
                resultIntent.putParcelableArrayListExtra("selected_photo", selectedPhotos);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        });
    }
}
