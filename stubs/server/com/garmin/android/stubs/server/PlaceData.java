/*
 * Stand-in for the online server's place data (no app code): the rows of stubs/server/places.csv
 * (countries, cities, streets with the house numbers running from their first point to their end
 * point, crossings of two streets, POIs with category codes) and the searches GcsStandIn answers
 * from them: address, city centre, intersection, unified and local text search, POI search (by
 * category, name, point or box) and the place at a point. A search returns the rows whose words
 * hold the searched words, nearest to the request's point first; none, with the protocol's
 * "no results" status where the answer has one, when nothing matches.
 */
package com.garmin.android.stubs.server;

import com.garmin.proto.generated.AddressProto;
import com.garmin.proto.generated.CityCenterProto;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.IntersectionProto;
import com.garmin.proto.generated.LocalSearchProto;
import com.garmin.proto.generated.POIDataSearchProto;
import com.garmin.proto.generated.PositionInfoProto;
import com.garmin.proto.generated.UnifiedQueryProto;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

final class PlaceData {

    /** One row of places.csv. */
    static final class Entry {
        final int id;
        final String kind, name, address, zip, city, state, code, country;
        final String[] category;
        final int low, high;
        final DataTypesProto.ScPoint at, end;
        final Set<String> nameWords, words;

        Entry(int id, String[] f) {
            this.id = id;
            kind = f[0];
            name = f[1];
            boolean numbers = f[2].matches("\\d+-\\d+");
            address = numbers ? "" : f[2];
            low = numbers ? Integer.parseInt(f[2].split("-")[0]) : 0;
            high = numbers ? Integer.parseInt(f[2].split("-")[1]) : 0;
            zip = f[3];
            city = f[4];
            state = f[5];
            code = f[6];
            country = f[7];
            at = point(Double.parseDouble(f[8]), Double.parseDouble(f[9]));
            end = f[10].isEmpty() ? at : point(Double.parseDouble(f[10]), Double.parseDouble(f[11]));
            category = f[12].isEmpty() ? new String[0] : f[12].split(" ");
            nameWords = words(name + " " + String.join(" ", category));
            words = words(name + " " + String.join(" ", category) + " " + city + " " + state + " " + zip + " " + country + " " + code);
        }

        /** The point of a house number on a street: null when the street has no such number. */
        DataTypesProto.ScPoint numberAt(String number) {
            if (number == null || number.isEmpty() || high == 0) {
                return at;
            }
            String digits = number.replaceAll("\\D.*", "");
            int n = digits.isEmpty() || digits.length() > 9 ? -1 : Integer.parseInt(digits);
            if (n < low || n > high) {
                return null;
            }
            double t = high == low ? 0 : (n - low) / (double) (high - low);
            DataTypesProto.ScPoint p = new DataTypesProto.ScPoint();
            p.lat = (int) (at.lat + (end.lat - (double) at.lat) * t);
            p.lon = (int) (at.lon + (end.lon - (double) at.lon) * t);
            return p;
        }
    }

    static final List<Entry> ALL = load();

