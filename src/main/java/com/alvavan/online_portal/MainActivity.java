/*
 * Gathers four free-text fields and forwards them as Intent extras, unchecked and possibly empty,
 * to SubjectDetail, or just the class to TimeTable. Field text is read when a button is tapped,
 * not in onCreate, so the latest edits are what get sent.
 */
package com.alvavan.online_portal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.rey.material.widget.Button;

/**
 * Launcher screen. The user gives Class, Program, Semester and Subject, then opens that subject's
 * screen, or the class timetable.
 */
public class MainActivity extends AppCompatActivity {
    EditText stdClass, program, semester, subject;
    Button openSubject, timeTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        stdClass = findViewById(R.id.std_class);
        program = findViewById(R.id.program);
        semester = findViewById(R.id.semester);
        subject = findViewById(R.id.subject);
        openSubject = findViewById(R.id.open_subject);
        timeTable = findViewById(R.id.time_table);

        openSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SubjectDetail.class);
                // These keys must match the names the receiving screens read with getStringExtra,
                // such as MCQList's path extras.
                intent.putExtra("Class", stdClass.getText().toString());
                intent.putExtra("Program", program.getText().toString());
                intent.putExtra("Semester", semester.getText().toString());
                intent.putExtra("Subject", subject.getText().toString());
                startActivity(intent);
            }
        });

        timeTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, TimeTable.class);
                // Only the class is sent, so the other fields have no effect on which timetable is
                // shown.
                intent.putExtra("Class", stdClass.getText().toString());
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the menu show; the tests check that every screen does the same with
        // this menu.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
}
