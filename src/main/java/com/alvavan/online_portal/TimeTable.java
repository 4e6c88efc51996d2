/*
 * Shows the timetable for the Class extra in a WebView, using the Google Docs viewer to wrap a
 * document exported as PDF. "1st Year2", "1st Year" and "2nd Year" each have their own document.
 * The progress dialog opens before loading and is dismissed right after loadUrl is called, not
 * when the page finishes.
 */
package com.alvavan.online_portal;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class TimeTable extends AppCompatActivity {

    WebView webView;
    String stdClass;
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses the notes layout only for its WebView.
        setContentView(R.layout.notes);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();

        stdClass = getIntent().getStringExtra("Class");
        webView = findViewById(R.id.webview_notes);
        webView.setWebViewClient(new WebViewClient());

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);

        // stdClass must be non-null, or equals throws. Any other value, such as "MSc", loads no
        // page.
        if (stdClass.equals("1st Year2")) {
            // The export link is appended without encoding. It contains no '&', so the viewer
            // still reads it as a single url parameter.
            webView.loadUrl("https://docs.google.com/gview?embedded=true&url="
            +"https://docs.google.com/document/d/1AvQfJjd9Txp0rIodHskzdkihBoez-kOo/export?format=pdf");
            pDialog.dismiss();

        }else if (stdClass.equals("1st Year")){
            webView.loadUrl("https://docs.google.com/gview?embedded=true&url="
            +"https://docs.google.com/document/d/11snbtSg1j4qosNFgGlU2ZtH2eKJklilEYwBj6LGwit4"
                    +"/export?format=pdf");
            pDialog.dismiss();

        }else if (stdClass.equals("2nd Year")){
            webView.loadUrl("https://docs.google.com/gview?embedded=true&url="
            +"https://docs.google.com/document/d/1qx64ue81G5Urz5YV4uTJv-07w3XlS3MpWhrdkpAdrPI"
                    +"/export?format=pdf");
            pDialog.dismiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
}
