/*
 * Runs product search with a keyword history that is stored in shared preferences as a JSON array
 * under "searchKey". onCreate binds the views, then loadHistory fills HistoryAdapter. The search
 * button, the keyboard search action and a tap on a history chip all go through performSearch,
 * which records the keyword, hides the history and loads results into ProductSearchView. Emptying
 * the input or tapping back while results show hides them and restores the history. The history is
 * written back on back press and on every pause, and the video view registered as "videoView" in
 * VideoViewManager is paused or released along with these steps.
 */
package com.vallarex.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.util.KeyboardUtil;
import com.peltenix.util.Logger;
import com.peltenix.util.SpUtils;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.StringUtils;
import com.peltenix.util.ToastUtils;
import com.peltenix.util.ClickUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.dialog.ConfirmDialog;
import xyz.doikki.videoplayer.player.VideoViewManager;
import com.vallarex.product.view.ProductSearchView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：产品搜索页
 */
public class ProductSearchActivity extends BaseFragmentActivity {

    private EditText searchInput;
    private ImageView backButton;
    private ImageView clearButton;
    private ProductSearchView searchResultView;

    private RelativeLayout searchTitleLayout;
    private RecyclerView historyRecycler;
    private ImageView deleteButton;

    private HistoryAdapter historyAdapter;

    /**
     * loadHistory replaces this with the parsed list; after that, the adapter holds its own copy
     * of the keywords.
     */
    private List<String> historyList = new ArrayList<>();

    /**
     * showClearDialog creates it on first use, and onDestroy cancels it.
     */
    private ConfirmDialog clearHistoryDialog;

    public static void start(Context context) {
        Intent starter = new Intent(context, ProductSearchActivity.class);
        context.startActivity(starter);
    }

    /**
     * Holds one history chip; keywordView is the R.id.tvSearch text inside the search_item layout.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView keywordView;

        public HistoryViewHolder(View keywordView) {
            super(keywordView);
            bindViews(keywordView);
        }

        private void bindViews(View view) {
            keywordView = view.findViewById(R.id.tvSearch);
        }
    }

    /**
     * Keeps the history with the most recent keyword first. addKeyword caps the list at 8 entries
     * and ignores blanks and duplicates; addKeywords appends in bulk with neither check.
     */
    public static class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {
        private ArrayList<String> keywords = new ArrayList<>();

        private OnKeywordClickListener listener;

        public void clearKeywords() {
            keywords.clear();
            notifyDataSetChanged();
        }

        public interface OnKeywordClickListener {
            void onKeywordClick(String keyword);
        }

