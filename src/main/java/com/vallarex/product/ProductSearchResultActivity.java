/*
 * Shows product search results for a keyword, starting from the one in the launching intent and
 * re-running on the search button or the keyboard's search action. searchProducts creates one
 * ProductSearchPresenter on first use; its listener fills the products list that the
 * ProductAdapter also holds, clearing it on a first page and appending on later pages. Load-more
 * from the refresh layout asks the presenter for the next page, and paging stops once the total
 * fits within pageNum pages of 10. Distinct keywords searched from the UI are returned to the
 * caller as the activity result on back.
 */
package com.vallarex.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.util.ClickUtils;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.StringUtils;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.config.AppDefaults;
import com.vallarex.businessbase.views.CommonLoading;
import com.vallarex.businessbase.views.EBaseEmptyView;
import com.vallarex.product.adapter.ProductAdapter;
import com.vallarex.product.net.data.ProductData;
import com.vallarex.product.net.data.ProductListData;
import com.vallarex.product.presenter.ProductSearchPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import android.app.Activity;

public class ProductSearchResultActivity extends BaseFragmentActivity
{
        private SmartRefreshLayout refreshLayout;
        private EBaseEmptyView emptyView;
        private ProductAdapter adapter;
        private RecyclerView recyclerView;
        private CommonLoading loadingView;
        private ImageView backButton;
        private ImageView clearButton;
        private TextView searchButton;
        private EditText searchInput;
        /**
         * Distinct non-blank keywords the user submitted on this screen, in order. The keyword
         * that arrives in the intent is not added.
         */
        private ArrayList<String> searchHistory = new ArrayList<>();
        private ProductSearchPresenter searchRequest;
        /**
         * The adapter holds this same list object, so it must be changed in place (clear/addAll)
         * and never reassigned, or the adapter would keep showing the old list.
         */
        private List<ProductData> products = new ArrayList<ProductData>();

        /**
         * notifyDataSetChanged rebinds every row, not only the appended ones.
         */
        private void appendProducts(List<ProductData> newProducts) {
            this.products.addAll(newProducts);
            this.adapter.notifyDataSetChanged();
        }

        /**
         * Must run after initViews because it writes searchInput. If the extra is missing the
         * field stays empty, and searchProducts then shows the prompt toast instead of searching.
         */
        private void initSearchFromIntent() {
            if (getIntent() != null) {
                String key = getIntent().getStringExtra("searchKey");
                this.searchInput.setText(key);
                searchProducts(true, false);
            }
        }

        /**
         * Unlike showEmptyState, this also makes the empty view visible itself; it does not hide
         * the recycler view.
         */
        private void showErrorState() {
            this.emptyView.showEmpty("数据异常，请刷新重试");
            this.emptyView.setVisibility(View.VISIBLE);
        }

        /**
         * Only sets the message; the caller must make the empty view visible, as onFirstPageLoaded
         * does.
         */
        private void showEmptyState() {
            this.emptyView.showEmpty("暂无相关案例");
        }

