// Stand-in for Realm (Realm's Android library is native-only and can't load on a JVM):
// a small in-memory store with the members the app calls, shared by every instance like the
// default database (a static store keyed by class); queries read the objects' fields by name.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    private static final Map<Class<?>, List<RealmObject>> STORE = new HashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public void close() {
        // Nothing to release: the store lives for the process.
    }

    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(rows(clazz));
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        Field key = null;
        for (Class<?> c = clazz; c != null && key == null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    key = f;
                }
            }
        }
        if (key == null) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " has no primary key");
        }
        List<RealmObject> rows = rows(clazz);
        for (RealmObject row : rows) {
            if (Objects.equals(fieldValue(row, key.getName()), primaryKeyValue)) {
                throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
            }
        }
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            key.setAccessible(true);
            key.set(object, primaryKeyValue);
            rows.add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static List<RealmObject> rows(Class<?> clazz) {
        synchronized (STORE) {
            return STORE.computeIfAbsent(clazz, c -> new ArrayList<>());
        }
    }

    static Object fieldValue(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: " + name);
    }
}
