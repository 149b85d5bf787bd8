/*
 * Lets the user pick a video from the device album and returns the pick to the caller through
 * setResult. start opens it for a result with a maximum count and a position. onCreate asks for
 * storage permission, loads the album once it is granted, and hosts an EMediaSelectorFragment
 * whose callbacks change selectedPhotos. The title's right button sends back that list together
 * with the unchanged position. Tapping an item opens a preview whose URL callback launches
 * VideoPlayActivity.
 */
package com.vallarex.service.activity;

import android.Manifest;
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
import com.peltenix.album.photopreview.d.UrlCallback;
import com.peltenix.album.selector.EBasePhotoSectorFragment;
import com.peltenix.album.selector.EMediaSelectorFragment;
import com.peltenix.permission.PermissionCallback;
import com.peltenix.permission.PermissionManager;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.ThreadUtils;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.views.VideoPlayActivity;
import com.vallarex.service.R;
import com.vallarex.order.other.upload.PreviewImageLoader;
import com.vallarex.standarduibase.view.StandardUIBaseTitleView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The activity implements the album, photo-action and item-click callbacks itself, so the loader
 * and the fragment call straight back into this instance.
 */
public class VideoChooseActivity extends FragmentActivity implements AlbumLoader.AlbumCallback,
        EBasePhotoSectorFragment.PhotoActionListener,
        EBasePhotoSectorFragment.ItemClickListener{

    /**
     * Current selection; the same list is handed to the fragment after each change and put into
     * the result Intent.
     */
    private ArrayList<Photo> selectedPhotos = new ArrayList<>();
    /**
     * Upper bound on selectedPhotos, read from the Intent with a default of 1; start refuses
     * values of 0 or below.
     */
    private int maxCount = 1;
    private EMediaSelectorFragment mediaSelectorFragment;

    private StandardUIBaseTitleView titleView;
    static {
        //配置图集相应的操作实现
        ZoomMediaLoaderHolder.getInstance().setLoader(new PreviewImageLoader());
    }

    /**
     * Caller's position, read from key_position and echoed back unchanged in the result Intent.
     */
    private int selectedPosition;

    /**
     * AlbumLoader reports completion through onAlbumLoaded on this activity.
     */
    private void loadPhotos() {
        AlbumLoader.getInstance().load(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_choose_upload_photo_activity);
        StatusBarUtils.setTransparentStatusBar(this);

        titleView = (StandardUIBaseTitleView) findViewById(R.id.titleView);
        // Fixed size for the right title button, which confirms the selection.
        titleView.setRightDimensions(56,30);

        titleView.setTvTitle("所有视频");

        maxCount = getIntent().getIntExtra("key_max_count", 1);
        selectedPosition = getIntent().getIntExtra("key_position",0);

        //获取权限,加载图片
        PermissionManager.getInstance().request(this, 2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, null, new PermissionCallback() {
            @Override
            public void onResult(int requestCode, boolean isResultOk) {
                // Without permission, the screen shows a toast and closes without calling
                // setResult, so the caller receives RESULT_CANCELED.
                if (isResultOk) {
                    loadPhotos();
                } else {
                    ToastUtils.showToast(getApplicationContext(), "请设置文件读写权限");
                    finish();
                }
            }
        });

        // The fragment is always created, but it is attached and given listeners only when the
        // layout contains fragmentContainer.
        mediaSelectorFragment = new EMediaSelectorFragment();
        if (findViewById(R.id.fragmentContainer) != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer, mediaSelectorFragment);
            // commit is scheduled rather than run at once, so the listeners and style below are
            // set on the instance before it is attached.
            fragmentTransaction.commit();

            EBasePhotoSectorFragment selectorFragment = mediaSelectorFragment;
            if(selectorFragment != null){
                selectorFragment.setPhotoActionListener((EBasePhotoSectorFragment.PhotoActionListener) this);
                selectorFragment.setItemClickListener((EBasePhotoSectorFragment.ItemClickListener) this);

                //设置样式
                mediaSelectorFragment.setSelectStyle("select_style_masker");
                // Single-select mode; the maxCount check in onPhotoPreview still applies on top of
                // it.
                mediaSelectorFragment.setMultiSelect(false);
            }
        }

        titleView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selection goes out as a parcelable list under selected_photo, so an empty
                // list is returned if nothing was chosen.
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("selected_photo",selectedPhotos);
                intent.putExtra("key_position",selectedPosition);

                setResult(RESULT_OK,intent);

                finish();
            }
        });

    }

    /**
     * Returns without launching when maxCount is 0 or below, so no result ever arrives for that
     * requestCode.
     */
    public static void start(Activity activity, int maxCount, int requestCode, int position) {

        if (maxCount <= 0){
            return;
        }

        Intent intent = new Intent(activity, VideoChooseActivity.class);
        intent.putExtra("key_max_count", maxCount);
        intent.putExtra("key_position",position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onPhotoSelect(Photo photo) {
        selectedPhotos.remove(photo);
        mediaSelectorFragment.setSelectedPhotos(selectedPhotos);
    }

    @Override
    public void onPhotoPreview(Photo photo) {

        // The add is refused once the limit is reached: with maxCount 1 and one video already
        // chosen, the toast shows the limit and nothing is added.
        if (selectedPhotos.size() >= maxCount) {
            ToastUtils.showToast(VideoChooseActivity.this, String.format(Locale.CHINA, "选择不能超过%d个", maxCount));
            return;
        }
        selectedPhotos.add(photo);
        mediaSelectorFragment.setSelectedPhotos(selectedPhotos);
    }

    @Override
    public void onAlbumLoaded() {
        // The fragment update is posted to the main thread, so the callback's own thread does not
        // matter.
        ThreadUtils.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Only the album at index 0 is shown.
                PhotoAlbum folder = AlbumLoader.getInstance().getAlbum(0);
                mediaSelectorFragment.setAlbum(folder);
            }
        });
    }

    @Override
    public void onItemClick(int selectedPosition, PhotoAlbum bucket, String source) {


        GPreviewBuilder builder = GPreviewBuilder.from(this);
        builder.setCurrentIndex(selectedPosition);
        builder.setPhotos(bucket.getPhotos());
        builder.setIndicatorType(GPreviewBuilder.IndicatorType.Number);
        builder.setSingleFling(false);
        builder.setUrlCallback(new UrlCallback() {
            @Override
            public void onUrl(String url) {
                // The URL reported by the preview is played in VideoPlayActivity along with
                // bucket.name.
                VideoPlayActivity.launch(VideoChooseActivity.this,url,bucket.name);
            }
        });
        builder.show();
    }
}
