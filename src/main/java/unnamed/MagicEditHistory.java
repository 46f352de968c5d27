/*
 * A caller opens an edit session for one type with getProgressList, which copies that type's stack
 * into workingStack as a snapshot and returns the progresses newest first. startEffect,
 * addMagicInfo, addEffectAt and popProgress then change the live stack, while the query methods
 * ending in At read it at a playback time for preview. The session ends with confirmEffect, which
 * writes the stack into the magic map only when it differs from the snapshot, or with
 * restoreProgress, which puts the snapshot back; both rely on workingStack still holding the
 * snapshot of that same type.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import mobi.albemex.seeu.po.model.EditMagicProgress;
import mobi.albemex.seeu.po.model.EditProgress;
import mobi.albemex.seeu.po.model.EditType;
import mobi.albemex.seeu.po.model.MagicInfo;
import mobi.albemex.seeu.po.model.MagicTextConfig;
import mobi.albemex.seeu.po.model.VideoMagic;
import mobi.albemex.seeu.po.model.VideoParams;

/**
 * Keeps the paint, text and filter edit stacks of a video and merges them
 * into the video's magic map.
 */
public class MagicEditHistory {

    /**
     * Each stack keeps its newest progress at the head: startEffect pushes with offerFirst, and
     * peek, poll and peekFirst all read the head.
     */
    private final LinkedList<EditMagicProgress> paintStack = new LinkedList<>();
    private final LinkedList<EditMagicProgress> textStack = new LinkedList<>();
    private final LinkedList<EditMagicProgress> filterStack = new LinkedList<>();
    /**
     * Snapshot of one type's stack made by getProgressList; a later call for any type replaces it,
     * and hasChanges and restoreProgress compare against it or restore from it.
     */
    private final LinkedList<EditMagicProgress> workingStack = new LinkedList<>();
    private VideoParams params;
    /**
     * When non-null, appended to every list getTextInfoAt builds from the text stack.
     */
    private MagicInfo tempTextInfo;
    /**
     * Text progress most recently removed by popProgress; findMagicInfo and getTextInfoAt fall
     * back to it when the stack they read is empty.
     */
    private EditMagicProgress lastPolled;
    /**
     * The same map object as params.magicString, so the merges and clears below change the
     * VideoParams directly.
     */
    private LinkedHashMap<Long, VideoMagic> magicMap;
    /**
     * The same list as params.textConfig; popProgress and restoreProgress remove from its head to
     * keep it in step with textStack.
     */
    private LinkedList<MagicTextConfig> textConfigs;
    /**
     * Chooses which stored seek position getLastSeekPosition returns.
     */
    private EditType editType = null;
    private final LimitedMap<EditType, Integer> seekPositions = new LimitedMap<>(3);
    /**
     * Set by confirmEffect to whether the confirmed stack held at least one progress.
     */
    private boolean paintDirty = false;
    private boolean textDirty = false;
    private boolean filterDirty = false;

    public MagicEditHistory(VideoParams vp) {
        super();
        this.params = vp;
        this.magicMap = this.params.magicString;
        this.textConfigs = this.params.textConfig;
    }

    public void setEditType(EditType editType) {
        this.editType = editType;
    }

