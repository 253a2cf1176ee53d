/*
 * Stand-in for the app's servers, which can't be had: the rental API (cis/..., Result envelope),
 * and the lock platform's two APIs (alpub/... with BaseResponse, app/v1/... with CztResponse).
 * One JDK HttpServer on 127.0.0.1 at a port chosen at start; state in memory, seeded from
 * seed.json; every answer is computed from the request and the stored state.
 * Admin paths (not called by the app) let a person read what would leave the machine and do what
 * staff would do: GET /admin/sms?phone=&channel= and the POST /admin/... routes of each api.
 */
package cn.bramevik.suiyu.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** The system property the app reads its API base URL from. */
    public static final String BASE_PROPERTY = "suiyu.api.base";

    /** Answers one request with a reply, which the route's family wraps in its envelope. */
    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    /** An answer: the family's result code (Result.code, BaseResponse.state, CztResponse.status), message, data. */
    public static final class Reply {
        final int code;
        final String message;
        final Object data;
        int httpStatus = 200;
        String contentType;

        Reply(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }

        /** An HTTP status other than 200 (the lock platform's 998/999 login-lost signal). */
        public Reply http(int status) {
            httpStatus = status;
            return this;
        }

        /** A raw route's content type, for byte[] data (files). */
        public Reply type(String type) {
            contentType = type;
            return this;
        }
    }

    private enum Family { CIS, UIDT, CZT, RAW }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Family family;
        final Handler handler;

        Route(String method, String path, Family family, Handler handler) {
            this.method = method;
            this.family = family;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]*)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last)));
            pattern = Pattern.compile(regex.toString());
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;

    public BackendServer(Store store) {
        this.store = store;
        AccountApi.register(this);
        AdminApi.register(this);
        FilesApi.register(this);
        HomeApi.register(this);
        HouseApi.register(this);
        BookingApi.register(this);
        ContractApi.register(this);
        LeaseApi.register(this);
        BillApi.register(this);
        RepairApi.register(this);
        LockApi.register(this);
        UidtApi.register(this);
    }

    /** Starts a server on a free loopback port with a fresh seeded state. */
    public static BackendServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        BackendServer server = new BackendServer(Store.seeded("http://127.0.0.1:" + http.getAddress().getPort() + "/"));
        server.http = http;
        http.createContext("/", server::serve);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:41234/ */
    public String baseUrl() {
        return store.base;
    }

    public static Reply ok(Object data) {
        return new Reply(200, "成功", data);
    }

    public static Reply fail(int code, String message) {
        return new Reply(code, message, null);
    }

    /** An H5 page the server shows in the app's web views (body is HTML). */
    public static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    /** A rental API route (cis/...): Result {code, message, data}; 200 is success. */
    public void cis(String method, String path, Handler handler) {
        routes.add(new Route(method, path, Family.CIS, handler));
    }

    /** A lock platform route appinterfaceAction!name.do: BaseResponse {state, message, data}; 0 is success. */
    public void uidt(String name, Handler handler) {
        routes.add(new Route("POST", "alpub/lock/interfaceforapp/appinterfaceAction!" + name + ".do", Family.UIDT, handler));
    }

    /** A lock platform route app/v1/path: CztResponse {status, msg, data}; 200 is success. */
    public void czt(String path, Handler handler) {
        routes.add(new Route("POST", "app/v1/" + path, Family.CZT, handler));
    }

    /** A route answered with the reply's data as it is: JSON, or a String as text/html. */
    public void raw(String method, String path, Handler handler) {
        routes.add(new Route(method, path, Family.RAW, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
        path = URLDecoder.decode(path, "UTF-8").trim();
        Reply reply = null;
        Family family = Family.RAW;
        try {
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (r.method.equals(ex.getRequestMethod()) && m.matches()) {
                    Map<String, String> params = new LinkedHashMap<>();
                    for (int i = 0; i < r.names.size(); i++) params.put(r.names.get(i), m.group(i + 1));
                    family = r.family;
                    synchronized (store) {
                        reply = r.handler.handle(new Req(ex, params));
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = fail(500, "服务器错误: " + e.getMessage());
        }
        System.out.println("[backend] " + ex.getRequestMethod() + " /" + path + " -> "
                + (reply == null ? "404" : reply.httpStatus + " " + reply.code));
        if (reply == null) {
            send(ex, 404, "text/plain", "no route");
            return;
        }
        if (reply.data instanceof byte[]) {
            send(ex, reply.httpStatus, reply.contentType, (byte[]) reply.data);
            return;
        }
        String body;
        String type = "application/json;charset=UTF-8";
        switch (family) {
            case CIS:
                body = envelope("code", "message", reply);
                break;
            case UIDT:
                body = envelope("state", "message", reply);
                break;
            case CZT:
                body = envelope("status", "msg", reply);
                break;
            default:
                if (reply.data instanceof String) {
                    body = (String) reply.data;
                    type = "text/html;charset=UTF-8";
                } else {
                    body = GSON.toJson(reply.data);
                }
        }
        send(ex, reply.httpStatus, type, body);
    }

    private static String envelope(String codeKey, String messageKey, Reply reply) {
        JsonObject o = new JsonObject();
        o.addProperty(codeKey, reply.code);
        o.addProperty(messageKey, reply.message);
        JsonElement data = GSON.toJsonTree(reply.data);
        o.add("data", data);
        return GSON.toJson(o);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server alone until killed: java ... cn.bramevik.suiyu.server.BackendServer */
    public static void main(String[] args) throws IOException {
        System.out.println("backend at " + start().baseUrl());
    }
}
