/*
 * Plain mutable record of one cocktail: id, name, type, basic component, image path, component
 * list and three flags for favourite, in-bar and missing-link state. It holds no logic beyond
 * getters and setters, and the component list is stored as the reference given rather than copied.
 */
package com.zensario.cocktails;

import java.util.List;

/**
 * Cocktail entry
 *
 * There is method for initialisation of Cocktail Entry
 */

public class CocktailEntry {
    /**
     * Defaults are empty strings, a null component list and all flags false, so an entry built
     * with the no-argument constructor has no components list.
     */
    private int mId = 0;
    private String mName = "";
    private String mType = "";
    private String mBasicComponent = "";
    private String mImagePath = "";
    private List<String> mComponents = null;
    private boolean favourite = false;
    private boolean inBar = false;
    private boolean missinglink = false;

    // Empty constructor
    public CocktailEntry() {
        this.mId = 0;
        this.mName = "";
        this.mType = "";
        this.mBasicComponent = "";
        this.mImagePath = "";
        this.mComponents = null;
        this.favourite = false;
        this.inBar = false;
        this.missinglink = false;
    }

    // Main constructor for initialisation of Cocktail Entry item
    public CocktailEntry(int id, String name, String type, String basic_component,
                         String image_path, List<String> components, boolean favourite, boolean inBar,
                         boolean missinglink) {
        this.mId = id;
        this.mName = name;
        this.mType = type;
        this.mBasicComponent = basic_component;
        this.mImagePath = image_path;
        this.mComponents = components;
        this.favourite = favourite;
        this.inBar = inBar;
        this.missinglink = missinglink;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getBasicComponent() {
        return mBasicComponent;
    }

    public void setBasicComponent(String basicComponent) {
        this.mBasicComponent = basicComponent;
    }

    /**
     * The path has no file extension; BaseListFragment appends ".png" and opens it from the app's
     * assets.
     */
    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(String imagePath) {
        this.mImagePath = imagePath;
    }

    /**
     * Returns the stored list itself, which is null for entries made with the empty constructor
     * until setComponents is called.
     */
    public List<String> getComponents() {
        return mComponents;
    }

    public void setComponents(List<String> components) {
        this.mComponents = components;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public boolean isInBar() {
        return inBar;
    }

    public void setInBar(boolean inBar) {
        this.inBar = inBar;
    }

    /**
     * The accessor names use "MissingLink" while the field is named missinglink.
     */
    public boolean isMissingLink() {
        return missinglink;
    }

    public void setMissingLink(boolean missinglink) {
        this.missinglink = missinglink;
    }

}
