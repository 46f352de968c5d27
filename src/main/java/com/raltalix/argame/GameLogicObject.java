/*
 * Plain mutable record of one game object's position, direction, size, life, timestamps and
 * status, with no behavior.
 */
package com.raltalix.argame;

public class GameLogicObject{
    public float[] currentPos;
    public float[] dir;
    public float[] size;
    public float life;

    public float timeBornStamp;
    public float timeDeadStamp;
    public int status;
    public long curTime;

}
