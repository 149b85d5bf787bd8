/*
 * Lets the user pick images from the first album that AlbumLoader provides and returns them to the
 * caller. start opens the page for a result with a maximum count and a caller position. onCreate
 * sets the title to "所有图片", reads those extras and requests storage permission; only after
 * permission is granted are albums loaded, and the callback gives album 0 to the
 * EPhotoSelectorFragment on the main thread. The fragment's photo callbacks add to or remove from
 * selectedPhotos, which is pushed back to the fragment each time, and tapping an item opens a
 * zoomable preview. The title's right button returns the list.
 */
package com.vallarex.service.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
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
import com.vallarex.service.R;
import com.vallarex.order.other.upload.PreviewImageLoader;
import com.vallarex.standarduibase.view.StandardUIBaseTitleView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 图片选择相关页面
 *
 */
public class PhotoChooseActivity extends FragmentActivity implements AlbumLoader.AlbumCallback, EBasePhotoSectorFragment.PhotoActionListener, EBasePhotoSectorFragment.ItemClickListener {
    static {
        // The static block sets the preview loader on the shared holder when the class loads,
        // before any preview from this page is shown.
        ZoomMediaLoaderHolder.getInstance().setLoader(new PreviewImageLoader());
    }

    private StandardUIBaseTitleView titleView;

    private EPhotoSelectorFragment selectorFragment;

    /**
     * Picks so far. The list is capped at maxCount by onPhotoPreview and returned under
     * "selected_photo".
     */
    private ArrayList<Photo> selectedPhotos = new ArrayList<>();

    /**
     * Read from "key_max_count" and defaults to 1 when that extra is absent.
     */
    private int maxCount = 1;

    /**
     * Read from "key_position" and echoed back unchanged when the page returns.
     */
    private int position;

    private void loadPhotos() {
        // The activity is the AlbumCallback, so completion lands in onAlbumLoaded.
        AlbumLoader.getInstance().load(this, this);
    }


    @Override
    public void onAlbumLoaded() {
        // The runnable is posted so the fragment is updated only on the main thread.
        ThreadUtils.postOnMainThread(new Runnable() {

            @Override
            public void run() {
                // Only album 0 is shown on this page.
                PhotoAlbum folder = AlbumLoader.getInstance().getAlbum(0);
                selectorFragment.setAlbum(folder);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_choose_upload_photo_activity);
        StatusBarUtils.setTransparentStatusBar(this);
        titleView = (StandardUIBaseTitleView) findViewById(R.id.titleView);
        titleView.setRightDimensions(56, 30);
        titleView.setTvTitle("所有图片");


        maxCount = getIntent().getIntExtra("key_max_count", 1);
        position = getIntent().getIntExtra("key_position", 0);
        // Uses request code 2. If permission is denied, the page shows a toast through the
        // application context and closes, so no loading happens.
        PermissionManager.getInstance().request(this, 2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, null, new PermissionCallback() {

            @Override
            public void onResult(int requestCode, boolean result) {
                if (result) {
                    loadPhotos();
                } else {
                    ToastUtils.showToast(getApplicationContext(),"请设置文件读写权限");
                    PhotoChooseActivity.this.finish();
                }
            }
        });

        selectorFragment = new EPhotoSelectorFragment();
        // The fragment is attached, and its listeners and style are set, only if the layout has
        // the container.
        if (findViewById(R.id.fragmentContainer) != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragmentContainer, selectorFragment);//将fragment布置到这个界面上
            ft.commit();

            if (null != selectorFragment) {
                selectorFragment.setPhotoActionListener((EBasePhotoSectorFragment.PhotoActionListener) this);
                selectorFragment.setItemClickListener((EBasePhotoSectorFragment.ItemClickListener) this);
            }

            // The fragment runs in single-select mode with the masker style. The maxCount limit is
            // checked here, not in the fragment.
            selectorFragment.setSelectStyle("select_style_masker");
            selectorFragment.setMultiSelect(false);
        }
        // The right title button returns RESULT_OK with the picks, which may be empty, and the
        // caller's position.
        titleView.setRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putParcelableArrayListExtra("selected_photo", selectedPhotos);
                data.putExtra("key_position",position);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    public static void start(Activity activity, int maxCount, int requestCodeChoosePhoto, int position) {
        // With a non-positive maxCount nothing could be chosen, so the page is not started and no
        // result comes back.
        if (maxCount <= 0) {
            return;
        }
        Intent intent = new Intent(activity, PhotoChooseActivity.class);
        intent.putExtra("key_max_count", maxCount);
        intent.putExtra("key_position", position);
        activity.startActivityForResult(intent, requestCodeChoosePhoto);
    }


    @Override
    public void onPhotoSelect(Photo photo) {
        // Removes the photo by equality; a missing photo leaves the list unchanged. The updated
        // list is then handed back to the fragment.
        selectedPhotos.remove(photo);
        selectorFragment.setSelectedPhotos(selectedPhotos);
    }


    @Override
    public void onPhotoPreview(Photo photo) {
        // Example: with maxCount 3 and three picks held, a fourth shows "选择不能超过3个" and nothing is
        // added.
        if (selectedPhotos.size() >= maxCount) {
            ToastUtils.showToast(this, String.format(Locale.CHINA, "选择不能超过%d个", maxCount));
            return;
        }

        selectedPhotos.add(photo);
        selectorFragment.setSelectedPhotos(selectedPhotos);
    }


    @Override
    public void onItemClick(int pos, final PhotoAlbum folder, String folderName) {
        // Previews the tapped album's photos, starting at pos, with a number indicator. This page
        // sets no URL callback.
        GPreviewBuilder builder = GPreviewBuilder.from(this);
        builder.setCurrentIndex(pos);
        builder.setPhotos(folder.getPhotos());
        builder.setIndicatorType(GPreviewBuilder.IndicatorType.Number);
        builder.setSingleFling(false);
        builder.show();
    }
}
