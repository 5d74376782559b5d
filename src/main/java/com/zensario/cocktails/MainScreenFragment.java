/*
 * Builds the main menu screen. It is a grid of tiles for spirit categories, drink types, all
 * cocktails, favourites, a random cocktail and a bar screen, and each tile launches another
 * activity with intent extras that describe the choice. Theme colors, a button background and two
 * icon drawables come from the ColorPicker singleton. onCreate copies them into fields,
 * onCreateView applies them while it inflates the layout and wires the click listeners, and
 * onResume reinitialises ColorPicker and repaints the same views. Because the instance is
 * retained, the fields survive configuration changes while the view itself is rebuilt.
 */
package com.zensario.cocktails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Random;

import teldavio.MyBarMainActivity;

public class MainScreenFragment extends Fragment {

    /**
     * Upper bound for the random cocktail id. The random tile draws an id from 1 up to this value
     * inclusive, so changing it changes that range directly.
     */
    private static final int COCKTAILS_NUMBERS = 300;

    /**
     * Theme values cached from ColorPicker. They stay 0 until onCreate runs and are reloaded on
     * every resume. mainColor paints the header labels and bar, darkColor paints every tile label,
     * buttonStyle is a background resource for the show-all button and buttonTextColor is that
     * button's text color.
     */
    private int mainColor = 0;
    private int darkColor = 0;
    private int buttonStyle = 0;
    private int buttonTextColor = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The values are read here because onCreateView runs after onCreate and needs them while
        // building the views. ColorPicker.init is only called later, in onResume.
        mainColor = ColorPicker.getInstance().getMainColor();
        darkColor = ColorPicker.getInstance().getDarkColor();
        buttonStyle = ColorPicker.getInstance().getButtonStyle();
        buttonTextColor = ColorPicker.getInstance().getButtonTextColor();
        // Retaining the instance keeps these fields across rotation, so onCreate is not called
        // again. onCreateView and onResume still run for each new view, so the colors are still
        // applied.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreateView, so the inflated views already sit in the activity's
        // hierarchy when changeColorWithResume looks them up by id.
        changeColorWithResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View mView = inflater.inflate(R.layout.main_screen_layout, container, false);

        // These three header views are null-checked, so a layout without one of them just skips
        // it. The tile lookups below use their results without a check.
        TextView showLabel = mView.findViewById(R.id.show_basic_component_label);
        if (null != showLabel) {
            showLabel.setTextColor(mainColor);
        }
        View bar = mView.findViewById(R.id.work_bar_in_main_screen);
        if (null != bar) {
            bar.setBackgroundColor(mainColor);
        }
        TextView showLabelType = mView.findViewById(R.id.show_type_label);
        if (null != showLabelType) {
            showLabelType.setTextColor(mainColor);
        }

