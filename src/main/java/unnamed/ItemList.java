package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemList extends ArrayList<PageElement> {
    public ItemList() {}

    public ItemList(List<PageElement> ps) {
        super(ps);
    }

    public ItemList(int size) {
        super(size);
    }

    /**
     * Returns null for an empty list instead of throwing.
     */
    public PageElement first() {
        return isEmpty() ? null : get(0);
    }

    /**
     * Each element is copied with its own clone() rather than shared with this list.
     */
    @Override
    public Object clone() {
        ItemList clone = new ItemList(size());
        for (PageElement p : this) clone.add(p.clone());
        return clone;
    }

    @Override
    public String toString() {
        // Joins outer HTML with newlines. The borrowed builder must be released, and releasing it
        // returns the string.
        StringBuilder sb = StringUtil.borrowBuilder();
        for (NodeBase pageNodeBase : this) {
            if (sb.length() != 0) sb.append("\n");
            sb.append(pageNodeBase.outerHtml());
        }
        return StringUtil.releaseBuilder(sb);
    }
}
