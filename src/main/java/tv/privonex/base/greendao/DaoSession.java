/*
 * The session is built from the config map that DaoMaster registered. The POLogin config is cloned
 * so that this session gets its own identity scope of the requested type. A POLoginDao is then
 * bound to that config and registered for POLogin. clear() empties only that scope's cache, not
 * the table.
 */
package tv.privonex.base.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import tv.privonex.base.po.POLogin;

/**
 * The greenDAO session of the app's database (written by hand in the shape greenDAO generates).
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig pOLoginDaoConfig;
    private final POLoginDao pOLoginDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // This line throws if the map has no POLoginDao entry. DaoMaster's constructor registers
        // that entry.
        pOLoginDaoConfig = daoConfigMap.get(POLoginDao.class).clone();
        pOLoginDaoConfig.initIdentityScope(type);
        pOLoginDao = new POLoginDao(pOLoginDaoConfig, this);
        registerDao(POLogin.class, pOLoginDao);
    }

    public void clear() {
        pOLoginDaoConfig.clearIdentityScope();
    }

    public POLoginDao getPOLoginDao() {
        return pOLoginDao;
    }
}
