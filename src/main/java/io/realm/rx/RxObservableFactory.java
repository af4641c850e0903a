package io.realm.rx;

/**
 * Declares no members; RealmObservableFactory implements it, so any factory can be passed as one.
 */
public interface RxObservableFactory {}