        public void setOnKeywordClickListener(OnKeywordClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
            holder.keywordView.setText(keywords.get(position));
            // The click listener is rebound on every bind and reports the keyword at the bound
            // position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onKeywordClick(keywords.get(position));
                    }
                }
            });
        }

        /**
         * Example: with ["b","a"], adding "c" gives ["c","b","a"], and adding "a" again changes
         * nothing because it is not moved to the front. At 8 entries, a new keyword grows the list
         * to 9 and the last, oldest entry is dropped.
         */
        public void addKeyword(String keyword) {
            if (StringUtils.isNotBlank(keyword) &&
                    !keywords.contains(keyword)) {
                keywords.add(0, keyword);
                if (keywords.size() > 8) {
                    keywords.remove(keywords.size() - 1);
                }
                notifyDataSetChanged();
            }

        }

        /**
         * Used for the loaded history and for the results of request 50. Entries go to the end, so
         * a full list can grow past 8.
         */
        public void addKeywords(ArrayList<String> keywordLists) {
            if (StringUtils.isNotEmpty(keywordLists)) {
                keywords.addAll(keywordLists);
                notifyDataSetChanged();
            }
        }

        /**
         * Returns the live list, not a copy, so saveHistory writes exactly what is shown.
         */
        public List<String> getKeywords() {
            return keywords;
        }

        @Override
        public int getItemCount() {
            return keywords == null ? 0 : keywords.size();
        }

        @NonNull
        @Override
        public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.
                    search_item, parent, false);
            return new HistoryViewHolder(view);
        }
    }

    private TextView searchButton;

    /**
     * A blank key only shows a toast. The history records the input field's text, which matches
     * key because every caller either sets or reads that field first.
     */
    private void performSearch(String key) {
        if (StringUtils.isBlank(key)) {
            ToastUtils.showToast(this, "请输入搜索关键字");
            return;
        }

        historyAdapter.addKeyword(searchInput.getText().toString());
        KeyboardUtil.hide(this);
        hideHistory();

        searchResultView.setSearchKey(key);
        searchResultView.setVisibility(View.VISIBLE);
        searchResultView.loadProducts(true, false);
    }

    private void hideHistory() {
        searchTitleLayout.setVisibility(View.GONE);
        historyRecycler.setVisibility(View.GONE);
    }

    /**
     * An empty or missing preference leaves the history title hidden. Gson returns an ArrayList
     * for List<String>, and the cast below relies on that.
     */
    private void loadHistory() {
        String result = SpUtils.getString("searchKey", "");
        if (StringUtils.isNotBlank(result)) {
            Gson gson = new Gson();
            historyList = gson.fromJson(result, new TypeToken<List<String>>() {
            }.getType());
            historyAdapter.addKeywords((ArrayList<String>) historyList);

            if (StringUtils.isNotEmpty(historyList)) {
                searchTitleLayout.setVisibility(View.VISIBLE);
            } else {
                searchTitleLayout.setVisibility(View.GONE);
            }
        } else {
            searchTitleLayout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        searchResultView = findViewById(R.id.productSearchView);

        RelativeLayout titleContainer = findViewById(R.id.reSearchContainer);
        searchTitleLayout = findViewById(R.id.searchTitle);
        historyRecycler = findViewById(R.id.recycleHistory);
        deleteButton = findViewById(R.id.imgDelete);
        backButton = findViewById(R.id.imgBack);
        clearButton = findViewById(R.id.imgClear);
        searchButton = findViewById(R.id.tvSearch);
        searchInput = findViewById(R.id.etSearch);

        // Focus is requested here; onResume later asks the input method to show the keyboard.
        searchInput.setFocusable(true);
        searchInput.requestFocus();

        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // History chips use a FlexboxLayoutManager. The adapter is attached here and filled later
        // by loadHistory, which onCreate calls after initViews.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(0);
        layoutManager.setFlexWrap(1);
        historyRecycler.setLayoutManager(layoutManager);
        historyAdapter = new HistoryAdapter();
        historyRecycler.setAdapter(historyAdapter);

        // Tapping a chip puts its keyword in the input, moves the cursor to the end and runs the
        // search.
        historyAdapter.setOnKeywordClickListener(new HistoryAdapter.OnKeywordClickListener() {
            @Override
            public void onKeywordClick(String keyword) {
                searchInput.setText(keyword);
                searchInput.setSelection(searchInput.length());
                performSearch(keyword);
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only empty text does more than toggle the clear button: if results are showing, it
            // hides them, restores the history and pauses the shared video.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    if (searchResultView.getVisibility() == View.VISIBLE) {
                        searchResultView.setVisibility(View.GONE);
                        showHistoryIfEmpty();
                        if (VideoViewManager.instance().get("videoView") != null) {
                            VideoViewManager.instance().get("videoView").pause();
                        }
                    }
                }
            }
        });

        // Returns true for every action, so every action is consumed. For the search action with
        // non-blank text, the keyword is added here and again inside performSearch, where the
        // second add is ignored as a duplicate.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            Logger.log("eventaction" + actionId);
            if (actionId == EditorInfo.IME_ACTION_SEARCH &&
                    StringUtils.isNotBlank(searchInput.getText().toString())) {
                if (historyAdapter != null) {
                    historyAdapter.addKeyword(searchInput.getText().toString());
                    performSearch(searchInput.getText().toString());
                }
            }
            return true;
        });
    }

    /**
     * Called from onBackPressed and onPause. Writes the adapter list as a JSON array, for example
     * ["tea","rice"], under "searchKey".
     */
    private void saveHistory() {
        Gson gson = new Gson();
        List<String> keywords = historyAdapter.getKeywords();
        String res = gson.toJson(keywords);
        SpUtils.putString("searchKey", res);
    }

    /**
     * The dialog is created once and reused. Confirming only empties the adapter; preferences are
     * overwritten when the activity next pauses or goes back.
     */
    private void showClearDialog() {
        if (clearHistoryDialog == null) {
            clearHistoryDialog = new ConfirmDialog(this);
            clearHistoryDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    historyAdapter.clearKeywords();
                    hideHistory();
                    clearHistoryDialog.dismiss();
                }
            });
        }

        // A dialog that is already on screen is left as it is.
        if (clearHistoryDialog.isShowing())
            return;

        clearHistoryDialog.showDialog("删除历史记录",
                "搜索历史删除后不可找回，确认删除吗？",
                "确定",
                "取消");
    }

    /**
     * Shows the title and the list only when at least one keyword exists; with none, their
     * visibility is left unchanged.
     */
    private void showHistoryIfEmpty() {
        if (StringUtils.isNotEmpty(historyAdapter.getKeywords())) {
            searchTitleLayout.setVisibility(View.VISIBLE);
            historyRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the field focusable before requesting focus. Any exception from the input-method
     * lookup is printed and ignored, and the keyboard stays hidden.
     */
    public void showKeyboard(EditText mEditText) {
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        try {
            InputMethodManager imm = (InputMethodManager) mEditText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEditText, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 50 with RESULT_OK is handled. A "listSearch" list is appended through
        // addKeywords, which neither removes duplicates nor caps the list.
        if (requestCode == 50 && resultCode == RESULT_OK) {
            if (data != null && data.getStringArrayListExtra("listSearch") != null) {
                ArrayList<String> list = data.getStringArrayListExtra("listSearch");
                historyAdapter.addKeywords(list);
            }
        }
    }

    /**
     * The history is saved before the activity finishes; onPause saves it again.
     */
    @Override
    public void onBackPressed() {
        KeyboardUtil.hide(this);
        saveHistory();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v)) {
            return;
        }

        // Back first closes visible results, pausing the shared video and restoring the history;
        // it leaves the page only when the results are already hidden.
        if (v.getId() == R.id.imgBack) {
            if (searchResultView.getVisibility() != View.VISIBLE) {
                onBackPressed();
            } else {
                searchResultView.setVisibility(View.GONE);
                if (VideoViewManager.instance().get("videoView") != null) {
                    VideoViewManager.instance().get("videoView").pause();
                }
                showHistoryIfEmpty();
            }
        } else if (v.getId() == R.id.imgDelete) {
            showClearDialog();
        } else if (v.getId() == R.id.imgClear) {
            // Setting empty text also runs the watcher's empty-text branch.
            searchInput.setText("");
            if (searchResultView.getVisibility() != View.VISIBLE) {
                return;
            }
            searchResultView.setVisibility(View.GONE);
            showHistoryIfEmpty();
        } else if (v.getId() == R.id.tvSearch) {
            performSearch(searchInput.getText().toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.product_search_activity);

        StatusBarUtils.setStatusBarLightMode(this);

        initViews();

        loadHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the dialog and drops the reference so it is not left tied to a destroyed
        // activity.
        if (clearHistoryDialog != null) {
            clearHistoryDialog.cancel();
            clearHistoryDialog = null;
        }

        // Releases the player registered as "videoView", if there is one.
        if (VideoViewManager.instance().get("videoView") != null) {
            VideoViewManager.instance().get("videoView").release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause keeps a confirmed clear even if the activity is later killed.
        saveHistory();
        if (VideoViewManager.instance().get("videoView") != null) {
            VideoViewManager.instance().get("videoView").pause();
        }
    }

    /**
     * The keyboard is requested on every resume, including returns from other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showKeyboard(searchInput);
    }
}
