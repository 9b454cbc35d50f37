package com.freshchat.consumer.sdk;

import android.content.Context;

/**
 * Stand-in for the Freshchat SDK's entry point (a remote support-chat service that can't be had here): it keeps
 * the chat user the app hands it; opening the conversations shows nothing, as there is no chat service.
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
    }
}
