/* Host stand-in for the phone's geocoder (no app code): see the class comment. */
package com.garmin.android.host;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Host stand-in for the phone's geocoder service (no app code): Robolectric has no geocoding backend,
 * so getFromLocationName never answers. This one looks the name up in the small gazetteer
 * stubs/host/gazetteer.csv: the entries that share the most words with the query win (fewest unmatched
 * street/locality words breaking ties); nothing shared gives an empty list.
 */
@Implements(Geocoder.class)
public class GeocoderHost {
    private Locale locale = Locale.getDefault();

    @Implementation
    protected void __constructor__(Context context, Locale locale) {
        this.locale = locale;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
        Set<String> query = words(locationName);
        List<Address> found = new ArrayList<>();
        int best = 0;
        for (String line : Files.readAllLines(Paths.get("stubs/host/gazetteer.csv"), StandardCharsets.UTF_8)) {
            String[] f = line.split(",", -1);
            if (line.startsWith("#") || f.length < 8) {
                continue;
            }
            Set<String> named = words(f[0] + " " + f[2]);
            Set<String> all = words(line.substring(0, line.lastIndexOf(',', line.lastIndexOf(',') - 1)));
            all.retainAll(query);
            named.removeAll(query);
            int rank = all.size() * 100 - named.size();
            if (all.isEmpty() || rank < best) {
                continue;
            }
            if (rank > best) {
                found.clear();
                best = rank;
            }
            found.add(address(f));
        }
        return found.subList(0, Math.min(maxResults, found.size()));
    }

    private Address address(String[] f) {
        Address a = new Address(locale);
        int line = 0;
        if (!f[0].isEmpty()) {
            a.setAddressLine(line++, f[0]);
            a.setThoroughfare(f[0]);
        }
        a.setAddressLine(line++, (f[1] + " " + f[2] + " " + f[3]).trim());
        a.setAddressLine(line, f[5]);
        a.setFeatureName(f[0].isEmpty() ? f[2] : f[0]);
        a.setPostalCode(f[1].isEmpty() ? null : f[1]);
        a.setLocality(f[2]);
        a.setAdminArea(f[3].isEmpty() ? null : f[3]);
        a.setCountryCode(f[4]);
        a.setCountryName(f[5]);
        a.setLatitude(Double.parseDouble(f[6]));
        a.setLongitude(Double.parseDouble(f[7]));
        return a;
    }

    private static Set<String> words(String text) {
        Set<String> words = new HashSet<>(Arrays.asList(text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")));
        words.remove("");
        return words;
    }
}
