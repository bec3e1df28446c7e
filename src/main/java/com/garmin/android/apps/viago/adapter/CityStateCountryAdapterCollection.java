package com.garmin.android.apps.viago.adapter;

import com.garmin.android.gal.objs.CSC;

import java.util.ArrayList;

/**
 * A class for storing and retrieving city/state/country data from a given adapter. If state
 * data is present it is added to the adapter before city data. If both state and city data
 * are present, the state row data is displayed under a state header, the city row
 * is displayed under a city header.
 * 
 */
public class CityStateCountryAdapterCollection {
    /**
     * A header row is returned only while its group holds at least one place.
     */
    private RowData selectState;
    private RowData selectCity;
    private ArrayList<RowData> states;
    private ArrayList<RowData> cities;
    
    /**
     * Initializes this adapter data objects.
     * @param selectCity  Header row label string.
     * @param selectState  Header row label string.
     */
    public CityStateCountryAdapterCollection(String selectState, String selectCity) {
        this.selectState = new RowData(RowData.TYPE_LABEL, selectState, null);
        this.selectCity = new RowData(RowData.TYPE_LABEL, selectCity, null);
        this.states = new ArrayList<RowData>();
        this.cities = new ArrayList<RowData>();
    }

    /**
     * Add state to this adapter's state array.
     * @param state  containing state object to add.
     */
    public void addState(CSC state) {
        // No duplicate check; a place added twice shows twice.
        RowData row = new RowData(RowData.TYPE_CSC, null, state);
        states.add(row);
    }

    /**
     * Add city to this adapter's city array.
     * @param city  containing city object to add.
     */
    public void addCity(CSC city) {
        RowData row = new RowData(RowData.TYPE_CSC, null, city);
        cities.add(row);
    }

    /**
     * Rows run: state header, states, city header, cities. With 2 states and 3 cities: 0 header,
     * 1-2 states, 3 header, 4-6 cities.
     */
    public RowData getRowData(int position) {
        int countStates = states.size();
        int countCities = cities.size();

        if (0 < countStates) {
            if (position == 0) {
                return selectState;
            } else if (position <= countStates) {
                return states.get(position - 1);
            }
        }

        if (0 < countCities) {
            // Remove all position used by the states, including the "Select State" label
            if (0 < countStates) {
                // Skips the state header and states: position 4 with 2 states becomes 1, which is
                // the first city.
                position -= (countStates + 1);
            }

            if (position == 0) {
                return selectCity;
            } else {
                // A position past the last city throws from the list, not the exception below.
                return cities.get(position - 1);
            }
        }

        // Reached when both groups are empty, or when there are only states and the position is
        // past them.
        throw new IllegalStateException("Unable to return a RowData for position " + position
                + "; countStates: " + countStates
                + "; " + countCities);
    }

    /**
     * Remove all items from the state and city arrays.
     */
    public void clear() {
        states.clear();
        cities.clear();
    }

    /**
     * Return adapter size based on the city/state/country data. 
     * @return  adapter size.
     */
    public int getSize() {
        // Must match the layout used by getRowData: each non-empty group adds its header plus its
        // places.
        int result = 0;

        if (!states.isEmpty()) {
            result++;
            result += states.size();
        }
        
        if (!cities.isEmpty()) {
            result++;
            result += cities.size();
        }

        return result;
    }

    /**
     * Class that stores row data for an adapter object.
     *
     */
    public static class RowData {
        final static int TYPE_LABEL = 0;
        final static int TYPE_CSC = 1;
            
        /**
         * The type of row data to store.
         */
        private int type;
        
        /**
         * The label data to store.
         */
        private String label;
        
        /**
         * The CSC data to store.
         */
        private CSC data;
        
        /**
         * Constructor.
         * @param type int of row data type.
         * @param label text to display.
         * @param data for the row.
         */
        public RowData(int type, String label, CSC data) {
            this.type = type;
            this.label = label;
            this.data = data;
        }
        
        public int getType() {
            return type;
        }
        
        public String getLabel() {
            return label;
        }
        
        public CSC getData() {
            return data;
        }
    }
}
