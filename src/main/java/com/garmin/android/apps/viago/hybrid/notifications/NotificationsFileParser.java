/*
 * Parses a notifications XML document with SAX into a single Notification and its list of
 * restrictions. A static parse method runs Xml.parse over bytes or a stream in UTF-8, with a
 * parser instance as the handler. The caller then reads the result with getParsedNotification.
 * startElement creates the object for each container tag and resets the text buffer, characters
 * appends text, and endElement copies the buffered text into the currently open notification or
 * restriction.
 */
package com.garmin.android.apps.viago.hybrid.notifications;

import android.util.Xml;

import com.garmin.android.gal.internal.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Notifications file sax parser.
 */
public class NotificationsFileParser extends DefaultHandler {

	private static final String NOTIFICATIONS = "notifications";
	private static final String NOTIFICATION = "notification";
	private static final String ID = "id";
	private static final String EXPIRATION = "expiration";
	private static final String TITLE = "title";
	private static final String TEXT = "text";
	private static final String RESTRICTIONS = "restrictions";
	private static final String RESTRICTION = "restriction";
	private static final String RESTRICTION_KEY = "key";
	private static final String RESTRICTION_VALUES = "values";
	private static final String RESTRICTION_ITEM = "item";


	/**
	 * A new Notification is created at each notification start tag, so a document with several
	 * notification elements yields only the last one.
	 */
	private Notification mNotification;
	private Restriction currentRestriction;
	private List<String> currentRestrictionItems;
	private List<Restriction> mRestrictions; 
	/**
	 * Recreated at every start tag, so at an end tag it holds only the text received since the
	 * most recent start tag, which is the element's own text for leaf elements such as id or item.
	 */
	private StringBuilder builder;
	

	public static void parse(NotificationsFileParser parser,
			byte[] notificationsFile) {
		// Parse and I/O errors are logged and swallowed rather than thrown, so after a failure the
		// caller gets whatever the handler had built so far, possibly null.
		ByteArrayInputStream notificationsStream = null;
		try {

			notificationsStream = new ByteArrayInputStream(notificationsFile);
			Xml.parse(notificationsStream, Xml.Encoding.UTF_8, parser);

		} catch (IOException e) {
			Log.e("notifications", "IOException1:" + e.getMessage());
		} catch (SAXException e) {
			Log.e("notifications", "SAXException:" + e.getMessage());
		}finally{
			if(notificationsStream != null){
				try {
					notificationsStream.close();
				} catch (IOException e) {
					Log.e("notifications", "IOException2:" + e.getMessage());
				}
			}
		}
	}

	/**
	 * This variant does not close the stream; the caller keeps ownership of it.
	 */
	public static void parse(NotificationsFileParser parser, InputStream stream) {

		try {
			Xml.parse(stream, Xml.Encoding.UTF_8, parser);
		} catch (IOException e) {
			Log.e("notifications", "IOException:" + e.getMessage());
		} catch (SAXException e) {
			Log.e("notifications", "SAXException:" + e.getMessage());
		}
	}
	
	public void startDocument() throws SAXException {
		super.startDocument();

	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		// Container tags open fresh objects, which the matching end tags later attach to their
		// parents; leaf tags create nothing here.
		if (localName.equals(NOTIFICATION)) {
			mNotification = new Notification();
		} else if (localName.equals(RESTRICTIONS)) {
			mRestrictions = new ArrayList<Restriction>();
		} else if (localName.equals(RESTRICTION)) {
			currentRestriction = new Restriction();
		} else if (localName.equals(RESTRICTION_VALUES)) {
			currentRestrictionItems = new ArrayList<String>();
		}

		builder = new StringBuilder();

	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		

		// Leaf tags write into the currently open notification or restriction, so id, expiration,
		// title, text and restrictions must sit inside a notification, and key and values inside a
		// restriction.
		if (localName.equals(ID)) {
			mNotification.setNotificationId(builder.toString());
		} else if (localName.equals(EXPIRATION)) {
			Date expDate = Notification.parse(builder.toString());
			// When the text does not parse into a date, the expiration defaults to one week ahead:
			// a document read on the 1st of a month expires on the 8th.
			if(expDate == null){
				//If not found set a week from now as default
				Calendar c = Calendar.getInstance();
				c.add(Calendar.WEEK_OF_YEAR, 1);
				expDate = new Date(c.getTimeInMillis());
			}
			
			mNotification.setExpiration(expDate);
		} else if (localName.equals(TITLE)) {
			mNotification.setTitle(builder.toString());
		} else if (localName.equals(TEXT)) {
			mNotification.setText(builder.toString());
		} else if(localName.equals(RESTRICTIONS)){
			mNotification.setRestrictions(mRestrictions);
		} else if(localName.equals(RESTRICTION)){
			// A restriction joins the list only when its end tag is reached, after its key and
			// values have been set.
			mRestrictions.add(currentRestriction);
		}else if(localName.equals(RESTRICTION_KEY)){
			currentRestriction.setRestrictionType(builder.toString());
		}else if(localName.equals(RESTRICTION_VALUES)){
			currentRestriction.setItems(currentRestrictionItems);
		}else if(localName.equals(RESTRICTION_ITEM)){
			currentRestrictionItems.add(builder.toString());
		}

	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// SAX may deliver one text node in several chunks, so text is appended rather than
		// assigned.
		builder.append(new String(ch, start, length));

	}

	public void endDocument() throws SAXException {
		super.endDocument();

	}

	/**
	 * Null when the document had no notification element or parsing failed before one started.
	 */
	public Notification getParsedNotification() {
		return mNotification;
	}

}
