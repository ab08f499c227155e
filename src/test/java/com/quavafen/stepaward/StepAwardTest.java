/*
 * Runs MainActivity and MainApi calls under Robolectric against a local HTTP server. The server
 * answers every path with the JSON in body and records the request method. Each test sets body
 * before triggering a request, then polls while idling the main looper. results passes decoded
 * values from callbacks to the test in arrival order.
 */
package com.quavafen.stepaward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.main.model.MainApi;
import com.sun.net.httpserver.HttpServer;
import com.xmiles.tool.network.response.IResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StepAwardTest {

    private HttpServer server;
    private String body;
    private String method;
    private final List<Object> results = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the address is
        // published.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            // body is read when a request arrives, on a server thread, so each test sets it before
            // making the call.
            byte[] bytes = body.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Publishes the bound port in net.server, with a trailing slash, before any request is
        // made.
        System.setProperty("net.server", "http://localhost:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        // Delay 0 stops the server at once, so the next test binds a fresh one.
        server.stop(0);
    }

    @Test
    public void mainActivityShowsServedTabTitles() throws Exception {
        body = "[{\"title\":\"走路\"},{\"title\":\"我的\"}]";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView tabs = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The response arrives asynchronously, so the test waits for non-empty text and then
        // expects each title followed by a newline.
        await(() -> tabs.length() > 0);
        assertEquals("走路\n我的\n", tabs.getText().toString());
    }

    @Test
    public void mainApiCallsDecodeTheirTypes() throws Exception {
        body = "42";
        MainApi.fetchCount(new IResponse<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                results.add(result);
            }

            @Override
            public void onFailure(String message) {
            }
        });
        // A bare JSON number decodes to the Integer the callback is typed for, fetched with GET.
        assertEquals(42, awaitResult());
        assertEquals("GET", method);

        body = "{}";
        MainApi.fetchGuideRewardWithReport(new IResponse<GuideRewardInfo>() {
            @Override
            public void onSuccess(GuideRewardInfo result) {
                results.add(result);
            }

            @Override
            public void onFailure(String message) {
            }
        });
        assertTrue(awaitResult() instanceof GuideRewardInfo);
        assertEquals("POST", method);
        // The reporting call must also log at least one line under the Tracker tag.
        assertFalse(ShadowLog.getLogsForTag("Tracker").isEmpty());
    }

    private Object awaitResult() throws InterruptedException {
        await(() -> !results.isEmpty());
        // Removing the oldest entry stops the second awaitResult from reading the first call's
        // result again. On timeout the list is empty and remove(0) throws
        // IndexOutOfBoundsException.
        return results.remove(0);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds. The condition is checked first, so a
        // condition already met returns at once; a timeout returns silently and leaves the failure
        // to the caller's assertion.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Runs tasks posted to the main looper, such as response callbacks delivered there.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
