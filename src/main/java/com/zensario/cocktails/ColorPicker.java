/*
 * Holds one app-wide set of theme resources chosen from the color preference. init reads the
 * stored color code and maps each of the seven codes "1" to "7" to a set of resources: a main and
 * a dark color, a button background, a button text color, a favourite-star image, a my-bar image
 * and a progress bar drawable. It caches all of these in fields. Callers such as CocktailFragment
 * read the cached values through getters on getInstance(), so init must run first; before it every
 * getter returns 0. Any code outside the seven, including the empty string, falls back to the
 * orange resources.
 */
package com.zensario.cocktails;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ColorPicker {

    /**
     * Created lazily by getInstance and then shared by every caller that goes through it.
     */
    private static ColorPicker INSTANCE;

    /**
     * Codes stored in the color preference; each mapping method below turns them into a resource.
     */
    private static final String orange = "1";
    private static final String blue = "2";
    private static final String red = "3";
    private static final String purple = "4";
    private static final String green = "5";
    private static final String gray = "6";
    private static final String lightPurple = "7";

    /**
     * Color code last read by init; it stays empty until init runs.
     */
    private String color = "";

    /**
     * Cached results of init; each is 0 until init runs, or holds whatever a setter stored last.
     */
    private int mainColor = 0;
    private int darkColor = 0;
    private int buttonStyle = 0;
    private int buttonTextColor = 0;
    private int drawableId = 0;
    private int drawableMyBarId = 0;
    private int progressbarStyle = 0;


    /**
     * Instances made directly are separate from the shared one and hold zeros until their own init
     * is called.
     */
    public ColorPicker(){

    }

    /**
     * Creates the shared instance on first call and returns that same object on every later call.
     */
    public static ColorPicker getInstance(){
        if(INSTANCE==null){
            INSTANCE = new ColorPicker();
        }
        return INSTANCE;
    }

    /**
     * Reads the code stored under pref_color_key, falling back to pref_color_default, and
     * recomputes every cached value from it. Calling it again after the preference changes
     * refreshes the cache, but fragments that already copied values keep the old ones.
     */
    public void init(Context context){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String pref_color_default = context.getString(R.string.pref_color_default);
        String pref_color_keys = context.getString(R.string.pref_color_key);
        color = sharedPref.getString(pref_color_keys, pref_color_default);
        mainColor = getMainStyleColor(context, color);
        darkColor = getDarkStyleColor(context, color);
        buttonStyle = getButtonStyle(context, color);
        buttonTextColor = getButtonTextColor(context, color);
        drawableId = getImageForFavour(color);
        drawableMyBarId = getImageForMyBar(color);
        progressbarStyle = getProgressbarStyle(context, color);
    }

    /**
     * Starts from the orange color, so an unknown or empty code still yields a valid color; for
     * example, "2" gives blue_theme_light.
     */
    public int getMainStyleColor(Context context, String s){
        int c = context.getResources().getColor(R.color.orange_theme);
        if(s != "") {
            if (s.equals(orange)) {
                c = context.getResources().getColor(R.color.orange_theme);
            } else if (s.equals(blue)) {
                c = context.getResources().getColor(R.color.blue_theme_light);
            } else if (s.equals(red)) {
                c = context.getResources().getColor(R.color.red_theme_light);
            } else if (s.equals(purple)) {
                c = context.getResources().getColor(R.color.purple_theme_light);
            } else if (s.equals(green)) {
                c = context.getResources().getColor(R.color.green_theme_light);
            } else if (s.equals(gray)) {
                c = context.getResources().getColor(R.color.gray_theme_light);
            } else if (s.equals(lightPurple)) {
                c = context.getResources().getColor(R.color.light_purple_theme_light);
            }
        }
        return c;
    }

    /**
     * Same mapping as getMainStyleColor but to the dark shades; for example, "5" gives
     * green_theme_dark and an unknown code gives orange_theme_dark.
     */
    public int getDarkStyleColor(Context context, String s){
        int c = context.getResources().getColor(R.color.orange_theme_dark);
        if(s != "") {
            if (s.equals(orange)) {
                c = context.getResources().getColor(R.color.orange_theme_dark);
            } else if (s.equals(blue)) {
                c = context.getResources().getColor(R.color.blue_theme_dark);
            } else if (s.equals(red)) {
                c = context.getResources().getColor(R.color.red_theme_dark);
            } else if (s.equals(purple)) {
                c = context.getResources().getColor(R.color.purple_theme_dark);
            } else if (s.equals(green)) {
                c = context.getResources().getColor(R.color.green_theme_dark);
            } else if (s.equals(gray)) {
                c = context.getResources().getColor(R.color.gray_theme_dark);
            } else if (s.equals(lightPurple)) {
                c = context.getResources().getColor(R.color.light_purple_theme_dark);
            }
        }
        return c;
    }

    /**
     * Returns a drawable resource id, not a color value; CocktailFragment passes it to
     * setBackgroundResource on its buttons.
     */
    public int getButtonStyle(Context context, String s){
        int c = R.drawable.hbutton;
        if(s != "") {
            if (s.equals(orange)) {
                c = R.drawable.hbutton;
            } else if (s.equals(blue)) {
                c = R.drawable.blue_button;
            } else if (s.equals(red)) {
                c = R.drawable.red_button;
            } else if (s.equals(purple)) {
                c = R.drawable.purple_button;
            } else if (s.equals(green)) {
                c = R.drawable.green_button;
            } else if (s.equals(gray)) {
                c = R.drawable.gray_button;
            } else if (s.equals(lightPurple)) {
                c = R.drawable.l_purple_button;
            }
        }
        return c;
    }

    /**
     * Every code, and the fallback as well, resolves to white, so button text looks the same in
     * all themes.
     */
    public int getButtonTextColor(Context context, String s){
        int c = context.getResources().getColor(R.color.white);
        if(s != "") {
            if (s.equals(orange)) {
                c = context.getResources().getColor(R.color.white);
            } else if (s.equals(blue)) {
                c = context.getResources().getColor(R.color.white);
            } else if (s.equals(red)) {
                c = context.getResources().getColor(R.color.white);
            } else if (s.equals(purple)) {
                c = context.getResources().getColor(R.color.white);
            } else if (s.equals(green)) {
                c = context.getResources().getColor(R.color.white);
            } else if (s.equals(gray)) {
                c = context.getResources().getColor(R.color.white);
            } else if (s.equals(lightPurple)) {
                c = context.getResources().getColor(R.color.white);
            }
        }
        return c;
    }

    /**
     * Filled-star drawable that CocktailFragment shows for a favourite; "3" maps to the pink star,
     * and an unknown code gets star_a.
     */
    public int getImageForFavour(String s){
        int d = R.drawable.star_a;
        if(s != "") {
            if (s.equals(orange)) {
                d = R.drawable.star_a;
            } else if (s.equals(blue)) {
                d = R.drawable.star_a_blue;
            } else if (s.equals(red)) {
                d = R.drawable.star_a_pink;
            } else if (s.equals(purple)) {
                d = R.drawable.star_a_purple;
            } else if (s.equals(green)) {
                d = R.drawable.star_a_green;
            } else if (s.equals(gray)) {
                d = R.drawable.star_a_gray;
            } else if (s.equals(lightPurple)) {
                d = R.drawable.star_a_l_purple;
            }
        }
        return d;
    }

    /**
     * My-bar icon for the given code, with the orange-theme my_bar icon as the fallback.
     */
    public int getImageForMyBar(String s){
        int d = R.drawable.my_bar;
        if(s != "") {
            if (s.equals(orange)) {
                d = R.drawable.my_bar;
            } else if (s.equals(blue)) {
                d = R.drawable.my_bar_blue;
            } else if (s.equals(red)) {
                d = R.drawable.my_bar_pink;
            } else if (s.equals(purple)) {
                d = R.drawable.my_bar_purple;
            } else if (s.equals(green)) {
                d = R.drawable.my_bar_green;
            } else if (s.equals(gray)) {
                d = R.drawable.my_bar_gray;
            } else if (s.equals(lightPurple)) {
                d = R.drawable.my_bar_l_purple;
            }
        }
        return d;
    }

    /**
     * Progress bar drawable id for the given code; unknown codes get custom_progressbar.
     */
    public int getProgressbarStyle(Context context, String s){
        int c = R.drawable.custom_progressbar;
        if(s != "") {
            if (s.equals(orange)) {
                c = R.drawable.custom_progressbar;
            } else if (s.equals(blue)) {
                c = R.drawable.blue_custom_progressbar;
            } else if (s.equals(red)) {
                c = R.drawable.red_custom_progressbar;
            } else if (s.equals(purple)) {
                c = R.drawable.purple_custom_progressbar;
            } else if (s.equals(green)) {
                c = R.drawable.green_custom_progressbar;
            } else if (s.equals(gray)) {
                c = R.drawable.gray_custom_progressbar;
            } else if (s.equals(lightPurple)) {
                c = R.drawable.l_purple_custom_progressbar;
            }
        }
        return c;
    }

    public int getMainColor() {
        return mainColor;
    }

    /**
     * Each setter replaces one cached value only until the next init call overwrites it.
     */
    public void setMainColor(int mainColor) {
        this.mainColor = mainColor;
    }

    public int getDarkColor() {
        return darkColor;
    }

    public void setDarkColor(int darkColor) {
        this.darkColor = darkColor;
    }

    public int getButtonStyle() {
        return buttonStyle;
    }

    public void setButtonStyle(int buttonStyle) {
        this.buttonStyle = buttonStyle;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public void setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getDrawableMyBarId() {
        return drawableMyBarId;
    }

    public void setDrawableMyBarId(int drawableMyBarId) {
        this.drawableMyBarId = drawableMyBarId;
    }

    public int getProgressbarStyle() {
        return progressbarStyle;
    }

    public void setProgressbarStyle(int progressbarStyle) {
        this.progressbarStyle = progressbarStyle;
    }
}
