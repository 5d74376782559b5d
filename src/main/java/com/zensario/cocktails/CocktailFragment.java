/*
 * Shows one cocktail in a fragment: its name, type, base component, picture, a tappable ingredient
 * list with quantities, a favourite star, and a button that opens the recipe. onCreate gathers all
 * state before any view exists. That state is the entry from CocktailEntriesLab, the language
 * suffix passed to every DBHelper query, the unit preference, theme values from ColorPicker and,
 * in the "missinglink" category, the components already owned. onCreateView builds the layout from
 * that state, and ComponentsAdapter draws each ingredient row, converting metric amounts to
 * imperial and highlighting missing ingredients. Tapping an ingredient or the recipe button opens
 * an AlertDialog filled from DBHelper, and the star writes the favourite flag back through
 * DBHelper.
 */
package com.zensario.cocktails;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import teldavio.UtilsForMyBar;

public class CocktailFragment  extends Fragment {

    /**
     * Argument key under which newInstance stores the cocktail id that onCreate reads back.
     */
    public static final String EXTRA_ENTRY_ID = "entry.id.for.pager";

    /**
     * Language suffix handed to every DBHelper call; onCreate switches it to "ru" for Russian,
     * Ukrainian and Belarusian locales and leaves "en" for all others.
     */
    private String LANGUAGE_POSTFIX = "en";
    /**
     * Extra suffix for getRecipeById that selects the recipe text written in imperial units.
     */
    private String IMPERIAL_POSTFIX = "imp";
    private DBHelper dbHelper;
    private CocktailEntry entry;
    /**
     * Flat list from the entry in which names and quantities alternate; onCreate splits it into
     * components and quantities.
     */
    private List<String> mCompForView;
    private ArrayList<CocktailsComponent> mComponentsInBar;
    /**
     * Owned components plus the excluding list, reloaded in the current language; it is created
     * only in the "missinglink" category, and every read of it sits behind the same category
     * check.
     */
    private ArrayList<CocktailsComponent> mComponentsInBarForWork;
    private ArrayList<CocktailsComponent> mExcludingList;
    /**
     * Parallel lists: quantities at index i belongs to components at index i, which getView relies
     * on when it fetches a quantity by row position.
     */
    private ArrayList<String> components;
    private ArrayList<String> quantities;
    /**
     * Unit preference value; anything other than pref_units_default turns on imperial display in
     * the rows and the recipe.
     */
    private String unit = "";
    private String category = "";

    /**
     * Theme values copied from ColorPicker in onCreate and reused for the screen and both dialogs.
     */
    private int mainColor = 0;
    private int darkColor = 0;
    private int buttonStyle = 0;
    private int buttonTextColor = 0;

