/*
 * Adds nothing to ContentBase, so it carries only the state and behaviour it inherits.
 */
package unnamed;

public class EmptyContentBase extends ContentBase {

}
