/*
 * A vertical, collapsible list of music sample rows built from one answer option's music entries.
 * setData rebuilds a MusicSampleItemView for each entry, and toggleVisibility shows or hides the
 * whole list. Because setVisibility is overridden, any change to GONE also asks every sample row
 * to pause.
 */
package com.vallarex.service.view.musicselector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import com.peltenix.util.StringUtils
import com.peltenix.util.DisplayUtil
import com.vallarex.service.R
import com.vallarex.service.bean.BriefQuestionsInfo

class MusicSampleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val container: LinearLayout

    init {
        val root =
            LayoutInflater.from(context).inflate(R.layout.service_detail_music_sample_layout, this, true);
        container = root.findViewById(R.id.musicContainer);
        setOrientation(VERTICAL)
    }

    fun toggleVisibility() {
        if (visibility == VISIBLE) {
            visibility = GONE
        } else {
            visibility = VISIBLE
        }
    }

    /**
     * Hides the layout when there is no option or StringUtils reports no music entries; otherwise
     * it replaces all rows but leaves visibility as it is.
     */
    fun setData(data: BriefQuestionsInfo.AnswerOptions?) {
        if (data == null || !StringUtils.isNotEmpty(data.musicInfos)) {
            visibility = GONE
            return
        }
        container.removeAllViews()
        data.musicInfos?.forEach {
            container.addView(createItemView(context, it))
        }
    }

    /**
     * Covers every way the layout becomes GONE, including toggleVisibility and the empty case in
     * setData.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.GONE) {
            stopAllPlayers()
        }
    }

    /**
     * Only MusicSampleItemView children are asked to pause; any other child is skipped.
     */
    private fun stopAllPlayers() {
        if (container.childCount == 0) return
        container.children.forEach {
            if (it is MusicSampleItemView) {
                it.pauseIfPlaying()
            }
        }
    }


    /**
     * Each row fills the width, is 40 dp tall, and has a 16 dp gap below it, with dp values
     * converted to pixels by DisplayUtil.
     */
    private fun createItemView(context: Context, musicInfo: BriefQuestionsInfo.AnswerOptions.MusicInfo): View {
        return MusicSampleItemView(context).apply {
            setData(musicInfo)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(context,40F)).apply {
                bottomMargin = DisplayUtil.dp2px(context,16F)
            }
        }
    }
}
