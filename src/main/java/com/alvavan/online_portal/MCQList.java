/*
 * Lists the children of one database node as titles and opens the link of the tapped title.
 * onCreate builds the path from the Class, Program, Semester and Subject extras plus node(), which
 * subclasses can override. It then attaches a listener that rebuilds two parallel lists and the
 * adapter each time data arrives. Taps are wired once and read the lists at tap time, so they
 * always see the latest data.
 */
package com.alvavan.online_portal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the subject's MCQs or notes, the node named by the "Type" extra under
 * Class/Program/Semester/Subject in Firebase: each child is a title and its link. Tapping a title
 * opens its link in whatever app handles ACTION_VIEW.
 */
public class MCQList extends AppCompatActivity {

    ListView listView;
    /**
     * Filled in step with links, so index i of both comes from the same child and a tapped
     * position picks the right link.
     */
    final List<String> titles = new ArrayList<>();
    final List<String> links = new ArrayList<>();

    /** The node under the subject that this screen lists. */
    protected String node() {
        return getIntent().getStringExtra("Type");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.list);
        listView = findViewById(R.id.list);

        FirebaseDatabase.getInstance().getReference()
                .child(getIntent().getStringExtra("Class"))
                .child(getIntent().getStringExtra("Program"))
                .child(getIntent().getStringExtra("Semester"))
                .child(getIntent().getStringExtra("Subject"))
                .child(node())
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Cleared first because the listener is called again on each change;
                        // without this a refresh would append to the old rows.
                        titles.clear();
                        links.clear();
                        for (DataSnapshot item : dataSnapshot.getChildren()) {
                            titles.add(item.getKey());
                            links.add(item.getValue(String.class));
                        }
                        // A fresh adapter over titles on every update, so the rows shown always
                        // match the links just rebuilt.
                        listView.setAdapter(new ArrayAdapter<>(MCQList.this,
                                android.R.layout.simple_list_item_1, titles));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only position is used; it indexes links exactly as the adapter indexes titles.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(position))));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
}
