/*
 * Lets a user add store, dish and logo photos to an order and save them. On start the order's
 * saved photo URLs are loaded into three grids, each backed by a PhotoAdapter whose last cell
 * opens PhotoChooseActivity, and picked photos come back through onActivityResult. On submit,
 * collectNewUrls finds entries not yet uploaded per kind, uploadImages sends each group through
 * its own ImageUploader, and each success appends the returned URLs to that kind's saved list.
 * tryUpload waits until every pending kind has finished, then saves all three URL lists for the
 * order with SaveFilesSubmitter, which closes the screen on success.
 */
package com.vallarex.order.other.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.album.data.Photo;
import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.StringUtils;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.upload.ImageUploader;
import com.vallarex.businessbase.util.CustomToast;
import com.vallarex.businessbase.views.CommonLoading;
import com.vallarex.businessbase.views.LoadingButtonView;
import com.vallarex.order.R;
import com.vallarex.order.other.feedback.OrderPhotoLoader;
import com.vallarex.order.other.feedback.SaveFilesSubmitter;
import com.vallarex.order.other.net.data.OrderPhotoData;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 图片上传界面。
 */
public class UploadPhotoActivity extends BaseFragmentActivity {

    private TextView foodCountText;
    private RecyclerView logoRecycler;
    private RecyclerView storeRecycler;
    private RecyclerView foodRecycler;
    private PhotoAdapter logoAdapter;
    private PhotoAdapter storeAdapter;
    private PhotoAdapter foodAdapter;
    /**
     * These limits size each chooser request; the add handlers compare counts with the literals 5
     * and 20, which equal them.
     */
    public int maxLogoCount = 5;
    public int maxStoreCount = 20;
    public int maxFoodCount = 20;

    //门店照片
    private List<String> storeUrls = new ArrayList<>();
    //菜品照片
    private List<String> foodUrls = new ArrayList<>();
    //logo照片
    private List<String> logoUrls = new ArrayList<>();
    //新的照片
    private List<String> storeNewUrls = new ArrayList<>();
    /**
     * Each new-url list holds entries waiting to upload for one kind; collectNewUrls refills it
     * and a successful upload of that kind empties it.
     */
    private List<String> foodNewUrls = new ArrayList<>();
    private List<String> logoNewUrls = new ArrayList<>();
    //已上传过的本地路径
    private Set<String> uploadedPaths = new HashSet<>();

    /**
     * Keeps only the map's values, in the map's key iteration order; these are the uploaded URLs
     * appended to a saved list.
     */
    private List<String> toUrlList(Map<String,String> map){
        List<String> urls = new ArrayList<>();
        for(String key: map.keySet()){
            String v = map.get(key);
            urls.add(v);
        }
        return urls;
    }

    private long orderId;

    /** 订单总菜品数量*/
    private int totalNum;

    /**
     * selectCode is the request code echoed to onActivityResult: 0 logo, 1 store, 2 food.
     */
    private void openChooser(int selectCode,int maxCount){
        PhotoChooseActivity.start(this,maxCount,selectCode);
    }


    /**
     * Created on the first save attempt and reused afterwards, so its callback is registered once.
     */
    private SaveFilesSubmitter photoUploader;
    private LoadingButtonView submitButton;
    private ImageUploader imageUploader;
    /**
     * Uploaders replaced by later uploadImages calls, kept so onDestroy can cancel them as well.
     */
    private List<ImageUploader> startedUploaders = new ArrayList<>();
    private CommonLoading loadingView;

    /**
     * totalNum only fills the dish-count label; orderId selects the photos that are loaded and
     * saved.
     */
    public static void start(Context context, int totalCount, long orderId){
        Intent intent = new Intent(context,UploadPhotoActivity.class);
        intent.putExtra("totalNum",totalCount);
        intent.putExtra("orderId",orderId);
        context.startActivity(intent);
    }

    /**
     * kind uses a different numbering from the chooser request codes: 0 store, 1 food, 2 logo,
     * matching uploadImages. Blank entries are skipped. Any entry containing "http", or a local
     * path uploaded earlier, counts as already uploaded, and the rest are uploaded as new. The
     * target list is replaced, not
     * appended, so repeated submits do not queue the same path twice.
     */
    private void collectNewUrls(PhotoAdapter adapter,int kind){
        List<String> urls = new ArrayList<>();
        // The adapter's live list is read, so it holds both URLs loaded from the order and photos
        // picked in this session.
        ArrayList<String> localUrls = adapter.getPhotoUrls();
        for(String url: localUrls){
            if(StringUtils.isNotBlank(url)){
                //含http的或已上传过的本地路径是已上传的图片，否则就认为是新选择的本地路径
                if(url.contains("http") || uploadedPaths.contains(url)){

                }else{
                    urls.add(url);
                }
            }
        }
        if(kind == 0){
            storeNewUrls.clear();
            storeNewUrls.addAll(urls);
        }else if(kind == 1){
            foodNewUrls.clear();
            foodNewUrls.addAll(urls);
        }else if(kind == 2){
            logoNewUrls.clear();
            logoNewUrls.addAll(urls);
        }
    }

