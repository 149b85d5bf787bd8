/*
 * Lets the user pick photos or videos from the first album that AlbumLoader provides and hands the
 * picks back to the caller. start launches the page for a result with a maximum count and a caller
 * position. onCreate reads those extras and asks for storage permission; only after permission is
 * granted does it load albums, and the load callback gives album 0 to the selector fragment on the
 * main thread. The fragment's two photo callbacks add to or remove from selectedPhotos, which this
 * page pushes back to the fragment after each change. Tapping an item opens a preview whose URL
 * callback starts video playback, and the title's right button returns the list.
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
import com.peltenix.album.photopreview.d.UrlCallback;
import com.peltenix.album.selector.AllSelectorFragment;
import com.peltenix.album.selector.EBasePhotoSectorFragment;
import com.peltenix.permission.PermissionCallback;
import com.peltenix.permission.PermissionManager;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.ThreadUtils;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.businessbase.views.VideoPlayActivity;
import com.vallarex.service.R;
import com.vallarex.order.other.upload.PreviewImageLoader;
import com.vallarex.standarduibase.view.StandardUIBaseTitleView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 图片及视频选择页面
 *
 */
public class PhotoAndVideoChooseActivity extends FragmentActivity implements AlbumLoader.AlbumCallback, EBasePhotoSectorFragment.PhotoActionListener, EBasePhotoSectorFragment.ItemClickListener
{
    static {
        // The static block sets the preview image loader on the shared holder once, when the class
        // loads, so it is in place before any preview from this page is built.
        ZoomMediaLoaderHolder.getInstance().setLoader(new PreviewImageLoader());
    }

    private StandardUIBaseTitleView titleView;

    private AllSelectorFragment selectorFragment;

    /**
     * Photos picked so far. The list grows only in onPhotoPreview, never past maxCount, and is
     * returned under "selected_photo".
     */
    private ArrayList<Photo> selectedPhotos = new ArrayList<>();

    /**
     * Upper limit on selectedPhotos, read from "key_max_count". It stays 1 when the caller leaves
     * that extra out.
     */
    private int maxCount = 1;

    /**
     * Read from "key_position" and sent back unchanged under the same key.
     */
    private int position;

    private void loadPhotos()
    {
        // The activity serves as both the context and the AlbumCallback, so completion arrives in
        // onAlbumLoaded.
        AlbumLoader.getInstance().load(this, this);
    }


    @Override
    public void onAlbumLoaded()
    {
        // The runnable is posted so that the fragment is only touched on the main thread,
        // whichever thread the loader calls back on.
        ThreadUtils.postOnMainThread(new Runnable() {

            @Override
            public void run()
            {
                // Only the album at index 0 is offered. Other albums the loader holds are not
                // shown here.
                PhotoAlbum folder = AlbumLoader.getInstance().getAlbum(0);
                selectorFragment.setAlbum(folder);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_choose_upload_photo_activity);
        StatusBarUtils.setTransparentStatusBar(this);
        titleView = (StandardUIBaseTitleView) findViewById(R.id.titleView);
        titleView.setRightDimensions(56, 30);


        maxCount = getIntent().getIntExtra("key_max_count", 1);
        position = getIntent().getIntExtra("key_position", 0);
        // Uses request code 2. If either storage permission is refused, a toast is shown and the
        // page closes, so albums are never loaded without permission.
        PermissionManager.getInstance().request(this, 2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, null, new PermissionCallback() {

            @Override
            public void onResult(int requestCode, boolean result)
            {
                if (result) {
                    loadPhotos();
                }
                else {
                    ToastUtils.showToast(BaseApplication.getAppContext(),"请设置sd卡存储权限");
                    PhotoAndVideoChooseActivity.this.finish();
                }
            }
        });

        selectorFragment = new AllSelectorFragment();
        // The fragment is attached, and its listeners and style are set, only when the layout
        // contains the container view.
        if (findViewById(R.id.fragmentContainer) != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragmentContainer, selectorFragment);//将fragment布置到这个界面上
            ft.commit();

            if (null != selectorFragment) {
                selectorFragment.setPhotoActionListener((EBasePhotoSectorFragment.PhotoActionListener) this);
                selectorFragment.setItemClickListener((EBasePhotoSectorFragment.ItemClickListener) this);
            }

            // The fragment runs in single-select mode with the masker style. The count limit is
            // enforced separately in onPhotoPreview.
            selectorFragment.setSelectStyle("select_style_masker");
            selectorFragment.setMultiSelect(false);
        }
        // The right title button returns RESULT_OK with selectedPhotos, which may be empty, and
        // the caller's position.
        titleView.setRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                Intent data = new Intent();
                data.putParcelableArrayListExtra("selected_photo", selectedPhotos);
                setResult(Activity.RESULT_OK, data);
                data.putExtra("key_position", position);
                finish();
            }
        });
    }


    /**
     *  启动采集
     */
    public static void start(Activity activity, int maxCount, int requestCodeChoosePhoto, int position)
    {
        // A non-positive maxCount would allow no picks, so the page is not opened and the caller
        // gets no result.
        if (maxCount <= 0) {
            return;
        }
        Intent intent = new Intent(activity, PhotoAndVideoChooseActivity.class);
        intent.putExtra("key_max_count", maxCount);
        intent.putExtra("key_position", position);
        activity.startActivityForResult(intent, requestCodeChoosePhoto);
    }


    @Override
    public void onPhotoSelect(Photo photo)
    {
        // Removes the photo by equality; a photo that is not in the list leaves it unchanged. The
        // list is then pushed back so the fragment's marks match it.
        selectedPhotos.remove(photo);
        selectorFragment.setSelectedPhotos(selectedPhotos);
    }


    @Override
    public void onPhotoPreview(Photo photo)
    {
        // Example: with maxCount 1 and one photo already held, another pick shows "选择不能超过1个" and
        // the list stays at one entry.
        if (selectedPhotos.size() >= maxCount) {
            ToastUtils.showToast(this, String.format(Locale.CHINA, "选择不能超过%d个", maxCount));
            return;
        }

        selectedPhotos.add(photo);
        selectorFragment.setSelectedPhotos(selectedPhotos);
    }


    @Override
    public void onItemClick(int pos, final PhotoAlbum folder, String folderName)
    {
        // Opens a zoomable preview of the tapped album's photos, starting at pos, with a numeric
        // page indicator.
        GPreviewBuilder builder = GPreviewBuilder.from(this);
        builder.setCurrentIndex(pos);
        builder.setPhotos(folder.getPhotos());
        builder.setIndicatorType(GPreviewBuilder.IndicatorType.Number);
        builder.setSingleFling(false);
        // When the preview reports a media path, it is played in VideoPlayActivity and the album's
        // name is passed along.
        builder.setUrlCallback(new UrlCallback() {

            @Override
            public void onUrl(String path)
            {
                VideoPlayActivity.launch(PhotoAndVideoChooseActivity.this, path, folder.name);
            }
        });
        builder.show();
    }
}
