/*
 * Converts between GPX XML and Place objects in both directions. Parsing runs a namespace-aware
 * SAX reader with this object as the content handler. startElement, characters and endElement
 * build one GPXPrivatePlace per wpt or trkpt element, plus an Address from Garmin address
 * extension elements, and collect them in mPlaces. Text is gathered on a stack with one buffer per
 * open element. build() goes the other way: it serializes the current mPlace and its Address
 * attribute into a one-waypoint GPX document with a Garmin WaypointExtension.
 */
package com.garmin.android.framework.util.location;

import android.location.Address;
import android.os.Build;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.TimeZone;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * Helper class that parses between GPX and a Place Object.
 */
public class GPXHelper extends DefaultHandler {
    // namespace for xmlpull parsing
    private static final String GPXX = "http://www.garmin.com/xmlschemas/GpxExtensions/v3";

    /**
     * The point being filled by the parser, and the place serialized by build(); it stays null
     * until a wpt or trkpt start tag is seen.
     */
    private GPXPrivatePlace mPlace;
    private ArrayList<Place> mPlaces;
    /**
     * Address for the current point, created at an Address start tag and cleared when the point
     * ends.
     */
    private Address mAddress;
    /**
     * Only one of mXml and mFile is set, depending on the constructor; parseInput reads mXml when
     * it is present.
     */
    private String mXml;
    private File mFile;
    /**
     * Holds one text buffer per open element, so an element's text never mixes with the text of
     * its children.
     */
    private Stack<StringBuilder> mStack;
    private StringBuilder mCurrentCharacters;

    /**
     * GPXHelper class takes a GPX XML string and converts it into a place
     * object.
     * 
     * @param xml GPX xml string of parse content.
     */
    public GPXHelper(String xml) {
        mXml = xml;
    }

    /**
     * GPXHelper class takes a GPX XML file and converts it into a place
     * object.
     * 
     * @param file GPX xml file.
     */
    public GPXHelper(File file) {
        mFile = file;
    }

    /**
     * Can be used for any gpx string that only has one place in it.
     * 
     * @return convert a gpx to place
     */
    public Place parse() {
        // A helper built from a File has no mXml, so this returns null without parsing.
        if (mXml != null) {
            mPlaces = new ArrayList<Place>();
            parseInput();
            // Only the first point is returned; any later points in the string are parsed and then
            // dropped.
            if (mPlaces.size() > 0) {
                return mPlaces.get(0);
            }
        }
        return null;
    }

    /**
     * Parse an entire gpx file for multiple places.
     * 
     * @return the parsed places, or null if no file was given
     */
    public List<Place> parseFile() {
        // A helper built from a string returns null here even though it has input.
        if (mFile == null) {
            return null;
        }
        mPlaces = new ArrayList<Place>();
        parseInput();
        return mPlaces;
    }

