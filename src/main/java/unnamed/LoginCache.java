/*
 * Caches `POLogin` records for other users in a static list in front of the greenDAO `POLogin`
 * table, and sends user-info change events. `getLogin` checks the list first and then falls back
 * to the database, adding what it finds. The update paths keep the locally set remark and row id
 * when server data replaces a record.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.albemex.seeu.MeetApplication;
import mobi.albemex.seeu.po.eventbus.EUserInfoChange;

import tv.privonex.base.greendao.POLoginDao;
import tv.privonex.base.po.POLogin;
import tv.privonex.base.po.POMember;

public class LoginCache {
    /**
     * Lookups use `contains` and `indexOf`, so finding an entry depends on `POLogin.equals`.
     */
    private static List<POLogin> cache = new ArrayList<>();

    public static void updateRemark(String uid, String remark) {
        // With no record, a new one holding only the uid and remark is inserted.
        POLogin login = getLogin(uid);
        if (login != null) {
            login.setRemark(remark);
            updateLogin(login);
        } else {
            login = new POLogin();
            login.setRemark(remark);
            login.setUid(uid);
            insertLogin(login);
        }
    }

    public static void refreshFromMember(POMember member) {
        if (member != null) {
            // Only users who already have a record are refreshed; unknown members are ignored.
            if (getLogin(member.getUid()) != null) {
                upsertLogin(member.getPoLogin());
            }
        }
    }

    public static void upsertLogin(POLogin login) {
        try {
            POLogin existing = getLogin(login.getUid());
            if (existing != null) {
                // The new data takes the existing remark and id, so the database update hits the
                // same row and the user's own remark is not lost.
                login.setRemark(existing.getRemark());
                login.setId(existing.getId());
                updateLogin(login);
                EventBus.getDefault().post(new EUserInfoChange(256, login));
            } else {
                insertLogin(login);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void insertLogin(POLogin login) {
        try {
            if (!cache.contains(login)) {
                cache.add(login);
            }
            // `insertOrReplace` replaces any row that has the same key.
            MeetApplication.getDaoSession().insertOrReplace(login);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static POLogin getLogin(String uid) {
        POLogin key = new POLogin();
        key.setUid(uid);
        // The key carries only the uid, so the cache hit relies on `equals` matching that key
        // against a full record.
        return cache.contains(key) ? cache.get(cache.indexOf(key)) : loadLoginFromDb(uid);
    }

    private static void updateLogin(POLogin login) {
        try {
            MeetApplication.getDaoSession().getPOLoginDao().update(login);
            if (cache.contains(login)) {
                cache.set(cache.indexOf(login), login);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static POLogin loadLoginFromDb(String uid) {
        POLogin result = null;
        try {
            List<POLogin> list = MeetApplication.getDaoSession().getPOLoginDao().queryBuilder()
                    .where(POLoginDao.Properties.Uid.eq(uid)).list();
            if (list != null && list.size() != 0) {
                // All matching rows are cached and the first one is returned. With no rows, or on
                // error, the result is null.
                cache.addAll(list);
                result = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static List<POLogin> searchLogins(String keyword) {
        // Returns null when the query throws. The keyword is wrapped in % on both sides, so it
        // matches anywhere in the nickname or the remark.
        List<POLogin> results = null;
        try {
            results = MeetApplication.getDaoSession().getPOLoginDao().queryBuilder()
                    .whereOr(POLoginDao.Properties.NickName.like("%" + keyword + "%"),
                            POLoginDao.Properties.Remark.like("%" + keyword + "%"))
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    public static void fetchMemberInfo(final String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", uid);
        
        new UserInfoRequest() {
            @Override
            public void onFinish(boolean success, String message, Object result) {
                // The cast runs before the success check, and the member is read only on success.
                POMember member = (POMember) result;
                if (success) {
                    upsertLogin(member.getPoLogin());
                    EventBus.getDefault().post(new EUserInfoChange(256, member.getPoLogin()));
                }
            }
        }.startRequest(params);
    }
}
