/*
 * Keeps jsoup Elements in an ArrayList with helpers: first returns the head or null when the list
 * is empty, clone copies every element deeply, and toString joins each element's outer HTML
 * through jsoup's pooled StringBuilder.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

public class ItemList extends ArrayList<Element> {
    public ItemList() {}

    public ItemList(List<Element> ps) {
        super(ps);
    }

    public ItemList(int size) {
        super(size);
    }

    public Element first() {
        return isEmpty() ? null : get(0);
    }

    @Override
    public Object clone() {
        ItemList clone = new ItemList(size());
        // Each element is cloned, so editing the copy leaves the original nodes untouched.
        for (Element p : this) clone.add(p.clone());
        return clone;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringUtil.borrowBuilder();
        for (Node pageNodeBase : this) {
            // The newline is added only between elements, never before the first.
            if (sb.length() != 0) sb.append("\n");
            sb.append(pageNodeBase.outerHtml());
        }
        return StringUtil.releaseBuilder(sb);
    }
}
