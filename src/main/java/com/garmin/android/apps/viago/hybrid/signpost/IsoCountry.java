/*
 * Maps a fixed set of countries to integer codes and formats a code as four hex digits. getContry
 * resolves a code back to its constant and returns INVALID for any code that has no constant, so
 * callers compare against INVALID rather than null. SignpostUtils joins the hex string with a road
 * level's hex string to build shield image keys.
 */
package com.garmin.android.apps.viago.hybrid.signpost;

public enum IsoCountry {
    ANDORRA (0x0014),
    AUSTRALIA (0x0024),
    AUSTRIA (0x0028),
    BELGIUM (0x0038),
    BULGARIA (0x0064),
    CANADA (0x007c),
    CROATIA (0x00BF),
    CYPRUS (0x00C4),
    CZECH (0x00CB),
    DENMARK (0x00D0),
    ESTONIA (0x00E9),
    FINLAND (0x00F6),
    FRANCE (0x00FA),
    GERMANY (0x0114),
    GREECE (0x012C),
    HUNGARY (0x015C),
    ICELAND (0x0160),
    IRELAND (0x0174),
    ISRAEL (0x0178),
    ITALY (0x017C),
    KUWAIT (0x019E),
    LITHUANIA (0x01B8),
    LUXEMBOURG (0x01BA),
    /**
     * MACEDONIA is declared here although its code is higher than those of the constants that
     * follow, so its ordinal does not follow the numeric order of the codes.
     */
    MACEDONIA (0x0327),
    NETHERLANDS (0x0210),
    NEW_ZEALAND (0x022A),
    NORWAY (0x0242),
    POLAND (0x0268),
    PORTUGAL (0x026C),
    QATAR (0x027A),
    ROMANIA (0x0282),
    RUSSIA (0x0283),
    SLOVAKIA (0x02BF),
    SLOVENIA (0x02C1),
    SPAIN (0x02D4),
    SWEDEN (0x02F0),
    SWITZERLAND (0x02F4),
    TURKEY (0x0318),
    UKRAINE (0x0324),
    UNITED_KINGDOM (0x033a),
    UNITED_STATES (0x0348),
    /**
     * INVALID is the fallback for unknown codes; its code 0 formats as "0000", and getContry
     * reaches it through the default branch, not through a case of its own.
     */
    INVALID(0);

    /**
     * Integer code supplied by the constructor, fixed for the life of the constant.
     */
    private int mCountryIso;

    IsoCountry(int countryIso) {
        mCountryIso = countryIso;
    }

    /**
     * Produces at least four uppercase, zero-padded hex digits: GERMANY (0x0114) gives "0114" and
     * CANADA (0x007c) gives "007C".
     */
    public String getCountryIsoHexaString() {
        return String.format("%04X", mCountryIso).toUpperCase();
    }

    /**
     * Returns the IsoCountry enum for the passed country id, or IsoCountry.INVALID
     * for invalidCountryId
     * 
     * @param countryIso
     *            the ISO 3166-1 numeric country id
     * @return the IsoCountry for the given countryIso
     */
    public static IsoCountry getContry(int countryIso) {
        // Every case value must equal the code passed to a constant's constructor; a constant
        // added to the enum without a case here can never be returned by this lookup.
        IsoCountry contry;
        switch (countryIso) {
            case 0x0014:
                contry = ANDORRA;
                break;
            case 0x0024:
                contry = AUSTRALIA;
                break;
            case 0x0028:
                contry = AUSTRIA;
                break;
            case 0x0038:
                contry = BELGIUM;
                break;
            case 0x0064:
                contry = BULGARIA;
                break;
            case 0x007c:
                contry = CANADA;
                break;
            case 0x00BF:
                contry = CROATIA;
                break;
            case 0x00C4:
                contry = CYPRUS;
                break;
            case 0x00CB:
                contry = CZECH;
                break;
            case 0x00D0:
                contry = DENMARK;
                break;
            case 0x00E9:
                contry = ESTONIA;
                break;
            case 0x00F6:
                contry = FINLAND;
                break;
            case 0x00FA:
                contry = FRANCE;
                break;
            case 0x0114:
                contry = GERMANY;
                break;
            case 0x012C:
                contry = GREECE;
                break;
            case 0x015C:
                contry = HUNGARY;
                break;
            case 0x0160:
                contry = ICELAND;
                break;
            case 0x0174:
                contry = IRELAND;
                break;
            case 0x0178:
                contry = ISRAEL;
                break;
            case 0x017C:
                contry = ITALY;
                break;
            case 0x019E:
                contry = KUWAIT;
                break;
            case 0x01B8:
                contry = LITHUANIA;
                break;
            case 0x01BA:
                contry = LUXEMBOURG;
                break;
            case 0x0210:
                contry = NETHERLANDS;
                break;
            case 0x022A:
                contry = NEW_ZEALAND;
                break;
            case 0x0242:
                contry = NORWAY;
                break;
            case 0x0268:
                contry = POLAND;
                break;
            case 0x026C:
                contry = PORTUGAL;
                break;
            case 0x027A:
                contry = QATAR;
                break;
            case 0x0282:
                contry = ROMANIA;
                break;
            case 0x0283:
                contry = RUSSIA;
                break;
            case 0x02BF:
                contry = SLOVAKIA;
                break;
            case 0x02C1:
                contry = SLOVENIA;
                break;
            case 0x02D4:
                contry = SPAIN;
                break;
            case 0x02F0:
                contry = SWEDEN;
                break;
            case 0x02F4:
                contry = SWITZERLAND;
                break;
            case 0x0318:
                contry = TURKEY;
                break;
            case 0x0324:
                contry = UKRAINE;
                break;
            // MACEDONIA sits here in numeric order, even though the enum declares it earlier.
            case 0x0327:
                contry = MACEDONIA;
                break;
            case 0x033a:
                contry = UNITED_KINGDOM;
                break;
            case 0x0348:
                contry = UNITED_STATES;
                break;
            // Any code outside the listed cases, including negative values, yields INVALID rather
            // than null, so callers need no null check.
            default:
                contry = INVALID;
                break;
        }

        return contry;
    }
}
