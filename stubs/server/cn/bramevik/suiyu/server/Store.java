/* Part of the backend stand-in (see BackendServer): the server's state, one JSON tree seeded from seed.json. */
package cn.bramevik.suiyu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Store {

    private static final Pattern DATE = Pattern.compile("\\$\\{(date|ms):(-?\\d+)\\}");

    public JsonObject root;
    /** The server's own base URL, e.g. http://127.0.0.1:41234/ (for file and page links). */
    public final String base;
    private final Random random = new Random();
    private long idCounter = 1000;
    /** Added to the clock, so a person can move time on (admin/clock). */
    public long clockOffset;
    /** Files the app uploaded (its object store), by key. */
    public final Map<String, byte[]> uploads = new HashMap<>();

    private Store(String base) throws IOException {
        this.base = base;
        reset();
    }

    public static Store seeded(String base) throws IOException {
        return new Store(base);
    }

    /**
     * seed.json and the files its "parts" name, each adding its own top-level collections. In the
     * text, ${base} is the server's base URL, ${date:N} the date N days from today (yyyy-MM-dd) and
     * ${ms:N} that day's start in epoch milliseconds.
     */
    private JsonObject readSeed() throws IOException {
        JsonObject seed = readJson("seed.json");
        for (JsonElement part : seed.getAsJsonArray("parts")) {
            for (Map.Entry<String, JsonElement> e : readJson(part.getAsString()).entrySet()) {
                if (seed.has(e.getKey())) throw new IOException("seed key twice: " + e.getKey());
                seed.add(e.getKey(), e.getValue());
            }
        }
        return seed;
    }

    private JsonObject readJson(String name) throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/" + name)) {
            if (in == null) throw new IOException(name + " not on the class path");
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("${base}", base);
            Matcher m = DATE.matcher(text);
            StringBuffer out = new StringBuffer();
            while (m.find()) {
                LocalDate day = LocalDate.now().plusDays(Long.parseLong(m.group(2)));
                String value = m.group(1).equals("date") ? day.toString()
                        : String.valueOf(day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
                m.appendReplacement(out, value);
            }
            m.appendTail(out);
            return new JsonParser().parse(out.toString()).getAsJsonObject();
        }
    }

    public void reset() throws IOException {
        root = readSeed();
        clockOffset = 0;
        uploads.clear();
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
