/*
 * The online-server stand-in's shipped data and the answers computed from it (no app code), read from
 * stubs/server/data:
 *   regions.txt     the regions (country codes, bounding box) and the live services each offers
 *   products.txt    the shop's catalogue and the regions each product is offered in
 *   incidents.txt   traffic incidents (street, text, severity, start and end point)
 *   cameras.txt     safety cameras (point, type, speed limit, bearing)
 *   content.txt     the names of the download folder's content
 *   download/       the download folder's content (voices, maps, garage vehicles, notification.xml),
 *                   copied into the server's working folder when it starts
 * The account's products are kept in the working folder's account.txt, the devices registered in
 * devices.txt and the transaction keys issued in keys.txt, one a line.
 * An account's region is the one whose country codes hold the country it names, else the one whose
 * box holds the point it is at.
 */
package com.garmin.android.stubs.server;

import com.garmin.proto.generated.Auth;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.RealTimeSafetyCameraProto;
import com.garmin.proto.generated.TrafficOffboardProto;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

class AccountData {

    static final Path DATA = Paths.get("stubs/server/data");
    /** Cameras are answered within this distance of the asked position. */
    private static final int CAMERA_RADIUS_METERS = 10000;
    /** An incident lies along a route when it is this close to one of its legs. */
    private static final int ROUTE_CORRIDOR_METERS = 300;
    private static final double SEMICIRCLES_PER_DEGREE = 2147483648.0 / 180;

    private final List<String[]> mRegions = rows("regions.txt");
    private final List<String[]> mProducts = rows("products.txt");
    private final List<String[]> mIncidents = rows("incidents.txt");
    private final List<String[]> mCameras = rows("cameras.txt");
    private final List<String[]> mContent = rows("content.txt");

