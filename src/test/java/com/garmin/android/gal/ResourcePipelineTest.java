/*
 * Under a plain Application, checks that generated resource ids resolve: the xml id maps back to
 * its entry name and parses as far as a start tag, and a string from the framework util library
 * resolves to its text.
 */
package com.garmin.android.gal;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.res.XmlResourceParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePipelineTest {
    @Test
    public void committedIdsFindTheirResources() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("system_defaults", context.getResources().getResourceEntryName(R.xml.system_defaults));
        XmlResourceParser parser = context.getResources().getXml(R.xml.system_defaults);
        // Reaching a start tag shows the compiled xml holds elements the parser can read.
        while (parser.getEventType() != XmlPullParser.START_TAG) {
            parser.next();
        }
        assertEquals("feet", context.getString(com.garmin.android.framework.util.R.string.feet));
    }
}
