/*
 * Pairs a signpost object with the appearance chosen for it; both fields stay null until their
 * setters are called.
 */
package com.garmin.android.apps.viago.hybrid.signpost;

import com.garmin.android.gal.objs.Signpost;

/**
 * 
 * Entity containing the information about the signpost and its specific
 * appearance
 * 
 */
public class SignpostInfo {
    private Signpost signpost;
    private SignpostAppearance signpostAppearance;

    public Signpost getSignpost() {
        return signpost;
    }

    public void setSignpost(Signpost signpost) {
        this.signpost = signpost;
    }

    public SignpostAppearance getSignpostAppearance() {
        return signpostAppearance;
    }

    public void setSignpostAppearance(SignpostAppearance signpostAppearance) {
        this.signpostAppearance = signpostAppearance;
    }
}