    private List<Place> parseInput() {
        // Fresh buffers on each call, so a stack left unbalanced by an earlier failed parse does
        // not carry over.
        mStack = new Stack<StringBuilder>();
        mCurrentCharacters = new StringBuilder();
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            SAXParser sp = spf.newSAXParser();

            XMLReader xr = sp.getXMLReader();
            try {
                // Turning off external general and parameter entities stops the reader from
                // loading content that an entity declaration points to; a reader that rejects the
                // features still parses.
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException e) {
                // The parser does not support these features; parse anyway.
            }

            xr.setContentHandler(this);
            if (mXml == null) {
                // FileReader decodes the file with the platform default charset, not the encoding
                // named in the XML declaration.
                xr.parse(new InputSource(new FileReader(mFile)));
            } else {
                xr.parse(new InputSource(new StringReader(mXml)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        // After an exception, the places completed before the failure are still returned.
        return mPlaces;
    }

    @Override
    public void startElement(String uri, String localName, String name,
            Attributes attributes) throws SAXException {
        // Pushed for every element, matched by the pop in endElement, so the stack depth always
        // equals the current nesting depth.
        mStack.push(new StringBuilder());

        // Matching uses the local name, so a prefixed element such as gpxx:Address matches its
        // bare name.
        if (localName.equals("wpt") || localName.equals("trkpt")) {
            // endElement leaves a fresh place behind after each point, so a new one is only
            // created for the first point.
            if (mPlace == null) {
                mPlace = new GPXPrivatePlace();
            }

            String sLat = attributes.getValue("lat");
            if (sLat != null) {
                try {
                    // Unparsable coordinates are skipped, leaving the place's existing latitude or
                    // longitude.
                    mPlace.setLat(Double.parseDouble(sLat));
                } catch (NumberFormatException e) {
                }
            }

            String sLon = attributes.getValue("lon");

            if (sLon != null) {
                try {
                    mPlace.setLon(Double.parseDouble(sLon));
                } catch (NumberFormatException e) {
                }
            }

        } else if (localName.equals("Address")) {
            // Only a new Address is created here; its fields are filled as the child end tags
            // arrive.
            mAddress = new Address(Locale.getDefault());
        }
    }

    @Override
    public void endElement(String uri, String localName, String name)
            throws SAXException {
        // The address is attached before the place is added, and both are then reset, so the next
        // point starts empty.
        if (localName.equals("wpt") || localName.equals("trkpt")) {
            if (mAddress != null) {
                AddressAttribute.setAddress(mPlace, mAddress);
            }
            mPlaces.add(mPlace);
            mPlace = new GPXPrivatePlace();
            mAddress = null;
        }

        // The pop happens for every element, including wpt and trkpt, to keep the stack balanced.
        String currentText = mStack.pop().toString();

        // Empty elements are skipped, so an empty tag never overwrites a value set earlier.
        if (currentText != null && currentText.length() > 0) {

            // A name or time seen before the first point is dropped, because mPlace is still null
            // then.
            if (localName.equals("name") && mPlace != null) {
                mPlace.setName(currentText);

            } else if (localName.equals("time") && mPlace != null) {
                // parse xml time using SimpleDateFormat

                SimpleDateFormat formatter = new SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                // The pattern needs milliseconds and a literal Z. A timestamp with whole seconds
                // only fails here, and no time is stored.
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    Date timestamp = formatter.parse(currentText);
                    long time = timestamp.getTime();
                    // Only positive epoch milliseconds are stored, so a time at or before the
                    // epoch is left out.
                    if (time > 0) {
                        mPlace.getAttributes().putLong("timestamp", time);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else if (mAddress != null) {

                // Parse the street address, postal code, phone number, city,
                // state, country if any of these fields exist and store them in
                // an address object of the place

                if (localName.equals("StreetAddress")) {
                    mAddress.setThoroughfare(currentText);

                } else if (localName.equals("City")) {
                    mAddress.setLocality(currentText);

                } else if (localName.equals("State")) {
                    mAddress.setAdminArea(currentText);

                } else if (localName.equals("Country")) {
                    // The Country text is stored as the country code, matching what
                    // createGarminWaypointExtension writes for Country.
                    mAddress.setCountryCode(currentText);

                } else if (localName.equals("PostalCode")) {
                    mAddress.setPostalCode(currentText);

                } else if (localName.equals("PhoneNumber")) {
                    mAddress.setPhone(currentText);
                }
            }
        }
    }

    @Override
    public void characters(char ch[], int start, int length)
            throws SAXException {

        StringBuilder localCharacters = mCurrentCharacters;
        // SAX may deliver one text node in several calls, so each chunk is appended rather than
        // replacing earlier ones.
        localCharacters.append(ch, start, length);
        // Text goes only to the innermost open element; surrounding whitespace between child tags
        // lands in the parent's buffer.
        mStack.peek().append(localCharacters.toString());
        localCharacters.delete(0, localCharacters.length());
    }

    /**
     * Writes a GPX document for mPlace with metadata, one wpt and its extensions, and returns the
     * text, or null if serialization throws.
     */
    private String createXml() {

        String doc = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setValidating(true);
            XmlSerializer xml = factory.newSerializer();
            StringWriter writer = new StringWriter();
            xml.setOutput(writer);
            xml.startDocument("UTF-8", false);
            // <gpx
            // xmlns="http://www.topografix.com/GPX/1/1"
            // xmlns:gpxx="http://www.garmin.com/xmlschemas/GpxExtensions/v3"
            // xmlns:gpxtpx="http://www.garmin.com/xmlschemas/TrackPointExtension/v1"
            // xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"
            // creator="Oregon 400t" version="1.1"
            // xsi:schemaLocation="http://www.topografix.com/GPX/1/1
            // http://www.topografix.com/GPX/1/1/gpx.xsd
            // http://www.garmin.com/xmlschemas/GpxExtensions/v3
            // http://www.garmin.com/xmlschemas/GpxExtensionsv3.xsd
            // http://www.garmin.com/xmlschemas/TrackPointExtension/v1
            // http://www.garmin.com/xmlschemas/TrackPointExtensionv1.xsd">
            xml.setPrefix("", "http://www.topografix.com/GPX/1/1");
            // Prefixes set before the gpx start tag are declared on that tag, so gpxx elements
            // below can use the prefix.
            xml.setPrefix("gpxx",
                    "http://www.garmin.com/xmlschemas/GpxExtensions/v3");
            xml.setPrefix("gpxtpx",
                    "http://www.garmin.com/xmlschemas/TrackPointExtension/v1");
            xml.setPrefix("xsi", "http://www.w3.org/2001/XMLSchema-instance");
            xml.startTag(null, "gpx");

            // generate a string for "creator" attribute from the current device
            String model = Build.MODEL;
            // The creator attribute is the device model string from Build.MODEL.
            xml.attribute(null, "creator", model);

            xml.attribute(null, "version", "1.1");
            String schema = "http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd http://www.garmin.com/xmlschemas/GpxExtensions/v3 http://www.garmin.com/xmlschemas/GpxExtensionsv3.xsd http://www.garmin.com/xmlschemas/TrackPointExtension/v1 http://www.garmin.com/xmlschemas/TrackPointExtensionv1.xsd";
            // The attribute is written with no namespace and its name is literally
            // "xsi:schemaLocation".
            xml.attribute(null, "xsi:schemaLocation", schema);

            // <metadata>
            xml.startTag(null, "metadata");
            // <link href="http://www.garmin.com">
            xml.startTag(null, "link");
            xml.attribute(null, "href", "http://www.garmin.com");
            // <text>Garmin International</text>
            xml.startTag(null, "text");
            xml.text("Garmin International");
            xml.endTag(null, "text");
            // </link>
            xml.endTag(null, "link");
            // <time> current date in the format "yyyy-MM-dd'T'HH:mm:ss"</time>
            xml.startTag(null, "time");
            Calendar cal = Calendar.getInstance();
            // Uses the device's default time zone and locale and adds no zone suffix. This does
            // not match the UTC pattern the parser expects, but the parser drops this metadata
            // time anyway because no point is open when it appears.
            SimpleDateFormat formater = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss");
            xml.text(formater.format(cal.getTime()));
            xml.endTag(null, "time");

            // </metadata>
            xml.endTag(null, "metadata");
            // <wpt lat="45.232811" lon="-116.204121">
            xml.startTag(null, "wpt");
            // Double.toString gives the full double precision, so a value may be written in
            // exponent form, such as 1.0E-5.
            xml.attribute(null, "lat", Double.toString(mPlace.getLat()));
            xml.attribute(null, "lon", Double.toString(mPlace.getLon()));

            String name = mPlace.getName();
            // A missing name is written as an empty element; on parsing, empty text is skipped.
            if (name == null) {
                name = "";
            }

            // <name>Location</name>
            xml.startTag(null, "name");
            xml.text(name);
            xml.endTag(null, "name");
            // <sym>Waypoint</sym>
            xml.startTag(null, "sym");
            xml.text("Waypoint");
            xml.endTag(null, "sym");

            // <extensions>
            xml.startTag(null, "extensions");

            // Any IOException or state error from the extension propagates to the catch blocks
            // here and makes the result null.
            createGarminWaypointExtension(xml);

            // </extensions>
            xml.endTag(null, "extensions");

            // </wpt>
            xml.endTag(null, "wpt");

            // </gpx>
            xml.endTag(null, "gpx");

            xml.endDocument();
            doc = writer.toString();

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return doc;
    }

    /**
     * Always writes a WaypointExtension element, which is empty when the place has no Address
     * attribute.
     */
    private void createGarminWaypointExtension(XmlSerializer xml)
            throws IllegalArgumentException, IllegalStateException,
            IOException {

        // <gpxx:WaypointExtension>
        xml.startTag(GPXX, "WaypointExtension");

        // Each address field below is written only when it is non-null, so the parser's end-tag
        // handlers see only fields that were set.
        if (AddressAttribute.hasAddress(mPlace)) {
            Address address = AddressAttribute.getAddress(mPlace);

            // <gpxx:Address>
            xml.startTag(GPXX, "Address");

            // <gpxx:StreetAddress>
            String tf = address.getThoroughfare();
            if (tf != null) {
                xml.startTag(GPXX, "StreetAddress");
                xml.text(tf);
                xml.endTag(GPXX, "StreetAddress");
            }

            // <gpxx:City>
            String loc = address.getLocality();
            if (loc != null) {
                xml.startTag(GPXX, "City");
                xml.text(loc);
                xml.endTag(GPXX, "City");
            }

            // <gpxx:State>
            String admin = address.getAdminArea();

            if (admin != null) {
                xml.startTag(GPXX, "State");
                xml.text(admin);
                xml.endTag(GPXX, "State");
            }

            // <gpxx:Country>
            String cc = address.getCountryCode();
            if (cc != null) {
                xml.startTag(GPXX, "Country");
                xml.text(cc);
                xml.endTag(GPXX, "Country");
            }

            // <gpxx:PostalCode>
            String pc = address.getPostalCode();
            if (pc != null) {
                xml.startTag(GPXX, "PostalCode");
                xml.text(pc);
                xml.endTag(GPXX, "PostalCode");
            }

            // </gpxx:Address>
            xml.endTag(GPXX, "Address");

            // <gpxx:PhoneNumber>
            String tel = address.getPhone();
            // PhoneNumber is written after Address closes, as a sibling inside WaypointExtension.
            if (tel != null) {
                xml.startTag(GPXX, "PhoneNumber");
                xml.text(tel);
                xml.endTag(GPXX, "PhoneNumber");
            }
        }

        // </gpxx:WaypointExtension>
        xml.endTag(GPXX, "WaypointExtension");
    }
    
    /**
     * mPlace is only assigned by parsing, so a helper that has not yet seen a point returns null.
     */
    public String build() {
        return (mPlace != null) ? createXml() : null;
    }

    /**
     * The concrete Place type created for each parsed point; as an inner class, each instance is
     * tied to this helper.
     */
    private class GPXPrivatePlace extends Place {
        GPXPrivatePlace() {
        }
    }
}
