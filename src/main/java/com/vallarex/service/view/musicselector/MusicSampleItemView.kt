/*
 * Inflates the music item layout into itself and shows one music sample. setData passes the
 * sample's URL to an AudioPlayerIconView and puts its name and preformatted duration string into
 * two text views. pauseIfPlaying simply forwards to the player icon.
 */
package com.vallarex.service.view.musicselector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.vallarex.service.R
import com.vallarex.service.bean.BriefQuestionsInfo

/**
 * One music sample: its play button, name and length.
 */
class MusicSampleItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val playerIcon: AudioPlayerIconView
    private val nameText: TextView
    private val durationText: TextView

    init {
        // Passing true attaches the inflated views to this LinearLayout, so the lookups below
        // search this view's own tree.
        val root = LayoutInflater.from(context).inflate(R.layout.service_detail_music_item_view, this, true)
        playerIcon = root.findViewById(R.id.audioPlayer)
        nameText = root.findViewById(R.id.tvMusicName)
        durationText = root.findViewById(R.id.tvMusicDuration)
    }

    fun setData(info: BriefQuestionsInfo.AnswerOptions.MusicInfo) {
        playerIcon.setData(info.musicUrl)
        nameText.text = info.musicName
        // The duration arrives as an already formatted string; no conversion happens here.
        durationText.text = info.musicDurationStr
    }

    fun pauseIfPlaying() {
        playerIcon.pauseIfPlaying()
    }
}