    /**
     * Turns a comma-separated string into a list; null or blank gives an empty list. Example:
     * "u1,u2" gives [u1, u2], while "u1,,u2" keeps an empty middle entry, which collectNewUrls
     * skips as blank.
     */
    private List<String> splitUrls(String raw){
        List<String> urls = new ArrayList<>();
        if(StringUtils.isNotBlank(raw)){
            String[] parts = raw.split(",");
            Collections.addAll(urls, parts);
        }
        return urls;
    }


    @SuppressLint("DefaultLocale")
    private void initViews(){
        // Read before loadOrderPhotos below, which sends orderId with its request; missing extras
        // read as 0.
        orderId = getIntent().getLongExtra("orderId", 0);
        totalNum = getIntent().getIntExtra("totalNum", 0);
        foodCountText.setText(String.format("（您共有%d道菜）", totalNum));

        // Each grid lays its cells out in rows that wrap onto new lines.
        FlexboxLayoutManager logoLayoutManager = new FlexboxLayoutManager(this);
        logoLayoutManager.setFlexDirection(FlexDirection.ROW);
        logoLayoutManager.setFlexWrap(FlexWrap.WRAP);

        FlexboxLayoutManager storeLayoutManager = new FlexboxLayoutManager(this);
        storeLayoutManager.setFlexDirection(FlexDirection.ROW);
        storeLayoutManager.setFlexWrap(FlexWrap.WRAP);

        FlexboxLayoutManager foodLayoutManager = new FlexboxLayoutManager(this);
        foodLayoutManager.setFlexDirection(FlexDirection.ROW);
        foodLayoutManager.setFlexWrap(FlexWrap.WRAP);

        logoRecycler.setLayoutManager(logoLayoutManager);
        storeRecycler.setLayoutManager(storeLayoutManager);
        foodRecycler.setLayoutManager(foodLayoutManager);

        // The store and food adapters keep the default cap of 20, which equals maxStoreCount and
        // maxFoodCount.
        logoAdapter = new PhotoAdapter();
        storeAdapter = new PhotoAdapter();
        foodAdapter = new PhotoAdapter();
        //logo最大数量为5
        logoAdapter.setMaxCount(5);

        logoRecycler.setAdapter(logoAdapter);
        storeRecycler.setAdapter(storeAdapter);
        foodRecycler.setAdapter(foodAdapter);

        logoAdapter.setAddListener(new PhotoAdapter.OnAddListener() {
            @Override
            public void onAdd() {
                // At the cap only a toast is shown; otherwise the chooser may return at most the
                // remaining room, e.g. 2 logos held gives a limit of 3.
                if(logoAdapter.getCount() == 5){
                    ToastUtils.showToast(UploadPhotoActivity.this,"logo最多上传5张哦");
                    return;
                }
                openChooser(0,maxLogoCount - logoAdapter.getCount());
            }
        });

        storeAdapter.setAddListener(new PhotoAdapter.OnAddListener() {
            @Override
            public void onAdd() {
                if(storeAdapter.getCount() == 20){
                    ToastUtils.showToast(UploadPhotoActivity.this,"店铺环境最多上传20张哦");
                    return;
                }
                openChooser(1,maxStoreCount - storeAdapter.getCount());
            }
        });

        foodAdapter.setAddListener(new PhotoAdapter.OnAddListener() {
            @Override
            public void onAdd() {
                if(foodAdapter.getCount() == 20){
                    ToastUtils.showToast(UploadPhotoActivity.this,"菜品照片最多上传20张哦");
                    return;
                }
                openChooser(2,maxFoodCount - foodAdapter.getCount());
            }
        });
        // Deleting a cell also drops the same string from the saved list so the next save omits
        // it; a string not in that list changes nothing.
        storeAdapter.setRemoveListener(new PhotoAdapter.OnRemoveListener() {
            @Override
            public void remove(String url) {
                if(StringUtils.isNotEmpty(storeUrls)){
                    storeUrls.remove(url);
                }
            }
        });

        foodAdapter.setRemoveListener(new PhotoAdapter.OnRemoveListener() {
            @Override
            public void remove(String url) {
                if(StringUtils.isNotEmpty(foodUrls)){
                    foodUrls.remove(url);
                }
            }
        });

        logoAdapter.setRemoveListener(new PhotoAdapter.OnRemoveListener() {
            @Override
            public void remove(String url) {
                if(StringUtils.isNotEmpty(logoUrls)){
                    logoUrls.remove(url);
                }
            }
        });

        loadOrderPhotos();

        submitButton = (LoadingButtonView) findViewById(R.id.loadingView);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A submit needs at least one store and one dish photo; logos are optional.
                if(storeAdapter.getCount()==0){
                    ToastUtils.showToast(UploadPhotoActivity.this,"请选择店铺照片");
                    return;
                }
                if(foodAdapter.getCount()==0){
                    ToastUtils.showToast(UploadPhotoActivity.this,"请选择菜品照片");
                    return;
                }
                submitButton.showLoading();

                int kind;

                // A kind that finished uploading in an earlier submit already has its URLs in the
                // save lists. Its flags are reset so that only paths picked since then are
                // collected and uploaded.
                if(storeUploaded){
                    storeUploaded = false;
                    storePending = false;
                }
                if(foodUploaded){
                    foodUploaded = false;
                    foodPending = false;
                }
                if(logoUploaded){
                    logoUploaded = false;
                    logoPending = false;
                }
                //未上传店铺环境
                collectNewUrls(storeAdapter,0);
                //未上传菜品图片
                collectNewUrls(foodAdapter,1);
                collectNewUrls(logoAdapter,2);

                // The logo upload starts first when needed; the tryUpload call that may follow
                // still waits for it because logoPending is set.
                if(logoNewUrls.size() != 0){
                    logoPending = true;
                    kind = 2;
                    uploadImages(logoNewUrls,kind);
                }
                // With nothing new for store or dish, tryUpload runs now; if a logo upload was
                // just started it returns early and runs again from that upload's success.
                if(storeNewUrls.size()==0 && foodNewUrls.size()==0){
                    //无新的门店或菜品图片，直接提交
                    tryUpload();
                }else{
                    // Store and dish uploads run side by side, and each sets its pending flag
                    // before starting so that tryUpload cannot save before both are done.
                    if(storeNewUrls.size() != 0){
                        storePending = true;
                        kind = 0;
                        uploadImages(storeNewUrls,kind);
                    }
                    if(foodNewUrls.size() != 0){
                        foodPending = true;
                        kind = 1;
                        uploadImages(foodNewUrls,kind);
                    }
                }
            }
        });
    }

    /**
     * Shows the loading view until the result arrives; on failure the grids stay empty and only
     * photos added afterwards are saved.
     */
    private void loadOrderPhotos() {
        loadingView.show();
        OrderPhotoLoader loader = new OrderPhotoLoader();
        loader.setListener(new OrderPhotoLoader.Callback() {
            @Override
            public void onSuccess(OrderPhotoData data) {
                loadingView.hide();
                String store = data.getEnvironmentUrls();
                String food = data.getFoodUrls();
                String logo = data.getShopLogoUrls();
                // The fields are replaced with the split lists and the adapters copy their
                // contents, so from here on the adapter lists and the saved lists are separate.
                storeUrls = splitUrls(store);
                storeAdapter.appendUrls((ArrayList<String>)storeUrls);

                foodUrls = splitUrls(food);
                foodAdapter.appendUrls((ArrayList<String>)foodUrls);

                logoUrls = splitUrls(logo);
                logoAdapter.appendUrls((ArrayList<String>)logoUrls);
            }

            @Override
            public void onFail(String message) {
                //加载失败
                loadingView.hide();
            }
        });
        loader.loadPhotos(orderId);

    }

    /** for check if upload successful */
    private boolean storeUploaded;
    private boolean foodUploaded;
    private boolean logoUploaded;

    /**
     * A pending flag marks a kind whose upload started during a submit; the matching uploaded flag
     * turns true when that upload succeeds.
     */
    private boolean storePending;
    private boolean foodPending;
    private boolean logoPending;



    /**
     * Called after each successful upload and once directly from submit, and saves only when no
     * kind is pending without having finished. Example: logo and store started; logo finishing
     * first returns at the store check, then store finishing passes all three checks and saves.
     */
    private void tryUpload(){
        if(logoPending){
            if(!logoUploaded){
                return;
            }
        }
        if(storePending){
            if(!storeUploaded){
                return;
            }
        }
        if(foodPending){
            if(!foodUploaded){
                return;
            }
        }

        if (this.photoUploader == null) {
            this.photoUploader = new SaveFilesSubmitter();
            this.photoUploader.setListener(new SaveFilesSubmitter.Callback() {
                @Override
                public void onSuccess() {
                    submitButton.hideLoading();
                    //所有资源上传成功
                    CustomToast.show(UploadPhotoActivity.this,"上传成功",true);
                    finish();
                }

                @Override
                public void onFail(String message) {
                    submitButton.hideLoading();
                    CustomToast.show(UploadPhotoActivity.this,"上传失败",false);
                }
            });
        }
        // The saved lists hold the URLs loaded from the order plus URLs returned by uploads, not
        // the picked entries shown in the grids.
        photoUploader.saveFiles(storeUrls,foodUrls,logoUrls,orderId);
    }

    /**
     * photos is the same list object as the kind's new-url list, so on success it is copied into
     * uploadedPaths before that list is cleared.
     */
    public void uploadImages(final List<String> photos, final int type) {
        // The previous uploader may still be running, so it is kept for cancelling in onDestroy
        // rather than dropped.
        if(this.imageUploader != null){
            startedUploaders.add(this.imageUploader);
        }
        this.imageUploader = new ImageUploader();
        this.imageUploader.uploadList(photos);
        this.imageUploader.setListCallback(new ImageUploader.UploadListCallback() {
            @Override
            public void onFailure(String message) {
                // On failure the pending flag stays set and nothing is recorded, so the next
                // submit collects and uploads the same entries again.
                submitButton.hideLoading();
                ToastUtils.showToast(UploadPhotoActivity.this,message);
            }

            @Override
            public void onSuccess(Map<String, String> urls) {
                // Recording the uploaded entries lets collectNewUrls treat them as done on later
                // submits, even though the grid keeps showing them.
                uploadedPaths.addAll(photos);
                if(type == 0){
                    storeUploaded = true;
                    storeNewUrls.clear();
                    storeUrls.addAll(toUrlList(urls));
                }else if(type == 1){
                    foodUploaded = true;
                    foodNewUrls.clear();
                    foodUrls.addAll(toUrlList(urls));
                }else{
                    // Any type other than 0 or 1 is handled as logo.
                    logoUploaded = true;
                    logoNewUrls.clear();
                    logoUrls.addAll(toUrlList(urls));
                }
                tryUpload();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        PhotoAdapter adapter;
        // Request codes follow openChooser: 0 logo, 1 store, 2 food; a cancelled chooser or an
        // unknown code changes nothing.
        if(requestCode==0){
            //logo
            if(resultCode==RESULT_OK){
                adapter = logoAdapter;
            }else{
                return;
            }
        }else if(requestCode == 1){
            if(resultCode==RESULT_OK){
                adapter = storeAdapter;
            }else{
                return;
            }
        }else if(requestCode == 2){
            if(resultCode==RESULT_OK){
                adapter = foodAdapter;
            }else{
                return;
            }
        }else{
            return;
        }
        applyResult(adapter,data);
    }

    /**
     * Adds each chosen photo's getUrl value to the grid; the next submit uploads it unless it
     * contains "http" or was uploaded before.
     */
    private void applyResult(PhotoAdapter adapter,Intent data){
        if(data!=null){
            ArrayList<Photo> selectedPhotos = data.getParcelableArrayListExtra("selected_photo");
            if(selectedPhotos!=null){
                adapter.addPhotos(data.getParcelableArrayListExtra("selected_photo"));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_order_upload_activity);
        StatusBarUtils.setStatusBarLightMode(this);
        foodCountText = findViewById(R.id.tvFoodNum);
        logoRecycler = findViewById(R.id.recycleLogo);
        storeRecycler = findViewById(R.id.recycleStore);
        foodRecycler = findViewById(R.id.recycleFood);

        loadingView = findViewById(R.id.commentLoading);

        // Views are looked up first because initViews and loadOrderPhotos use them straight away.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the current uploader, every replaced one, and the save request.
        if(imageUploader!=null){
            imageUploader.cancelAll();
        }
        for(ImageUploader uploader: startedUploaders){
            uploader.cancelAll();
        }
        if(photoUploader!=null){
            photoUploader.cancelAll();
        }
    }


    /**
     * A cell is either a photo with a delete button or the add tile; onBindViewHolder toggles
     * which of these views are visible.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private  ImageView itemImage;
        private  ImageView deleteImage;
        private  RelativeLayout addLayout;

        public PhotoViewHolder(View view){
            super(view);
            bindViews(view);
        }

        private void bindViews(View parentView){
            FrameLayout frameParent = parentView.findViewById(R.id.frameParent);
            itemImage = parentView.findViewById(R.id.imgItem);
            deleteImage = parentView.findViewById(R.id.imgDelete);
            addLayout = parentView.findViewById(R.id.reAdd);
        }
    }

    /**
     * Grid of photo strings plus one trailing add tile; the tile is shrunk to zero size once the
     * list reaches maxCount.
     */
    public static class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {

        private OnAddListener addListener;

        private OnRemoveListener removeListener;

        /**
         * Default cap of 20; the logo grid sets it to 5.
         */
        private int maxCount = 20;

        /**
         * Returns the live list rather than a copy, so callers see later changes.
         */
        public ArrayList<String> getPhotoUrls() {
            return photoUrls;
        }

        private ArrayList<String> photoUrls = new ArrayList<>();

        public void removeAt(int position){
            photoUrls.remove(position);
            notifyDataSetChanged();
        }

        public void setAddListener(OnAddListener addListener){
            this.addListener = addListener;
        }

        public void setRemoveListener(OnRemoveListener listener) {
            this.removeListener = listener;
        }

        @Override
        public void onBindViewHolder(@NonNull PhotoViewHolder holder, final int position) {
            // The last position is the add tile. Example with maxCount 5: five photos give six
            // items, and the tile at position 5 equals maxCount so it is sized 0 x 0; with four
            // photos it is shown at 90 dp.
            if(position == getItemCount()-1){
                if(position == maxCount){
                    updateItemSize(false,holder.itemView);
                }else{
                    updateItemSize(true,holder.itemView);
                    holder.deleteImage.setVisibility(View.GONE);
                    holder.itemImage.setVisibility(View.GONE);
                    holder.addLayout.setVisibility(View.VISIBLE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps that ClickUtils.isFastClick flags are ignored, so one burst of
                            // taps opens the chooser once.
                            if(ClickUtils.isFastClick(v)){
                                return;
                            }
                            if(addListener!=null){
                                addListener.onAdd();
                            }
                        }
                    });
                }
            }else{
                holder.deleteImage.setVisibility(View.VISIBLE);
                holder.itemImage.setVisibility(View.VISIBLE);
                holder.addLayout.setVisibility(View.GONE);
                ImageLoader.getInstance().loadThumbnail(photoUrls.get(position), holder.itemImage);
                holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener gets the string before removeAt drops it, so the activity
                        // can remove the same string from its saved list.
                        if(removeListener!=null){
                            removeListener.remove(photoUrls.get(position));
                        }
                        removeAt(position);
                    }
                });
            }
        }

        /**
         * Adds all given strings and refreshes the grid even when none were given.
         */
        public void appendUrls(ArrayList<String> urls){
            if(StringUtils.isNotEmpty(urls)){
                photoUrls.addAll(urls);
            }
            notifyDataSetChanged();
        }

        /**
         * Shown cells get a 90 dp square; hidden ones get 0 x 0, which keeps their place in the
         * item count.
         */
        public void updateItemSize(boolean show,View itemView) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            int height = 0;
            int width = 0;
            if(show){
                height = DisplayUtil.dp2px(itemView.getContext(), 90);
                width = DisplayUtil.dp2px(itemView.getContext(), 90);
            }
            params.height = height;
            params.width = width;
            itemView.setLayoutParams(params);
        }

        /**
         * Counts photos only, without the add tile.
         */
        public int getCount(){
            return photoUrls==null?0:photoUrls.size();
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        /**
         * Null or empty input returns without a refresh.
         */
        public void addPhotos(ArrayList<Photo> photos) {
            if(photos!=null && photos.size()>0){
                for(int i=0;i<photos.size();i++){
                    photoUrls.add(photos.get(i).getUrl());
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            // One extra slot for the add tile.
            return photoUrls!=null?1+photoUrls.size():1;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 for photo cells and 1 for the add tile; onCreateViewHolder inflates the same
            // layout for both.
            if(position<photoUrls.size()){
                return 0;
            }
            return 1;
        }

        @NonNull
        @Override
        public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View hostView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item,parent,false);
            return new PhotoViewHolder(hostView);
        }

        public interface OnAddListener {
            void onAdd();
        }

        public interface OnRemoveListener {
            void remove(String url);
        }

    }

}
