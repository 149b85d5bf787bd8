/*
 * Shows two swipeable pages, a company page and a person page, under a custom title bar whose
 * background fades in as a scroll view scrolls. onCreate reads the launch extras and wires the
 * views in initViews, then builds the fragments and pager in setupViewPager. That order matters
 * because the pager step reads initialPage, contractId and topTabs, which are filled earlier. Tab
 * taps and pager swipes both reach onClick and selectTab, which swap the two background images,
 * set the title alpha and keep tab state in step with the page. The companion builders start the
 * screen with a page index and, optionally, a contract id.
 */
package com.vallarex.order.interests

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.viewpager.widget.ViewPager
import com.peltenix.util.ClickUtils
import com.peltenix.util.DisplayUtil
import com.peltenix.util.StatusBarUtils
import com.vallarex.businessbase.BaseFragment
import com.vallarex.businessbase.BaseFragmentActivity
import com.vallarex.businessbase.provider.IAccountProvider
import com.vallarex.businessbase.provider.ILoginManager
import com.vallarex.businessbase.provider.ProviderManager
import com.vallarex.order.R
import com.vallarex.order.interests.view.InterestsPagerAdapter
import com.vallarex.order.interests.view.InterestsTabView

class InterestsListActivity : BaseFragmentActivity() {


    private lateinit var interestsBgImage: ImageView
    /**
     * Readable from outside, but only this class assigns it; setCompanyBackground changes its
     * image.
     */
    lateinit var companyBgImage: ImageView
        private set
    private lateinit var backButton: ImageView
    private lateinit var companyTab: InterestsTabView
    private lateinit var personTab: InterestsTabView
    private lateinit var viewPager: ViewPager
    private lateinit var titleLine: LinearLayout
    /**
     * Page index from the launch intent; 0 is the company page and any other value is treated as
     * the person page for the backgrounds.
     */
    private var initialPage = 0
    /**
     * Status bar height plus 50dp; the scroll distance over which the title background goes from
     * transparent to opaque.
     */
    private var titleHeight = 0
    /**
     * Last alpha set by scrolling, kept so a return to the company tab restores the faded title
     * instead of leaving it clear.
     */
    private var titleAlpha = 0
    private val topTabs: ArrayList<InterestsTabView> by lazy { ArrayList() }
    private val fragments: ArrayList<BaseFragment> by lazy { ArrayList() }
    private val pagerAdapter: InterestsPagerAdapter by lazy { InterestsPagerAdapter(supportFragmentManager, fragments) }
    /**
     * Passed only to the person fragment when it is created; a later intent does not update it.
     */
    private var contractId: String? = ""

