// Stand-in for Realm's @PrimaryKey (Realm's Android library is native-only and can't load on
// a JVM): marks the field createObject sets and keeps unique.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
