/*
 * Wraps a street search result whose prefixes, suffixes and body are kept as string attributes of
 * the parent, and builds a display label from them. Parceling adds nothing to the parent's layout.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

/**
 * Street search result.
 */
public class Street extends SearchResult {

    public static Parcelable.Creator<Street> CREATOR = new GalCreator<Street>(Street.class);

    public Street(Parcel in) {
        super(in);
    }

    public Street() {
    }

    @Override
    public int getType() {
        return GalTypes.TYPE_MDB_STREET;
    }
    
    /**
     * Joins prefix, name and suffix. With matched prefix N, name Main, no matched suffix and
     * suffix St, the label is N Main (St). A suffix that matched the query takes the place of the
     * full suffix list. An empty prefix or suffix is left out together with its spacing.
     */
    public String getLabel(){
    	StringBuilder result = new StringBuilder();
    	String prefix = getMatchedPrefixes();
    	if(prefix!= null && prefix.length() > 0){
    		result.append(prefix).append(' ');
    	}
    	
    	result.append(super.getName());
    	
    	String suffix = getMatchedSuffixes();
    	if(suffix == null || suffix.length() == 0){
    		suffix = getSuffixes();
    	}
    	if(suffix != null && suffix.length() > 0){
    		result.append(" (").append(suffix).append(')');
    	}
    	
    	return result.toString();
    }
    
    /**
     * @return the street prefixes
     */
    public String getPrefixes() {
        // Each getter looks up one fixed key in the attributes and returns whatever the parent
        // stored there.
        return getAttributes().getString("street_prefix");
    }

    /**
     * @return the street prefixes that match the query
     */
    public String getMatchedPrefixes() {
        return getAttributes().getString("street_matched_prefix");
    }
    
    /**
     * @return the street suffixes
     */
    public String getSuffixes() {
        return getAttributes().getString("street_suffix");
    }

    /**
     * @return the street suffixes that match the query
     */
    public String getMatchedSuffixes() {
        return getAttributes().getString("street_matched_suffix");
    }
    
    public String getBody() {
        return getAttributes().getString("street_body");
    }

    @Override
    protected void writeObjectBody(Parcel out, int flags) {
        super.writeObjectBody(out, flags);
    }

    @Override
    protected void readObjectBody(Parcel in) {
        super.readObjectBody(in);
    }

    
}
