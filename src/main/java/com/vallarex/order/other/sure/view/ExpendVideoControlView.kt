/*
 * Shows a collapsible video panel. setData gives a URL to the embedded player, loads a cover image
 * built from that URL and passes the URL to VideoCaptureHelper. Construction inflates the layout,
 * wires the player to a custom controller that uses the cover and play-icon views, and installs
 * the toggle click handler. Tapping the toggle row does four things: it flips the expanded flag,
 * swaps the arrow and label, animates the container height between 0 and the expanded height, and
 * reports the new state to VideoCaptureHelper; collapsing also pauses playback. After release,
 * videoView is null, so the safe calls skip all later player calls.
 */
package com.vallarex.order.other.sure.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.peltenix.imageloader.ImageLoader
import com.peltenix.util.ClickUtils
import com.peltenix.util.StringUtils
import com.peltenix.util.DisplayUtil
import com.vallarex.businessbase.video.capture.VideoCaptureHelper
import com.vallarex.order.R
import com.vallarex.order.subscribe.video.PlayerControlComponent
import com.vallarex.order.subscribe.video.PlayerVideoController
import com.vallarex.playercore.factory.PlayerFactory
import xyz.doikki.videoplayer.player.VideoView
import com.makeramen.roundedimageview.RoundedImageView

class ExpendVideoControlView : LinearLayout {
    private lateinit var videoContainer: RelativeLayout
    private lateinit var expandLine: LinearLayout
    private lateinit var expandText: TextView
    private lateinit var expandArrow: ImageView
    private var animator: ValueAnimator? = null
    private var videoView: VideoView? = null
    private lateinit var coverImage: RoundedImageView
    private lateinit var playerIcon: ImageView
    /**
     * Starts true, so the panel opens expanded and the first tap collapses it. collapse and expand
     * set this flag before animateHeight, which reads it to choose the direction.
     */
    private var expanded = true

    // 展开时视频区域的高度
    private val expandedHeight = DisplayUtil.dp2px(context, 211f)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * A null or blank URL is ignored, which leaves any earlier source and cover in place.
     */
    fun setData(videoUrl: String?) {
        if (StringUtils.isNotBlank(videoUrl)) {

            // 设置数据源
            videoView?.setUrl(videoUrl)
            //根据视频url来获取视频封面
            val pic = "$videoUrl?x-oss-process=video/snapshot,t_1000,f_jpg,m_fast"
            //加载封面
            ImageLoader.getInstance().loadDefault(pic, coverImage)
            // The helper receives the same URL, so it holds the current source along with the
            // expanded state reported from initView.
            VideoCaptureHelper.setVideoUrl(videoUrl)
        }
    }

    private fun collapse() {
        expanded = false
        // The player is hidden at once while the container height shrinks, and playback is paused
        // after the animation has been started.
        videoView?.visibility = View.GONE
        expandArrow.setImageResource(R.drawable.order_change_down_small_arrow)
        expandText.text = "展开视频"
        animateHeight()
        videoView?.pause()
    }

    private fun expand() {
        expanded = true
        videoView?.visibility = View.VISIBLE
        expandArrow.setImageResource(R.drawable.order_change_up_small_arrow)
        expandText.text = "收起视频"
        animateHeight()
    }

    private fun animateHeight() {
        // The direction follows the flag that was already updated. After collapse sets it to
        // false, the animation runs from expandedHeight down to 0 over 300 ms; after expand it
        // runs from 0 up to expandedHeight.
        val startHeight = if (expanded) 0 else expandedHeight
        val endHeight = if (expanded) expandedHeight else 0
        val lp = videoContainer.getLayoutParams() as LayoutParams
        val animator = ValueAnimator.ofInt(startHeight, endHeight)
        animator.setDuration(300.toLong())
        // Each frame writes the new height into the container's own layout params object and
        // requests a layout, so the container resizes frame by frame.
        animator.addUpdateListener { animation ->
            val animatedHeight = animation.getAnimatedValue() as Int
            lp.height = animatedHeight
            videoContainer.requestLayout()
        }
        animator.start()
        // This is kept so the click handler can ignore taps while this animation is still running.
        this.animator = animator
    }

    fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.order_change_video_view, this)
        videoContainer = findViewById(R.id.reVideo)
        expandLine = findViewById(R.id.lineExpandVideo)
        expandText = findViewById(R.id.tvExpandVideo)
        expandArrow = findViewById(R.id.imgExpandVideo)
        coverImage = findViewById(R.id.imgCover)
        playerIcon = findViewById(R.id.imgPlayer)
        setupPlayer(view)
        // Reports the initial expanded state before any tap happens.
        VideoCaptureHelper.setExpanded(expanded)
        expandLine.setOnClickListener { v ->
            if (ClickUtils.isFastClick(v)) {
                return@setOnClickListener
            }
            // Taps during a running height animation are dropped, so a new animation never starts
            // from a half-finished height.
            if (animator != null && animator!!.isRunning()) {
                return@setOnClickListener
            }
            if (expanded) {
                collapse()
            } else {
                expand()
            }
            // This runs after the toggle, so the helper receives the new state.
            VideoCaptureHelper.setExpanded(expanded)
        }
    }

    private fun setupPlayer(view: View) {
        videoView = view.findViewById(R.id.suggestVideoView)
        // If the layout has no player view, no controller is set up, and every later player call
        // is skipped by its safe call.
        if (videoView != null) {
            videoView?.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT)
            videoView?.release()
            videoView?.setPlayerFactory(PlayerFactory.create())
            videoView?.setEnableAudioFocus(true)
            //创建自己的视图
            val controller = PlayerVideoController(videoView!!.getContext())
            //视频控制器中，实现自己的控制组件
            val component = PlayerControlComponent(videoView!!.getContext())
            //视频播放的封面图像
            controller.setImgCover(coverImage)
            //播放按钮
            controller.setImgPlay(playerIcon)
            //添加控制组件
            controller.addControlComponent(component)
            //可旋转时是否修改旋转方向
            controller.setEnableOrientation(false)
            //设置视频控制器
            videoView?.setVideoController(controller)
            videoView?.release()
        }
    }

    /**
     * Releases the player and drops the reference. After this, setData, collapse and expand still
     * update the cover, arrow and label, but they no longer touch a player.
     */
    fun release() {
        if (videoView != null) {
            videoView?.release()
            videoView = null
        }
    }
}
