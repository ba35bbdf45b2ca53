// Stand-in for Realm's RealmResults (Realm's Android library is native-only and can't load on
// a JVM): the matches of a query; deleting removes them from the in-memory store too.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    private final List<RealmObject> store;

    RealmResults(List<RealmObject> store, List<E> matches) {
        super(matches);
        this.store = store;
    }

    public boolean deleteAllFromRealm() {
        if (isEmpty()) {
            return false;
        }
        for (E row : this) {
            removeFromStore(row);
        }
        clear();
        return true;
    }

    public boolean deleteFirstFromRealm() {
        if (isEmpty()) {
            return false;
        }
        removeFromStore(remove(0));
        return true;
    }

    private void removeFromStore(E row) {
        // By identity, as each stored object is its own row.
        store.removeIf(stored -> stored == row);
    }
}
