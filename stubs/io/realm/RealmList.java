// Stand-in for Realm's RealmList (Realm needs its native library); it has no members.
package io.realm;

public class RealmList {}
