// Stand-in for Realm, whose native library can't load on the JVM: an in-memory store of objects
// shared by every instance, with the members this app calls.
package io.realm

class Realm private constructor() {

    fun <E> where(clazz: Class<E>) = RealmQuery(clazz)

    fun executeTransaction(transaction: (Realm) -> Unit) = synchronized(store) { transaction(this) }

    fun <E : Any> copyToRealm(realmObject: E): E {
        synchronized(store) { store += realmObject }
        return realmObject
    }

    fun deleteAll() = synchronized(store) { store.clear() }

    fun close() {}

    class RealmQuery<E>(private val clazz: Class<E>) {
        fun findFirst(): E? = synchronized(store) { store.firstOrNull { clazz.isInstance(it) }?.let(clazz::cast) }
    }

    companion object {
        private val store = mutableListOf<Any>()

        @JvmStatic
        fun getDefaultInstance() = Realm()
    }
}
