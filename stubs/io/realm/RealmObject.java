// Stand-in for Realm's RealmObject (Realm's Android library is native-only and can't load on
// a JVM): the base class of the objects the in-memory Realm stand-in stores.
package io.realm;

public abstract class RealmObject {
}
