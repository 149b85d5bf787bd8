/*
 * Hosts a screen that plays a video, loads a list of suggestion questions with one
 * SuggestQuestionView per item, and submits the collected answers for a suborder. Answers and the
 * submit-enabled flag live in the shared SuggestionStateHolder singleton. initViews resets that
 * holder and listens for enabled changes, and onDestroy clears it. Submitting goes from the button
 * to a confirm dialog to SuggestionSubmitter; on success it reports a stats event, sets RESULT_OK
 * and finishes. A global layout listener on the decor view scrolls the content when the soft
 * keyboard rises, and initViews must run before the video is set and questions load.
 */
package com.vallarex.order.other.sure

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.view.get
import androidx.core.widget.NestedScrollView

import com.peltenix.util.ClickUtils
import com.peltenix.util.DisplayUtil
import com.peltenix.util.KeyboardUtil
import com.peltenix.util.Logger
import com.peltenix.util.StatusBarUtils
import com.peltenix.util.ToastUtils
import com.vallarex.businessbase.BaseApplication
import com.vallarex.businessbase.BaseFragmentActivity
import com.vallarex.businessbase.stats.StatsReporter
import com.vallarex.order.R
import com.vallarex.order.other.suggest.request.SuggestQuestionLoader
import com.vallarex.order.other.suggest.request.SuggestionSubmitter
import com.vallarex.order.other.sure.state.SuggestionStateHolder
import com.vallarex.order.other.sure.net.SuggestQuestionListData
import com.vallarex.order.other.sure.view.ExpendVideoControlView
import com.vallarex.order.other.sure.view.SuggestQuestionView
import com.vallarex.order.repair.view.OrderRepairUploadFileView
import com.vallarex.order.repair.view.RepairUploadHelper
import com.vallarex.businessbase.dialog.ConfirmDialog
import com.vallarex.standarduibase.view.StandardUIBaseTitleView
import com.vallarex.standarduibase.view.StandardUICommonLoadingView
import com.vallarex.standarduibase.view.StandardUILoadingButtonView

class ChangeSuggestionActivity : BaseFragmentActivity() {
    /**
     * Starts the screen with request code 110, so the caller only sees RESULT_OK after a
     * successful submit; backing out finishes without setting a result.
     */
    companion object Launcher {
        fun start(activity: Activity, id: String?, url: String?, orderId: String?, productId: String?, productName: String?) {
            val intent = Intent(activity, ChangeSuggestionActivity::class.java)
            intent.putExtra("suborderId", id)
            intent.putExtra("videoUrl", url)
            intent.putExtra("orderId", orderId)
            intent.putExtra("productId", productId)
            intent.putExtra("productName", productName)
            activity.startActivityForResult(intent, 110)
        }
    }

    /**
     * A shared do-nothing listener installed on the scroll view, so scroll changes trigger no
     * action.
     */
    private object EmptyScrollListener: View.OnScrollChangeListener {
        override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {}
    }

    private lateinit var expendVideo: ExpendVideoControlView
    private lateinit var lineTotalSuggest: LinearLayout
    private lateinit var commonLoading: StandardUICommonLoadingView
    private lateinit var scrollView: NestedScrollView
    private lateinit var rootLayout: RelativeLayout
    private lateinit var titleView: StandardUIBaseTitleView
    private lateinit var loadingView: StandardUILoadingButtonView

    /**
     * scrollMargin is the gap kept above a target in scrollToPosition. descHeight starts at 160dp
     * and is cut once by the status bar height in setupKeyboardListener.
     */
    private val scrollMargin = DisplayUtil.dp2px(BaseApplication.getAppContext(), 15.0f)
    private var descHeight = DisplayUtil.dp2px(BaseApplication.getAppContext(), 160.0f)

    /**
     * screenHeight and descBottom are filled by the keyboard listener. hasContent mirrors the
     * state holder's enabled flag and decides whether back asks for confirmation.
     */
    private var screenHeight = 0
    private var descBottom = 0
    private var hasContent = false

    /**
     * Set once a scroll is posted, so a visible keyboard triggers at most one scroll; cleared when
     * the keyboard is seen as hidden.
     */
    private var scrollPending = false
    /**
     * Kept as a field so onDestroy can remove the same instance it registered.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private val handler = Handler()
    private var submitter: SuggestionSubmitter? = null
    private var questionLoader: SuggestQuestionLoader? = null

    /**
     * These start as empty strings, but getString and getStringExtra can overwrite them with null.
     */
    private var suborderId: String? = ""
    private var videoUrl: String? = ""
    private var orderId: String? = ""
    private var productId: String? = ""
    private var productName: String? = ""

