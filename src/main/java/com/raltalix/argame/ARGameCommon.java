package com.raltalix.argame;

import android.support.annotation.NonNull;

import com.raltalix.effect.model.AndroidSize;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.StringUtils;

/**
 * Shared size constants and parsing helpers for the AR game; the unit sizes give how many floats
 * make up one entry per object.
 */
public class ARGameCommon {
    public static final AndroidSize androidSize = new AndroidSize(720,1280);
    public static final int DirectionUnitSize = 2;//方向坐标单位,float二维,2*N
    public static final int PositionUnitSize = 2;//位置坐标单位,float二维,2*N
    public static final int SizeUnitSize = 2;//大小单位,float二维,2*N
    public static final int NUMBER_NSNUMBER = 10;
    public static final int ScoresUnitSize = 2;//(2*N)个分数,N由需求决定
    public static final int ZZMaxCountOfShaderExtraArray = 128;//进入shader的数据数组最大值,8*N
    public static final int[] ENumberPositionType = new int[]{0, 1, 2};
    public static final float COMBO_BACK_COL = 3.0f;
    public static final float COMBO_BACK_ROW = 3.0f;
    public static final float LOGO_COL = 0.0f;
    public static final float LOGO_ROW = 1.0f;
    public static final float CAT_LOGO_COL = 1.0f;
    public static final float CAT_LOGO_ROW = 1.0f;

    public static boolean isContainString(@NonNull String sarray,@NonNull String superstring){
        if (superstring.contains(sarray)){
            return true;
        }
        return false;
    }

    public static Map<String ,String> getGameTipsString(@NonNull String superstring){
        return getObjectProperty(superstring);
    }

    /**
     * Parses "key:value|key:value" into an ordered map. A segment with no colon maps to itself,
     * and an empty string gives an empty map. A segment ending in ":" maps its key to an empty
     * string. Repeated keys keep the last
     * value but stay in first-insertion order.
     */
    public static Map<String ,String> getObjectProperty(@NonNull String superstring){
        Map<String ,String> prop = new LinkedHashMap<>();
        if (!StringUtils.isEmpty(superstring)){
            if (superstring.contains("|")){
                String[] sadd = superstring.split("\\|");
                for (int i = 0; i < sadd.length; i++) {
                    if (sadd[i].contains(":")){
                        // Splitting on every colon means text after a second colon is dropped.
                        String[] temp = sadd[i].split("\\:", -1);
                        prop.put(temp[0],temp[1]);
                    }else{
                        prop.put(sadd[i],sadd[i]);
                    }
                }
            }else {
                if (superstring.contains(":")){
                    String[] temp = superstring.split("\\:", -1);
                    prop.put(temp[0],temp[1]);
                }else{
                    prop.put(superstring,superstring);
                }
            }
        }
        return prop;
    }
}
