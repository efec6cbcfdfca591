/*
 * Stand-in for the Firestore client (firebase-firestore is not served here and its server can't be had):
 * see FirebaseFirestore.java. Only the members this app calls.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {
    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(path + "/" + name);
    }

    /**
     * Stores the data at once and returns a task that is already complete, unlike Firestore, whose
     * task completes once the server accepts the write.
     */
    public Task<Void> set(Map<String, Object> data) {
        FirebaseFirestore.getInstance().write(path, data);
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(FirebaseFirestore.getInstance().read(path));
    }

    public Task<Void> delete() {
        FirebaseFirestore.getInstance().write(path, null);
        return Tasks.forResult(null);
    }
}
