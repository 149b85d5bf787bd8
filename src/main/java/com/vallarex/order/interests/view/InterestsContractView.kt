/*
 * Custom RelativeLayout that inflates a contract row into itself and fills it from a ContractsData
 * object. Every constructor chains into the three-argument one, which calls initViews. That call
 * binds the lateinit fields, which setData reads, so setData only works after construction.
 * setData sets the title, an optional contract number, a date range and a status badge.
 */
package com.vallarex.order.interests.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.peltenix.util.StringUtils
import com.peltenix.util.DateUtils
import com.vallarex.order.R
import com.vallarex.order.interests.net.data.ContractsData

class InterestsContractView : RelativeLayout {

    private lateinit var contractNameView: TextView

    private lateinit var contractNumberView: TextView

    private lateinit var contractUseDateView: TextView

    private lateinit var finishImageView: ImageView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    fun initViews(context: Context) {
        // Passing this as root attaches the layout as a child, so the returned view is this layout
        // and findViewById searches the inflated children.
        val view = LayoutInflater.from(context).inflate(R.layout.order_interests_contract_view, this)
        contractNameView = view.findViewById(R.id.tvContractName)
        contractNumberView = view.findViewById(R.id.tvContractNumber)
        contractUseDateView = view.findViewById(R.id.tvContractUseDate)
        finishImageView = view.findViewById(R.id.imgFinish)
    }

    fun setData(contractsData: ContractsData) {
        // Only isShare == 1 swaps the name for a label built from originUserName; any other value,
        // including 0, shows contractName.
        contractNameView.text = if (contractsData.isShare == 1) {
            "来自“${contractsData.originUserName}”赠送"
        } else {
            contractsData.contractName
        }
        // The contract number starts hidden; if benefitAttach is null this block is skipped,
        // so the number stays hidden.
        contractNumberView.visibility = View.GONE
        // Inside run, orderNo is read from benefitAttach as the receiver.
        contractsData.benefitAttach?.run {
            // Shared contracts keep the number hidden even when orderNo is present.
            if (contractsData.isShare == 1) {
                contractNumberView.visibility = View.GONE
            } else {
                contractNumberView.visibility = View.VISIBLE
                // A blank orderNo hides the row so no empty label is shown.
                if (StringUtils.isBlank(orderNo)) {
                    contractNumberView.visibility = View.GONE
                } else {
                    contractNumberView.visibility = View.VISIBLE
                    contractNumberView.text = "合同号：${orderNo}"
                }
            }
        }
        // Both startTime and endTime use the same yyyy.MM.dd pattern, joined by a hyphen, giving a
        // shape like 2020.01.01-2020.12.31.
        contractUseDateView.text = "使用期限：${DateUtils.format(contractsData.startTime,
                "yyyy.MM.dd")}-${DateUtils.format(contractsData.endTime,
                "yyyy.MM.dd")}"
        // Status 1 and 2 pick different icons. Every other value hides the image, so a reused view
        // does not keep the icon from an earlier contract.
        when (contractsData.status) {
            1 -> {
                finishImageView.visibility = View.VISIBLE
                finishImageView.setImageResource(R.drawable.order_interests_finish_icon)
            }
            2 -> {
                finishImageView.visibility = View.VISIBLE
                finishImageView.setImageResource(R.drawable.order_interests_finish_check_icon)
            }
            else -> {
                finishImageView.visibility = View.GONE
            }
        }
    }
}
