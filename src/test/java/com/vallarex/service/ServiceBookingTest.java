/*
 * Drives the service-brief booking screens in Robolectric against the shared stub backend, after
 * signing in the seeded user before every test. openBrief starts ServiceDetailActivity through the
 * detail provider, waits for its three question rows and lays out the window. Tests then reach
 * rows through row, which lays the window out again so RecyclerView children exist. fillIn answers
 * rows 0 and 1 and picks a date and slot, and it must follow openBrief and come before the confirm
 * click. The booking and photo tests read what the backend stored, then follow the started intents
 * into the subscribe list, detail, selector and preview screens.
 */
package com.vallarex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.peltenix.album.data.Photo;
import com.vallarex.businessbase.provider.IServiceDetailProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.vallarex.order.subscribe.SubScribeListActivity;
import com.vallarex.order.subscribe.SubscribeDetailActivity;
import com.vallarex.order.subscribe.list.SubscribePagerAdapter;
import com.vallarex.service.activity.MaterialSelectorActivity;
import com.vallarex.service.activity.PreviewPhotoActivity;
import com.vallarex.service.activity.ServiceDetailActivity;
import com.vallarex.service.activity.ServiceSuccessActivity;
import com.vallarex.service.bean.DayEntity;
import com.vallarex.service.net.vo.ServiceMaterialVO;
import com.vallarex.service.view.CustomDatePicker;
import com.velvotro.gfireusershell.TestBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceBookingTest {
    /**
     * Suborder id served from the stub backend's seeded data; most tests open its brief.
     */
    private static final long SUBORDER = 9103;
    /**
     * Kept so tests can add orders to the backend's data and inspect its stored files directly;
     * the same instance serves every test in the class.
     */
    private static BackendServer server;

    /**
     * TestBackend.server() creates the backend only on its first call and sets the API URL
     * property, so later classes in the same JVM reuse it.
     */
    @BeforeClass
    public static void startBackend() {
        server = TestBackend.server();
    }

    /**
     * Runs before each test, so every test starts with a session token issued by the backend for
     * the seeded mobile.
     */
    @Before
    public void signIn() {
        TestBackend.signIn("13800000001");
    }

    /**
     * Starts the brief through the provider rather than directly, so the screen gets exactly the
     * intent the provider builds; the bare host exists only to capture that started intent.
     */
    private static ServiceDetailActivity openBrief(long suborder) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProviderManager.getProvider(IServiceDetailProvider.class).lunchServiceDetail(host, suborder);
        ServiceDetailActivity brief = Robolectric.buildActivity(ServiceDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView questions = brief.findViewById(R.id.recyclerView);
        // Later code assumes rows 0 to 2 exist: a choice row, a text-answer row and a file row.
        TestBackend.waitFor(() -> questions.getAdapter().getItemCount() == 3);
        // Without a measure and layout pass the RecyclerView has no child views, and getChildAt
        // would return null.
        TestBackend.layout(brief.getWindow().getDecorView());
        return brief;
    }

    /**
     * getChildAt indexes laid-out children, so this matches an adapter position only while all
     * rows fit in the 1080x1920 layout; relaying out first picks up rows rebound by earlier
     * clicks.
     */
    private static ViewGroup row(ServiceDetailActivity brief, int position) {
        TestBackend.layout(brief.getWindow().getDecorView());
        return (ViewGroup) ((RecyclerView) brief.findViewById(R.id.recyclerView)).getChildAt(position);
    }

    /** Answers both required questions and picks the first slot of the day daysAhead from today. */
    private static void fillIn(ServiceDetailActivity brief, int daysAhead) {
        ((ViewGroup) row(brief, 0).findViewById(R.id.llOptions)).getChildAt(0).performClick();
        ((EditText) row(brief, 1).findViewById(R.id.etAnswer)).setText("老字号");
        // Opens the date dialog; the next line assumes it is the most recent dialog shown.
        brief.findViewById(R.id.ll_select_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The day is taken relative to today so the test does not depend on the run date; for
        // example, daysAhead 7 on the 28th of a 30-day month rolls over to the 5th of the next
        // month.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        ((CustomDatePicker) dialog.findViewById(R.id.datePicker)).onDayClick(new DayEntity(day.get(Calendar.DAY_OF_MONTH),
                day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR), day.get(Calendar.DAY_OF_WEEK), true, daysAhead));
        ((ViewGroup) dialog.findViewById(R.id.llTimeSlots)).getChildAt(0).performClick();
        // Confirming closes the dialog with the chosen day and its first slot.
        dialog.findViewById(R.id.tvConfirm).performClick();
    }

    @Test
    public void theBriefLoadsAndShowsItsQuestions() {
        ServiceDetailActivity brief = openBrief(SUBORDER);
        assertEquals("*拍摄风格", ((TextView) row(brief, 0).findViewById(R.id.tvQuestionTitle)).getText().toString());
        ViewGroup options = row(brief, 0).findViewById(R.id.llOptions);
        // The third child of the options row starts hidden and only appears once the second option
        // is chosen.
        assertEquals(android.view.View.GONE, options.getChildAt(2).getVisibility());
        options.getChildAt(1).performClick();
        // Looked up again after the click, because selecting an option may rebind the row.
        ViewGroup samples = (ViewGroup) ((ViewGroup) row(brief, 0).findViewById(R.id.llOptions)).getChildAt(2);
        assertEquals(android.view.View.VISIBLE, samples.getVisibility());
        assertEquals("00:30", ((TextView) samples.findViewById(R.id.tvMusicDuration)).getText().toString());
        // The order title may be filled after the questions load, so it is polled rather than
        // asserted at once.
        TestBackend.waitFor(() -> "门店短视频拍摄".contentEquals(((TextView) brief.findViewById(R.id.orderTitleTv)).getText()));
    }

    @Test
    public void aSlotTooSoonForTheShootIsRefused() {
        // daysAhead 0 is today's first slot, which this test expects the screen to reject.
        ServiceDetailActivity brief = openBrief(SUBORDER);
        fillIn(brief, 0);
        brief.findViewById(R.id.confirmTv).performClick();
        // The refusal shows as a custom toast view, so its text is read from the toast layout
        // rather than with getTextOfLatestToast.
        assertEquals("抱歉，该时间不可选，请选择其他时间",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        // The time field still holds this text after the refusal, showing the rejected slot was
        // not kept.
        assertEquals("请选择预约时间", ((TextView) brief.findViewById(R.id.select_time_tv)).getText().toString());
    }

    @Test
    public void aFreeSlotWithAnswersIsBookedAndOpensSuccess() {
        // Books a fresh copy of order 9003 under ids 9009 and 9109 so the shared backend's
        // SUBORDER order stays unchanged for other tests; this does the same as
        // TestBackend.copyOrder.
        JsonObject stored = TestBackend.storedOrder(9003L).deepCopy();
        stored.addProperty("orderId", 9009L);
        stored.addProperty("suborderId", 9109L);
        // Adding it to the backend's orders array is what lets openBrief load 9109.
        server.data.getAsJsonArray("orders").add(stored);
        ServiceDetailActivity brief = openBrief(9109L);
        // Seven days ahead is a slot this test expects to be accepted.
        fillIn(brief, 7);
        brief.findViewById(R.id.confirmTv).performClick();
        // The confirm click shows a confirmation dialog, and the booking is only sent after tvSure
        // is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        // The brief finishes once the booking response arrives, and only then has it started the
        // success screen.
        TestBackend.waitFor(brief::isFinishing);
        assertEquals(ServiceSuccessActivity.class.getName(), shadowOf(brief).getNextStartedActivity().getComponent().getClassName());
        // stored is the same JsonObject the backend holds, so the backend's writes from the
        // booking are visible here.
        assertTrue(stored.get("shotDateTime").getAsLong() > System.currentTimeMillis());
        // The text typed into row 1 must come back as the first answer of the second entry in
        // briefQAList.
        assertEquals("老字号", stored.getAsJsonArray("briefQAList").get(1).getAsJsonObject()
                .getAsJsonArray("answerList").get(0).getAsJsonObject().get("value").getAsString());

        // its row now offers the detail, where the answers come back
        int answered = stored.getAsJsonArray("briefQAList").size();
        // The list is started through its static starter from a plain host activity, whose
        // captured intent then builds the real list screen.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SubScribeListActivity.startSubscribeList(caller, 0);
        SubScribeListActivity list = Robolectric.buildActivity(SubScribeListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ViewPager pager = list.findViewById(com.vallarex.order.R.id.viewPager);
        // Page 2 is where this test expects the newly booked order to be listed.
        pager.setCurrentItem(2, false);
        TestBackend.layout(list.getWindow().getDecorView());
        // The page's RecyclerView lives in the fragment's view, so it is fetched from the
        // adapter's fragment at the same index.
        RecyclerView rows = ((SubscribePagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(com.vallarex.order.R.id.recycle);
        TestBackend.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        TestBackend.layout(rows);
        android.view.View row = rows.getChildAt(rows.getChildCount() - 1); // the newest order's
        assertEquals(android.view.View.GONE, row.findViewById(com.vallarex.order.R.id.shadowSubScribe).getVisibility());
        row.findViewById(com.vallarex.order.R.id.tvLookDetail).performClick();
        // Clicking the detail link starts SubscribeDetailActivity from the list, and that started
        // intent builds the screen.
        SubscribeDetailActivity detail = Robolectric.buildActivity(SubscribeDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView answers = findList(detail.findViewById(R.id.subMakeView));
        // The adapter may still be null when the screen is built, and the row count must equal the
        // number of questions stored for the order.
        TestBackend.waitFor(() -> answers.getAdapter() != null && answers.getAdapter().getItemCount() == answered);
    }

    /**
     * Depth-first search that returns the first RecyclerView in pre-order, or null if there is
     * none; the loop condition makes non-ViewGroup leaves return null.
     */
    private static RecyclerView findList(android.view.View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theMaterialSelectorReturnsThePickedMaterials() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The launcher's arguments are passed as the selector expects them, together with an empty
        // list of already-selected items.
        MaterialSelectorActivity.SelectorLauncher.start(host, 6, 9003, SUBORDER, 20, new ArrayList<>());
        MaterialSelectorActivity selector = Robolectric.buildActivity(MaterialSelectorActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = selector.findViewById(R.id.recyclerView);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        TestBackend.layout(selector.getWindow().getDecorView());
        // Clicking the first material row selects it before Done returns the selection.
        list.getChildAt(0).performClick();
        selector.findViewById(R.id.tvDone).performClick();
        assertEquals(1011, shadowOf(selector).getResultCode());
        // The selection comes back as a serializable list under selected_items, which this
        // unchecked cast assumes.
        List<ServiceMaterialVO> picked = (List<ServiceMaterialVO>) shadowOf(selector).getResultIntent().getSerializableExtra("selected_items");
        // The first pick is expected to belong to suborder 9102 from the backend's seeded
        // materials.
        assertEquals("9102", picked.get(0).getSuborderId());
    }

    @Test
    public void aPickedPhotoIsUploadedAndListed() throws Exception {
        ServiceDetailActivity brief = openBrief(SUBORDER);
        // Add on the file row starts a picker for result, and that request intent is used below to
        // deliver the answer.
        row(brief, 2).findViewById(R.id.tvAdd).performClick();
        Intent choose = shadowOf(brief).getNextStartedActivityForResult().intent;
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a real 8x8 PNG to the cache directory so the upload has an actual file to
            // send.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(picture.getAbsolutePath(), "image/png", 0));
        shadowOf(brief).receiveResult(choose, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("selected_photo", photos).putExtra("key_position", 2));
        // Polls until the row lists exactly one file and its name no longer shows the uploading
        // marker, meaning the upload has finished.
        TestBackend.waitFor(() -> {
            ViewGroup files = row(brief, 2).findViewById(R.id.llFiles);
            return files.getChildCount() == 1
                    && !((TextView) files.getChildAt(0).findViewById(R.id.tvFileName)).getText().toString().contains("上传中");
        });
        assertTrue(server.storedFiles.size() > 0);

        // Tapping the file name starts the preview for result; the preview's delete result is then
        // fed back to the brief, which must empty the row.
        row(brief, 2).findViewById(R.id.tvFileName).performClick();
        Intent preview = shadowOf(brief).getNextStartedActivityForResult().intent;
        PreviewPhotoActivity shown = Robolectric.buildActivity(PreviewPhotoActivity.class, preview).setup().get();
        shown.findViewById(R.id.deleteIv).performClick();
        shadowOf(brief).receiveResult(preview, Activity.RESULT_OK, shadowOf(shown).getResultIntent());
        assertEquals(0, ((ViewGroup) row(brief, 2).findViewById(R.id.llFiles)).getChildCount());
    }
}
