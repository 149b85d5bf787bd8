/*
 * Exercises the networking layer against the stub backend. The first test checks that an error
 * envelope from the backend reaches a RetrofitCallback as a RetrofitException with its code and
 * message. The second checks that an uploaded image can be fetched back with the same bytes from
 * the URL the upload returns. Results from the callbacks are stored in fields, and the tests poll
 * them with TestBackend.waitFor.
 */
package com.peltenix.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.vallarex.businessbase.upload.ImageUploader;
import com.vallarex.businessbase.upload.UploadSingleData;
import com.velvotro.gfireusershell.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

@RunWith(RobolectricTestRunner.class)
public class RetrofitCallbackTest {

    /**
     * JUnit creates a new instance for each test, so the list starts empty in every test.
     */
    private final List<Object[]> results = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        TestBackend.server();
    }

    /**
     * Each callback appends one pair of data and error in that order, so index 0 is the data and
     * index 1 the error.
     */
    private <T> RetrofitCallback<T> recorder() {
        return new RetrofitCallback<T>() {
            @Override
            public void onResult(T data, RetrofitException error) {
                results.add(new Object[]{data, error});
            }
        };
    }

    private static JsonObject phone(String mobile) {
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        return body;
    }

    @Test
    public void errorEnvelopeIsDeliveredAsRetrofitException() {
        JsonObject body = phone("13800000001");
        body.addProperty("type", "1");
        body.addProperty("password", "wrong");
        // A wrong password makes the backend answer with an error envelope; no data and an error
        // are recorded.
        RetrofitClient.createService(TestApi.class).login(body).enqueue(this.<String>recorder());
        TestBackend.waitFor(() -> !results.isEmpty());
        RetrofitException error = (RetrofitException) results.get(0)[1];
        assertNull(results.get(0)[0]);
        // The envelope's code arrives as the string "500", with the message as the exception
        // message.
        assertEquals("500", error.getCode());
        assertEquals("账号或密码错误", error.getMessage());
    }

    /**
     * Declares a login call on the path relative to the base URL that RetrofitClient uses, with a
     * RetrofitResult envelope around a string.
     */
    interface TestApi {
        @POST("user/login")
        Call<RetrofitResult<String>> login(@Body JsonObject body);
    }

    @Test
    public void uploadedImageIsServedAtTheReturnedUrl() throws Exception {
        File image = File.createTempFile("avatar", ".jpg");
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(image.toPath(), bytes);
        AtomicReference<UploadSingleData> uploaded = new AtomicReference<>();
        ImageUploader uploader = new ImageUploader();
        uploader.setSingleCallback(new ImageUploader.UploadSingleCallback() {
            @Override
            public void onSuccess(UploadSingleData data) {
                uploaded.set(data);
            }

            @Override
            public void onFailure(String msg) {
                // A failed upload throws from the callback instead of setting the reference, so
                // the wait does not pass.
                throw new AssertionError(msg);
            }
        });
        uploader.uploadSingle(image.getPath());
        TestBackend.waitFor(() -> uploaded.get() != null);
        // The returned file URL ends with "_img.jpg".
        assertEquals(true, uploaded.get().getFileUrl().endsWith("_img.jpg"));
        try (InputStream in = new URL(uploaded.get().getFileUrl()).openStream()) {
            // Fetching the returned URL must give back exactly the 5 bytes written.
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
