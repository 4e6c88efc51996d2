/*
 * Shows the text book for one subject and picks its source from the Class extra. For "2nd Year",
 * each subject maps to a fixed PDF link that is handed to an external app through an ACTION_VIEW
 * intent. For MSc or BS, the link is read from the Firebase Realtime Database under
 * Class/Program/Semester/Subject/TextBook and loaded into the WebView through the Google Docs
 * viewer. A progress dialog the user cannot cancel opens first and is dismissed by each branch.
 * The WebChromeClient set at the end shows it again while a page loads and hides it at 100
 * percent.
 */
package com.alvavan.online_portal;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class TextBooks extends AppCompatActivity {

    PDFView ReadTxt;
    String subject, stdClass, stdSem, stdProg;

    /**
     * Root reference of the Firebase Realtime Database. The MSc and BS branches append child keys
     * to it to reach one subject's node.
     */
    DatabaseReference databaseReference;
    WebView webView;
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses the MCQ layout only for its WebView.
        setContentView(R.layout.mcq);

        databaseReference = FirebaseDatabase.getInstance().getReference();

        subject = getIntent().getStringExtra("Subject");
        stdClass = getIntent().getStringExtra("Class");
        webView = findViewById(R.id.webview_mcqs);
        // A plain WebViewClient keeps pages inside this WebView. It is replaced near the end of
        // onCreate by a client that overrides link loading.
        webView.setWebViewClient(new WebViewClient());
        webView.requestFocus();
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);

        // setCancelable(false) means back cannot close the dialog, so each branch below dismisses
        // it itself.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();

        // Each "2nd Year" subject test is a separate if, and since the names differ only one can
        // match. The dialog is dismissed as soon as startActivity returns, not when the external
        // viewer finishes.
        if (stdClass.equals("2nd Year")) {

            if (subject.equals("Urdu")){
                // ACTION_VIEW with an https Uri is resolved by the system to an app that handles
                // web links, such as a browser. This activity stays underneath it.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://pctb.punjab.gov.pk/system/files/2018-G12-URDU.pdf"));
                startActivity(intent);
                pDialog.dismiss();
            }

            if (subject.equals("Physics")){
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://pctb.punjab.gov.pk/system/files/G12-PHYSICS.pdf"));
                startActivity(intent);
                pDialog.dismiss();
            }

            if (subject.equals("Chemistry")){
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://pctb.punjab.gov.pk/system/files/2018-G12-Chemistry-E-clor.pdf"));
                startActivity(intent);
                pDialog.dismiss();
            }

            if (subject.equals("Biology")){
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://pctb.punjab.gov.pk/system/files/2018-G12-Biology-E.pdf"));
                startActivity(intent);
                pDialog.dismiss();
            }

            if (subject.equals("Mathematics")){
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://pctb.punjab.gov.pk/system/files/2018-G12-Math-E.pdf"));
                startActivity(intent);
                pDialog.dismiss();
            }

            if (subject.equals("Computer")){
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://pctb.punjab.gov.pk/system/files/2016-G12-COMPUTER-EM.pdf"));
                startActivity(intent);
                pDialog.dismiss();
            }

            if (subject.equals("Statistics")){
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://pctb.punjab.gov.pk/system/files/2016-G12-STAT-EM.pdf"));
                startActivity(intent);
                pDialog.dismiss();
            }

            if (subject.equals("Economics")){
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://pctb.punjab.gov.pk/system/files/2016-G12-ECONOMICS-UM.pdf"));
                startActivity(intent);
                pDialog.dismiss();
            }

            if (subject.equals("PakStudies")){
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://pctb.punjab.gov.pk/system/files/2018-G12-PAKSTUDY-UM.pdf"));
                startActivity(intent);
                pDialog.dismiss();
            }

            if (subject.equals("English")){
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://pctb.punjab.gov.pk/system/files/2018-G12-English-EM_1.pdf"));
                startActivity(intent);
                pDialog.dismiss();
            }

            if (subject.equals("Physical")){
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(""));
                // No link is known for this book, so nothing handles the view and it says so.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(),"File not found",Toast.LENGTH_LONG).show();
                }
                pDialog.dismiss();
            }

        }else if (stdClass != null && stdClass.equalsIgnoreCase("MSc")) {

            // Program and Semester are read only in the database branches, because the "2nd Year"
            // links need neither.
            stdProg = getIntent().getStringExtra("Program");
            stdSem = getIntent().getStringExtra("Semester");

            // addValueEventListener stays attached, so onDataChange runs once with the current
            // value and again after every later change to this node, reloading the page each time.
            databaseReference.child(stdClass).child(stdProg).child(stdSem).child(subject)
                    .child("TextBook")
                    .addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            // The stored TextBookUrl is encoded as the viewer's url parameter.
                            String urlLink = dataSnapshot.child("TextBookUrl")
                                    .getValue(String.class);

                            // These repeat the settings from onCreate. Because this callback runs
                            // after onCreate has returned, the plain WebViewClient set here
                            // replaces the link-overriding client installed at the end of
                            // onCreate.
                            webView.setWebViewClient(new WebViewClient());
                            webView.getSettings().setSupportZoom(true);
                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(urlLink));

                            // The dialog is dismissed as soon as loading starts. The
                            // WebChromeClient shows it again while progress is under 100.
                            pDialog.dismiss();
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                            // A failed or denied read only hides the dialog. Nothing is loaded and
                            // no message is shown.
                            pDialog.dismiss();
                        }
                    });

        }else if (stdClass != null && stdClass.equalsIgnoreCase("BS")) {

            stdProg = getIntent().getStringExtra("Program");
            stdSem = getIntent().getStringExtra("Semester");

            databaseReference.child(stdClass).child(stdProg).child(stdSem).child(subject)
                    .child("TextBook")
                    .addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            String urlLink = dataSnapshot.child("TextBookUrl")
                                    .getValue(String.class);

                            webView.setWebViewClient(new WebViewClient());
                            webView.getSettings().setSupportZoom(true);
                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(urlLink));

                            pDialog.dismiss();
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                            pDialog.dismiss();
                        }
                    });

        }

        // Set client here
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Set client here
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if(progress < 100){
                    pDialog.show();
                }

                if(progress == 100){
                    pDialog.dismiss();
                }
            }
        });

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
