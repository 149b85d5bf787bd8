/*
 * Lets the user pick photos from the device album and returns them to the calling activity as a
 * result. Callers launch it through start, which passes a positive selection limit in the intent.
 * onCreate reads that limit, asks for storage permission, and loads the album only when permission
 * is granted; the first album is then handed to the selector fragment on the main thread. Fragment
 * callbacks add or remove photos in the shared selectedPhotos list and push the whole list back to
 * the fragment after each change. Tapping an item opens a zoomable preview, and the title's right
 * button ends the screen with the current list.
 */
package com.vallarex.order.other;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.peltenix.album.data.Photo;
import com.peltenix.album.data.PhotoAlbum;
import com.peltenix.album.data.AlbumLoader;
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
import com.vallarex.businessbase.views.BaseTitleView;
import com.vallarex.businessbase.views.VideoPlayActivity;
import com.vallarex.order.R;
import com.vallarex.order.other.upload.PreviewImageLoader;

import java.util.ArrayList;
import java.util.Locale;

public class ChooseActivity extends FragmentActivity
    implements AlbumLoader.AlbumCallback, EBasePhotoSectorFragment.PhotoActionListener,
    EBasePhotoSectorFragment.ItemClickListener {

  static {
    // Runs once when the class loads, so the preview image loader is registered before any preview
    // built in onItemClick is shown.
    ZoomMediaLoaderHolder.getInstance().setLoader(new PreviewImageLoader());
  }

  private AllSelectorFragment selectorFragment;
  private BaseTitleView titleView;

  /**
   * Holds the selection in tap order. It is shared by the add and remove callbacks and returned as
   * the result; no duplicate check is made.
   */
  private ArrayList<Photo> selectedPhotos = new ArrayList<>();

  private int maxCount = 1;

  public static void start(Activity activity, int maxCount, int requestCode) {
    // A limit of zero or below launches nothing, so the caller never receives a result for
    // requestCode.
    if (maxCount <= 0) {
      return;
    }

    Intent intent = new Intent(activity, ChooseActivity.class);
    intent.putExtra(KEY_MAX_COUNT, maxCount);

    activity.startActivityForResult(intent, requestCode);
  }

  private static final String KEY_MAX_COUNT = "key_max_count";


  private void loadPhotos() {
    AlbumLoader.getInstance().load(this, this);
  }

  @Override
  public void onItemClick(final int index, final PhotoAlbum album, String key) {
    GPreviewBuilder builder = GPreviewBuilder.from(this);
    builder.setCurrentIndex(index);
    builder.setPhotos(album.getPhotos());
    builder.setIndicatorType(GPreviewBuilder.IndicatorType.Number);
    builder.setSingleFling(false);
    builder.setUrlCallback(new UrlCallback() {
      @Override
      public void onUrl(String url) {
        VideoPlayActivity.launch(ChooseActivity.this, url, album.videoUrl);
      }
    });
    builder.show();
  }

  @Override
  public void onPhotoPreview(Photo photo) {
    // Example with maxCount 1: the first photo makes the size 1; on the next call 1 >= 1, so the
    // limit toast is shown and the list is left unchanged.
    if (selectedPhotos.size() >= maxCount) {
      ToastUtils.showToast(this, String.format(Locale.CHINA, "选择不能超过%d个", maxCount));
      return;
    }
    selectedPhotos.add(photo);
    selectorFragment.setSelectedPhotos(selectedPhotos);
  }

  @Override
  public void onPhotoSelect(Photo photo) {
    selectedPhotos.remove(photo);
    selectorFragment.setSelectedPhotos(selectedPhotos);
  }

  @Override
  public void onAlbumLoaded() {
    ThreadUtils.postOnMainThread(new Runnable() {
      @Override
      public void run() {
        // Only the album at index 0 is shown.
        PhotoAlbum album = AlbumLoader.getInstance().getAlbum(0);
        selectorFragment.setAlbum(album);
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.choose_upload_photo_activity);
    StatusBarUtils.setStatusBarColor2(this, Color.WHITE);

    titleView = findViewById(R.id.titleView);
    // Defaults to 1 when the extra is absent.
    maxCount = getIntent().getIntExtra(KEY_MAX_COUNT, 1);

    PermissionManager.getInstance()
        .request(this, 2,
            new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
            null, new PermissionCallback() {
              @Override
              public void onResult(int requestCode, boolean granted) {
                // Without permission the album is never loaded, and the screen closes after a
                // toast.
                if (granted) {
                  loadPhotos();
                } else {
                  ToastUtils.showToast(BaseApplication.getInstance(), "请设置sd卡存储权限");
                  ChooseActivity.this.finish();
                }
              }
            });

    selectorFragment = new AllSelectorFragment();

    if (findViewById(R.id.fragmentContainer) != null) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.fragmentContainer, selectorFragment);
      transaction.commit();

      EBasePhotoSectorFragment fragment = selectorFragment;
      if (fragment != null) {
        // 设置当期的选择风格
        fragment.setPhotoActionListener(this);
        selectorFragment.setItemClickListener(this);

        selectorFragment.setSelectStyle("select_style_masker");
        selectorFragment.setMultiSelect(false);
      }
    }

    titleView.setRightClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Results go back under the key selected_photo. Leaving by the back key skips this, so the
        // caller gets the default cancelled result.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selected_photo", selectedPhotos);
        setResult(RESULT_OK, intent);
        finish();
      }
    });
  }
}
