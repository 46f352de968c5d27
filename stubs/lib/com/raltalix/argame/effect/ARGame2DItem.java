/* Stand-in for the AR effect engine (a native SDK that is not in this build): plain classes that let the app's code run. */
package com.raltalix.argame.effect;

/**
 * One 2D layer of an effect package: its images, shaders, draw order and, for game objects, the
 * category the native game logic spawns it under.
 */
public class ARGame2DItem {
    /** Set from the package folder after loading; ends with a separator. */
    private String dirPath;
    private String[] imageNames;
    private String imageNameEx;
    private float[] extras;
    /** "effect", "triggerEffect", "object", "score", "combo" or another layer kind. */
    private String objectType;
    private String vertexName;
    private String fragmentName;
    private int drawOrder;
    /** The game object category, -1 when the layer is no game object. */
    private int category = -1;
    /** Logic properties of the category, "key:value|key:value". */
    private String logic;

    public String getDirPath() {
        return dirPath;
    }

    void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public String[] getImageNames() {
        return imageNames;
    }

    public String getImageNameEx() {
        return imageNameEx;
    }

    public float[] getExtras() {
        return extras;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getVertexName() {
        return vertexName;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public int getDrawOrder() {
        return drawOrder;
    }

    public int getCategory() {
        return category;
    }

    public String getLogic() {
        return logic;
    }
}
