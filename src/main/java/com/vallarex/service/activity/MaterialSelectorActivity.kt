/*
 * Lets the user pick service materials for an order and returns the picks to the caller. start
 * packs the order id, sub-order id, maximum count and current selection into the intent. onCreate
 * then reads these extras, builds a MaterialPresenter, binds the views and only then starts
 * loading. Each loaded page is passed to SelectionMerger together with the incoming selection, and
 * then it either replaces the adapter's list or is appended to it. An empty result shows the empty
 * view or marks that there is no more data. The adapter reports selection changes back, which
 * enables the done button, and that button returns the adapter's selected items with result code
 * 1011.
 */
package com.vallarex.service.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.peltenix.eframework.ui.BetterRecyclerView
import com.peltenix.util.ThreadUtils
import com.peltenix.util.ToastUtils
import com.vallarex.businessbase.BaseApplication
import com.vallarex.businessbase.BaseFragmentActivity
import com.vallarex.service.R
import com.vallarex.service.adapter.MaterialSelectorAdapter
import com.vallarex.service.activity.helper.SelectionMerger
import com.vallarex.service.mvp.presenter.MaterialPresenter
import com.vallarex.service.net.vo.ServiceMaterialVO
import com.vallarex.standarduibase.view.StandardUIBaseEmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import java.io.Serializable

class MaterialSelectorActivity : BaseFragmentActivity(), MaterialSelectorAdapter.SelectionListener {
    companion object SelectorLauncher {
        /**
         * This always puts order_id, so readIntent accepts any launch made through this method,
         * even when the id is 0. The selected list must be Serializable at runtime, or the cast
         * fails.
         */
        fun start(
            activity: Activity,
            requestCode: Int,
            orderId: Long,
            subOrderId: Long,
            maxCount: Int,
            selectedItems: List<ServiceMaterialVO>
        ) {
            val intent = Intent(activity, MaterialSelectorActivity::class.java)
            intent.putExtra("order_id", orderId)
            intent.putExtra("selected_items", selectedItems as Serializable)
            intent.putExtra("max_count", maxCount)
            intent.putExtra("sub_order_id", subOrderId)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private lateinit var adapter: MaterialSelectorAdapter

    private var orderId = 0L
    private var subOrderId = 0L
    /**
     * This default is used when the launch omits max_count, and setupRecycler passes it to the
     * adapter.
     */
    private var maxCount = 20
    /**
     * Stays null when the launch omits selected_items. It is handed to SelectionMerger with each
     * loaded page.
     */
    private var selectedItems: List<ServiceMaterialVO>? = null

    private lateinit var presenter: MaterialPresenter

    private lateinit var recyclerView: BetterRecyclerView
    private lateinit var selectedTip: TextView
    private lateinit var doneButton: TextView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var emptyView: StandardUIBaseEmptyView

    private fun hideEmptyView() {
        emptyView.visibility = View.GONE
    }


    private fun readIntent() {
        val intent = intent
        // Without an order id, the activity shows a toast, finishes after 2000 ms and leaves
        // presenter uninitialized, so onCreate skips loading.
        if (intent == null || !intent.hasExtra("order_id")) {
            ToastUtils.showToast(BaseApplication.getInstance(), "数据不能为空")
            ThreadUtils.postDelayed(Runnable { finish() }, 2000)
            return
        }
        orderId = intent.getLongExtra("order_id", 0)
        subOrderId = intent.getLongExtra("sub_order_id", 0)
        maxCount = intent.getIntExtra("max_count", 20)
        intent.getSerializableExtra("selected_items")?.let {
            this.selectedItems = it as List<ServiceMaterialVO>
        }
        // The presenter is created before bindViews, but its callback uses refreshLayout and
        // emptyView. So load may only be called after those views are bound, as onCreate does.
        presenter = MaterialPresenter(
            orderId,
            subOrderId,
            object : MaterialPresenter.Callback {
                override fun onLoaded(list: MutableList<ServiceMaterialVO>?, isRefresh: Boolean) {
                    if (isRefresh) {
                        refreshLayout.finishRefresh()
                    } else {
                        refreshLayout.finishLoadMore()
                    }

                    // An empty first page shows the empty view. An empty later page instead stops
                    // further paging and returns before anything reaches the adapter.
                    if (list.isNullOrEmpty()) {
                        if (isRefresh) {
                            showEmptyView()
                        } else {
                            refreshLayout.setNoMoreData(true)
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        }
                        return
                    }
                    hideEmptyView()
                    // SelectionMerger runs before the adapter receives the page, so the adapter
                    // always gets the page after it has been combined with the earlier selection.
                    SelectionMerger.merge(selectedItems, list)
                    updateAdapter(list, isRefresh)
                }

                override fun onError(msg: String) {
                    ToastUtils.showToast(BaseApplication.getInstance(), msg)
                }
            }
        )
    }

    private fun setupRecycler() {
        adapter = MaterialSelectorAdapter(this)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Both the pull-to-refresh and load-more gestures are off, so lists arrive only through
        // presenter.load.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(false)
        adapter.setMaxCount(maxCount)
    }

    private fun bindViews() {
        recyclerView = findViewById(R.id.recyclerView)
        selectedTip = findViewById(R.id.tvSelectedTip)
        doneButton = findViewById(R.id.tvDone)
        refreshLayout = findViewById(R.id.smartRefreshLayout)
        emptyView = findViewById(R.id.emptyView)
        // The activity itself handles the click, in onClick.
        doneButton.setOnClickListener(this)
        emptyView.setRefreshBtn(View.GONE)
        // The message is set once here; after that, showEmptyView and hideEmptyView only toggle
        // visibility.
        emptyView.showEmptyWithoutRefresh("暂无素材可选，请先下单关联拍摄权益~")
        setupRecycler()
        // The done button starts disabled until the adapter reports at least one selection.
        updateDoneButton(false)
    }

    private fun showEmptyView() {
        emptyView.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v == doneButton) {
            // 回传选中的素材项
            val result = Intent()
            // The result uses the same key the launcher used, so a caller can pass it straight
            // into the next launch.
            result.putExtra("selected_items", adapter.getSelectedItems() as Serializable)
            this.setResult(1011, result)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.service_choose_material_activity)
        readIntent()
        bindViews()
        // Covers the early-exit path in readIntent, where no presenter was created.
        if (::presenter.isInitialized) {
            presenter.load()
        }
    }

    private fun updateAdapter(newList: MutableList<ServiceMaterialVO>?, isRefresh: Boolean) {
        // A refresh replaces the adapter's list; any other load appends the page.
        if (isRefresh) {
            adapter.replaceItems(newList)
        } else {
            adapter.addItems(newList)
        }
    }

    /**
     * The adapter calls this method. For example, 3 selected gives an enabled button and the tip
     * 已选3, while 0 selected disables the button.
     */
    @SuppressLint("SetTextI18n")
    override fun onSelectionChanged(selectedCount: Int, totalCount: Int) {
        // 更新完成按钮状态
        updateDoneButton(selectedCount > 0)
        // 更新选中提示
        selectedTip.text = "已选$selectedCount"
    }

    /**
     * When disabled, the button is half transparent and not clickable, so onClick cannot fire for
     * it.
     */
    private fun updateDoneButton(enabled: Boolean) {
        if (enabled) {
            doneButton.alpha = 1.0f
            doneButton.isClickable = true
        } else {
            doneButton.alpha = 0.5f
            doneButton.isClickable = false
        }
    }
}