    //代表点击
    override fun onClick(v: View?) {
        if (ClickUtils.isFastClick(v)) {
            return
        }
        val viewId = v?.id
        if (viewId == R.id.imgBack) {
            finish()
        } else if (viewId == R.id.interestsCompany) {
            // Restores the scroll-driven alpha that the person branch zeroed.
            val drawable = titleLine.background
            drawable.alpha = titleAlpha
            interestsBgImage.visibility = View.GONE
            companyBgImage.visibility = View.VISIBLE
            selectTab(0)
        } else if (viewId == R.id.interestsPerson) {
            interestsBgImage.visibility = View.VISIBLE
            companyBgImage.visibility = View.GONE
            // The person page always shows a clear title, whatever the scroll position; titleAlpha
            // is left unchanged for the return trip.
            val drawable = titleLine.background
            drawable.alpha = 0
            val provider = ProviderManager.getProvider(IAccountProvider::class.java)
            // Without a login the pager stays on, or swipes back to, the company page, and the
            // login flow is started.
            if (provider != null && provider.isLogin()) {
                selectTab(1)
            } else {
                val provider1 = ProviderManager.getProvider(ILoginManager::class.java)
                provider1?.startLogin(v!!.context)
                selectTab(0)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_interests_list_activity)
        StatusBarUtils.setLightTransparentStatusBar(this)
        initViews()
        setupViewPager()
    }

    /**
     * Reached when startNewTask finds this activity already on top. Changing the current item
     * fires onPageSelected, so the new page also goes through onClick.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The reused instance turns to the requested page.
        viewPager.currentItem = intent.getIntExtra("pagePosition", 0)
    }


    /**
     * 切换到指定页并更新顶部标签状态
     */
    private fun selectTab(position: Int) {
        // Jumps without animation; if the page changes, onPageSelected calls back into this
        // method.
        viewPager.setCurrentItem(position, false)
        // The current tab is disabled so it cannot be tapped again while shown; every other tab is
        // re-enabled.
        for (i in 0 until topTabs.size) {
            if (i == position) {
                topTabs[i]?.isSelected = true
                topTabs[i]?.isEnabled = false
            } else {
                topTabs[i]?.isSelected = false
                topTabs[i]?.isEnabled = true
            }
        }
    }

    private fun setupViewPager() {
        // Index 0 is the company page and index 1 the person page, matching the order of topTabs.
        fragments!!.add(InterestCompanyFragment.create())
        fragments.add(InterestPersonFragment.create(contractId))
        viewPager!!.adapter = pagerAdapter
        // With two pages this keeps both fragments alive, so switching does not recreate them.
        viewPager!!.offscreenPageLimit = 2
        if (initialPage == 0) {
            interestsBgImage.visibility = View.GONE
            companyBgImage.visibility = View.VISIBLE
        } else {
            interestsBgImage.visibility = View.VISIBLE
            companyBgImage.visibility = View.GONE
        }
        // The listener is added after this call, so the opening page does not run onClick or its
        // login check.
        selectTab(initialPage)
        viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                selectTab(position)
                // A swipe takes the tab's path: backgrounds, title alpha and the login check. After
                // a tap, the tab's own click has just run, so this repeat is dropped as a fast click.
                onClick(topTabs[position])
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    fun initViews() {
        val intent = intent
        if (intent != null) {
            initialPage = intent.getIntExtra("pagePosition", 0)
            contractId = intent.getStringExtra("contractId")
        }
        backButton = findViewById(R.id.imgBack)
        companyTab = findViewById(R.id.interestsCompany)
        personTab = findViewById(R.id.interestsPerson)
        viewPager = findViewById(R.id.viewPager)
        interestsBgImage = findViewById(R.id.imageInterestsBg)
        companyBgImage = findViewById(R.id.imageCompanyInterestsBg)
        val scrollView = findViewById<ScrollView>(R.id.scrollView)
        // Drives the title fade from the scroll view's vertical offset.
        scrollView!!.setOnScrollChangeListener { _, _, scrollY, _, _ -> updateTitleAlpha(scrollY) }
        titleLine = findViewById(R.id.lineTitle)
        // The title starts fully transparent over the background image.
        val drawable = titleLine.background
        drawable.alpha = 0
        val layoutParams = titleLine.layoutParams as RelativeLayout.LayoutParams
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        titleHeight = DisplayUtil.dp2px(this, 50f) + statusBarHeight
        layoutParams.height = titleHeight
        // The top padding keeps the title content below the status bar.
        titleLine.setPadding(0, statusBarHeight, DisplayUtil.dp2px(this, 40f), 0)
        backButton.setOnClickListener(this)
        companyTab.setOnClickListener(this)
        personTab.setOnClickListener(this)
        backButton.setOnClickListener(this)
        // The order must match the fragment order in setupViewPager, since selectTab indexes both
        // by page.
        topTabs.add(companyTab)
        topTabs.add(personTab)
        // The person tab is made visible here only for a logged-in user; otherwise it keeps its
        // layout visibility.
        val accountProvider = ProviderManager.getProvider(IAccountProvider::class.java)
        if (accountProvider != null && accountProvider.isLogin()) {
            personTab.visibility = View.VISIBLE
        }
    }

    /**
     * Maps the scroll offset to an alpha from 0 to 255. For example, with titleHeight 150, scrollY
     * 75 gives 75 / 150 * 255 = 127.5, truncated to 127, and any scrollY of 150 or more gives 255.
     */
    private fun updateTitleAlpha(scrollY: Int) {
        if (scrollY == 0) {
            val drawable = titleLine.background
            drawable.alpha = 0
        } else if (scrollY >= titleHeight) {
            val drawable = titleLine.background
            drawable.alpha = 255
        } else {
            val drawable = titleLine.background
            drawable.alpha = (scrollY * 1.0f / titleHeight * 255).toInt()
        }
        // Read back from the drawable so the value matches what was applied.
        titleAlpha = titleLine.background.alpha
    }

    /**
     * Lets code outside this class show or hide the person tab after startup.
     */
    fun setPersonTabHidden(isHidden: Boolean) {
        personTab.visibility = if (isHidden) View.GONE else View.VISIBLE
    }

    fun setCompanyBackground(drawable: Drawable?) {
        companyBgImage.setImageDrawable(drawable)
    }

  companion object {

    /**
     * Opens the screen on the given page with no contract id.
     */
    fun start(context: Context, pagePosition: Int) {
      val intent = Intent(context, InterestsListActivity::class.java)
      intent.putExtra("pagePosition", pagePosition)
      context.startActivity(intent)
    }

    /**
     * The contract id reaches only the person page.
     */
    fun startWithContract(context: Context, pagePosition: Int, contractId: String?) {
      val intent = Intent(context, InterestsListActivity::class.java)
      intent.putExtra("pagePosition", pagePosition)
      intent.putExtra("contractId", contractId)
      context.startActivity(intent)
    }

    fun startNewTask(context: Context, pagePosition: Int) {
      val intent = Intent(context, InterestsListActivity::class.java)
      intent.putExtra("pagePosition", pagePosition)
      intent.run {
        // Starts in a new task, so a context outside an activity can start it. An existing
        // instance is brought to the top and reused rather than recreated.
        setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        context.startActivity(this)
      }

    }
  }
}