    /**
     * Use this factory rather than the constructor, since onCreate reads the id from the arguments
     * bundle set here.
     */
    public static CocktailFragment newInstance(int cocktailId){

        Bundle args = new Bundle();
        args.putInt(EXTRA_ENTRY_ID, cocktailId);

        CocktailFragment fragment = new CocktailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String lang = this.getResources().getConfiguration().locale.getLanguage();

        // The hosting activity's intent must carry a String extra under "cocktail.category"; it is
        // compared with equals here and in the adapter, so it cannot be null. The value
        // "missinglink" turns on missing-ingredient highlighting.
        category = (String)getActivity().getIntent().getExtras().getSerializable("cocktail.category");

        if (lang.equals("ru") || lang.equals("uk") || lang.equals("be")) {
            LANGUAGE_POSTFIX = "ru";
        }

        int entryId = getArguments().getInt(EXTRA_ENTRY_ID);
        entry = CocktailEntriesLab.getInstance().getEntryByIdFromLab(entryId);

        dbHelper = new DBHelper(getActivity().getApplicationContext());
        // An id with no entry in the lab falls back to entry 1, so the rest of the fragment always
        // has an entry to show.
        if(entry !=null){
            mCompForView = entry.getComponents();
        } else {
            entry = CocktailEntriesLab.getInstance().getEntryByIdFromLab(1);
            mCompForView = entry.getComponents();
        }

        components = new ArrayList<>();
        quantities = new ArrayList<>();

        // Steps over the flat list two at a time: ["Gin","50 ml","Tonic","100 ml"] gives
        // components [Gin, Tonic] and quantities [50 ml, 100 ml]. Stopping before size-1 ignores a
        // trailing unpaired element, so i+1 is always in range.
        for (int i = 0; i < mCompForView.size()-1; i=i+2){
            // A null name drops its quantity too, which keeps the two lists aligned by index.
            if(mCompForView.get(i) != null){
                components.add(mCompForView.get(i));
                quantities.add(mCompForView.get(i+1));
            }
        }

        // isInBar matches by name, so each owned component is fetched again by id with
        // LANGUAGE_POSTFIX to get its name from the same language lookup. Bar items and excluded
        // items go into one list, so neither kind is highlighted as missing.
        if (category.equals("missinglink")) {
            mComponentsInBarForWork = new ArrayList<>();
            mComponentsInBar = UtilsForMyBar.getInstance().getComponentsInBarArray();
            mExcludingList = UtilsForMyBar.getInstance().getExcludingListForUse();
            for(CocktailsComponent cc : mComponentsInBar){
                mComponentsInBarForWork.add(dbHelper.getComponentById(cc.getId(), LANGUAGE_POSTFIX));
            }
            for(CocktailsComponent cc : mExcludingList){
                mComponentsInBarForWork.add(dbHelper.getComponentById(cc.getId(), LANGUAGE_POSTFIX));
            }
        }

        Context context = getActivity().getApplicationContext();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String defaultUnit = context.getString(R.string.pref_units_default);
        unit = sharedPref.getString(context.getString(R.string.pref_units_key), defaultUnit);

        // Colors are copied once here; if ColorPicker.init has not run yet they are all 0, and a
        // later theme change reaches only fragments created afterwards.
        mainColor = ColorPicker.getInstance().getMainColor();
        darkColor = ColorPicker.getInstance().getDarkColor();
        buttonStyle = ColorPicker.getInstance().getButtonStyle();
        buttonTextColor = ColorPicker.getInstance().getButtonTextColor();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.cocktail_screen_fragment,container, false);

        // The adapter is built on components, and getView fetches the matching quantity by the
        // same position.
        ListView mListViewForComponents = rootView.findViewById(R.id.list_view_for_components);
        mListViewForComponents.setAdapter(new ComponentsAdapter(components));

        TextView mTitleTextView = rootView.findViewById(R.id.title_text_view);
        // Each themed view is colored only if the inflated layout contains it.
        if (mTitleTextView != null){
            mTitleTextView.setTextColor(mainColor);
        }

        View workBar = rootView.findViewById(R.id.work_bar);
        if (workBar != null){
            workBar.setBackgroundColor(mainColor);
        }

        TextView componentsTextView = rootView.findViewById(R.id.components_text_view);
        if (componentsTextView != null){
            componentsTextView.setTextColor(mainColor);
        }

        View workBar2 = rootView.findViewById(R.id.work_bar_2);
        if (workBar2 != null){
            workBar2.setBackgroundColor(mainColor);
        }

        TextView typeLabelTextView = rootView.findViewById(R.id.type_label_text_view);
        if (typeLabelTextView != null){
            typeLabelTextView.setTextColor(darkColor);
        }

        TextView typeTextView = rootView.findViewById(R.id.type_text_view);
        if (typeTextView != null){
            typeTextView.setTextColor(darkColor);
        }

        TextView basicComponentLabelTextView = rootView.findViewById(R.id.basic_component_label_text_view);
        if (basicComponentLabelTextView != null){
            basicComponentLabelTextView.setTextColor(darkColor);
        }

        TextView basicComponentTextView = rootView.findViewById(R.id.basic_component);
        if (basicComponentTextView != null){
            basicComponentTextView.setTextColor(darkColor);
        }




