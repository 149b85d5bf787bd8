/*
 * Lets the user pick photos from the device album, up to a given limit, and returns them to the
 * calling activity. start passes the limit through the intent, and onCreate reads it back and
 * requests storage permission. Once permission is granted, onCreate loads the albums, and
 * onAlbumLoaded hands the first album to the embedded selector fragment. The fragment's callbacks
 * add to or remove from selectedPhotos, and the title bar's right button returns that list as the
 * selected_photo extra with RESULT_OK.
 */
package com.peltenix.fire.order.upload;

import android.app.Activity;
import android.content.Intent;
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
import com.peltenix.fire.R;
import com.peltenix.permission.PermissionCallback;
import com.peltenix.permission.PermissionManager;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.ThreadUtils;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.views.BaseTitleView;
import com.vallarex.order.other.upload.PreviewImageLoader;

import java.util.ArrayList;
import java.util.Locale;

public class PhotoChooseActivity extends FragmentActivity implements AlbumLoader.AlbumCallback, EBasePhotoSectorFragment.PhotoActionListener, EBasePhotoSectorFragment.ItemClickListener {

    /**
     * Shared list that the fragment callbacks change and the title button returns; after each
     * change it is pushed back into the fragment so the fragment's display matches it.
     */
    private ArrayList<Photo> selectedPhotos = new ArrayList<>();

    private EPhotoSelectorFragment photoSelectorFragment;

    private BaseTitleView titleView;

    static {
        // Registers the preview image loader once, when the class loads, before any instance is
        // created.
        ZoomMediaLoaderHolder.getInstance().setLoader(new PreviewImageLoader());
    }

    /**
     * Defaults to 1; onCreate overwrites it from the key_max_count extra, which also falls back to
     * 1.
     */
    private int maxCount = 1;

    public static void start(Activity activity, int maxCount,int requestCode) {
        // A non-positive limit opens nothing, so a caller with no slots left (e.g. 5 allowed minus
        // 5 already added = 0) gets no result callback at all.
        if (maxCount <= 0) {
            return;
        }
        Intent intent = new Intent(activity, PhotoChooseActivity.class);
        intent.putExtra("key_max_count", maxCount);
        activity.startActivityForResult(intent, requestCode);
    }
    private void loadPhotos() {
        AlbumLoader.getInstance().load(PhotoChooseActivity.this, this);
    }

    /**
     * Opens a preview over all photos of the tapped album, starting at the tapped index and
     * showing a numeric indicator.
     */
    @Override
    public void onItemClick(int index, PhotoAlbum album, String albumName) {
        GPreviewBuilder builder = GPreviewBuilder.from(this);
        builder.setCurrentIndex(index);
        builder.setPhotos(album.getPhotos());
        builder.setIndicatorType(GPreviewBuilder.IndicatorType.Number);
        builder.setSingleFling(false);
        builder.show();
    }

    @Override
    public void onPhotoPreview(Photo photo) {
        // The limit is checked before adding: with maxCount 1 and one photo already chosen, a
        // second pick only shows a toast naming the limit.
        if (selectedPhotos.size() >= maxCount) {
            ToastUtils.showToast(this, String.format(Locale.CHINA, "选择不能超过%d个", maxCount));
            return;
        }
        selectedPhotos.add(photo);
        photoSelectorFragment.setSelectedPhotos(selectedPhotos);
    }

    @Override
    public void onPhotoSelect(Photo photo) {
        // Removing a photo that is not in the list leaves the list unchanged, but the fragment is
        // still refreshed.
        selectedPhotos.remove(photo);
        photoSelectorFragment.setSelectedPhotos(selectedPhotos);
    }

    @Override
    public void onAlbumLoaded() {
        // The fragment update is posted to the main thread; only the album at index 0 is ever
        // shown.
        ThreadUtils.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                PhotoAlbum album = AlbumLoader.getInstance().getAlbum(0);
                photoSelectorFragment.setAlbum(album);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_upload_photo_activity);
        StatusBarUtils.setStatusBarColor2(this, -1);
        titleView = (BaseTitleView) findViewById(R.id.titleView);

        maxCount = getIntent().getIntExtra("key_max_count", 1);
        // Photos load only after the permission callback reports success; a refusal shows a toast
        // and closes the screen without setting a result.
        PermissionManager
            .getInstance()
            .request(this, 2, new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                null, new PermissionCallback() {
                    @Override
                    public void onResult(int requestCode, boolean granted) {
                        if (granted) {
                            loadPhotos();
                        } else {

                            ToastUtils.showToast(getApplicationContext(), "请设置权限");
                            finish();
                        }
                    }
                });

        photoSelectorFragment = new EPhotoSelectorFragment();
        // The fragment is attached and wired only if the layout has the container. Its listeners
        // route the fragment's callbacks back to this activity, and multi-select is turned off on
        // the fragment.
        if (findViewById(R.id.fragmentContainer) != null) {
            FragmentTransaction supportFragment = getSupportFragmentManager().beginTransaction();
            supportFragment.replace(R.id.fragmentContainer, photoSelectorFragment);
            supportFragment.commit();

            if (photoSelectorFragment != null) {
                photoSelectorFragment.setPhotoActionListener((EBasePhotoSectorFragment.PhotoActionListener) this);
                photoSelectorFragment.setItemClickListener((EBasePhotoSectorFragment.ItemClickListener) this);
                photoSelectorFragment.setMultiSelect(false);
            }

        }
        // Returns the current selection, even when it is empty, and closes the screen.
        titleView.setRightClickListener(new View.OnClickListener() {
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
