/*
 * Lets the user pick benefits for a product SKU and returns the picks to the launching activity.
 * start launches it for a result with product and SKU ids, a SKU count and the earlier picks.
 * onCreate binds the views, then loadInterests reads those extras, builds the adapter and asks
 * InterestsLoader for the data. When data arrives, refreshSelectionCount marks earlier picks and
 * seeds the adapter counters; each click then keeps selectedInterests and the adapter's
 * selectedPosition, normalCount and remainingCount in step. Items with benefitType 1 act as a
 * single-choice group, all others as independent toggles, and the confirm button returns the list
 * with RESULT_OK.
 */
package com.vallarex.order.interests

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peltenix.util.ClickUtils
import com.peltenix.util.StringUtils
import com.peltenix.util.StatusBarUtils
import com.vallarex.businessbase.BaseFragmentActivity
import com.vallarex.order.R
import com.vallarex.order.interests.model.InterestsLoader
import com.vallarex.order.interests.net.data.ProductInterestsData
import com.vallarex.order.interests.view.ChooseInterestsAdapter
import com.vallarex.standarduibase.view.StandardUIBaseEmptyView
import com.vallarex.standarduibase.view.StandardUICommonLoadingView

class ChooseInterestsActivity : BaseFragmentActivity() {

    /**
     * Read from the launch extras and handed to the adapter as maxCount.
     */
    private var skuCount = 0;//总选择数
    private val interestsData: MutableList<ProductInterestsData> = mutableListOf() // 权益数据
    /**
     * Nullable because loadInterests replaces it with the launch extra, which is null when absent;
     * later add calls then do nothing.
     */
    private var selectedInterests: ArrayList<ProductInterestsData>? = arrayListOf() // 已选中权益
    private lateinit var interestsRecycler: RecyclerView
    private lateinit var chooseNumberText: TextView
    private lateinit var sureButton: TextView
    private lateinit var loadingView: StandardUICommonLoadingView
    private lateinit var emptyStateView: StandardUIBaseEmptyView
    /**
     * Created only once, so its callback is not registered again if loading is repeated.
     */
    private var loader: InterestsLoader? = null
    private lateinit var interestsAdapter: ChooseInterestsAdapter

    companion object {
        /**
         * Uses request code 14, which the caller must match in onActivityResult; the extra keys
         * must match those read in loadInterests.
         */
        fun start(context: Activity, skuCount: Int, skuId: String, productId: String, listSelect: ArrayList<ProductInterestsData>) {
            val intent = Intent(context, ChooseInterestsActivity::class.java)
            intent.putExtra("productId", productId)
            intent.putExtra("skuCount", skuCount)
            intent.putExtra("skuId", skuId)
            intent.putParcelableArrayListExtra("listSelect", listSelect)
            context.startActivityForResult(intent, 14)
        }
    }

    /**
     * 设置已选情况
     */
    private fun refreshSelectionCount() {
        // Runs after data loads. Each loaded item is matched by id against the earlier picks and
        // marked selected. A type-1 match sets selectedPosition (the last match wins); other
        // matches are counted. For example, with skuCount 3 and earlier picks of one type-1 item
        // and one other item, normalCount becomes 1 and remainingCount 2.
        if (StringUtils.isNotEmpty(selectedInterests)) {
            var count = 0;
            for (position in interestsData.indices) {
                val interestData = interestsData.get(position);
                for (selectedObj in selectedInterests!!) {
                    if (StringUtils.isEqual(selectedObj.id, interestData.id)) {
                        interestData.isSelect = true
                        if (interestData.benefitType == 1) {
                            interestsAdapter.selectedPosition = position
                        } else {
                            ++count
                        }
                        break;
                    }
                }
            }

            interestsAdapter.normalCount = count
            if (interestsAdapter.selectedPosition != -1) {
                // remainingCount is only seeded while a single-choice item is selected.
                interestsAdapter.remainingCount = skuCount - count
            }
            chooseNumberText.text = String.format("\u5df2\u9009\uff1a%d", interestsAdapter.selectedCount)
        }
    }

