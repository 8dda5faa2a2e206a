/*
 * Shows the stored cities in a list filled by a CursorLoader and lets the user select one, delete
 * one after a confirmation dialog, or open the map screen to add one. Selecting or adding a city
 * writes its id to the default shared preferences under SELECTED_CITY_PREF_KEY and sets a
 * RESULT_OK result with IS_CITY_CHANGED_INTENT_KEY for the caller. A city is accepted only when
 * its stored weather is current or the device is online. After a click, a delete or a map result,
 * the loader is restarted so the list queries the database again.
 */
package com.cyrezo.weather.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.cyrezo.weather.R;
import com.cyrezo.weather.adapter.CityListAdapter;
import com.cyrezo.weather.api.DB;
import com.cyrezo.weather.api.InternetConnection;
import com.melnykov.fab.FloatingActionButton;

/**
 * The activity itself is the list's click and long-click listener, the map button's click listener
 * and the loader's callbacks.
 */
public class PlaceListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor>,
        AdapterView.OnItemLongClickListener {

    private static final String TAG = "PlaceListActivity";

    public final static String IS_CITY_CHANGED_INTENT_KEY = "is_city_changed_intent_key";
    /**
     * Request code for the map screen. onActivityResult acts only on results that carry this code.
     */
    private static final int INTENT_TO_ACTIVITY_GOOGLE_MAP_KEY = 1;
    /**
     * SplashActivity reads the literal "city_checked_pref_key" directly, so this value must stay
     * equal to it.
     */
    public final static String SELECTED_CITY_PREF_KEY = "city_checked_pref_key";
    public final static String CITY_LIST_POSITION_PREF_KEY = "city_list_position_pref_key";
    private Toolbar weatherTopToolbar;
    private ListView cityList;
    private DB db;
    private SharedPreferences sPref;
    private SimpleCursorAdapter cityListAdapter;
    /**
     * A single result intent is kept for the whole session, so each later selection updates the
     * same extras before setResult is called again.
     */
    private Intent backToMainActivityIntent;
    private int checkedItemPosition;
    private static final int CM_DELETE_ID = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);

        weatherTopToolbar  = (Toolbar)findViewById(R.id.city_activity_top_toolbar);
        setSupportActionBar(weatherTopToolbar);

        backToMainActivityIntent = new Intent();

        db = new DB(this);
        cityList = (ListView)findViewById(R.id.location_list_view);
        sPref = PreferenceManager.getDefaultSharedPreferences(this);

        FloatingActionButton fABgoogleMap = (FloatingActionButton)findViewById(R.id.fab_place_list);

        // The button is wired only when the layout provides it. attachToListView links the button
        // to the list's scrolling.
        if (fABgoogleMap != null) {
            fABgoogleMap.setOnClickListener(this);
            fABgoogleMap.attachToListView(cityList);
        }

        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException e) {e.printStackTrace();}

        // Each name must match a column in the cursor from getCityTableData. The names map in
        // order onto tv_city_name and cityRadioButton.
        String[] CITY_LIST_COL_ARRAY = new String[]
                {
                        "city_name_col",
                        "city_postal_code_col"};

        // The adapter starts with a null cursor. The real cursor arrives in onLoadFinished.
        cityListAdapter = new CityListAdapter(this, R.layout.location_list_item,
                null,
                CITY_LIST_COL_ARRAY,
                new int[] {R.id.tv_city_name, R.id.cityRadioButton},
                0);

        cityList.setOnItemClickListener(this);
        cityList.setOnItemLongClickListener(this);
        cityList.setAdapter(cityListAdapter);

        // Loader id 0 is the id that every restartLoader call in this class reuses.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    //create context menu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add(0, CM_DELETE_ID, 0, R.string.delete_record);
    }

    /**
     * Removes the row and then sets the saved selection to "" whichever city was deleted. No
     * activity result is set here.
     */
    void deleteCity(long id) {
        db.delRec(id);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putString(SELECTED_CITY_PREF_KEY, "");
        ed.apply();
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public void onClick(View v) {
        // When the device is offline, only a toast is shown and the map screen is not opened.
        if (new InternetConnection(this).isOnline()) {
            startActivityForResult(new Intent(getApplicationContext(), ActivityGoogleMap.class),
                    INTENT_TO_ACTIVITY_GOOGLE_MAP_KEY);
        } else
            Toast.makeText(this,getResources().getString(R.string.TOAST_connect_to_inet), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent skips both the selection and the reload.
        if (data != null) {
            if (resultCode == RESULT_OK && requestCode == INTENT_TO_ACTIVITY_GOOGLE_MAP_KEY) {
                // The list is reloaded even when the new city is rejected, because the map screen
                // may already have stored a row. An empty id means the map screen got no city.
                if (isNewCityActual(data.getStringExtra("INTENT_CITY_ID_KEY"))
                        && !"".equals(data.getStringExtra("INTENT_CITY_ID_KEY")))
                    chooseNewCity(data.getStringExtra("INTENT_CITY_ID_KEY"));
                getSupportLoaderManager().restartLoader(0, null, this);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // id is the adapter's row id. getCityById turns it into the city id string that is stored
        // in preferences.
        String cityID = db.getCityById(id);
        if (isNewCityActual(cityID)) chooseNewCity(cityID);
        // Redraws the rows at once so the radio buttons show the new choice while the reload runs.
        cityListAdapter.notifyDataSetChanged();
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    /**
     * Returns true if the city's stored weather is current, or else if the device is online. For
     * example, offline with stale data gives false and shows a toast, and the selection stays
     * unchanged.
     */
    private boolean isNewCityActual(String cityID) {
        boolean isNewCityActual;
        if (db.isTableActual(cityID))
            isNewCityActual = true;
        else if (new InternetConnection(PlaceListActivity.this).isOnline())
            isNewCityActual = true;
        else {
            isNewCityActual = false;
            Toast.makeText(PlaceListActivity.this,
                    getResources().getString(R.string.TOAST_connect_i_net), Toast.LENGTH_LONG).show();
        }
        return isNewCityActual;
    }

    /**
     * apply() writes the preference asynchronously. setResult may run several times, and the last
     * call is the result the caller gets.
     */
    private void chooseNewCity(String cityID) {
        SharedPreferences.Editor ed = sPref.edit();
        ed.putString(SELECTED_CITY_PREF_KEY, cityID);
        ed.apply();
        backToMainActivityIntent.putExtra(IS_CITY_CHANGED_INTENT_KEY, true);
        setResult(RESULT_OK, backToMainActivityIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new MyCityCursorLoader(this, db);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        cityListAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {}

    /**
     * Being static, the loader keeps no implicit reference to the activity. It needs only the DB
     * handle.
     */
    static class MyCityCursorLoader extends CursorLoader {

        DB db;

        public MyCityCursorLoader(Context context, DB db) {
            super(context);
            this.db = db;
        }

        @Override
        public Cursor loadInBackground() {
            // Runs on the loader's background thread, so the query stays off the main thread.
            return db.getCityTableData();
        }
    }

    /**
     * Holds the long-clicked row id until the dialog's positive button deletes it.
     */
    private long mItem = 0;
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        mItem = id;
        onCreateDialog();
        // Returning true consumes the event, so no item click follows on release.
        return true;
    }

    protected void onCreateDialog() {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle(R.string.dialog_delete);
        ad.setMessage(R.string.dialog_question_but);
        // Back and outside touches do not close the dialog, so one of the two buttons always
        // decides.
        ad.setCancelable(false);
        ad.setNegativeButton(R.string.dialog_no_but, myDialogClickListener);
        ad.setPositiveButton(R.string.dialog_ok_but, myDialogClickListener);
        ad.create().show();
    }

    DialogInterface.OnClickListener myDialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Button values other than positive and negative are ignored.
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    deleteCity(mItem);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.cancel();
            }
        }
    };
}
