// Stand-in for Realm's RealmResults (Realm needs its native library); it has no members.
package io.realm;

public class RealmResults {}
