/* Part of the backend stand-in (see BackendServer): the server's state, one JSON tree seeded from seed.json. */
package cn.bramevik.suiyu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class Store {

    public JsonObject root;
    private final Random random = new Random();
    private long idCounter = 1000;
    /** Added to the clock, so a person can move time on (admin/clock). */
    public long clockOffset;

    private Store(JsonObject root) {
        this.root = root;
    }

    public static Store seeded() throws IOException {
        return new Store(readSeed());
    }

    private static JsonObject readSeed() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("seed.json not on the class path");
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    public void reset() throws IOException {
        root = readSeed();
        clockOffset = 0;
    }

    public long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** The named collection, created empty when the seed has none. */
    public JsonArray list(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    /** The items of a collection whose member key has the text value. */
    public List<JsonObject> where(String list, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(text(o, key))) found.add(o);
        }
        return found;
    }

    /** The first item whose member key has the text value, or null. */
    public JsonObject find(String list, String key, String value) {
        List<JsonObject> found = where(list, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A member as text; null when absent or JSON null. */
    public static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public String nextId(String prefix) {
        return prefix + (++idCounter);
    }

    /** n random decimal digits. */
    public String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    /** n random lower-case hex characters. */
    public String hex(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(Integer.toHexString(random.nextInt(16)));
        return sb.toString();
    }

    /**
     * "Sends" a 6-digit code to the phone on a channel (USER, CONTRACT, RESERVATION, LOCK): it is
     * printed and kept for admin/sms. Null when the same phone and channel had one under 60 s ago.
     */
    public String sendSms(String phone, String channel) {
        JsonObject last = lastSms(phone, channel);
        if (last != null && now() - last.get("sentAt").getAsLong() < 60_000) return null;
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("channel", channel);
        sms.addProperty("code", digits(6));
        sms.addProperty("sentAt", now());
        list("sms").add(sms);
        System.out.println("[backend] SMS to " + phone + " (" + channel + "): " + text(sms, "code"));
        return text(sms, "code");
    }

    public JsonObject lastSms(String phone, String channel) {
        JsonObject last = null;
        for (JsonObject sms : where("sms", "phone", phone)) {
            if (channel.equals(text(sms, "channel"))) last = sms;
        }
        return last;
    }

    /** True when code is the last code sent to the phone on the channel within 5 minutes; consume uses it up. */
    public boolean checkSms(String phone, String channel, String code, boolean consume) {
        JsonObject last = lastSms(phone, channel);
        if (last == null || code == null || !code.equals(text(last, "code")) || last.has("used")
                || now() - last.get("sentAt").getAsLong() > 5 * 60_000) {
            return false;
        }
        if (consume) last.addProperty("used", true);
        return true;
    }
}
