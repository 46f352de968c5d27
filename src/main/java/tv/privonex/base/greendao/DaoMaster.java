package tv.privonex.base.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry point to the app's greenDAO database, schema version 1 (written by hand in the shape
 * greenDAO generates).
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists true, this can run on a database that may already hold the tables.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        POLoginDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        POLoginDao.dropTable(db, ifExists);
    }

    /**
     * A session on the named database, dropping and recreating the tables on a schema change.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Uses DevOpenHelper, so raising SCHEMA_VERSION erases every stored row.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each DAO has to be registered here; DaoSession looks its config up in daoConfigMap and
        // clones it.
        registerDaoClass(POLoginDao.class);
    }

    @Override
    public DaoSession newSession() {
        // In Session scope, loading the same row twice within one session gives the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables when the database is first made.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Plain CREATE TABLE, because a newly created database holds no tables yet.
            createAllTables(db, false);
        }
    }

    /**
     * Drops all tables on an upgrade, then creates them again.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Data is not migrated: all rows are dropped, and the empty tables are made again.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
