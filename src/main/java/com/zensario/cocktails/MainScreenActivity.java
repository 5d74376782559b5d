/*
 * Shows the home screen through SingleFragmentActivity and wires up the action bar. Submitting a
 * search query opens BaseListActivity in search mode, the settings item opens SettingsActivity,
 * and any other menu item goes to the superclass.
 */
package com.zensario.cocktails;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;

/**
 * Launcher: hosts the home screen, with search and settings in the action bar
 */
public class MainScreenActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        // The base class calls this only when its container is empty, so a recreated activity
        // keeps its restored fragment and no new one is made.
        return new MainScreenFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_item_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // BaseListFragment reads the search text from EXTRA_CATEGORY when EXTRA_SEARCH is
                // true.
                Intent intentSearch = new Intent(MainScreenActivity.this, BaseListActivity.class);
                intentSearch.putExtra(BaseListFragment.EXTRA_CATEGORY, query);
                // The type is set to "Empty" for a search, and the list screen then titles itself
                // "Search: " plus the query, as ScreensTest checks.
                intentSearch.putExtra(BaseListFragment.EXTRA_TYPE, "Empty");
                intentSearch.putExtra(BaseListFragment.EXTRA_SEARCH, true);
                startActivity(intentSearch);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the default handling, so a list opens only when
                // the query is submitted.
                return false;
            }
        });
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        // Items other than settings are left to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
