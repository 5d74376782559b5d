package com.zensario.cocktails;

/**
 * Cocktails component
 *
 * One row of the Components table: id, name, description, image and the in-bar flag
 */

public class CocktailsComponent {
    private int mId = 0;
    private String mName = "";
    private String mDescription = "";
    private String mImagePath = "";
    private boolean inBar = false;

    // Main constructor for initialisation of Cocktails Component item
    public CocktailsComponent(int id, String name, String description, String image_path,
                              boolean inBar) {
        this.mId = id;
        this.mName = name;
        this.mDescription = description;
        this.mImagePath = image_path;
        this.inBar = inBar;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * The path has no extension. The screens append ".png" and open the file from assets.
     */
    public String getImagePath() {
        return mImagePath;
    }

    public void setInBar(boolean inBar) {
        this.inBar = inBar;
    }

}
