package com.freshchat.consumer.sdk;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Freshchat SDK's conversation filter: the tags the conversations are filtered by, and its title. */
public class ConversationOptions {

    ArrayList<String> tags = new ArrayList<>();
    String filteredViewTitle;

    public ConversationOptions filterByTags(List<String> tags, String filteredViewTitle) {
        this.tags = new ArrayList<>(tags);
        this.filteredViewTitle = filteredViewTitle;
        return this;
    }
}