    /**
     * On each ACTION_DOWN outside the focused view, the keyboard is hidden; the event is still
     * passed on, so the touch also reaches its target.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            val focusView = currentFocus
            if (focusView != null && isTouchOutside(event, focusView)) KeyboardUtil.hide(this)
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 106 carries a file pick result, which goes to whichever upload view the state
        // holder marks current; with none, the result is dropped.
        if (requestCode == 106 && resultCode == Activity.RESULT_OK) {
            val view: OrderRepairUploadFileView? = SuggestionStateHolder.getInstance().currentUploadView()
            if (view != null) RepairUploadHelper.handleFileResult(this, data, view)
        }
    }

    override fun onBackPressed() {
        if (hasContent) showBackConfirmDialog() else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_change_suggestion_activity)
        StatusBarUtils.setStatusBarLightMode(this)
        initViews()
        // Only suborderId and videoUrl come from saved state. orderId, productId and productName
        // are always re-read from the intent, which Android keeps across recreation.
        if (savedInstanceState != null) {
            suborderId = savedInstanceState.getString("suborderId")
            videoUrl = savedInstanceState.getString("videoUrl")
        } else {
            suborderId = intent.getStringExtra("suborderId")
            videoUrl = intent.getStringExtra("videoUrl")
        }
        expendVideo.setData(videoUrl)
        // This also starts the question load, so a recreated screen fetches the questions again.
        readIntentExtras()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any posted smooth scroll so it cannot run against views after destruction.
        handler.removeCallbacksAndMessages(null)
        expendVideo.release()
        val decorView = window.decorView
        decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        layoutListener = null
        // Clears the singleton so answers from this screen do not leak into a later one.
        SuggestionStateHolder.getInstance().clear()
        com.vallarex.businessbase.common.cleanup.CleanupManager.release()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("suborderId", suborderId)
        outState.putString("videoUrl", videoUrl)
    }

    private fun submitSuggestion() {
        // The submitter is created once and reused. Both callbacks hide the loading indicator
        // shown below, and only onSuccess finishes the screen.
        if (submitter == null) {
            submitter = SuggestionSubmitter()
            submitter?.setCallback(object : SuggestionSubmitter.SubmitCallback {
                override fun onSuccess() {
                    trackSuggestionEvent()
                    hideLoading()
                    ToastUtils.showToast(this@ChangeSuggestionActivity, "提交成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                override fun onFailure(error: String?) {
                    ToastUtils.showToast(this@ChangeSuggestionActivity, "修改意见提交失败")
                    hideLoading()
                }
            })
        }
        showLoading()
        submitter?.submit(suborderId, SuggestionStateHolder.getInstance().answers())
    }

    private fun loadSuggestQuestions() {
        // Same lazy pattern as the submitter; commonLoading stays visible until either callback
        // hides it.
        if (questionLoader == null) {
            questionLoader = SuggestQuestionLoader()
            questionLoader?.setCallback(object : SuggestQuestionLoader.LoadCallback {
                override fun onLoaded(result: MutableList<SuggestQuestionListData>?) {
                    commonLoading.setVisibility(View.GONE)
                    addSuggestQuestionViews(result)
                }

                override fun onError(error: String?) {
                    ToastUtils.showToast(this@ChangeSuggestionActivity, error)
                    commonLoading.setVisibility(View.GONE)
                }
            })
        }
        commonLoading.setVisibility(View.VISIBLE)
        questionLoader?.load()
    }

    private fun trackSuggestionEvent() {
        // The keys carry the order id, product id and product name read from the intent; any of
        // them may be null.
        val params: MutableMap<String, Any?> = HashMap()
        params["order_id"] = orderId
        params["topic_id"] = productId
        params["topic_name"] = productName
        StatsReporter.getInstance().report("2", "15", params)
    }

    private fun showSubmitConfirmDialog() {
        val dialog = ConfirmDialog(this)
        dialog.setConfirmListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
                submitSuggestion()
            }
        })
        if (dialog.isShowing) return else dialog.showDialog("提交返修", "确认提交已填写的返修内容？", "确定", "取消")
    }

    private fun showBackConfirmDialog() {
        val dialog = ConfirmDialog(this)
        dialog.setConfirmListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
                finish()
            }
        })
        if (dialog.isShowing) return else dialog.showDialog("确认返回？", "返回后，已填写内容将会清空", "确定", "取消")
    }

    private fun readIntentExtras() {
        if (intent != null) {
            orderId = intent.getStringExtra("orderId")
            productId = intent.getStringExtra("productId")
            productName = intent.getStringExtra("productName")
        }
        loadSuggestQuestions()
    }

    private fun initViews() {
        expendVideo = findViewById(R.id.expendVideo)
        lineTotalSuggest = findViewById(R.id.lineTotalSuggest)
        commonLoading = findViewById(R.id.commonLoading)
        scrollView = findViewById(R.id.scrollView)
        rootLayout = findViewById(R.id.root)
        titleView = findViewById(R.id.titleView)
        titleView.setLeftClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
        loadingView = findViewById(R.id.loadingView)
        // The button stays disabled until the state holder reports enabled through the listener
        // below.
        loadingView.setEnabled(false)
        // Reset happens before the listener is added, so the new listener starts from a cleared
        // state.
        SuggestionStateHolder.getInstance().reset()
        SuggestionStateHolder.getInstance().addStateChangeListener(object : SuggestionStateHolder.StateChangeListener {
            override fun onEnabledChanged(enabled: Boolean) {
                loadingView.setEnabled(enabled)
                hasContent = enabled
            }
        })
        loadingView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Fast repeat taps are ignored, and submission is blocked while RepairUploadHelper
                // reports an upload in progress.
                if (ClickUtils.isFastClick(v)) return
                if (RepairUploadHelper.isUploading) {
                    ToastUtils.showToast(BaseApplication.getAppContext(), "有文件正在上传中，请稍候再试")
                    return
                }
                Logger.log("当前答案" + SuggestionStateHolder.getInstance().answers().toString())
                showSubmitConfirmDialog()
            }
        })
        setupKeyboardListener(this)
    }

    // Scrolls the content up when the soft keyboard would cover the description area.
    private fun setupKeyboardListener(activity: Activity?) {
        scrollView.setOnScrollChangeListener(EmptyScrollListener)
        if (activity == null) return
        // Screen height plus status bar height is the reference the description bottom is measured
        // from. initViews calls this method only once, so descHeight is reduced by the status bar
        // only once.
        screenHeight = DisplayUtil.getScreenHeight(this) + StatusBarUtils.getStatusBarHeight(this)
        descHeight -= StatusBarUtils.getStatusBarHeight(this)
        layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                try {
                    val rect = Rect()
                    rootLayout.getWindowVisibleDisplayFrame(rect)
                    // heightDiff is the display height minus the height of the visible window
                    // frame, roughly the space covered by the keyboard.
                    val heightDiff = activity.resources.displayMetrics.heightPixels - (rect.bottom - rect.top)
                    // A hidden area of more than 200px is taken as the keyboard being shown.
                    val keyboardVisible = heightDiff > 200
                    // Every layout pass first cancels any scroll still queued on the handler,
                    // before deciding whether to post a new one.
                    handler.removeCallbacksAndMessages(null)
                    val offset: Int
                    if (keyboardVisible) {
                        // Worked example: screenHeight 2000, bottomOffset 600 and descHeight 400
                        // give descBottom 1000. With heightDiff 1100, offset is 100 and the view
                        // scrolls down 100px. With heightDiff 900 the method returns and nothing
                        // scrolls. Returning early also leaves scrollPending unchanged.
                        descBottom = screenHeight - SuggestionStateHolder.getInstance().bottomOffset() - descHeight
                        Logger.log("descBottom" + descBottom)
                        Logger.log("heightDifference" + heightDiff)
                        Logger.log("descHeight" + descHeight)
                        if (descBottom >= heightDiff) return
                        offset = heightDiff - descBottom
                        if (offset <= 0) return
                        Logger.log("screenHeight" + screenHeight)
                        Logger.log("moveDis" + offset)
                        Logger.log("r.bottom" + rect.bottom)
                        Logger.log("scrollView.scrollY+moveDis" + (scrollView.scrollY + offset))
                        // Posting the scroll instead of calling it directly lets the current
                        // layout pass finish first.
                        if (!scrollPending) {
                            handler.post(object : Runnable {
                                override fun run() {
                                    scrollView.smoothScrollTo(0, scrollView.scrollY + offset)
                                }
                            })
                            scrollPending = true
                        }
                    } else {
                        scrollPending = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        val window = window
        val decorView = window.decorView
        decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    private fun addSuggestQuestionViews(data: MutableList<out SuggestQuestionListData>?) {
        // The null or empty check also ensures the container has a child at index 0 below.
        if (data == null || data.isEmpty()) return
        var index = 0
        val size = data.size
        while (index < size) {
            val itemData = data[index]
            val questionView = SuggestQuestionView(this)
            questionView.setData(itemData)
            lineTotalSuggest.addView(questionView)
            index++
        }
        // Only the first child gets a 12dp top margin, set directly on its existing layout params.
        val child = lineTotalSuggest[0]
        val params = child.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = DisplayUtil.dp2px(this, 12.0f)
    }

    /**
     * Scrolls so the position lands scrollMargin below the top. For example, position 500 with a
     * 45px margin (15dp at 3x density) scrolls to 455.
     */
    fun scrollToPosition(position: Int) {
        scrollView.smoothScrollTo(0, position - scrollMargin)
    }

    /**
     * Bounds come from the view's screen location plus its width and height. A touch exactly on an
     * edge counts as inside.
     */
    private fun isTouchOutside(event: MotionEvent, view: View): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        return event.x < left
                || event.x > left + view.width
                || event.y < top.toFloat()
                || event.y > top + view.height
    }
}
