/*
 * Keeps one SQLite connection to a prebuilt jokes database that ships in the app's assets and
 * serves the app's category and joke queries. On first open, createDatabase copies the asset file
 * into the databases folder, and openDatabase then opens it read-write and stores it in the
 * database field that every query and update uses. getInstance hands out one shared instance built
 * with the first Context passed in. insertJokes adds rows fetched from a server, getMaxId reports
 * the highest stored joke id, and the favorite methods read and write a flag where 1 means
 * favorite.
 */
package com.cydano.funnyjoke.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cydano.funnyjoke.dataObject.CategoryItem;
import com.cydano.funnyjoke.dataObject.Joke;
import com.cydano.funnyjoke.dataObject.JokesFromServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

//**************************** This is a class to manage database *******************************


public class DB_Manager extends SQLiteOpenHelper {

    /**
     * The single open connection; null until openDatabase runs, then shared by every query and
     * update below.
     */
    private SQLiteDatabase database;
    /**
     * Static, yet assigned in each constructor before the database is opened.
     */
    private static String DB_PATH;
    private Context context;

    private static final String DB_NAME = "funny_jokes.db";


    private static final String CATEGORY_TABLE = "category";
    private static final String CATEGORY_ID_FIELD = "id";
    private static final String CATEGORY_NAME_FIELD = "name";
    private static final String CATEGORY_ICON_FIELD = "icon";


    private static final String JOKES_TABLE = "jokes_table";
    private static final String JOKES_ID_FIELD = "id";
    private static final String JOKES_JOKES_FIELD = "jokes";
    private static final String JOKES_CATEGORY_FIELD = "category";
    private static final String JOKES_FAVORITE_FIELD = "favorite";




    /**
     * Created on the first getInstance call and returned on every later one.
     */
    private static DB_Manager managerInstance;

    //constructor, opens the database
    public DB_Manager(Context context) {
        // Version 1 with empty onCreate and onUpgrade; the tables come from the copied asset file.
        super(context, DB_NAME, null, 1);
        this.context = context;

        // The app's databases folder as the host keeps it; createDatabase and copyDatabase both
        // build the file name from it.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
        // Must follow the DB_PATH assignment, because openDatabase and createDatabase both build
        // the file path from it.
        database = openDatabase();

    }


    //getInstance of DB_Manager
    public static DB_Manager getInstance(Context context) {
        // Later calls return the first instance whatever Context they pass.
        if (managerInstance == null)
            managerInstance = new DB_Manager(context);
        return managerInstance;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }


    //open database
    public SQLiteDatabase openDatabase() {
        String databasePath = DB_PATH + DB_NAME;
        // Opens only once; later calls return the stored connection without checking the file
        // again.
        if (database == null) {
            createDatabase();
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
        }
        return database;
    }

    //create database
    public void createDatabase() {
        String databasePath = DB_PATH + DB_NAME;
        File file = new File(databasePath);
        if (!file.exists()) {
            // Makes the helper create the databases directory and an empty file first. Without it
            // FileOutputStream can fail because the directory does not exist. The helper's
            // connection is closed again before the copy overwrites that file.
            this.getReadableDatabase().close();
            copyDatabase();
        }
    }

    //copy database from assets folder
    private void copyDatabase() {
        try {
            InputStream databaseInputStream = context.getAssets().open(DB_NAME);
            String outFileName = DB_PATH + DB_NAME;
            OutputStream databaseOutputStream = new FileOutputStream(outFileName);
            // With full reads, a 10,000-byte asset is written as chunks of 4096, 4096 and 1808
            // bytes, and the loop stops when read returns -1 at end of stream.
            byte[] buffer = new byte[4096];
            int length;

            while ((length = databaseInputStream.read(buffer)) > 0) {
                databaseOutputStream.write(buffer, 0, length);
            }

            databaseInputStream.close();
            databaseOutputStream.close();
        } catch (IOException e) {
            // The IOException is printed and not rethrown, so createDatabase returns normally
            // either way.
            e.printStackTrace();
        }

    }

    //insert jokes
    public void insertJokes(List<JokesFromServer> jokes){
        ContentValues values;
        for (int i = 0; i < jokes.size(); i++){
            JokesFromServer joke = jokes.get(i);
            values = new ContentValues();
            // The server's id is stored as given, so getMaxId reflects the highest id received so
            // far.
            values.put(JOKES_ID_FIELD,joke.getId());
            values.put(JOKES_JOKES_FIELD,joke.getJokes());
            values.put(JOKES_CATEGORY_FIELD,joke.getCategory());
            // insert returns -1 instead of throwing on a constraint failure, so rows whose id
            // already exists are skipped without notice. The favorite column takes its default, 0.
            database.insert(JOKES_TABLE,null,values);
        }
    }

