/*
 * Shows a list of cocktails picked by the extras of the hosting activity's intent (category, type
 * and search flag) and lets the user open one. onCreate reads the extras, sets the title, loads
 * the list through the shared CocktailEntriesLab, builds the adapter and caches the colours;
 * onCreateView must run after it because it reads mCocktailEntries, adapter and mainColor. A
 * tapped row starts EntryPagerActivity with that entry's id and the current category. In portrait
 * a banner ad is loaded into the layout, and onDestroyView destroys it when the view goes away.
 */
package com.zensario.cocktails;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BaseListFragment extends Fragment {

    /**
     * Keys for the extras read in onCreate; the starting intent must use these exact strings.
     */
    public static final String EXTRA_CATEGORY = "entry.category";
    public static final String EXTRA_TYPE = "entry.type";
    public static final String EXTRA_SEARCH = "entry.search";

    /**
     * "Empty" marks that no category was chosen; setTitle and the lab both compare against it.
     */
    String category = "Empty";
    String type = "Empty";
    /**
     * When true, category holds the search text instead of a category name.
     */
    Boolean search = false;

    ListView lvNames;
    ListAdapter adapter;

    private ArrayList<CocktailEntry> mCocktailEntries;
    DBHelper dbHelper;

    /**
     * Defaults to "en" and becomes "ru" in onCreate; it is passed to the lab to choose which
     * language's data to query.
     */
    private String LANGUAGE_POSTFIX = "en";

    private AdView mAdView;

    /**
     * Colours are read once in onCreate; the empty-list text and every adapter row use these
     * cached values.
     */
    private int mainColor = 0;
    private int darkColor = 0;
    private int buttonStyle = 0;
    private int buttonTextColor = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, so onCreate and its database load run
        // once, while onCreateView runs again for each new activity.
        setRetainInstance(true);
        search = false;

        // Define the current language code
        String language = getResources().getConfiguration().locale.getLanguage();
        // Russian, Ukrainian and Belarusian use the Russian data
        if (language.equals("ru") || language.equals("uk") || language.equals("be")) {
            LANGUAGE_POSTFIX = "ru";
        }

        // Extras come from the host activity's intent, not from fragment arguments, so this
        // fragment only works inside an activity started with them.
        Bundle extras = getActivity().getIntent().getExtras();
        category = (String) extras.getSerializable(EXTRA_CATEGORY);
        type = (String) extras.getSerializable(EXTRA_TYPE);
        // getBoolean yields false when the key is absent, so a plain list is the default.
        search = extras.getBoolean(EXTRA_SEARCH);

        // Runs after the extras are read because the title is chosen from category, type and
        // search.
        setTitle();

        // Read from file and put into Lab
        dbHelper = new DBHelper(getActivity().getApplicationContext());
        // init replaces the lab's shared list; for example category "Empty" with a type name loads
        // only entries of that type.
        CocktailEntriesLab.getInstance().init(LANGUAGE_POSTFIX, dbHelper, category, type, search);

        // Show result
        mCocktailEntries = CocktailEntriesLab.getInstance().getCocktailEntryFromLab();
        if (mCocktailEntries != null) {
            adapter = new CocktailsEntryAdapter(mCocktailEntries);
        }

        // Cache colors from ColorPicker
        mainColor = ColorPicker.getInstance().getMainColor();
        darkColor = ColorPicker.getInstance().getDarkColor();
        buttonStyle = ColorPicker.getInstance().getButtonStyle();
        buttonTextColor = ColorPicker.getInstance().getButtonTextColor();
    }

    /**
     * Picks the title in order: search mode gives the search label plus the query, otherwise a
     * category other than "Empty", then a type other than "Empty", then the app name; null is
     * treated like "Empty". For example category "Empty" and type "Sours" gives the title "Sours".
     */
    private void setTitle() {
        if (!search) {
            if (category != null) {
                if (!category.equals("Empty")) {
                    getActivity().setTitle(category);
                } else if (type != null) {
                    if (!type.equals("Empty")) {
                        getActivity().setTitle(type);
                    } else {
                        getActivity().setTitle(getString(R.string.app_name));
                    }
                } else {
                    getActivity().setTitle(getString(R.string.app_name));
                }
            } else {
                getActivity().setTitle(getString(R.string.app_name));
            }
        } else {
            // In search mode category carries the query text, giving e.g. the search label, ": ",
            // then "lime".
            getActivity().setTitle(getString(R.string.search) + ": " + category);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.list_item_holder, container, false);
        // The empty-list message is only filled in when there are zero entries; otherwise the
        // empty view keeps what the layout gives it.
        if (mCocktailEntries.size() == 0) {
            // list is empty - add some text to let user know
            TextView emptyListTextItem = view.findViewById(R.id.empty);
            emptyListTextItem.setGravity(Gravity.CENTER_HORIZONTAL);
            emptyListTextItem.setPadding(10, 10, 10, 10);
            emptyListTextItem.setText(getString(R.string.empty));
            emptyListTextItem.setTextColor(mainColor);
        }
        lvNames = view.findViewById(R.id.list_view);
        lvNames.setAdapter(adapter);
        lvNames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as the adapter index because the list view has no
                // header rows.
                CocktailEntry clickedItem = ((CocktailEntry) adapter.getItem(position));

                // move to pager activity
                Intent i = new Intent(getActivity(), EntryPagerActivity.class);
                // The pager receives the clicked entry's id and the current category under these
                // literal keys.
                i.putExtra("entry.id.for.pager", clickedItem.getId());
                i.putExtra("cocktail.category", category);
                // If an EntryPagerActivity is already in the task, the activities above it are
                // finished and it is reused rather than stacking a new copy.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        // In landscape no ad is loaded and mAdView stays null, so onDestroyView skips destroying
        // it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            viewAd(view);
        }

        return view;
    }

    private void viewAd(View view) {
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The reference kept in mAdView is what onDestroyView later destroys.
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment is retained across rotation, so the ad view of the old activity is let go.
        if (mAdView != null) {
            mAdView.destroy();
            // Cleared so a later view created in landscape, where no ad is loaded, does not
            // destroy this ad again.
            mAdView = null;
        }
    }

    /**
     * Passes 0 as the layout resource because getView inflates its own row layout; as an inner
     * class it reads the fragment's cached colours and activity.
     */
    public class CocktailsEntryAdapter extends ArrayAdapter<CocktailEntry> {
        public CocktailsEntryAdapter(ArrayList<CocktailEntry> cEntry) {
            super(getActivity(), 0, cEntry);
        }

        // Creates the row view for a cocktail entry
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = convertView;

            // A recycled convertView keeps the previous row's content, so name, colour and icon
            // are all set again below on every call.
            if (view == null) {
                view = getActivity().getLayoutInflater()
                        .inflate(R.layout.cocktails_list_viewer, null);
            }

            // change color of working bar
            View top = view.findViewById(R.id.work_bar_in_list_view);
            // The top bar is optional in the row layout, hence the null check.
            if (top != null) top.setBackgroundColor(mainColor);

            CocktailEntry c = getItem(position);

            // configure view for cocktails name
            String name = c.getName();
            TextView titleTextView = view.findViewById(R.id.title_view);
            titleTextView.setText(name);
            titleTextView.setTextColor(darkColor);

            // configure view for cocktails icon
            ImageView iconImageView = view.findViewById(R.id.icon_view);
            InputStream is;
            String imagePath = c.getImagePath();

            // The icon is read from assets as imagePath plus ".png", so "mojito" opens
            // "mojito.png". If the asset is missing, the row shows no icon.
            try {
                is = getActivity().getAssets().open(imagePath + ".png");
                Drawable d = Drawable.createFromStream(is, null);
                // The stream is closed once the drawable has been decoded from it.
                is.close();
                iconImageView.setImageDrawable(d);
            } catch (IOException ex) {
                Log.i("Load image from asset", "something going wrong");
                // Clearing the icon stops a recycled row from showing the previous entry's image.
                iconImageView.setImageDrawable(null);
            }
            return view;
        }
    }
}
