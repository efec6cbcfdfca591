/*
 * Stand-in for the Firestore client (firebase-firestore is not served here and its server can't be had):
 * see FirebaseFirestore.java. Only the members this app calls.
 */
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final String path;
    final Map<String, Object> data;

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getString(String field) {
        return exists() ? (String) data.get(field) : null;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
