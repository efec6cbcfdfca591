/*
 * Stand-in for the Firestore client: com.google.firebase:firebase-firestore is not served here and its server can't
 * be had. An in-memory store with only the members this app calls: documents are kept by their path
 * (collection/document/collection/document...), and snapshot listeners hear their collection's changes on the main
 * thread, as with the real client.
 */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Documents live only in this process's memory and are lost when it ends, unlike Firestore, which
 * keeps them on its server.
 */
public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
    private final Map<String, List<EventListener<QuerySnapshot>>> listeners = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(path);
    }

    synchronized DocumentSnapshot read(String path) {
        return new DocumentSnapshot(path, documents.get(path));
    }

    /** Stores a copy of data at path, or deletes the document when data is null, and tells the collection's listeners. */
    synchronized void write(String path, Map<String, Object> data) {
        Map<String, Object> old = data == null ? documents.remove(path) : documents.put(path, new HashMap<>(data));
        if (data == null && old == null) {
            return;
        }
        DocumentChange.Type type = data == null ? DocumentChange.Type.REMOVED
                : old == null ? DocumentChange.Type.ADDED : DocumentChange.Type.MODIFIED;
        DocumentChange change = new DocumentChange(type, new QueryDocumentSnapshot(path, documents.getOrDefault(path, old)));
        String collection = path.substring(0, path.lastIndexOf('/'));
        for (EventListener<QuerySnapshot> listener : listeners.getOrDefault(collection, Collections.emptyList())) {
            deliver(listener, new QuerySnapshot(documentsOf(collection), Collections.singletonList(change)));
        }
    }

    /** The first snapshot holds every document of the collection as ADDED; the registration stops the listener. */
    synchronized ListenerRegistration listen(String collection, EventListener<QuerySnapshot> listener) {
        listeners.computeIfAbsent(collection, key -> new ArrayList<>()).add(listener);
        List<QueryDocumentSnapshot> all = documentsOf(collection);
        List<DocumentChange> changes = new ArrayList<>();
        for (QueryDocumentSnapshot document : all) {
            changes.add(new DocumentChange(DocumentChange.Type.ADDED, document));
        }
        deliver(listener, new QuerySnapshot(all, changes));
        return () -> {
            synchronized (this) {
                listeners.get(collection).remove(listener);
            }
        };
    }

    private List<QueryDocumentSnapshot> documentsOf(String collection) {
        List<QueryDocumentSnapshot> all = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
            String path = entry.getKey();
            if (path.startsWith(collection + "/") && path.indexOf('/', collection.length() + 1) < 0) {
                all.add(new QueryDocumentSnapshot(path, entry.getValue()));
            }
        }
        return all;
    }

    private static void deliver(EventListener<QuerySnapshot> listener, QuerySnapshot snapshot) {
        // Listeners never get an error here, because the second argument is always null.
        new Handler(Looper.getMainLooper()).post(() -> listener.onEvent(snapshot, null));
    }
}
