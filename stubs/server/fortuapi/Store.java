package fortuapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The data of the web service's replacement (see {@link FortuApi}), kept in memory: users with their
 * photos and settings, events, chat messages, notifications, stored images, reports and the Twitter
 * direct messages; plus the request reader and the date and distance helpers the operations share.
 */
final class Store {

    static final class User {
        String id, fbid, token, deviceId = "";
        boolean active = true, edited;
        String firstname = "", lastname = "", email = "", gender = "1", aboutme = "", employer = "",
                employerId = "", university = "", universityId = "", universityYear = "", position = "";
        Long dob;
        int interestedIn = 3, minAge = 18, maxAge = 80, radius = 300;
        double lat, lng;
        final Map<String, Boolean> notify = new HashMap<>();
        final List<Photo> photos = new ArrayList<>();
        /**
         * Profiles this user passed or invited in Profile Play, those Profile Play gave since its
         * last page 0, and users this user blocked.
         */
        final Set<String> acted = new HashSet<>(), served = new HashSet<>(), blocked = new HashSet<>();
    }

    static final class Photo {
        String id, image;
        boolean profile;
    }

    static final class Event {
        String id, ownerId, partnerId, title, desc, website, street, city, state, country;
        int category;
        double lat, lng;
        long start, end;
        final Set<String> favorites = new HashSet<>(), interested = new LinkedHashSet<>(),
                invited = new LinkedHashSet<>();
    }

    static final class Message {
        String id, from, to, text, image;
        boolean isImage, read;
        long time;
    }

    static final class Notification {
        String id, to, from, json, description;
        int type;
        boolean read;
        long time;
    }

    /** A failed rule: answered with this code and message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private int seq;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Event> events = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final List<Notification> notifications = new ArrayList<>();
    final Map<String, byte[]> images = new HashMap<>();
    final List<FortuApi.Report> reports = new ArrayList<>();
    final List<FortuApi.DirectMessage> directMessages = new ArrayList<>();

    String next() {
        return String.valueOf(++seq);
    }

    /** Keeps an image and answers its name under Images/, with the extension its bytes call for. */
    String keepImage(byte[] bytes) {
        String name = next() + (bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G' ? ".png" : ".jpg");
        images.put(name, bytes);
        return name;
    }

    /** A request body, its keys read case-insensitively; numbers and strings read either way. */
    static final class Req {
        private final Map<String, JsonElement> m = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        Req(String body) {
            JsonElement e = new JsonParser().parse(body.trim().isEmpty() ? "{}" : body);
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                    m.put(en.getKey(), en.getValue());
                }
            }
        }

        /** The first of these keys that is present, or null. */
        String s(String... keys) {
            for (String k : keys) {
                JsonElement e = m.get(k);
                if (e != null && !e.isJsonNull()) {
                    return e.isJsonPrimitive() ? e.getAsString() : e.toString();
                }
            }
            return null;
        }

        String s0(String... keys) {
            String v = s(keys);
            return v == null ? "" : v;
        }

        int i(String... keys) {
            return (int) d(keys);
        }

        double d(String... keys) {
            String v = s(keys);
            try {
                return v == null || v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        Long date(String... keys) {
            return parseDate(s(keys));
        }
    }

    private static final Pattern WCF_DATE = Pattern.compile("/Date\\((-?\\d+)");
    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter MILLIS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS").withZone(ZoneOffset.UTC);

    /** Epoch ms of "/Date(ms)/" or of an ISO date or date-time (UTC, optional Z); null if neither. */
    static Long parseDate(String v) {
        if (v == null || v.trim().isEmpty()) {
            return null;
        }
        Matcher m = WCF_DATE.matcher(v);
        if (m.find()) {
            return Long.parseLong(m.group(1));
        }
        String s = v.trim().replace("Z", "");
        try {
            return s.length() <= 10 ? LocalDate.parse(s).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
                    : LocalDateTime.parse(s).toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static String wcf(Long ms) {
        return ms == null ? null : "/Date(" + ms + ")/";
    }

    static String seconds(long ms) {
        return SECONDS.format(Instant.ofEpochMilli(ms));
    }

    static String millis(long ms) {
        return MILLIS.format(Instant.ofEpochMilli(ms));
    }

    /** Whole years since the birthday (UTC), or -1 when it is unknown. */
    static int age(Long dob) {
        return dob == null ? -1 : Period.between(Instant.ofEpochMilli(dob).atZone(ZoneOffset.UTC).toLocalDate(),
                LocalDate.now(ZoneOffset.UTC)).getYears();
    }

    /** Great-circle distance in miles; NaN when either place is unknown (0, 0). */
    static double miles(double[] at, double lat, double lng) {
        if (at == null || (lat == 0 && lng == 0)) {
            return Double.NaN;
        }
        double dLat = Math.toRadians(lat - at[0]), dLng = Math.toRadians(lng - at[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(at[0])) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 3958.8 * Math.asin(Math.sqrt(a));
    }

    /** A JSON object of the given key/value pairs in order; null values are left out. */
    static Map<String, Object> row(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                r.put((String) kv[i], kv[i + 1]);
            }
        }
        return r;
    }
}
