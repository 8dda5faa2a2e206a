/*
 * Wraps one SQLite database that holds a city list table and one weather table per city, named
 * "db" followed by that city's CITY_POSTAL_CODE_COL value. Methods that read or write open the
 * database through a fresh DBHelper and most close it before returning. The ones that return a
 * Cursor leave it open so the cursor can still be read. addWeatherInfoRec writes weather rows
 * keyed on their millisecond date, and reads return them a day at a time using the start and
 * next-day start from DateWorking. deleteWeatherForNotActualCities drops weather tables whose city
 * is no longer listed.
 */
package com.cyrezo.weather.api;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class DB {
    //      DB NAME AND VERSION
    private static final String DB_NAME = "weatherDB";
    /**
     * onUpgrade drops and recreates the city table and every weather table, each with its own
     * schema, so raising this version empties them.
     */
    private static final int DB_VERSION = 1;

    // TABLE COLUMN'S NAMES
    public static final String COLUMN_ID = "_id";
    public static final String CITY_ID_COL = "city_id";  //ID города
    public static final String LATITUDE_COL = "latitude";
    public static final String LONGITUDE_COL = "longitude";
    public static final String DATE_UTC_COL = "date_utc";//       1485284400000 (integer)
    public static final String DATE_TXT_COL = "date_txt";//        2017-01-24 15:00:00 (string)
    public static final String TEMP_COL = "temp";
    public static final String TEMP_MAX_COL = "temp_max";
    public static final String TEMP_MIN_COL = "temp_min";
    public static final String PRESS_COL = "pressure";
    public static final String HUMIDITY_COL = "humidity";
    public static final String WEATHER_ID_COL = "weather_id"; //    id (id погоды)(integer)
    public static final String WEATHER_PARAM_COL = "weather_params"; //    main (параметры погоды) (string)
    public static final String WEATHER_ICON_COL = "weather_icon";//        icon (иконка погоды(код))
    public static final String DESCRIPTION_COL = "description";// Детальное описание погодных условий
    public static final String CLOUDNESS_COL = "cloudness";//облачность, %
    public static final String WIND_SPEED_COL = "wind_speed";
    public static final String WIND_DEGR_COL = "wind_degr";//угол ветра
    public static final String WIND_GUST_COL = "wind_gust";//порывы ветра
    public static final String PRECIPITATION_TYPE_COL = "precipitation"; //Тип осадков
    public static final String PRECIPITATION_VOLUME_COL = "precipitation_vol"; //Объем осадков
    public static final String SUNRISE_COL = "sunrise";//восход
    public static final String SUNSET_COL = "sunset";//закат

// Таблица содержащая список городов:

    //    CITY TABLE WITH :
    public static final String CITIES_NAME_TABLE = "cities_name_table";
    /**
     * The city table's key is named "_id" because SimpleCursorAdapter, which CityListAdapter
     * extends, requires a column of that name.
     */
    public static final String CITY_COLUMN_ID = "_id";
    public static final String CITY_NAME_COL = "city_name_col";
    /**
     * This value identifies a city everywhere else: it is what "city_checked_pref_key" stores and
     * what follows "db" in the city's weather table name.
     */
    public static final String CITY_POSTAL_CODE_COL = "city_postal_code_col";
    public static final String CITY_LATTITUDE_COL= "city_lattitude_col";
    public static final String CITY_LONGITUDE_COL= "city_longitude_col";



    private static final String TAG = "{DB}";
    private final Context mCtx;
    /**
     * Replaced by every dbOpen call, so dbClose only closes the helper made by the most recent
     * open.
     */
    private DBHelper mDBHelper;
    private DateWorking dateWorking;
    /**
     * Points at the database from the latest dbOpen and is used by every query and update in this
     * class.
     */
    private SQLiteDatabase mDB;

    //Ключи для HashMap, используемые в заголовке погоды:
    public static final String WEEK_DAY_MAP_KEY = "WEEK_DAY_MAP_KEY";
    public static final String DATE_MAP_KEY = "DATE_MAP_KEY";
    public static final String DAY_TEMP_MAP_KEY = "DAY_TEMP_MAP_KEY";
    public static final String NIGHT_TEMP_MAP_KEY = "NIGHT_TEMP_MAP_KEY";
    public static final String WEATHER_ICON_MAP_KEY = "WEATHER_ICON_MAP_KEY";




    /**
     * Only keeps the context and builds DateWorking; no database is opened until a method calls
     * dbOpen.
     */
    public DB(Context ctx) {
        mCtx = ctx;
        dateWorking = new DateWorking(mCtx);
    }

    /**
     * Every column is text. "if not exists" makes repeated calls harmless and keeps existing rows.
     */
    public String  sqlCreateCityNameTable(){
        return "create table if not exists " + CITIES_NAME_TABLE + "("
                + CITY_COLUMN_ID + " integer primary key autoincrement," + "" +
                CITY_NAME_COL + " text" + "," +
                CITY_POSTAL_CODE_COL + " text" + "," +
                CITY_LATTITUDE_COL + " text" + "," +
                CITY_LONGITUDE_COL + " text"+");";
    }

    /**
     * Takes the table name as a parameter, since each city gets its own table with this same
     * schema.
     */
    public String sqlCreateWeatherTableRequestBuilder(String tableName){
        return  "create table if not exists " + tableName + "("
                + COLUMN_ID + " integer primary key autoincrement," + "" +
                CITY_ID_COL + " text" + "," +
                LATITUDE_COL + " text" + "," +
                LONGITUDE_COL + " text" + "," +
                DATE_UTC_COL + " text" + "," +
                DATE_TXT_COL + " text" + "," +
                TEMP_COL + " text" + "," +
                TEMP_MAX_COL + " text" + "," +
                TEMP_MIN_COL + " text" + "," +
                PRESS_COL + " text" + "," +
                HUMIDITY_COL + " text" + "," +
                WEATHER_ID_COL + " text" + "," +
                WEATHER_PARAM_COL + " text" + "," +
                WEATHER_ICON_COL + " text" + "," +
                DESCRIPTION_COL + " text" + "," +
                CLOUDNESS_COL + " text" + "," +
                WIND_SPEED_COL + " text" + "," +
                WIND_DEGR_COL + " text" + "," +
                WIND_GUST_COL + " text" + "," +
                PRECIPITATION_TYPE_COL + " text" + "," +
                PRECIPITATION_VOLUME_COL + " text" + "," +
                SUNRISE_COL + " text" + "," +
                SUNSET_COL + " text"+");";
    }

    String sqlDropTableRequestBuilder(String tableName){
        return "DROP TABLE IF EXISTS " + tableName;
    }

    /**
     * Returns every table in sqlite_master, including SQLite's own sqlite_sequence that
     * AUTOINCREMENT creates, so callers filter the names themselves (see consistsDB).
     */
    public ArrayList getDbTableNames(){
        dbOpen();

        ArrayList<String> arrTblNames = new ArrayList<String>();
        Cursor c = mDB.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);

        // moveToFirst is false on an empty result, and the empty list is then returned.
        if (c.moveToFirst()) {
            while ( !c.isAfterLast() ) {
                arrTblNames.add( c.getString( c.getColumnIndex("name")) );
                c.moveToNext();
            }
        }

        c.close();
        dbClose();
        return arrTblNames;
    }

    //Создаёт в базе таблицу для записи в неё погодной информации
    public void createWeatherDbTable(String tableName){
        dbOpen();
        // Called separately for each city's table name.
        mDB.execSQL(sqlCreateWeatherTableRequestBuilder(tableName));
        dbClose();
    }

    //Создаёт в базе таблицу со списком городов
    public void createCitiesDbTable(){
        dbOpen();
        mDB.execSQL(sqlCreateCityNameTable());
        dbClose();
    }

    /**
     * A new helper is made on each call; getWritableDatabase creates the database file or runs
     * onUpgrade when DB_VERSION is higher than the stored version.
     */
    public void dbOpen(){
        mDBHelper = new DBHelper(mCtx, DB_NAME, null, DB_VERSION);
        mDB = mDBHelper.getWritableDatabase();
    }

    /**
     * The null check covers a dbClose before any dbOpen.
     */
    public void dbClose(){
        if (mDBHelper!=null) mDBHelper.close();
    }

    /**
     * @param tableName создаём курсор из таблицы БД
     * */
    public  Cursor getTableData(String tableName){
        // The database is left open because the returned cursor still reads from it.
        dbOpen();
        return mDB.query(tableName, null, null, null, null, null, null);
    }

    /**
     * Builds the header for the day offset day (0 is today): weekday number, "dd.MM" date, highest
     * and lowest temperature of that day, and one icon code. The value for each key is a string.
     */
    public HashMap getTabHeadData(int day){

        HashMap<String, String> hm = new HashMap<String, String>();
        // Becomes "db" plus the selected city's id, so a stored id of 12345 reads table "db12345".
        String tableName = "db";
        String weatherIcon ="";
        String maxDayTemp = "";
        String minDayTemp = "";

        // Start of the requested day in the same millisecond scale the rows are stored in; it is
        // also what the date label below is built from.
        long longCurrentDay = dateWorking.daysMillisecondsUTC(day)[0];

        //Получаем идентификатор(имя таблицы БД) для активного города:
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(mCtx);

        //Если в настройках выбран город (ключ хранит id города), данные берутся
        // из таблицы с именем "db" + id города

        if(sPref.contains("city_checked_pref_key") && !sPref.getString("city_checked_pref_key", "").equals("")){
            // The city branch runs only when the key exists and is not "". Otherwise no table is
            // read and the temperature and icon entries stay "".
            String selectedCity = sPref.getString("city_checked_pref_key", "");
            tableName += selectedCity;


            // getTableDataForDay opens the database itself; the dbClose below closes it once the
            // cursor is consumed.
            Cursor c = getTableDataForDay(tableName, day);
            ArrayList<Integer> dayTemperatureList = new ArrayList<>();
            ArrayList<String> weatherIconList = new ArrayList<>();
            UnitsConvertor uc = new UnitsConvertor(mCtx);

            // An empty day still reaches getMinMaxDayTemperature and getDayIconWeather, with empty
            // lists.
            if(c != null) {

                if (c.moveToFirst()) {
                    do {

                        Integer temp = c.getInt(c.getColumnIndex(DB.TEMP_COL)); // Получаем значение температуры
                        dayTemperatureList.add(temp);

                        String weatherRow = c.getString(c.getColumnIndex(DB.WEATHER_ICON_COL));  //получаем код иконки
                        weatherIconList.add(weatherRow);

                    } while (c.moveToNext());
                }

                //Получаем из массива значений минимальную и максимальную температуру за день:
                String[] minMaxTempArray = uc.getMinMaxDayTemperature(dayTemperatureList);
                // Index 0 is the minimum and index 1 the maximum, and they are stored under the
                // night and day keys below.
                minDayTemp = minMaxTempArray[0]; //минимальная температура за день
                maxDayTemp = minMaxTempArray[1]; //макимальная температура за день

                weatherIcon = uc.getDayIconWeather(weatherIconList);

            }
            // The cursor is closed before dbClose, which closes the helper it reads from.
            if(c!= null) c.close();
            dbClose();
        }

        //Дата ("dd.MM") и номер дня недели для заданного дня:
        String[] dateArray = dateWorking.getWeekDayFromDateUTC(longCurrentDay);
        // The weekday is a Calendar.DAY_OF_WEEK number as text, from "1" for Sunday to "7" for
        // Saturday.
        String date = dateArray[0];
        String weekday = dateArray[1];

        hm.put(WEEK_DAY_MAP_KEY, weekday);
        hm.put(DATE_MAP_KEY, date);
        hm.put(DAY_TEMP_MAP_KEY, maxDayTemp);
        hm.put(NIGHT_TEMP_MAP_KEY, minDayTemp);
        hm.put(WEATHER_ICON_MAP_KEY, weatherIcon);
        //Получает данные для заголовка фрагмента
        return hm;
    }

    /**
     * Returns the CITY_POSTAL_CODE_COL value of the row whose _id is id, or "" if no row has that
     * _id.
     */
    public String getCityById(long id){
        String s = "";

        dbOpen();
        Cursor c1 = mDB.rawQuery("SELECT " + CITY_POSTAL_CODE_COL + " FROM " + CITIES_NAME_TABLE + " WHERE _id = " + id, null);

        if(c1!=null && c1.getCount()!=0){
            c1.moveToFirst();
            s = c1.getString(c1.getColumnIndex(DB.CITY_POSTAL_CODE_COL));
        }
        if(c1!=null) c1.close();

        dbClose();
        return s;
    }

    /**
     * Removes only the city row; that city's weather table stays until
     * deleteWeatherForNotActualCities runs.
     */
    public void delRec(long id) {
        dbOpen();
        mDB.delete(CITIES_NAME_TABLE, CITY_COLUMN_ID + " = " +  id, null);
        dbClose();
    }

    /**
     * @param tableName создаём курсор из таблицы БД
     * */
    public  Cursor getTableDataForDay(String tableName, int day) {
        // Index 0 is the day's start and index 1 the next day's start. Each call recomputes both,
        // so the two calls agree unless the date changes between them.
        long longCurrentDayStart = dateWorking.daysMillisecondsUTC(day)[0];
        long longCurrentDayStop = dateWorking.daysMillisecondsUTC(day)[1];


        dbOpen();

        // The range includes its start and excludes its end, so a row at the next day's start
        // belongs only to the next day. The database stays open for the returned cursor.
        return mDB.rawQuery("SELECT * FROM " + tableName + " WHERE " + DB.DATE_UTC_COL +" >= " + longCurrentDayStart + " AND " + DB.DATE_UTC_COL + " < " + longCurrentDayStop, null);
    }

    /**
     * Leaves the database open for the returned cursor, which is already on its first row when the
     * table has rows.
     */
    public  Cursor getCityTableData(){
        dbOpen();
        Cursor c1 = mDB.rawQuery("SELECT * FROM " + CITIES_NAME_TABLE, null);

        if (c1!=null && c1.getCount() != 0) {
            c1.moveToFirst();
        }
        return c1;
    }

    /**
     * Looks a city name up by CITY_POSTAL_CODE_COL and returns "" when the id is "" or no row
     * matches; with duplicates the first row returned wins.
     */
    public String getCityNameFromDB(String cityID){
        String cityName = "";

        if(!cityID.equals("")) {
            dbOpen();
            Cursor cursor = mDB.rawQuery("SELECT * FROM " + CITIES_NAME_TABLE + " WHERE " + CITY_POSTAL_CODE_COL + " = ?", new String[]{cityID});

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    cityName = cursor.getString(cursor.getColumnIndex(CITY_NAME_COL));
                }
                cursor.close();
            }
            dbClose();
        }
        return cityName;
    }

    /**
     * Drops every weather table whose name is "db" plus an id that no longer appears in the city
     * table, so a city removed by delRec loses its weather data here.
     */
    public void deleteWeatherForNotActualCities(){

        // getDbTableNames opens and closes the database on its own, so it runs before the dbOpen
        // below and does not close the handle used later.
        ArrayList<String> dbTableNameList = getDbTableNames();
        ArrayList<String> selectedCitiesTableList = new ArrayList<String>();

        dbOpen();
        Cursor cursor = mDB.rawQuery("SELECT * FROM " + CITIES_NAME_TABLE, null);

        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                do{
                    String cityID = cursor.getString(cursor.getColumnIndex(CITY_POSTAL_CODE_COL));
                    selectedCitiesTableList.add(cityID);
                }while(cursor.moveToNext());
            }
            cursor.close();
        }

        for(int i=0; i < dbTableNameList.size(); i++){
            String tableName = dbTableNameList.get(i);
            if(consistsDB(tableName)){
                // substring(2) removes the "db" prefix, so "db12345" is kept only while "12345" is
                // in the city table.
                if(!selectedCitiesTableList.contains(tableName.substring(2))){
                    mDB.execSQL(sqlDropTableRequestBuilder(tableName));
                }
            }
        }
        dbClose();
    }

    /**
     * True only when the name is longer than two characters and starts with "db". Plain "db" gives
     * false because str stays "", and "dbx" gives true.
     */
    private boolean consistsDB(String s) {
        String str = "";
        if(s.length() > 2){
            str += s.charAt(0);
            str += s.charAt(1);
        }
        return str.equals("db");
    }

    /**
     * Inserts a city only if no row already has the same CITY_POSTAL_CODE_COL value, so adding the
     * same city twice keeps one row.
     */
    public void addCitiesListRec(String cityName, String cityPostalCode, String cityLattitude, String cityLongitude){
        ContentValues cv = new ContentValues();

        cv.put(CITY_NAME_COL, cityName);
        cv.put(CITY_POSTAL_CODE_COL, cityPostalCode);
        cv.put(CITY_LATTITUDE_COL, cityLattitude);
        cv.put(CITY_LONGITUDE_COL, cityLongitude);

        dbOpen();
        Cursor cursor = mDB.rawQuery("SELECT " + DB.CITY_POSTAL_CODE_COL + " FROM " + DB.CITIES_NAME_TABLE + " WHERE " + CITY_POSTAL_CODE_COL + " = ?", new String[]{String.valueOf(cityPostalCode)});

        if(cursor != null){
            if (cursor.getCount() < 1){
                mDB.insert(CITIES_NAME_TABLE, null, cv);
            }

            cursor.close();
            dbClose();
        }
    }

    /**
     * Writes one forecast row into tableName, which must already exist (see createWeatherDbTable).
     * Every value is stored as text.
     */
    public void addWeatherInfoRec(String cityID, String cityLattitude, String cityLongitude, String dateUTC, String date_txt,
                                  String temp, String maxTemp, String minTemp, String press, String humidity, String weatherId, String weatherParametersGroup,
                                  String weatherIcon, String weatherDescription, String clouds, String windSpeed, String windDegr,
                                  String windGust, String precipitationType, String precipitationVolume, String sunrise, String sunset, String tableName){
        //Если запись с таким же date_utc уже есть в таблице, она обновляется,
        // иначе добавляется новая запись.

                ContentValues cv = new ContentValues();

        cv.put(CITY_ID_COL, cityID);
        cv.put(LATITUDE_COL, cityLattitude);
        cv.put(LONGITUDE_COL, cityLongitude);
        // Appending "000" turns epoch seconds into milliseconds as text, so "1485284400" is stored
        // as "1485284400000", the scale the day ranges use.
        cv.put(DATE_UTC_COL, dateUTC + "000");
        cv.put(DATE_TXT_COL, date_txt);
        cv.put(TEMP_COL, temp);
        cv.put(TEMP_MAX_COL, maxTemp);
        cv.put(TEMP_MIN_COL, minTemp);
        cv.put(PRESS_COL, press);
        cv.put(HUMIDITY_COL, humidity);
        cv.put(WEATHER_ID_COL, weatherId);
        cv.put(WEATHER_PARAM_COL, weatherParametersGroup);
        cv.put(WEATHER_ICON_COL, weatherIcon);
        cv.put(DESCRIPTION_COL, weatherDescription);
        cv.put(CLOUDNESS_COL, clouds);
        cv.put(WIND_SPEED_COL, windSpeed);
        cv.put(WIND_DEGR_COL, windDegr);
        cv.put(WIND_GUST_COL, windGust);
        cv.put(PRECIPITATION_TYPE_COL, precipitationType);
        cv.put(PRECIPITATION_VOLUME_COL, precipitationVolume);
        cv.put(SUNRISE_COL, sunrise);
        cv.put(SUNSET_COL, sunset);


        dbOpen();
        // The lookup uses the same "000"-suffixed value, so it matches rows stored by this method.
        Cursor cursor = mDB.rawQuery("SELECT " + DATE_UTC_COL + "," + COLUMN_ID + " FROM " + tableName + " WHERE " + DATE_UTC_COL + " = ?", new String[]{dateUTC + "000"});

        if(cursor != null){
            // A matching date leads to an update of those rows, which also prunes rows older than
            // today. A new date is inserted with no pruning.
            if (cursor.getCount() > 0) updateWeatherInfoRows(cursor, tableName, cv);
             else mDB.insert(tableName, null, cv);

            cursor.close();
            dbClose();
        }
    }

    /**
     * Collects the _id of each row in c and updates those rows with cv, then deletes the table's
     * rows dated before today.
     */
    void updateWeatherInfoRows(Cursor c, String tableName, ContentValues cv) {
        // The array has one slot per matching row and is filled in cursor order.
        String[] id = new String[c.getCount()];
        int i = 0;
        if (c.moveToFirst()) {
            do {
                id[i] = c.getString(c.getColumnIndex(COLUMN_ID));
                i++;
            } while (c.moveToNext());
        }

        mDB.update(tableName, cv, COLUMN_ID + " = ? " , id);
        // This reopens the database with a new helper, and its dbClose closes that one, so the
        // current helper is closed first.
        dbClose();
        deleteFromTableOldRowsAboutWeather(tableName);
    }

    //Удаляет из указанной таблицы строки с устаревшей информацией
    // (date_utc раньше начала текущего дня)

    public void deleteFromTableOldRowsAboutWeather(String tableName){
        // Start of today on the stored millisecond scale; rows dated earlier are removed.
        long longCurrentDayStart = dateWorking.daysMillisecondsUTC(0)[0];

        dbOpen();
        Cursor cursor = mDB.rawQuery("SELECT " + DATE_UTC_COL + "," + COLUMN_ID + " FROM " + tableName + " WHERE " + DATE_UTC_COL + " < " + longCurrentDayStart, null);

        // deleteRows uses mDB, so it has to run while the database opened just above is still
        // open.
        deleteRows(cursor, tableName);
        cursor.close();
        dbClose();
    }

    /**
     * Deletes rows one at a time by the _id values in c; a null cursor is only logged.
     */
    private void deleteRows(Cursor c, String tableName) {
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                   mDB.delete(tableName, COLUMN_ID + " = " + c.getString(c.getColumnIndex(COLUMN_ID)) , null);
                } while (c.moveToNext());
            }
        } else Log.d(TAG, "Cursor is null");
    }

    /**
     * A city's table counts as current only if it exists and has more than 16 rows dated after the
     * start of today. A missing table gives false.
     */
    public boolean isTableActual(String city){
        boolean isTableActual = false;

        // Uses the same "db" plus id naming as the other weather table methods.
        String tableName = "db" + city;

        if(isTableExists(tableName)){
            long longCurrentDayStart = dateWorking.daysMillisecondsUTC(0)[0];

            dbOpen();
            Cursor cursor = mDB.rawQuery("SELECT " + DATE_UTC_COL + " FROM " + tableName + " WHERE " + DATE_UTC_COL + " > " + longCurrentDayStart, null);
            if(cursor.getCount() > 16) isTableActual = true;
            cursor.close();
            dbClose();
        }else{ isTableActual = false;}

        return isTableActual;
    }

    /**
     * getDbTableNames opens and closes the database itself, so this is called before isTableActual
     * opens it again.
     */
    public boolean isTableExists(String tableName){
        ArrayList tablesList = getDbTableNames();

        return tablesList.contains(tableName);
    }

    /**
     * Opens the "weatherDB" file at DB_VERSION. It is inner and not static so onUpgrade can use
     * the SQL builders and consistsDB of DB.
     */
    private class DBHelper extends SQLiteOpenHelper{

        public DBHelper( Context context, String name,
                        SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        /**
         * Left empty because tables are made on demand by createCitiesDbTable and
         * createWeatherDbTable, both of which use "if not exists".
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Lists the tables through the db handed in, since opening another helper here
                // would start the upgrade again; only the city and weather tables are rebuilt.
                ArrayList<String> names = new ArrayList<String>();
                Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
                while (c.moveToNext()) names.add(c.getString(0));
                c.close();
                for(String item:names){
                    if (!consistsDB(item) && !item.equals(CITIES_NAME_TABLE)) continue;
                    db.execSQL(sqlDropTableRequestBuilder(item));
                    db.execSQL(item.equals(CITIES_NAME_TABLE) ? sqlCreateCityNameTable()
                            : sqlCreateWeatherTableRequestBuilder(item));
                }
        }
    }
}
