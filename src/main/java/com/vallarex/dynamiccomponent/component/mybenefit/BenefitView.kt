/*
 * Shows a floating badge with the signed-in user's benefit count, and stays hidden until a query
 * returns a positive count. The init block inflates the layout, attaches a click listener that
 * opens the benefit list through IOrderDetailProvider, and starts the view as GONE. Callers must
 * call refreshBenefit to query SampleService; on success, updateCount resizes and labels the count
 * view. Visibility is the only state the paths share: no login, a request error, a null body or a
 * zero count each set it to GONE.
 */
package com.vallarex.dynamiccomponent.component.mybenefit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.peltenix.net.ApiCallback
import com.peltenix.net.RetrofitException
import com.peltenix.net.RetrofitManager
import com.peltenix.util.ClickUtils
import com.peltenix.util.DisplayUtil
import com.vallarex.businessbase.BaseApplication
import com.vallarex.businessbase.provider.IAccountProvider
import com.vallarex.businessbase.provider.IOrderDetailProvider
import com.vallarex.businessbase.provider.ProviderManager
import com.vallarex.dynamiccomponent.R
import com.vallarex.dynamiccomponent.api.SampleService

class BenefitView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Badge diameters in pixels, converted once from dp with the application context;
         * updateCount compares the current width against these to skip needless relayouts.
         */
        private val SIZE_SMALL = DisplayUtil.dp2px(BaseApplication.getInstance(), 16f)
        private val SIZE_MEDIUM = DisplayUtil.dp2px(BaseApplication.getInstance(), 20f)
        private val SIZE_LARGE = DisplayUtil.dp2px(BaseApplication.getInstance(), 25f)
    }

    private val countView: TextView

    init {
        // 填充组件布局
        val layout = LayoutInflater.from(context).inflate(R.layout.component_benefit_float_layout, this, true)
        // 数字
        countView = layout.findViewById(R.id.tvCount)
        // Because inflate is called with attachToRoot true, it returns this view itself, so the
        // whole badge area takes the click.
        layout.setOnClickListener(OpenInterestsListener(context))
        // Stays hidden until refreshBenefit confirms a positive count.
        visibility = View.GONE
    }

    /**
     * Hides at once when there is no account provider or no login; otherwise the result arrives
     * asynchronously and onResult decides visibility.
     */
    fun refreshBenefit() {
        val loginProvider = ProviderManager.getProvider(IAccountProvider::class.java)
        // 没有登录不显示
        if (loginProvider == null || !loginProvider.isLogin) {
            visibility = View.GONE
            return
        } else {
            // 查询接口
            val service = RetrofitManager.getService(SampleService::class.java)
            service.queryMyBenefit().enqueue(object : ApiCallback<MyBenefitVO>() {
                override fun onResult(vo: MyBenefitVO?, error: RetrofitException?) {
                    // A count of 0 or less hides the badge just like an error, e.g. a response
                    // with count 0 leaves it GONE.
                    if (error == null && vo != null && vo.count > 0) {
                        visibility = View.VISIBLE
                        updateCount(vo.count)
                    } else {
                        // 接口请求失败或没有权益时不显示
                        visibility = View.GONE
                    }
                }
            })
        }
    }

    /**
     * Picks one of three sizes by digit count: 5 gives the small size, 42 the medium, 150 the
     * large with the text "99+". Params are rewritten only when the width differs, so repeated
     * calls in the same tier trigger no requestLayout.
     */
    private fun updateCount(i: Int) {
        // 更新大小
        val layoutParams = countView.layoutParams as LayoutParams
        if (i > 99) {
            if (layoutParams.width != SIZE_LARGE) {
                layoutParams.width = SIZE_LARGE
                layoutParams.height = SIZE_LARGE
                layoutParams.topMargin = DisplayUtil.dp2px(context, 8f)
                // Larger tiers use a smaller top margin and a negative right margin, so the wider
                // badge extends further past its anchor.
                layoutParams.rightMargin = -DisplayUtil.dp2px(context, 5f)
                countView.requestLayout()
            }
        } else if (i > 9) {
            if (layoutParams.width != SIZE_MEDIUM) {
                layoutParams.width = SIZE_MEDIUM
                layoutParams.height = SIZE_MEDIUM
                layoutParams.topMargin = DisplayUtil.dp2px(context, 11f)
                layoutParams.rightMargin = -DisplayUtil.dp2px(context, 3f)
                countView.requestLayout()
            }
        } else {
            if (layoutParams.width != SIZE_SMALL) {
                layoutParams.width = SIZE_SMALL
                layoutParams.height = SIZE_SMALL
                layoutParams.topMargin = DisplayUtil.dp2px(context, 13f)
                layoutParams.rightMargin = 0
                countView.requestLayout()
            }
        }
        // 更新文案
        countView.text = if (i > 99) "99+" else "$i"
    }

    /**
     * 打开权益列表
     */
    private class OpenInterestsListener(private val context: Context) : OnClickListener {
        override fun onClick(v: View) {
            // 防连点
            if (ClickUtils.isFastClick(v)) return
            val provider = ProviderManager.getProvider(IOrderDetailProvider::class.java)
            provider?.lunchInterestsActivity(context, 1)
        }
    }
}
