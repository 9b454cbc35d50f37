/*
 * Per-instance registry that maps each topic to its tags and their Boolean flags. All three
 * methods synchronize on the instance.
 */
package unnamed;

import android.content.Context;

import androidx.collection.ArrayMap;
import java.util.Map;

import javax.annotation.concurrent.GuardedBy;

public class TopicRegistry {
    @GuardedBy("this")
    public final Map<String, Map<String, Boolean>> topicSubscribers = new ArrayMap<>();

    @GuardedBy("GcmNetworkManager.class")
    public static TopicRegistry instance;

    public TopicRegistry(Context context) {
    }

    /**
     * Removing a topic's last tag also removes the topic, so hasTopic then returns false. An
     * unknown topic or tag changes nothing.
     */
    public final synchronized void unregister(String tag, String topic) {
        Map<String, Boolean> topicEntry = topicSubscribers.get(topic);
        if (topicEntry != null && topicEntry.remove(tag) != null && topicEntry.isEmpty()) {
            topicSubscribers.remove(topic);
        }
    }

    public final synchronized boolean hasTopic(String topic) {
        return topicSubscribers.containsKey(topic);
    }

    /**
     * Returns false for an unknown topic or tag, and otherwise the stored flag, which may itself
     * be false.
     */
    public final synchronized boolean isSubscribed(String tag, String topic) {
        Map<String, Boolean> topicEntry = topicSubscribers.get(topic);
        if (topicEntry != null) {
            Boolean isSubscribed = topicEntry.get(tag);
            if (isSubscribed == null) {
                return false;
            }
            return isSubscribed;
        }
        return false;
    }
}
