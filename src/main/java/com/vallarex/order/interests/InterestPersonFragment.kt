/*
 * Shows a signed-in user's contracts as tabs and, for the chosen contract, a pull-to-refresh list
 * of interests filtered by a two-entry use tab. onCreateView binds the views, then setupViews
 * loads the contract list (only when the account provider reports a login) and wires the refresh,
 * app bar offset and tab callbacks. Picking a contract tab copies that contract's id and status
 * into fields; picking a use tab stores its index and reloads interests. Every interests request
 * reads the shared fields useTabIndex and contractId, and the adapter reads contractStatus.
 * onPause sets a flag that onResume checks before reloading.
 */
package com.vallarex.order.interests

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.peltenix.util.ClickUtils
import com.peltenix.util.StringUtils
import com.vallarex.businessbase.config.ConfigManager
import com.vallarex.businessbase.net.ConfigVO
import com.vallarex.businessbase.provider.IAccountProvider
import com.vallarex.businessbase.provider.ProviderManager
import com.vallarex.order.R
import com.vallarex.order.interests.loader.ContractListLoader
import com.vallarex.order.interests.loader.InterestsListLoader
import com.vallarex.order.interests.net.data.ContractListData
import com.vallarex.order.interests.net.data.ContractsData
import com.vallarex.order.interests.net.data.InterestsListData
import com.vallarex.order.interests.view.InterestsAdapter
import com.vallarex.order.interests.view.InterestsContractView
import com.vallarex.order.interests.view.InterestsTabLayout
import com.vallarex.standarduibase.view.StandardUIBaseEmptyView
import com.vallarex.standarduibase.view.StandardUICommonLoadingView
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class InterestPersonFragment : BaseInterestsFragment(), View.OnClickListener {
    private lateinit var smartRefresh: SmartRefreshLayout
    private lateinit var appBar: AppBarLayout
    private lateinit var tabLayoutCompany: InterestsTabLayout
    private lateinit var interestsContractView: InterestsContractView
    private lateinit var tabLayoutUse: InterestsTabLayout
    private lateinit var tvServicePhone: TextView
    private lateinit var recycle: RecyclerView
    private lateinit var imgGoTop: ImageView
    private lateinit var emptyView: StandardUIBaseEmptyView
    private lateinit var reProgress: RelativeLayout
    private lateinit var outEmptyView: StandardUIBaseEmptyView
    private lateinit var interestsLoad: StandardUICommonLoadingView
    private lateinit var interestsAdapter: InterestsAdapter
    /**
     * Both loaders are created on first use and then reused, so their callbacks are registered
     * once.
     */
    private var contractLoader: ContractListLoader? = null
    private var interestsLoader: InterestsListLoader? = null
    /**
     * Index into contracts, taken directly from the clicked contract tab position.
     */
    private var tabIndex = 0 //当前选中的合同索引
    /**
     * Sent unchanged to InterestsListLoader.load; 0 is the first use tab and 1 the second, in the
     * order built in setupViews.
     */
    private var useTabIndex = 0 //当前选中的未使用/已使用索引
    private var contractStatus = 0 // 合同的状态
    /**
     * Set on every pause and cleared after the reload it triggers in onResume.
     */
    private var needRefresh = false
    private lateinit var listUseTab: ArrayList<ContractsData>//未使用/已使用标签数据
    /**
     * Mirrors imgGoTop visibility so the offset listener only changes visibility when it actually
     * flips.
     */
    private var goTopHidden = true
    /**
     * Combined tab data: share contracts first, then own contracts, so a tab position maps to this
     * order.
     */
    private var contracts = ArrayList<ContractsData>()
    /**
     * Starts from the fragment arguments and is replaced whenever a contract tab is selected.
     */
    private var contractId: String? = ""


    override fun onClick(v: View?) {
        // Rapid repeated clicks are dropped before any action runs.
        if (ClickUtils.isFastClick(v)) {
            return
        }
        when (v?.id) {
            R.id.imgGoTop -> {//点击按钮，滚动到顶部
                // Scrolling the list alone would leave the app bar collapsed, so it is expanded
                // too.
                recycle.scrollToPosition(0)
                appBar.setExpanded(true)
            }
            R.id.tvServicePhone -> {//客服电话
                // The phone number comes from the loaded config, so dialing waits for the
                // callback.
                ConfigManager.getInstance().loadConfig(object : ConfigManager.ConfigCallback {
                    override fun onConfigLoaded(configVO: ConfigVO) {
                        //打电话
                        val intent = Intent(Intent.ACTION_DIAL)
                        val data = Uri.parse("tel:" + configVO.servicePhoneNum)
                        intent.data = data
                        context!!.startActivity(intent)
                    }

                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are set by Factory.create; if the key is absent, contractId becomes null.
        if (arguments != null) {
            contractId = arguments!!.getString("contractId")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.order_interests_person_fragment, container, false)
        bindViews(view)
        setupViews()
        return view
    }

    override fun onPause() {
        super.onPause()
        needRefresh = true
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when the pause flag is set and StringUtils.isNotEmpty reports contracts as
        // not non-empty.
        if (needRefresh && !StringUtils.isNotEmpty(contracts)) {
            loadInterests()
            needRefresh = false
        }
    }

    /**
     * 请求权益数据
     */
    private fun loadInterests() {
        // The callback captures the adapter and views, so it must be set after setupViews has
        // created interestsAdapter.
        if (interestsLoader == null) {
            interestsLoader = InterestsListLoader()
            interestsLoader?.setCallback(object : InterestsListLoader.Callback {

                override fun onSuccess(interestsListData: List<InterestsListData>) {
                    smartRefresh.finishRefresh()
                    // A null or empty result shows the empty view, hides the list and expands the
                    // app bar so the empty state is in view.
                    if (!StringUtils.isNotEmpty(interestsListData)
                    ) {
                        showNoRights()//无权益
                        emptyView.visibility = View.VISIBLE
                        recycle.visibility = View.GONE
                        appBar.setExpanded(true)
                    } else {
                        emptyView.visibility = View.GONE
                        recycle.visibility = View.VISIBLE
                        // The status is passed before the data, so the adapter already has it when
                        // the new rows are set.
                        interestsAdapter.setContractStatus(contractStatus)
                        interestsAdapter.setData(interestsListData)
                    }
                }

                override fun onFailure(msg: String?) {
                    // A failure only stops the refresh indicator and leaves the previous list and
                    // empty view as they were.
                    smartRefresh.finishRefresh()
                }
            })
        }
        interestsLoader?.load(useTabIndex, contractId)
    }

    private fun setActivityFlag() {
        val activity: FragmentActivity? = activity
        // Only an InterestsListActivity host is told to hide the person tab; other hosts are left
        // alone.
        if (activity != null && activity is InterestsListActivity) {
            (activity as InterestsListActivity).setPersonTabHidden(true)
        }
    }

    /**
     * 初始化数据和界面
     */
    private fun setupViews() {
        val loginProvider =
            ProviderManager.getProvider(IAccountProvider::class.java)
        // Without a login no contracts are requested, so the tabs stay empty.
        if (loginProvider != null && loginProvider.isLogin()) {
            loadContracts()
        }
        smartRefresh.setEnableAutoLoadMore(false)
        smartRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadInterests()
            }
        })
        appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(layout: AppBarLayout, i: Int) {
                // An offset of 0 means the app bar is fully expanded, so the go-top button is
                // hidden.
                if (i == 0) {
                    if (!goTopHidden) {
                        goTopHidden = true
                        imgGoTop.visibility = View.GONE
                    }
                } else {
                    // Shown only at full collapse; e.g. with totalScrollRange 300, an offset of
                    // -300 shows it, while -150 leaves it as it was.
                    if (Math.abs(i) >= appBar.totalScrollRange) {
                        if (goTopHidden) {
                            imgGoTop.visibility = View.VISIBLE
                            goTopHidden = false
                        }
                    }
                }
                // reProgress is transparent at full collapse and opaque otherwise; the checks skip
                // writes when alpha already matches.
                if (Math.abs(i) >= appBar.totalScrollRange) {
                    //列表往上滑
                    if (reProgress.alpha != 0f) {
                        reProgress.alpha = 0f
                    }
                } else {
                    if (reProgress.alpha != 1f) {
                        reProgress.alpha = 1f
                    }
                }
            }

        })
        interestsAdapter = InterestsAdapter()
        recycle.layoutManager = LinearLayoutManager(recycle.context)
        recycle.adapter = interestsAdapter
        val tabUse = ContractsData()
        tabUse.tabName = "未使用"
        val tabNotUsed = ContractsData()
        tabNotUsed.tabName = "已使用"
        // Position 0 holds tabUse and position 1 tabNotUsed; the clicked position is stored as
        // useTabIndex.
        listUseTab = arrayListOf(tabUse, tabNotUsed)
        tabLayoutUse.bindContracts(listUseTab, "")
        tabLayoutUse.setViewCallback(object : InterestsTabLayout.TabClickCallback {
            override fun onTabClick(group: Int) {
                useTabIndex = group
                // The adapter gets the new index before the reload so its rows match the request.
                interestsAdapter.setUseTabIndex(useTabIndex)
                loadInterests()
            }
        })
        tabLayoutCompany.setViewCallback(object : InterestsTabLayout.TabClickCallback {

            override fun onTabClick(group: Int) {
                // The group must be a valid position in contracts, because showSelectedContract
                // indexes the list without a range check.
                tabIndex = group
                showSelectedContract()
                // After 100 ms, the first tab of the use tab layout is selected on that view's
                // message queue.
                tabLayoutUse.postDelayed(Runnable {
                    val cardUse =
                        tabLayoutUse.getTabAt(0);
                    cardUse?.select();
                }, 100)
            }
        })
    }

    private fun showNoRights() {
        emptyView.showEmptyWithoutRefresh("暂无权益")
    }

    /**
     * 选中的合同的权益跟着改变
     */
    private fun showSelectedContract() {
        // An out-of-range tabIndex throws here; the null check only guards a null element.
        val contractsData = contracts[tabIndex]
        if (contractsData != null) {
            interestsContractView.setData(contractsData)
            contractId = contractsData.contractId
            contractStatus = contractsData.status
        }
    }

    /**
     * 加载合同列表
     */
    fun loadContracts() {
        if (contractLoader == null) {
            contractLoader = ContractListLoader()
            contractLoader?.setCallback(object : ContractListLoader.Callback {
                override fun onSuccess(contractListData: ContractListData) {
                    interestsLoad.visibility = View.GONE
                    // Numbering restarts per group from 1; e.g. two share contracts and one own
                    // contract give 赠送权益1, 赠送权益2 and 合同1.
                    val shareContracts = contractListData.shareContracts
                    if (shareContracts != null) {
                        val size = shareContracts.size
                        for (i in 0 until size) {
                            val contractsData = shareContracts[i]
                            contractsData?.tabName = "赠送权益" + (i + 1)
                        }
                    }
                    val ownContracts = contractListData.ownContracts
                    if (ownContracts != null) {
                        val size = ownContracts.size
                        for (i in 0 until size) {
                            val contractsData = ownContracts[i]
                            contractsData?.tabName = "合同" + (i + 1)
                        }
                    }
                    // Cleared first so a repeated load replaces the tabs instead of appending
                    // duplicates.
                    contracts.clear()
                    contractListData.shareContracts?.let { contracts.addAll(it) }
                    contractListData.ownContracts?.let { contracts.addAll(it) }
                    tabLayoutCompany.bindContracts(contracts, contractId)
                    // No contracts at all shows the outer empty view and tells the host activity
                    // through setActivityFlag.
                    if (!StringUtils.isNotEmpty(contracts)
                    ) {//外部
                        outEmptyView.visibility = View.VISIBLE
                        setActivityFlag()
                    } else {
                        outEmptyView.visibility = View.GONE
                        // With exactly one contract the contract tab strip is removed from the app
                        // bar; no shown code adds it back on later loads.
                        if (contracts.size == 1) {
                            appBar.removeView(tabLayoutCompany)
                        }
                    }
                }

                override fun onFailure(msg: String?) {
                    interestsLoad.visibility = View.GONE
                }
            })
        }
        // The loading view is shown before each request and hidden in both callbacks.
        interestsLoad.visibility = View.VISIBLE
        contractLoader?.load()
    }

    /**
     * Must run before setupViews, which uses every lateinit view assigned here.
     */
    private fun bindViews(view: View) {
        smartRefresh = view.findViewById(R.id.smartRefresh)
        appBar = view.findViewById(R.id.app_bar)
        tabLayoutCompany = view.findViewById(R.id.tabLayout)
        interestsContractView = view.findViewById(R.id.interestsContractView)
        tabLayoutUse = view.findViewById(R.id.tabLayoutUse)
        tvServicePhone = view.findViewById(R.id.tvServicePhone)
        recycle = view.findViewById(R.id.recycle)
        imgGoTop = view.findViewById(R.id.imgGoTop)
        emptyView = view.findViewById(R.id.emptyView)
        outEmptyView = view.findViewById(R.id.outEmptyView)
        reProgress = view.findViewById(R.id.reProgress)
        interestsLoad = view.findViewById(R.id.interestsLoading)
        // Both clickable views route to onClick, which dispatches on the view id.
        imgGoTop.setOnClickListener(this)
        tvServicePhone.setOnClickListener(this)
        tabLayoutCompany.setCompany(true)
        tabLayoutUse.setCompany(false)
        // The outer empty view's message is set up front and is only made visible when the
        // contract list is empty.
        outEmptyView.showEmptyWithoutRefresh("暂无权益")
    }

    companion object Factory {
        /**
         * Stores contractId in the arguments bundle, which onCreate reads back and which the
         * framework keeps across fragment recreation.
         */
        fun create(contractId: String?): InterestPersonFragment {
            val args = Bundle()
            args.putString("contractId", contractId)
            val fragment = InterestPersonFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
