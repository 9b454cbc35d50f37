/*
 * Mirrors a paged server reply: a total count and a list of results, each with its key and with
 * its names, strength, message and creation time as strings.
 */
package unnamed;

import java.util.List;

/** A page of appreciations: who appreciated whom, for which strength, with the message. */
public class AppreciationListModel {

    public int count;
    public List<Appreciation> results;

    public static class Appreciation {
        public int pk;
        public String sender;
        public String receiver;
        public String strength;
        public String message;
        public String created;
    }
}
