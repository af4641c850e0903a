// Stand-in for a renamed Realm type (Realm needs its native library); it has no members.
package io.realm;

public interface b0 {}
