/*
 * A round play/pause button that plays one audio URL through a single VideoView shared by every
 * icon, with a circular bar showing playback progress. The player is looked up in VideoViewManager
 * under a fixed key and created only by the first icon to attach. Ownership is recorded as a view
 * tag on the player, and every attached icon listens to its state changes, so each callback first
 * checks isOwnedByThis and ignores changes belonging to another icon. A click claims the player by
 * resetting its URL and tagging it, while a 60 ms timer drives the progress bar during playback.
 */
package com.vallarex.service.view.musicselector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.peltenix.util.ClickUtils
import com.peltenix.util.Logger
import com.peltenix.util.ThreadUtils
import com.peltenix.util.ToastUtils
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.player.VideoViewManager
import com.vallarex.playercore.factory.PlayerFactory
import com.vallarex.service.R
import java.util.Timer
import java.util.TimerTask

class AudioPlayerIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener,
    BaseVideoView.OnStateChangeListener {
    private lateinit var playIcon: ImageView
    private lateinit var progressBar: CircleProgressBar
    /**
     * The shared player from VideoViewManager; other icons hold the same instance, so only the
     * tagged owner may change its UI state.
     */
    private var videoView: VideoView? = null
    private var dataUrl: String? = null
    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so scheduleTimer builds fresh ones
     * after every cancel.
     */
    private var progressTask: TimerTask? = null
    private var progressTimer: Timer? = null

    init {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.service_detail_music_icon_view, this, true)
        progressBar = inflate.findViewById(R.id.progressBar)
        playIcon = inflate.findViewById(R.id.ivPlayState)
        playIcon.setOnClickListener(this)
    }

    fun setData(dataUrl: String?) {
        this.dataUrl = dataUrl
    }

    /**
     * Called on each attach; the listener added here is removed again in onDetachedFromWindow,
     * which keeps re-attachment from stacking duplicate listeners.
     */
    private fun initPlayer() {
        videoView = VideoViewManager.instance().get(AUDIO_PLAYER_TAG)
        if (videoView == null) {
            videoView = VideoView(context)
            videoView?.setPlayerFactory(PlayerFactory.create())
            VideoViewManager.instance().add(videoView, AUDIO_PLAYER_TAG)
        }
        videoView?.addOnStateChangeListener(this)
    }

    override fun onPlayerStateChanged(playerState: Int) {}
    /**
     * Every attached icon receives callbacks for the shared player, and the ownership check keeps
     * a non-owner from touching its icon or timer.
     */
    override fun onPlayStateChanged(playState: Int) {
        Logger.log("onPlayStateChanged", "onPlayStateChanged  $playState")
        if (!isOwnedByThis()) return
        when (playState) {
            VideoView.STATE_ERROR -> ToastUtils.showToast(context, "播放错误")
            VideoView.STATE_IDLE -> resetPlayer()
            VideoView.STATE_PREPARING -> onPreparing()
            VideoView.STATE_PREPARED -> showPlayingState()
            VideoView.STATE_PLAYING -> showPlayingState()
            VideoView.STATE_PAUSED -> pausePlayback()
            VideoView.STATE_PLAYBACK_COMPLETED -> resetPlayer()
            VideoView.STATE_BUFFERING -> onBuffering()
            VideoView.STATE_START_ABORT -> resetPlayer()
        }
    }


    /**
     * Stops the timer and restores the play icon, then releases the player and re-arms it with
     * this icon's URL so the next start plays from the beginning.
     */
    private fun resetPlayer() {
        pausePlayback()
        videoView?.release()
        videoView?.setUrl(dataUrl)
    }


    private fun onPreparing() {}

    private fun onBuffering() {}
    /**
     * When another icon owns the player, its source is released and replaced with this URL and
     * this view becomes the owner; when this icon already owns it, start resumes from the paused
     * position.
     */
    private fun startPlayback() {
        if (!isOwnedByThis()) {
            videoView?.release()
            videoView?.setUrl(dataUrl)
            videoView?.setTag(R.id.service_detail_key_audio_player_owner_id, this)
        }
        videoView?.start()
        Logger.log(TAG, "startPlay $dataUrl")
    }

    private fun cancelTimer() {
        progressTimer?.cancel()
        progressTimer = null
        progressTask?.cancel();
        progressTask = null
    }

    /**
     * Cancelling first guarantees that only one timer runs. TimerTask runs on the timer's
     * background thread, so the update is posted to the main thread before it touches views.
     */
    private fun scheduleTimer() {
        cancelTimer()
        if (null == progressTask) {
            progressTask = object : TimerTask() {
                override fun run() {
                    ThreadUtils.postOnMainThread(Runnable {
                        updateProgress()
                    })

                }
            }
        }
        if (null == progressTimer) {
            progressTimer = Timer()
        }
        progressTimer?.schedule(progressTask, 0, 60)
    }

    private fun updateProgress() {
        if (videoView != null && isOwnedByThis()) {
            val videoDuration = videoView!!.duration
            // Duration stays 0 until the media is prepared, and this early return avoids dividing
            // by it.
            if (videoDuration == 0L) {
                return
            }
            // Whole-number percentage in Long arithmetic; for example, position 4500 of duration
            // 9000 gives 450000 / 9000 = 50.
            val progress = videoView!!.currentPosition * 100 / videoDuration
            Logger.log("onPlayStateChanged", "onProgress  $progress")
            // Reaching 100 means the position has reached the duration. Completion is fed through
            // onPlayStateChanged, which calls resetPlayer, and the bar is cleared.
            if (progress == 100L) {
                // playback reached the end
                onPlayStateChanged(VideoView.STATE_PLAYBACK_COMPLETED)
                progressBar.setProgress(0)
                return
            }
            progressBar.setProgress(progress.toInt())
        }

    }

    private fun showPlayingState() {

        if (!isOwnedByThis()) {
            return
        }
        scheduleTimer()
        Logger.log(TAG, "onStartPlay $dataUrl")
        playIcon.setImageResource(R.drawable.service_detail_go_stop)
    }

    /**
     * Identity comparison against the tag. The result is false when there is no player, no tag, or
     * a tag that is not an AudioPlayerIconView.
     */
    private fun isOwnedByThis(): Boolean {
        val ownerId = videoView?.getTag(R.id.service_detail_key_audio_player_owner_id)
        if (videoView == null || ownerId !is AudioPlayerIconView) {
            return false
        }
        return this == ownerId
    }

    /**
     * When the player is idle, paused or owned by another icon, the click starts playback, which
     * takes the player over.
     */
    override fun onClick(v: View?) {
        if (ClickUtils.isFastClick(v)) return
        if (v === playIcon) {
            if (videoView?.isPlaying == true && isOwnedByThis()) {
                pausePlayer()
            } else {
                startPlayback()
            }
        }
    }

    /**
     * Only asks the player to pause; the icon and timer are updated later by the STATE_PAUSED
     * callback in pausePlayback.
     */
    private fun pausePlayer() {
        if (!isOwnedByThis()) {

            return
        }
        videoView?.pause()
    }

    private fun pausePlayback() {
        if (!isOwnedByThis()) {

            return
        }
        //暂停播放
        cancelTimer()
        playIcon.setImageResource(R.drawable.service_detail_go_play)
        Logger.log(TAG, "onPausePlay $dataUrl")
    }

    /**
     * Pauses only when this icon currently owns a playing player, so it leaves another icon's
     * playback alone.
     */
    fun pauseIfPlaying() {
        if (videoView?.isPlaying == true && isOwnedByThis()) {
            pausePlayer()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initPlayer()
    }

    /**
     * The listener is removed and the progress timer stopped; the shared player stays registered.
     * If this icon owns it, playback is paused and the owner tag is cleared.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isOwnedByThis()) {
            pausePlayer()
            // Called directly because the owner tag is cleared next and the listener is removed,
            // so the pause callback would no longer update this icon.
            pausePlayback()
            videoView?.setTag(R.id.service_detail_key_audio_player_owner_id, null)
        }
        cancelTimer()
        videoView?.removeOnStateChangeListener(this)
    }

    companion object {
        private const val AUDIO_PLAYER_TAG = "audio_player_tag"
        private const val TAG = "ChooseMusicStyleDialog"
    }


}
