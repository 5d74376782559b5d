package teldavio;

import com.zensario.cocktails.CocktailEntry;
import com.zensario.cocktails.CocktailsComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the cocktails of UtilsForMyBar that the bar can make (mode 0) or that lack exactly one
 * component (mode 1). A component counts as present when it is in the bar or in the excluding
 * list, matched by name.
 */
public class MyBarFinderUtility {
    private static MyBarFinderUtility INSTANCE;

    private static final int AWAILABLECOCKTAILS = 0;
    private static final int MISSINGLINKCOCKTAILS = 1;

    /**
     * Progress of the running search, 0 to 100; read from another thread.
     */
    private volatile int indicator = 0;

    public static MyBarFinderUtility getFinder() {
        if (INSTANCE == null) {
            INSTANCE = new MyBarFinderUtility();
        }
        return INSTANCE;
    }

    public ArrayList<CocktailEntry> findCocktails(int mode) {
        indicator = 0;
        UtilsForMyBar utils = UtilsForMyBar.getInstance();
        ArrayList<CocktailEntry> allCocktails = utils.getAllCocktails();
        ArrayList<CocktailsComponent> present = new ArrayList<>(utils.getComponentsInBarArray());
        present.addAll(utils.getExcludingListForUse());

        ArrayList<CocktailEntry> result = new ArrayList<>();
        for (int n = 0; n < allCocktails.size(); n++) {
            CocktailEntry entry = allCocktails.get(n);
            int missing = countMissing(entry.getComponents(), present);
            if ((mode == AWAILABLECOCKTAILS && missing == 0)
                    || (mode == MISSINGLINKCOCKTAILS && missing == 1)) {
                result.add(entry);
            }
            indicator = (n + 1) * 100 / allCocktails.size();
        }
        indicator = 100;
        return result;
    }

    /**
     * The component list alternates name and quantity, so the names are at the even indexes.
     */
    private int countMissing(List<String> components, ArrayList<CocktailsComponent> present) {
        int missing = 0;
        for (int i = 0; i < components.size() - 1; i = i + 2) {
            String name = components.get(i);
            boolean found = false;
            for (CocktailsComponent cc : present) {
                if (name.equals(cc.getName())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                missing++;
            }
        }
        return missing;
    }

    public void resetIndicator() {
        indicator = 0;
    }

    public int getIndicator() {
        return indicator;
    }
}
