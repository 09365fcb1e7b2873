/*
 * Holds one DAO per table, all bound to one database, each over its own config. The constructor
 * copies each shared config from the master's map, gives the copy an identity scope of the
 * requested type, builds the DAO on it and registers it under an entity class; the getters hand
 * out the DAOs and clear() empties every cache.
 */
package com.evlebex.videomonitor.database;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final NoteDao noteDao;
    private final GpsObjectDao gpsObjectDao;
    private final TABMediaFileDao tabMediaFileDao;

    private final DaoConfig noteDaoConfig;
    private final DaoConfig gpsObjectDaoConfig;
    private final DaoConfig tabMediaFileDaoConfig;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map) {
        super(db);

        // Cloning gives this session its own cache; a DAO class absent from the map makes get
        // return null and this line throw.
        noteDaoConfig = map.get(NoteDao.class).clone();
        noteDaoConfig.initIdentityScope(type);

        gpsObjectDaoConfig = map.get(GpsObjectDao.class).clone();
        gpsObjectDaoConfig.initIdentityScope(type);

        tabMediaFileDaoConfig = map.get(TABMediaFileDao.class).clone();
        tabMediaFileDaoConfig.initIdentityScope(type);

        noteDao = new NoteDao(noteDaoConfig, this);
        gpsObjectDao = new GpsObjectDao(gpsObjectDaoConfig, this);
        tabMediaFileDao = new TABMediaFileDao(tabMediaFileDaoConfig, this);

        registerDao(com.evlebex.videomonitor.database.entities.demo.Note.class, noteDao);
        // The base session picks a DAO by the entity's class, so MediaFile objects go to
        // gpsObjectDao and MediaFileRecord objects to tabMediaFileDao.
        registerDao(com.evlebex.videomonitor.database.entities.mediafile.MediaFile.class, gpsObjectDao);
        registerDao(com.evlebex.videomonitor.database.entities.mediafile.MediaFileRecord.class, tabMediaFileDao);
    }

    public void clear() {
        noteDaoConfig.clearIdentityScope();
        gpsObjectDaoConfig.clearIdentityScope();
        tabMediaFileDaoConfig.clearIdentityScope();
    }

    public GpsObjectDao getGpsObjectDao() {
        return gpsObjectDao;
    }

    public NoteDao getNoteDao() {
        return noteDao;
    }

    public TABMediaFileDao getTabMediaFileDao() {
        return tabMediaFileDao;
    }

}
