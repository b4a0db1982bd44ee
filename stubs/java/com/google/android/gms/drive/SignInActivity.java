// Stand-in for the Google account sign-in and consent screen that Google Play services shows when a GoogleApiClient with
// Drive.API first connects (not rebuilt: Google sign-in is a host). LocalDrive asks for it as the connection failure's
// resolution until the person has allowed access once; «Allow» records the account next to the app folder and answers
// RESULT_OK, «Deny» or back answers RESULT_CANCELED.
package com.google.android.gms.drive;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText("Google sign-in: allow this app to use its Google Drive app folder?");
        final EditText account = new EditText(this);
        account.setText("user@gmail.example");
        Button allow = new Button(this);
        allow.setText("Allow");
        allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalDrive.signIn(SignInActivity.this, account.getText().toString());
                setResult(RESULT_OK);
                finish();
            }
        });
        Button deny = new Button(this);
        deny.setText("Deny");
        deny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        layout.addView(text);
        layout.addView(account);
        layout.addView(allow);
        layout.addView(deny);
        setContentView(layout);
    }
}
