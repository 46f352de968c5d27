/*
 * Checks whether a feature guide has been shown to the current user and marks it as shown in the
 * same call, storing one flag per user through NoviceBootPrefs.
 */
package unnamed;

import tv.privonex.base.po.POMember;

public class NoviceGuard extends BasePresenter2 {
    NoviceBootPrefs prefs = new NoviceBootPrefs();

    /**
     * 检查功能引导是否已经显示过，未显示过则标记为已显示
     */
    public boolean checkAndMarkShown(String key) {
        // The key is the guide key, a comma and the member uid; for example, "gift,42" when getUid
        // gives 42. The result is the state before the call, so the first call returns false and
        // every later one returns true.
        boolean shown = prefs.isShown(key + "," + POMember.getInstance().getUid());
        if (!shown) {
            prefs.markShown(key + "," + POMember.getInstance().getUid());
        }
        return shown;
    }
}
