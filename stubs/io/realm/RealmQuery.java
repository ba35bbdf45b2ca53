// Stand-in for Realm's RealmQuery (Realm's Android library is native-only and can't load on
// a JVM): filters the in-memory store by the objects' fields.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final List<RealmObject> store;
    private final List<E> matches;

    @SuppressWarnings("unchecked")
    RealmQuery(List<RealmObject> store) {
        this.store = store;
        this.matches = new ArrayList<>((List<E>) (List<?>) store);
    }

    public RealmQuery<E> equalTo(String field, String value) {
        matches.removeIf(row -> !Objects.equals(Realm.fieldValue(row, field), value));
        return this;
    }

    public RealmQuery<E> notEqualTo(String field, String value) {
        matches.removeIf(row -> Objects.equals(Realm.fieldValue(row, field), value));
        return this;
    }

    public Number max(String field) {
        Number max = null;
        for (E row : matches) {
            Number n = (Number) Realm.fieldValue(row, field);
            if (n != null && (max == null || n.doubleValue() > max.doubleValue())) {
                max = n;
            }
        }
        return max;
    }

    /**
     * The results are a copy of the matches at this call, unlike Realm's RealmResults, which are
     * live and follow later changes to the data.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(store, matches);
    }
}
