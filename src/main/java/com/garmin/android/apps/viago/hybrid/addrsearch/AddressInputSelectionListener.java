/*
 * Callbacks the address grid uses to ask which fields accept typing and, in wizard mode, to report
 * field taps and clears.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch;

public interface AddressInputSelectionListener {

	public void cityFieldSelected();

	public void streetFieldSelected();

	public void cityFieldCleared();

	public void streetFieldCleared();

	public void houseNumberIntersectionFieldSelected();

	public void optionalZipFieldSelected();

	public void intersectionFieldSelected();

	public void houseNumberIntersectionFieldCleared();

	public void optionalZipFieldCleared();

	public boolean addressFieldEditable(int addressFieldType);
}
