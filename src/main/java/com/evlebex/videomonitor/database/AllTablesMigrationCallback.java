/*
 * Adapter that lets MigrationHelper rebuild the schema through DatabaseMaster, passing on the
 * helper's own flags: drop with ifExists true, then create with ifNotExists false.
 */
package com.evlebex.videomonitor.database;

import org.greenrobot.greendao.database.Database;

/**
 * Both callbacks go through DatabaseMaster, so a drop or create covers all three tables, not only
 * the migrated one.
 */
class AllTablesMigrationCallback implements MigrationHelper.MigrationCallback{
    final MigrationOpenHelper helper;

    AllTablesMigrationCallback(MigrationOpenHelper migrationOpenHelper){
        helper=migrationOpenHelper;
    }

    @Override
    public void createTables(Database db, boolean ifNotExists){
        DatabaseMaster.createAllTables(db, ifNotExists);
    }

    @Override
    public void dropTables(Database db, boolean ifExists){
        // Every table is dropped here, so only tables whose DAO classes are passed to migrate get
        // their rows back.
        DatabaseMaster.dropAllTables(db, ifExists);
    }
}
