/*
 * Holds a search text field and a cancel button. A tap on the cancel button clears the field and
 * hides the button. Visibility of the cancel button is set by callers with raw View constants. The
 * Context-only constructor binds the child views itself by calling initView.
 */
package com.garmin.android.apps.viago.hybrid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.view.base.ViewBase;

/**
 * Search input field with a cancel button that clears the entered text.
 */

public class SearchSuggestionInput extends ViewBase {
    // member variables
    private ImageView mCancelImage;
    private EditText mSearchField;
    
    // Constructors
    public SearchSuggestionInput(Context context) {
        super(context);
        initView(this);
    }
    
    public SearchSuggestionInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void initView(View root) {
        mCancelImage = (ImageView) root.findViewById(R.id.searchbar_cancel_button);
        // The click listener runs clearSearchText(), so a tap and a programmatic clear behave the
        // same way.
        mCancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchText();
            }
        });        
        mSearchField = (EditText) root.findViewById(R.id.searchbar_destination_edittext);
    }
        
    // clear destination text
    public void clearSearchText() {
        mSearchField.setText("");
        // Uses GONE, so the hidden button also gives up its layout space.
        setCancelButtonVisibility(View.GONE);
    }
    
    // set cancel button visibility
    public void setCancelButtonVisibility(int visibility) {
        // Takes VISIBLE, INVISIBLE or GONE as passed; callers decide when the button reappears.
        mCancelImage.setVisibility(visibility);
    }
    
    // get search text
    public String getSearchText() {
        // Returns an empty string before the field is bound. setImeOption and setTextInputStyle
        // have no such guard and need initView to have run first.
        return (mSearchField != null) ? mSearchField.getText().toString() : "";
    }
    
    // set imeoption
    public void setImeOption(int imeOption) {
        mSearchField.setImeOptions(imeOption);
    }
    
    // set text style
    public void setTextInputStyle(int inputStyle) {
        mSearchField.setInputType(inputStyle);
    }
    
}
