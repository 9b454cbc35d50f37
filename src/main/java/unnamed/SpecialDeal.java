/*
 * A mutable holder with public fields and no behaviour of its own.
 */
package unnamed;

/** A special deal: a web page when it has a url, else a list of rewards. */
public class SpecialDeal {

    public int pk;
    public String title;
    public String url;
    public String display_img_url;
}
