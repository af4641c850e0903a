// Stand-in for Realm's RealmModel (Realm needs its native library); it has no members.
package io.realm;

public interface RealmModel {}
