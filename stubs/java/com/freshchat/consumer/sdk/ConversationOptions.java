package com.freshchat.consumer.sdk;

import java.util.List;

/** Stand-in for the Freshchat SDK's conversation filter (tags and a title); with no chat service it filters nothing. */
public class ConversationOptions {

    public ConversationOptions filterByTags(List<String> tags, String filteredViewTitle) {
        return this;
    }
}