    private fun loadInterests() {
        // 获取参数
        val productId = intent?.getStringExtra("productId")
        selectedInterests = intent?.getParcelableArrayListExtra<ProductInterestsData>("listSelect")
        // Defaults to 1 when the extra is missing, and to 0 when there is no intent at all.
        skuCount = intent?.getIntExtra("skuCount",1) ?: 0
        val skuId = intent?.getStringExtra("skuId")

        // 设置多选和最大可选数
        interestsAdapter = ChooseInterestsAdapter(interestsData)
        interestsAdapter.maxCount = skuCount

        // 列表设置、条目点击
        interestsRecycler.layoutManager = LinearLayoutManager(this)
        interestsRecycler.adapter = interestsAdapter
        interestsAdapter.setOnItemClickListener(object : ChooseInterestsAdapter.OnItemClickListener {
            override fun onItemClick(i: Int) {
                val chooseObj = interestsData[i]
                // The flag is flipped first, so the branches below act on the new state.
                chooseObj.isSelect = !chooseObj.isSelect
                val currentChooseCount: Int
                if (chooseObj.benefitType == 1) {// 单选 改变选中位置
                    currentChooseCount = if (chooseObj.isSelect) {
                        val dataSize = interestsData.size
                        // Clears the previously chosen single-choice item; the bounds check skips
                        // -1 and positions beyond the current list.
                        if (interestsAdapter.selectedPosition >= 0 && dataSize > interestsAdapter.selectedPosition) {
                            interestsData[interestsAdapter.selectedPosition].isSelect = false
                            removeFromSelected(interestsData[interestsAdapter.selectedPosition])
                        }
                        selectedInterests?.add(chooseObj)
                        interestsAdapter.selectedPosition = i
                        //剩余可选数量
                        interestsAdapter.maxCount - interestsAdapter.normalCount
                    } else {
                        interestsAdapter.selectedPosition = -1
                        removeFromSelected(chooseObj)
                        // Deselecting the single-choice item resets remainingCount to 0.
                        0
                    }
                    interestsAdapter.remainingCount = currentChooseCount
                } else {// 多选 ，不改变选中位置
                    if (chooseObj.isSelect) {
                        interestsAdapter.normalCount = interestsAdapter.normalCount + 1
                        // remainingCount moves only while a single-choice item is selected, e.g. 2
                        // becomes 1 when another toggle is selected.
                        if (interestsAdapter.selectedPosition != -1) {
                            interestsAdapter.remainingCount = interestsAdapter.remainingCount - 1
                        }
                        selectedInterests?.add(chooseObj)
                    } else {
                        interestsAdapter.normalCount = interestsAdapter.normalCount - 1
                        //剩余可选数量 增加
                        if (interestsAdapter.selectedPosition != -1) {
                            interestsAdapter.remainingCount = interestsAdapter.remainingCount + 1
                        }
                        removeFromSelected(chooseObj)
                    }
                }
                chooseNumberText.text = String.format("\u5df2\u9009\uff1a%d", interestsAdapter.selectedCount)
                // A full refresh is needed because a click can change two rows: the new single
                // choice and the one it replaced.
                interestsAdapter.notifyDataSetChanged()
            }
        })

        if (loader == null) {
            loader = InterestsLoader()
            loader?.setLoadCallback(object : InterestsLoader.LoadCallback {
                override fun onSuccess(listData: MutableList<ProductInterestsData>) {
                    loadingView.visibility = View.GONE
                    if (StringUtils.isNotEmpty(listData)) {
                        interestsRecycler.visibility = View.VISIBLE
                        emptyStateView.visibility = View.GONE
                        // The list is refilled in place because the adapter holds this same list
                        // instance.
                        interestsData.clear()
                        interestsData.addAll(listData)
                        refreshSelectionCount()
                        interestsAdapter.notifyDataSetChanged()
                    } else {
                        interestsRecycler.visibility = View.GONE
                        emptyStateView.visibility = View.VISIBLE
                    }
                }

                // Failure only hides the loading view; the list and empty view keep their current
                // visibility.
                override fun onFailure(s: String?) {
                    loadingView.visibility = View.GONE
                }
            })
        }

        // 显示加载中
        loadingView.visibility = View.VISIBLE
        // 加载数据
        loader?.load(productId, skuId)

    }

    /***
     * 设置空页面提示文案
     */
    private fun showEmptyMessage() {
        // The text is set at bind time, but the empty view only becomes visible in onSuccess when
        // the list is empty.
        emptyStateView.showEmptyWithoutRefresh("暂无可使用权益")
    }


    fun bindViews() {
        interestsRecycler = findViewById(R.id.recycleInterests)
        chooseNumberText = findViewById(R.id.tvChooseInterestsNumber)
        sureButton = findViewById(R.id.tvChooseSure)
        loadingView = findViewById(R.id.commonLoad)
        emptyStateView = findViewById(R.id.emptyView)
        // The activity itself is the listener, so taps go to its onClick override.
        sureButton.setOnClickListener(this)
        showEmptyMessage()
    }

    /***
     * 确定选择监听
     */
    override fun onClick(v: View?) {
        if (ClickUtils.isFastClick(v)) {
            return
        }
        when (v?.id) {
            R.id.tvChooseSure -> {
                val intent = Intent()
                // The caller reads the result under the keys "interestsList" and "chooseNumber".
                intent.putParcelableArrayListExtra("interestsList",selectedInterests)
                intent.putExtra("chooseNumber",interestsAdapter.selectedCount)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Called when the activity is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_choose_interests_activity)
        StatusBarUtils.setStatusBarLightMode(this)
        // bindViews must run first because loadInterests uses the lateinit views.
        bindViews()
        loadInterests()
    }

    /***
     * 移除已选择数据
     */
    private fun removeFromSelected(data: ProductInterestsData) {
        if (StringUtils.isNotEmpty(selectedInterests)) {
            // Matches by id rather than by reference, because picks that came through the intent
            // are separate unparceled objects from the loaded items; only the first match is
            // removed.
            val selected = selectedInterests!!.firstOrNull { StringUtils.isEqual(it.id, data.id) }
                ?: return
            selectedInterests?.remove(selected)
        }
    }


}
