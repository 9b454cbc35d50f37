/*
 * Singly linked: next is null until another node is linked after this one.
 */
package unnamed;

/**
 * An entry of a LinkedQueue, linked to the entry queued after it.
 */
public class QueueNode {
    public QueueNode next;
}
