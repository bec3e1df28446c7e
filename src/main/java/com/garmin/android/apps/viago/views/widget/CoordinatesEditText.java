package com.garmin.android.apps.viago.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import com.garmin.android.apps.viago.R;

import java.util.List;

/**
 * Text widget with support for data masking. The attributes for this class
 * are:
 * 
 * <dl>
 * <dt>mask</dt>
 * <dd>Mask that will be applied to the data. # characters in the mask will
 * be replaced with the character at the same position in the data. Non-#
 * characters in the mask will be kept as they are.</dd>
 * <dt>validate</dt>
 * <dd>Boolean flag to indicate if validation should be enabled.</dd>
 * <dt>minValue</dt>
 * <dd>Minimum value to validate check against.</dd>
 * <dt>maxValue</dt>
 * <dd>Maximum value to validate check against.</dd>
 * <dt>invalidColor</dt>
 * <dd>Color to make the text data if the input data fails range validation
 * checking.</dd>
 * </dl>
 */
public class CoordinatesEditText extends EditText {

    /** Masking text watcher used for this widget */
    private MaskedTextWatcher mWatcher = new MaskedTextWatcher(this);
    /** When true an event listener will listen for masked entry text */
    private boolean mMaskedMode = true;
    /** Value mask for this text input */
    private String mMask;
    /** Indicates if this widget should be validated against max and min values */
    private boolean mValidate = false;
    /** Minimun fractional value for this input */
    private float mMinValue = 0;
    /** Maximun fractional value for this input */
    private float mMaxValue = 0;
    /** Color to make the text data if its input fails validation */
    private int mInvalidColor = Color.RED;
    /** Flag indicating whether this input data is currently validated */
    private boolean mIsValid = true;
    /** Listener for this text field data change */
    private MaskedTextWatcher.DataEntryEventListener mEventListener;
    /** Self change flag */
    private boolean mSelfChange = false;