    private static List<Entry> load() {
        try {
            List<Entry> list = new ArrayList<>();
            for (String line : Files.readAllLines(Paths.get("stubs/server/places.csv"), StandardCharsets.UTF_8)) {
                if (!line.startsWith("#") && !line.isEmpty()) {
                    list.add(new Entry(list.size(), line.split(",", -1)));
                }
            }
            return list;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private PlaceData() {
    }

    /** Lower-case words of letters and digits. */
    static Set<String> words(String text) {
        Set<String> set = new HashSet<>();
        for (String w : String.valueOf(text).toLowerCase().split("[^\\p{L}\\p{N}]+")) {
            if (!w.isEmpty() && !w.equals("null")) {
                set.add(w);
            }
        }
        return set;
    }

    /** Every word of the searched text (none: any) is among the row's words. */
    static boolean covers(Set<String> words, String searched) {
        return searched == null || words.containsAll(words(searched));
    }

    private static boolean inCountry(Entry e, String country) {
        return country == null || country.isEmpty() || country.equalsIgnoreCase(e.code) || country.equalsIgnoreCase(e.country);
    }

    private static boolean inCity(Entry e, String city) {
        return covers(words(e.city + " " + e.zip), city);
    }

    /** The rows of that kind the test keeps, nearest to the point first (file order without one). */
    static List<Entry> find(String kind, Predicate<Entry> test, DataTypesProto.ScPoint near) {
        List<Entry> found = new ArrayList<>();
        for (Entry e : ALL) {
            if ((kind == null || kind.equals(e.kind)) && test.test(e)) {
                found.add(e);
            }
        }
        if (near != null && near.lat != null && near.lon != null) {
            found.sort(Comparator.comparingDouble(e -> GcsStandIn.distanceMeters(near, e.at)));
        }
        return found;
    }

    /** Free text: every word that is not a number is among the row's words, and one names the row itself. */
    private static boolean mentions(Entry e, Set<String> input) {
        Set<String> text = new HashSet<>(input);
        text.removeIf(w -> w.matches("\\d+"));
        return !text.isEmpty() && e.words.containsAll(text) && !Collections.disjoint(e.nameWords, text);
    }

    /** The first number of the text that is not the row's postal code. */
    private static String numberIn(Entry e, Set<String> input) {
        for (String w : input) {
            if (w.matches("\\d+") && !words(e.zip).contains(w)) {
                return w;
            }
        }
        return null;
    }

    static AddressProto.AddressResponse address(AddressProto.AddressRequest req, DataTypesProto.ScPoint near) {
        AddressProto.AddressResponse r = new AddressProto.AddressResponse();
        r.addressSearchResponse = new AddressProto.AddressSearchResponse();
        AddressProto.AddressRecord q = req.addressSearchRequest == null ? null : req.addressSearchRequest.addressRecord;
        if (q == null) {
            return r;
        }
        List<AddressProto.AddressRecord> found = new ArrayList<>();
        // a split address: "A & B" (or "A / B", "A and B") names the crossing of two streets
        String[] two = Boolean.TRUE.equals(req.addressSearchRequest.splitAddress) && q.streetName != null
                ? q.streetName.split("\\s*[&/@]\\s*|\\s+and\\s+") : new String[0];
        for (Entry e : find("cross", e -> two.length == 2 && inCountry(e, q.country) && inCity(e, q.city) && crosses(e, two[0], two[1]), near)) {
            found.add(addressOf(e, null));
        }
        for (Entry e : find("street", e -> two.length != 2 && inCountry(e, q.country) && inCity(e, q.city)
                && (q.zipCode == null || q.zipCode.isEmpty() || q.zipCode.replace(" ", "").equalsIgnoreCase(e.zip.replace(" ", "")))
                && covers(e.nameWords, q.streetName) && e.numberAt(q.streetNumber) != null, near)) {
            found.add(addressOf(e, q.streetNumber == null || q.streetNumber.isEmpty() ? null : q.streetNumber));
        }
        r.addressSearchResponse.addressRecord = found.toArray(new AddressProto.AddressRecord[0]);
        return r;
    }

    private static AddressProto.AddressRecord addressOf(Entry e, String number) {
        AddressProto.AddressRecord a = new AddressProto.AddressRecord();
        a.streetName = e.name.replace("/", " & ");
        a.streetNumber = number;
        a.streetAddress = number == null ? a.streetName : number + " " + e.name;
        a.city = e.city;
        a.state = e.state.isEmpty() ? null : e.state;
        a.zipCode = e.zip;
        a.country = e.country;
        a.countryCode = e.code;
        DataTypesProto.ScPoint p = e.numberAt(number);
        a.destLatitude = p.lat;
        a.destLongitude = p.lon;
        return a;
    }

    static CityCenterProto.CityCenterResponse cityCenter(CityCenterProto.CityCenterRequest req, DataTypesProto.ScPoint near) {
        CityCenterProto.CityCenterResponse r = new CityCenterProto.CityCenterResponse();
        r.cityCenterStatus = CityCenterProto.OK;
        r.cityCenterSearchResponse = new CityCenterProto.CityCenterSearchResponse();
        CityCenterProto.CityCenterSearchRequest q = req.cityCenterSearchRequest;
        if (q == null) {
            return r;
        }
        List<CityCenterProto.CityCenterRecord> found = new ArrayList<>();
        for (Entry e : find("city", e -> inCountry(e, q.country) && inCity(e, q.city)
                && (q.state == null || q.state.isEmpty() || q.state.equalsIgnoreCase(e.state)), near)) {
            found.add(cityOf(e));
        }
        r.cityCenterSearchResponse.record = limit(found, q.maxRecords).toArray(new CityCenterProto.CityCenterRecord[0]);
        return r;
    }

    private static CityCenterProto.CityCenterRecord cityOf(Entry e) {
        CityCenterProto.CityCenterRecord c = new CityCenterProto.CityCenterRecord();
        c.city = e.city;
        c.state = e.state.isEmpty() ? null : e.state;
        c.country = e.country;
        c.countryCode = e.code;
        c.latitude = e.at.lat;
        c.longitude = e.at.lon;
        return c;
    }

    static IntersectionProto.IntersectionResponse intersection(IntersectionProto.IntersectionRequest req,
            DataTypesProto.ScPoint near) {
        IntersectionProto.IntersectionResponse r = new IntersectionProto.IntersectionResponse();
        r.intersectionStatus = IntersectionProto.OK;
        r.intersectionSearchResponse = new IntersectionProto.IntersectionSearchResponse();
        IntersectionProto.IntersectionRecord q = req.intersectionSearchRequest == null ? null
                : req.intersectionSearchRequest.intersectionRecord;
        List<IntersectionProto.IntersectionRecord> found = new ArrayList<>();
        if (q != null) {
            for (Entry e : find("cross", e -> inCountry(e, q.country) && inCity(e, q.city) && crosses(e, q.street1, q.street2), near)) {
                found.add(crossingOf(e, q.street1));
            }
        }
        r.intersectionSearchResponse.intersectionRecord = found.toArray(new IntersectionProto.IntersectionRecord[0]);
        r.intersectionSearchResponse.recordNumber = found.size();
        r.intersectionSearchResponse.queryStatus = found.isEmpty() ? IntersectionProto.NO_RESULTS : IntersectionProto.HAS_RESULT;
        return r;
    }

    /** A crossing row as an intersection, the street that holds the first asked one first. */
    private static IntersectionProto.IntersectionRecord crossingOf(Entry e, String street1) {
        String[] streets = e.name.split("/");
        IntersectionProto.IntersectionRecord x = new IntersectionProto.IntersectionRecord();
        x.street1 = covers(words(streets[0]), street1) ? streets[0] : streets[1];
        x.street2 = x.street1.equals(streets[0]) ? streets[1] : streets[0];
        x.city = e.city;
        x.state = e.state.isEmpty() ? null : e.state;
        x.country = e.country;
        x.countryCode = e.code;
        x.zipCode = e.zip;
        x.destLatitude = e.at.lat;
        x.destLongitude = e.at.lon;
        return x;
    }

    private static boolean crosses(Entry e, String street1, String street2) {
        String[] streets = e.name.split("/");
        Set<String> a = words(streets[0]), b = words(streets[1]);
        return covers(a, street1) && covers(b, street2) || covers(b, street1) && covers(a, street2);
    }

    /** Streets (with the typed house number), cities and POIs the text names, nearest the point first. */
    static UnifiedQueryProto.UnifiedQueryResponse unified(UnifiedQueryProto.UnifiedQueryRequest req) {
        UnifiedQueryProto.UnifiedQueryResponse r = new UnifiedQueryProto.UnifiedQueryResponse();
        r.status = UnifiedQueryProto.OK;
        r.uqSearchResponse = new UnifiedQueryProto.UQSearchResponse();
        UnifiedQueryProto.UQSearchRequest q = req.uqSearchRequest;
        if (q == null) {
            return r;
        }
        Set<String> input = words(q.input);
        List<AddressProto.AddressRecord> addresses = new ArrayList<>();
        List<CityCenterProto.CityCenterRecord> cities = new ArrayList<>();
        List<POIDataSearchProto.POIRecord> pois = new ArrayList<>();
        for (Entry e : find(null, e -> mentions(e, input), q.point)) {
            if (e.kind.equals("street") && e.numberAt(numberIn(e, input)) != null) {
                addresses.add(addressOf(e, numberIn(e, input)));
            } else if (e.kind.equals("city")) {
                cities.add(cityOf(e));
            } else if (e.kind.equals("poi")) {
                pois.add(poiOf(e));
            }
        }
        r.uqSearchResponse.address = limit(addresses, q.maxRecords).toArray(new AddressProto.AddressRecord[0]);
        r.uqSearchResponse.city = limit(cities, q.maxRecords).toArray(new CityCenterProto.CityCenterRecord[0]);
        r.uqSearchResponse.poi = limit(pois, q.maxRecords).toArray(new POIDataSearchProto.POIRecord[0]);
        return r;
    }

    /** POIs the term names, within the radius (metres) of the position when one is asked; details by place id. */
    static LocalSearchProto.LocalSearchResponse localSearch(LocalSearchProto.LocalSearchRequest req) {
        LocalSearchProto.LocalSearchResponse r = new LocalSearchProto.LocalSearchResponse();
        r.responseStatus = LocalSearchProto.OK;
        LocalSearchProto.LocalSearchDataRequest q = req.dataRequest;
        if (q != null) {
            r.dataResponse = new LocalSearchProto.LocalSearchDataResponse();
            r.dataResponse.responseRecordData = new DataTypesProto.ResponseRecordData();
            Set<String> input = words(q.searchTerm);
            List<LocalSearchProto.LocalSearchRecord> found = new ArrayList<>();
            for (Entry e : find("poi", e -> mentions(e, input) && (q.radius == null || q.position == null
                    || GcsStandIn.distanceMeters(q.position, e.at) <= q.radius), q.position)) {
                found.add(localOf(e, q.position));
            }
            Integer max = q.requestRecordData == null ? null : q.requestRecordData.maxRecords;
            r.dataResponse.responseRecordData.overflowNum = Math.max(0, found.size() - limit(found, max).size());
            r.dataResponse.record = limit(found, max).toArray(new LocalSearchProto.LocalSearchRecord[0]);
        }
        if (req.placeDetailsRequest != null) {
            r.placeDetailsResponse = new LocalSearchProto.LocalSearchPlaceDetailsResponse();
            for (Entry e : ALL) {
                if (("place-" + e.id).equals(req.placeDetailsRequest.placeReferenceId)) {
                    r.placeDetailsResponse.record = localOf(e, req.placeDetailsRequest.position);
                }
            }
        }
        return r;
    }

    private static LocalSearchProto.LocalSearchRecord localOf(Entry e, DataTypesProto.ScPoint from) {
        LocalSearchProto.LocalSearchRecord rec = new LocalSearchProto.LocalSearchRecord();
        rec.place = new DataTypesProto.Place();
        rec.place.name = e.name;
        rec.place.position = e.at;
        rec.place.address = e.address;
        rec.place.city = e.city;
        rec.place.state = e.state.isEmpty() ? null : e.state;
        rec.place.zip = e.zip;
        rec.place.country = e.country;
        rec.place.countryCode = e.code;
        if (from != null) {
            rec.place.distance = (int) GcsStandIn.distanceMeters(from, e.at);
        }
        rec.placeId = "place-" + e.id;
        rec.placeReferenceId = rec.placeId;
        return rec;
    }

    /**
     * POIs of the asked categories (any without), whose name holds the asked name, inside one of
     * the asked boxes, else within 100 km of the asked point; nearest to the point first.
     */
    static POIDataSearchProto.POISearchResponse poi(POIDataSearchProto.POISearchRequest req, DataTypesProto.ScPoint position) {
        POIDataSearchProto.POISearchResponse r = new POIDataSearchProto.POISearchResponse();
        POIDataSearchProto.POIRecord q = req.poiRecord;
        List<POIDataSearchProto.POIRecord> found = new ArrayList<>();
        if (q != null) {
            DataTypesProto.ScPoint near = q.point != null ? q.point : q.boundingBox.length > 0 ? centre(q.boundingBox[0]) : position;
            for (Entry e : find("poi", e -> ofCategory(e, q.category) && covers(e.nameWords, q.name)
                    && (q.boundingBox.length > 0 ? inBox(e, q.boundingBox) : near == null || GcsStandIn.distanceMeters(near, e.at) <= 100000), near)) {
                found.add(poiOf(e));
            }
        }
        List<POIDataSearchProto.POIRecord> sent = limit(found, req.maxRecords);
        r.poiRecord = sent.toArray(new POIDataSearchProto.POIRecord[0]);
        r.recordNumber = sent.size();
        r.overflowNumber = found.size() - sent.size();
        r.queryStatus = found.isEmpty() ? POIDataSearchProto.NO_RESULTS : POIDataSearchProto.HAS_RESULT;
        return r;
    }

    /** A category "type,subtype" holds a row coded type:subtype, or any of the type when the subtype is -1 or none; a group word holds its rows. */
    private static boolean ofCategory(Entry e, POIDataSearchProto.POICategory[] asked) {
        if (asked.length == 0) {
            return true;
        }
        for (POIDataSearchProto.POICategory c : asked) {
            boolean anySub = c.subtype == null || c.subtype.isEmpty() || c.subtype.equals("-1");
            for (String code : e.category) {
                if (code.equals(c.type) || (anySub ? code.startsWith(c.type + ":") : code.equals(c.type + ":" + c.subtype))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean inBox(Entry e, DataTypesProto.Bbox[] boxes) {
        for (DataTypesProto.Bbox b : boxes) {
            if (b.swc != null && b.nec != null && e.at.lat >= b.swc.lat && e.at.lat <= b.nec.lat
                    && e.at.lon >= b.swc.lon && e.at.lon <= b.nec.lon) {
                return true;
            }
        }
        return false;
    }

    private static DataTypesProto.ScPoint centre(DataTypesProto.Bbox b) {
        if (b.swc == null || b.nec == null) {
            return null;
        }
        DataTypesProto.ScPoint p = new DataTypesProto.ScPoint();
        p.lat = (int) (((long) b.swc.lat + b.nec.lat) / 2);
        p.lon = (int) (((long) b.swc.lon + b.nec.lon) / 2);
        return p;
    }

    private static POIDataSearchProto.POIRecord poiOf(Entry e) {
        POIDataSearchProto.POIRecord p = new POIDataSearchProto.POIRecord();
        p.name = e.name;
        List<POIDataSearchProto.POICategory> cats = new ArrayList<>();
        for (String code : e.category) {
            if (code.contains(":")) {
                POIDataSearchProto.POICategory c = new POIDataSearchProto.POICategory();
                c.type = code.split(":")[0];
                c.subtype = code.split(":")[1];
                cats.add(c);
            }
        }
        p.category = cats.toArray(new POIDataSearchProto.POICategory[0]);
        p.point = e.at;
        p.address = e.address;
        p.city = e.city;
        p.state = e.state.isEmpty() ? null : e.state;
        p.zipCode = e.zip;
        p.country = e.country;
        p.countryCode = e.code;
        return p;
    }

    /**
     * The country and state of the row nearest the point; the address of the nearest street within 1 km, else its city's,
     * and the nearest crossing.
     */
    static PositionInfoProto.PositionInfoResponse positionInfo(PositionInfoProto.PositionInfoRequest req, Integer mapset) {
        PositionInfoProto.PositionInfoResponse r = new PositionInfoProto.PositionInfoResponse();
        r.status = PositionInfoProto.OK;
        if (req.stateFromLatLonRequest != null && req.stateFromLatLonRequest.point != null) {
            Entry e = find(null, x -> true, req.stateFromLatLonRequest.point).get(0);
            r.stateFromLatLonResponse = new PositionInfoProto.StateFromLatLonResponse();
            r.stateFromLatLonResponse.country = e.country;
            r.stateFromLatLonResponse.countryCode = e.code;
            r.stateFromLatLonResponse.state = e.state.isEmpty() ? null : e.state;
            r.stateFromLatLonResponse.stateIndex = 0;
        }
        if (req.addrInterFromLatLonRequest != null && req.addrInterFromLatLonRequest.point != null) {
            DataTypesProto.ScPoint p = req.addrInterFromLatLonRequest.point;
            Entry street = find("street", x -> true, p).get(0);
            Entry city = find("city", x -> true, p).get(0);
            AddressProto.AddressRecord a = new AddressProto.AddressRecord();
            if (GcsStandIn.distanceMeters(p, street.numberAt(nearestNumber(street, p))) <= 1000) {
                a = addressOf(street, nearestNumber(street, p));
            } else {
                a.city = city.city;
                a.state = city.state.isEmpty() ? null : city.state;
                a.country = city.country;
                a.countryCode = city.code;
            }
            a.destLatitude = p.lat;
            a.destLongitude = p.lon;
            r.addrInterFromLatLonResponse = new PositionInfoProto.AddrInterFromLatLonResponse();
            r.addrInterFromLatLonResponse.address = a;
            r.addrInterFromLatLonResponse.intersection = crossingOf(find("cross", x -> true, p).get(0), null);
        }
        if (req.mapsetFromLatLonRequest != null) {
            r.mapsetFromLatLonResponse = new PositionInfoProto.MapsetFromLatLonResponse();
            r.mapsetFromLatLonResponse.mapset = mapset != null ? mapset : 0;
        }
        return r;
    }

    /** The house number of the street nearest the point. */
    private static String nearestNumber(Entry street, DataTypesProto.ScPoint p) {
        double dx = street.end.lat - (double) street.at.lat, dy = street.end.lon - (double) street.at.lon;
        double len = dx * dx + dy * dy;
        double t = len == 0 ? 0 : ((p.lat - (double) street.at.lat) * dx + (p.lon - (double) street.at.lon) * dy) / len;
        return String.valueOf(street.low + Math.round(Math.max(0, Math.min(1, t)) * (street.high - street.low)));
    }

    private static <T> List<T> limit(List<T> list, Integer max) {
        return max == null || max <= 0 || list.size() <= max ? list : list.subList(0, max);
    }

    static DataTypesProto.ScPoint point(double lat, double lon) {
        DataTypesProto.ScPoint p = new DataTypesProto.ScPoint();
        p.lat = (int) Math.round(lat * (2147483648.0 / 180));
        p.lon = (int) Math.round(lon * (2147483648.0 / 180));
        return p;
    }
}
