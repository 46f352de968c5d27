/*
 * Runs one face-driven game whose logic lives in native code and whose drawing lives in an
 * ARGameFilter. The constructor installs the filter, and gameStart finds the level item matching
 * effectLevel, starts the native game with its tuning values and starts the filter. Each update
 * call passes the elapsed time and face points to native code, then reads the score and per-object
 * state back. It packs those into flat arrays and hands them to the filter, which renders and
 * returns texture ids. addObject and deleteObject decide which object ids update asks native code
 * about, and gameStop makes the next update the last one that renders.
 */
package com.raltalix.argame;

import android.graphics.PointF;

import com.raltalix.argame.effect.ARGame2DElement;
import com.raltalix.argame.effect.ARGame2DEngine;
import com.raltalix.argame.effect.ARGameLevelItem;
import com.raltalix.effect.face.ZZFaceResult;
import com.raltalix.effect.model.AndroidSize;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tv.privonex.base.ui.BaseApplication;

import unnamed.CompatUtils;

public class ARGameControl {
    public native void resetGameNative();
    public native void misRecordingNative(boolean flag);
    /**
     * ts is the seconds since the previous update call, not since the game began, and faceCenter
     * holds flattened x,y pairs.
     */
    public native void updateNative(float ts,int faceStatus,float[] faceCenter);
    public native void gameStartNative(float screenWidth, float screenHeight, boolean recordingFlag,
                                int effectsLevel, int containsRedPacket, int scoreToCrazy,
                                float normalDropDenisity, float crazyDropDenisity, float crazyStamp, float scoreBoost, int[] bornCategoryToLevel);
    public native GameLogicObject getGameLogicObjectNative(int fishID);
    public native GameScoreInfo getScoreInfoNative();
    public native void clearNative();
    public native long getTimeNowNative();
    public ARGameFilter gameFilter;
    /**
     * Keyed by object id, and its insertion order sets the order of the blocks that
     * updateElementsData writes into _msnumber and _elements, so the two lists stay aligned.
     */
    Map<Integer,DrawLogic> allMixObjects = new LinkedHashMap<>();
    /**
     * Holds ten floats per object, in this order: x, y, born time, dead time, status, width,
     * height, dir x, dir y, life.
     */
    List<Float> _msnumber = new ArrayList<>();
    List<List<ARGame2DElement>> _elements = new ArrayList<>();
    /**
     * update does nothing until flag is true; goBack lets the next update finish its frame and
     * then clear flag.
     */
    boolean flag = false;
    boolean goBack = false;
    /**
     * _startTs is the wall-clock millisecond time of the last update, while timeStart is the
     * native clock reading at start or restart.
     */
    long _startTs = 0;
    long timeStart = 0;

    boolean isDrawHitScore = false;
    public static boolean isAte = false;

    static {
        try {
            System.loadLibrary("hulugames");
        } catch (UnsatisfiedLinkError e) {
            // The native library is not in this build: the class still loads, its native calls fail.
        }
    }

    /**
     * The screen size passed to native code comes from the device screen, not from iS or oS.
     */
    public ARGameControl(String resourcePath, AndroidSize iS, AndroidSize oS, int angle, int effectLevel, int haveRed){
        this.effectLevel = effectLevel;
        this.haveRed = haveRed;
        gameFilter = new ARGameFilter(resourcePath,iS, oS,angle,this.effectLevel);
        gameFilter.install();
        swith = CompatUtils.getScreenWidth(BaseApplication.getInstance());
        shight = CompatUtils.getScreenHeight(BaseApplication.getInstance());
    }

