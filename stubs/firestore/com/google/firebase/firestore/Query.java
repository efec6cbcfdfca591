/*
 * Stand-in for the Firestore client (firebase-firestore is not served here and its server can't be had):
 * see FirebaseFirestore.java. Only the members this app calls.
 */
package com.google.firebase.firestore;

public class Query {
    final String path;

    Query(String path) {
        this.path = path;
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return FirebaseFirestore.getInstance().listen(path, listener);
    }
}
