/*
 * Exercises CommonApiManager's Retrofit clients against a loopback HttpServer that records every
 * request's headers and body. Two tests only build requests to check the URL produced from the
 * base-URL switch in SPUtils. The third sends a POST and a GET and recomputes each Signature
 * header from the recorded body or query, the timestamp, the device id and CommonApiManager.SALT.
 */
package com.pridavio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pridavio.common.api.CommonApiManager;
import com.pridavio.common.api.RequestBodyJson;
import com.pridavio.common.kt.JsonManager;
import com.pridavio.common.util.Account;
import com.pridavio.common.util.DeviceUtils;
import com.pridavio.common.util.MD5Utils;
import com.pridavio.common.util.SPUtils;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The API client: its base URL comes from SPUtils api_base_url_key when it is first built (once per
 * process), and every request it sends carries the signed headers.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonApiManagerTest {

    /**
     * A throwaway service interface: `bills` resolves against the client's base URL, while `get`
     * and `post` take absolute URLs so they can reach the local server.
     */
    interface Api {
        @GET("bill/list")
        Call<ResponseBody> bills(@Query("page") int page);

        @GET
        Call<ResponseBody> get(@Url String url);

        @POST
        Call<ResponseBody> post(@Url String url, @Body RequestBody body);
    }

    HttpServer server;
    String base;
    final List<Headers> headers = new ArrayList<>();
    final List<String> bodies = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free loopback port, read back into `base`.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path is handled: the request's headers and UTF-8 body are recorded, then it
        // answers 200 with a small JSON body.
        server.createContext("/", ex -> {
            headers.add(ex.getRequestHeaders());
            bodies.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] out = "{\"code\":200}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
        // the switch is read when the client is first built
        SPUtils.getInstance().put(CommonApiManager.API_BASE_URL_KEY, CommonApiManager.API_BASE_URL_DEVELOP);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void buildsItsClientsOnTheSwitchedBaseUrl() {
        // With the develop switch set in setUp, the relative "bill/list" resolves onto the develop
        // base, and the query carries page=2.
        assertEquals("http://localhost:8080/bill/list?page=2",
                CommonApiManager.INSTANCE.getXservice(Api.class).bills(2).request().url().toString());
    }

    @Test
    @Config(instrumentedPackages = "com.pridavio.common.api") // a sandbox of its own: a new process
    public void releaseIsTheDefaultHost() {
        // Overrides setUp's develop value before this sandbox's client is first built, so the
        // release base is used.
        SPUtils.getInstance().put(CommonApiManager.API_BASE_URL_KEY, CommonApiManager.API_BASE_URL_RELEASE);
        assertEquals("https://app-api.example/mapi/bill/list?page=1",
                CommonApiManager.INSTANCE.getXservice(Api.class).bills(1).request().url().toString());
    }

    @Test
    public void signsEachRequestWithTheServerTime() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Writes a 60 s time_diff straight into the "spUtils" preferences, which the signer
        // applies to the local clock.
        app.getSharedPreferences("spUtils", Context.MODE_PRIVATE).edit().putLong("time_diff", 60_000).commit();
        Account.INSTANCE.setToken("tk-1");
        Api api = CommonApiManager.INSTANCE.getXservice(Api.class);
        long before = System.currentTimeMillis();
        RequestBody body = RequestBodyJson.INSTANCE.createBody(json -> {
            JsonManager.INSTANCE.put("billId", "B1").put("paid", true);
            return json.toString();
        });
        // Absolute URLs through @Url bypass the base URL, so both requests land on the local
        // server.
        assertEquals(200, api.post(base + "/pay?from=app", body).execute().code());
        assertEquals(200, api.get(base + "/bills?page=1&state=NEW").execute().code());

        String udid = DeviceUtils.getUniqueId(app);
        assertEquals("{\"billId\":\"B1\",\"paid\":true}", bodies.get(0));
        for (int i = 0; i < 2; i++) {
            Headers h = headers.get(i);
            long ts = Long.parseLong(h.getFirst("Timestamp"));
            // The Timestamp must be the local time shifted back by the 60 s diff, allowing up to 5
            // s for the requests themselves. For example, before = 1,000,000 accepts 940,000 to
            // 945,000.
            assertTrue(ts <= before - 60_000 + 5_000 && ts >= before - 60_000);
            assertEquals("tk-1", h.getFirst("Token"));
            assertEquals("2", h.getFirst("Platform"));
            // a POST signs its body's MD5, a GET its query
            String signed = i == 0 ? MD5Utils.getMD5(bodies.get(0)) : "page=1&state=NEW";
            // The signature is MD5 over the signed part, then the timestamp, device id and salt,
            // concatenated in that order.
            assertEquals(MD5Utils.getMD5(signed + ts + udid + CommonApiManager.SALT), h.getFirst("Signature"));
        }
    }
}
