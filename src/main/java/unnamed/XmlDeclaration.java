package unnamed;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Writes a declaration whose opening and closing markers match, both "?" or both "!".
 */
public class XmlDeclaration extends Node {
    public final boolean bang;

    /**
     * Create a new XML declaration
     * @param name of declaration
     * @param bang whether the declaration is written with '!' instead of '?'
     */
    public XmlDeclaration(String name, boolean bang) {
        Intrinsics.checkNotNull(name);
        this.name = name;
        this.bang = bang;
    }

    @Override
    public String nodeName() {
        return "#declaration";
    }

    @Override
    public void outerHtmlHead(Appendable accum, int depth, Document.OutputSettings out) throws IOException {
        accum
            .append("<")
            .append(bang ? "!" : "?")
            .append(name());
        // attributes other than the declaration's own key are written after the name
        for (Attribute attribute : attributes()) {
            // This key equals nodeName(), so skipping it keeps the declaration's own key out of
            // the written attributes.
            if (!attribute.key.equals("#declaration")) {
                accum.append(' ');
                attribute.html(accum, out);
            }
        }
        // With bang false and name "xml", the head starts "<?xml" and ends "?>".
        accum
            .append(bang ? "!" : "?")
            .append(">");
    }

    @Override
    public void outerHtmlTail(Appendable accum, int depth, Document.OutputSettings out) {} // for xml declarations, no tail

    @Override
    public String toString() {
        return outerHtml();
    }
}