    /**
     * Empties every stack and the magic map; textConfigs, lastPolled's reference and the dirty
     * flags stay. Any exception is printed rather than thrown.
     */
    public void clearAll() {
        try {
            paintStack.clear();
            textStack.clear();
            filterStack.clear();
            workingStack.clear();
            magicMap.clear();
            if (lastPolled != null) {
                lastPolled.clear();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public VideoParams getParams() {
        return params;
    }

    public boolean isPaintDirty() {
        return paintDirty;
    }

    public boolean isFilterDirty() {
        return filterDirty;
    }

    /**
     * Besides returning the list, this overwrites the shared snapshot, so it must run before edits
     * for the type begin. Types other than paint, text and filter return null and leave the
     * snapshot empty.
     */
    public LinkedList<EditProgress> getProgressList(EditType type) {
        workingStack.clear();

        LinkedList<EditProgress> list = null;
        switch (type) {
            case MagicPaint:
                workingStack.addAll(paintStack);
                list = toProgressList(paintStack);
                break;
            case MagicText:
                workingStack.addAll(textStack);
                list = toProgressList(textStack);
                break;
            case MagicFilter:
                workingStack.addAll(filterStack);
                list = toProgressList(filterStack);
        }
        return list;
    }

    public void setDirty(EditType type, boolean dirty) {
        switch (type) {
            case MagicPaint:
                paintDirty = dirty;
                break;
            case MagicText:
                textDirty = dirty;
                break;
            case MagicFilter:
                filterDirty = dirty;
                break;
            default:
                break;
        }
    }

    /**
     * Appends to the newest paint progress, so startEffect for MagicPaint must have run first;
     * with an empty stack peekFirst gives null.
     */
    public void addMagicInfo(MagicInfo info) {
        paintStack.peekFirst().recordPaintInfo(info);
    }

    /**
     * No-op when no filter progress has been started; otherwise the newest one records a MagicInfo
     * built from the time alone.
     */
    public void addEffectAt(long time) {
        EditMagicProgress filterHolder = filterStack.peekFirst();
        if (null != filterHolder) {
            filterHolder.recordEffectInfo(new MagicInfo(time));
        }
    }

    /**
     * Wraps the progress in a new EditMagicProgress and pushes it as the newest of its type; other
     * types are ignored.
     */
    public void startEffect(EditType type, EditProgress progress) {
        EditMagicProgress emp = new EditMagicProgress(progress);
        switch (type) {
            case MagicPaint:
                paintStack.offerFirst(emp);
                break;
            case MagicText:
                textStack.offerFirst(emp);
                break;
            case MagicFilter:
                filterStack.offerFirst(emp);
                break;
            default:
                break;
        }
    }

    /**
     * Removes the newest progress of the type. For text it also drops the head of textConfigs and
     * keeps the removed progress in lastPolled; poll on an empty stack returns null, which then
     * resets lastPolled to null.
     */
    public void popProgress(EditType type) {
        switch (type) {
            case MagicPaint:
                paintStack.poll();
                break;
            case MagicText:
                lastPolled = textStack.poll();
                textConfigs.poll();
                break;
            case MagicFilter:
                filterStack.poll();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the last info of the newest progress of the type, or, when that stack is empty, the
     * first info of lastPolled; null if neither has any. Example: a newest paint progress with
     * infos at t=0, 40 and 80 gives the t=80 info, while an emptied text stack with lastPolled
     * holding [a, b] gives a. The fallback applies to every type, though only text pops set
     * lastPolled.
     */
    public MagicInfo findMagicInfo(EditType type) {
        EditMagicProgress part = peekProgress(type);
        boolean lastSnapshot = false;
        if (null == part) {
            lastSnapshot = true;
            part = lastPolled;
        }

        if (null != part) {
            List<MagicInfo> ret = part.getMagicInfo();
            if (!ret.isEmpty()) {
                return lastSnapshot ? ret.get(0) : ret.get(ret.size() - 1);
            }
        }
        return null;
    }

    private EditMagicProgress peekProgress(EditType type) {
        EditMagicProgress emp = null;
        switch (type) {
            case MagicPaint:
                emp = paintStack.peek();
                break;
            case MagicText:
                emp = textStack.peek();
                break;
            case MagicFilter:
                emp = filterStack.peek();
            default:
                break;
        }
        return emp;
    }

    /**
     * Rolls the chosen stack back to the snapshot taken by getProgressList, then empties the
     * snapshot and calls clear on lastPolled.
     */
    public void restoreProgress(EditType type) {
        switch (type) {
            case MagicPaint:
                paintStack.clear();
                paintStack.addAll(workingStack);
                break;
            case MagicText:
                // Removes one textConfigs head per text progress now on the stack; it has to run
                // before textStack.clear because the loop bound reads textStack.size().
                for (int i = 0; i < textStack.size(); i++) {
                    textConfigs.poll();
                }
                textStack.clear();
                textStack.addAll(workingStack);
                break;
            case MagicFilter:
                filterStack.clear();
                filterStack.addAll(workingStack);
                break;
            default:
                break;
        }
        workingStack.clear();
        if (null != lastPolled) {
            lastPolled.clear();
        }
    }

    /**
     * Applies one type's stack to the magic map: a non-empty stack is built into a time-keyed map
     * and merged over that type's slot, and an empty one clears the slot in every entry. Nothing
     * happens when hasChanges finds the stack equal to the snapshot, so the dirty flag also keeps
     * its old value.
     */
    public void confirmEffect(EditType type) {
        if (!hasChanges(type)) {
            return;
        }
        Map<Long, VideoMagic> editMap = null;
        switch (type) {
            case MagicPaint:
                editMap = buildMagicMap(type, paintStack);
                if (null != editMap) {
                    mergePaintMap(editMap);
                } else {
                    clearPenPool(magicMap);
                }
                break;
            case MagicText:
                editMap = buildMagicMap(type, textStack);
                if (null != editMap) {
                    mergeTextMap(editMap);
                } else {
                    clearTextPool(magicMap);
                }
                break;
            case MagicFilter:
                editMap = buildMagicMap(type, filterStack);
                if (null != editMap) {
                    mergeFilterMap(editMap);
                } else {
                    clearFilterPool(magicMap);
                }
                break;
            default:
                break;
        }
        // Dirty means the confirmed stack had at least one progress; confirming an emptied stack
        // marks the type clean.
        setDirty(type, null != editMap);
    }

    /**
     * Compares the live stack with workingStack element by element using equals. If
     * getProgressList was not called for this type, the snapshot is empty or holds another type's
     * progresses, so a non-empty stack usually counts as changed.
     */
    public boolean hasChanges(EditType type) {
        boolean ret = false;
        switch (type) {
            case MagicPaint:
                ret = !workingStack.equals(paintStack);
                break;
            case MagicText:
                ret = !workingStack.equals(textStack);
                break;
            case MagicFilter:
                ret = !workingStack.equals(filterStack);
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Groups every MagicInfo in the stack by its time t into one VideoMagic per time, and returns
     * null for an empty stack so that confirmEffect clears the slot instead of merging.
     */
    @Deprecated
    private Map<Long, VideoMagic> buildMagicMap(EditType type, LinkedList<EditMagicProgress> stack) {
        Map<Long, VideoMagic> map = null;
        if (!stack.isEmpty()) {
            map = new ConcurrentHashMap<>();
            Logger.log("EditMagicHelper", "assemble edit map start");
            long start = System.currentTimeMillis();
            List<MagicInfo> list;
            VideoMagic vm;
            // Walks from the tail, the oldest progress, to the head, so for a repeated time the
            // newer info goes through setInfo after the older one created the entry. Example:
            // older A and newer B both hold t=100; A's info creates the VideoMagic, then B's is
            // passed to setInfo.
            for (int i = stack.size() - 1; i >= 0; i--) {
                list = stack.get(i).getMagicInfo();
                for (MagicInfo info : list) {
                    vm = map.get(info.t);
                    if (null == vm) {
                        List<MagicInfo> infoList = new ArrayList<>();
                        infoList.add(info);
                        VideoMagic magicInfo = new VideoMagic(type, infoList);
                        map.put(info.t, magicInfo);
                    } else {
                        vm.setInfo(type, info);
                    }
                }
            }
            long elapse = System.currentTimeMillis() - start;
            // Logs the build time in seconds, as logElapsed does.
            Logger.log("EditMagicHelper", "" + elapse / 1000f + "");
        }
        return map;
    }

    /**
     * Replaces only the pen slot of the magic map with the edit map's, leaving the text and filter
     * slots of shared times alone.
     */
    private void mergePaintMap(Map<Long, VideoMagic> editMap) {
        long start = System.currentTimeMillis();
        // Nulling every pen first means times absent from the new edit keep their entry but lose
        // their pen; without this step, removed strokes would remain in the map.
        clearPenPool(magicMap);
        Map.Entry<Long, VideoMagic> entry;
        Long key;
        VideoMagic value;
        VideoMagic vm;
        for (Map.Entry<Long, VideoMagic> anEditMap : editMap.entrySet()) {
            entry = anEditMap;
            key = entry.getKey();
            value = entry.getValue();
            vm = magicMap.get(key);
            if (null == vm) {
                // A time new to the magic map takes the whole built VideoMagic and is appended in
                // the edit map's iteration order.
                magicMap.put(key, value);
            } else {
                vm.pen = value.pen;
            }
        }
        logElapsed(start);
    }

    /**
     * Same steps as mergePaintMap, applied to the text slot.
     */
    private void mergeTextMap(Map<Long, VideoMagic> editMap) {
        long start = System.currentTimeMillis();
        clearTextPool(magicMap);
        VideoMagic vm;
        Map.Entry<Long, VideoMagic> entry;
        Long key;
        VideoMagic value;
        for (Map.Entry<Long, VideoMagic> aEditMap : editMap.entrySet()) {
            entry = aEditMap;
            key = entry.getKey();
            value = entry.getValue();
            vm = magicMap.get(key);
            if (null == vm) {
                magicMap.put(key, value);
            } else {
                vm.text = value.text;
            }
        }
        logElapsed(start);
    }

    /**
     * Same steps as mergePaintMap, applied to the filter slot.
     */
    private void mergeFilterMap(Map<Long, VideoMagic> editMap) {
        long start = System.currentTimeMillis();
        clearFilterPool(magicMap);
        Map.Entry<Long, VideoMagic> entry;
        Long time;
        VideoMagic value;
        VideoMagic vm;
        for (Map.Entry<Long, VideoMagic> anEditMap : editMap.entrySet()) {
            entry = anEditMap;
            time = entry.getKey();
            value = entry.getValue();
            vm = magicMap.get(time);
            if (null == vm) {
                magicMap.put(time, value);
            } else {
                vm.filter = value.filter;
            }
        }
        logElapsed(start);
    }

    /**
     * Returns the wrapped EditProgress of each entry in stack order, newest first; a null or empty
     * source gives an empty list, never null.
     */
    public LinkedList<EditProgress> toProgressList(LinkedList<EditMagicProgress> source) {
        LinkedList<EditProgress> ret = new LinkedList<>();
        if (null != source && !source.isEmpty()) {
            for (EditMagicProgress part : source) {
                ret.add(part.getProgress());
            }
        }
        return ret;
    }

    /**
     * Logs the elapsed time as a float in seconds; 250 ms logs 0.25.
     */
    private void logElapsed(long start) {
        long elapse = System.currentTimeMillis() - start;
        Logger.log("EditMagicHelper", "" + elapse / 1000f + "");
    }

    /**
     * Nulls the pen slot of every entry; the entries themselves stay in the map.
     */
    private void clearPenPool(final Map<Long, VideoMagic> map) {
        if (!map.isEmpty()) {
            Set<Map.Entry<Long, VideoMagic>> openItemSet = map.entrySet();
            Iterator<Map.Entry<Long, VideoMagic>> entryIterator = openItemSet.iterator();
            while (entryIterator.hasNext()) {
                entryIterator.next().getValue().pen = null;
            }
        }
    }

    /**
     * Same as clearPenPool, for the text slot.
     */
    private void clearTextPool(final Map<Long, VideoMagic> map) {
        if (!map.isEmpty()) {
            Set<Map.Entry<Long, VideoMagic>> openItemSet = map.entrySet();
            Iterator<Map.Entry<Long, VideoMagic>> entryIterator = openItemSet.iterator();
            while (entryIterator.hasNext()) {
                entryIterator.next().getValue().text = null;
            }
        }
    }

    /**
     * Same as clearPenPool, for the filter slot.
     */
    private void clearFilterPool(final Map<Long, VideoMagic> map) {
        if (!map.isEmpty()) {
            Set<Map.Entry<Long, VideoMagic>> itemSet = map.entrySet();
            Iterator<Map.Entry<Long, VideoMagic>> entryIterator = itemSet.iterator();
            while (entryIterator.hasNext()) {
                entryIterator.next().getValue().filter = null;
            }
        }
    }

    /**
     * Collects, newest progress first, the paint info each progress returns for the time, skipping
     * progresses that return null.
     */
    public List<MagicInfo> getEffectsAt(long time) {
        List<MagicInfo> ret = new ArrayList<>();
        if (!paintStack.isEmpty()) {
            for (EditMagicProgress part : paintStack) {
                MagicInfo result = part.getMagicInfoByTime(time);
                if (result != null) ret.add(result);
            }
        }
        return ret;
    }

    /**
     * For each paint progress with a point at exactly this time, adds the points just before it as
     * one list, newest progress first; a progress without a match, or whose match is its first
     * point, adds nothing.
     */
    public List<List<MagicInfo>> getPaintHistoryAt(long time) {
        List<List<MagicInfo>> ret = new ArrayList<>();
        if (!paintStack.isEmpty()) {
            for (EditMagicProgress part : paintStack) {
                List<MagicInfo> tmp = part.getMagicInfo();
                List<MagicInfo> touchInfos = new ArrayList<>();
                for (MagicInfo info : tmp) {
                    // take up to 23 points before the one at the given time
                    if (info.t == time) {
                        // indexOf returns the first element equal to the match, and if several
                        // points share the time the last match overwrites earlier ones. subList is
                        // a view of the progress's own list, not a copy. Example: a match at index
                        // 30 gives indices 7 to 29, and a match at index 5 gives 0 to 4.
                        int index = tmp.indexOf(info);
                        int fromIndex = index - 23 < 0 ? 0 : index - 23;
                        touchInfos = tmp.subList(fromIndex, index);
                    }
                }
                if (!touchInfos.isEmpty()) {
                    ret.add(touchInfos);
                }
            }
        }
        return ret;
    }

    public List<MagicInfo> getTextInfoAt(long time, boolean force) {
        List<MagicInfo> ret = new ArrayList<>();
        // force only matters when the text stack is empty; the first info of the last popped text
        // progress is then returned alone, provided it has any.
        if (textStack.isEmpty() && force && null != lastPolled) {
            List<MagicInfo> parts = lastPolled.getMagicInfo();
            if (null != parts && !parts.isEmpty()) {
                ret.add(parts.get(0));
                return ret;
            }
        }

        // Otherwise each text progress, newest first, contributes its info at the time.
        for (EditMagicProgress part : textStack) {
            MagicInfo result = part.getMagicInfoByTime(time);
            if (result != null) ret.add(result);
        }
        if (this.tempTextInfo != null) {
            Logger.log("EditMagicHelper", "mTempTextInfo=" + tempTextInfo.toString());
            ret.add(tempTextInfo);
        }

        return ret;
    }

    /**
     * Searches the newest progress first and returns the m of the first info whose t equals the
     * time exactly; null when nothing matches or no filter was started.
     */
    public String getFilterAt(long time) {
        if (!filterStack.isEmpty()) {
            for (EditMagicProgress part : filterStack) {
                List<MagicInfo> infos = part.getMagicInfo();
                for (MagicInfo info : infos) {
                    if (info.t == time) {
                        return info.m;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reads the position stored for the type chosen by setEditType; -1 means none is stored.
     */
    public int getLastSeekPosition() {
        Integer ret = seekPositions.get(editType);
        return (null != ret) ? ret : -1;
    }

    /**
     * Stores the position under the type passed in, which need not be the one setEditType
     * selected.
     */
    public void setLastSeekPosition(EditType editType, int position) {
        Logger.log("EditMagicHelper", "setLastSeekPosition=");
        seekPositions.put(editType, position);
    }


}
