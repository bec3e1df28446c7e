/*
 * Base for custom RelativeLayouts. The constructors store the inflater and attributes, then call
 * the init hook. The final onFinishInflate hides the soft keyboard for a hosting Activity and then
 * passes the content view to initView. A subclass either returns a layout id from
 * getLayoutResource to get a separately inflated tree, or keeps -1 to use its own XML children.
 */
package com.garmin.android.apps.viago.hybrid.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.garmin.android.apps.viago.R;

public abstract class BaseLayout extends RelativeLayout {

	private LayoutInflater mInflater;
	private AttributeSet mAttrs;
	private ViewGroup mInflatedView;

	public BaseLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mAttrs = attrs;
		mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// init runs inside the superclass constructor, so in a subclass override the subclass's
		// own field initializers have not run yet.
		init(attrs);
	}

	public BaseLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		mAttrs = attrs;
		mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		init(attrs);
	}

	public BaseLayout(Context context) {
		super(context);

		mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With this constructor mAttrs stays null, so getAttrs returns null.
		init(null);
	}

	protected void init(AttributeSet attrs){}

	protected abstract void initView(View v);

	public final LayoutInflater getInflater(){
		return mInflater;
	}

	public final AttributeSet getAttrs(){
		return mAttrs;
	}

	public final ViewGroup getInflatedView(){
		return mInflatedView;
	}
	/**
	 * Get the layout id for the sub class
	 * @return the layout resource id, or -1 to use this view itself
	 */
	protected int getLayoutResource(){
		return -1;
	}

	/**
	 * The Bundle is ignored by default, so subclasses that override only the no-argument form are
	 * still reached through this method.
	 */
	public void updateData(Bundle b) {
		updateData();
	}
	public void updateData() {}

	@Override
	public final Resources getResources() {
		return getContext().getResources();
	}

	public final String getString(int resourceId) {
		return getResources().getString(resourceId);
	}

	public final String getString() {
		return getResources().getString(R.string.empty_string);
	}

	public final int getColor(int resourceId) {
		return getResources().getColor(resourceId);
	}

	public final Drawable getDrawable(int resourceId) {
		return getResources().getDrawable(resourceId);
	}

	

	@Override
	protected final void onFinishInflate() {
		super.onFinishInflate();
		
		// A context that is not an Activity throws ClassCastException. The exception is swallowed,
		// so inflation goes on without changing the keyboard mode.
		try {
			Activity parentContext = (Activity) getContext();
			if (parentContext != null) {
				parentContext.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			}
		} catch (ClassCastException e) {

		}

		if (getLayoutResource() == -1) {
			mInflatedView = this;
			initView(this);
		}
		else{
			// The tree is inflated with a null parent, so it is not added to this layout here. It
			// is only kept in mInflatedView and handed to initView.
			mInflatedView = (ViewGroup) LayoutInflater.from(getContext()).inflate(getLayoutResource(), null);
			initView(mInflatedView);
		}
	}
}