    int effectLevel ;
    int haveRed;
    int swith ;
    int shight;
    public void gameStart(boolean recordingFlag) {
        ARGameLevelItem item = null;
        List<ARGameLevelItem> items = gameFilter.config.getItemLevels();
        if (items != null) {
            for (ARGameLevelItem it : items) {
                if (it.getLevel() == effectLevel) {
                    item = it;
                    break;
                }
            }
        }
        // If no level item has a matching level, or the list is null, native code starts with
        // level -1, zeroed tuning values and a null category array.
        if (item == null) {
            gameStartNative(swith, shight, recordingFlag, -1, 0,
                    0, 0.0f, 0.0f, 0.0f,0.0f, null);
        } else {

            gameStartNative(swith, shight, recordingFlag, effectLevel, haveRed,
                    item.getCrazyNeedComboNum(), item.getNormalDropSpeed(), item.getCrazyDropSeed(),item.getCrazyTime(),item.getAddShitTime(), item.getFishNum());
        }
        _startTs = System.currentTimeMillis();
        flag = true;
        timeStart = getTimeNowNative();
        goBack = false;
        gameFilter.startRunning();
    }

    /**
     * Seven digits, so only the lowest seven digits of a score are shown; 12,345,678 displays as
     * 2345678.
     */
    static int ScoresLength = 7;
    public int[] update(List<ZZFaceResult> faceResults, int angleNew) {
        if (!flag) {
            // Before gameStart, or after the final frame following gameStop, the caller gets
            // {angleNew, -1} instead of texture ids.
            return new int[]{angleNew, -1};
        }
        long nowTime = System.currentTimeMillis();
        if (faceResults != null && faceResults.size() > 0) {
            ZZFaceResult faceResult = faceResults.get(0);
            int faceStatus = faceResult.getFaceStatus();
            PointF[] _points = faceResult.getPoints();
            float[] points = getPointsWithFace(_points);
            // If the last update ran at 1000 ms and this one at 1033 ms, native code receives
            // 0.033 seconds.
            updateNative((nowTime -_startTs) / 1000.0f ,faceStatus,points);
        } else {
            float[] points = getPointsWithFace(ARGame2DEngine.defaultPoints);
            // With no face, the default points are sent with face status 1.
            updateNative((nowTime -_startTs) / 1000.0f ,1,points);
        }
        final GameScoreInfo scoreInfo = getScoreInfoNative();
        int score = scoreInfo.score;
        int eatCount = scoreInfo.addScoreCount;
        int combo = scoreInfo.comboNumber;
        ARGameScore.getInstance().eatFishCount = eatCount;
        ARGameScore.getInstance().eatShitCount = scoreInfo.deductScoreCount;
        int[] scoreParamsInShader = updateScore(score);

        updateElementsData();

        //将所有的2D要素参数传入game滤镜
        gameFilter.updateColsAndRows(scoreParamsInShader, score, (nowTime -_startTs) / 1000.0f, combo);
        gameFilter.updateTriggerEffect((nowTime -_startTs) / 1000.0f);
        //回写textureID
        int[] texture = gameFilter.renderWithTime((getTimeNowNative() - timeStart) / 1000.0f ,_elements,_msnumber,faceResults,angleNew);
        // This must come after every use of the delta above, since it makes the next frame measure
        // from now.
        _startTs = nowTime;
        if (goBack) {
            flag = false;
        }
        return texture;
    }

    /**
     * Flattens points into [x0, y0, x1, y1, ...]; three points give six floats.
     */
    private float[] getPointsWithFace(PointF[] points) {
        float[] mPoints = new float[points.length * 2];
        for (int i =0 ; i < points.length ;i++) {
            PointF pointF = points[i];
            mPoints[i*2] = pointF.x;
            mPoints[i*2+1] = pointF.y;
        }
        return mPoints;
    }

    /**
     * Splits the score into seven decimal digits, then turns each digit d into the pair (d % 8, d
     * / 8). For example, 1234 gives digits 0,0,0,1,2,3,4, and a digit 9 becomes (1, 1).
     */
    private int[] updateScore(int score) {
        int mScoreIds[] = new int[ScoresLength*2];
        int[] number = new int[ScoresLength];
        number[0] = (score / 1000000) % 10;
        number[1] = (score / 100000) % 10;
        number[2] = (score / 10000) % 10;
        number[3] = (score / 1000) % 10;
        number[4] = (score / 100) % 10;
        number[5] = (score / 10) % 10;
        number[6] = (score / 1) % 10;

        for (int i = 0; i < ScoresLength; i++) {
            int number_u = number[i] % 8;
            int number_v = number[i] / 8;
            mScoreIds[i*2] = number_u;
            mScoreIds[i*2+1] = number_v;
        }
        return mScoreIds;
    }

