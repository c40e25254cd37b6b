/*
 * Built by DaoMaster.newSession from the config map DaoMaster filled. The getters hand out the
 * same DAO instances for the whole life of the session. registerDao lets the base class find the
 * DAO for an entity class in its generic insert, update and load calls.
 */
package com.app.nanguatv;

import com.app.common_sdk.db.bean.CollectionDbBean;
import com.app.common_sdk.db.bean.DownloadDbBean;
import com.app.common_sdk.db.bean.SearchDbBean;
import com.app.common_sdk.db.bean.WatchHistoryDbBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity, each with its own copy of the DaoConfig so that the identity scope
 * (entity cache) belongs to this session, as greenDAO's generator writes it.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig collectionDbBeanDaoConfig;
    private final DaoConfig downloadDbBeanDaoConfig;
    private final DaoConfig searchDbBeanDaoConfig;
    private final DaoConfig watchHistoryDbBeanDaoConfig;

    private final CollectionDbBeanDao collectionDbBeanDao;
    private final DownloadDbBeanDao downloadDbBeanDao;
    private final SearchDbBeanDao searchDbBeanDao;
    private final WatchHistoryDbBeanDao watchHistoryDbBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class DaoMaster did not register, and clone would then throw.
        // Cloning before initIdentityScope leaves the shared config in the map without this
        // session's cache.
        collectionDbBeanDaoConfig = daoConfigMap.get(CollectionDbBeanDao.class).clone();
        collectionDbBeanDaoConfig.initIdentityScope(type);

        downloadDbBeanDaoConfig = daoConfigMap.get(DownloadDbBeanDao.class).clone();
        downloadDbBeanDaoConfig.initIdentityScope(type);

        searchDbBeanDaoConfig = daoConfigMap.get(SearchDbBeanDao.class).clone();
        searchDbBeanDaoConfig.initIdentityScope(type);

        watchHistoryDbBeanDaoConfig = daoConfigMap.get(WatchHistoryDbBeanDao.class).clone();
        watchHistoryDbBeanDaoConfig.initIdentityScope(type);

        // The configs are prepared before the DAOs are built, because each DAO takes its config in
        // its constructor.
        collectionDbBeanDao = new CollectionDbBeanDao(collectionDbBeanDaoConfig, this);
        downloadDbBeanDao = new DownloadDbBeanDao(downloadDbBeanDaoConfig, this);
        searchDbBeanDao = new SearchDbBeanDao(searchDbBeanDaoConfig, this);
        watchHistoryDbBeanDao = new WatchHistoryDbBeanDao(watchHistoryDbBeanDaoConfig, this);

        // Maps the entity class to its DAO, letting the base session send calls such as
        // insert(entity) to the right table.
        registerDao(CollectionDbBean.class, collectionDbBeanDao);
        registerDao(DownloadDbBean.class, downloadDbBeanDao);
        registerDao(SearchDbBean.class, searchDbBeanDao);
        registerDao(WatchHistoryDbBean.class, watchHistoryDbBeanDao);
    }

    public CollectionDbBeanDao getCollectionDbBeanDao() {
        return collectionDbBeanDao;
    }

    public DownloadDbBeanDao getDownloadDbBeanDao() {
        return downloadDbBeanDao;
    }

    public SearchDbBeanDao getSearchDbBeanDao() {
        return searchDbBeanDao;
    }

    public WatchHistoryDbBeanDao getWatchHistoryDbBeanDao() {
        return watchHistoryDbBeanDao;
    }

}
