/*
 * Drives the My Bar screens and the bar singleton against the bundled English database under
 * Robolectric. Each test starts from a cleared UtilsForMyBar, loads it through init and adds
 * components by id. It then either starts MyBarMainActivity and idles the main looper so its lists
 * fill, or calls the bar and finder directly. Rows are checked by inflating adapter views, and
 * stored results by reading DBHelper. The recheck runs on a worker thread, so its result is polled
 * with await.
 */
package teldavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.ActionMode;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zensario.cocktails.BaseListActivity;
import com.zensario.cocktails.BaseListFragment;
import com.zensario.cocktails.CocktailEntry;
import com.zensario.cocktails.CocktailsComponent;
import com.zensario.cocktails.ColorPicker;
import com.zensario.cocktails.DBHelper;
import com.zensario.cocktails.EntryPagerActivity;
import com.zensario.cocktails.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** My Bar (NOTES jobs 17-20) on the bundled English data. Ids: 2 Gin, 3 Vodka, 11 Tonic. */
@RunWith(RobolectricTestRunner.class)
public class MyBarTest {
    /**
     * The expected results depend on these ids: Gin plus Tonic completes Gin Tonic and leaves
     * Gimlet one component short.
     */
    private static final int GIN = 2, VODKA = 3, TONIC = 11;
    private Context context;
    private DBHelper db;

    @Before
    public void setUp() {
        // The singleton is static and can carry bar contents from one test into the next, so it is
        // cleared before getInstance builds a fresh one.
        UtilsForMyBar.INSTANCE = null;
        context = RuntimeEnvironment.getApplication();
        // The component colours checked later are compared with this picker's main colour, so it
        // is initialised before any screen is built.
        ColorPicker.getInstance().init(context);
        db = new DBHelper(context);
    }

    // ---- Job 17: the bar page ----

