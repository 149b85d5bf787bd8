package com.peltenix.fire.order.upload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.peltenix.album.data.Album;
import com.peltenix.album.data.AlbumModel;
import com.peltenix.album.data.Photo;
import com.peltenix.album.photopreview.GPreviewBuilder;
import com.peltenix.album.photopreview.PreviewLoaderManager;
import com.peltenix.album.selector.EBasePhotoSectorFragment;
import com.peltenix.album.selector.EPhotoSelectorFragment;
import com.peltenix.fire.R;
import com.peltenix.permission.PermissionCallback;
import com.peltenix.permission.PermissionManager;
import com.peltenix.util.StatusBarUtil;
import com.peltenix.util.ThreadUtil;
import com.peltenix.util.ToastUtil;
import com.vallarex.businessbase.views.BaseTitleView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Picks up to maxCount photos from the first loaded album. When the title's right button is
 * tapped, it returns them under "selected_photo" with RESULT_OK.
 */
public class PhotoChooseActivity extends FragmentActivity implements AlbumModel.Callback, EBasePhotoSectorFragment.OnPhotoSelectListener, EBasePhotoSectorFragment.OnPhotoPreviewListener {

    private ArrayList<Photo> selectedPhotos = new ArrayList<>();

    private EPhotoSelectorFragment photoSelectorFragment;

    private BaseTitleView titleView;

    static {
        // Runs once when the class loads, so every preview started from here uses
        // PreviewImageLoader.
        PreviewLoaderManager.getInstance().setLoader(new PreviewImageLoader());
    }

    /**
     * The default of 1 matches the fallback used when reading the extra in onCreate.
     */
    private int maxCount = 1;

    /**
     * A limit of zero or less opens nothing, and the caller then never receives a result for
     * requestCode.
     */
    public static void start(Activity activity, int maxCount,int requestCode) {
        if (maxCount <= 0) {
            return;
        }
        Intent intent = new Intent(activity, PhotoChooseActivity.class);
        intent.putExtra("key_max_count", maxCount);
        activity.startActivityForResult(intent, requestCode);
    }
    private void loadPhotos() {
        AlbumModel.getInstance().loadAlbums(PhotoChooseActivity.this, this);
    }

    @Override
    public void onPreview(int index, Album album, String albumName) {
        GPreviewBuilder builder = GPreviewBuilder.from(this);
        builder.setCurrentIndex(index);
        builder.setData(album.getPhotos());
        builder.setType(GPreviewBuilder.IndicatorType.Number);
        builder.setDragEnabled(false);
        builder.start();
    }

    @Override
    public void onPhotoSelected(Photo photo) {
        // The cap is checked before adding, and the fragment is told about the list only after a
        // successful add.
        if (selectedPhotos.size() >= maxCount) {
            ToastUtil.show(this, String.format(Locale.CHINA, "选择不能超过%d个", maxCount));
            return;
        }
        selectedPhotos.add(photo);
        photoSelectorFragment.setSelectedPhotos(selectedPhotos);
    }

    @Override
    public void onPhotoUnselected(Photo photo) {
        // Removing a photo that is not in the list leaves the list unchanged, but the fragment is
        // still refreshed.
        selectedPhotos.remove(photo);
        photoSelectorFragment.setSelectedPhotos(selectedPhotos);
    }

    @Override
    public void onAlbumsLoaded() {
        // The fragment is touched only on the main thread, whichever thread reports the load.
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Only the album at index 0 is shown.
                Album album = AlbumModel.getInstance().albums.getAlbum(0);
                photoSelectorFragment.setAlbum(album);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_upload_photo_activity);
        StatusBarUtil.setStatusBarColor(this, -1);
        titleView = (BaseTitleView) findViewById(R.id.titleView);

        maxCount = getIntent().getIntExtra("key_max_count", 1);
        // Photos load only after storage permission is granted. A refusal shows a toast and closes
        // the activity without setting a result.
        PermissionManager
            .getInstance()
            .requestPermissions(this, 2, new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                null, new PermissionCallback() {
                    @Override
                    public void onResult(int requestCode, boolean granted) {
                        if (granted) {
                            loadPhotos();
                        } else {

                            ToastUtil.show(getApplicationContext(), "请设置权限");
                            finish();
                        }
                    }
                });

        photoSelectorFragment = new EPhotoSelectorFragment();
        // Listeners and the camera setting are applied only when the layout has the container.
        // Otherwise selections never reach this activity.
        if (findViewById(R.id.fragmentContainer) != null) {
            FragmentTransaction supportFragment = getSupportFragmentManager().beginTransaction();
            supportFragment.b(R.id.fragmentContainer, photoSelectorFragment);
            supportFragment.a();

            if (photoSelectorFragment != null) {
                photoSelectorFragment.setOnPhotoSelectListener((EBasePhotoSectorFragment.OnPhotoSelectListener) this);
                photoSelectorFragment.setOnPhotoPreviewListener((EBasePhotoSectorFragment.OnPhotoPreviewListener) this);
                photoSelectorFragment.setShowCamera(false);
            }

        }
        // Returns the current selection with RESULT_OK, even when nothing is selected.
        titleView.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("selected_photo",selectedPhotos);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }
}
