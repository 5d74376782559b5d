/*
 * Keeps one shared in-memory view of a cocktail database for the "my bar" screens: the components
 * in the bar, all components, an exclusion list, all cocktails, and the available and missing-link
 * cocktail lists, each fetched through DBHelper for one language postfix. init must run before any
 * other method, because it creates mDBHelper and fills the lists that the other methods read and
 * change without null checks. Adding or removing a bar component updates both the in-memory list
 * and the database, empties the available list when it has entries, and raises both message flags.
 * The recheck methods rebuild a list through MyBarFinderUtility, mark its entries in the database
 * and lower the matching flag.
 */
package teldavio;

import android.app.Activity;

import com.zensario.cocktails.CocktailEntry;
import com.zensario.cocktails.CocktailsComponent;
import com.zensario.cocktails.DBHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class UtilsForMyBar {
    /**
     * Created on the first getInstance call; it is public, so code can also read or replace it
     * directly.
     */
    public static UtilsForMyBar INSTANCE;
    /**
     * Stays "en" unless init finds a ru, uk or be locale, which all map to "ru"; it is passed to
     * the DBHelper lookups and updates below.
     */
    private String LANGUAGE_POSTFIX = "en";
    private DBHelper mDBHelper;
    private ArrayList<CocktailsComponent> mComponentsInBar, mComponentsAll, mExcludingList;
    private ArrayList<CocktailEntry> mAvailableCocktails, mMissingLinkCocktails, mAllCocktails;
    private boolean changeListInBar = false;
    /**
     * Set true when the bar contents change and set false by the matching recheck method, so
     * callers can tell a list is out of date.
     */
    private boolean mMessageInCheck = false, mMessageInML = false;
    private boolean viewToast = true;

    /**
     * Selector codes passed to findCocktails: 0 builds the available list and 1 builds the
     * missing-link list.
     */
    private int AWAILABLECOCKTAILS = 0;
    private int MISSINGLINKCOCKTAILS = 1;


    public static UtilsForMyBar getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new UtilsForMyBar();
        }
        return INSTANCE;
    }

    /**
     * The steps run in dependency order: the postfix comes first, then the helper, then the lists,
     * because getExcludingList and the finder-based recheck both need what the earlier steps set.
     */
    public void init(Activity activity) {

        String language = activity.getResources().getConfiguration().locale.getLanguage();
        if (language.equals("ru")) {
            LANGUAGE_POSTFIX = "ru";
        }
        else if (language.equals("uk")) {
            LANGUAGE_POSTFIX = "ru";
        }
        else if (language.equals("be")) {
            LANGUAGE_POSTFIX = "ru";
        }

        mDBHelper = new DBHelper(activity.getApplicationContext());

        // A failed createDataBase is only printed, and init still goes on to run its queries.
        try {
            mDBHelper.createDataBase();

        } catch (IOException ioe) {
            ioe.printStackTrace();

        }

        mComponentsInBar = mDBHelper.getAllInBar(LANGUAGE_POSTFIX);

        mComponentsAll = mDBHelper.getAllComponents(LANGUAGE_POSTFIX);

        mAllCocktails = mDBHelper.getAllEntries(LANGUAGE_POSTFIX);

        getExcludingList(LANGUAGE_POSTFIX);

        mAvailableCocktails = mDBHelper.getCocktailsInBar(LANGUAGE_POSTFIX);

        mMissingLinkCocktails = mDBHelper.getCocktailsMissingLink(LANGUAGE_POSTFIX);

        // Replaces the missing-link list just read from the database with the finder's result,
        // while the available list stays as loaded.
        recheckMissingLinkCocktails();

        setMessageInCheck(false);
        setMessageInML(false);
    }

    public boolean isViewToast() {
        return viewToast;
    }

    public void setViewToast(boolean viewToast) {
        this.viewToast = viewToast;
    }

    public boolean getChangeListInBar() {
        return changeListInBar;
    }

    public String getLanguagePostfix() {
        return LANGUAGE_POSTFIX;
    }

    public DBHelper getDBHelper(){
        return mDBHelper;
    }

    public ArrayList<CocktailsComponent> getComponentsInBarArray() {
        return mComponentsInBar;
    }

    /**
     * Reloads from the database when the cache is null or empty, so an empty query result is
     * fetched again on each call.
     */
    public ArrayList<CocktailsComponent> getAllComponentsArray() {

        if(mComponentsAll != null) {
            if(mComponentsAll.isEmpty()) {
                mComponentsAll = mDBHelper.getAllComponents(LANGUAGE_POSTFIX);
            }
            return mComponentsAll;
        }
        else {
            mComponentsAll = mDBHelper.getAllComponents(LANGUAGE_POSTFIX);
            return mComponentsAll;
        }
    }
    /**
     * The position indexes mComponentsAll, so it must be within 0 to size-1.
     */
    public CocktailsComponent getComponentFromList(int position) {
        return mComponentsAll.get(position);
    }

    public void changeInBarComponentInList(int position, Boolean inBar) {
        mComponentsAll.get(position).setInBar(inBar);
    }
    /**
     * Matches by id and updates only the first match.
     */
    public void changeInBarComponentInList(CocktailsComponent component, Boolean inBar) {
        for(CocktailsComponent cc : mComponentsAll) {
            if(component.getId() == cc.getId()) {
                cc.setInBar(inBar);
                break;
            }
        }
    }

    public void removeComponentInBarFromList(CocktailsComponent cocktailsComponent) {
        for(CocktailsComponent cc : mComponentsInBar) {
            if(cocktailsComponent.getId() == cc.getId()) {
                // The break right after remove keeps the for-each from advancing over a list that
                // was just changed, which would throw ConcurrentModificationException.
                mComponentsInBar.remove(cc);
                break;
            }
        }
        // The database row is updated even when no list entry matched the id.
        mDBHelper.setInBar(cocktailsComponent.getId(), false, LANGUAGE_POSTFIX);
        if(mAvailableCocktails.size() != 0) {
            clearAvailable();
        }
        setMessageInCheck(true);
        setMessageInML(true);
    }

    /**
     * Adds without checking for duplicates, then re-sorts the whole list by name.
     */
    public void addComponentInBarToList(CocktailsComponent cocktailsComponent) {
        mComponentsInBar.add(cocktailsComponent);
        Collections.sort(mComponentsInBar,
                new Comparator<CocktailsComponent>() {
                    @Override
                    public int compare(CocktailsComponent first, CocktailsComponent second) {
                        return first.getName().compareTo( second.getName());
                    }
                });
        mDBHelper.setInBar(cocktailsComponent.getId(), true, LANGUAGE_POSTFIX);
        if(mAvailableCocktails.size() != 0) {
            clearAvailable();
        }
        setMessageInCheck(true);
        setMessageInML(true);
    }




    public ArrayList<CocktailEntry> getAvailableCocktails() {
        return mAvailableCocktails;
    }

    public ArrayList<CocktailEntry> getMissingLinkCocktails() {
        return mMissingLinkCocktails;
    }

    public ArrayList<CocktailEntry> getAllCocktails() {
        return mAllCocktails;
    }


    /**
     * Rebuilds the list when it is empty; mExcludingList is first built in init, so this needs
     * init to have run.
     */
    public ArrayList<CocktailsComponent> getExcludingListForUse() {
        if (mExcludingList.isEmpty()) {
            getExcludingList(LANGUAGE_POSTFIX);
        }
        return mExcludingList;
    }

    /**
     * The parameter hides the field of the same name. Builds a fresh list of three components: ids
     * 8 and 57, plus 155 for "en" or 149 for any other postfix, so "ru" gives 8, 57 and 149.
     */
    private void getExcludingList(String LANGUAGE_POSTFIX) {

        mExcludingList = new ArrayList<>();

        mExcludingList.add(mDBHelper.getComponentById(8,LANGUAGE_POSTFIX));
        mExcludingList.add(mDBHelper.getComponentById(57,LANGUAGE_POSTFIX));
        if (LANGUAGE_POSTFIX.equals("en")) {
            mExcludingList.add(mDBHelper.getComponentById(155,LANGUAGE_POSTFIX));
        }
        else {
            mExcludingList.add(mDBHelper.getComponentById(149,LANGUAGE_POSTFIX));
        }
    }

    /**
     * Only marks the cocktails the finder returns; it does not unmark earlier marks, which
     * clearAvailable does through the database call.
     */
    public void recheckAwailableCocktails() {

        mAvailableCocktails = MyBarFinderUtility.getFinder().findCocktails(AWAILABLECOCKTAILS);
        for(CocktailEntry entry : mAvailableCocktails) {
            mDBHelper.setCocktailInBar(entry.getId(), true, LANGUAGE_POSTFIX);
        }
        mMessageInCheck = false;
    }

    public void recheckMissingLinkCocktails() {
        mMissingLinkCocktails = MyBarFinderUtility.getFinder().findCocktails(MISSINGLINKCOCKTAILS);
        for(CocktailEntry entry : mMissingLinkCocktails) {
            mDBHelper.setCocktailMissingLink(entry.getId(), true, LANGUAGE_POSTFIX);
        }
        mMessageInML = false;
    }

    /**
     * Resets the flag on each cached entry and on its database row, one update per cocktail.
     */
    public void setCocktailToNotInBar() {
        for (CocktailEntry entry : mAllCocktails) {
            entry.setInBar(false);
            mDBHelper.setCocktailInBar(entry.getId(), false, LANGUAGE_POSTFIX);
        }
    }

    public void setCocktailToNotInML() {
        for (CocktailEntry entry : mAllCocktails) {
            entry.setMissingLink(false);
            mDBHelper.setCocktailMissingLink(entry.getId(), false, LANGUAGE_POSTFIX);
        }
    }

    /**
     * Leaves both message flags as they are; callers such as addComponentInBarToList raise them
     * separately.
     */
    public void clearAvailable() {
        mAvailableCocktails.clear();
        mDBHelper.setAllCoctailsInBarToNotInBarFirst(LANGUAGE_POSTFIX);
    }

    public void clearMissingLink() {
        mMissingLinkCocktails.clear();
        mDBHelper.setAllCoctailsInMLNotInML(LANGUAGE_POSTFIX);
    }

    public Boolean getMessageInCheck() {
        return mMessageInCheck;
    }

    public void setMessageInCheck(Boolean mMessageInCheck) {
        this.mMessageInCheck = mMessageInCheck;
    }

    public Boolean getMessageInML() {
        return mMessageInML;
    }

    public void setMessageInML(Boolean mMessageInML) {
        this.mMessageInML = mMessageInML;
    }



}
