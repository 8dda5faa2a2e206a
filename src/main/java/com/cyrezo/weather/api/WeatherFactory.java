/*
 * Builds one shared lookup table from three-digit code strings to localized text.
 * weatherHashMapInit uses the given Context to read one string resource per code, and stores each
 * result in the static WEATHER_HM_HOLDER. Because the table is static, every instance and every
 * caller share it. It must be filled before any lookup; until then HashMap.get returns null for
 * any key. The stored text comes from the resources of whichever Context was passed when the table
 * was last filled.
 */
package com.cyrezo.weather.api;

import android.content.Context;

import com.cyrezo.weather.R;

import java.util.HashMap;

/**
 * Holds no instance state of its own; an instance only serves to call weatherHashMapInit, which
 * writes into the static table.
 */
public class WeatherFactory {

    /**
     * Keys are strings such as "500", not integers, so a caller holding a number must turn it into
     * its decimal string before get, or the lookup finds nothing. The map is public and mutable,
     * so any code can read, add or overwrite entries.
     */
    public static HashMap<String, String> WEATHER_HM_HOLDER = new HashMap<>();

    /**
     * Each put pairs key "NNN" with resource R.string.idNNN. A new code therefore needs both a
     * matching string resource and a put whose key text equals that resource name's suffix. A
     * mismatch silently shows another code's text. Calling this again replaces the value of every
     * listed key, so re-running it with a Context in another locale swaps the text in place. Keys
     * are never removed, so entries added elsewhere survive. The Context is used only to reach
     * getResources().
     */
    public void weatherHashMapInit(Context cont) {
        // Entries are written in ascending key order. HashMap keeps no insertion order, so the
        // ordering only makes the list easier to read and check.
        WEATHER_HM_HOLDER.put("200", cont.getResources().getString(R.string.id200));
        WEATHER_HM_HOLDER.put("201", cont.getResources().getString(R.string.id201));
        WEATHER_HM_HOLDER.put("202", cont.getResources().getString(R.string.id202));
        WEATHER_HM_HOLDER.put("210", cont.getResources().getString(R.string.id210));
        WEATHER_HM_HOLDER.put("211", cont.getResources().getString(R.string.id211));
        WEATHER_HM_HOLDER.put("212", cont.getResources().getString(R.string.id212));
        WEATHER_HM_HOLDER.put("221", cont.getResources().getString(R.string.id221));
        WEATHER_HM_HOLDER.put("230", cont.getResources().getString(R.string.id230));
        WEATHER_HM_HOLDER.put("231", cont.getResources().getString(R.string.id231));
        WEATHER_HM_HOLDER.put("232", cont.getResources().getString(R.string.id232));
        WEATHER_HM_HOLDER.put("300", cont.getResources().getString(R.string.id300));
        WEATHER_HM_HOLDER.put("301", cont.getResources().getString(R.string.id301));
        WEATHER_HM_HOLDER.put("302", cont.getResources().getString(R.string.id302));
        WEATHER_HM_HOLDER.put("310", cont.getResources().getString(R.string.id310));
        WEATHER_HM_HOLDER.put("311", cont.getResources().getString(R.string.id311));
        WEATHER_HM_HOLDER.put("312", cont.getResources().getString(R.string.id312));
        WEATHER_HM_HOLDER.put("313", cont.getResources().getString(R.string.id313));
        WEATHER_HM_HOLDER.put("314", cont.getResources().getString(R.string.id314));
        WEATHER_HM_HOLDER.put("321", cont.getResources().getString(R.string.id321));
        WEATHER_HM_HOLDER.put("500", cont.getResources().getString(R.string.id500));
        WEATHER_HM_HOLDER.put("501", cont.getResources().getString(R.string.id501));
        WEATHER_HM_HOLDER.put("502", cont.getResources().getString(R.string.id502));
        WEATHER_HM_HOLDER.put("503", cont.getResources().getString(R.string.id503));
        WEATHER_HM_HOLDER.put("504", cont.getResources().getString(R.string.id504));
        WEATHER_HM_HOLDER.put("511", cont.getResources().getString(R.string.id511));
        WEATHER_HM_HOLDER.put("520", cont.getResources().getString(R.string.id520));
        WEATHER_HM_HOLDER.put("521", cont.getResources().getString(R.string.id521));
        WEATHER_HM_HOLDER.put("522", cont.getResources().getString(R.string.id522));
        WEATHER_HM_HOLDER.put("531", cont.getResources().getString(R.string.id531));
        // A code not listed here, for example "613", gets no entry, and get returns null for it.
        // Callers must handle that null.
        WEATHER_HM_HOLDER.put("600", cont.getResources().getString(R.string.id600));
        WEATHER_HM_HOLDER.put("601", cont.getResources().getString(R.string.id601));
        WEATHER_HM_HOLDER.put("602", cont.getResources().getString(R.string.id602));
        WEATHER_HM_HOLDER.put("611", cont.getResources().getString(R.string.id611));
        WEATHER_HM_HOLDER.put("612", cont.getResources().getString(R.string.id612));
        WEATHER_HM_HOLDER.put("615", cont.getResources().getString(R.string.id615));
        WEATHER_HM_HOLDER.put("616", cont.getResources().getString(R.string.id616));
        WEATHER_HM_HOLDER.put("620", cont.getResources().getString(R.string.id620));
        WEATHER_HM_HOLDER.put("621", cont.getResources().getString(R.string.id621));
        WEATHER_HM_HOLDER.put("622", cont.getResources().getString(R.string.id622));
        WEATHER_HM_HOLDER.put("701", cont.getResources().getString(R.string.id701));
        WEATHER_HM_HOLDER.put("711", cont.getResources().getString(R.string.id711));
        WEATHER_HM_HOLDER.put("721", cont.getResources().getString(R.string.id721));
        WEATHER_HM_HOLDER.put("731", cont.getResources().getString(R.string.id731));
        WEATHER_HM_HOLDER.put("741", cont.getResources().getString(R.string.id741));
        WEATHER_HM_HOLDER.put("751", cont.getResources().getString(R.string.id751));
        WEATHER_HM_HOLDER.put("761", cont.getResources().getString(R.string.id761));
        WEATHER_HM_HOLDER.put("762", cont.getResources().getString(R.string.id762));
        WEATHER_HM_HOLDER.put("771", cont.getResources().getString(R.string.id771));
        WEATHER_HM_HOLDER.put("781", cont.getResources().getString(R.string.id781));
        WEATHER_HM_HOLDER.put("800", cont.getResources().getString(R.string.id800));
        WEATHER_HM_HOLDER.put("801", cont.getResources().getString(R.string.id801));
        WEATHER_HM_HOLDER.put("802", cont.getResources().getString(R.string.id802));
        WEATHER_HM_HOLDER.put("803", cont.getResources().getString(R.string.id803));
        WEATHER_HM_HOLDER.put("804", cont.getResources().getString(R.string.id804));
        WEATHER_HM_HOLDER.put("900", cont.getResources().getString(R.string.id900));
        WEATHER_HM_HOLDER.put("901", cont.getResources().getString(R.string.id901));
        WEATHER_HM_HOLDER.put("902", cont.getResources().getString(R.string.id902));
        WEATHER_HM_HOLDER.put("903", cont.getResources().getString(R.string.id903));
        WEATHER_HM_HOLDER.put("904", cont.getResources().getString(R.string.id904));
        WEATHER_HM_HOLDER.put("905", cont.getResources().getString(R.string.id905));
        WEATHER_HM_HOLDER.put("906", cont.getResources().getString(R.string.id906));
        WEATHER_HM_HOLDER.put("951", cont.getResources().getString(R.string.id951));
        WEATHER_HM_HOLDER.put("952", cont.getResources().getString(R.string.id952));
        WEATHER_HM_HOLDER.put("953", cont.getResources().getString(R.string.id953));
        WEATHER_HM_HOLDER.put("954", cont.getResources().getString(R.string.id954));
        WEATHER_HM_HOLDER.put("955", cont.getResources().getString(R.string.id955));
        WEATHER_HM_HOLDER.put("956", cont.getResources().getString(R.string.id956));
        WEATHER_HM_HOLDER.put("957", cont.getResources().getString(R.string.id957));
        WEATHER_HM_HOLDER.put("958", cont.getResources().getString(R.string.id958));
        WEATHER_HM_HOLDER.put("959", cont.getResources().getString(R.string.id959));
        WEATHER_HM_HOLDER.put("960", cont.getResources().getString(R.string.id960));
        WEATHER_HM_HOLDER.put("961", cont.getResources().getString(R.string.id961));
        // After this last put the method has written 73 distinct keys. The map's size is therefore
        // at least 73, and more if other code added keys.
        WEATHER_HM_HOLDER.put("962", cont.getResources().getString(R.string.id962));
    }
}