        mListViewForComponents.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The click position indexes components directly, because the adapter was built on
                // that list.
                final String name = components.get(position);
                // A name DBHelper does not know in this language opens no dialog.
                if (dbHelper.getComponentByName(name, LANGUAGE_POSTFIX) != null) {
                    final CocktailsComponent cc = dbHelper.getComponentByName(name, LANGUAGE_POSTFIX);
                    if (cc != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final String backText = getActivity().getString(R.string.back);
                                View mDialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_component, null);
                                ImageView image;
                                image = mDialogView.findViewById(R.id.img_view_for_component_dialog);
                                String imageName = cc.getImagePath();
                                // The picture is read from assets as the image path plus ".png";
                                // if the file can't be opened, the dialog still shows, without an
                                // image, and the failure is only logged.
                                try {
                                    // get input stream
                                    InputStream ims = getActivity().getAssets().open(imageName + ".png");
                                    // load image as Drawable
                                    Drawable drawable = Drawable.createFromStream(ims, null);
                                    ims.close();
                                    // set image to ImageView
                                    image.setImageDrawable(drawable);
                                } catch (IOException ex) {
                                    Log.i("Load image from asset", "something going wrong");
                                }
                                final TextView mTitleDialogView = mDialogView.findViewById(R.id.title_component_text_view);
                                final TextView mTxtView = mDialogView.findViewById(R.id.txt_view_for_dialog);
                                final Button mButton = mDialogView.findViewById(R.id.button_component);
                                final View mWorkBar = mDialogView.findViewById(R.id.work_bar_in_component_view);

                                AlertDialog.Builder mDialogComponentBuilder = new AlertDialog.Builder(getActivity());
                                mDialogComponentBuilder.setView(mDialogView);
                                // The dialog is created before its views are filled, so the Back
                                // button's listener can capture it and dismiss it.
                                final AlertDialog dialogComponent = mDialogComponentBuilder.create();

                                mTitleDialogView.setText(cc.getName());
                                mTitleDialogView.setTextColor(mainColor);
                                // Component descriptions are stored as HTML and rendered through
                                // Html.fromHtml.
                                mTxtView.setText(Html.fromHtml(cc.getDescription()));
                                mWorkBar.setBackgroundColor(mainColor);
                                mButton.setText(backText);
                                mButton.setBackgroundResource(buttonStyle);
                                mButton.setTextColor(buttonTextColor);
                                mButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialogComponent.dismiss();
                                    }
                                });

                                dialogComponent.show();
                            }
                        });
                    }

                }
            }
        });

        ((TextView)rootView.findViewById(R.id.title_text_view)).setText(entry.getName());

        final ImageView favoriteImageView = rootView.findViewById(R.id.favor_image_view);

        // A favourite shows the theme-colored star from ColorPicker; otherwise the layout's own
        // image stays.
        if (entry.isFavourite()){
            favoriteImageView.setImageResource(ColorPicker.getInstance().getDrawableId());
        }

        favoriteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the icon, the in-memory entry and the stored flag together, so
                // the next tap reads the new state from entry.
                if (entry.isFavourite()){
                    favoriteImageView.setImageResource(R.drawable.star_na);
                    entry.setFavourite(false);
                    dbHelper.setFavourite(entry.getId(), false, LANGUAGE_POSTFIX);
                } else {
                    favoriteImageView.setImageResource(ColorPicker.getInstance().getDrawableId());
                    entry.setFavourite(true);
                    dbHelper.setFavourite(entry.getId(), true, LANGUAGE_POSTFIX);
                }
            }
        });

        ((TextView)rootView.findViewById(R.id.type_text_view)).setText(entry.getType());
        ((TextView)(rootView.findViewById(R.id.basic_component))).setText(entry.getBasicComponent());

        ImageView mImageView;
        mImageView = rootView.findViewById(R.id.image_image_view);
        String mImageName;
        mImageName = entry.getImagePath();
        // A missing asset leaves the cocktail image empty and only logs.
        try {
            // get input stream
            InputStream ims = getActivity().getAssets().open(mImageName + ".png");
            // load image as Drawable
            Drawable drawable = Drawable.createFromStream(ims, null);
            ims.close();
            // set image to ImageView
            mImageView.setImageDrawable(drawable);
        } catch (IOException ex) {
            Log.i("Load image from asset","something going wrong");
        }

        Button mHowButton = rootView.findViewById(R.id.show_recipe);
        mHowButton.setBackgroundResource(buttonStyle);
        mHowButton.setTextColor(buttonTextColor);

        mHowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final String backText = getActivity().getString(R.string.back);
                        View mDialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_recipe, null);
                        final TextView mTxtView = mDialogView.findViewById(R.id.txt_view_for_dialog_recipe);

                        // Russian text always gets the plain recipe, whatever the unit setting;
                        // other languages get the imperial version only when the unit preference
                        // is not the default.
                        if(LANGUAGE_POSTFIX.equals("ru") || unit.equals(getActivity().getApplicationContext().getString(R.string.pref_units_default))){
                            mTxtView.setText(Html.fromHtml(dbHelper.getRecipeById(entry.getId(), LANGUAGE_POSTFIX)));
                        } else {
                            mTxtView.setText(Html.fromHtml(dbHelper.getRecipeById(entry.getId(), LANGUAGE_POSTFIX, IMPERIAL_POSTFIX)));
                        }

                        final Button mButton = mDialogView.findViewById(R.id.button_recipe);
                        final TextView mTitleText = mDialogView.findViewById(R.id.title_recipe_text_view);
                        final View mWorkBar = mDialogView.findViewById(R.id.work_bar_in_recipe_view);

                        AlertDialog.Builder mDialogRecipeBuilder = new AlertDialog.Builder(getActivity());
                        mDialogRecipeBuilder.setView(mDialogView);
                        final AlertDialog dialogRecipe = mDialogRecipeBuilder.create();

                        mTitleText.setText(entry.getName());
                        mTitleText.setTextColor(mainColor);
                        mWorkBar.setBackgroundColor(mainColor);
                        mButton.setText(backText);
                        mButton.setBackgroundResource(buttonStyle);
                        mButton.setTextColor(buttonTextColor);
                        mButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogRecipe.dismiss();
                            }
                        });
                        dialogRecipe.show();
                    }
                });
            }
        });

        return rootView;
    }

    /**
     * Adapter over the component names that reads quantities, unit, category and the
     * owned-component list from the enclosing fragment.
     */
    public class ComponentsAdapter extends ArrayAdapter<String> {

        public ComponentsAdapter(ArrayList<String> compons) {
            super(getActivity(), 0, compons);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are recycled, so the quantity's text and color are set on every call and a
            // reused row shows nothing of its previous item.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater()
                        .inflate(R.layout.list_item_viewer, null);
            }

            String c = getItem(position);

            // Set when the name is highlighted, so that the quantity gets the same color.
            boolean flag = false;

            TextView nameTextView = convertView.findViewById(R.id.component_title_view);
            if (category.equals("missinglink")) {
                // In "missinglink" mode, a component found in neither the bar nor the excluding
                // list is drawn in the main color. An empty working list highlights nothing, and
                // a recycled row gets the layout's color back.
                if(!mComponentsInBarForWork.isEmpty() && !isInBar(c)){
                    flag = true;
                    nameTextView.setTextColor(mainColor);
                } else {
                    nameTextView.setTextColor(getResources().getColor(R.color.component_text));
                }
            }
            nameTextView.setText(c);

            String q = quantities.get(position);
            String qToView = "";

            // Conversion runs only for a non-default unit and a non-empty quantity; null or empty
            // quantities are shown unchanged.
            if(!unit.equals(getActivity().getApplicationContext().getString(R.string.pref_units_default)) && q != null && !q.equals("")){
                qToView = toImperial(q);
            } else {
                qToView = q;
            }

            TextView quantityTextView = convertView.findViewById(R.id.component_quantity_view);
            quantityTextView.setText(qToView);
            if (flag){
                quantityTextView.setTextColor(mainColor);
            } else {
                quantityTextView.setTextColor(getResources().getColor(R.color.component_text));
            }
            return convertView;
        }



        /**
         * Converts a quantity such as "50 ml" to "1.75 fl oz" or "100 g" to "3.5 oz". Strings with
         * no " ml"/" мл" unit or " g"/" г" word come back unchanged, so "1 glass" stays as it is.
         */
        public String toImperial(String q){

            Log.i("STRING PAR", q);

            int type = 0;
            // Volume matches " ml" or " мл" anywhere in the string. Weight needs " g" or " г" as a
            // whole word; the appended space lets it match at the end, as in "100 g", while "2
            // glasses" does not match.
            if(q.contains(" ml") || q.contains(" мл")){
                type = 1;
            } else if((q + " ").contains(" g ") || (q + " ").contains(" г ")){
                type = 2;
            } else {
                return q;
            }

            String p[] = q.split(" ");

            // A quantity whose first word is "to" is returned unchanged.
            if (p[0].equals("to")){
                return q;
            }

            // The first word holds the amount; a range such as "20-30" keeps its upper bound, and
            // one like "20-" keeps "20".
            String part1 = p[0];

            // for a range like "20-30" take the upper bound
            if(part1.contains("-")){
                String s[] = part1.split("-");
                if(s.length > 1) {
                    part1 = s[1];
                }
            }

            // The first word must be an integer or an integer range; a decimal such as "1.5 ml"
            // makes parseInt throw NumberFormatException.
            int val = Integer.parseInt(part1);

            String toReturn = "";
            switch (type){
                case 0:
                    toReturn = "" + val;
                    break;
                case 1:
                    // The amount is divided by the ounce size, scaled by 100 and rounded for
                    // rounding(): "50 ml" gives 175.87, so 176, then "1.75 fl oz". The range
                    // "20-30 ml" uses 30, where 105.52 rounds to 106 and becomes "1 fl oz".
                    toReturn = rounding(Math.round(val / 28.43f * 100)) + " fl oz";
                    break;
                case 2:
                    // "100 g" gives 352.86, which rounds to 353 and becomes "3.5 oz".
                    toReturn = rounding(Math.round(val / 28.34f * 100)) + " oz";
                    break;
                default:
                    for(int i = 1; i < p.length; i++){
                        toReturn = toReturn + " " + p[i];
                    }
                    break;
            }
            return toReturn;
        }

        // arg is the amount multiplied by 100; the fraction is snapped to .25, .5 or .75
        public String rounding(int arg) {

            // d is the whole part and p the hundredths; 353 gives d = 3 and p = 53.
            int d = arg / 100;
            int p = arg % 100;
            int l = 0;
            String s = "";

            // Hundredths of 85 or more round up to the next whole number; 65 to 84 give .75, 40 to
            // 64 give .5, 10 to 39 give .25, and below 10 they are dropped. So 176 (p = 76)
            // becomes "1.75" and 190 becomes "2".
            if(p >= 85) {
                d = d+1;
            } else if(p >= 65 && p < 85){
                l = 75;
            } else if(p >= 40 && p < 65){
                l = 5;
            } else if(p >= 10 && p < 40){
                l = 25;
            }
            if(d != 0){
                if(l != 0){
                    s = ""+d+"."+l;
                } else {
                    s = "" + d;
                }
            } else {
                if(l != 0){
                    s = "."+l;
                } else {
                    // A result that would be zero is shown as ".1"; "1 ml" scales to 4, so it
                    // becomes ".1 fl oz".
                    s = ".1";
                }
            }
            return s;
        }

        /**
         * Exact, case-sensitive name match against mComponentsInBarForWork with a linear scan;
         * only called in the "missinglink" category, where that list exists.
         */
        public boolean isInBar(String c){
            boolean isInBar = false;
            for(CocktailsComponent cc : mComponentsInBarForWork) {
                if (c.equals(cc.getName())) {
                    isInBar = true;
                    break;
                }
            }
            return isInBar;
        }
    }
}
