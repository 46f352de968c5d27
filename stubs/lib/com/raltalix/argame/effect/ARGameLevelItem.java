/* Stand-in for the AR effect engine (a native SDK that is not in this build): plain classes that let the app's code run. */
package com.raltalix.argame.effect;

/**
 * The tuning of one game level, as the effect package's config gives it.
 */
public class ARGameLevelItem {
    private int level;
    private int crazyNeedComboNum;
    private float normalDropSpeed;
    private float crazyDropSeed;
    private float crazyTime;
    private float addShitTime;
    private int[] fishNum;

    public int getLevel() {
        return level;
    }

    public int getCrazyNeedComboNum() {
        return crazyNeedComboNum;
    }

    public float getNormalDropSpeed() {
        return normalDropSpeed;
    }

    public float getCrazyDropSeed() {
        return crazyDropSeed;
    }

    public float getCrazyTime() {
        return crazyTime;
    }

    public float getAddShitTime() {
        return addShitTime;
    }

    public int[] getFishNum() {
        return fishNum;
    }
}
