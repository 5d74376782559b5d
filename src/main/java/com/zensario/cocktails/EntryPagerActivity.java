package com.zensario.cocktails;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Pages through the cocktails that CocktailEntriesLab holds, one CocktailFragment per entry, and
 * opens at the entry whose id is in "entry.id.for.pager".
 */
public class EntryPagerActivity extends FragmentActivity {

    private ArrayList<CocktailEntry> mCocktailEntries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_pager);

        int entryId = getIntent().getIntExtra(CocktailFragment.EXTRA_ENTRY_ID, 1);
        String category = getIntent().getStringExtra("cocktail.category");

        // "Random" and "missinglink" come with no list screen before them, so the lab is loaded
        // here; any other category pages through the list the lab already holds.
        if ("Random".equals(category) || "missinglink".equals(category)) {
            String language = getResources().getConfiguration().locale.getLanguage();
            String languagePostfix = "en";
            if (language.equals("ru") || language.equals("uk") || language.equals("be")) {
                languagePostfix = "ru";
            }
            CocktailEntriesLab.getInstance().init(languagePostfix,
                    new DBHelper(getApplicationContext()), category, "Empty", false);
        }
        mCocktailEntries = CocktailEntriesLab.getInstance().getCocktailEntryFromLab();

        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return CocktailFragment.newInstance(mCocktailEntries.get(position).getId());
            }

            @Override
            public int getCount() {
                return mCocktailEntries.size();
            }
        });
        viewPager.setCurrentItem(mCocktailEntries.indexOf(
                CocktailEntriesLab.getInstance().getEntryByIdFromLab(entryId)));
    }
}
