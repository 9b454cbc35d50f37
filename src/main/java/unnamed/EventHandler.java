/*
 * Callback that receives an event together with an untyped data object.
 */
package unnamed;

public interface EventHandler {

    void handle(Event event, Object data);

}
