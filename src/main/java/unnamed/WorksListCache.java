/*
 * Process-wide singleton that holds two lists of works: home city works and works data.
 * getHomeCityWorks and getWorksData return the live lists themselves, so callers share them with
 * the cache. clear empties both in place, which also empties any list a caller still holds.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import mobi.albemex.seeu.po.POHomeCityWorksList;
import mobi.albemex.seeu.po.POWorksDataForList;

public class WorksListCache {
    private static WorksListCache instance;
    /**
     * The wildcard type lets any subtype list be stored, but callers cannot add elements through
     * it. They can still clear it.
     */
    List<? extends POHomeCityWorksList> homeCityWorks = new ArrayList<>();
    /**
     * No setter exists, so this stays the list created here. clear empties it in place.
     */
    List<? extends POWorksDataForList> worksData = new ArrayList<>();

    public static WorksListCache getInstance(){
        if (instance == null) {
            instance = new WorksListCache();
        }
        return instance;
    }

    private WorksListCache() {
    }

    public List<? extends POHomeCityWorksList> getHomeCityWorks() {
        return homeCityWorks;
    }

    public void setHomeCityWorks(List<? extends POHomeCityWorksList> homeCityWorks) {
        this.homeCityWorks = homeCityWorks;
    }

    public List<? extends POWorksDataForList> getWorksData() {
        return worksData;
    }

    /**
     * The null checks cover setHomeCityWorks having been given null.
     */
    public void clear(){
        if (worksData != null) {
            worksData.clear();
        }
        if (homeCityWorks != null) {
            homeCityWorks.clear();
        }
    }
}