    @Test
    public void barPageListsComponentsHintsOnceAndDeletesSelected() {
        // The ids are given out of order, so listing Gin before Tonic shows the bar sorts by name.
        fillBar(TONIC, GIN);
        Activity activity = startMyBar();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(context.getString(R.string.long_for_del), ShadowToast.getTextOfLatestToast());
        ListView list = activity.findViewById(android.R.id.list);
        assertEquals(Arrays.asList("Gin", "Tonic"), rowTitles(list));
        assertNotNull(((ImageView) row(list, 0).findViewById(R.id.icon_view)).getDrawable());

        // Checking a row opens the multi-choice action mode; ListView keeps the app's listener
        // wrapped in private fields, so reflection reaches it to press delete.
        list.setItemChecked(0, true);
        Object wrapper = ReflectionHelpers.getField(list, "mMultiChoiceModeCallback");
        AbsListView.MultiChoiceModeListener listener = ReflectionHelpers.getField(wrapper, "mWrapped");
        ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        assertTrue(listener.onActionItemClicked(mode, new RoboMenuItem(R.id.menu_item_del)));
        assertEquals(Arrays.asList("Tonic"), rowTitles(list));
        // The deletion must reach the database too, not only the adapter.
        assertEquals(Arrays.asList("Tonic"), names(db.getAllInBar("en")));

        // Toast counts accumulate within a test, so a count still at 1 after a second start means
        // the hint appears only once.
        startMyBar();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void emptyBarShowsNothingInBarText() {
        Activity activity = startMyBar();
        TextView header = activity.findViewById(R.id.text_view_what_in_my_bar);
        // With an empty bar the header joins the two strings with a newline, the list is empty and
        // no hint toast appears.
        assertEquals(context.getString(R.string.what_in_my_bar) + "\n"
                + context.getString(R.string.nothing_in_my_bar), header.getText().toString());
        assertEquals(0, ((ListView) activity.findViewById(android.R.id.list)).getCount());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    // ---- Job 18: the missing-link page ----

    @Test
    public void missingLinkRowOpensCocktailWithLackingComponentHighlighted() {
        fillBar(GIN, TONIC);
        Activity activity = startMyBar();
        ListView ml = activity.findViewById(R.id.list_view_ml);
        assertEquals(Arrays.asList("Gimlet"), rowTitles(ml));

        // Clicking the only row starts the pager with the "missinglink" category.
        Shadows.shadowOf(ml).performItemClick(0);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(EntryPagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("missinglink", next.getStringExtra("cocktail.category"));

        // The pager is built from the captured intent so it receives the same extras.
        Activity pager = Robolectric.buildActivity(EntryPagerActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Gimlet", ((TextView) pager.findViewById(R.id.title_text_view)).getText().toString());
        ListView components = pager.findViewById(R.id.list_view_for_components);
        int main = ColorPicker.getInstance().getMainColor();
        assertEquals(main, componentColor(components, "Lime juice"));
        assertNotEquals(main, componentColor(components, "Gin"));
        // Row 1 holds Lime juice, highlighted; passing it as convertView for Gin checks that a
        // recycled row has its colour reset.
        View limeJuiceRow = row(components, 1);
        TextView recycled = components.getAdapter().getView(0, limeJuiceRow, components).findViewById(R.id.component_title_view);
        assertEquals("Gin", recycled.getText().toString());
        assertNotEquals(main, recycled.getCurrentTextColor());
    }

    @Test
    public void checkButtonRecomputesMissingLinkBehindProgressDialog() throws Exception {
        Activity activity = startMyBar();
        final ListView ml = activity.findViewById(R.id.list_view_ml);
        final TextView empty = activity.findViewById(R.id.empty_check_ml);
        View check = activity.findViewById(R.id.check_button_ml);

        // The bar is empty here, so the recheck ends with the no-cocktails text.
        check.performClick();
        assertProgressShown();
        final String noneText = context.getString(R.string.no_cocktails_click);
        await(() -> noneText.equals(empty.getText().toString()));

        // Components are added to the singleton directly; the second click must recompute from the
        // current bar and find Gimlet.
        addToBar(GIN, TONIC);
        check.performClick();
        assertProgressShown();
        await(() -> ml.getCount() == 1);
        assertEquals(Arrays.asList("Gimlet"), rowTitles(ml));
        assertEquals(View.INVISIBLE, empty.getVisibility());
    }

    @Test
    public void recheckEndingAfterTheScreenIsLeftDoesNotCrash() {
        // The task is bound to the activity, which is then destroyed before onPostExecute runs on
        // the test thread; the test passes if nothing throws.
        ActivityController<MyBarMainActivity> controller = Robolectric.buildActivity(MyBarMainActivity.class).setup();
        MyBarMissingLinkFragment fragment = null;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MyBarMissingLinkFragment) fragment = (MyBarMissingLinkFragment) f;
        }
        // CheckMLCocktails is an inner class, so it needs the enclosing fragment instance.
        MyBarMissingLinkFragment.CheckMLCocktails task = fragment.new CheckMLCocktails(controller.get());
        controller.pause().stop().destroy();
        task.onPostExecute(null);
    }

    // ---- Job 19: adding a component ----

    @Test
    public void addComponentKeepsBarSortedStoresItAndClearsAvailable() {
        UtilsForMyBar utils = fillBar(TONIC, GIN);
        assertEquals(Arrays.asList("Gin", "Tonic"), names(utils.getComponentsInBarArray()));
        assertEquals(Arrays.asList("Gin", "Tonic"), names(db.getAllInBar("en")));

        // Gin and Tonic give one available cocktail; adding Vodka must clear it both in memory and
        // in the stored table, since the result belonged to the old bar.
        utils.recheckAwailableCocktails();
        assertEquals(1, utils.getAvailableCocktails().size());
        addToBar(VODKA);
        assertTrue(utils.getAvailableCocktails().isEmpty());
        assertTrue(db.getCocktailsInBar("en").isEmpty());
    }

    // ---- Job 20: available cocktails ----

    @Test
    public void availableCocktailsAreStoredAndListed() {
        UtilsForMyBar utils = fillBar(GIN, TONIC);
        utils.recheckAwailableCocktails();
        assertEquals(Arrays.asList("Gin Tonic"), names(db.getCocktailsInBar("en")));

        // The list screen with the "available" category reads what the recheck stored.
        Intent intent = new Intent(context, BaseListActivity.class)
                .putExtra(BaseListFragment.EXTRA_CATEGORY, "available")
                .putExtra(BaseListFragment.EXTRA_TYPE, "Empty");
        Activity list = Robolectric.buildActivity(BaseListActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Gin Tonic"), rowTitles(list.findViewById(R.id.list_view)));
    }

    // ---- The finder's rules ----

    @Test
    public void finderCountsBarAndExcludedComponentsAsPresent() {
        MyBarFinderUtility finder = MyBarFinderUtility.getFinder();
        // Called with no ids, this loads an empty bar, and an empty bar completes no cocktail.
        fillBar();
        assertTrue(finder.findCocktails(0).isEmpty());

        addToBar(GIN, TONIC);
        assertEquals(Arrays.asList("Gin Tonic"), names(finder.findCocktails(0)));
        // The argument is the number of lacking components: 0 yields complete cocktails, 1 yields
        // those short by one.
        assertEquals(Arrays.asList("Gimlet"), names(finder.findCocktails(1)));
        assertEquals(100, finder.getIndicator());
    }

    // ---- helpers ----

    /** Loads the bar as a caller does (init with an activity), then adds the components. */
    private UtilsForMyBar fillBar(int... ids) {
        // init runs before any add, so components land on a loaded bar; a plain Activity is enough
        // as the context.
        UtilsForMyBar.getInstance().init(Robolectric.buildActivity(Activity.class).create().get());
        return addToBar(ids);
    }

    private UtilsForMyBar addToBar(int... ids) {
        UtilsForMyBar utils = UtilsForMyBar.getInstance();
        for (int id : ids) {
            utils.addComponentInBarToList(db.getComponentById(id, "en"));
        }
        return utils;
    }

    private Activity startMyBar() {
        Activity activity = Robolectric.buildActivity(MyBarMainActivity.class).setup().get();
        // Work posted during setup, such as list loading and the hint toast, runs only once the
        // looper idles.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private void assertProgressShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // instanceof is false for null, so this also fails when no dialog was shown.
        assertTrue(dialog instanceof ProgressDialog);
        assertTrue(dialog.isShowing());
    }

    /** onPostExecute runs only when the main looper idles after the worker thread is done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // There are 200 tries with a 50 ms sleep after each, so it waits 10 s at most; idling
        // first lets a finished onPostExecute run.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("the recheck did not finish in 10 s");
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row, so off-screen positions are
        // covered and no recycling affects the result.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> rowTitles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(R.id.title_view)).getText().toString());
        }
        return titles;
    }

    private static int componentColor(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            TextView title = row(list, i).findViewById(R.id.component_title_view);
            // contentEquals compares directly with the CharSequence, which may be styled text
            // rather than a String.
            if (name.contentEquals(title.getText())) {
                return title.getCurrentTextColor();
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            // Items are either cocktails or components; any other type fails with a
            // ClassCastException.
            names.add(item instanceof CocktailEntry
                    ? ((CocktailEntry) item).getName() : ((CocktailsComponent) item).getName());
        }
        return names;
    }
}
