/*
 * Plays a fixed URL in VideoPlayActivity under Robolectric's media player shadow. The URL gets
 * media info, and the caller's launch intent is captured and replayed into a built
 * VideoPlayActivity. The test then waits for playback and checks that the player is idle after
 * teardown.
 */
package com.vallarex.businessbase.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;

import com.peltenix.video.EVideoPlayer;
import com.vallarex.businessbase.R;
import com.velvotro.gfireusershell.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @Test
    public void theGivenVideoPlaysAndIsReleasedOnFinish() {
        String url = "http://127.0.0.1/videos/case.mp4";
        // Registers a 30000 ms clip with no preparation delay for this exact URL, and schedules
        // the render-start info at offset 0 so that playback can report it.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(30000, 0);
        info.scheduleInfoAtOffset(0, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayActivity.launch(caller, url, null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        EVideoPlayer player = controller.get().findViewById(R.id.videoPlay);
        TestBackend.waitFor(() -> player.getCurrentPlayState() == VideoView.STATE_PLAYING);

        // Pause, stop and destroy run in lifecycle order, and the idle state afterwards shows that
        // the player was released.
        controller.pause().stop().destroy();
        assertEquals(VideoView.STATE_IDLE, player.getCurrentPlayState());
    }
}
