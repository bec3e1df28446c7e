/*
 * Stand-in for the online server (no app code): a small HTTP server on 127.0.0.1, built on the
 * JDK's com.sun.net.httpserver. POST /OBN/OBNServlet takes a raw TransactionRequest and answers a
 * TransactionResponse with one ServiceResponse per ServiceRequest: the plainest valid answer of
 * each service, computed from the request where it carries the data, every status field set.
 * Place searches and the place at a point are answered from the place data (PlaceData, places.csv).
 * GET /download/<path> serves the files of the stand-in's own download folder (from byte N on, 206,
 * when asked "Range: bytes=N-"), which the content lists describe with their real size and MD5:
 *   <dir>/<dataType>/<partNumber>.<ext>  content updates (voices "VCTVoices"/"TTS3", base map ...)
 *   <dir>/maps/<partNumber>.<ext>        map downloads
 *   <dir>/garage/<name>.zip (+ .png)     vehicle gallery
 *   <dir>/<name>                         generic file downloads (notification.xml)
 * The folder starts with the shipped content of stubs/server/data/download (see AccountData); its
 * account.txt keeps the products the account owns across restarts, devices.txt, keys.txt and home.bin
 * the devices registered, the keys issued and the home location registered (its bytes).
 * Auth answers 4 (not registered) until the device has registered, then 0 with a new transaction
 * key; a request carrying a key it never issued gets transaction status 1, as with a new server
 * folder. start(dir) listens on an ephemeral port; pointClientAt(ctx) sets the client's gcs_host
 * setting to it; stop() ends it. Products, regions, incidents and cameras come from the shipped data
 * (AccountData); a paid product is owned only through a store receipt or a promo code. No promo code
 * is shipped: every code is invalid unless a test's own call (setTestPromoCode) makes it accepted.
 */
package com.garmin.android.stubs.server;

import android.content.Context;

