/*
 * Stand-in for the Firestore client (firebase-firestore is not served here and its server can't be had):
 * see FirebaseFirestore.java. Only the members this app calls.
 */
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
