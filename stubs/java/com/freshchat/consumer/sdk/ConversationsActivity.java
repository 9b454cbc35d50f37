package com.freshchat.consumer.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the Freshchat SDK's conversations screen (the chat service itself can't be had here): a plain screen
 * that names the chat user the app handed over and the tags the conversations are filtered by.
 */
public class ConversationsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FreshchatUser user = Freshchat.getInstance(this).getUser();
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(String.format("%s\nChat user: %s %s, %s\nTags: %s", getIntent().getStringExtra("title"),
                user.getFirstName(), user.getLastName(), user.getEmail(),
                String.join(", ", getIntent().getStringArrayListExtra("tags"))));
        setContentView(text);
    }
}
