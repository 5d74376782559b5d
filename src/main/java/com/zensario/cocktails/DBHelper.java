/*
 * Wraps a prebuilt SQLite file shipped in the app's assets and gives the app typed reads and flag
 * updates on it. createDataBase runs first. It calls checkDataBase to probe the file on disk and
 * record its stored version, then calls copyDataBase to write the asset over it when the file is
 * absent or its version is below DB_VERSION. After such an upgrade copy it re-applies the saved
 * favourite and in-bar flags. Every table name is a base name plus a language suffix such as "en"
 * or "ru" passed by the caller, and the query methods map each row to a CocktailEntry or
 * CocktailsComponent by column position.
 */
package com.zensario.cocktails;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper subclass whose onCreate and onUpgrade do nothing, so schema and data come only
 * from the copied asset; the helper's own open calls create the file, record the version number
 * and hand out connections.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Names the same directory the helper uses for DB_NAME; the constructor sets it from the
     * context. copyDataBase and the direct opens use this path, while getReadableDatabase and
     * getWritableDatabase go through the helper.
     */
    public static String DB_PATH = "/data/data/com.zensario.cocktails/databases/";
    /**
     * Used both as the asset name read in copyDataBase and as the file name on disk under DB_PATH,
     * so the shipped asset and the local file share this one name.
     */
    public static String DB_NAME= "coctailsbase.sqlite";

    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS Cocktails";

    /**
     * Connection opened only by openDataBase, separate from the ones the helper hands out; close()
     * closes it when it has been set.
     */
    private SQLiteDatabase myDB;
    private Context context;
    /**
     * Version number read from the file on disk by checkDataBase; it stays 0 until that runs, or
     * when the file cannot be opened, and createDataBase compares it with DB_VERSION.
     */
    public int currentVersion=0;
    /**
     * Passed to the helper and compared with currentVersion: a stored 10 is below 11, so
     * createDataBase replaces the file with the asset, while a stored 11 or higher leaves the file
     * as it is.
     */
    public final static int DB_VERSION=11;

    /**
     * Base table names; each query appends the language suffix, so "Cocktails" with "en" names the
     * table Cocktailsen.
     */
    public static final String TB_COCTAILS="Cocktails";
    public static final String TB_RECIPES="Recipe";
    public static final String TB_COMPONENTS="Components";


    /**
     * DB_NAME and DB_VERSION go to the helper, so getReadableDatabase and getWritableDatabase open
     * the same file that the manual methods reach through DB_PATH plus DB_NAME.
     */
    public DBHelper(Context context){
        super(context,DB_NAME,null,DB_VERSION);

        // Kept for the asset manager in copyDataBase, the locale in createDataBase and the string
        // resource in getRecipeById.
        this.context=context;
        // The parent directory gets a trailing slash because every manual path is built as
        // DB_PATH+DB_NAME with no separator. The field is static, so all instances share the value
        // set last.
        DB_PATH=context.getDatabasePath(DB_NAME).getParent()+"/";

    }

    /**
     * Left empty: a file newly created by the helper gets no tables here, and createDataBase then
     * overwrites it with the asset.
     */
    @Override
    public void onCreate(SQLiteDatabase db){

    }

    /**
     * Left empty: when the helper finds an older stored version it only records the new number,
     * with no schema change; the data is replaced by createDataBase copying the asset.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){

    }

    /**
     * Closes the openDataBase connection first, if one was opened, then the helper's own
     * connection.
     */
    @Override
    public synchronized void close(){
        if(myDB != null)
            myDB.close();
        super.close();

    }

    /**
     * Returns true when the file at DB_PATH+DB_NAME opens read-write, and records its stored
     * version in currentVersion as a side effect. A missing or unreadable file throws
     * SQLiteException, which is logged; checkDB then stays null, the result is false and
     * currentVersion keeps its old value.
     */
    private boolean checkDataBase(){

        SQLiteDatabase checkDB = null;

        try{
            String myPath=DB_PATH+DB_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath,null,SQLiteDatabase.OPEN_READWRITE);

            // getVersion reads the version number stored inside the file, the same number
            // SQLiteOpenHelper writes after its create or upgrade step.
            if(checkDB!=null)
                currentVersion=checkDB.getVersion();
        }catch(SQLiteException e){
            Log.e("CHECK",e.getMessage());

        }

        if(checkDB!= null){
            // The probe connection is closed at once, so it does not hold the file while
            // createDataBase copies over it.
            checkDB.close();
        }

        // checkDB is still non-null after close(), so this reports whether the open succeeded.
        return checkDB !=null ? true:false;
    }

    /**
     * Streams the asset named DB_NAME over DB_PATH+DB_NAME in 1024-byte chunks, replacing any file
     * already there. Every exception is caught and logged here, so a copy that stops partway
     * leaves whatever was written, and the caller sees no exception.
     */
    public void copyDataBase() throws IOException{
        try{
            InputStream myInput=context.getAssets().open(DB_NAME);
            String outFileName=DB_PATH+DB_NAME;
            OutputStream myOutput=new FileOutputStream(outFileName);
            byte[] buffer=new byte[1024];
            int length;
            // read returns -1 at the end of the stream, which ends the loop; a 2500-byte asset is
            // written as 1024, 1024 and 452 bytes.
            while((length = myInput.read(buffer))>0){
                 myOutput.write(buffer,0,length);
            }
            // The output is flushed and closed before the input, so the whole file is on disk
            // before any later open reads it.
            myOutput.flush();
            myOutput.close();
            myInput.close();
        }catch(Exception e){
            Log.e("COPYDatabase",e.getMessage());

        }
    }

    /**
     * Opens the file read-write into myDB outside the helper; a failure to open propagates to the
     * caller, and the connection stays open until close().
     */
    public void openDataBase() throws SQLException {
        String myPath=DB_PATH+DB_NAME;
        myDB=SQLiteDatabase.openDatabase(myPath,null,SQLiteDatabase.OPEN_READWRITE);

    }

    /**
     * Must run before the query methods, which read tables that exist only once the asset has been
     * copied. It handles three cases. If there is no file, a fresh copy is made. If the file's
     * version is below DB_VERSION, the asset replaces it and the user flags are carried over. If
     * the file is already at DB_VERSION or higher, it is left untouched.
     */
    public void createDataBase() throws IOException{
        boolean dbExists=checkDataBase();

        if(dbExists){

            Log.i("DBEXISTS","dbExists");

            // the bundled database is newer: copy it and carry over user flags
            if (DBHelper.DB_VERSION > currentVersion) {
                // Picks the language whose tables supply the flags to carry over: Russian,
                // Ukrainian and Belarusian locales use the "ru" tables, and every other locale
                // uses "en". Flags held in the other language's tables are lost in the copy.
                String locale = context.getResources().getConfiguration().locale.getLanguage();
                String app_ver = "en";
                if(locale.equals("ru")||locale.equals("uk")||locale.equals("be")) {
                    app_ver = "ru";
                }



                // Both id lists are read before the file is overwritten; once copyDataBase runs,
                // these lists hold the only record of the user's choices.
                final ArrayList<Integer> favorites = getFavouriteIndexesInOldBase(app_ver);
                final ArrayList<Integer> in_bar = getInBarComponentsInOldBase(app_ver);
                // Opening through the helper sees a stored version below DB_VERSION, runs the
                // empty onUpgrade and records the new number before the connection is closed.
                getReadableDatabase();
                // The helper's connection is closed before the copy, so no open connection keeps
                // pages of the old file.
                close();

                try {
                    copyDataBase();
                    // Each saved id is written back into the newly copied file; an id with no row
                    // in the new data matches nothing, and the update changes no row.
                    if (favorites != null) {
                        if (favorites.size() > 0) {
                            for (Integer id : favorites) {
                                setFavourite(id, true, app_ver);
                            }
                        }
                    }
                    // Same restore for in-bar components, through setInBar on the components
                    // table.
                    if(in_bar != null) {
                        if(in_bar.size() > 0) {
                            for (Integer id : in_bar) {
                                setInBar(id, true, app_ver);
                            }
                        }
                    }

                } catch (IOException e) {
                    Log.e("CREATE On OLD", e.getMessage());
                }
            }
        }else{
            // by calling this command empty database that we use to
                // write on will create
                this.getReadableDatabase();
                // Closed before copying, as on the upgrade path.
                this.close();
                try {
                    copyDataBase();
                } catch (IOException e){
                    Log.e("CREATE NEW",e.getMessage());
                }

        }
    }

    /**
     * Collects column 0 of every row flagged favourite in the chosen language's cocktails table.
     * It opens the file directly rather than through the helper, so reading the old file does not
     * change its stored version. If the query fails, for example because the old file lacks that
     * table, the error is logged and whatever was read so far is returned, possibly an empty list.
     */
    private ArrayList<Integer> getFavouriteIndexesInOldBase(String lang){
        ArrayList<Integer> result=new ArrayList<Integer>();
        SQLiteDatabase tempDB;

        try{
            String myPath=DB_PATH+DB_NAME;
            tempDB=SQLiteDatabase.openDatabase(myPath,null,SQLiteDatabase.OPEN_READWRITE);

            if(tempDB!=null) {
                try {
                    // With lang "ru" this reads table Cocktailsru; column 0 of each matching row
                    // is the id later passed to setFavourite.
                    String selectQuery = "SELECT * FROM " + TB_COCTAILS + lang + " WHERE favourite=1 ORDER BY name ASC";
                    Cursor cursor = tempDB.rawQuery(selectQuery, null);


                    //Move to first element
                    if (cursor == null) {
                        return null;
                    }else{
                        cursor.moveToFirst();
                    }
                    // On an empty result moveToFirst leaves no current row, so the first getInt
                    // throws; the inner catch logs it, and the list stays empty.
                    do {

                        result.add(cursor.getInt(0));

                    } while (cursor.moveToNext());

                    cursor.close();

                } catch (Exception e){
                    Log.e("WRONG!--FAVOURITE_Old", e.getMessage());
                }
                // Reached on both the success path and the caught-error path, because the inner
                // catch falls through to here.
                tempDB.close();
            }
        }catch (Exception e){
            Log.e("Unable to get old base", e.getMessage());
        }


        return result;
    }

    /**
     * Same as the favourites reader, but collects component ids whose inbar column is 1, for
     * setInBar to restore.
     */
    private ArrayList<Integer> getInBarComponentsInOldBase(String lang){
        ArrayList<Integer> result=new ArrayList<Integer>();
        SQLiteDatabase tempDB;

        try{
            String myPath=DB_PATH+DB_NAME;
            tempDB=SQLiteDatabase.openDatabase(myPath,null,SQLiteDatabase.OPEN_READWRITE);

            if(tempDB!=null) {
                try {
                    String selectQuery = "SELECT * FROM " + TB_COMPONENTS + lang + " WHERE inbar=1 ORDER BY name ASC";
                    Cursor cursor = tempDB.rawQuery(selectQuery, null);


                    //Move to first element
                    if (cursor == null) {
                        return null;
                    }else{
                        cursor.moveToFirst();
                    }
                    do {

                        result.add(cursor.getInt(0));

                    } while (cursor.moveToNext());

                    cursor.close();

                } catch (Exception e){
                    Log.e("WRONG!--INBAR_Old", e.getMessage());
                }
                tempDB.close();
            }
        }catch (Exception e){
            Log.e("Unable to get old base", e.getMessage());
        }


        return result;
    }

    /**
     * Returns every cocktail in the language's table, sorted by name. Each row maps by position:
     * column 0 is the id, columns 1 to 4 are strings, and columns from 5 up to the fourth from the
     * end hold the non-null ingredient texts. The last three columns become three flags, each true
     * only when it equals 1.
     */
    public ArrayList<CocktailEntry> getAllEntries(String lang){
        ArrayList<CocktailEntry> allEntries=new ArrayList<CocktailEntry>();
        // Taken from the helper and closed before returning, like the other query methods here, so
        // each call opens the connection again.
        SQLiteDatabase db = this.getWritableDatabase();

        try{
            String selectQuery = "SELECT * FROM " + TB_COCTAILS + lang + " ORDER BY name ASC";
            Cursor cursor= db.rawQuery(selectQuery,null);

            //Move to first element
            if(cursor == null){
                return null;
            }else{
                cursor.moveToFirst();
            }
            // An empty table gives no first row, so the first read throws; the catch logs it, and
            // the method returns an empty list.
            do{

                List<String> ingr=new ArrayList<String>();
                // With 20 columns, i runs from 5 to 16 and the flags sit at 17, 18 and 19; NULL
                // cells are skipped, so the list holds only filled slots in column order.
                for(int i=5;i<(cursor.getColumnCount()-3);i++){
                    if(cursor.getString(i)!=null){
                        ingr.add(cursor.getString(i));
                    }

                }

                boolean fav=false;
                // Each flag compares with exactly 1, so 0 or any other stored value gives false.
                if(cursor.getInt(cursor.getColumnCount()-3)==1) fav=true;

                boolean inb=false;
                if(cursor.getInt(cursor.getColumnCount()-2)==1) inb=true;

                boolean cib=false;
                if(cursor.getInt(cursor.getColumnCount()-1)==1) cib=true;

                allEntries.add(new CocktailEntry(cursor.getInt(0), cursor.getString(1),
                        cursor.getString(2),cursor.getString(3), cursor.getString(4),ingr,fav, inb, cib));



            }while(cursor.moveToNext());

            cursor.close();
        } catch (Exception e){
            Log.e("WRONG!--getAll",e.getMessage());
        }
        db.close();
        return allEntries;
    }

    /**
     * Writes 1 or 0 to the favourite column of the row whose _id matches, in the language's
     * cocktails table. An id with no row updates nothing and raises no error.
     */
    public void setFavourite(int id, boolean isfav,String lang){
        SQLiteDatabase db = this.getWritableDatabase();
        String where = "_id="+id;

        ContentValues newValues = new ContentValues();
        int favourite=0;
        if(isfav) favourite=1;
        newValues.put("favourite", favourite);
        db.update(TB_COCTAILS+lang, newValues, where, null);
        db.close();

    }

    /**
     * Returns the one cocktail with this id, mapped as in getAllEntries; when no row matches, the
     * first read throws and ce stays null.
     */
    public CocktailEntry getItemById(int id,String lang){
        CocktailEntry ce=null;
        SQLiteDatabase db = this.getWritableDatabase();

        try{
            String selectQuery = "SELECT * FROM " + TB_COCTAILS + lang + " WHERE _id="+id;
            Cursor cursor= db.rawQuery(selectQuery,null);

            //Move to first element
            if(cursor == null){
                return null;
            }else{
                cursor.moveToFirst();
            }
            List<String> ingr=new ArrayList<String>();
            for(int i=5;i<(cursor.getColumnCount()-3);i++){
                if(cursor.getString(i)!=null){
                    ingr.add(cursor.getString(i));
                }

            }

            boolean fav=false;
            if(cursor.getInt(cursor.getColumnCount()-3)==1) fav=true;

            boolean inb=false;
            if(cursor.getInt(cursor.getColumnCount()-2)==1) inb=true;

            boolean cib=false;
            if(cursor.getInt(cursor.getColumnCount()-1)==1) cib=true;

            ce=new CocktailEntry(cursor.getInt(0), cursor.getString(1),
                        cursor.getString(2),cursor.getString(3), cursor.getString(4),ingr,fav, inb, cib);



            cursor.close();
        } catch (Exception e){
            Log.e("WRONG!--GetById",e.getMessage());
        }
        db.close();
        return ce;
    }

    /**
     * category is bound as the LIKE pattern for basiccomponent, so SQLite ignores case for ASCII
     * letters and honours % and _ wildcards; with no wildcard, "rum" matches "Rum" but not "White
     * rum".
     */
    public ArrayList<CocktailEntry> getAllInCategory(String category,String lang){
        ArrayList<CocktailEntry> allEntries=new ArrayList<CocktailEntry>();
        SQLiteDatabase db = this.getWritableDatabase();

        try{
            String selectQuery = "SELECT * FROM " + TB_COCTAILS + lang + " WHERE basiccomponent LIKE ? ORDER BY name ASC";
            Cursor cursor= db.rawQuery(selectQuery,new String[]{category});

            //Move to first element
            if(cursor == null){
                return null;
            }else{
                cursor.moveToFirst();
            }
            do{


                List<String> ingr=new ArrayList<String>();
                for(int i=5;i<(cursor.getColumnCount()-3);i++){
                    if(cursor.getString(i)!=null){
                        ingr.add(cursor.getString(i));
                    }

                }

                boolean fav=false;
                if(cursor.getInt(cursor.getColumnCount()-3)==1) fav=true;

                boolean inb=false;
                if(cursor.getInt(cursor.getColumnCount()-2)==1) inb=true;

                boolean cib=false;
                if(cursor.getInt(cursor.getColumnCount()-1)==1) cib=true;

                allEntries.add(new CocktailEntry(cursor.getInt(0), cursor.getString(1),
                        cursor.getString(2),cursor.getString(3), cursor.getString(4),ingr,fav, inb, cib));



            }while(cursor.moveToNext());

            cursor.close();
        } catch (Exception e){
            Log.e("WRONG!--ALL in CATEGORY",e.getMessage());
        }
        db.close();
        return allEntries;
    }

    /**
     * Same mapping as getAllEntries, filtered with type LIKE ? under the same pattern rules as
     * getAllInCategory.
     */
    public ArrayList<CocktailEntry> getAllInType(String type,String lang){
        ArrayList<CocktailEntry> allEntries=new ArrayList<CocktailEntry>();
        SQLiteDatabase db = this.getWritableDatabase();

        try{
            String selectQuery = "SELECT * FROM " + TB_COCTAILS + lang + " WHERE type LIKE ? ORDER BY name ASC";
            Cursor cursor= db.rawQuery(selectQuery,new String[]{type});

            //Move to first element
            if(cursor == null){
                return null;
            }else{
                cursor.moveToFirst();
            }
            do{

                List<String> ingr=new ArrayList<String>();
                for(int i=5;i<(cursor.getColumnCount()-3);i++){
                    if(cursor.getString(i)!=null){
                        ingr.add(cursor.getString(i));
                    }

                }

                boolean fav=false;
                if(cursor.getInt(cursor.getColumnCount()-3)==1) fav=true;

                boolean inb=false;
                if(cursor.getInt(cursor.getColumnCount()-2)==1) inb=true;

                boolean cib=false;
                if(cursor.getInt(cursor.getColumnCount()-1)==1) cib=true;

                allEntries.add(new CocktailEntry(cursor.getInt(0), cursor.getString(1),
                        cursor.getString(2),cursor.getString(3), cursor.getString(4),ingr,fav, inb, cib));



            }while(cursor.moveToNext());

            cursor.close();
        } catch (Exception e){
            Log.e("WRONG!--TYPE",e.getMessage());
        }
        db.close();
        return allEntries;
    }

    /**
     * Only rows with favourite=1; the first flag is passed as true because the filter already
     * guarantees it, and the other two are read from the row.
     */
    public ArrayList<CocktailEntry> getAllFavourite(String lang){
        ArrayList<CocktailEntry> allEntries=new ArrayList<CocktailEntry>();
        SQLiteDatabase db = this.getWritableDatabase();

        try{
            String selectQuery = "SELECT * FROM " + TB_COCTAILS + lang + " WHERE favourite=1 ORDER BY name ASC";
            Cursor cursor= db.rawQuery(selectQuery,null);

            //Move to first element
            if(cursor == null){
                return null;
            }else{
                cursor.moveToFirst();
            }
            do{

                List<String> ingr=new ArrayList<String>();
                for(int i=5;i<(cursor.getColumnCount()-3);i++){
                    if(cursor.getString(i)!=null){
                        ingr.add(cursor.getString(i));
                    }

                }

                boolean inb=false;
                if(cursor.getInt(cursor.getColumnCount()-2)==1) inb=true;

                boolean cib=false;
                if(cursor.getInt(cursor.getColumnCount()-1)==1) cib=true;

                allEntries.add(new CocktailEntry(cursor.getInt(0), cursor.getString(1),
                        cursor.getString(2),cursor.getString(3), cursor.getString(4),ingr,true,inb,cib));



            }while(cursor.moveToNext());

            cursor.close();
        } catch (Exception e){
            Log.e("WRONG-FAVOUR_ALL_FAVOUR",e.getMessage());
        }
        db.close();
        return allEntries;
    }

    /**
     * A case-insensitive substring search done in Java over every row, not in SQL. The term is
     * tested against the name, then against columns 5, 7, 9, 11, 13, 15 and 17 in that order. The
     * first match adds the row once, so a term found in both the name and a column yields one
     * entry. Results keep the name order of the query, and an empty term matches every name.
     */
    public ArrayList<CocktailEntry> doGoodSearch(String search,String lang){
        ArrayList<CocktailEntry> searchResult=new ArrayList<CocktailEntry>();
        SQLiteDatabase db = this.getWritableDatabase();
        // The term is lowered once here, and each compared column is lowered per row, so matching
        // ignores case under the default locale.
        search =search.toLowerCase();

        try{
            String selectQuery = "SELECT * FROM " + TB_COCTAILS + lang + " ORDER BY name ASC";
            Cursor cursor= db.rawQuery(selectQuery,null);

            //Move to first element
            if(cursor == null){
                return null;
            }else{
                cursor.moveToFirst();
            }
            do{


                String name=cursor.getString(1).toLowerCase();

                //CHECK EACH SEARCH
                if(name.contains(search)){
                    List<String> ingr=new ArrayList<String>();
                    for(int i=5;i<(cursor.getColumnCount()-3);i++){
                        if(cursor.getString(i)!=null){
                            ingr.add(cursor.getString(i));
                        }

                    }
                    boolean fav=false;
                    if(cursor.getInt(cursor.getColumnCount()-3)==1) fav=true;

                    boolean inb=false;
                    if(cursor.getInt(cursor.getColumnCount()-2)==1) inb=true;

                boolean cib=false;
                if(cursor.getInt(cursor.getColumnCount()-1)==1) cib=true;

                    searchResult.add(new CocktailEntry(cursor.getInt(0), cursor.getString(1),
                            cursor.getString(2),cursor.getString(3), cursor.getString(4),ingr,fav, inb, cib));

                } else if(cursor.getString(5).toLowerCase().contains(search)){
                    List<String> ingr=new ArrayList<String>();
                    for(int i=5;i<(cursor.getColumnCount()-3);i++){
                        if(cursor.getString(i)!=null){
                            ingr.add(cursor.getString(i));
                        }

                    }
                    boolean fav=false;
                    if(cursor.getInt(cursor.getColumnCount()-3)==1) fav=true;

                    boolean inb=false;
                    if(cursor.getInt(cursor.getColumnCount()-2)==1) inb=true;

                boolean cib=false;
                if(cursor.getInt(cursor.getColumnCount()-1)==1) cib=true;

                    searchResult.add(new CocktailEntry(cursor.getInt(0), cursor.getString(1),
                            cursor.getString(2),cursor.getString(3), cursor.getString(4),ingr,fav, inb, cib));


                } else if(cursor.getString(7)!=null && cursor.getString(7).toLowerCase().contains(search)){
                    List<String> ingr=new ArrayList<String>();
                    for(int i=5;i<(cursor.getColumnCount()-3);i++){
                        if(cursor.getString(i)!=null){
                            ingr.add(cursor.getString(i));
                        }

                    }
                    boolean fav=false;
                    if(cursor.getInt(cursor.getColumnCount()-3)==1) fav=true;

                    boolean inb=false;
                    if(cursor.getInt(cursor.getColumnCount()-2)==1) inb=true;

                boolean cib=false;
                if(cursor.getInt(cursor.getColumnCount()-1)==1) cib=true;

                    searchResult.add(new CocktailEntry(cursor.getInt(0), cursor.getString(1),
                            cursor.getString(2),cursor.getString(3), cursor.getString(4),ingr,fav, inb, cib));


                } else if(cursor.getString(9)!=null && cursor.getString(9).toLowerCase().contains(search)){
                    List<String> ingr=new ArrayList<String>();
                    for(int i=5;i<(cursor.getColumnCount()-3);i++){
                        if(cursor.getString(i)!=null){
                            ingr.add(cursor.getString(i));
                        }

                    }
                    boolean fav=false;
                    if(cursor.getInt(cursor.getColumnCount()-3)==1) fav=true;

                    boolean inb=false;
                    if(cursor.getInt(cursor.getColumnCount()-2)==1) inb=true;

                boolean cib=false;
                if(cursor.getInt(cursor.getColumnCount()-1)==1) cib=true;

                    searchResult.add(new CocktailEntry(cursor.getInt(0), cursor.getString(1),
                            cursor.getString(2),cursor.getString(3), cursor.getString(4),ingr,fav, inb, cib));


                } else if(cursor.getString(11)!=null && cursor.getString(11).toLowerCase().contains(search)){
                    List<String> ingr=new ArrayList<String>();
                    for(int i=5;i<(cursor.getColumnCount()-3);i++){
                        if(cursor.getString(i)!=null){
                            ingr.add(cursor.getString(i));
                        }

                    }
                    boolean fav=false;
                    if(cursor.getInt(cursor.getColumnCount()-3)==1) fav=true;

                    boolean inb=false;
                    if(cursor.getInt(cursor.getColumnCount()-2)==1) inb=true;

                boolean cib=false;
                if(cursor.getInt(cursor.getColumnCount()-1)==1) cib=true;

                    searchResult.add(new CocktailEntry(cursor.getInt(0), cursor.getString(1),
                            cursor.getString(2),cursor.getString(3), cursor.getString(4),ingr,fav, inb, cib));


                } else if(cursor.getString(13)!=null && cursor.getString(13).toLowerCase().contains(search)){
                    List<String> ingr=new ArrayList<String>();
                    for(int i=5;i<(cursor.getColumnCount()-3);i++){
                        if(cursor.getString(i)!=null){
                            ingr.add(cursor.getString(i));
                        }

                    }
                    boolean fav=false;
                    if(cursor.getInt(cursor.getColumnCount()-3)==1) fav=true;

                    boolean inb=false;
                    if(cursor.getInt(cursor.getColumnCount()-2)==1) inb=true;

                boolean cib=false;
                if(cursor.getInt(cursor.getColumnCount()-1)==1) cib=true;

                    searchResult.add(new CocktailEntry(cursor.getInt(0), cursor.getString(1),
                            cursor.getString(2),cursor.getString(3), cursor.getString(4),ingr,fav, inb, cib));


                } else if(cursor.getString(15)!=null && cursor.getString(15).toLowerCase().contains(search)){
                    List<String> ingr=new ArrayList<String>();
                    for(int i=5;i<(cursor.getColumnCount()-3);i++){
                        if(cursor.getString(i)!=null){
                            ingr.add(cursor.getString(i));
                        }

                    }
                    boolean fav=false;
                    if(cursor.getInt(cursor.getColumnCount()-3)==1) fav=true;

                    boolean inb=false;
                    if(cursor.getInt(cursor.getColumnCount()-2)==1) inb=true;

                boolean cib=false;
                if(cursor.getInt(cursor.getColumnCount()-1)==1) cib=true;

                    searchResult.add(new CocktailEntry(cursor.getInt(0), cursor.getString(1),
                            cursor.getString(2),cursor.getString(3), cursor.getString(4),ingr,fav, inb, cib));


                } else if(cursor.getString(17)!=null && cursor.getString(17).toLowerCase().contains(search)){
                    List<String> ingr=new ArrayList<String>();
                    for(int i=5;i<(cursor.getColumnCount()-3);i++){
                        if(cursor.getString(i)!=null){
                            ingr.add(cursor.getString(i));
                        }

                    }
                    boolean fav=false;
                    if(cursor.getInt(cursor.getColumnCount()-3)==1) fav=true;

                    boolean inb=false;
                    if(cursor.getInt(cursor.getColumnCount()-2)==1) inb=true;

                boolean cib=false;
                if(cursor.getInt(cursor.getColumnCount()-1)==1) cib=true;

                    searchResult.add(new CocktailEntry(cursor.getInt(0), cursor.getString(1),
                            cursor.getString(2),cursor.getString(3), cursor.getString(4),ingr,fav, inb, cib));


                }


            }while(cursor.moveToNext());

            cursor.close();
        } catch (Exception e){
            Log.e("WRONG! -- SEARCH",e.getMessage());
        }
        db.close();
        return searchResult;
    }

    /**
     * Finds one component by name with LIKE, so the match ignores ASCII case and treats % and _ in
     * name as wildcards. When several rows match, the first row the cursor returns is used. Column
     * 4 becomes the flag, true only when it equals 1. No match returns null, through the caught
     * read error.
     */
    public CocktailsComponent getComponentByName(String name,String lang){
        CocktailsComponent mcComponent=null;
        SQLiteDatabase tempDB= this.getWritableDatabase();
        Cursor cursor;

        //Try to get entry
        try{
            String selectQuery = "SELECT * FROM " + TB_COMPONENTS + lang + " WHERE name LIKE ?";
            cursor=tempDB.rawQuery(selectQuery,new String[]{name});

            //Move to first element
            if(cursor == null){
                return null;
            }else{
                cursor.moveToFirst();
            }
            mcComponent=new CocktailsComponent(cursor.getInt(0), cursor.getString(1),
                    cursor.getString(2), cursor.getString(3),cursor.getInt(4)==1);



            cursor.close();

        } catch (Exception e){
            Log.e("WRONG!--Components",e.getMessage());
        }

        tempDB.close();

        return mcComponent;
    }

    public String getRecipeById(int id,String lang){
        // Default kept when no row matches, because reading an empty cursor throws and the catch
        // leaves result unchanged.
        String result=context.getString(R.string.norecipe);
        SQLiteDatabase db = this.getWritableDatabase();

        try{
            String selectQuery = "SELECT * FROM " + TB_RECIPES + lang + " WHERE _id="+id;
            Cursor cursor= db.rawQuery(selectQuery,null);

            //Move to first element
            if(cursor == null){
                return null;
            }else{
                cursor.moveToFirst();
            }

            result=cursor.getString(1);
            cursor.close();
        } catch (Exception e){
            Log.e("WRONG!-- Recipe",e.getMessage());
        }
        db.close();
        return result;
    }

    /**
     * Same lookup with add appended after the language, as in "Recipe" + "en" + add. A missing
     * table also gives the default text, since the query error is caught.
     */
    public String getRecipeById(int id,String lang,String add){
        String result=context.getString(R.string.norecipe);
        SQLiteDatabase db = this.getWritableDatabase();

        try{
            String selectQuery = "SELECT * FROM " + TB_RECIPES + lang + add + " WHERE _id="+id;
            Cursor cursor= db.rawQuery(selectQuery,null);

            //Move to first element
            if(cursor == null){
                return null;
            }else{
                cursor.moveToFirst();
            }

            result=cursor.getString(1);
            cursor.close();
        } catch (Exception e){
            Log.e("WRONG!-- Recipe",e.getMessage());
        }
        db.close();
        return result;
    }

    /**
     * Writes 1 or 0 to the inbar column of one component; createDataBase uses it to restore in-bar
     * choices after a copy.
     */
    public void setInBar(int id, boolean inBar,String lang){
        SQLiteDatabase db = this.getWritableDatabase();
        String where = "_id="+id;

        ContentValues newValues = new ContentValues();
        int value=0;
        if(inBar) value=1;
        newValues.put("inbar", value);
        db.update(TB_COMPONENTS+lang, newValues, where, null);
        db.close();

    }

    /**
     * Components with inbar=1, sorted by name; the flag is passed as true because the filter
     * guarantees it.
     */
    public ArrayList<CocktailsComponent> getAllInBar(String lang){
        ArrayList<CocktailsComponent> result=new ArrayList<CocktailsComponent>();
        SQLiteDatabase db = this.getWritableDatabase();

        try{
            String selectQuery = "SELECT * FROM " + TB_COMPONENTS + lang + " WHERE inbar=1 ORDER BY name ASC";
            Cursor cursor= db.rawQuery(selectQuery,null);

            //Move to first element
            if(cursor == null){
                return null;
            }else{
                cursor.moveToFirst();
            }
            do{
                CocktailsComponent mcComponent=new CocktailsComponent(cursor.getInt(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3),true);
                result.add(mcComponent);

            }while(cursor.moveToNext());

            cursor.close();
        } catch (Exception e){
            Log.e("WRONG!-INBAR_ALL_INBAR", e.getMessage());
        }
        db.close();
        return result;
    }

    /**
     * All components, with column 4 turned into the flag, true only when it equals 1.
     */
    public ArrayList<CocktailsComponent> getAllComponents(String lang){
        ArrayList<CocktailsComponent> result=new ArrayList<CocktailsComponent>();
        SQLiteDatabase db = this.getWritableDatabase();

        try{
            String selectQuery = "SELECT * FROM " + TB_COMPONENTS + lang + " ORDER BY name ASC";
            Cursor cursor= db.rawQuery(selectQuery,null);

            //Move to first element
            if(cursor == null){
                return null;
            }else{
                cursor.moveToFirst();
            }
            do{
                CocktailsComponent mcComponent;
                if(cursor.getInt(4)==1) {
                    mcComponent = new CocktailsComponent(cursor.getInt(0), cursor.getString(1),
                            cursor.getString(2), cursor.getString(3),true);
                }else{
                    mcComponent = new CocktailsComponent(cursor.getInt(0), cursor.getString(1),
                            cursor.getString(2), cursor.getString(3),false);
                }
                result.add(mcComponent);

            }while(cursor.moveToNext());

            cursor.close();
        } catch (Exception e){
            Log.e("WRONG!--ALL_COMPONENTS", e.getMessage());
        }
        db.close();
        return result;
    }

    /**
     * Filters on inbar=0 exactly, so a row holding NULL or any value other than 0 or 1 appears in
     * neither this list nor getAllInBar.
     */
    public ArrayList<CocktailsComponent> getAllComponentsNotInBar(String lang){
        ArrayList<CocktailsComponent> result=new ArrayList<CocktailsComponent>();
        SQLiteDatabase db = this.getWritableDatabase();

        try{
            String selectQuery = "SELECT * FROM " + TB_COMPONENTS + lang + " WHERE inbar=0 ORDER BY name ASC";
            Cursor cursor= db.rawQuery(selectQuery,null);

            //Move to first element
            if(cursor == null){
                return null;
            }else{
                cursor.moveToFirst();
            }
            do{
                CocktailsComponent mcComponent=new CocktailsComponent(cursor.getInt(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3),false);
                result.add(mcComponent);

            }while(cursor.moveToNext());

            cursor.close();
        } catch (Exception e){
            Log.e("WRONG!-ALL C NON_IN_BAR", e.getMessage());
        }
        db.close();
        return result;
    }

    /**
     * Component by id, mapped as in getAllComponents; returns null when no row has that id.
     */
    public CocktailsComponent getComponentById(int id,String lang){
        CocktailsComponent mcComponent=null;
        SQLiteDatabase tempDB= this.getWritableDatabase();
        Cursor cursor;

        //Try to get entry
        try{
            String selectQuery = "SELECT * FROM " + TB_COMPONENTS + lang + " WHERE _id="+id;
            cursor=tempDB.rawQuery(selectQuery,null);

            //Move to first element
            if(cursor == null){
                return null;
            }else{
                cursor.moveToFirst();
            }
            if(cursor.getInt(4)==1) {
                mcComponent = new CocktailsComponent(cursor.getInt(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), true);
            }else{
                mcComponent = new CocktailsComponent(cursor.getInt(0), cursor.getString(1),
                    cursor.getString(2), cursor.getString(3),false);
            }


            cursor.close();

        } catch (Exception e){
            Log.e("WRONG!-GET_C_BY_ID", e.getMessage());
        }

        tempDB.close();

        return mcComponent;
    }

    /**
     * Cocktails whose cocktailsInBar column is 1. The second flag is passed as true instead of
     * being read, while the first and third come from the row positions used in getAllEntries.
     */
    public ArrayList<CocktailEntry> getCocktailsInBar(String lang){
        ArrayList<CocktailEntry> result=new ArrayList<CocktailEntry>();
        SQLiteDatabase db = this.getWritableDatabase();

        try{
            String selectQuery = "SELECT * FROM " + TB_COCTAILS + lang + " WHERE cocktailsInBar=1 ORDER BY name ASC";
            Cursor cursor= db.rawQuery(selectQuery,null);

            //Move to first element
            if(cursor == null){
                return null;
            }else{
                cursor.moveToFirst();
            }
            do{
                List<String> ingr=new ArrayList<String>();
                for(int i=5;i<(cursor.getColumnCount()-3);i++){
                    if(cursor.getString(i)!=null){
                        ingr.add(cursor.getString(i));
                    }

                }

                boolean fav=false;
                if(cursor.getInt(cursor.getColumnCount()-3)==1) fav=true;


                boolean cib=false;
                if(cursor.getInt(cursor.getColumnCount()-1)==1) cib=true;

                CocktailEntry ce=new CocktailEntry(cursor.getInt(0), cursor.getString(1),
                        cursor.getString(2),cursor.getString(3), cursor.getString(4),ingr,fav,true, cib);

                result.add(ce);

            }while(cursor.moveToNext());

            cursor.close();
        } catch (Exception e){
            Log.e("WRONG!-COCKTAILS_IN_BAR", e.getMessage());
        }
        db.close();
        return result;
    }

    /**
     * Writes 1 or 0 to cocktailsInBar of the row with this id, the column that getCocktailsInBar
     * filters on.
     */
    public void setCocktailInBar(int id, boolean inBar,String lang){
        SQLiteDatabase db = this.getWritableDatabase();
        String where = "_id="+id;

        ContentValues newValues = new ContentValues();
        int value=0;
        if(inBar) value=1;
        newValues.put("cocktailsInBar", value);
        db.update(TB_COCTAILS+lang, newValues, where, null);
        db.close();

    }

    /**
     * Clears cocktailsInBar in a single UPDATE. The WHERE clause limits the write to rows now at
     * 1, and afterwards getCocktailsInBar returns an empty list until rows are flagged again.
     */
    public void setAllCoctailsInBarToNotInBarFirst(String lang){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues newValues = new ContentValues();

        newValues.put("cocktailsInBar", 0);
        db.update(TB_COCTAILS+lang, newValues, "cocktailsInBar=1", null);
        db.close();
    }

    public void setAllCoctailsInBarToNotInBar(String lang){
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            String selectQuery = "SELECT * FROM " + TB_COCTAILS + lang + " WHERE cocktailsInBar=1 ORDER BY name ASC";
            Cursor cursor= db.rawQuery(selectQuery,null);

            //Move to first element

            cursor.moveToFirst();

            do{

                ContentValues newValues = new ContentValues();
                newValues.put("cocktailsInBar", 0);



            }while(cursor.moveToNext());

            cursor.close();
        } catch (Exception e){
            Log.e("WRONG!--getAll",e.getMessage());
        }
        db.close();
    }

    /**
     * Cocktails with missinglink=1; the third flag is passed as true, and the first two are read
     * from the row positions.
     */
    public ArrayList<CocktailEntry> getCocktailsMissingLink(String lang){
        ArrayList<CocktailEntry> result=new ArrayList<CocktailEntry>();
        SQLiteDatabase db = this.getWritableDatabase();

        try{
            String selectQuery = "SELECT * FROM " + TB_COCTAILS + lang + " WHERE missinglink=1 ORDER BY name ASC";
            Cursor cursor= db.rawQuery(selectQuery,null);

            //Move to first element
            if(cursor == null){
                return null;
            }else{
                cursor.moveToFirst();
            }
            do{
                List<String> ingr=new ArrayList<String>();
                for(int i=5;i<(cursor.getColumnCount()-3);i++){
                    if(cursor.getString(i)!=null){
                        ingr.add(cursor.getString(i));
                    }

                }

                boolean fav=false;
                if(cursor.getInt(cursor.getColumnCount()-3)==1) fav=true;

                boolean inb=false;
                if(cursor.getInt(cursor.getColumnCount()-2)==1) inb=true;

                CocktailEntry ce=new CocktailEntry(cursor.getInt(0), cursor.getString(1),
                        cursor.getString(2),cursor.getString(3), cursor.getString(4),ingr,fav, inb,true);

                result.add(ce);

            }while(cursor.moveToNext());

            cursor.close();
        } catch (Exception e){
            Log.e("WRONG!-COCKTAILS_IN_BAR", e.getMessage());
        }
        db.close();
        return result;
    }

    /**
     * Writes 1 or 0 to missinglink of one cocktail, the column that getCocktailsMissingLink
     * filters on.
     */
    public void setCocktailMissingLink(int id, boolean missingLink,String lang){
        SQLiteDatabase db = this.getWritableDatabase();
        String where = "_id="+id;

        ContentValues newValues = new ContentValues();
        int value=0;
        if(missingLink) value=1;
        newValues.put("missinglink", value);
        db.update(TB_COCTAILS+lang, newValues, where, null);
        db.close();

    }

    /**
     * Clears missinglink on every row now at 1 in one UPDATE, so getCocktailsMissingLink then
     * returns an empty list.
     */
    public void setAllCoctailsInMLNotInML(String lang){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues newValues = new ContentValues();
        newValues.put("missinglink", 0);
        db.update(TB_COCTAILS+lang, newValues, "missinglink=1", null);
        db.close();
    }
}
