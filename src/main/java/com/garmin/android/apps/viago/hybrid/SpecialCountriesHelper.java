/*
 * Handles countries whose states carry their own country codes, such as the entries registered
 * under "FRA", together with the Channel Islands codes when search results are shown for a
 * user-selected country. A static table maps a parent ISO3 code to State entries that pair a code
 * with a localized name resource. filterResults decides, for each search result, whether to pass
 * it to an AddressResultAdapter by comparing the result's full state name with those localized
 * names. findStatesCSC runs a country search and then a state search through SearchManager and
 * reports any state whose name matches a special State.
 */
package com.garmin.android.apps.viago.hybrid;

import android.content.Context;

import com.garmin.android.apps.viago.R;
import com.garmin.android.framework.util.location.AddressFormatter;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.ISearchResultListener;

import java.util.HashMap;
import java.util.Map;

public class SpecialCountriesHelper {

    /**
     * Callback used by filterResults for each result it keeps; rejected results produce no call.
     */
    public interface AddressResultAdapter {
        /**
         * Called when there is a new result that passed the filter.
         *
         * @param result the accepted result
         */
        void newResult(final CSC result);
    }

    /**
     * Callback used by findStatesCSC for each state result matched to a special State.
     */
    public interface StateResultAdapter {
        /**
         * Called by findStatesCSC, when they have a new result for a state CSC
         *
         * @param currentState the special state that matched
         * @param result the state CSC found
         */
        void newResult(State currentState, final CSC result);
    }

    /**
     * Static table keyed by parent ISO3 code, filled once in the static block and only read
     * afterwards.
     */
    private static Map<String, State[]> specialCountries = new HashMap<String, SpecialCountriesHelper.State[]>();
    private static Map<String, State[]> channelIslandsSpecialCase = new HashMap<String, SpecialCountriesHelper.State[]>();

    static {
        specialCountries.put("FRA", new State[]{
                new State("BLM", R.string.special_country_blm),
                new State("GLP", R.string.special_country_glp),
                new State("GUF", R.string.special_country_guf),
                new State("MTQ", R.string.special_country_mtq)
        });
    }

    /**
     * A special country is a country some of whose states have a different country code than the
     * country they belong to.
     *
     * @param ISO3CountryCode the country code to check
     * @return true if the country is a special country
     */
    public static boolean isSpecialCountry(String ISO3CountryCode) {
        // Lookup is exact and case-sensitive on the map key, unlike the equalsIgnoreCase
        // comparisons used elsewhere in this class.
        return specialCountries.containsKey(ISO3CountryCode);
    }

    /**
     * Returns null for a code that is not a special country, so callers check isSpecialCountry
     * first.
     */
    public static State[] getStates(String ISO3CountryCode) {
        return specialCountries.get(ISO3CountryCode);
    }

    /**
     * Case-insensitive and null-tolerant, because equalsIgnoreCase on the literal returns false
     * for null.
     */
    public static boolean isChannelIslandsISOCode(String ISO3CountryCode) {
        return "JEY".equalsIgnoreCase(ISO3CountryCode) || "GGY".equalsIgnoreCase(ISO3CountryCode);
    }

    /**
     * Builds a new array on every call instead of using a static table.
     */
    public static State[] getChannelIslandsStates() {
        return new State[]{
                new State("JEY", R.string.REGIONNAME_JERSEY),
                new State("GGY", R.string.REGIONNAME_GUERNSEY)
        };
    }

    /**
     * Two nested asynchronous searches: the outer one finds countries for searchCSC's country, and
     * each country result starts a state search with an empty query. Each state result is compared
     * by localized name with the special states of countryCode, and only the first match is
     * reported. Error, cancel and completion callbacks do nothing, so the adapter simply receives
     * no calls in those cases.
     */
    public static void findStatesCSC(final String countryCode, final CSC searchCSC,
                                     final StateResultAdapter adapter, final Context context) {
        // find state CSCs
        SearchManager.findCountriesTask(searchCSC.getCountry(), new ISearchResultListener<CSC>() {

            @Override
            public void searchError() {
            }

            @Override
            public void searchCancelled() {
            }

            @Override
            public void searchCancelRequested() {
            }

            @Override
            public void searchComplete() {
            }

            @Override
            public void newResult(CSC countriesCSC) {
                // get states of this country
                SearchManager.findStatesTask("", countriesCSC, new ISearchResultListener<CSC>() {
                    // Resolved once when each inner listener is created and reused for all of that
                    // listener's state results.
                    private State[] states = SpecialCountriesHelper.getStates(countryCode);

                    @Override
                    public void searchError() {
                    }

                    @Override
                    public void searchCancelled() {
                    }

                    @Override
                    public void searchCancelRequested() {
                    }

                    @Override
                    public void searchComplete() {
                    }

                    @Override
                    public void newResult(final CSC statesCSC) {
                        for (State state : states) {
                            // The match is on the display name loaded from resources, so it
                            // depends on the current locale's strings equalling the names the
                            // search engine returns, ignoring case.
                            if (state.getStateName(context).equalsIgnoreCase(statesCSC.getName())) {
                                adapter.newResult(state, statesCSC);
                                break;
                            }
                        }
                    }
                }).execute();
            }

        }).execute();
    }

