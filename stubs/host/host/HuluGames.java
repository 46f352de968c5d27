/*
 * Stand-in for libhulugames, the AR game's native game loop (a game engine that is not in this build): the Robolectric
 * host's implementation of ARGameControl's native methods. Not the real engine.
 */
package host;

import com.raltalix.argame.ARGameControl;
import com.raltalix.argame.GameLogicObject;
import com.raltalix.argame.GameScoreInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A plain game loop. gameStart takes the level's tuning: objects are born at normalDropDensity a second, going through
 * the categories in order, category c bornCategoryToLevel[c] times a round (a category whose logic has "redPacket"
 * only when the game has one; none at level -1). Each is registered through ARGameControl.addObject, whose answer (the
 * category's logic from the effect package) gives its "score" and "sound", falls from the top in FALL_SECONDS and is
 * deleted (deleteObject) when it leaves the screen. No face is followed: an object is eaten only when a test's call
 * ({@link #catchNext}) says so; then its score is added (a negative one deducted, never below 0), its category counted,
 * the combo grows (or ends on a deduction), and ARGameControl hears setScore, playSound, deleteObject and, at the first
 * catch, onGuide(2).
 */
@Implements(ARGameControl.class)
public class HuluGames {
    static final float FALL_SECONDS = 3f;

    /** The categories that the player catches next, in order (a test's call). */
    private static final Deque<Integer> CATCHES = new ArrayDeque<>();

    @RealObject
    private ARGameControl game;

    private final Map<Integer, Item> objects = new LinkedHashMap<>();
    private final List<Integer> round = new ArrayList<>();
    private final Map<Integer, Map<String, String>> logic = new LinkedHashMap<>();
    private GameScoreInfo info = newInfo(0);
    private float density;
    private float clock;
    private float sinceBirth;
    private int next;
    private int nextId = 1;
    private boolean running;
    private boolean guided;

    private static final class Item {
        int category;
        float y;
        float born;
        float dead;
        int status;
    }

    /** The player catches the next falling object of each category, in this order. */
    public static void catchNext(int... categories) {
        synchronized (CATCHES) {
            for (int c : categories) {
                CATCHES.add(c);
            }
        }
    }

    @Resetter
    public static void reset() {
        synchronized (CATCHES) {
            CATCHES.clear();
        }
    }

    @Implementation
    protected synchronized void gameStartNative(float screenWidth, float screenHeight, boolean recordingFlag,
                                                int effectsLevel, int containsRedPacket, int scoreToCrazy,
                                                float normalDropDenisity, float crazyDropDenisity, float crazyStamp,
                                                float scoreBoost, int[] bornCategoryToLevel) {
        objects.clear();
        round.clear();
        logic.clear();
        info = newInfo(bornCategoryToLevel == null ? 0 : bornCategoryToLevel.length);
        density = effectsLevel < 0 ? 0 : normalDropDenisity;
        clock = 0;
        sinceBirth = 0;
        next = 0;
        guided = false;
        for (int c = 0; bornCategoryToLevel != null && c < bornCategoryToLevel.length; c++) {
            Map<String, String> l = game.addObject(0, c, false);
            logic.put(c, l);
            if (l != null && l.containsKey("redPacket") && containsRedPacket != 1) {
                continue;
            }
            for (int i = 0; i < bornCategoryToLevel[c]; i++) {
                round.add(c);
            }
        }
        running = true;
    }

    @Implementation
    protected synchronized void updateNative(float ts, int faceStatus, float[] faceCenter) {
        if (!running) {
            return;
        }
        clock += ts;
        sinceBirth += ts;
        while (density > 0 && !round.isEmpty() && sinceBirth >= 1 / density) {
            sinceBirth -= 1 / density;
            Item item = new Item();
            item.category = round.get(next++ % round.size());
            item.born = clock;
            item.y = 0;
            int id = nextId++;
            objects.put(id, item);
            game.addObject(id, item.category, true);
        }
        for (Iterator<Map.Entry<Integer, Item>> it = objects.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, Item> e = it.next();
            e.getValue().y = (clock - e.getValue().born) / FALL_SECONDS;
            if (e.getValue().y > 1) {
                it.remove();
                game.deleteObject(e.getKey());
            }
        }
        synchronized (CATCHES) {
            while (!CATCHES.isEmpty() && eat(CATCHES.peek())) {
                CATCHES.remove();
            }
        }
    }

    private boolean eat(int category) {
        for (Map.Entry<Integer, Item> e : objects.entrySet()) {
            Item item = e.getValue();
            if (item.category != category) {
                continue;
            }
            Map<String, String> l = logic.get(category);
            int points = number(l == null ? null : l.get("score"));
            info.score = Math.max(0, info.score + points);
            if (points < 0) {
                info.deductScoreCount++;
                info.comboNumber = 0;
            } else {
                info.addScoreCount++;
                info.comboNumber++;
            }
            info.eatCount[category]++;
            item.status = 2;
            item.dead = clock;
            objects.remove(e.getKey());
            game.setScore(info.score);
            game.playSound(l == null ? null : l.get("sound"));
            if (!guided) {
                guided = true;
                game.onGuide(2);
            }
            game.deleteObject(e.getKey());
            return true;
        }
        return false;
    }

    @Implementation
    protected synchronized GameLogicObject getGameLogicObjectNative(int fishID) {
        Item item = objects.get(fishID);
        if (item == null) {
            return null;
        }
        GameLogicObject o = new GameLogicObject();
        o.currentPos = new float[]{0.1f + 0.8f * ((fishID * 37) % 11) / 10f, item.y};
        o.dir = new float[]{0, 1 / FALL_SECONDS};
        o.size = new float[]{0.12f, 0.12f};
        o.life = FALL_SECONDS;
        o.timeBornStamp = item.born;
        o.timeDeadStamp = item.dead;
        o.status = item.status;
        o.curTime = getTimeNowNative();
        return o;
    }

    @Implementation
    protected synchronized GameScoreInfo getScoreInfoNative() {
        GameScoreInfo copy = newInfo(info.eatCount.length);
        copy.score = info.score;
        copy.addScoreCount = info.addScoreCount;
        copy.deductScoreCount = info.deductScoreCount;
        copy.comboNumber = info.comboNumber;
        System.arraycopy(info.eatCount, 0, copy.eatCount, 0, info.eatCount.length);
        return copy;
    }

    /** A new round: the score and the clock start again; the objects on screen stay. */
    @Implementation
    protected synchronized void resetGameNative() {
        info = newInfo(info.eatCount.length);
        for (Item item : objects.values()) {
            item.born -= clock;
        }
        clock = 0;
        sinceBirth = 0;
    }

    @Implementation
    protected synchronized void misRecordingNative(boolean flag) {
    }

    @Implementation
    protected synchronized void clearNative() {
        running = false;
        objects.clear();
    }

    @Implementation
    protected synchronized long getTimeNowNative() {
        return (long) (clock * 1000);
    }

    private static GameScoreInfo newInfo(int categories) {
        GameScoreInfo info = new GameScoreInfo();
        info.eatCount = new int[categories];
        return info;
    }

    private static int number(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
