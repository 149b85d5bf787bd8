/*
 * Launches MaterialSelectorActivity with request code 100, order and sub-order ids of 0, a limit
 * of 5 and the current selection, then shows the returned items as text. Each result replaces the
 * stored selection, so the next launch starts from what was chosen last.
 */
package com.vallarex.service.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.peltenix.util.ClickUtils
import com.vallarex.service.R
import com.vallarex.service.net.vo.ServiceMaterialVO

class UnitTestActivity : FragmentActivity() {
    companion object TestLauncher {
        fun start(context: Context) {
            val intent = Intent(context, UnitTestActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var goButton: TextView
    private lateinit var previewText: TextView
    private var selectedItems: List<ServiceMaterialVO> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.service_unit_layout_activity)
        goButton = findViewById(R.id.tvGoMaterial)
        previewText = findViewById(R.id.tvPre)

        goButton.setOnClickListener {
            if (ClickUtils.isFastClick(it)) return@setOnClickListener
            MaterialSelectorActivity.start(
                this,
                100,
                0,
                0,
                5,
                selectedItems
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code is accepted as long as data is present. The selector's done button
        // returns 1011 with data.
        if (requestCode == 100 && data != null) {
            selectedItems = data.getSerializableExtra("selected_items") as List<ServiceMaterialVO>
            val builder = StringBuilder()
            for (vo in selectedItems) {
                // Each item adds its sub-order id and product name, followed by a blank line.
                builder.append("订单号" + vo.suborderId + "\n 名称" + vo.productName + "\n\n")
            }
            previewText.text = builder.toString()
        }
    }
}
