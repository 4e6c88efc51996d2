/*
 * Shows a first-year text book for the Subject extra, only for the Class values "1st Year" and
 * "1st Year2". Urdu, Statistics, Economics and IslamicStudies open a fixed PDF link in an external
 * app through ACTION_VIEW. Biology, Physics, Chemistry, Mathematics, Computer and English stream a
 * PDF bundled in the app's assets into the PDFView. Before loading, each asset branch checks for a
 * same-named file in the cache directory: the asset is loaded only when that file is absent, and a
 * toast is shown when it exists.
 */
package com.alvavan.online_portal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.InputStream;

public class TextBooksFirst extends AppCompatActivity {

    PDFView ReadTxt;
    String subject, stdClass, stdProg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.text_book);

        // The only view used for bundled books. The branches that open links leave it empty.
        ReadTxt = findViewById(R.id.pdfView);

        subject = getIntent().getStringExtra("Subject");
        stdClass = getIntent().getStringExtra("Class");

        // Any other class value, or any subject not listed below, shows nothing. stdClass and
        // subject must be non-null, or equals throws.
        if (stdClass.equals("1st Year2") || stdClass.equals("1st Year")){

            if (subject.equals("Urdu")){
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://pctb.punjab.gov.pk/system/files/2018-G11-URDU.pdf"));
                startActivity(intent);
            }else
            if (subject.equals("Biology")){
                // The cache file is only tested for existence and is never read or written here.
                // The rendered PDF always comes from the asset stream.
                File file = new File (getCacheDir(), "Biology.pdf");

                if (!file.exists()){
                    try {
                        // fromStream hands the asset stream to PDFView and load() starts
                        // rendering. A missing asset makes open throw an IOException, which is
                        // only printed, so the view stays blank.
                        InputStream is = getAssets().open("Biology.pdf");
                        ReadTxt.fromStream(is).load();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    Toast.makeText(getApplicationContext(),"File not found",Toast.LENGTH_LONG).show();
                }
            }else
            if (subject.equals("Physics")){

                File file = new File (getCacheDir(), "Physics.pdf");

                if (!file.exists()){
                    try {
                        InputStream is = getAssets().open("Physics.pdf");
                        ReadTxt.fromStream(is).load();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    Toast.makeText(getApplicationContext(),"File not found",Toast.LENGTH_LONG).show();
                }

            }else
            if (subject.equals("Chemistry")){
                File file = new File (getCacheDir(), "Chemistry.pdf");

                if (!file.exists()){
                    try {
                        InputStream is = getAssets().open("Chemistry.pdf");
                        ReadTxt.fromStream(is).load();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    Toast.makeText(getApplicationContext(),"File not found",Toast.LENGTH_LONG).show();
                }

            }else
            if (subject.equals("Mathematics")){

                // The Mathematics asset is named Math.pdf, and Computer below uses lowercase
                // computer.pdf. These strings must match the asset file names exactly, letter case
                // included.
                File file = new File (getCacheDir(), "Math.pdf");

                if (!file.exists()){
                    try {
                        InputStream is = getAssets().open("Math.pdf");
                        ReadTxt.fromStream(is).load();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    Toast.makeText(getApplicationContext(),"File not found",Toast.LENGTH_LONG).show();
                }

            }else
            if (subject.equals("Computer")){

                File file = new File (getCacheDir(), "computer.pdf");

                if (!file.exists()){
                    try {
                        InputStream is = getAssets().open("computer.pdf");
                        ReadTxt.fromStream(is).load();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    Toast.makeText(getApplicationContext(),"File not found",Toast.LENGTH_LONG).show();
                }

            }else
            if (subject.equals("Statistics")){

                // Statistics, Economics and IslamicStudies have no bundled asset, so they open an
                // external viewer on a fixed link.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://pctb.punjab.gov.pk/system/files/2017-G11-STAT-EM.pdf"));
                startActivity(intent);
            }else
            if (subject.equals("Economics")){
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://pctb.punjab.gov.pk/system/files/2016-G11-ECONOMICS-UM.pdf"));
                startActivity(intent);
            }else
            if (subject.equals("IslamicStudies")){
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://pctb.punjab.gov.pk/system/files/2018-G11-Islamiat-UM.pdf"));
                startActivity(intent);
            }else
            if (subject.equals("English")){

                // The English book is bundled as englishbook1.pdf and follows the same cache check
                // and asset load as the other bundled subjects.
                File file = new File (getCacheDir(), "englishbook1.pdf");

                if (!file.exists()){
                    try {
                        InputStream is = getAssets().open("englishbook1.pdf");
                        ReadTxt.fromStream(is).load();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    Toast.makeText(getApplicationContext(),"File not found",Toast.LENGTH_LONG).show();
                }

            } else
            if (subject.equals("Physical")){
                // No link is known for this book.
                Toast.makeText(getApplicationContext(),"File not found",Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Inflates the shared main menu. Returning true lets the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
}