        // The label is captured as final so the click handler can read it later. The handler sends
        // the label's text at click time as entry.category, with "Empty" as entry.type.
        final TextView absinthLabel = mView.findViewById(R.id.absinth_label);
        absinthLabel.setTextColor(darkColor);
        // The listener goes on the tile view rather than the label, so a tap anywhere on the tile
        // opens the list.
        final View absinth_button = mView.findViewById(R.id.absinth_button);
        absinth_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentAbsinthCategory = new Intent(getActivity(), BaseListActivity.class);
                intentAbsinthCategory.putExtra("entry.category", absinthLabel.getText());
                intentAbsinthCategory.putExtra("entry.type", "Empty");
                // With CLEAR_TOP, if a BaseListActivity is already in the task, the activities
                // above it are cleared instead of another copy being stacked on top. Every launch
                // in this fragment sets the same flag.
                intentAbsinthCategory.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentAbsinthCategory);
            }
        });

        // Same wiring as the absinth tile, using the cognac label and button. The next seven
        // spirit tiles follow this pattern too.
        final TextView cognacLabel = mView.findViewById(R.id.cognac_label);
        cognacLabel.setTextColor(darkColor);
        final View cognac_button = mView.findViewById(R.id.cognac_button);
        cognac_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentCognacCategory = new Intent(getActivity(), BaseListActivity.class);
                intentCognacCategory.putExtra("entry.category", cognacLabel.getText());
                intentCognacCategory.putExtra("entry.type", "Empty");
                intentCognacCategory.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentCognacCategory);
            }
        });

        final TextView ginLabel = mView.findViewById(R.id.gin_label);
        ginLabel.setTextColor(darkColor);
        final View gin_button = mView.findViewById(R.id.gin_button);
        gin_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentGinCategory = new Intent(getActivity(), BaseListActivity.class);
                // getText returns a CharSequence, so the extra is stored as a CharSequence rather
                // than a String. The receiver has to read it with a matching getter.
                intentGinCategory.putExtra("entry.category", ginLabel.getText());
                intentGinCategory.putExtra("entry.type", "Empty");
                intentGinCategory.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentGinCategory);
            }
        });

        final TextView liqueurLabel = mView.findViewById(R.id.liqueur_label);
        liqueurLabel.setTextColor(darkColor);
        final View liqueur_button = mView.findViewById(R.id.liqueur_button);
        liqueur_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentLiqueurCategory = new Intent(getActivity(), BaseListActivity.class);
                intentLiqueurCategory.putExtra("entry.category", liqueurLabel.getText());
                intentLiqueurCategory.putExtra("entry.type", "Empty");
                intentLiqueurCategory.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentLiqueurCategory);
            }
        });

        final TextView rumLabel = mView.findViewById(R.id.rum_label);
        rumLabel.setTextColor(darkColor);
        final View rum_button = mView.findViewById(R.id.rum_button);
        rum_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentRumCategory = new Intent(getActivity(), BaseListActivity.class);
                intentRumCategory.putExtra("entry.category", rumLabel.getText());
                intentRumCategory.putExtra("entry.type", "Empty");
                intentRumCategory.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentRumCategory);
            }
        });

        final TextView tequilaLabel = mView.findViewById(R.id.tequila_label);
        tequilaLabel.setTextColor(darkColor);
        final View tequila_button = mView.findViewById(R.id.tequila_button);
        tequila_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentTequilaCategory = new Intent(getActivity(), BaseListActivity.class);
                intentTequilaCategory.putExtra("entry.category", tequilaLabel.getText());
                intentTequilaCategory.putExtra("entry.type", "Empty");
                intentTequilaCategory.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentTequilaCategory);
            }
        });

        final TextView vodkaLabel = mView.findViewById(R.id.vodka_label);
        vodkaLabel.setTextColor(darkColor);
        final View vodka_button = mView.findViewById(R.id.vodka_button);
        vodka_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentVodkaCategory = new Intent(getActivity(), BaseListActivity.class);
                intentVodkaCategory.putExtra("entry.category", vodkaLabel.getText());
                intentVodkaCategory.putExtra("entry.type", "Empty");
                intentVodkaCategory.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentVodkaCategory);
            }
        });

        final TextView whiskeyLabel = mView.findViewById(R.id.whiskey_label);
        whiskeyLabel.setTextColor(darkColor);
        final View whiskey_button = mView.findViewById(R.id.whiskey_button);
        whiskey_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentWhiskeyCategory = new Intent(getActivity(), BaseListActivity.class);
                intentWhiskeyCategory.putExtra("entry.category", whiskeyLabel.getText());
                intentWhiskeyCategory.putExtra("entry.type", "Empty");
                intentWhiskeyCategory.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentWhiskeyCategory);
            }
        });

        final TextView wineLabel = mView.findViewById(R.id.wine_label);
        wineLabel.setTextColor(darkColor);
        final View wine_button = mView.findViewById(R.id.wine_button);
        wine_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentWineCategory = new Intent(getActivity(), BaseListActivity.class);
                intentWineCategory.putExtra("entry.category", wineLabel.getText());
                intentWineCategory.putExtra("entry.type", "Empty");
                intentWineCategory.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentWineCategory);
            }
        });

        // The show-all button is styled with the themed background resource and text color rather
        // than darkColor.
        Button all_button = mView.findViewById(R.id.show_all_button);
        all_button.setBackgroundResource(buttonStyle);
        all_button.setTextColor(buttonTextColor);
        all_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentAllCocktails = new Intent(getActivity(), BaseListActivity.class);
                // Both extras are "Empty", so this launch carries no category or type text.
                intentAllCocktails.putExtra("entry.category", "Empty");
                intentAllCocktails.putExtra("entry.type", "Empty");
                intentAllCocktails.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentAllCocktails);
            }
        });

        // Drink-type tiles swap the two extras: entry.category is "Empty" and the label text goes
        // into entry.type. The longdrink, short, shot and alcohol-free tiles below do the same.
        final TextView hotdrinkLabel = mView.findViewById(R.id.hotdrink_label);
        hotdrinkLabel.setTextColor(darkColor);
        final View hotdrink_button = mView.findViewById(R.id.hotdrink_button);
        hotdrink_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentHotdrinkCategory = new Intent(getActivity(), BaseListActivity.class);
                intentHotdrinkCategory.putExtra("entry.category", "Empty");
                intentHotdrinkCategory.putExtra("entry.type", hotdrinkLabel.getText());
                intentHotdrinkCategory.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentHotdrinkCategory);
            }
        });

        final TextView longdrinkLabel = mView.findViewById(R.id.longdrink_label);
        longdrinkLabel.setTextColor(darkColor);
        final View longdrink_button = mView.findViewById(R.id.longdrink_button);
        longdrink_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentLongdrinkCategory = new Intent(getActivity(), BaseListActivity.class);
                intentLongdrinkCategory.putExtra("entry.category", "Empty");
                intentLongdrinkCategory.putExtra("entry.type", longdrinkLabel.getText());
                intentLongdrinkCategory.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentLongdrinkCategory);
            }
        });

        final TextView shortLabel = mView.findViewById(R.id.short_label);
        shortLabel.setTextColor(darkColor);
        final View short_button = mView.findViewById(R.id.short_button);
        short_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentShortCategory = new Intent(getActivity(), BaseListActivity.class);
                intentShortCategory.putExtra("entry.category", "Empty");
                intentShortCategory.putExtra("entry.type", shortLabel.getText());
                intentShortCategory.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentShortCategory);
            }
        });

        final TextView shotLabel = mView.findViewById(R.id.shot_label);
        shotLabel.setTextColor(darkColor);
        final View shot_button = mView.findViewById(R.id.shot_button);
        shot_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentShotCategory = new Intent(getActivity(), BaseListActivity.class);
                intentShotCategory.putExtra("entry.category", "Empty");
                intentShotCategory.putExtra("entry.type", shotLabel.getText());
                intentShotCategory.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentShotCategory);
            }
        });

        final TextView afLabel = mView.findViewById(R.id.alcoholfree_label);
        afLabel.setTextColor(darkColor);
        final View af_button = mView.findViewById(R.id.alcoholfree_button);
        af_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentAfCategory = new Intent(getActivity(), BaseListActivity.class);
                intentAfCategory.putExtra("entry.category", "Empty");
                // Like the other tiles, this one sends the text the label shows, so renaming the
                // label in the layout changes the value the list screen receives.
                intentAfCategory.putExtra("entry.type", afLabel.getText());
                intentAfCategory.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentAfCategory);
            }
        });

        TextView favorLabel = mView.findViewById(R.id.favor_label);
        favorLabel.setTextColor(darkColor);

        ImageView favorImage = mView.findViewById(R.id.favor_image);
        // The favourites icon depends on the theme, so it is set from ColorPicker here and set
        // again on every resume.
        favorImage.setImageResource(ColorPicker.getInstance().getDrawableId());

        View favor_button = mView.findViewById(R.id.favor_button);
        favor_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentFavorCocktails = new Intent(getActivity(), BaseListActivity.class);
                // Favourites sends a fixed category string instead of the label text, so what the
                // label displays does not affect this value.
                intentFavorCocktails.putExtra("entry.category", "Favourites");
                intentFavorCocktails.putExtra("entry.type", "Empty");
                intentFavorCocktails.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentFavorCocktails);
            }
        });

        TextView randomLabel = mView.findViewById(R.id.random_label);
        randomLabel.setTextColor(darkColor);
        View random_button = mView.findViewById(R.id.random_button);
        random_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Random goes straight to the pager activity with a single id and bypasses
                // BaseListActivity.
                Intent intentRandomCocktail = new Intent(getActivity(), EntryPagerActivity.class);

                // nextInt(300) returns 0 to 299, and adding 1 shifts the result to 1 to 300. For
                // example, a draw of 0 gives id 1 and a draw of 299 gives id 300.
                int rand = new Random().nextInt(COCKTAILS_NUMBERS) + 1;
                if (rand == 0) rand = 1;
                intentRandomCocktail.putExtra("entry.id.for.pager", rand);
                // The pager is tagged with the key cocktail.category, which is separate from the
                // entry.category key used for the list launches.
                intentRandomCocktail.putExtra("cocktail.category", "Random");
                intentRandomCocktail.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentRandomCocktail);
            }
        });

        TextView myBarLabel = mView.findViewById(R.id.my_bar_label);
        myBarLabel.setTextColor(darkColor);

        ImageView myBarImage = mView.findViewById(R.id.my_bar_image);
        // The second themed drawable, handled the same way as the favourites icon.
        myBarImage.setImageResource(ColorPicker.getInstance().getDrawableMyBarId());

        View myBar_button = mView.findViewById(R.id.my_bar_button);
        myBar_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bar screen is an activity from another package and gets no extras, only the
                // CLEAR_TOP flag.
                Intent intentMyBar = new Intent(getActivity(), MyBarMainActivity.class);
                intentMyBar.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentMyBar);
            }
        });

        return mView;
    }

    /**
     * Reinitialises ColorPicker, reloads the four cached values and reapplies them to the views
     * onCreateView styled. Lookups go through getActivity().findViewById, so they search the whole
     * activity layout rather than this fragment's root view. The click listeners set in
     * onCreateView are left as they are, and only colors, drawables and the button style change.
     */
    private void changeColorWithResume(){

        // The application context is passed instead of the activity, so ColorPicker never holds on
        // to this activity.
        Context context = getActivity().getApplicationContext();
        // Runs on every resume, and always before the getters below, so the values read next come
        // from a freshly initialised picker.
        ColorPicker.getInstance().init(context);
        mainColor = ColorPicker.getInstance().getMainColor();
        darkColor = ColorPicker.getInstance().getDarkColor();
        buttonStyle = ColorPicker.getInstance().getButtonStyle();
        buttonTextColor = ColorPicker.getInstance().getButtonTextColor();

        TextView showLabel = getActivity().findViewById(R.id.show_basic_component_label);
        if (null != showLabel) {
            showLabel.setTextColor(mainColor);
        }
        View bar = getActivity().findViewById(R.id.work_bar_in_main_screen);
        if (null != bar) {
            bar.setBackgroundColor(mainColor);
        }
        TextView showLabelType = getActivity().findViewById(R.id.show_type_label);
        if (null != showLabelType) {
            showLabelType.setTextColor(mainColor);
        }

        // Both icons are reapplied because, like the colors, they come from the current theme.
        ImageView favorImage = getActivity().findViewById(R.id.favor_image);
        favorImage.setImageResource(ColorPicker.getInstance().getDrawableId());

        ImageView myBarImage = getActivity().findViewById(R.id.my_bar_image);
        myBarImage.setImageResource(ColorPicker.getInstance().getDrawableMyBarId());

        // Only the text color is repainted here; the tile's listener still reads this same label.
        final TextView absinthLabel = getActivity().findViewById(R.id.absinth_label);
        absinthLabel.setTextColor(darkColor);

        final TextView cognacLabel = getActivity().findViewById(R.id.cognac_label);
        cognacLabel.setTextColor(darkColor);

        final TextView ginLabel = getActivity().findViewById(R.id.gin_label);
        ginLabel.setTextColor(darkColor);

        final TextView liqueurLabel = getActivity().findViewById(R.id.liqueur_label);
        liqueurLabel.setTextColor(darkColor);

        final TextView rumLabel = getActivity().findViewById(R.id.rum_label);
        rumLabel.setTextColor(darkColor);

        final TextView tequilaLabel = getActivity().findViewById(R.id.tequila_label);
        tequilaLabel.setTextColor(darkColor);

        final TextView vodkaLabel = getActivity().findViewById(R.id.vodka_label);
        vodkaLabel.setTextColor(darkColor);

        final TextView whiskeyLabel = getActivity().findViewById(R.id.whiskey_label);
        whiskeyLabel.setTextColor(darkColor);

        final TextView wineLabel = getActivity().findViewById(R.id.wine_label);
        wineLabel.setTextColor(darkColor);

        // The button background resource and its text color are reapplied together, so the button
        // keeps a matching text color over the new background.
        Button all_button = getActivity().findViewById(R.id.show_all_button);
        all_button.setBackgroundResource(buttonStyle);
        all_button.setTextColor(buttonTextColor);

        final TextView hotdrinkLabel = getActivity().findViewById(R.id.hotdrink_label);
        hotdrinkLabel.setTextColor(darkColor);

        final TextView longdrinkLabel = getActivity().findViewById(R.id.longdrink_label);
        longdrinkLabel.setTextColor(darkColor);

        final TextView shortLabel = getActivity().findViewById(R.id.short_label);
        shortLabel.setTextColor(darkColor);

        final TextView shotLabel = getActivity().findViewById(R.id.shot_label);
        shotLabel.setTextColor(darkColor);

        final TextView afLabel = getActivity().findViewById(R.id.alcoholfree_label);
        afLabel.setTextColor(darkColor);

        TextView favorLabel = getActivity().findViewById(R.id.favor_label);
        favorLabel.setTextColor(darkColor);

        TextView randomLabel = getActivity().findViewById(R.id.random_label);
        randomLabel.setTextColor(darkColor);

        TextView myBarLabel = getActivity().findViewById(R.id.my_bar_label);
        myBarLabel.setTextColor(darkColor);
    }
}
