/* Host stand-in for the phone's native SAX parser (no app code): see the class comment. */
package com.garmin.android.host;

import android.util.Xml;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * Host stand-in for the phone's SAX parser (no app code): android.util.Xml.parse runs the native
 * Expat library, which Robolectric does not load; the JDK's namespace-aware SAX parser takes its place.
 */
@Implements(Xml.class)
public class XmlHost {

    @Implementation
    protected static void parse(InputStream in, Xml.Encoding encoding, ContentHandler handler) throws IOException, SAXException {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(handler);
            InputSource source = new InputSource(in);
            source.setEncoding(encoding.name().replace('_', '-'));
            reader.parse(source);
        } catch (ParserConfigurationException e) {
            // A factory setup failure surfaces as SAXException; Android's Expat reader needs no
            // factory.
            throw new SAXException(e);
        }
    }
}
