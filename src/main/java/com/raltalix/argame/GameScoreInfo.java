/*
 * Serializable score record with totals, add and deduct counters, per-type eat counts and a combo
 * number; toString prints all fields.
 */
package com.raltalix.argame;

import java.io.Serializable;
import java.util.Arrays;

public class GameScoreInfo implements Serializable {
    public int score;
    public int addScoreCount;
    public int deductScoreCount;
    public int[] eatCount;
    public int comboNumber;

    public GameScoreInfo() {
        score = 0;
        addScoreCount = 0;
        deductScoreCount = 0;
    }

    /**
     * Unlike the constructor, also zeroes comboNumber; neither touches eatCount, which prints as
     * null until assigned.
     */
    public void init() {
        score = 0;
        addScoreCount = 0;
        deductScoreCount = 0;
        comboNumber=0;
    }

    @Override
    public String toString() {
        return "GameScoreInfo: score=" + score + ",addScoreCount=" + addScoreCount + ",deductScoreCount=" + deductScoreCount
                + ",eatCount="+ Arrays.toString(eatCount)+",comboNumber="+comboNumber;
    }
}
