/*
 * Stand-in for the Firestore client (firebase-firestore is not served here and its server can't be had):
 * see FirebaseFirestore.java. Only the members this app calls.
 */
package com.google.firebase.firestore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(String path, Map<String, Object> data) {
        super(path, data);
    }

    /** A new T whose fields named like this document's keys hold their values. */
    public <T> T toObject(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                try {
                    // Values are set as stored, with no conversion, whereas Firestore's mapper
                    // converts numbers, such as a long into an int field.
                    Field field = type.getDeclaredField(entry.getKey());
                    field.setAccessible(true);
                    field.set(object, entry.getValue());
                } catch (NoSuchFieldException e) {
                    // A key with no field is left out
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of " + type.getName(), e);
        }
    }
}