    /**
     * Returning true marks every long press as handled, so the text field's default long-press
     * action does not run.
     */
    private OnLongClickListener mListener = new OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    };

    /**
     * Simple constructor to use when creating a view from code.
     * 
     * @param context
     *            The Context the view is running in, through which it can
     *            access the current theme, resources, etc.
     */
    public CoordinatesEditText(Context context) {
        super(context);
        this.setOnLongClickListener(mListener);
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version uses a default style of
     * 0, so the only attribute values applied are those in the Context's Theme
     * and the given AttributeSet.
     * 
     * @param context
     *            The Context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag that is inflating the view.
     */
    public CoordinatesEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The mask is optional. Without one the watcher gets no mask, and setText passes text
        // through unchanged. minValue and maxValue both default to 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CoordinatesEditText);
        mMask = a.getString(R.styleable.CoordinatesEditText_mask);
        mValidate = a.getBoolean(R.styleable.CoordinatesEditText_validate, false);
        mMinValue = a.getFloat(R.styleable.CoordinatesEditText_minValue, 0);
        mMaxValue = a.getFloat(R.styleable.CoordinatesEditText_maxValue, 0);
        mInvalidColor =
                a.getColor(R.styleable.CoordinatesEditText_invalidColor, Color.RED);
        if (mMask != null) {
            mWatcher.setMask(mMask);
        }
        a.recycle();
        this.setOnLongClickListener(mListener);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style. This
     * constructor of View allows subclasses to use their own base style when
     * they are inflating. For example, a Button class' constructor would call
     * this version of the super class constructor and supply
     * <code>R.attr.buttonStyle</code> for <var>defStyle</var>; this allows the
     * theme's button style to modify all of the base view attributes (in
     * particular its background) as well as the Button class' attributes.
     * 
     * @param context
     *            The Context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag that is inflating the view.
     * @param defStyle
     *            The default style to apply to this view. If 0, no style will
     *            be applied (beyond what is included in the theme). This may
     *            either be an attribute resource, whose value will be retrieved
     *            from the current theme, or an explicit style resource.
     */
    public CoordinatesEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This reads the same attributes as the two-argument constructor; keep the two in step.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CoordinatesEditText);
        mMask = a.getString(R.styleable.CoordinatesEditText_mask);
        mValidate = a.getBoolean(R.styleable.CoordinatesEditText_validate, false);
        mMinValue = a.getFloat(R.styleable.CoordinatesEditText_minValue, 0);
        mMaxValue = a.getFloat(R.styleable.CoordinatesEditText_maxValue, 0);
        mInvalidColor =
                a.getColor(R.styleable.CoordinatesEditText_invalidColor, Color.RED);
        if (mMask != null) {
            mWatcher.setMask(mMask);
        }

        a.recycle();
        this.setOnLongClickListener(mListener);
    }

    public void setValidCharacters(int type, List<Integer> exclude) {
        mWatcher.setValidCharacters(type, exclude);
    }

    public void setValidCharacters(SparseIntArray validCharacters) {
        mWatcher.setValidCharacters(validCharacters);

    }

    /**
     * The listener is handed to the watcher, which is where data-entry events come from; the copy
     * here is only kept.
     */
    public void setListener(MaskedTextWatcher.DataEntryEventListener listener) {
        mWatcher.setListener(listener);
        mEventListener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        String masked = this.applyMask(text);

        // The watcher is detached while the already-masked text is written, so it does not process
        // that change again, and is re-attached afterwards. mSelfChange marks that window.
        if (mMaskedMode) {
            this.setMaskedMode(false);
            mSelfChange = true;
            super.setText(masked, type);
            this.setMaskedMode(true);
            mSelfChange = false;
        } else {
            super.setText(masked, type);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        // The watcher may not exist yet while the super constructor runs
        if (mWatcher != null) {
            // Either way this is selStart: the start of a selected range, or the caret when
            // nothing is selected.
            int offset = selStart != selEnd ? selStart : selEnd;

            mWatcher.updateSelection(this.getEditableText(), offset);

        }
    }

    /**
     * Set the value mask on for the input data
     * 
     * @param mask
     *            to be set on
     */
    public void setMask(String mask) {
        // The text already shown is not reformatted; the new mask applies from the next setText.
        mMask = mask;

        this.mWatcher.setMask(mMask);
    }

    /**
     * Gets the value mask currently associated with the input
     * 
     * @return the input mask
     */
    public String getMask() {
        return mMask;
    }

    /**
     * Sets the editable text input in masked mode
     * 
     * @param masked
     *            <b>true</b> if the paragraph input is currently being masked in; false otherwise
     */
    public void setMaskedMode(boolean masked) {
        // Repeated calls with the same value do nothing, so the watcher is never added twice.
        // mMaskedMode starts true but the watcher is only added when the mode changes from false
        // to true, so the first setText call after construction is what attaches it.
        if (mMaskedMode != masked) {
            mMaskedMode = masked;

            if (mMaskedMode) {
                this.addTextChangedListener(mWatcher);
            } else {
                this.removeTextChangedListener(mWatcher);
            }
        }
    }

    /**
     * Apply the mask to the input string
     * 
     * @param str
     *            Input character sequence to apply the mask to
     * 
     * @return a String with the mask applied
     */
    private String applyMask(CharSequence str) {
        String strValue = null;

        if (mMask == null) {
            strValue = str.toString();
        } else {
            String value = str.toString();
            StringBuffer maskedValue = new StringBuffer();

            // Text shorter than the mask is masked only up to its own length; characters beyond
            // the mask's length are dropped. Characters at literal mask positions are replaced by
            // the literal. For example, mask "##.##" applied to "12345" gives "12.45", and the '3'
            // is discarded.
            for (int i = 0; i < mMask.length() && i < value.length(); ++i) {
                char mc = mMask.charAt(i);

                if (mc == '#') {
                    maskedValue.append(value.charAt(i));
                } else {
                    maskedValue.append(mc);
                }
            }

            strValue = maskedValue.toString();
        }

        return strValue;
    }

    /**
     * Retrieves the text string in this text field with the mask applied
     * 
     * @return the masked text string in this text field
     */
    public String getMaskedText() {
        return getText().toString();
    }

    /**
     * This will retrieve text entered into this text field without the mask or the decimal points
     * 
     * @param decimal
     *            <b>true</b> if the decimal points should be left in the retrun string; <b>false</b> otherwise
     * 
     * @return the raw version of this text input
     */
    public String getRawText(boolean decimal) {
        String masked = this.getMaskedText();
        String raw = null;

        // Requires a mask to be set. A text whose length differs from the mask's length, such as a
        // partly entered value, yields "".
        if (masked.length() != mMask.length()) {
            raw = "";
        } else {
            StringBuffer str = new StringBuffer();

            // Only '#' positions are copied, plus '.' when decimal is true; all other literals are
            // dropped. For example, mask "##.##" with text "12.45" gives "12.45" with decimal, or
            // "1245" without.
            for (int i = 0; i < mMask.length(); ++i) {
                char mc = mMask.charAt(i);

                if (mc == '#') {
                    str.append(masked.charAt(i));
                } else if ((mc == '.') && decimal) {
                    str.append('.');
                }
            }

            raw = str.toString();
        }

        return raw;
    }

    public void setValid(boolean valid) {
        mIsValid = valid;
    }

    /**
     * Gets the flag indicating whether this input is currently validated or not
     * 
     * @return <b>true</b> if the input is valid; <b>false</b> otherwise
     */
    public boolean isValid() {
        return mIsValid;
    }
}
