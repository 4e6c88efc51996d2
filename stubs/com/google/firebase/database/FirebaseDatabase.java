// Stand-in for the Firebase Realtime Database client, whose server can't be had here and whose
// client is not served: the database is a JSON file, named by the system property
// "portal.database", read afresh each time a listener is added.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /**
     * Needs no app setup and no network here, unlike the library, whose default instance depends
     * on an initialized FirebaseApp.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
