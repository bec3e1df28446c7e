/*
 * Maps each theme constant to its theme file name; MapThemeActivity picks a constant by ordinal
 * from the stored theme index, so constant order matters.
 */
package com.garmin.android.apps.viago.hybrid.settings;

public enum MapThemesItems {
    GARMIN("Viago.kmtf"), ARIVA("Ariva.kmtf"), GIO("Gio.kmtf"), MAPSI("Mapsi.kmtf"), MIRA(
            "Mira.kmtf"), MYNA("Myna.kmtf"), NAVIGON("Navigon.kmtf"), RODI(
                    "Rodi.kmtf"), SPARK("Spark.kmtf"), VIAGO("Viago.kmtf"), VISO("Viso.kmtf");

    private String itemName;

    MapThemesItems(String item) {
        itemName = item;
    }

    public String getMapThemeName() {
        return itemName;
    }

}