    /** The non-comment lines of a data file, split at '|'. */
    private static List<String[]> rows(String name) {
        try {
            List<String[]> rows = new ArrayList<>();
            for (String line : Files.readAllLines(DATA.resolve(name), StandardCharsets.UTF_8)) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    rows.add(line.split("\\|"));
                }
            }
            return rows;
        } catch (IOException e) {
            throw new IllegalStateException("server stand-in data " + name, e);
        }
    }

    /** Copies the shipped download folder into the server's working folder, keeping files already there. */
    static void seed(File dir) throws IOException {
        Path from = DATA.resolve("download");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path to = dir.toPath().resolve(from.relativize(f).toString());
                if (!Files.exists(to)) {
                    Files.createDirectories(to.getParent());
                    Files.copy(f, to);
                }
            }
        }
    }

    /** A file of lines (products, devices, keys) in the server's working folder, so that a restarted server still knows them. */
    static void loadAccount(File dir, String name, Set<String> lines) throws IOException {
        File f = new File(dir, name);
        if (f.isFile()) {
            lines.addAll(Files.readAllLines(f.toPath(), StandardCharsets.UTF_8));
        }
    }

    static void saveAccount(File dir, String name, Set<String> lines) throws IOException {
        Files.write(new File(dir, name).toPath(), lines, StandardCharsets.UTF_8);
    }

    /** The name of a content file (given without its extension); the file's own name when it has none. */
    String contentName(String file) {
        for (String[] c : mContent) {
            if (c[0].equals(file)) {
                return c[1];
            }
        }
        return file;
    }

    /** The region of a country code, else of a point; null when neither is in one. */
    String region(String country, DataTypesProto.ScPoint at) {
        for (String[] r : mRegions) {
            if (country != null && Arrays.asList(r[1].split(" ")).contains(country.toUpperCase())) {
                return r[0];
            }
        }
        for (String[] r : mRegions) {
            double[] box = numbers(r[2]);
            if (at != null && at.lat != null && at.lon != null) {
                double lat = at.lat / SEMICIRCLES_PER_DEGREE, lon = at.lon / SEMICIRCLES_PER_DEGREE;
                if (lat >= box[0] && lon >= box[1] && lat <= box[2] && lon <= box[3]) {
                    return r[0];
                }
            }
        }
        return null;
    }

    /** Each live service category the app knows, enabled where the region offers it. */
    Auth.ServiceInformation[] services(String region) {
        List<String> offered = new ArrayList<>();
        for (String[] r : mRegions) {
            if (r[0].equals(region)) {
                offered = Arrays.asList(r[3].split(" "));
            }
        }
        int[] categories = {1, 33, 57, 58};
        Auth.ServiceInformation[] services = new Auth.ServiceInformation[categories.length];
        for (int i = 0; i < categories.length; i++) {
            services[i] = new Auth.ServiceInformation();
            services[i].category = categories[i];
            services[i].enableBackground = offered.contains(String.valueOf(categories[i]));
        }
        return services;
    }

    /** The catalogue's products offered in the region, marked owned where the account has them. */
    Auth.SubscriptionBundleProductInformation[] products(String region, Set<String> owned) {
        List<Auth.SubscriptionBundleProductInformation> list = new ArrayList<>();
        for (String[] p : mProducts) {
            if (region != null && Arrays.asList(p[4].split(" ")).contains(region)) {
                Auth.SubscriptionBundleProductInformation b = new Auth.SubscriptionBundleProductInformation();
                b.type = 0;
                b.productInfo = new Auth.ProductInformation();
                b.productInfo.productId = p[0];
                b.productInfo.productTitle = p[1];
                b.productInfo.productDescription = p[2];
                b.productInfo.requiresMarketingOptin = p[3].equals("registration");
                b.productInfo.alreadyOwned = owned.contains(p[0]);
                b.productInfo.availableInCurrentLocale = true;
                list.add(b);
            }
        }
        return list.toArray(new Auth.SubscriptionBundleProductInformation[0]);
    }

    /** The products the shop's registration adds to the account. */
    List<String> registrationProducts() {
        List<String> ids = new ArrayList<>();
        for (String[] p : mProducts) {
            if (p[3].equals("registration")) {
                ids.add(p[0]);
            }
        }
        return ids;
    }

    /** The incidents within radius meters of a point. */
    TrafficOffboardProto.TrafficEvent[] incidentsAround(DataTypesProto.ScPoint at, int radius) {
        List<TrafficOffboardProto.TrafficEvent> list = new ArrayList<>();
        for (String[] i : mIncidents) {
            DataTypesProto.ScPoint start = point(i[3]);
            if (at != null && GcsStandIn.distanceMeters(at, start) <= radius) {
                list.add(incident(i));
            }
        }
        return list.toArray(new TrafficOffboardProto.TrafficEvent[0]);
    }

    /** The incidents along a route: within the corridor of one of its legs (a line through the given points). */
    TrafficOffboardProto.TrafficEvent[] incidentsAlong(List<DataTypesProto.ScPoint> route) {
        List<TrafficOffboardProto.TrafficEvent> list = new ArrayList<>();
        for (String[] i : mIncidents) {
            DataTypesProto.ScPoint start = point(i[3]);
            for (int k = 0; k + 1 < route.size(); k++) {
                if (distanceToLeg(start, route.get(k), route.get(k + 1)) <= ROUTE_CORRIDOR_METERS) {
                    list.add(incident(i));
                    break;
                }
            }
        }
        return list.toArray(new TrafficOffboardProto.TrafficEvent[0]);
    }

    private static TrafficOffboardProto.TrafficEvent incident(String[] i) {
        TrafficOffboardProto.TrafficEvent e = new TrafficOffboardProto.TrafficEvent();
        e.streetName = i[0];
        e.description = i[1];
        e.severity = Integer.parseInt(i[2]);
        e.point = point(i[3]);
        DataTypesProto.ScPoint end = point(i[4]);
        // the line format the client parses: "[id;lat,lon;lat,lon]"
        e.line = "[0;" + e.point.lat + "," + e.point.lon + ";" + end.lat + "," + end.lon + "]";
        return e;
    }

    /** The cameras near a position. */
    RealTimeSafetyCameraProto.RealTimeSafetyCam[] camerasAround(DataTypesProto.ScPoint at) {
        List<RealTimeSafetyCameraProto.RealTimeSafetyCam> list = new ArrayList<>();
        for (int n = 0; n < mCameras.size(); n++) {
            String[] c = mCameras.get(n);
            DataTypesProto.ScPoint p = point(c[0]);
            if (at != null && GcsStandIn.distanceMeters(at, p) <= CAMERA_RADIUS_METERS) {
                RealTimeSafetyCameraProto.RealTimeSafetyCam cam = new RealTimeSafetyCameraProto.RealTimeSafetyCam();
                cam.camId = n + 1;
                cam.position = p;
                cam.typeOfCamera = new RealTimeSafetyCameraProto.CameraType();
                cam.typeOfCamera.cameraType = Integer.parseInt(c[1]);
                cam.speedStruct = new RealTimeSafetyCameraProto.SpeedLimitType();
                cam.speedStruct.speedValue = Integer.parseInt(c[2]);
                cam.speedStruct.isMph = c[3].equals("mph");
                cam.bearing = Integer.parseInt(c[4]);
                cam.allowedToDelete = false;
                list.add(cam);
            }
        }
        return list.toArray(new RealTimeSafetyCameraProto.RealTimeSafetyCam[0]);
    }

    private static double[] numbers(String s) {
        return Arrays.stream(s.trim().split(" +")).mapToDouble(Double::parseDouble).toArray();
    }

    /** "lat lon" in degrees as a point in semicircles. */
    private static DataTypesProto.ScPoint point(String latLon) {
        double[] d = numbers(latLon);
        return PlaceData.point(d[0], d[1]);
    }

    /** Meters from p to the leg a-b, on a local flat projection. */
    private static double distanceToLeg(DataTypesProto.ScPoint p, DataTypesProto.ScPoint a, DataTypesProto.ScPoint b) {
        double k = Math.cos(a.lat / SEMICIRCLES_PER_DEGREE * Math.PI / 180);
        double bx = (b.lon - (double) a.lon) * k, by = b.lat - (double) a.lat;
        double px = (p.lon - (double) a.lon) * k, py = p.lat - (double) a.lat;
        double len = bx * bx + by * by;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / len));
        double dx = px - t * bx, dy = py - t * by;
        return Math.sqrt(dx * dx + dy * dy) / SEMICIRCLES_PER_DEGREE * 111195;
    }
}
