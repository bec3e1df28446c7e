/*
 * Reads a theme XML file and passes its guidance styling to the map tile renderer. getDocument
 * parses the file into a DOM. loadTheme then finds the first PRESENTATION element with ID
 * "Guidance" and, for each STYLE under it, reads the scale, the border and the day and night
 * primary and secondary colors. It looks up an index for the style's field attribute through
 * ThemeIndex and hands all of these to MapTileRenderTask.setThemeColor. If the file is missing or
 * does not parse, nothing is sent to the renderer.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.obn.client.mpm.opengl.MapTileRenderTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ThemeHelper {

    /**
     * Returns null when the file can't be opened or parsed; errors are only logged, so callers
     * must check for null.
     */
    private static Document getDocument(String themePath) {
        Document doc = null;

        try {
            FileInputStream fis = new FileInputStream(new File(themePath));
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = builderFactory.newDocumentBuilder();
            doc = docBuilder.parse(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            Log.e("Error parser config ex: ", e.getMessage());
        } catch (SAXException e) {
            Log.e("Error sax ex: ", e.getMessage());
        } catch (IOException e) {
            Log.e("Error io ex: ", e.getMessage());
        }

        return doc;
    }
 
    public static void loadTheme(String themePath) {
        String fieldNameGuidance = "";
        // Turns each STYLE field name into the index passed to setThemeColor.
        ThemeIndex indexHelper = new ThemeIndex();

        Document doc = getDocument(themePath);
        
        if (doc != null) {
            NodeList presentationSection = doc.getElementsByTagName("PRESENTATION");
            for (int i = 0; i < presentationSection.getLength(); i++) {
                Element elemPresentation = (Element) presentationSection.item(i);
                String presentationName = elemPresentation.getAttribute("ID");
                if (presentationName.equals("Guidance")) {
                    // getElementsByTagName searches all descendants, so STYLE elements nested at
                    // any depth under this presentation are included.
                    NodeList varlist = elemPresentation.getElementsByTagName("STYLE");
                    for (int j = 0; j < varlist.getLength(); j++) {
                        Element elemStyle = (Element) varlist.item(j);
                        
                        // DOM getAttribute returns an empty string when the attribute is absent,
                        // so a STYLE without a field is looked up by an empty name.
                        fieldNameGuidance = elemStyle.getAttribute("field");

                        // Scale and border stay 0 when their attributes are missing.
                        float scale  = 0.0f; 
                        float border = 0.0f;
                        
                        String primaryColorDay = "";
                        String primaryColorNight = "";
                        String secondaryColorDay = "";
                        String secondaryColorNight = "";
                        
                        if (elemStyle.hasAttribute("scale")) {
                            String scaleString = elemStyle.getAttribute("scale");
                            // Float.parseFloat throws NumberFormatException on non-numeric text;
                            // nothing here catches it, so it propagates out of loadTheme.
                            scale = Float.parseFloat(scaleString);
                        }
                        
                        if (elemStyle.hasAttribute("border")) {
                            String borderString = elemStyle.getAttribute("border");
                            border = Float.parseFloat(borderString);
                        }

                        NodeList colorlist = elemStyle.getElementsByTagName("COLOR");
                        if (colorlist.getLength() > 0) {
                            // Only the first COLOR, PRIMARY and SECONDARY elements are used; a
                            // missing color is passed on as an empty string.
                            Element elemColor = (Element) colorlist.item(0);
                            
                            NodeList primarylist = elemColor.getElementsByTagName("PRIMARY");
                            if (primarylist.getLength() > 0) {
                                Element elemPrimary = (Element) primarylist.item(0);
                                primaryColorDay = elemPrimary.getAttribute("day");
                                primaryColorNight = elemPrimary.getAttribute("night");
                            }

                            NodeList secondarylist = elemColor.getElementsByTagName("SECONDARY");
                            if (secondarylist.getLength() > 0) {
                                Element elemSecondary = (Element) secondarylist.item(0);
                                secondaryColorDay = elemSecondary.getAttribute("day");
                                secondaryColorNight = elemSecondary.getAttribute("night");
                            }
                        }                        

                        int index = indexHelper.getIndex(fieldNameGuidance);
                        MapTileRenderTask.setThemeColor(index, primaryColorDay, primaryColorNight,
                                secondaryColorDay, secondaryColorNight, scale, border);  
                    }
                    // Stops after the first Guidance presentation, so any later one is ignored.
                    return;
                }
            }
        }
    }
}