    //get all category
    public List<CategoryItem> getAllCategory(){
        List<CategoryItem> categoryList = new ArrayList<CategoryItem>();
        // All categories, sorted by the icon column, with no filter.
        Cursor cursor = database.query(CATEGORY_TABLE,null,null,null,null,null,CATEGORY_ICON_FIELD);
        if (cursor != null) {
            // An empty table yields an empty list; otherwise the loop reads exactly getCount rows,
            // advancing the cursor after each.
            if ((cursor.getCount() > 0)) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    CategoryItem category = new CategoryItem(cursor.getInt(cursor.getColumnIndex(CATEGORY_ID_FIELD)), cursor.getString(cursor.getColumnIndex(CATEGORY_NAME_FIELD)), cursor.getInt(cursor.getColumnIndex(CATEGORY_ICON_FIELD)));
                    categoryList.add(category);
                    cursor.moveToNext();
                }
            }
        }
        cursor.close();
        return categoryList;
    }

    //get all jokes by category
    public List<Joke> getAllJokes(int category_id){
        List<Joke> jokeList = new ArrayList<Joke>();
        // Only jokes whose category column equals category_id; no sort order is given.
        Cursor cursor = database.query(JOKES_TABLE,null,JOKES_CATEGORY_FIELD+"=?",new String[]{String.valueOf(category_id)},null,null,null);
        if (cursor != null) {
            if ((cursor.getCount() > 0)) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    // Each Joke carries the id, the text and the stored favorite flag.
                    Joke joke = new Joke(cursor.getInt(cursor.getColumnIndex(JOKES_ID_FIELD)), cursor.getString(cursor.getColumnIndex(JOKES_JOKES_FIELD)), cursor.getInt(cursor.getColumnIndex(JOKES_FAVORITE_FIELD)));
                    jokeList.add(joke);
                    cursor.moveToNext();
                }
            }
        }
        cursor.close();
        return jokeList;
    }

    //check joke is favorite or not
    public boolean isFavorite(String id){
        // Reads only the favorite column of the row with this id; an id with no row falls through
        // to false.
        Cursor cursor = database.query(JOKES_TABLE,new String[]{JOKES_FAVORITE_FIELD},JOKES_ID_FIELD+"=? ",new String[]{id},null,null,null);
        if(cursor != null){
            if(cursor.getCount()>0){
                cursor.moveToFirst();
                // Read as text, so an integer 1 in the column comes back as "1" and matches below.
                String favorite = cursor.getString(cursor.getColumnIndex(JOKES_FAVORITE_FIELD));
                cursor.close();
                // favorite defaults to 0, so rows added by insertJokes read as not favorite.
                if(favorite.equals("1")){
                    return true;
                }else{
                    return false;
                }
            }
            cursor.close();
        }
        return false;
    }

    //change joke's favorite value
    public boolean changeFavorite(String id, int value){
        ContentValues values = new ContentValues();
        values.put(JOKES_FAVORITE_FIELD,value);
        // True when at least one row had that id; an unknown id updates nothing and gives false.
        // The value is stored as given, and only 1 counts as favorite in isFavorite and
        // getFavoriteJokesByCategory.
        return database.update(JOKES_TABLE,values,JOKES_ID_FIELD+"=?",new String[]{id})>0;
    }

    //get favorite joke list by category
    public List<Joke> getFavoriteJokesByCategory(int cat_id){
        List<Joke> favoriteJokes = new ArrayList<Joke>();
        // Both conditions must hold; for cat_id 3 the bound arguments are "1" and "3".
        Cursor cursor = database.query(JOKES_TABLE,null,JOKES_FAVORITE_FIELD+"=? and "+JOKES_CATEGORY_FIELD+"=?",new String[]{String.valueOf(1), String.valueOf(cat_id)},null,null,null);
        if(cursor!=null){
            if(cursor.getCount()>0){
                cursor.moveToFirst();
                for(int i =0; i<cursor.getCount();i++){
                    Joke joke = new Joke(cursor.getInt(cursor.getColumnIndex(JOKES_ID_FIELD)), cursor.getString(cursor.getColumnIndex(JOKES_JOKES_FIELD)), cursor.getInt(cursor.getColumnIndex(JOKES_FAVORITE_FIELD)));
                    favoriteJokes.add(joke);
                    cursor.moveToNext();
                }
            }
        }
        cursor.close();
        return favoriteJokes;
    }

    //get maxId
    public int getMaxId(){
        // Stays 0 unless a row is read.
        int maxId = 0;
        // MAX(id) is aliased back to id so getColumnIndex can find it; an aggregate returns one
        // row even on an empty table.
        Cursor cursor = database.query(JOKES_TABLE,new String[]{"MAX("+JOKES_ID_FIELD+") as "+JOKES_ID_FIELD+" "},null,null,null,null,null);
        if (cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();
            maxId = cursor.getInt(cursor.getColumnIndex(JOKES_ID_FIELD));
        }
        cursor.close();
        return maxId;
    }

    /**
     * Left empty because the schema arrives with the copied asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * Closes only the connection opened by openDatabase; the helper's own close is not called.
     */
    @Override
    public synchronized void close() {
        if(database!=null){
            database.close();
        }
    }
}
