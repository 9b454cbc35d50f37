package com.freshchat.consumer.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Freshchat SDK's entry point (a remote support-chat service that can't be had here): it keeps
 * the chat user the app hands it, and opens the conversations as a plain screen (ConversationsActivity) naming that
 * user and the tags they are filtered by, as there is no chat service.
 */
public class Freshchat {

    private static Freshchat instance;

    private FreshchatUser user = new FreshchatUser();

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat();
        }
        return instance;
    }

    public FreshchatUser getUser() {
        return user;
    }

    public void setUser(FreshchatUser user) {
        this.user = user;
    }

    public static void showConversations(Context context, ConversationOptions options) {
        context.startActivity(new Intent(context, ConversationsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("title", options.filteredViewTitle).putStringArrayListExtra("tags", options.tags));
    }
}
