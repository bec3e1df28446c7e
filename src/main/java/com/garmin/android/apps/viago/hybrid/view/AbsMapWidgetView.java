package com.garmin.android.apps.viago.hybrid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.garmin.android.apps.viago.R;

/**
 * Base for map widgets: a shared frame with a close button, filled with a subclass layout inflated
 * into a ViewStub. Subclasses must implement onClick for the close button.
 */
public abstract class AbsMapWidgetView extends LinearLayout implements View.OnClickListener {

	private LayoutInflater mInflater;
	private OnVisibilityChangeListener mListener;
	
	public AbsMapWidgetView(Context context) {
		super(context);
		init();
	}

	public AbsMapWidgetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AbsMapWidgetView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Runs only when the widget is inflated from XML; a widget built in code gets neither the
	 * close listener nor its content.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// find and set the click listener on the close button
		findViewById(R.id.ic_quit).setOnClickListener(this);
		
		// inflate the content stub
		inflateStub();
	}

	/**
	 * A ViewStub can be inflated only once and then leaves the tree, so this must run exactly
	 * once.
	 */
	private void inflateStub() {
		ViewStub stub = (ViewStub) findViewById(R.id.widget_container);
		stub.setLayoutResource(getStubLayout());
		View stubView = stub.inflate();
		initView(stubView);
	}
	
	private void init() {
		// inflate the base layout
		mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.map_widget_base_layout, this);
	}

	/**
	 * Add an instance of the {@link AbsMapWidgetView.OnVisibilityChangeListener} interface to get notified when
	 * a view's visibility changes.
	 * @param listener An instance of AbsMapWidgetView.OnVisibilityChangeListener
	 */
	public void addOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
		// Only one listener is kept; adding a new one replaces the previous one.
		this.mListener = listener;
	}
	
	/**
	 * Remove the listener
	 */
	public void removeOnVisibilityChangeListener() {
		mListener = null;
	}
	/**
	 * Get the specific stub layout for implementer views
	 * @return The layout resource id
	 */
	protected abstract int getStubLayout();
	
	/**
	 * Initialize the view once the stub has been inflated
	 * @param stubView the result of the inflation of the layout
	 */
	protected abstract void initView(View stubView);

	/**
	 * Fires on every call, even without a change; INVISIBLE and GONE both report false.
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (mListener != null) {
			mListener.onVisibilityChange(visibility == View.VISIBLE);
		}
	}

	/**
	 * This interface allow a listener to be notified when a view's visibility changes
	 *
	 */
	public interface OnVisibilityChangeListener {
		/**
		 * Called when a view's visibility changed
		 * @param visible the visibility of the view <code>true</code> if visible <code>false</code> no
		 */
		public void onVisibilityChange(boolean visible);
	}
}
