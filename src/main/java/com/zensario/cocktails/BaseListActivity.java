package com.zensario.cocktails;

import androidx.fragment.app.Fragment;

/**
 * Hosts the fragment that lists cocktails
 */


public class BaseListActivity extends SingleFragmentActivity {

    /**
     * Returns the fragment that SingleFragmentActivity hosts: the cocktail list.
     */
    @Override
    protected Fragment createFragment() {
        return new BaseListFragment();
    }
}
