package io.realm.a9;

/**
 * Declares no members; a implements it, so any a can be passed as b_2.
 */
public interface b_2 {}
