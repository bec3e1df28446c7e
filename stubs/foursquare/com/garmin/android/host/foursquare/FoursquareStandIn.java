/*
 * Stand-in for the Foursquare web API (api.foursquare.com/v2), test-side: a small HTTP server on 127.0.0.1 (the JDK's
 * com.sun.net.httpserver) over the data file stubs/foursquare/venues.json. It answers
 *   GET /v2/venues/explore?client_id=..&client_secret=..&section=S|query=Q&ll=LAT,LON
 *     venues within 30 km of ll, tagged with section S or whose name or category holds Q, nearest first,
 *     as response.groups[0].items[] = {venue, tips} in the JSON FoursquareParser reads;
 *   GET /v2/venues/ID/tips?client_id=..  the venue's tips as response.tips.items[];
 *   GET /img/NAME.png  a small solid PNG (category icons and user photos).
 * A request without client_id or client_secret gets HTTP 400, like the real API.
 * start() points FoursquareUtil.FOURSQUARE_SERVER_URL at it.
 */
package com.garmin.android.host.foursquare;

import com.garmin.android.apps.viago.hybrid.foursquare.FoursquareUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class FoursquareStandIn {
    private static final double RADIUS_M = 30000;
    private final HttpServer server;
    private final JSONArray venues;
    private final String base;

    private FoursquareStandIn(File data) throws Exception {
        venues = new JSONArray(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in over stubs/foursquare/venues.json and points the app at it. */
    public static FoursquareStandIn start() throws Exception {
        FoursquareStandIn s = new FoursquareStandIn(new File("stubs/foursquare/venues.json"));
        FoursquareUtil.FOURSQUARE_SERVER_URL = s.base + "v2/";
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/img/")) {
                // Every /img/ path gets the same 32-by-32 PNG, whatever size the name between an
                // icon's prefix and suffix asks for, whereas the real service serves each size it
                // lists.
                send(ex, 200, "image/png", png(path));
                return;
            }
            if (isEmpty(q.get("client_id")) || isEmpty(q.get("client_secret"))) {
                send(ex, 400, "application/json", json(400, new JSONObject()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject response;
            if (path.equals("/v2/venues/explore")) {
                response = explore(q);
            } else if (path.startsWith("/v2/venues/") && path.endsWith("/tips")) {
                response = tips(path.substring("/v2/venues/".length(), path.length() - "/tips".length()));
            } else {
                send(ex, 404, "application/json", json(404, new JSONObject()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "application/json", json(200, response).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The radius and limit parameters that the real explore call takes are never read here, so
     * every match within 30 km comes back, nearest first.
     */
    private JSONObject explore(Map<String, String> q) throws Exception {
        String[] ll = q.get("ll").split(",");
        double lat = Double.parseDouble(ll[0]), lon = Double.parseDouble(ll[1]);
        String section = q.get("section"), text = q.get("query");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < venues.length(); i++) {
            JSONObject v = venues.getJSONObject(i);
            double d = distance(lat, lon, v.getDouble("lat"), v.getDouble("lng"));
            if (d > RADIUS_M) continue;
            boolean match;
            if (text != null) {
                String t = text.toLowerCase(Locale.ROOT).trim();
                match = !t.isEmpty() && (v.getString("name").toLowerCase(Locale.ROOT).contains(t)
                        || v.getString("category").toLowerCase(Locale.ROOT).contains(t));
            } else {
                // With neither query nor section, nothing matches here, whereas the real explore
                // call without them still recommends nearby venues.
                match = section != null && v.getJSONArray("sections").toString().contains("\"" + section + "\"");
            }
            if (match) {
                v.put("_distance", d);
                found.add(v);
            }
        }
        found.sort((a, b) -> Double.compare(a.optDouble("_distance"), b.optDouble("_distance")));
        JSONArray items = new JSONArray();
        for (JSONObject v : found) {
            items.put(new JSONObject().put("venue", venue(v, (int) v.getDouble("_distance"))).put("tips", tipItems(v, 1)));
        }
        JSONObject group = new JSONObject().put("type", "Recommended Places").put("name", "recommended").put("items", items);
        return new JSONObject().put("groups", new JSONArray().put(group)).put("totalResults", found.size());
    }

    /**
     * An id that matches no venue answers 200 with no tips, whereas the real API answers an
     * unknown venue with an error.
     */
    private JSONObject tips(String id) throws Exception {
        for (int i = 0; i < venues.length(); i++) {
            JSONObject v = venues.getJSONObject(i);
            if (v.getString("id").equals(id)) {
                JSONArray items = tipItems(v, Integer.MAX_VALUE);
                return new JSONObject().put("tips", new JSONObject().put("count", items.length()).put("items", items));
            }
        }
        return new JSONObject().put("tips", new JSONObject().put("count", 0).put("items", new JSONArray()));
    }

    private JSONObject venue(JSONObject v, int distance) throws Exception {
        String catKey = v.getString("category").toLowerCase(Locale.ROOT).replaceAll("[^a-z]+", "_");
        JSONObject o = new JSONObject();
        o.put("id", v.getString("id"));
        o.put("name", v.getString("name"));
        o.put("location", new JSONObject().put("lat", v.getDouble("lat")).put("lng", v.getDouble("lng"))
                .put("address", v.getString("address")).put("city", v.getString("city")).put("state", v.getString("state"))
                .put("postalCode", v.getString("postalCode")).put("country", v.getString("country")).put("distance", distance));
        o.put("contact", new JSONObject().put("phone", v.getString("phone")).put("formattedPhone", v.getString("phone"))
                .put("twitter", v.getString("twitter")));
        o.put("categories", new JSONArray().put(new JSONObject().put("name", v.getString("category")).put("primary", true)
                .put("icon", new JSONObject().put("prefix", base + "img/cat_" + catKey + "_").put("suffix", ".png"))));
        o.put("stats", new JSONObject().put("checkinsCount", v.getInt("checkins")).put("usersCount", v.getInt("users")));
        o.put("description", v.optString("description"));
        o.put("canonicalUrl", "https://foursquare.com/v/" + v.getString("id"));
        JSONObject special = v.optJSONObject("special");
        o.put("specials", special == null ? new JSONObject().put("count", 0)
                : new JSONObject().put("count", 1).put("items", new JSONArray().put(special)));
        // hereNow is always empty here, whereas the real API counts the people checked in at the
        // venue.
        o.put("hereNow", new JSONObject().put("count", 0).put("groups", new JSONArray()));
        return o;
    }

    private JSONArray tipItems(JSONObject v, int max) throws Exception {
        JSONArray src = v.getJSONArray("tips"), out = new JSONArray();
        for (int i = 0; i < src.length() && i < max; i++) {
            JSONObject t = src.getJSONObject(i);
            JSONObject user = new JSONObject().put("firstName", t.getString("first")).put("lastName", t.getString("last"))
                    .put("photo", new JSONObject().put("prefix", base + "img/user_" + t.getString("first").toLowerCase(Locale.ROOT) + "_").put("suffix", ".png"));
            out.put(new JSONObject().put("id", v.getString("id") + "-t" + i).put("createdAt", t.getLong("createdAt"))
                    .put("text", t.getString("text")).put("user", user));
        }
        return out;
    }

    private static String json(int code, JSONObject response) throws Exception {
        return new JSONObject().put("meta", new JSONObject().put("code", code)).put("response", response).toString();
    }

    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() & 0xFFFFFF;
        for (int x = 0; x < 32; x++) for (int y = 0; y < 32; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) m.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
