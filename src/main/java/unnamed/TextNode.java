/*
 * Text leaf in an HTML node tree, written out as escaped text with no closing tag. When pretty
 * printing, writeOutput may indent before the text. It then escapes the whole text through
 * Entities, normalising whitespace unless the parent element preserves it.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TextNode extends LeafNode {
    @Override
    public String nodeName() {
        return "#text";
    }

    @Override
    public void writeClosing(Appendable accum, int depth, Document.OutputSettings out) {
    }

    public TextNode(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return outerHtml();
    }

    public static boolean lastCharIsWhitespace(StringBuilder sb) {
        // Only a trailing space counts, so a trailing tab or newline returns false, and so does an
        // empty builder.
        return sb.length() != 0 && sb.charAt(sb.length() - 1) == ' ';
    }

    @Override
    public void writeOutput(Appendable accum, int depth, Document.OutputSettings out) throws IOException {
        if (out.prettyPrint) {
            Node parent = this.parentNode;
            // Indentation applies when this node is the first child of a block-formatted element
            // and its text is not blank. Otherwise, in outline mode, it applies to non-blank text
            // that has at least one sibling.
            if (this.siblingIndex == 0 && parent instanceof Element && ((Element) parent).tag.formatAsBlock && !StringUtil.isBlank(getWholeText())) {
                indent(accum, depth, out);
            } else if (out.outline) {
                // siblings are the parent's children other than this node
                List<Node> siblings;
                if (parent == null) {
                    siblings = Collections.emptyList();
                } else {
                    List<Node> children = parent.childNodes();
                    // Sized one less than the child count because this node is left out.
                    siblings = new ArrayList<>(children.size() - 1);
                    for (Node child : children) {
                        if (child != this) {
                            siblings.add(child);
                        }
                    }
                }
                if (siblings.size() > 0 && !StringUtil.isBlank(getWholeText())) {
                    indent(accum, depth, out);
                }
            }
        }
        boolean normaliseWhite = out.prettyPrint && this.parentNode instanceof Element && !Element.preserveWhitespace(this.parentNode);
        Entities.escape(accum, getWholeText(), out, false, normaliseWhite, false);
    }
}
