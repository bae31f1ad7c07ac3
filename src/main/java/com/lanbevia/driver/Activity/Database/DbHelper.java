/*
 * Keeps the driver app's local SQLite store in three tables. Two hold vehicles and service types
 * copied from model objects; the third holds per-trip rows with status, address, duration,
 * distance and the last known coordinates. Every method opens the database through
 * getWritableDatabase and writes or reads by column name, mapping rows back to SelectVehicleModel,
 * ServiceTypeModel or TripModel. updateServiceList changes a service row's check status, and
 * getServiceStatusFromTable filters on it. Trip rows are inserted and then updated by trip id as
 * distance and location change, and any version change drops and rebuilds all three tables.
 */
package com.lanbevia.driver.Activity.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.util.Log;

import com.lanbevia.driver.Activity.SelectVehicle.SelectVehicleModel;
import com.lanbevia.driver.Activity.ServiceType.ServiceTypeModel;
import com.lanbevia.driver.Service.TripModel;
import com.lanbevia.driver.Utils.Cm;

import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper {
    /**
     * These column names are shared by the schema, the inserts and the cursor reads; changing one
     * only reaches existing installs if DATABASE_VERSION is raised so the tables are rebuilt
     * through onUpgrade.
     */
    public static final String Vt_MainId = "MainId";
    public static final String Vt_VehicleId = "VehicleId";
    public static final String Vt_FrontView = "FrontView";
    public static final String Vt_SideView = "SideView";
    public static final String Vt_Model = "Model";
    public static final String Vt_Make = "Make";
    public static final String Vt_PlateNumber = "PlateNumber";
    public static final String Vt_BackView = "BackView";
    public static final String Vt_Color = "Color";

    /**
     * MainId is used in both the vehicle and the service table; each table has its own
     * autoincrement key under that name.
     */
    public static final String St_MainId = "MainId";
    public static final String St_ServicesId = "ServicesId";
    public static final String St_AppId = "AppId";
    public static final String St_ServiceName = "ServiceName";
    public static final String St_ActiveFlag = "ActiveFlag";
    public static final String St_Title = "Title";
    public static final String St_Note = "Note";
    public static final String St_Description = "Description";
    public static final String St_IconUrl = "IconUrl";
    public static final String St_CheckStatus = "CheckStatus";

    /**
     * Bs_ constants describe driverLocationTable; two differ from their column text:
     * Bs_current_lattitude is stored as lattitude and Bs_CheckStatus as CurrentStatus.
     */
    public static final String Bs_TableId = "TableId";
    public static final String Bs_TripId = "TripId";
    public static final String Bs_TripStatusId = "TripStatusId";
    public static final String Bs_current_lattitude = "lattitude";
    public static final String Bs_current_longitude = "longitude";
    public static final String Bs_Duration = "Duration";
    public static final String Bs_Distance = "Distance";
    public static final String Bs_Address = "Address";
    public static final String Bs_CheckStatus = "CurrentStatus";

    /**
     * SQLiteOpenHelper compares this with the version stored in Driver.db; raising it makes the
     * next open call onUpgrade, while lowering it makes the open fail.
     */
    public static final int DATABASE_VERSION = 2;
    public static final String DATABASE_NAME = "Driver.db";

    /**
     * Table names are concatenated straight into the SQL strings below, so they must stay plain
     * identifiers.
     */
    private String vehicleTable = "vehicleTable";
    private String serviceTable = "serviceTable";
    private String driverLocationTable = "driverLocationTable";

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        String CREATE_VEHICLE_LIST_TABLE = "Create Table " + vehicleTable + "(" + Vt_MainId + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                Vt_VehicleId + " text, " + Vt_FrontView + " text, " + Vt_SideView + " text, " + Vt_BackView + " text, " + Vt_Make + " text, "
                + Vt_Model + " text, " + Vt_PlateNumber + " text, " + Vt_Color + " text" + ")";
        db.execSQL(CREATE_VEHICLE_LIST_TABLE);
        Log.d("DatabaseCreated", "VehicleDatabase");

        String CREATE_SERVICE_LIST_TABLE = "Create Table " + serviceTable + "(" + St_MainId + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                St_ServicesId + " text," + St_AppId + " text, " + St_ServiceName + " text," + St_ActiveFlag + " text, " + St_Title + " text, "
                + St_Note + " text, " + St_Description + " text," + St_IconUrl + " text, " + St_CheckStatus + " text" + ")";
        db.execSQL(CREATE_SERVICE_LIST_TABLE);


        String CREATE_TABLE_BACKGROUND = "Create Table " + driverLocationTable + "(" + Bs_TableId + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                Bs_TripId + " text," + Bs_TripStatusId + " text, " + Bs_Address + " text," + Bs_Duration + " text, " + Bs_current_lattitude + " text, "
                + Bs_current_longitude + " text, " + Bs_Distance + " text," + Bs_CheckStatus + " text" + ")";
        db.execSQL(CREATE_TABLE_BACKGROUND);
        Log.d("DatabaseCreated", "BackgroundDatabase");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + serviceTable);
        db.execSQL("DROP TABLE IF EXISTS " + driverLocationTable);
        db.execSQL("DROP TABLE IF EXISTS " + vehicleTable);
        System.out.println("TABLE IS UPGRADED");
        onCreate(db);
    }

    /**
     * Adds one row per call without checking VehicleId, so inserting the same vehicle twice gives
     * two rows until deleteVehicleTable clears them. The database is left open here.
     */
    public void insertVehiclerList(SelectVehicleModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(Vt_VehicleId, model.getVehicleId());
        values.put(Vt_FrontView, model.getFrontView());
        values.put(Vt_SideView, model.getSideView());
        values.put(Vt_BackView, model.getBackView());
        values.put(Vt_Make, model.getMake());
        values.put(Vt_Model, model.getModel());
        values.put(Vt_PlateNumber, model.getPlateNumber());
        values.put(Vt_Color, model.getColor());

        System.out.println("ModeleSize01:" + model.getVehicleId() + " , " + values.size());

        db.insert(vehicleTable, null, values);
    }

    /**
     * Returns an empty list when the table has no rows. VehicleId was stored as text and is read
     * back with getInt, relying on SQLite's conversion. Both the cursor and the database are
     * closed before returning.
     */
    public ArrayList<SelectVehicleModel> getVehicleListFromTable() {
        ArrayList<SelectVehicleModel> model = new ArrayList<SelectVehicleModel>();
        SQLiteDatabase db = this.getWritableDatabase();

        String countQuery = "Select * from " + vehicleTable;
        System.out.println("Value from select query " + countQuery);
        Cursor cursor = db.rawQuery(countQuery, null);

        SelectVehicleModel vehicleModel;
        if (cursor.moveToFirst()) {
            do {
                vehicleModel = new SelectVehicleModel();
                vehicleModel.setVehicleId(cursor.getInt(cursor.getColumnIndex(Vt_VehicleId)));
                vehicleModel.setFrontView(cursor.getString(cursor.getColumnIndex(Vt_FrontView)));
                vehicleModel.setSideView(cursor.getString(cursor.getColumnIndex(Vt_SideView)));
                vehicleModel.setBackView(cursor.getString(cursor.getColumnIndex(Vt_BackView)));
                vehicleModel.setMake(cursor.getString(cursor.getColumnIndex(Vt_Make)));
                vehicleModel.setModel(cursor.getString(cursor.getColumnIndex(Vt_Model)));
                vehicleModel.setPlateNumber(cursor.getString(cursor.getColumnIndex(Vt_PlateNumber)));
                vehicleModel.setColor(cursor.getString(cursor.getColumnIndex(Vt_Color)));

                model.add(vehicleModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return model;
    }

    /**
     * Follows the same pattern as insertVehiclerList, with no duplicate check on ServicesId, so a
     * later updateServiceList changes every row sharing that id.
     */
    public void insertServiceList(ServiceTypeModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(St_ServicesId, model.getServiceId());
        values.put(St_AppId, model.getAppId());
        values.put(St_ServiceName, model.getServiceName());
        values.put(St_ActiveFlag, model.getActiveFlag());
        values.put(St_Title, model.getTitle());
        values.put(St_Note, model.getNote());
        values.put(St_Description, model.getDescription());
        values.put(St_IconUrl, model.getIconUrl());
        values.put(St_CheckStatus, model.getCheckStatus());

        System.out.println("ModeleSize01:" + model.getServiceId() + " , " + model.getCheckStatus());

        db.insert(serviceTable, null, values);
    }

    /**
     * Mirrors getVehicleListFromTable; ServicesId, AppId and CheckStatus are read as ints from
     * their text columns.
     */
    public ArrayList<ServiceTypeModel> getServiceListFromTable() {
        ArrayList<ServiceTypeModel> model = new ArrayList<ServiceTypeModel>();
        SQLiteDatabase db = this.getWritableDatabase();

        String countQuery = "Select * from " + serviceTable;
        System.out.println("Value from select query " + countQuery);
        Cursor cursor = db.rawQuery(countQuery, null);
        ServiceTypeModel serviceTypeModel;
        if (cursor.moveToFirst()) {
            do {
                serviceTypeModel = new ServiceTypeModel();
                serviceTypeModel.setServiceId(cursor.getInt(cursor.getColumnIndex(St_ServicesId)));
                serviceTypeModel.setAppId(cursor.getInt(cursor.getColumnIndex(St_AppId)));
                serviceTypeModel.setServiceName(cursor.getString(cursor.getColumnIndex(St_ServiceName)));
                serviceTypeModel.setActiveFlag(cursor.getString(cursor.getColumnIndex(St_ActiveFlag)));
                serviceTypeModel.setTitle(cursor.getString(cursor.getColumnIndex(St_Title)));
                serviceTypeModel.setNote(cursor.getString(cursor.getColumnIndex(St_Note)));
                serviceTypeModel.setDescription(cursor.getString(cursor.getColumnIndex(St_Description)));
                serviceTypeModel.setIconUrl(cursor.getString(cursor.getColumnIndex(St_IconUrl)));
                serviceTypeModel.setCheckStatus(cursor.getInt(cursor.getColumnIndex(St_CheckStatus)));

                model.add(serviceTypeModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return model;
    }


    /**
     * The id is passed as a bound argument. The status int goes into a text column, so 1 is stored
     * as the text 1, which the = 1 filter in getServiceStatusFromTable still matches because the
     * column's text affinity is applied to the literal.
     */
    public void updateServiceList(String id, int status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(St_CheckStatus, status);
        db.update(serviceTable, values, St_ServicesId + " = ?", new String[]{id});
    }

    /**
     * Collects the ServicesId of each row whose CheckStatus is 1; rows with any other value,
     * including 0, are left out, and an empty table gives an empty list.
     */
    public ArrayList<Integer> getServiceStatusFromTable() {
        ArrayList<Integer> serviceCheckList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        String countQuery = "Select * from " + serviceTable + " where " + St_CheckStatus + " = 1";
        System.out.println("Value from select service status query " + countQuery);
        Cursor cursor = db.rawQuery(countQuery, null);
        if (cursor.moveToFirst()) {
            do {
                serviceCheckList.add(cursor.getInt(cursor.getColumnIndex(St_ServicesId)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return serviceCheckList;
    }


    /**
     * tripId and tripStatusId are ints stored into text columns. If loc is null, the coordinate
     * columns stay NULL. The row is appended even if one for tripId already exists.
     */
    public void insertBackgroundDetails(int tripId, int tripStatusId, String address, String duration,
                                        String distance, String currentStatus, Location loc) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(Bs_TripId, tripId);
        values.put(Bs_TripStatusId, tripStatusId);
        values.put(Bs_Address, address);
        values.put(Bs_Duration, duration);
        values.put(Bs_Distance, distance);
        values.put(Bs_CheckStatus, currentStatus);

        if (loc != null) {
            values.put(Bs_current_lattitude, loc.getLatitude());
            values.put(Bs_current_longitude, loc.getLongitude());
        }

        System.out.println("TripidData :" + tripId);
        db.insert(driverLocationTable, null, values);
    }

    /**
     * Updates every row whose TripId matches, and changes nothing when none match. When loc is
     * null, only the distance changes and the previous coordinates stay.
     */
    public void updateDistanceLocInCurrentTrip(int tripId, String distance, Location loc) {
        Cm.sop("distnc updated in tripId " + tripId + " in db is " + distance);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(Bs_Distance, distance);

        if (loc != null) {
            values.put(Bs_current_lattitude, loc.getLatitude());
            values.put(Bs_current_longitude, loc.getLongitude());
        }
        db.update(driverLocationTable, values, Bs_TripId + " = ?", new String[]{String.valueOf(tripId)});
    }

    /**
     * Each matching row overwrites the same TripModel, so with duplicate trip rows the last row
     * read wins. With no match, the returned model is freshly constructed and setLoc is never
     * called.
     */
    public TripModel getTripModelBasedOnTripId(String tripId) {
        SQLiteDatabase db = this.getWritableDatabase();

        String countQuery = "Select * from " + driverLocationTable + " WHERE " + Bs_TripId + " = ?";
        System.out.println("select service status query " + countQuery);

        TripModel tripModel = new TripModel();

        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(tripId)});
        if (cursor.moveToFirst()) {
            do {
                tripModel.setBs_TripId(cursor.getString(cursor.getColumnIndex(Bs_TripId)));
                tripModel.setBs_TripStatusId(cursor.getString(cursor.getColumnIndex(Bs_TripStatusId)));
                tripModel.setBs_Address(cursor.getString(cursor.getColumnIndex(Bs_Address)));
                tripModel.setBs_Duration(cursor.getString(cursor.getColumnIndex(Bs_Duration)));
                tripModel.setBs_Distance(cursor.getString(cursor.getColumnIndex(Bs_Distance)));
                tripModel.setBs_CheckStatus(cursor.getString(cursor.getColumnIndex(Bs_CheckStatus)));

                // The location is rebuilt from the two text columns. If parsing throws, the
                // exception is printed and the Location keeps whatever values it had reached,
                // starting from its defaults.
                Location loc = new Location("");
                if (cursor != null) {
                    try {
                        Cm.sop("cursor val is " + cursor.getColumnIndex(Bs_current_lattitude));
                        loc.setLatitude(Cm.getDoubleFromString(cursor.getString(cursor.getColumnIndex(Bs_current_lattitude))));
                        loc.setLongitude(Cm.getDoubleFromString(cursor.getString(cursor.getColumnIndex(Bs_current_longitude))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                tripModel.setLoc(loc);
            } while (cursor.moveToNext());
        }
        db.close();
        if (cursor != null)
            cursor.close();
        return tripModel;
    }

    /**
     * Empties the table but keeps its schema, and with AUTOINCREMENT new keys continue from the
     * old counter rather than restarting.
     */
    public void deleteVehicleTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE from " + vehicleTable);
        db.close();
        System.out.println("Vehicle Table Deleted");
    }

    public void deleteServiceTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE from " + serviceTable);
        db.close();
        System.out.println("Service Table Deleted");
    }

    /**
     * Removes all trip rows. Afterwards getTripModelBasedOnTripId returns unset models and
     * isTripIdExistsInDriverLocTable returns false for every id.
     */
    public void deleteDriverLocationTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE from " + driverLocationTable);
        db.close();
        System.out.println("Background Service Table Deleted");
    }

    /**
     * COUNT always yields exactly one row, so moveToFirst and getInt(0) need no empty check. The
     * result is true when one or more rows carry this trip id, for example 2 after two inserts of
     * the same trip.
     */
    public boolean isTripIdExistsInDriverLocTable(int tripId) {
        SQLiteDatabase db = this.getWritableDatabase();

        String countQuery = "Select COUNT(" + Bs_TripId + ")" + " from " + driverLocationTable + " where " + Bs_TripId + " = " + tripId;
        System.out.println("Value from select service status query " + countQuery);
        Cursor cursor = db.rawQuery(countQuery, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();

        System.out.println("val of current trip size in database is " + count);

        db.close();
        return count > 0;
    }
}
