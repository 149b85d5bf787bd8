/*
 * Header view that inflates its layout into itself and shows when and why a benefit was
 * terminated. Constructors chain into initViews, and setFinishInfo then writes the date line and
 * the optional reason. The fields are nullable and used through safe calls, so a view missing from
 * the layout is skipped without an error.
 */
package com.vallarex.order.interests.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.peltenix.util.StringUtils
import com.peltenix.util.DateUtils
import com.vallarex.order.R

class InterestsListHeadView : RelativeLayout {

    private var finishDateView: TextView? = null

    private var finishReasonView: TextView? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    fun initViews(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.order_interests_list_header_view, this)
        finishDateView = view.findViewById(R.id.tvFinishDate)
        finishReasonView = view.findViewById(R.id.tvFinishReason)
    }

    fun setFinishInfo(date: Long, finishReason: String, applyType: Int) {
        // applyType 1 selects the manual-termination text; every other value selects the
        // under-review text. Both format the date to the minute with yyyy.MM.dd HH:mm.
        finishDateView?.text = when (applyType) {
            1 -> {
                "该权益已于${DateUtils.format(date,
                        "yyyy.MM.dd HH:mm")}被手动终止"
            }
            else -> {
                "该权益已在终止审核中 ${DateUtils.format(date,
                        "yyyy.MM.dd HH:mm")}"
            }
        }
        // A blank reason hides the line instead of leaving an earlier reason or an empty label
        // visible.
        if (StringUtils.isBlank(finishReason)) {
            finishReasonView?.visibility = View.GONE
        } else {
            finishReasonView?.visibility = View.VISIBLE
            finishReasonView?.text = "终止原因：$finishReason"
        }
    }
}
