/*
 * Robolectric tests for DBHelper on the bundled database. They cover the first install and reads
 * from the English and Russian tables, setting and clearing each flag, and a version bump that
 * replaces the file but keeps favourites and in-bar components. They also cover empty and missing
 * results and the free-text search. Each test installs through createDataBase, and a raw-SQL
 * helper edits the installed file or lowers its stored version.
 */
package com.zensario.cocktails;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The data job (NOTES 16): the bundled database is installed on first start, read in both
 * languages, and replaced on a version bump without losing favourites and in-bar components.
 */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Names come back in the order DBHelper returned them, so each list assertion also checks the
     * ordering.
     */
    private static List<String> names(List<CocktailEntry> entries) {
        List<String> result = new ArrayList<String>();
        for (CocktailEntry e : entries) result.add(e.getName());
        return result;
    }

    /**
     * The version test shows what createDataBase does with an existing file: at the current
     * version it keeps it, and with a lower version it replaces it.
     */
    private DBHelper install() throws Exception {
        DBHelper db = new DBHelper(context);
        db.createDataBase();
        return db;
    }

    /**
     * The file is edited outside DBHelper. A null statement skips the SQL and a version of 0 or
     * less leaves the stored version, so sql(path, null, 10) only marks the file as version 10.
     */
    private void sql(String path, String statement, int version) {
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        if (statement != null) raw.execSQL(statement);
        if (version > 0) raw.setVersion(version);
        raw.close();
    }

    @Test
    public void installsBundledBaseAndReadsIt() throws Exception {
        File file = context.getDatabasePath(DBHelper.DB_NAME);
        assertFalse(file.exists());
        DBHelper db = install();
        assertTrue(file.exists());

        // All nine cocktails come back sorted by name, so index 3 is Gin Tonic. Its components
        // alternate name and quantity: "Gin", "50 ml", "Tonic", and so on.
        List<CocktailEntry> all = db.getAllEntries("en");
        assertEquals(Arrays.asList("B-52", "Cuba Libre", "Gimlet", "Gin Tonic", "Irish Coffee",
                "Margarita", "Mojito", "Screwdriver", "Virgin Mojito"), names(all));
        assertEquals(Arrays.asList("Gin", "50 ml", "Tonic", "150 ml", "Ice", "150 g"),
                all.get(3).getComponents());
        assertEquals(Arrays.asList("Cuba Libre", "Mojito", "Virgin Mojito"),
                names(db.getAllInCategory("Rum", "en")));
        assertEquals(Arrays.asList("Cuba Libre", "Gin Tonic", "Mojito", "Screwdriver"),
                names(db.getAllInType("Long drink", "en")));
        // Id 7 is Mojito. Its image path has no extension.
        CocktailEntry mojito = db.getItemById(7, "en");
        assertEquals("Mojito", mojito.getName());
        assertEquals("Long drink", mojito.getType());
        assertEquals("Rum", mojito.getBasicComponent());
        assertEquals("mojito", mojito.getImagePath());

        // metric and imperial recipe tables
        String none = context.getString(R.string.norecipe);
        // The two-argument call reads the metric recipe and "imp" reads the imperial one. Both
        // differ from the norecipe text and from each other: 50 ml of gin against 1.75 fl oz.
        String metric = db.getRecipeById(4, "en");
        String imperial = db.getRecipeById(4, "en", "imp");
        assertNotEquals(none, metric);
        assertNotEquals(none, imperial);
        assertNotEquals(metric, imperial);
        assertTrue(metric.contains("50 ml gin"));
        assertTrue(imperial.contains("1.75 fl oz gin"));

        // The lower-case name "tonic" still finds Tonic, id 11.
        assertEquals(11, db.getComponentByName("tonic", "en").getId());
        CocktailsComponent sugar = db.getComponentById(155, "en");
        assertEquals("Sugar", sugar.getName());
        assertEquals("sugar", sugar.getImagePath());
        // The components are sorted by name: 21 rows, from Coffee to White rum.
        List<CocktailsComponent> components = db.getAllComponents("en");
        assertEquals(21, components.size());
        assertEquals("Coffee", components.get(0).getName());
        assertEquals("White rum", components.get(20).getName());

        // Russian tables
        assertEquals(Arrays.asList("Безалкогольный мохито", "Куба Либре", "Мохито"),
                names(db.getAllInCategory("Ром", "ru")));
        assertEquals("Лонг дринк", db.getItemById(7, "ru").getType());
        // Component ids are not shared between languages: Sugar is 155 in the English table but
        // 149 in the Russian one.
        assertEquals("Сахар", db.getComponentById(149, "ru").getName());
        assertEquals(2, db.getComponentByName("Джин", "ru").getId());
        assertTrue(db.getRecipeById(4, "ru").contains("50 мл джина"));

        // flags: set, read back, clear
        db.setFavourite(4, true, "en");
        db.setInBar(11, true, "en");
        db.setCocktailInBar(8, true, "en");
        db.setCocktailMissingLink(7, true, "en");
        // Each setter changes only the row with that id, so every list holds exactly the one entry
        // that was flagged.
        assertEquals(Arrays.asList("Gin Tonic"), names(db.getAllFavourite("en")));
        assertEquals(1, db.getAllInBar("en").size());
        assertEquals("Tonic", db.getAllInBar("en").get(0).getName());
        assertEquals(Arrays.asList("Screwdriver"), names(db.getCocktailsInBar("en")));
        assertEquals(Arrays.asList("Mojito"), names(db.getCocktailsMissingLink("en")));
        assertTrue(db.getItemById(4, "en").isFavourite());
        assertTrue(db.getItemById(8, "en").isInBar());
        assertTrue(db.getItemById(7, "en").isMissingLink());
        assertFalse(db.getItemById(7, "en").isFavourite());
        // Flags live in each language's own table, so a favourite set in English does not show in
        // the Russian list.
        assertTrue(db.getAllFavourite("ru").isEmpty());

        db.setFavourite(4, false, "en");
        db.setInBar(11, false, "en");
        // These two calls clear the in-bar and missing-link flags of every cocktail at once, with
        // no id.
        db.setAllCoctailsInBarToNotInBarFirst("en");
        db.setAllCoctailsInMLNotInML("en");
        assertTrue(db.getAllFavourite("en").isEmpty());
        assertTrue(db.getAllInBar("en").isEmpty());
        assertTrue(db.getCocktailsInBar("en").isEmpty());
        assertTrue(db.getCocktailsMissingLink("en").isEmpty());
        db.close();
    }

    @Test
    public void versionBumpReplacesFileAndKeepsUserFlags() throws Exception {
        // The favourite and the in-bar component are set first. Then Mojito is renamed directly in
        // the file, so the test can tell later whether the file was replaced.
        DBHelper old = install();
        old.setFavourite(4, true, "en");
        old.setInBar(11, true, "en");
        old.close();
        String path = context.getDatabasePath(DBHelper.DB_NAME).getPath();
        sql(path, "UPDATE Cocktailsen SET name='Old Mojito' WHERE _id=7", 0);

        // version 11 is not below DB_VERSION: the file stays as it is
        DBHelper same = install();
        assertEquals("Old Mojito", same.getItemById(7, "en").getName());
        same.close();

        // Marking the file as version 10 makes the next install replace it. Mojito gets its name
        // back, yet the Gin Tonic favourite and in-bar Tonic, id 11, survive the copy.
        sql(path, null, 10);
        DBHelper db = install();
        assertEquals("Mojito", db.getItemById(7, "en").getName());
        assertEquals(Arrays.asList("Gin Tonic"), names(db.getAllFavourite("en")));
        assertEquals(1, db.getAllInBar("en").size());
        assertEquals(11, db.getAllInBar("en").get(0).getId());
        db.close();
        // The file is reopened raw to check that the replacement carries version 11 again.
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(11, raw.getVersion());
        raw.close();
    }

    @Test
    public void emptyResultsSearchAndMissingRecipe() throws Exception {
        // Misses come back as an empty list for list queries and as null for a single item or
        // component.
        DBHelper db = install();
        assertTrue(db.getAllInCategory("Brandy", "en").isEmpty());
        assertTrue(db.getAllFavourite("en").isEmpty());
        assertNull(db.getItemById(99, "en"));
        assertNull(db.getComponentByName("Absinthe", "en"));

        // by component only, by name and component in any case (each row once), no match; a
        // cocktail with one component does not stop the search
        sql(context.getDatabasePath(DBHelper.DB_NAME).getPath(), "INSERT INTO Cocktailsen (_id, name, type,"
                + " basiccomponent, image, component1, quantity1) VALUES (10, 'Absinth', 'Shot', 'Absinth', 'absinth', 'Absinth', '40 ml')", 0);
        // "orange juice" matches only a component, of Screwdriver. "GIN" also returns Virgin
        // Mojito, whose name lacks it, so that row is found through a component.
        assertEquals(Arrays.asList("Screwdriver"), names(db.doGoodSearch("orange juice", "en")));
        assertEquals(Arrays.asList("Gimlet", "Gin Tonic", "Virgin Mojito"), names(db.doGoodSearch("GIN", "en")));
        assertTrue(db.doGoodSearch("zzz", "en").isEmpty());

        String none = context.getString(R.string.norecipe);
        // Virgin Mojito, id 9, has no recipe in either table, so both calls return the norecipe
        // string.
        assertEquals(none, db.getRecipeById(9, "en"));
        assertEquals(none, db.getRecipeById(9, "en", "imp"));
        db.close();
    }
}
