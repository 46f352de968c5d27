/*
 * Maps the POLogin entity to the POLOGIN table for greenDAO. Each column's ordinal in Properties
 * is used as its cursor offset in both readEntity methods and, plus one, as its parameter index in
 * bindValues, so the column list, createTable, bindValues and readEntity must all change together.
 * The key and the text columns may be null: nulls are left unbound on write and read back as null.
 * The int columns are NOT NULL and are always bound or read directly. The key is the SQLite row
 * id, which is written back into the entity after an insert.
 */
package tv.privonex.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import tv.privonex.base.po.POLogin;

/**
 * greenDAO access to the POLOGIN table (written by hand in the shape greenDAO 3.2 generates).
 */
public class POLoginDao extends AbstractDao<POLogin, Long> {

    public static final String TABLENAME = "POLOGIN";

    /**
     * The columns; DaoConfig reads them by reflection.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag) and is stored in the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        /**
         * Each int.class property pairs with a NOT NULL INTEGER column and is bound and read
         * without any null check.
         */
        public final static Property IsVip = new Property(2, int.class, "isVip", false, "IS_VIP");
        public final static Property OfficialVerifyStatus = new Property(3, int.class, "officialVerifyStatus", false, "OFFICIAL_VERIFY_STATUS");
        public final static Property VideoVerifyStatus = new Property(4, int.class, "videoVerifyStatus", false, "VIDEO_VERIFY_STATUS");
        public final static Property OfficialVerifyInfo = new Property(5, String.class, "officialVerifyInfo", false, "OFFICIAL_VERIFY_INFO");
        public final static Property ProfileImg = new Property(6, String.class, "profileImg", false, "PROFILE_IMG");
        public final static Property Thumbnail = new Property(7, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property City = new Property(8, String.class, "city", false, "CITY");
        public final static Property Birthday = new Property(9, String.class, "birthday", false, "BIRTHDAY");
        public final static Property NickName = new Property(10, String.class, "nickName", false, "NICK_NAME");
        public final static Property Age = new Property(11, int.class, "age", false, "AGE");
        public final static Property Constellation = new Property(12, String.class, "constellation", false, "CONSTELLATION");
        public final static Property Gender = new Property(13, int.class, "gender", false, "GENDER");
        public final static Property CarVerifyStatus = new Property(14, int.class, "carVerifyStatus", false, "CAR_VERIFY_STATUS");
        public final static Property IsFocuson = new Property(15, int.class, "isFocuson", false, "IS_FOCUSON");
        public final static Property Remark = new Property(16, String.class, "remark", false, "REMARK");
        public final static Property CarTypeName = new Property(17, String.class, "carTypeName", false, "CAR_TYPE_NAME");
        public final static Property Signature = new Property(18, String.class, "signature", false, "SIGNATURE");
        public final static Property Description = new Property(19, String.class, "description", false, "DESCRIPTION");
        /**
         * Ordinal 20 is the last one. A new column takes ordinal 21 and also has to be added to
         * createTable, bindValues and both readEntity methods.
         */
        public final static Property SinaVerifyInfo = new Property(20, String.class, "sinaVerifyInfo", false, "SINA_VERIFY_INFO");
    }

    public POLoginDao(DaoConfig config) {
        super(config);
    }

