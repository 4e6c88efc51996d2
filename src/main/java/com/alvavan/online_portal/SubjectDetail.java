/*
 * Shows one subject's name and four buttons, each opening another screen for that subject with the
 * Subject, Class, Program and Semester extras this screen received. The four extras are read once
 * in onCreate into final locals, which the click listeners capture. Text books go to
 * TextBooksFirst for the two first-year class values and to TextBooks for any other class. Videos
 * go to LectureList, and MCQs and notes both go to MCQList, told apart only by a Type extra.
 */
package com.alvavan.online_portal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;

import com.rey.material.widget.Button;
import com.rey.material.widget.TextView;

public class SubjectDetail extends AppCompatActivity {
    Button textBooks, Videos, Mcqs, smartNotes;
    TextView sub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.subject_detail);
        // These are final so the anonymous listeners below can read them. getStringExtra returns
        // null for any extra the starting Intent did not carry.
        final String Sub, Cls, Prog, Sem;
        Sub = getIntent().getStringExtra("Subject");
        Cls = getIntent().getStringExtra("Class");
        Prog = getIntent().getStringExtra("Program");
        Sem = getIntent().getStringExtra("Semester");

        textBooks = findViewById(R.id.text_books);
        Videos = findViewById(R.id.videos);
        Mcqs = findViewById(R.id.mcq);
        smartNotes = findViewById(R.id.notes);
        sub = findViewById(R.id.sub_name);
        sub.setText(Sub);

        textBooks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cls must be non-null here, or equals throws when the button is tapped. Both "1st
                // Year2" and "1st Year" go to TextBooksFirst without a Semester, while a value
                // such as "MSc" falls through to the last branch.
                if (Cls.equals("1st Year2")){
                    Intent intent = new Intent(SubjectDetail.this, TextBooksFirst.class);
                    intent.putExtra("Subject", Sub);
                    intent.putExtra("Class", Cls);
                    intent.putExtra("Program", Prog);
                    startActivity(intent);
                }else
                    if (Cls.equals("1st Year")){
                    Intent intent = new Intent(SubjectDetail.this, TextBooksFirst.class);
                    intent.putExtra("Subject", Sub);
                    intent.putExtra("Class", Cls);
                    intent.putExtra("Program", Prog);
                    startActivity(intent);
                }else {
                    // Every other class, such as "2nd Year", "MSc" or "BS", goes to TextBooks,
                    // which reads Semester to build its database path for MSc and BS.
                    Intent intent = new Intent(SubjectDetail.this, TextBooks.class);
                    intent.putExtra("Subject", Sub);
                    intent.putExtra("Class", Cls);
                    intent.putExtra("Program", Prog);
                    intent.putExtra("Semester", Sem);
                    startActivity(intent);
                }
            }
        });

        Videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SubjectDetail.this, LectureList.class);
                intent.putExtra("Subject", Sub);
                intent.putExtra("Class", Cls);
                intent.putExtra("Program", Prog);
                intent.putExtra("Semester", Sem);
                startActivity(intent);
            }
        });

        Mcqs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SubjectDetail.this , MCQList.class);
                intent.putExtra("Subject", Sub);
                intent.putExtra("Class", Cls);
                intent.putExtra("Program", Prog);
                // MCQs and smart notes open the same MCQList screen with identical extras except
                // this Type value, "Mcqs" here and "Notes" in the next listener.
                intent.putExtra("Type", "Mcqs");
                intent.putExtra("Semester", Sem);
                startActivity(intent);
            }
        });

        smartNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SubjectDetail.this, MCQList.class);
                intent.putExtra("Subject", Sub);
                intent.putExtra("Class", Cls);
                intent.putExtra("Program", Prog);
                intent.putExtra("Type", "Notes");
                intent.putExtra("Semester", Sem);
                startActivity(intent);
            }
        });
    }

    /**
     * Inflates the shared main menu into the action bar. Returning true lets the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
}
