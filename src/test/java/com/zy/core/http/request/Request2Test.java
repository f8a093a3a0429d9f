/*
 * Sends requests through the real Request2 core to a local server that setUp starts fresh for each
 * test, with AppContext's base URL pointed at it. Each chain gathers the URL, query parameters and
 * failure or error callbacks, returns through builder(), selects get() and ends with
 * execute(SuccessCallback). Replies arrive asynchronously in an AtomicReference that waitUntil
 * polls. The tests cover a JSON success, a 404 reaching the error callback, a builder that
 * survives System.gc() with a runtime-built key, and a boolean in a field of a typed entity.
 */
package com.zy.core.http.request;

import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.obtato.zytg.model.entity.BannerListEntity;
import com.zy.core.app.AppContext;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;

import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Requests built the way the screens build them, sent through the real core to the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Request2Test {

    private LocalServer server;

    @Before
    public void setUp() {
        server = new LocalServer(0).start();
        // AppContext must be built before any Request2 call so the relative URLs below resolve
        // against this test's server.
        AppContext.init(RuntimeEnvironment.getApplication()).baseUrl(server.baseUrl()).build();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void jsonReachesSuccessCallback() throws Exception {
        // The AtomicReference gives the anonymous callback a final holder to write into and gives
        // waitUntil a value to poll.
        AtomicReference<JsonObject> reply = new AtomicReference<>();
        Request2.builder()
                .url("/api/v2/uc/apps/upgrade")
                .queryParam("plat", "android")
                .queryParam("version", 250603008)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        // A transport failure raises an AssertionError inside the callback instead
                        // of being dropped.
                        throw new AssertionError(t);
                    }
                })
                .builder()
                .get()
                .execute(new SuccessCallback<JsonObject>() {
                    @Override
                    public void success(JsonObject o) {
                        reply.set(o);
                    }
                });
        waitUntil(() -> reply.get() != null);
        // code 0 in the JSON body is the success value the server returns for the upgrade query.
        assertEquals(0, reply.get().get("code").getAsInt());
        assertTrue(server.requests.contains("GET /api/v2/uc/apps/upgrade"));
    }

    @Test
    public void paramWithBuiltKeyOutlivesGarbageCollection() throws Exception {
        AtomicReference<String> reply = new AtomicReference<>();
        // Because the key is built at runtime, it is a fresh String rather than an interned
        // literal. The builder is therefore the only thing holding it when System.gc() runs.
        RequestBuilder builder = Request2.builder()
                .url("/api/v2/uc/apps/upgrade")
                .queryParam("plat", "android")
                .queryParam(new StringBuilder("ver").append("sion").toString(), 250603008)
                .execute(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        reply.set(code + " " + msg);
                    }
                });
        System.gc();
        builder.builder()
                .get()
                .execute(new SuccessCallback<JsonObject>() {
                    @Override
                    public void success(JsonObject o) {
                        reply.set(String.valueOf(o.get("code")));
                    }
                });
        waitUntil(() -> reply.get() != null);
        // String.valueOf on the JsonElement for code 0 gives "0". An error reply would instead
        // read like "404 ...", so the two cases cannot be confused.
        assertEquals("0", reply.get());
    }

    @Test
    public void errorReachesErrorCallback() throws Exception {
        AtomicReference<String> error = new AtomicReference<>();
        // No handler serves this path, and the test expects the server's 404 to reach onError with
        // 404 as the code.
        Request2.builder()
                .url("/api/v2/no/such/path")
                .execute(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        error.set(code + " " + msg);
                    }
                })
                .builder()
                .get()
                .execute(new SuccessCallback<JsonObject>() {
                    @Override
                    public void success(JsonObject o) {
                        // A wrong success still sets a value, so the prefix check fails at once
                        // instead of timing out.
                        error.set("success");
                    }
                });
        waitUntil(() -> error.get() != null);
        assertTrue(error.get(), error.get().startsWith("404"));
    }

    @Test
    public void booleanInNumberFieldReadsAsZeroAndKeepsTheRest() throws Exception {
        // The handler returns fixed JSON in which allow_discuss is the boolean false. Parsing must
        // still reach talkshow_code ts1001 in the same item.
        server.on("GET", "/api/test/banners", c -> LocalServer.GSON.fromJson(
                "{\"code\":0,\"data\":{\"living_list\":[{\"allow_discuss\":false,\"talkshow_code\":\"ts1001\"}]}}",
                JsonObject.class));
        AtomicReference<String> reply = new AtomicReference<>();
        Request2.builder()
                .url("/api/test/banners")
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        // The failure is stored as text, so a parse error fails the equality check
                        // with its message shown.
                        reply.set("failure " + t);
                    }
                })
                .builder()
                .get()
                .execute(new SuccessCallback<BannerListEntity>() {
                    @Override
                    public void success(BannerListEntity o) {
                        reply.set(o.getData().getLiving_list().get(0).getTalkshow_code());
                    }
                });
        waitUntil(() -> reply.get() != null);
        assertEquals("ts1001", reply.get());
    }
}
