// Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a path into the tree
// of the JSON file that the system property "portal.database" names.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference {
    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    /** Walks down a child path; "a/b" is two levels, and empty segments are skipped. */
    public DatabaseReference child(String pathString) {
        // Any characters are accepted here, unlike Firebase, which rejects keys containing . # $ [
        // or ].
        List<String> segments = new ArrayList<>(Arrays.asList(path));
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) segments.add(segment);
        }
        return new DatabaseReference(segments.toArray(new String[0]));
    }

    /** Reads this node now and hands its snapshot to the listener later, on the main looper. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        // A single read with one posted callback: later edits to the file never reach this
        // listener, unlike Firebase, which calls onDataChange again on each change until the
        // listener is removed.
        Handler main = new Handler(Looper.getMainLooper());
        try {
            String file = System.getProperty("portal.database");
            if (file == null) throw new IllegalStateException("portal.database is not set");
            DataSnapshot node = new DataSnapshot(null, new JSONObject(
                    new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
            // A missing segment yields a null-valued snapshot, which still arrives through
            // onDataChange with no children, as Firebase does for absent paths.
            for (String segment : path) node = node.child(segment);
            final DataSnapshot snapshot = node;
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDataChange(snapshot);
                }
            });
        } catch (final Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(new DatabaseError(e.toString()));
                }
            });
        }
        return listener;
    }
}
