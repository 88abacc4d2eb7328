package com.alvetor.arsenal.repository;

import com.alvetor.arsenal.db.factory.HelperFactory;
import com.alvetor.arsenal.models.Gossip;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import rx.Observable;

/**
 * The gossips of the last load, kept in the app's database for offline use: one row per place in
 * the list, so a new load writes over the old one.
 */
public class GossipRepo {

    private static GossipRepo instance;

    public static synchronized GossipRepo getInstance() {
        if (instance == null) {
            instance = new GossipRepo();
        }
        return instance;
    }

    // Asked of the current helper each time, since the helper is replaced when the app restarts.
    private Dao<Gossip, Integer> dao() throws SQLException {
        return HelperFactory.getHelper().getDao(Gossip.class);
    }

    public Observable<Boolean> saveGossip(Gossip gossip) {
        return Observable.fromCallable(() -> dao().createOrUpdate(gossip).getNumLinesChanged() == 1);
    }

    /**
     * The saved gossips one by one, in their order; a single null when none is saved.
     */
    public Observable<Gossip> getGossip() {
        return Observable.fromCallable(() -> dao().queryBuilder().orderBy("position", true).query())
                .flatMap(saved -> saved.isEmpty() ? Observable.just((Gossip) null) : Observable.from(saved));
    }
}
