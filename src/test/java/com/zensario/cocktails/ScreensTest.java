/*
 * Robolectric UI tests that start the app from its launch intent and then follow each
 * startActivity as the system would. They build the next activity from the intent the shadow
 * recorded. Helpers read list rows, page texts, component rows and which drawable an image shows.
 * Preferences are written to the default shared preferences before launch to pick the theme colour
 * and units. The tests cover theming, the list tiles, the cocktail pager, favourites, both
 * dialogs, imperial units, search, settings, the Ukrainian locale, ads by orientation, the lab's
 * fallback and the list titles.
 */
package com.zensario.cocktails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home screen's jobs, run from the launcher as the app runs them, on the bundled data.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private Context context;

    @Before
    public void setUp() {
        // A fresh application context is taken for every test.
        context = RuntimeEnvironment.getApplication();
    }

    private ActivityController<? extends Activity> launch() throws Exception {
        // The launcher activity comes from the package manager, not a named class, so the test
        // follows what the manifest declares. setup() then drives it through create, start and
        // resume.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(activityClass(launch), launch).setup();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws Exception {
        // The intent must name an explicit component: the class is loaded by that name, and an
        // intent without a component would fail here.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Starts the activity that the given one asked for last, as the system would. */
    private static Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call consumes
        // one start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    private static Activity tap(Activity home, int viewId) throws Exception {
        // The click only records the start. The next activity exists once next builds it.
        home.findViewById(viewId).performClick();
        return next(home);
    }

    private static List<String> listed(Activity list) {
        ListView listView = list.findViewById(R.id.list_view);
        List<String> names = new ArrayList<>();
        // A list with no adapter reads as empty. Items are cast to CocktailEntry, so only cocktail
        // lists may be passed.
        for (int i = 0; listView.getAdapter() != null && i < listView.getAdapter().getCount(); i++) {
            names.add(((CocktailEntry) listView.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searching from the decor view also finds views outside the content area.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static View currentPage(Activity pager) {
        ViewPager viewPager = pager.findViewById(R.id.view_pager);
        // For a position it already holds, the pager adapter returns the existing fragment, so
        // this reads the page on screen without creating a new one.
        return ((Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem())).getView();
    }

    /** Opens the page of the cocktail in the given row of "Show all". */
    private Activity openRow(int position) throws Exception {
        // Every call launches home afresh and taps Show all. Rows follow name order, so row 1 is
        // Cuba Libre and row 8 is Virgin Mojito.
        Activity list = tap(launch().get(), R.id.show_all_button);
        ListView listView = list.findViewById(R.id.list_view);
        // A null view is enough here, and the id passed equals the position.
        listView.performItemClick(null, position, position);
        return next(list);
    }

    /** The component rows of a page as "name|quantity". */
    private static List<String> componentRows(View page) {
        ListView listView = page.findViewById(R.id.list_view_for_components);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            // Each row is built through getView, so rows are read even if the list has not laid
            // them out.
            View row = listView.getAdapter().getView(i, null, listView);
            rows.add(text(row, R.id.component_title_view) + "|" + text(row, R.id.component_quantity_view));
        }
        return rows;
    }

    private void setPreference(int key, String value) {
        // commit writes synchronously, so an activity built right after reads the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(key), value).commit();
    }

    private boolean shows(ImageView image, int drawable) {
        // Drawables loaded from the same resource share one ConstantState, so comparing states
        // shows which resource the image holds.
        return image.getDrawable().getConstantState() == context.getDrawable(drawable).getConstantState();
    }

    @Test
    public void startShowsHomeScreenInSavedThemeColours() throws Exception {
        // Colour value "2" gives the blue theme: the dark blue labels and the blue star and bar
        // images.
        setPreference(R.string.pref_color_key, "2");
        Activity home = launch().get();

        assertTrue(home instanceof MainScreenActivity);
        assertEquals("Absinth", text(home, R.id.absinth_label));
        int blueDark = context.getColor(R.color.blue_theme_dark);
        assertEquals(blueDark, ((TextView) home.findViewById(R.id.absinth_label)).getCurrentTextColor());
        assertEquals(blueDark, ((TextView) home.findViewById(R.id.alcoholfree_label)).getCurrentTextColor());
        assertTrue(shows(home.findViewById(R.id.favor_image), R.drawable.star_a_blue));
        assertTrue(shows(home.findViewById(R.id.my_bar_image), R.drawable.my_bar_blue));
    }

    @Test
    public void spiritTileListsThatBaseComponent() throws Exception {
        // The Rum tile lists by base component. Height and child count show that the three rows
        // are really laid out, not only present in the adapter.
        Activity list = tap(launch().get(), R.id.rum_button);

        assertEquals("Rum", list.getTitle().toString());
        assertEquals(Arrays.asList("Cuba Libre", "Mojito", "Virgin Mojito"), listed(list));
        ListView listView = list.findViewById(R.id.list_view);
        assertTrue(listView.getHeight() > 0);
        assertEquals(3, listView.getChildCount());
    }

    @Test
    public void drinkTypeTileListsThatType() throws Exception {
        // The Short tile lists by drink type, not by base component.
        Activity list = tap(launch().get(), R.id.short_button);

        assertEquals("Short", list.getTitle().toString());
        assertEquals(Arrays.asList("Gimlet", "Margarita"), listed(list));
    }

    @Test
    public void showAllListsEveryCocktailUnderTheAppName() throws Exception {
        // Show all has no category, so the title falls back to the app name and all nine cocktails
        // are listed from B-52.
        Activity list = tap(launch().get(), R.id.show_all_button);

        assertEquals(context.getString(R.string.app_name), list.getTitle().toString());
        assertEquals(9, listed(list).size());
        assertEquals("B-52", listed(list).get(0));
    }

    @Test
    public void favouritesTileListsFavouritesOrTheEmptyText() throws Exception {
        Activity home = launch().get();
        // With no favourites the empty text shows. After a favourite is set through a separate
        // DBHelper, a second tap lists Mojito and clears that text, so the list reads the database
        // each time it opens.
        Activity list = tap(home, R.id.favor_button);
        assertTrue(listed(list).isEmpty());
        assertEquals(context.getString(R.string.empty), text(list, R.id.empty));

        new DBHelper(context).setFavourite(7, true, "en");
        list = tap(home, R.id.favor_button);
        assertEquals(Arrays.asList("Mojito"), listed(list));
        assertEquals("", text(list, R.id.empty));
    }

    @Test
    public void randomTileOpensACocktailPage() throws Exception {
        Activity home = launch().get();
        // peekNextStartedActivity leaves the intent queued, so next can still build the pager from
        // it.
        home.findViewById(R.id.random_button).performClick();
        Intent intent = shadowOf(home).peekNextStartedActivity();
        assertEquals("Random", intent.getStringExtra("cocktail.category"));

        Activity pager = next(home);
        int id = intent.getIntExtra("entry.id.for.pager", 0);
        assertTrue(id >= 1 && id <= 300);
        // an id that the bundled data lacks opens the first page
        CocktailEntry entry = CocktailEntriesLab.getInstance().getEntryByIdFromLab(id);
        // When the lab lacks the id, EntryPagerActivity passes indexOf(null), which is -1, to
        // setCurrentItem. The ViewPager clamps that to page 0, B-52.
        assertEquals(entry != null ? entry.getName() : "B-52", text(currentPage(pager), R.id.title_text_view));
    }

    @Test
    public void tappedRowOpensItsPageAndSwipingShowsNeighbours() throws Exception {
        // Row 1 opens Cuba Libre. Its component rows keep recipe order and metric quantities by
        // default.
        Activity pager = openRow(1);
        View page = currentPage(pager);

        assertEquals("Cuba Libre", text(page, R.id.title_text_view));
        assertEquals("Long drink", text(page, R.id.type_text_view));
        assertEquals("Rum", text(page, R.id.basic_component));
        assertNotNull(((ImageView) page.findViewById(R.id.image_image_view)).getDrawable());
        assertEquals(Arrays.asList("White rum|50 ml", "Cola|120 ml", "Lime|1 slice", "Ice|150 g"),
                componentRows(page));

        ViewPager viewPager = pager.findViewById(R.id.view_pager);
        // The pager pages through the Show all list, so page 2 is Gimlet and page 0 is B-52.
        viewPager.setCurrentItem(2);
        assertEquals("Gimlet", text(currentPage(pager), R.id.title_text_view));
        viewPager.setCurrentItem(0);
        assertEquals("B-52", text(currentPage(pager), R.id.title_text_view));
    }

    @Test
    public void starMakesAFavouriteAndBack() throws Exception {
        Activity pager = openRow(1);
        ImageView star = currentPage(pager).findViewById(R.id.favor_image_view);
        DBHelper dbHelper = new DBHelper(context);

        // One click updates the lab entry, id 2, the database and the star icon. A second click
        // reverts all three.
        star.performClick();
        assertTrue(CocktailEntriesLab.getInstance().getEntryByIdFromLab(2).isFavourite());
        assertEquals("Cuba Libre", dbHelper.getAllFavourite("en").get(0).getName());
        assertTrue(shows(star, R.drawable.star_a));

        star.performClick();
        assertFalse(CocktailEntriesLab.getInstance().getEntryByIdFromLab(2).isFavourite());
        assertTrue(dbHelper.getAllFavourite("en").isEmpty());
        assertTrue(shows(star, R.drawable.star_na));
    }

    private String recipeShown(Activity pager) {
        // Opens the recipe dialog from the current page, reads its text, then checks that its
        // button closes it.
        currentPage(pager).findViewById(R.id.show_recipe).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String recipe = text(dialog.getWindow().getDecorView(), R.id.txt_view_for_dialog_recipe);
        dialog.findViewById(R.id.button_recipe).performClick();
        assertFalse(dialog.isShowing());
        return recipe;
    }

    @Test
    public void recipeDialogShowsMetricImperialOrNoRecipe() throws Exception {
        DBHelper dbHelper = new DBHelper(context);
        String metric = recipeShown(openRow(1));
        // The dialog shows the stored HTML as rendered text, so the expected value is rendered the
        // same way.
        assertEquals(Html.fromHtml(dbHelper.getRecipeById(2, "en")).toString(), metric);

        // The imperial units setting makes the dialog read the "imp" recipe table.
        setPreference(R.string.pref_units_key, "imperial");
        String imperial = recipeShown(openRow(1));
        assertEquals(Html.fromHtml(dbHelper.getRecipeById(2, "en", "imp")).toString(), imperial);

        // Row 8 is Virgin Mojito, which has no recipe, so the dialog shows the norecipe string.
        assertEquals(context.getString(R.string.norecipe), recipeShown(openRow(8)));
    }

    @Test
    public void componentDialogShowsNameDescriptionAndImage() throws Exception {
        View page = currentPage(openRow(1));
        ListView components = page.findViewById(R.id.list_view_for_components);
        // Row 1 of Cuba Libre's components is Cola. Clicking it opens a dialog with Cola's name,
        // its rendered description and an image.
        components.performItemClick(null, 1, 1);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Cola", text(dialog.getWindow().getDecorView(), R.id.title_component_text_view));
        assertEquals(Html.fromHtml(new DBHelper(context).getComponentByName("Cola", "en").getDescription()).toString(),
                text(dialog.getWindow().getDecorView(), R.id.txt_view_for_dialog));
        assertNotNull(((ImageView) dialog.findViewById(R.id.img_view_for_component_dialog)).getDrawable());
        dialog.findViewById(R.id.button_component).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void imperialUnitsConvertTheQuantities() throws Exception {
        // With imperial units, 50 ml becomes 1.75 fl oz, 120 ml 4.25 fl oz and 150 g 5.25 oz,
        // while "1 slice" stays as it is.
        setPreference(R.string.pref_units_key, "imperial");

        assertEquals(Arrays.asList("White rum|1.75 fl oz", "Cola|4.25 fl oz", "Lime|1 slice", "Ice|5.25 oz"),
                componentRows(currentPage(openRow(1))));
    }

    @Test
    public void searchFromTheActionBarListsMatchesByNameOrComponent() throws Exception {
        Activity home = launch().get();
        // The menu is made by hand and passed in, so the SearchView exists. setQuery with true
        // submits the query as a user would.
        Menu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_item_search).getActionView();

        searchView.setQuery("orange", true);
        Activity list = next(home);
        // Search matches by name without regard to case, as "MOJ" gives both mojitos, and by
        // component, as "orange" gives Screwdriver.
        assertEquals("Search: orange", list.getTitle().toString());
        assertEquals(Arrays.asList("Screwdriver"), listed(list));

        searchView.setQuery("MOJ", true);
        assertEquals(Arrays.asList("Mojito", "Virgin Mojito"), listed(next(home)));

        searchView.setQuery("nothing like it", true);
        list = next(home);
        assertTrue(listed(list).isEmpty());
        assertEquals(context.getString(R.string.empty), text(list, R.id.empty));
    }

    @Test
    public void settingsShowSummariesStoreChangesAndHomeRepaints() throws Exception {
        ActivityController<? extends Activity> home = launch();
        // clickMenuItem returns true because onOptionsItemSelected handled the settings item.
        assertTrue(shadowOf(home.get()).clickMenuItem(R.id.menu_item_settings));
        Activity settings = next(home.get());
        PreferenceFragment fragment =
                (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference units = (ListPreference) fragment.findPreference(context.getString(R.string.pref_units_key));
        ListPreference colour = (ListPreference) fragment.findPreference(context.getString(R.string.pref_color_key));
        // With nothing stored, the summaries show the defaults Metric and Orange.
        assertEquals("Metric", units.getSummary().toString());
        assertEquals("Orange", colour.getSummary().toString());

        // picked in the list dialog (its dismiss is posted to a window that isn't attached
        // here), which shows the new selection when opened again
        ReflectionHelpers.callInstanceMethod(units, "onClick");
        // Row 1 of the units list is Imperial. Idling the main looper runs the posted work that
        // stores it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals("imperial", units.getValue());
        // The colour change goes straight through the listener. "5" shows as Green and is stored
        // as the string "5".
        colour.getOnPreferenceChangeListener().onPreferenceChange(colour, "5");
        assertEquals("Imperial", units.getSummary().toString());
        assertEquals("Green", colour.getSummary().toString());
        assertEquals("5", PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.pref_color_key), ""));

        // Pausing and resuming without recreating repaints home in green, so the theme is applied
        // again on resume.
        home.pause().resume();
        assertEquals(context.getColor(R.color.green_theme_dark),
                ((TextView) home.get().findViewById(R.id.gin_label)).getCurrentTextColor());
        assertTrue(shows(home.get().findViewById(R.id.favor_image), R.drawable.star_a_green));
    }

    @Test
    @Config(qualifiers = "uk")
    public void russianTablesLabelsAndPreferencesServeUkrainian() throws Exception {
        // Ukrainian uses the Russian tables and labels, so the Vodka tile lists Отвёртка.
        Activity home = launch().get();
        Activity list = tap(home, R.id.vodka_button);
        assertEquals("Водка", list.getTitle().toString());
        assertEquals(Arrays.asList("Отвёртка"), listed(list));

        shadowOf(home).clickMenuItem(R.id.menu_item_settings);
        PreferenceFragment fragment = (PreferenceFragment) next(home).getFragmentManager()
                .findFragmentById(android.R.id.content);
        // The units preference is absent in this locale, while the colour preference still has a
        // summary.
        assertNull(fragment.findPreference(context.getString(R.string.pref_units_key)));
        assertNotNull(fragment.findPreference(context.getString(R.string.pref_color_key)).getSummary());
    }

    @Test
    public void listScreenAsksForAnAdInPortraitAndLetsItGoOnRotation() throws Exception {
        // The list activity is built here rather than through tap, so its controller can recreate
        // it later.
        Activity home = launch().get();
        home.findViewById(R.id.gin_button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<? extends Activity> list = Robolectric.buildActivity(activityClass(intent), intent).setup();
        // In portrait the banner has been sent an ad request.
        assertNotNull(((AdView) list.get().findViewById(R.id.adView)).getLastRequest());

        RuntimeEnvironment.setQualifiers("+land");
        list.recreate();
        Fragment fragment = ((FragmentActivity) list.get()).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // After recreation in landscape, the list fragment holds no AdView at all.
        assertNull(ReflectionHelpers.getField(fragment, "mAdView"));
    }

    @Test
    @Config(qualifiers = "land")
    public void listScreenAsksForNoAdInLandscape() throws Exception {
        Activity list = tap(launch().get(), R.id.gin_button);
        // Started in landscape, the layout still has an AdView, but no request is sent to it.
        assertNull(((AdView) list.findViewById(R.id.adView)).getLastRequest());
    }

    @Test
    public void toImperialAndRoundingRules() throws Exception {
        ListView components = currentPage(openRow(1)).findViewById(R.id.list_view_for_components);
        // The adapter is reached through the page, so toImperial and rounding run with the
        // activity's own setup.
        CocktailFragment.ComponentsAdapter adapter = (CocktailFragment.ComponentsAdapter) components.getAdapter();

        // A range such as "20-30 ml" converts to one value, and "мл" is read like "ml". Quantities
        // in other units, or that do not start with a number, come back unchanged.
        assertEquals("1.75 fl oz", adapter.toImperial("50 ml"));
        assertEquals("1 fl oz", adapter.toImperial("20-30 ml"));
        assertEquals("3.5 oz", adapter.toImperial("100 g"));
        assertEquals("1.75 fl oz", adapter.toImperial("50 мл"));
        assertEquals("1 slice", adapter.toImperial("1 slice"));
        assertEquals("1 glass", adapter.toImperial("1 glass"));
        assertEquals("to 50 ml", adapter.toImperial("to 50 ml"));

        // By these cases, values below one print without a leading zero, so 18 gives ".25" and 4
        // gives ".1".
        assertEquals("2", adapter.rounding(190));
        assertEquals("1.75", adapter.rounding(170));
        assertEquals("1.5", adapter.rounding(150));
        assertEquals("1.25", adapter.rounding(120));
        assertEquals("1", adapter.rounding(105));
        assertEquals(".25", adapter.rounding(18));
        assertEquals(".1", adapter.rounding(4));
    }

    @Test
    public void labFallsBackToAllEntries() {
        DBHelper dbHelper = new DBHelper(context);
        CocktailEntriesLab lab = CocktailEntriesLab.getInstance();

        // A null or "Empty" category, and "Random", all load the nine cocktails. A Random load
        // holds no id 300, so that lookup gives null.
        lab.init("en", dbHelper, null, null, false);
        assertEquals(9, lab.getCocktailEntryFromLab().size());
        lab.init("en", dbHelper, "Empty", null, false);
        assertEquals(9, lab.getCocktailEntryFromLab().size());
        lab.init("en", dbHelper, "Random", "Empty", false);
        assertEquals(9, lab.getCocktailEntryFromLab().size());
        assertNull(lab.getEntryByIdFromLab(300));

        // An unknown base component, or a search with no match, leaves the lab empty rather than
        // falling back.
        lab.init("en", dbHelper, "Sake", "Empty", false);
        assertTrue(lab.getCocktailEntryFromLab().isEmpty());
        lab.init("en", dbHelper, "no such cocktail", "Empty", true);
        assertTrue(lab.getCocktailEntryFromLab().isEmpty());
    }

    private String titleFor(String category, String type, boolean search) {
        // BaseListActivity is built directly with the three extras, so no home screen is needed.
        Intent intent = new Intent(context, BaseListActivity.class)
                .putExtra(BaseListFragment.EXTRA_CATEGORY, category)
                .putExtra(BaseListFragment.EXTRA_TYPE, type)
                .putExtra(BaseListFragment.EXTRA_SEARCH, search);
        return Robolectric.buildActivity(BaseListActivity.class, intent).setup().get().getTitle().toString();
    }

    @Test
    public void listTitleRules() {
        // A search titles the list "Search: " plus the category. Category "Empty" with a type
        // shows the type. A missing type or category shows the app name.
        String appName = context.getString(R.string.app_name);
        assertEquals("Search: gin", titleFor("gin", "Shot", true));
        assertEquals("Shot", titleFor("Empty", "Shot", false));
        assertEquals(appName, titleFor("Empty", null, false));
        assertEquals(appName, titleFor(null, "Shot", false));
    }
}