    private void updateElementsData () {
        if (_elements != null && _elements.size() > 0) {
            _elements.clear();
        }
        if (_msnumber != null && _msnumber.size() > 0) {
            _msnumber.clear();
        }
        // Ids for which native code returns null add nothing to either list, so both lists always
        // grow by one block per returned object.
        for (int mFishID :allMixObjects.keySet()) {
            GameLogicObject object = getGameLogicObjectNative(mFishID);
            if (object != null) {
                // Ids 5000 and 5001 always report status 1, whatever native code returned.
                if (mFishID == 5000 || mFishID == 5001) {
                    object.status = 1;
                }
                float curPos[] = object.currentPos;
                float timeBornStamp = object.timeBornStamp;
                float timeDeadStamp = object.timeDeadStamp;
                int status = object.status;
                float _size[] =  object.size;
                float _dir[] =  object.dir;
                float life = object.life;
                _msnumber.add(curPos[0]);
                _msnumber.add(curPos[1]);
                _msnumber.add(timeBornStamp);
                _msnumber.add(timeDeadStamp);
                _msnumber.add((float) status);
                _msnumber.add(_size[0]);
                _msnumber.add(_size[1]);
                _msnumber.add(_dir[0]);
                _msnumber.add(_dir[1]);
                _msnumber.add(life);
                try{
                    _elements.add(allMixObjects.get(mFishID).elements);
                }catch (Exception e){
                }
            }
        }
    }

    /**
     * Resets native state, both clocks, the trigger time and the shared score, and re-arms update
     * without calling gameStart again.
     */
    public void restartGame() {
        resetGameNative();
        _startTs = System.currentTimeMillis();
        timeStart = getTimeNowNative();
        flag = true;
        goBack = false;
        gameFilter.setTriggerTime(0.0f);
        ARGameScore.getInstance().reset();
    }

    /**
     * Native state and the object map are cleared now, but flag stays true until the next update
     * renders one more frame.
     */
    public void gameStop() {
        goBack = true;
        clearNative();
        gameFilter.stopRunning();
        allMixObjects.clear();
        _msnumber.clear();
        _elements.clear();
        timeStart = 0;
    }

    public void playSound(String file) {
        gameFilter.playSound(file);
    }

    /**
     * Always returns the logic map for the category, but registers draw data for the id only when
     * the flag parameter is true. This parameter hides the field of the same name.
     */
    public LinkedHashMap<String,String> addObject(int mFishID, int mCategory, boolean flag) {
        ARGame2DEngine engine = gameFilter.engine2D;
        String cat = "" + mCategory;
        Map<String,String> logic = engine.objectsLogic.get(cat);
        if (flag) {
            List<ARGame2DElement> elements = gameFilter.getSametypeElements(mCategory);
            DrawLogic dl = new DrawLogic();
            dl.elements = elements;
            dl.mFishID = mFishID;
            allMixObjects.put(mFishID,dl);
        }
        return (LinkedHashMap)logic;
    }

    /**
     * Removing an id stops update from querying native code for it; unknown ids are ignored.
     */
    public void deleteObject(int fishID) {
        if (allMixObjects != null) {
            if (allMixObjects.containsKey(fishID)) {
                allMixObjects.remove(fishID);
            }
        }
    }
    /**
     * The score argument is not used; each call sets the filter's trigger time to 1.3.
     */
    public void setScore(int score) {
        gameFilter.setTriggerTime(1.3f);
    }

    /**
     * Sets the shared isAte flag only on step 2; nothing in this class clears it again.
     */
    public void onGuide(int step) {
        if (step==2)
            isAte = true;
    }

    /**
     * Pairs an object id with the elements that draw its category, as taken from the filter in
     * addObject.
     */
    static class DrawLogic {
        List<ARGame2DElement> elements;
        int mFishID;//物体的id

        private DrawLogic() {}
    }
}
