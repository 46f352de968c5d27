/*
 * Keeps a process-wide list of POWorksList entries wrapped by Collections.synchronizedList, so
 * each single call on the list locks on it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.albemex.seeu.po.POWorksDataForList;
import mobi.albemex.seeu.po.POWorksList;

public class WorksListCache2 {

    private static List<POWorksList> worksList = Collections.synchronizedList(new ArrayList<POWorksList>());

    public static void addWorksList(POWorksList worksList) {

    }

    public static void addWorksDataList(POWorksDataForList works) {

    }
}
