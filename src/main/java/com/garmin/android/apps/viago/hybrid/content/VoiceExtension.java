/*
 * Two voice file extensions, each storing its lowercase extension text without a leading dot.
 */
package com.garmin.android.apps.viago.hybrid.content;

public enum VoiceExtension {
    RGN("rgn"),
    VPM("vpm");

    private String extension;

    VoiceExtension(String extension){
        this.extension = extension;
    }

    public String getExtension(){
        return this.extension;
    }
}
