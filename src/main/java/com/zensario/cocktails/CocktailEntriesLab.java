/*
 * Holds the one process-wide list of cocktail entries for the current screen. init picks the list
 * from category, type and search, querying DBHelper or the UtilsForMyBar singleton, and the
 * getters then serve that list. init must run first, since the getters fall back on mDBHelper,
 * which is only set there. Every init call replaces the list, so the screen that called it last
 * decides what getEntryByIdFromLab searches.
 */
package com.zensario.cocktails;

import java.io.IOException;
import java.util.ArrayList;

import teldavio.UtilsForMyBar;

// Singleton
public class CocktailEntriesLab {

    /**
     * The list chosen by the latest init call, shared by every caller of the singleton.
     */
    private ArrayList<CocktailEntry> mCocktailEntries;

    private String LANGUAGE_POSTFIX = "en";
    private DBHelper mDBHelper;

    // single pattern: instance of Lab class
    private static CocktailEntriesLab INSTANCE;

    public static CocktailEntriesLab getInstance() {
        // create the instance on first call
        if (INSTANCE == null) {
            INSTANCE = new CocktailEntriesLab();
        }
        return INSTANCE;
    }

    /**
     * Example: category "Favourites" loads favourites, "Random" loads all entries unshuffled, an
     * unknown name such as "Classic" goes to getAllInCategory.
     */
    public void init(String languagePostfix, DBHelper dbHelper, String category, String type, Boolean search) {
        mDBHelper = dbHelper;
        LANGUAGE_POSTFIX = languagePostfix;

        // read from DBHelper file into Lab
        try {
            // Called on every init; an IOException is only printed and the queries below still
            // run.
            dbHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // if we have Search action - do the search in cocktails
        // the main View should be different for search and for common
        if (search) {
            // A null search result stays null, because the fallback below skips search mode;
            // getCocktailEntryFromLab then returns all entries without storing them.
            mCocktailEntries = mDBHelper.doGoodSearch(category, LANGUAGE_POSTFIX);
        } else if (category != null) {
            switch (category) {
                case "Favourites":
                    mCocktailEntries = mDBHelper.getAllFavourite(LANGUAGE_POSTFIX);
                    break;
                case "Empty":
                    if (type != null) {
                        if (!type.equals("Empty")) {
                            mCocktailEntries = mDBHelper.getAllInType(type, LANGUAGE_POSTFIX);
                        } else {
                            mCocktailEntries = mDBHelper.getAllEntries(LANGUAGE_POSTFIX);
                        }
                    } else {
                        mCocktailEntries = mDBHelper.getAllEntries(LANGUAGE_POSTFIX);
                    }
                    break;
                case "Random":
                    mCocktailEntries = mDBHelper.getAllEntries(LANGUAGE_POSTFIX);
                    break;
                case "available":
                    // These two special categories come from the UtilsForMyBar singleton instead
                    // of a database query.
                    mCocktailEntries = UtilsForMyBar.getInstance().getAvailableCocktails();
                    break;
                case "missinglink":
                    mCocktailEntries = UtilsForMyBar.getInstance().getMissingLinkCocktails();
                    break;
                default:
                    mCocktailEntries = mDBHelper.getAllInCategory(category, LANGUAGE_POSTFIX);
                    break;
            }
        } else {
            mCocktailEntries = mDBHelper.getAllEntries(LANGUAGE_POSTFIX);
        }

        // Outside search mode a null query result is replaced by all entries.
        if (!search && mCocktailEntries == null) {
            mCocktailEntries = mDBHelper.getAllEntries(LANGUAGE_POSTFIX);
        }
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in the lab.
     */
    public ArrayList<CocktailEntry> getCocktailEntryFromLab() {
        if (mCocktailEntries != null) {
            return mCocktailEntries;
        } else {
            return mDBHelper.getAllEntries(LANGUAGE_POSTFIX);
        }
    }

    /**
     * Scans the current list for a matching id; if no list is loaded yet, it stores all entries
     * and searches again.
     */
    public CocktailEntry getEntryByIdFromLab(int id) {
        if (mCocktailEntries != null) {
            for (CocktailEntry e : mCocktailEntries) {
                if (e.getId() == id)
                    return e;
            }
            // An id not in the loaded list gives null, and callers pick their own fallback.
            return null;
        } else {
            mCocktailEntries = mDBHelper.getAllEntries(LANGUAGE_POSTFIX);
            return getEntryByIdFromLab(id);
        }
    }
}