    /**
     * Three paths. When the search country is special and not itself a state, results depend on
     * what the user picked. Channel Islands codes limit results to the matching island, and every
     * other result is passed on unchanged.
     */
    public static void filterResults(final CSC searchCSC, final String ISO3CountryCodeSelectedByUser, final CSC result
            , final AddressResultAdapter adapter, final Context context) {

        final String cscCountryCode = AddressFormatter.getCountryCode(searchCSC);

        if (isSpecialCountry(cscCountryCode) && !searchCSC.isState()) {
            State[] states = SpecialCountriesHelper.getStates(cscCountryCode);
            // The user picked the parent country itself, for example "FRA", so results whose full
            // state name equals one of its special states are dropped, because those belong under
            // their own codes.
            if (cscCountryCode.equalsIgnoreCase(ISO3CountryCodeSelectedByUser)) {
                // only filter results if these are cities located in a state of this special country
                boolean shouldAdd = true;
                for (State state : states) {
                    if (state.getStateName(context).equalsIgnoreCase(result.getFullStateName())) {
                        shouldAdd = false;
                        break;
                    }
                }

                if (shouldAdd) {
                    adapter.newResult(result);
                }

            } else {
                // The user picked one of the special state codes, for example "GLP", so only
                // results whose full state name equals that state's localized name are kept. If
                // the code matches no State, selectedStateName stays null and every result is
                // dropped.
                String selectedStateName = null;

                for (State state : states) {
                    if (state.getCountryCode().equalsIgnoreCase(ISO3CountryCodeSelectedByUser)) {
                        selectedStateName = state.getStateName(context);
                        break;
                    }
                }

                if (selectedStateName != null && selectedStateName.equalsIgnoreCase(result.getFullStateName())) {
                    adapter.newResult(result);
                }
            }
        } else {
            // Reached when the search country is not special, or when the search CSC is itself a
            // state; the user's choice alone decides the Channel Islands filtering.
            if (isChannelIslandsISOCode(ISO3CountryCodeSelectedByUser)) {
                handleChannelIslandCase(adapter, ISO3CountryCodeSelectedByUser, result, context);
            } else {
                adapter.newResult(result);
            }

        }
    }

    /**
     * Same rule as the special-state branch of filterResults: keep a result only when its full
     * state name equals the localized name of the selected island, either "JEY" or "GGY".
     */
    private static void handleChannelIslandCase(final AddressResultAdapter adapter, String ISO3CountryCodeSelectedByUser
            , final CSC result, final Context context) {

        String selectedStateName = null;

        State[] states = SpecialCountriesHelper.getChannelIslandsStates();
        for (State state : states) {
            if (state.getCountryCode().equalsIgnoreCase(ISO3CountryCodeSelectedByUser)) {
                selectedStateName = state.getStateName(context);
                break;
            }
        }

        if (selectedStateName != null && selectedStateName.equalsIgnoreCase(result.getFullStateName())) {
            adapter.newResult(result);
        }

    }


    /**
     * Pairs a country code with a string resource; the name is resolved per call, so it follows
     * the Context's current locale.
     */
    public static class State {
        private String countryCode;
        private int stateNameResId;

        public State(String countryCode, int stateNameResId) {
            this.countryCode = countryCode;
            this.stateNameResId = stateNameResId;
        }

        public String getCountryCode() {
            return this.countryCode;
        }

        public String getStateName(final Context context) {
            return context.getString(stateNameResId);
        }

        /**
         * Uses the same two fields as equals, countryCode and stateNameResId, so equal States hash
         * alike when stored in sets or maps.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((countryCode == null) ? 0 : countryCode.hashCode());
            result = prime * result + stateNameResId;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            State other = (State) obj;
            if (countryCode == null) {
                if (other.countryCode != null)
                    return false;
            } else if (!countryCode.equals(other.countryCode))
                return false;
            if (stateNameResId != other.stateNameResId)
                return false;
            return true;
        }
    }
}
