/*
 * Lazily created process-wide singleton holding game counters and elapsed game time; getInstance
 * uses double-checked locking on a volatile field, and reset zeroes all three values.
 */
package com.raltalix.argame;

public class ARGameScore {
    private static volatile ARGameScore arGameScore = null;
    public int eatShitCount;
    public int eatFishCount;
    public long gameTime;
    private ARGameScore(){

    }
    public static ARGameScore getInstance(){
        if (arGameScore == null){
            synchronized (ARGameScore.class){
                if (arGameScore == null){
                    arGameScore = new ARGameScore();
                }
            }
        }
        return arGameScore;
    }
    public void reset(){
        eatShitCount = 0;
        eatFishCount = 0;
        gameTime = 0;
    }
}