        private void initViews() {
            this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
            this.emptyView = (EBaseEmptyView) findViewById(R.id.emptyView);
            this.recyclerView = (RecyclerView) findViewById(R.id.recycleSearch);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            this.loadingView = (CommonLoading) findViewById(R.id.commonLoading);
            // The raw cast hands the same list instance to the adapter, which is what lets
            // appendProducts update rows without passing data.
            this.adapter = new ProductAdapter((ArrayList)products);
            this.recyclerView.setAdapter(this.adapter);
            // A pull past the end requests the next page as a non-new, load-more search.
            this.refreshLayout.setOnLoadMoreListener((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) layout -> searchProducts(false, true));
            // With auto load-more off, a page is fetched only when the user pulls, not on reaching
            // the bottom.
            this.refreshLayout.setEnableAutoLoadMore(false);
            this.backButton = (ImageView) findViewById(R.id.imgBack);
            this.clearButton = (ImageView) findViewById(R.id.imgClear);
            this.searchButton = (TextView) findViewById(R.id.tvSearch);
            this.searchInput = (EditText) findViewById(R.id.etSearch);
            // The activity is the listener for all three views; onClick dispatches by view id.
            this.backButton.setOnClickListener(this);
            this.clearButton.setOnClickListener(this);
            this.searchButton.setOnClickListener(this);
            this.searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Keeps the clear button shown only while the field has text, including after
                    // the clear button empties it.
                    if (s.length() > 0) {
                        ProductSearchResultActivity.this.clearButton.setVisibility(View.VISIBLE);
                    } else {
                        ProductSearchResultActivity.this.clearButton.setVisibility(View.GONE);
                    }
                }
            });
            this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // 3 is the IME "search" action
                    if (actionId != 3) {
                        // Returning false lets the system handle any other editor action.
                        return false;
                    }
                    // Blank input is ignored, yet the action is still consumed by returning true.
                    if (StringUtils.isNotBlank(ProductSearchResultActivity.this.searchInput.getText().toString())) {
                        if (!ProductSearchResultActivity.this.searchHistory.contains(ProductSearchResultActivity.this.searchInput.getText().toString())) {
                            ProductSearchResultActivity.this.searchHistory.add(ProductSearchResultActivity.this.searchInput.getText().toString());
                        }
                        ProductSearchResultActivity.this.searchProducts(true, false);
                    }
                    return true;
                }
            });
        }

        /**
         * newSearch picks startSearch versus loadNextPage; loadMore only decides whether the
         * full-screen loading view is shown. The calls used are (true, false) for a fresh search
         * and (false, true) for paging. Blank input shows a toast and stops, even for a load-more
         * pull.
         */
        public void searchProducts(boolean newSearch, boolean loadMore) {
            if (StringUtils.isBlank(this.searchInput.getText().toString())) {
                ToastUtils.showToast(getApplicationContext(), "请输入搜索关键字");
                return;
            }
            if (!loadMore) {
                this.loadingView.setVisibility(View.VISIBLE);
            }
            // The presenter and its listener are built once and reused, so every later search and
            // page request goes through the same instance.
            if (this.searchRequest == null) {
                this.searchRequest = new ProductSearchPresenter();
                this.searchRequest.setResultListener(new ProductSearchPresenter.ResultListener() {
                    @Override
                    public void onMoreLoaded(ProductListData data) {
                        if (StringUtils.isNotEmpty(data.getList())) {
                            ProductSearchResultActivity.this.appendProducts(data.getList());
                            // pages hold 10 items each
                            if (data.getTotal() > data.getPageNum() * 10) {
                                ProductSearchResultActivity.this.refreshLayout.finishLoadMore();
                                return;
                            }
                        }
                        ProductSearchResultActivity.this.refreshLayout.finishLoadMoreWithNoMoreData();
                    }

                    @Override
                    public void onError(String message) {
                        // The error may come from either a fresh search or a load-more, so both
                        // indicators are finished.
                        ProductSearchResultActivity.this.refreshLayout.finishRefresh();
                        ProductSearchResultActivity.this.refreshLayout.finishLoadMore();
                        ProductSearchResultActivity.this.loadingView.setVisibility(View.GONE);
                        ProductSearchResultActivity.this.showErrorState();
                    }

                    @Override
                    public void onFirstPageLoaded(ProductListData data) {
                        ProductSearchResultActivity.this.loadingView.setVisibility(View.GONE);
                        ProductSearchResultActivity.this.refreshLayout.finishRefresh();
                        ProductSearchResultActivity.this.refreshLayout.setEnableLoadMore(true);
                        ProductSearchResultActivity.this.refreshLayout.setNoMoreData(false);
                        ProductSearchResultActivity.this.products.clear();
                        if (StringUtils.isNotEmpty(data.getList())) {
                            ProductSearchResultActivity.this.recyclerView.setVisibility(View.VISIBLE);
                            ProductSearchResultActivity.this.emptyView.setVisibility(View.GONE);
                            ProductSearchResultActivity.this.appendProducts(data.getList());
                            // Example: total 8 on pageNum 1 gives 8 <= 10, so load-more is ended
                            // at once and the user cannot pull for a second page.
                            if (data.getTotal() <= data.getPageNum() * 10) {
                                ProductSearchResultActivity.this.refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            ProductSearchResultActivity.this.recyclerView.setVisibility(View.GONE);
                            ProductSearchResultActivity.this.showEmptyState();
                            ProductSearchResultActivity.this.emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            if (newSearch) {
                this.searchRequest.startSearch(this.searchInput.getText().toString(), AppDefaults.defaultValue);
            } else {
                this.searchRequest.loadNextPage();
            }
        }

        @Override
        public void onBackPressed() {
            // A result is set only when at least one keyword was recorded; otherwise the caller
            // gets the default result.
            if (StringUtils.isNotEmpty(this.searchHistory)) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("listSearch", this.searchHistory);
                setResult(Activity.RESULT_OK, intent);
            }
            super.onBackPressed();
        }

        @Override
        public void onClick(View v) {
            // Clicks are acted on only when ClickUtils.isFastClick returns false.
            if (!ClickUtils.isFastClick(v)) {
                if (v.getId() == R.id.imgBack) {
                    onBackPressed();
                } else if (v.getId() == R.id.imgClear) {
                    // Emptying the text also hides the clear button through the text watcher.
                    this.searchInput.setText("");
                } else if (v.getId() == R.id.tvSearch) {
                    // Unlike the keyboard path, blank text still reaches searchProducts, which
                    // shows the prompt toast.
                    if (StringUtils.isNotBlank(this.searchInput.getText().toString())
                            && !this.searchHistory.contains(this.searchInput.getText().toString())) {
                        this.searchHistory.add(this.searchInput.getText().toString());
                    }
                    searchProducts(true, false);
                }
            }
        }

        /**
         * Order matters: the layout must be set before initViews looks up views, and initViews
         * must run before initSearchFromIntent uses them.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.product_search_result_activity);
            StatusBarUtils.setStatusBarLightMode(this);
            initViews();
            initSearchFromIntent();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
        }
}
