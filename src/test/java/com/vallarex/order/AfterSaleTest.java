/*
 * Exercises the after-sale screens against the stub backend: writing a review, viewing the
 * delivered video, confirming it and sending an opinion. Tests seed orders by copying stored order
 * 9002 under new ids and sign in before each test. They drive activities through their launch
 * helpers, replaying each captured intent into a built activity. Results are checked in the
 * backend's JSON data or in the texts that screens show after a reload. Two helpers read state the
 * screens do not expose: one reads the loaded opinion options by reflection, the other drains the
 * queue of started activities.
 */
package com.vallarex.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import com.google.gson.JsonObject;
import com.peltenix.album.data.Photo;
import com.vallarex.order.net.data.order.SuborderListBean;
import com.vallarex.order.other.ChooseActivity;
import com.vallarex.order.other.SuccessActivity;
import com.vallarex.order.other.comment.IssueCommentActivity;
import com.vallarex.order.other.sure.LookVideoActivity;
import com.peltenix.video.EVideoPlayer;
import com.vallarex.order.other.sure.SuggestActivity;
import com.velvotro.gfireusershell.TestBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {
    /**
     * Shared stub backend, assigned once per class; tests read and change its data JSON directly.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = TestBackend.server();
    }

    @Before
    public void signIn() {
        TestBackend.signIn("13800000001");
        // Registers the backend's video file with the media player shadow, 30000 ms long with no
        // preparation delay, so that the video screen can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "files/video9102.mp4"),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
    }


    private static String toast() {
        // The message is read from the text view inside the latest toast's own layout.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.peltenix.util.R.id.toast_text)).getText().toString();
    }

    /** The opinion options the video screen has loaded (it hands them to the opinion form). */
    private static int opinionOptions(LookVideoActivity look) {
        // Reads the private suggestList field. A null list counts as zero options, so polling
        // before loading simply sees 0, and any reflection failure becomes an AssertionError that
        // fails the test.
        try {
            java.lang.reflect.Field field = LookVideoActivity.class.getDeclaredField("suggestList");
            field.setAccessible(true);
            java.util.List<?> options = (java.util.List<?>) field.get(look);
            return options == null ? 0 : options.size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the screen was among those the activity has started since the last look. */
    private static boolean hasStarted(Activity activity, Class<?> screen) {
        boolean found = false;
        Intent next;
        // Drains every queued start instead of stopping at the first match, so the queue is empty
        // afterwards and the next started activity read belongs to later code.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            found |= screen.getName().equals(next.getComponent().getClassName());
        }
        return found;
    }

    @Test
    public void aReviewNeedsEveryRatingAndThenPostsTheStarsTextAndPhotos() throws Exception {
        // Seeds a received order: a copy of 9002 with its own ids, status 9 and no benefitId, plus
        // a suborder bean that names the same order and suborder ids.
        JsonObject received = TestBackend.storedOrder(9002L).deepCopy();
        received.addProperty("orderId", 9503L);
        received.addProperty("suborderId", 9603L);
        received.addProperty("status", 9);
        received.remove("benefitId");
        server.data.getAsJsonArray("orders").add(received);
        SuborderListBean suborder = new Gson().fromJson(
                "{\"orderId\":9503,\"suborderId\":9603,\"productId\":\"701\",\"productName\":\"门店短视频拍摄\",\"skuId\":\"7011\"}",
                SuborderListBean.class);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IssueCommentActivity.start(caller, suborder);
        IssueCommentActivity review = Robolectric.buildActivity(IssueCommentActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        View submit = review.findViewById(R.id.titleView).findViewById(com.vallarex.businessbase.R.id.tvRight);
        submit.performClick();
        assertEquals("您暂未作出评分", toast());

        for (int id : new int[]{R.id.starCommentViewZH, R.id.starCommentViewSYS, R.id.starCommentViewJF, R.id.starCommentViewZL}) {
            ViewGroup stars = review.findViewById(id).findViewById(R.id.starBar);
            // Child 4 is the fifth star, so every bar rates 5, which the posted generalizeScore
            // later shows.
            stars.getChildAt(4).performClick();
        }
        ((TextView) review.findViewById(R.id.commentView).findViewById(R.id.edComment)).setText("拍得很专业");
        ArrayList<Photo> photos = new ArrayList<>();
        for (String name : new String[]{"review1.jpg", "review2.jpg"}) {
            File file = new File(System.getProperty("java.io.tmpdir"), name);
            // Each file starts with 0xFF 0xD8, the JPEG start-of-image marker, followed by one
            // more byte.
            Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1});
            photos.add(new Photo(file.getAbsolutePath(), "image/jpeg", 0));
        }
        RecyclerView picked = review.findViewById(R.id.recycleView);
        // The picker list has children only after layout. Its first cell opens a dialog whose
        // album option starts ChooseActivity for a result.
        TestBackend.layout(picked);
        picked.getChildAt(0).findViewById(R.id.frameParent).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAlbum).performClick();
        Intent album = shadowOf(review).getNextStartedActivityForResult().intent;
        assertEquals(ChooseActivity.class.getName(), album.getComponent().getClassName());
        // Returns the two photos under "selected_photo", as the album screen would.
        shadowOf(review).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selected_photo", photos));
        Thread.sleep(1100); // the title button takes one tap a second
        submit.performClick();
        // Waits for one stored comment, then checks its text, the score of 5 from the stars, and
        // one resource per attached photo.
        TestBackend.waitFor(() -> server.data.getAsJsonArray("comments").size() == 1);
        JsonObject comment = server.data.getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals("拍得很专业", comment.get("content").getAsString());
        assertEquals(5, comment.get("generalizeScore").getAsInt());
        assertEquals(2, comment.getAsJsonArray("resource").size());
        // hasStarted empties the queue, so the detail intent taken below is the next one.
        TestBackend.waitFor(() -> hasStarted(review, SuccessActivity.class));

        // the order now shows as reviewed
        OrderDetailActivity.start(review, 9503L, 0, false);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(review).getNextStartedActivity()).setup().get();
        TextView status = detail.findViewById(R.id.tvStatus);
        TestBackend.waitFor(() -> "交易成功".contentEquals(status.getText()));
    }

    private static LookVideoActivity openVideo(long orderId, long suborderId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LookVideoActivity.launch(caller, orderId, suborderId);
        LookVideoActivity look = Robolectric.buildActivity(LookVideoActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The screen is ready once its right button shows and both opinion options from the
        // backend are loaded.
        TestBackend.waitFor(() -> look.findViewById(R.id.tvRight).getVisibility() == View.VISIBLE && opinionOptions(look) == 2);
        return look;
    }

    @Test
    public void aTallVideoIsShownAtTheRatioTheScreenSets() {
        // Copies order 9002 as 9010 with suborder 9110 and videoType 1, which makes the screen
        // size the player 9:13, as asserted below.
        TestBackend.copyOrder(9002L, 9010L, 9110L).addProperty("videoType", 1);
        LookVideoActivity look = openVideo(9010L, 9110L);
        EVideoPlayer player = look.findViewById(R.id.videoPlay);
        player.onVideoSizeChanged(1920, 1080); // as the media player reports it
        // Layout after the size report gives the player and its render view their final sizes. A
        // 900 px wide player, for example, must then be 900 * 13 / 9 = 1300 px high.
        TestBackend.layout(look.getWindow().getDecorView());
        View render = ((ViewGroup) player.getChildAt(0)).getChildAt(0);
        // the screen makes the player 9:13 and asks for ratio 1: the picture is square inside it
        assertEquals(player.getWidth() * 13 / 9, player.getHeight());
        assertEquals(render.getWidth(), render.getHeight());
    }

    @Test
    public void confirmingTheVideoCompletesTheOrder() {
        LookVideoActivity look = openVideo(9002L, 9102L);
        // The right button asks for confirmation in a dialog. Its sure button completes the order,
        // seen as status 9 in the stored copy.
        look.findViewById(R.id.tvRight).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.vallarex.businessbase.R.id.tvSure).performClick();
        TestBackend.waitFor(() -> TestBackend.storedOrder(9002L).get("status").getAsInt() == 9);
    }

    @Test
    public void anOpinionIsAddedAndThenShownAsTheLastOne() {
        // Copies 9002 as 9004 with status 7, from which the left button opens SuggestActivity.
        TestBackend.copyOrder(9002L, 9004L, 9104L).addProperty("status", 7);
        LookVideoActivity look = openVideo(9004L, 9104L);
        look.findViewById(R.id.tvLeft).performClick();
        Intent suggest = shadowOf(look).getNextStartedActivityForResult().intent;
        assertEquals(SuggestActivity.class.getName(), suggest.getComponent().getClassName());
        SuggestActivity form = Robolectric.buildActivity(SuggestActivity.class, suggest).setup().get();
        ViewGroup items = form.findViewById(R.id.lineSuggest);
        TestBackend.waitFor(() -> items.getChildCount() == 2);
        // Ticks the first option and fills in its detail field before the submit view is tapped.
        items.getChildAt(0).performClick();
        ((TextView) items.getChildAt(0).findViewById(R.id.etDetail)).setText("换一首轻快的音乐");
        form.findViewById(R.id.loadingView).performClick();
        // The form finishes once the opinion is saved, and the newest stored opinion carries the
        // typed detail.
        TestBackend.waitFor(form::isFinishing);
        JsonArray opinions = server.data.getAsJsonArray("opinions");
        assertTrue(opinions.get(opinions.size() - 1).getAsJsonObject().get("opinionDesc").getAsString().contains("换一首轻快的音乐"));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh LookVideoActivity is built so that the status comes from a new load and not from
        // the old screen.
        LookVideoActivity.launch(caller, 9004L, 9104L);
        LookVideoActivity again = Robolectric.buildActivity(LookVideoActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView changeStatus = again.findViewById(R.id.tvChangeStatus);
        TestBackend.waitFor(() -> "修改中".contentEquals(changeStatus.getText()));
    }
}