import com.garmin.android.gal.settings.GcsSettings;
import com.garmin.proto.generated.AddressProto;
import com.garmin.proto.generated.Auth;
import com.garmin.proto.generated.CityCenterProto;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.GarageProto;
import com.garmin.proto.generated.IntersectionProto;
import com.garmin.proto.generated.LocalSearchProto;
import com.garmin.proto.generated.MapData;
import com.garmin.proto.generated.MapDownload;
import com.garmin.proto.generated.MarketingPermissionProto;
import com.garmin.proto.generated.MyGarminMessagesProto;
import com.garmin.proto.generated.NavCoreProto;
import com.garmin.proto.generated.POIDataSearchProto;
import com.garmin.proto.generated.PositionInfoProto;
import com.garmin.proto.generated.ProductActivationProto;
import com.garmin.proto.generated.RealTimeSafetyCameraProto;
import com.garmin.proto.generated.RequestTypesProto.ServiceRequest;
import com.garmin.proto.generated.ResponseTypesProto.ServiceResponse;
import com.garmin.proto.generated.RoadSafetyAlertsProto;
import com.garmin.proto.generated.RouteProto;
import com.garmin.proto.generated.TrafficOffboardProto;
import com.garmin.proto.generated.TransactionProto;
import com.garmin.proto.generated.UnifiedQueryProto;
import com.garmin.proto.generated.WeatherProto;
import com.google.protobuf.nano.MessageNano;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GcsStandIn {

    /** Every TransactionRequest received, in order. */
    public final List<TransactionProto.TransactionRequest> requests = new CopyOnWriteArrayList<>();
    /** Product ids the account owns: added by store receipts, accepted promo codes and the shop's registration. */
    public final Set<String> subscriptions = ConcurrentHashMap.newKeySet();
    /** Device identifiers registered by DeviceRegistration; auth answers 4 (not registered) to others. */
    public final Set<String> registeredDevices = ConcurrentHashMap.newKeySet();
    /** Transaction keys handed out by auth; a request with another key is refused (status 1). */
    public final Set<String> issuedKeys = ConcurrentHashMap.newKeySet();

    /** Promo codes the server accepts (upper case) and the products each adds; only a test's own call adds one. */
    private final Map<String, List<String>> mPromoCodes = new ConcurrentHashMap<>();

    /** Milliseconds a download waits after each 8 KiB it sends; 0 (full speed) unless a test slows it. */
    public volatile int throttleMillis;

    private final HttpServer mServer;
    private final File mDir;
    private final AccountData mData = new AccountData();
    /** The legs of the last route this server answered, for traffic on the route. */
    private volatile List<DataTypesProto.ScPoint> mRoute = new ArrayList<>();
    private Auth.HomeLocation mHome;
    /** The country the client last said it is in (auth's currentCountry). */
    private String mCountry = "";

    private GcsStandIn(File downloadDir) throws IOException {
        mDir = downloadDir;
        mDir.mkdirs();
        AccountData.seed(mDir);
        AccountData.loadAccount(mDir, "account.txt", subscriptions);
        AccountData.loadAccount(mDir, "devices.txt", registeredDevices);
        AccountData.loadAccount(mDir, "keys.txt", issuedKeys);
        File home = new File(mDir, "home.bin");
        if (home.isFile()) {
            mHome = Auth.HomeLocation.parseFrom(Files.readAllBytes(home.toPath()));
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/OBN/OBNServlet", this::transaction);
        mServer.createContext("/download/", this::download);
        mServer.start();
    }

    public static GcsStandIn start(File downloadDir) throws IOException {
        return new GcsStandIn(downloadDir);
    }

    public String host() {
        return "127.0.0.1:" + mServer.getAddress().getPort();
    }

    public String url() {
        return "http://" + host() + "/OBN/OBNServlet";
    }

    public File downloadDir() {
        return mDir;
    }

    /** Points the client's gcs_host setting at this server. */
    public void pointClientAt(Context context) {
        GcsSettings.GcsHostSetting.set(context, host());
    }

    /** For tests only: the server accepts this promo code and adds these products to the account. */
    public void setTestPromoCode(String code, String... productIds) {
        mPromoCodes.put(code.toUpperCase(Locale.ROOT), Arrays.asList(productIds));
    }

    public void stop() {
        mServer.stop(0);
    }

    private void transaction(HttpExchange ex) throws IOException {
        TransactionProto.TransactionRequest req = TransactionProto.TransactionRequest.parseFrom(
                ex.getRequestBody().readAllBytes());
        requests.add(req);
        TransactionProto.TransactionResponse resp = new TransactionProto.TransactionResponse();
        resp.timestampMsEpoch = System.currentTimeMillis();
        if (req.transactionKey != null && !issuedKeys.contains(req.transactionKey)) {
            // a key this server never issued: the client must authorize again
            resp.transactionStatus = TransactionProto.AUTHENTICATION_FAILURE;
        } else {
            resp.transactionStatus = TransactionProto.OK;
            resp.serviceResponse = new ServiceResponse[req.serviceRequest.length];
            for (int i = 0; i < req.serviceRequest.length; i++) {
                resp.serviceResponse[i] = answer(req.serviceRequest[i]);
                rememberRoute(resp.serviceResponse[i]);
            }
            AccountData.saveAccount(mDir, "account.txt", subscriptions);
        }
        send(ex, 200, MessageNano.toByteArray(resp));
    }

    /** Keeps the points of an answered route's legs, in order. */
    private void rememberRoute(ServiceResponse answered) {
        if (answered.navCoreResponse != null && answered.navCoreResponse.routeResponse != null) {
            List<DataTypesProto.ScPoint> points = new ArrayList<>();
            for (RouteProto.RouteResponse.RouteSegment seg : answered.navCoreResponse.routeResponse.routeSegment) {
                for (RouteProto.RouteResponse.RouteLeg leg : seg.routeLegs) {
                    points.addAll(Arrays.asList(leg.vertices));
                }
            }
            mRoute = points;
        }
    }

    /** "Range: bytes=N-" (a resumed download) is answered 206 with the file from byte N on. */
    private void download(HttpExchange ex) throws IOException {
        File f = new File(mDir, ex.getRequestURI().getPath().substring("/download/".length()));
        if (!f.isFile() || !f.getCanonicalPath().startsWith(mDir.getCanonicalPath())) {
            send(ex, 404, new byte[0]);
            return;
        }
        byte[] body = Files.readAllBytes(f.toPath());
        int code = 200;
        Matcher range = Pattern.compile("bytes=(\\d+)-").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (range.matches()) {
            int from = (int) Math.min(Long.parseLong(range.group(1)), body.length);
            ex.getResponseHeaders().set("Content-Range", from == body.length ? "bytes */" + body.length
                    : "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            code = from == body.length ? 416 : 206;
            body = Arrays.copyOfRange(body, from, body.length);
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            for (int off = 0; off < body.length; off += 8192) {
                os.write(body, off, Math.min(8192, body.length - off));
                os.flush();
                if (throttleMillis > 0) {
                    Thread.sleep(throttleMillis);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    ServiceResponse answer(ServiceRequest sr) throws IOException {
        ServiceResponse r = new ServiceResponse();
        r.sequenceNum = sr.sequenceNum;
        r.serviceStatus = 0;
        r.mapset = sr.mapset;
        if (sr.weatherRequest != null) {
            r.weatherResponse = weather(sr.weatherRequest.conditions);
        }
        if (sr.realTimeSafetyCamRequest != null) {
            r.realTimeSafetyCamResponse = safetyCams(sr.realTimeSafetyCamRequest);
        }
        if (sr.realTimeTrafficRequest != null) {
            r.realTimeTrafficResponse = safetyCams(sr.realTimeTrafficRequest);
        }
        if (sr.poiSearchRequest != null) {
            r.poiSearchResponse = poi(sr.poiSearchRequest, sr.position);
        }
        if (sr.authRequest != null) {
            r.authResponse = new Auth.AuthResponse();
        }
        if (sr.localSearchRequest != null) {
            r.localSearchResponse = localSearch(sr.localSearchRequest);
        }
        if (sr.mygarminMessagesRequest != null) {
            r.mygarminMessagesResponse = messages(sr.mygarminMessagesRequest);
        }
        if (sr.navCoreRequest != null) {
            r.navCoreResponse = navCore(sr.navCoreRequest);
        }
        if (sr.mobileAppAuthRequest != null) {
            r.mobileAppAuthResponse = mobileAppAuth(sr.mobileAppAuthRequest);
        }
        if (sr.mobileAppStoreRequest != null) {
            r.mobileAppStoreResponse = new Auth.MobileAppStoreResponse();
            r.mobileAppStoreResponse.productListResponse = new Auth.ProductListResponse();
            Auth.ProductListRequest list = sr.mobileAppStoreRequest.productListRequest;
            r.mobileAppStoreResponse.productListResponse.subscriptionBundlePurchaseOption = mData.products(
                    mData.region(accountCountry(), list == null ? null : list.location), subscriptions);
        }
        if (sr.roadSafetyAlertsRequest != null) {
            r.roadSafetyAlertsResponse = roadSafety(sr.roadSafetyAlertsRequest);
        }
        if (sr.addressRequest != null) {
            r.addressResponse = address(sr.addressRequest, sr.position);
        }
        if (sr.intersectionRequest != null) {
            r.intersectionResponse = intersection(sr.intersectionRequest, sr.position);
        }
        if (sr.mapDownloadRequest != null) {
            r.mapDownloadResponse = mapDownload();
        }
        if (sr.cityCenterRequest != null) {
            r.cityCenterResponse = cityCenter(sr.cityCenterRequest);
        }
        if (sr.positionInfoRequest != null) {
            r.positionInfoResponse = positionInfo(sr.positionInfoRequest, sr);
        }
        if (sr.trafficOffboardRequest != null) {
            r.trafficOffboardResponse = traffic(sr.trafficOffboardRequest);
        }
        if (sr.marketingPermissionRequest != null) {
            r.marketingPermissionResponse = new MarketingPermissionProto.MarketingPermissionResponse();
            r.marketingPermissionResponse.emailSubscriptionResponse = new MarketingPermissionProto.EmailSubscriptionResponse();
            MarketingPermissionProto.EmailSubscriptionRequest form = sr.marketingPermissionRequest.emailSubscriptionRequest;
            boolean registered = form != null && form.emailAddress != null && form.emailAddress.contains("@");
            if (registered) {
                // the shop's registration gives the account the catalogue's registration products
                subscriptions.addAll(mData.registrationProducts());
            }
            // 0 subscribed, 1 no valid e-mail address
            r.marketingPermissionResponse.emailSubscriptionResponse.status = registered ? 0 : 1;
        }
        if (sr.unifiedQueryRequest != null) {
            r.unifiedQueryResponse = unified(sr.unifiedQueryRequest);
        }
        if (sr.garminGarageRequest != null) {
            r.garminGarageResponse = garage();
        }
        if (sr.productActivationRequest != null) {
            r.productActivationResponse = new ProductActivationProto.ProductActivationResponse();
            r.productActivationResponse.promoCodeResponse = new ProductActivationProto.PromoCodeResponse();
            String code = sr.productActivationRequest.promoCodeRequest == null ? null
                    : sr.productActivationRequest.promoCodeRequest.promoCode;
            List<String> grants = mPromoCodes.get(String.valueOf(code).trim().toUpperCase(Locale.ROOT));
            boolean owned = grants != null && subscriptions.containsAll(grants);
            if (grants != null) {
                subscriptions.addAll(grants);
            }
            // 0 activated, 1 invalid code, 4 the account has its products already
            r.productActivationResponse.promoCodeResponse.status = grants == null ? 1 : owned ? 4 : 0;
        }
        return r;
    }

    /** The shipped incidents around the asked point, or along the last route this server answered. */
    private TrafficOffboardProto.TrafficOffboardResponse traffic(TrafficOffboardProto.TrafficOffboardRequest req) {
        TrafficOffboardProto.TrafficOffboardResponse r = new TrafficOffboardProto.TrafficOffboardResponse();
        r.responseStatus = 0;
        if (req.trafficEventsRequest != null) {
            r.trafficEventsResponse = new TrafficOffboardProto.TrafficEventsResponse();
            Integer radius = req.trafficEventsRequest.searchDistanceInMeters;
            r.trafficEventsResponse.trafficEvents = mData.incidentsAround(req.trafficEventsRequest.point,
                    radius != null && radius > 0 ? radius : 10000);
        }
        if (req.trafficOnRouteRequest != null) {
            r.trafficOnRouteResponse = new TrafficOffboardProto.TrafficOnRouteResponse();
            r.trafficOnRouteResponse.trafficEvents = mData.incidentsAlong(mRoute);
            // two minutes of delay for each incident
            r.trafficOnRouteResponse.cost = r.trafficOnRouteResponse.trafficEvents.length * 120;
        }
        return r;
    }

    /** Current weather and numDays forecast days; temperatures fall off with latitude. */
    private static WeatherProto.WeatherResponse weather(WeatherProto.ConditionsRequest req) {
        WeatherProto.WeatherResponse w = new WeatherProto.WeatherResponse();
        w.conditions = new WeatherProto.ConditionsResponse();
        int lat = req == null || req.position == null || req.position.lat == null ? 0 : req.position.lat;
        int temp = 30 - (int) Math.round(Math.abs(lat * (180.0 / 2147483648.0)) / 2);
        w.conditions.current = new WeatherProto.ConditionsResponse.CurrentWeather();
        w.conditions.current.icon = 1;
        w.conditions.current.temperature = temp;
        int days = req == null || req.numDays == null ? 0 : req.numDays;
        w.conditions.forecast = new WeatherProto.ConditionsResponse.ForecastWeather[days];
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < days; i++) {
            day.add(Calendar.DAY_OF_YEAR, 1);
            WeatherProto.ConditionsResponse.ForecastWeather f = new WeatherProto.ConditionsResponse.ForecastWeather();
            f.icon = 1;
            f.highTemp = temp + 3;
            f.lowTemp = temp - 5;
            f.dayOfWeek = day.get(Calendar.DAY_OF_WEEK);
            w.conditions.forecast[i] = f;
        }
        return w;
    }

    /** The shipped cameras near the asked position; reports, deletes and no-action reports are acknowledged. */
    private RealTimeSafetyCameraProto.RealTimeSafetyCamResponse safetyCams(
            RealTimeSafetyCameraProto.RealTimeSafetyCamRequest req) {
        RealTimeSafetyCameraProto.RealTimeSafetyCamResponse r = new RealTimeSafetyCameraProto.RealTimeSafetyCamResponse();
        r.responseStatus = 0;
        if (req.pointRequest != null) {
            r.pointResponse = new RealTimeSafetyCameraProto.RealTimeSafetyCamPointResponse();
            r.pointResponse.timestamp = (int) (System.currentTimeMillis() / 1000);
            r.pointResponse.requestInterval = 60;
            r.pointResponse.initialResponse = true;
            r.pointResponse.camList = mData.camerasAround(req.pointRequest.curPosition);
        }
        if (req.reportCams != null) {
            r.reportResponse = new RealTimeSafetyCameraProto.RealTimeSafetyCamReportResponse();
            r.reportResponse.messageRecieved = true;
        }
        if (req.deleteCam != null) {
            r.deleteResponse = new RealTimeSafetyCameraProto.RealTimeSafetyCamDeleteResponse();
            r.deleteResponse.deleteAcknowledged = true;
        }
        if (req.reportNoUserActionRequest != null) {
            r.reportNoUserActionResponse = new RealTimeSafetyCameraProto.RealTimeSafetyCamReportNoUserActionResponse();
            r.reportNoUserActionResponse.reportNoUserActionAcknowledged = true;
        }
        return r;
    }

    /** The POIs of the place data the request asks for (see PlaceData.poi); Wikipedia lists are empty. */
    private static POIDataSearchProto.POIDataSearchResponse poi(POIDataSearchProto.POIDataSearchRequest req,
            DataTypesProto.ScPoint position) {
        POIDataSearchProto.POIDataSearchResponse r = new POIDataSearchProto.POIDataSearchResponse();
        r.responseStatus = 0;
        if (req.poiSearchRequest != null) {
            r.poiSearchResponse = PlaceData.poi(req.poiSearchRequest, position);
        }
        if (req.wikiRequest != null) {
            r.wikiResponse = new POIDataSearchProto.WikipediaPOIResponse();
            if (req.wikiRequest.list != null) {
                r.wikiResponse.listResponse = new POIDataSearchProto.WikipediaPOIListResponse();
            }
        }
        return r;
    }

    /** The POIs of the place data the term names, nearest the searched position first; details by place id. */
    private static LocalSearchProto.LocalSearchResponse localSearch(LocalSearchProto.LocalSearchRequest req) {
        return PlaceData.localSearch(req);
    }

    private MyGarminMessagesProto.MyGarminMessagesResponse messages(MyGarminMessagesProto.MyGarminMessagesRequest req)
            throws IOException {
        MyGarminMessagesProto.MyGarminMessagesResponse r = new MyGarminMessagesProto.MyGarminMessagesResponse();
        if (req.genericFileDownloadRequest != null) {
            r.genericFileDownloadResponse = new MyGarminMessagesProto.GenericFileDownloadResponse();
            String name = req.genericFileDownloadRequest.name;
            File f = name == null ? null : new File(mDir, name);
            r.genericFileDownloadResponse.name = name;
            // 0 found, 1 no such file
            r.genericFileDownloadResponse.status = f != null && f.isFile() ? 0 : 1;
            if (f != null && f.isFile()) {
                r.genericFileDownloadResponse.fileData = Files.readAllBytes(f.toPath());
            }
        }
        if (req.contentsUpdateRequest != null) {
            r.contentsUpdateResponse = new MyGarminMessagesProto.ContentsUpdateResponse();
            List<MyGarminMessagesProto.ContentUpdate> list = new ArrayList<>();
            for (File type : files(mDir)) {
                if (!type.isDirectory() || type.getName().equals("maps") || type.getName().equals("garage")) {
                    continue;
                }
                for (File f : files(type)) {
                    MyGarminMessagesProto.ContentUpdate c = new MyGarminMessagesProto.ContentUpdate();
                    c.partNumber = baseName(f);
                    c.productName = mData.contentName(baseName(f));
                    c.dataType = type.getName();
                    c.downloadUrl = downloadUrl(type.getName() + "/" + f.getName());
                    c.md5Checksum = md5(f);
                    c.fileSizeInBytes = f.length();
                    list.add(c);
                }
            }
            r.contentsUpdateResponse.contentUpdate = list.toArray(new MyGarminMessagesProto.ContentUpdate[0]);
        }
        return r;
    }

    /**
     * A route from origin through each via point to the destination, one straight leg per hop (its
     * points at most 200 m apart) with its guidance point, a via guidance point (flag 8)
     * arriving at each via point and the destination's (flag 9) at the end (a transit request,
     * route type 4: walk, ride, walk each hop); map data echoes the asked spec.
     */
    private static NavCoreProto.NavCoreResponse navCore(NavCoreProto.NavCoreRequest req) {
        NavCoreProto.NavCoreResponse r = new NavCoreProto.NavCoreResponse();
        r.responseStatus = 0;
        RouteProto.RouteRequest rr = req.routeRequest;
        if (rr != null && rr.origin != null && rr.destination != null && rr.routeType != null && rr.routeType == 4) {
            // public transit: the route and each asked alternative walk a third, ride a third, walk a third of each hop
            int alternatives = rr.alternativeRoutes == null ? 0 : rr.alternativeRoutes;
            r.alternativeRouteResponse = new RouteProto.RouteResponse[alternatives];
            for (int i = 0; i <= alternatives; i++) {
                RouteProto.RouteResponse t = transit(rr, new int[] {2, 4, 8}[i % 3]);
                if (i == 0) {
                    r.routeResponse = t;
                } else {
                    r.alternativeRouteResponse[i - 1] = t;
                }
            }
        } else if (rr != null && rr.origin != null && rr.destination != null) {
            List<DataTypesProto.ScPoint> stops = stops(rr);
            List<RouteProto.RouteResponse.RouteSegment> segs = new ArrayList<>();
            int meters = 0, time = 0;
            for (int k = 0; k + 1 < stops.size(); k++) {
                boolean last = k + 2 == stops.size();
                int m = (int) distanceMeters(stops.get(k), stops.get(k + 1));
                RouteProto.RouteResponse.RouteLeg leg = new RouteProto.RouteResponse.RouteLeg();
                leg.vertices = vertices(stops.get(k), stops.get(k + 1));
                leg.distance = m;
                leg.time = m / 14;
                RouteProto.RouteResponse.RouteSegment seg = new RouteProto.RouteResponse.RouteSegment();
                seg.routeLegs = new RouteProto.RouteResponse.RouteLeg[] {leg};
                seg.guidancePoint = guidancePoint(stops.get(k), last ? "Drive to destination" : "Drive to interim destination", m, leg.time, 0);
                segs.add(seg);
                RouteProto.RouteResponse.RouteSegment arrive = new RouteProto.RouteResponse.RouteSegment();
                arrive.guidancePoint = guidancePoint(stops.get(k + 1), last ? "Arrive at destination" : "Arrive at interim destination",
                        0, 0, last ? 9 /* destination */ : 8 /* via point */);
                segs.add(arrive);
                meters += m;
                time += leg.time;
            }
            r.routeResponse = new RouteProto.RouteResponse();
            r.routeResponse.routeStatus = 0;
            r.routeResponse.routeType = rr.routeType;
            r.routeResponse.routeSegment = segs.toArray(new RouteProto.RouteResponse.RouteSegment[0]);
            r.routeResponse.routeTravelDist = meters;
            r.routeResponse.routeTotalTime = time;
        }
        if (req.mapDataRequest != null) {
            r.mapDataResponse = new MapData.MapDataResponse();
            r.mapDataResponse.map = new MapData.Map();
            r.mapDataResponse.map.spec = req.mapDataRequest.spec;
        }
        return r;
    }

    /** Origin, each via point's position, destination. */
    private static List<DataTypesProto.ScPoint> stops(RouteProto.RouteRequest rr) {
        List<DataTypesProto.ScPoint> stops = new ArrayList<>(List.of(rr.origin));
        for (RouteProto.RouteRequest.ViaPointProto via : rr.viaPoints) {
            if (via.position != null) {
                stops.add(via.position);
            }
        }
        stops.add(rr.destination);
        return stops;
    }

    /**
     * Each hop: walk (mode 1) to a stop a third of the way, ride (mode: 2 bus, 4 metro, 8 tram) to
     * two thirds, walk on to the via point (flag 8) or the destination (flag 9).
     */
    private static RouteProto.RouteResponse transit(RouteProto.RouteRequest rr, int mode) {
        List<DataTypesProto.ScPoint> stops = stops(rr);
        List<RouteProto.RouteResponse.RouteSegment> segs = new ArrayList<>();
        int meters = 0, time = 0;
        for (int h = 0; h + 1 < stops.size(); h++) {
            DataTypesProto.ScPoint from = stops.get(h), to = stops.get(h + 1);
            boolean last = h + 2 == stops.size();
            DataTypesProto.ScPoint[] at = new DataTypesProto.ScPoint[4];
            for (int k = 0; k < 4; k++) {
                at[k] = along(from, to, k, 3);
            }
            int third = (int) distanceMeters(at[0], at[1]);
            int ride = third / (mode == 2 ? 8 : mode == 4 ? 12 : 10);
            String[] text = {"Walk to Stop A", "Take line " + mode + " to Stop B", last ? "Walk to destination" : "Walk to interim destination",
                    last ? "Arrive at destination" : "Arrive at interim destination"};
            int[] modes = {1, mode, 1, 1};
            int[] modal = {0, 4 /* enter vehicle */, 0, 0};
            int[] times = {third, ride, third, 0}; // walking at 1 m/s
            for (int k = 0; k < 4; k++) {
                RouteProto.RouteResponse.RouteSegment seg = new RouteProto.RouteResponse.RouteSegment();
                seg.mode = modes[k];
                seg.guidancePoint = guidancePoint(at[k], text[k], k < 3 ? third : 0, times[k], k < 3 ? 0 : last ? 9 : 8);
                seg.guidancePoint.mode = modes[k];
                seg.guidancePoint.modalManeuver = modal[k];
                seg.guidancePoint.routingMode = 1; // walking: the proto keeps only 0 and 1
                if (k < 3) {
                    RouteProto.RouteResponse.RouteLeg leg = new RouteProto.RouteResponse.RouteLeg();
                    leg.vertices = vertices(at[k], at[k + 1]);
                    leg.distance = third;
                    leg.time = times[k];
                    seg.routeLegs = new RouteProto.RouteResponse.RouteLeg[] {leg};
                }
                segs.add(seg);
            }
            meters += 3 * third;
            time += 2 * third + ride;
        }
        RouteProto.RouteResponse t = new RouteProto.RouteResponse();
        t.routeStatus = 0;
        t.routeType = 4;
        t.routingMode = 1;
        t.transitChanges = 0;
        t.routeSegment = segs.toArray(new RouteProto.RouteResponse.RouteSegment[0]);
        t.routeTravelDist = meters;
        t.routeTotalTime = time;
        return t;
    }

    /**
     * A leg's points from one end to the other, at most 200 m apart, as a road's are (the app's
     * route matching rounds more on a longer segment: on a 1 km one, a point on the line can be
     * found off route).
     */
    private static DataTypesProto.ScPoint[] vertices(DataTypesProto.ScPoint from, DataTypesProto.ScPoint to) {
        int n = Math.max(1, (int) Math.ceil(distanceMeters(from, to) / 200));
        DataTypesProto.ScPoint[] v = new DataTypesProto.ScPoint[n + 1];
        for (int k = 0; k <= n; k++) {
            v[k] = along(from, to, k, n);
        }
        return v;
    }

    /** The point k n-ths of the way from one point to another. */
    private static DataTypesProto.ScPoint along(DataTypesProto.ScPoint from, DataTypesProto.ScPoint to, int k, int n) {
        DataTypesProto.ScPoint p = new DataTypesProto.ScPoint();
        p.lat = from.lat + (int) ((to.lat - (long) from.lat) * k / n);
        p.lon = from.lon + (int) ((to.lon - (long) from.lon) * k / n);
        return p;
    }

    private static RouteProto.RouteResponse.GuidancePoint guidancePoint(DataTypesProto.ScPoint at, String text, int meters, int time, int flags) {
        RouteProto.RouteResponse.GuidancePoint gp = new RouteProto.RouteResponse.GuidancePoint();
        gp.vertex = at;
        gp.maneuverText = text;
        gp.legDistance = meters;
        gp.maneuverFlags = flags;
        gp.maneuverDistance = 50;
        gp.warningDistance = 400;
        gp.time = time;
        return gp;
    }

    private Auth.MobileAppAuthResponse mobileAppAuth(Auth.MobileAppAuthRequest req) throws IOException {
        Auth.MobileAppAuthResponse r = new Auth.MobileAppAuthResponse();
        if (req.mobileAppAuthRequest != null) {
            Auth.MobileAppAuthorizeRequest a = req.mobileAppAuthRequest;
            r.mobileAppAuthResponse = new Auth.MobileAppAuthorizeResponse();
            String device = a.deviceIdentifier == null ? null : a.deviceIdentifier.deviceIdentifier;
            if (a.currentCountry != null && !a.currentCountry.isEmpty()) {
                mCountry = a.currentCountry;
            }
            // 0 authorized, 4 device not registered
            r.mobileAppAuthResponse.status = registeredDevices.contains(device) ? 0 : 4;
            if (r.mobileAppAuthResponse.status == 0) {
                r.mobileAppAuthResponse.transactionKey = "txn-" + device + "-" + issuedKeys.size();
                issuedKeys.add(r.mobileAppAuthResponse.transactionKey);
                // the live services the account's region offers
                r.mobileAppAuthResponse.serviceInfo = mData.services(mData.region(accountCountry(), a.currentLocation));
            }
        }
        if (req.deviceRegistrationRequest != null) {
            // the device is registered with the home location it sent
            mHome = req.deviceRegistrationRequest.homeLocation;
            DataTypesProto.MobileDeviceIdentifier id = req.deviceRegistrationRequest.mobileDeviceIdentifier;
            r.deviceRegistrationResponse = new Auth.DeviceRegistrationResponse();
            // 0 registered, 2 no device identifier
            r.deviceRegistrationResponse.status = id != null && id.deviceId != null ? 0 : 2;
            if (id != null && id.deviceId != null) {
                registeredDevices.add(id.deviceId);
            }
        }
        if (req.homeLocationRequest != null) {
            r.homeLocationResponse = new Auth.HomeLocationResponse();
            r.homeLocationResponse.homeRegion = 0;
            r.homeLocationResponse.homeCountry = mHome != null && mHome.countryCode != null ? mHome.countryCode : mCountry;
        }
        if (req.getAccountSubscriptionInfoRequest != null) {
            r.getAccountSubscriptionInfoResponse = new Auth.GetAccountSubscriptionInfoResponse();
            List<Auth.PurchasedProductInformation> owned = new ArrayList<>();
            for (String id : subscriptions) {
                Auth.PurchasedProductInformation p = new Auth.PurchasedProductInformation();
                p.productId = id;
                p.expirationDate = 0L;
                owned.add(p);
            }
            r.getAccountSubscriptionInfoResponse.purchasedProductInfo = owned.toArray(new Auth.PurchasedProductInformation[0]);
        }
        if (req.addSubscriptionRequest != null) {
            r.addSubscriptionResponse = new Auth.AddSubscriptionResponse();
            String id = receiptProductId(req.addSubscriptionRequest.receipt);
            if (id != null) {
                subscriptions.add(id);
            }
            // 0 added, 1 unreadable receipt
            r.addSubscriptionResponse.status = id != null ? 0 : 1;
        }
        // what the server knows of the phone, kept in its folder across runs
        AccountData.saveAccount(mDir, "devices.txt", registeredDevices);
        AccountData.saveAccount(mDir, "keys.txt", issuedKeys);
        Files.write(new File(mDir, "home.bin").toPath(), mHome == null ? new byte[0] : MessageNano.toByteArray(mHome));
        return r;
    }

    /** The country the account is in: its registered home country, else the one the client last said it is in. */
    private String accountCountry() {
        return mHome != null && mHome.countryCode != null && !mHome.countryCode.isEmpty() ? mHome.countryCode : mCountry;
    }

    /** The productId inside the receipt's {"signedData": base64(purchase JSON), "signature"}. */
    private static String receiptProductId(com.garmin.proto.generated.MobileAppStore.PurchaseReceipt receipt) {
        if (receipt == null || receipt.vendorToken == null) {
            return null;
        }
        Matcher signed = Pattern.compile("\"signedData\"\\s*:\\s*\"([^\"]*)\"")
                .matcher(new String(receipt.vendorToken, StandardCharsets.UTF_8));
        if (!signed.find()) {
            return null;
        }
        String json = new String(Base64.getMimeDecoder().decode(signed.group(1).replace("\\/", "/")), StandardCharsets.UTF_8);
        Matcher id = Pattern.compile("\"productId\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return id.find() ? id.group(1) : null;
    }

    private static RoadSafetyAlertsProto.RoadSafetyAlertsResponse roadSafety(RoadSafetyAlertsProto.RoadSafetyAlertsRequest req) {
        RoadSafetyAlertsProto.RoadSafetyAlertsResponse r = new RoadSafetyAlertsProto.RoadSafetyAlertsResponse();
        if (req.getAlertsRequest != null) {
            r.getAlertResponse = new RoadSafetyAlertsProto.RoadSafetyGetAlertsResponse();
            r.getAlertResponse.requestIntervalSec = 60;
        }
        if (req.reportAlertsRequest != null) {
            r.reportAlertResponse = new RoadSafetyAlertsProto.RoadSafetyReportAlertsResponse();
            r.reportAlertResponse.reportStatus = 0;
        }
        if (req.reportNoUserActionRequest != null) {
            r.reportNoUserActionResponse = new RoadSafetyAlertsProto.RoadSafetyAlertsReportNoUserActionResponse();
            r.reportNoUserActionResponse.reportNoUserActionAcknowledged = true;
        }
        return r;
    }

    /** The streets of the place data with the asked name and house number, in the asked city and country. */
    private static AddressProto.AddressResponse address(AddressProto.AddressRequest req, DataTypesProto.ScPoint position) {
        return PlaceData.address(req, position);
    }

    private static IntersectionProto.IntersectionResponse intersection(IntersectionProto.IntersectionRequest req,
            DataTypesProto.ScPoint position) {
        return PlaceData.intersection(req, position);
    }

    private MapDownload.MapDownloadResponse mapDownload() throws IOException {
        MapDownload.MapDownloadResponse r = new MapDownload.MapDownloadResponse();
        r.downloadDetailsResponse = new MapDownload.DownloadDetailsResponse();
        MapDownload.DownloadDetails d = new MapDownload.DownloadDetails();
        d.downloadHosts = new String[] {downloadUrl("")};
        d.mapType = 0;
        List<MapDownload.Content> maps = new ArrayList<>();
        for (File f : files(new File(mDir, "maps"))) {
            MapDownload.Content c = new MapDownload.Content();
            c.partNumber = baseName(f);
            c.displayName = mData.contentName(baseName(f));
            c.md5FileChecksum = md5(f);
            c.relativeDownloadUrl = "maps/" + f.getName();
            c.fileSizeInBytes = f.length();
            maps.add(c);
        }
        d.maps = maps.toArray(new MapDownload.Content[0]);
        r.downloadDetailsResponse.downloadDetails = new MapDownload.DownloadDetails[] {d};
        return r;
    }

    private static CityCenterProto.CityCenterResponse cityCenter(CityCenterProto.CityCenterRequest req) {
        return PlaceData.cityCenter(req, null);
    }

    /** The country, state and address of the asked point: those of the nearest places in the place data. */
    private PositionInfoProto.PositionInfoResponse positionInfo(PositionInfoProto.PositionInfoRequest req, ServiceRequest sr) {
        return PlaceData.positionInfo(req, sr.mapset);
    }

    /** The streets, cities and POIs of the place data the input names, nearest the asked point first. */
    private static UnifiedQueryProto.UnifiedQueryResponse unified(UnifiedQueryProto.UnifiedQueryRequest req) {
        return PlaceData.unified(req);
    }

    private GarageProto.GarageResponse garage() {
        GarageProto.GarageResponse r = new GarageProto.GarageResponse();
        r.responseStatus = 0;
        r.garageDetailsResponse = new GarageProto.GarageDetailsResponse();
        r.garageDetailsResponse.contentBaseUrl = downloadUrl("garage/");
        r.garageDetailsResponse.contentFormat = 0;
        r.garageDetailsResponse.previewBaseUrl = downloadUrl("garage/");
        r.garageDetailsResponse.previewFormat = 2;
        List<GarageProto.GarageContent> list = new ArrayList<>();
        for (File f : files(new File(mDir, "garage"))) {
            if (f.getName().endsWith(".zip")) {
                GarageProto.GarageContent c = new GarageProto.GarageContent();
                c.filename = baseName(f);
                c.description = mData.contentName(baseName(f));
                c.contentSize = (int) f.length();
                list.add(c);
            }
        }
        r.garageDetailsResponse.garageContent = list.toArray(new GarageProto.GarageContent[0]);
        return r;
    }

    private String downloadUrl(String path) {
        return "http://" + host() + "/download/" + path;
    }

    private static File[] files(File dir) {
        File[] list = dir.listFiles();
        if (list == null) {
            return new File[0];
        }
        Arrays.sort(list);
        return list;
    }

    private static String baseName(File f) {
        int dot = f.getName().indexOf('.');
        return dot > 0 ? f.getName().substring(0, dot) : f.getName();
    }

    private static String md5(File f) throws IOException {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f.toPath()))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    static double distanceMeters(DataTypesProto.ScPoint a, DataTypesProto.ScPoint b) {
        double k = Math.PI / 2147483648.0;
        double la1 = a.lat * k, la2 = b.lat * k, dlo = (b.lon - (double) a.lon) * k;
        double c = Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dlo);
        return 6371000 * Math.acos(Math.max(-1, Math.min(1, c)));
    }
}
