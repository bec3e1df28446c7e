/*
 * Wraps a search bar made of a search icon, a cancel button and a text field, and gives setters
 * for their visibility and input settings. A tap on the cancel button empties the field and hides
 * the button. Nothing here shows the cancel button again; that happens only when a caller uses
 * setVisibilityCancelButton(true). The Context-only constructor binds the child views itself by
 * calling initView.
 */
package com.garmin.android.apps.viago.hybrid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.view.base.ViewBase;

public class SearchActionBarView extends ViewBase {
    // member variables
    private ImageView searchImage;
    private ImageView cancelImage;
    private EditText searchField;
    
    // Constructors
    public SearchActionBarView(Context context) {
        super(context);
        initView(this);
    }
    
    public SearchActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void initView(View root) {
        searchImage = (ImageView) root.findViewById(R.id.searchbar_search_button);
        cancelImage = (ImageView) root.findViewById(R.id.searchbar_cancel_button);
        // The listener is attached once during binding and calls the same clearSearchText() that
        // callers can use.
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchText();
            }
        });        
        searchField = (EditText) root.findViewById(R.id.searchbar_destination_edittext);
    }
    
    // set search icon visibility
    public void setVisibilitySearchIcon(boolean visible) {
        // A boolean flag maps to VISIBLE or GONE. GONE also frees the icon's space in the layout.
        if (visible) {
            searchImage.setVisibility(View.VISIBLE);
        } else {
            searchImage.setVisibility(View.GONE);
        }
    }
    
    /**
     * Takes a raw visibility constant, so callers can also pass INVISIBLE to keep the icon's
     * space.
     */
    public void setSearchIconVisibility(int visibility) {
    	searchImage.setVisibility(visibility);
    }
    
    // clear destination text
    public void clearSearchText() {
        searchField.setText("");
        // After clearing, the cancel button is hidden because there is nothing left to cancel.
        setVisibilityCancelButton(false);
    }
    
    // set cancel button visibility
    public void setVisibilityCancelButton(boolean visible) {
        if (visible) {
            cancelImage.setVisibility(View.VISIBLE);
        } else {
            cancelImage.setVisibility(View.GONE);
        }
    }
    
    // get search text
    public String getSearchText() {
        // Returns an empty string if the field has not been bound yet. The other methods
        // dereference the views directly and so need initView to have run first.
        return (searchField != null) ? searchField.getText().toString() : "";
    }
    
    // set imeoption
    public void setImeOption(int imeOption) {
        searchField.setImeOptions(imeOption);
    }
    
    // set text style
    public void setTextInputStyle(int inputStyle) {
        searchField.setInputType(inputStyle);
    }
}