    public POLoginDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // OpenHelper.onCreate passes false, because a freshly made database has no table yet.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY makes it an alias of SQLite's row id, so an insert
        // that leaves _id unbound gets a new id assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"POLOGIN\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"UID\" TEXT," +
                "\"IS_VIP\" INTEGER NOT NULL," +
                "\"OFFICIAL_VERIFY_STATUS\" INTEGER NOT NULL," +
                "\"VIDEO_VERIFY_STATUS\" INTEGER NOT NULL," +
                "\"OFFICIAL_VERIFY_INFO\" TEXT," +
                "\"PROFILE_IMG\" TEXT," +
                "\"THUMBNAIL\" TEXT," +
                "\"CITY\" TEXT," +
                "\"BIRTHDAY\" TEXT," +
                "\"NICK_NAME\" TEXT," +
                "\"AGE\" INTEGER NOT NULL," +
                "\"CONSTELLATION\" TEXT," +
                "\"GENDER\" INTEGER NOT NULL," +
                "\"CAR_VERIFY_STATUS\" INTEGER NOT NULL," +
                "\"IS_FOCUSON\" INTEGER NOT NULL," +
                "\"REMARK\" TEXT," +
                "\"CAR_TYPE_NAME\" TEXT," +
                "\"SIGNATURE\" TEXT," +
                "\"DESCRIPTION\" TEXT," +
                "\"SINA_VERIFY_INFO\" TEXT" +
                ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws. DevOpenHelper.onUpgrade
        // passes true to avoid this.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POLOGIN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, POLogin entity) {
        // The bindings are cleared first so that a parameter skipped below for a null field is
        // NULL, not a value left over from an earlier bind.
        stmt.clearBindings();
        // SQL parameters count from 1, so each index is the property's ordinal plus one. For
        // example, Id (ordinal 0) binds to 1 and SinaVerifyInfo (ordinal 20) binds to 21.
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite picks a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        // The int fields are bound as longs without a null check, which matches their NOT NULL
        // columns.
        stmt.bindLong(3, entity.getIsVip());
        stmt.bindLong(4, entity.getOfficialVerifyStatus());
        stmt.bindLong(5, entity.getVideoVerifyStatus());
        String officialVerifyInfo = entity.getOfficialVerifyInfo();
        if (officialVerifyInfo != null) {
            stmt.bindString(6, officialVerifyInfo);
        }
        String profileImg = entity.getProfileImg();
        if (profileImg != null) {
            stmt.bindString(7, profileImg);
        }
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(8, thumbnail);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(9, city);
        }
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(10, birthday);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(11, nickName);
        }
        stmt.bindLong(12, entity.getAge());
        String constellation = entity.getConstellation();
        if (constellation != null) {
            stmt.bindString(13, constellation);
        }
        stmt.bindLong(14, entity.getGender());
        stmt.bindLong(15, entity.getCarVerifyStatus());
        stmt.bindLong(16, entity.getIsFocuson());
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(17, remark);
        }
        String carTypeName = entity.getCarTypeName();
        if (carTypeName != null) {
            stmt.bindString(18, carTypeName);
        }
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(19, signature);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(20, description);
        }
        String sinaVerifyInfo = entity.getSinaVerifyInfo();
        if (sinaVerifyInfo != null) {
            stmt.bindString(21, sinaVerifyInfo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, POLogin entity) {
        // The raw SQLiteStatement is wrapped so that both overloads run the single binding
        // sequence above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. The key is the first of
        // them, so a NULL _id reads back as a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public POLogin readEntity(Cursor cursor, int offset) {
        // The constructor takes the columns in ordinal order, so offset + n here must match
        // ordinal n in Properties. Text columns turn NULL into null; int columns are read with
        // getInt directly.
        return new POLogin(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.getInt(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.getInt(offset + 13),
                cursor.getInt(offset + 14),
                cursor.getInt(offset + 15),
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18),
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19),
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    @Override
    public void readEntity(Cursor cursor, POLogin entity, int offset) {
        // Refills an existing entity in place, in the same column order as the constructor path,
        // so the caller's object is updated rather than replaced.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsVip(cursor.getInt(offset + 2));
        entity.setOfficialVerifyStatus(cursor.getInt(offset + 3));
        entity.setVideoVerifyStatus(cursor.getInt(offset + 4));
        entity.setOfficialVerifyInfo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProfileImg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setThumbnail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCity(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBirthday(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNickName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAge(cursor.getInt(offset + 11));
        entity.setConstellation(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGender(cursor.getInt(offset + 13));
        entity.setCarVerifyStatus(cursor.getInt(offset + 14));
        entity.setIsFocuson(cursor.getInt(offset + 15));
        entity.setRemark(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCarTypeName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSignature(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDescription(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSinaVerifyInfo(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    @Override
    protected final Long updateKeyAfterInsert(POLogin entity, long rowId) {
        // After an insert, the new row id becomes the entity's id, so a later update or delete of
        // the same object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(POLogin entity) {
        // A null entity gives a null key instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(POLogin entity) {
        // The entity must be non-null here. The result is true once an id is set, for example by
        // updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that values such as a new row id may be written back into
        // POLogin objects.
        return true;
    }
}
