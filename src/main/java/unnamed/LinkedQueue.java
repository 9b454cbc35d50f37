/*
 * Synchronized singly linked FIFO queue of QueueNode entries. enqueue appends at the tail and
 * wakes waiting threads with notifyAll. dequeue removes from the head and returns null when the
 * queue is empty.
 */
package unnamed;

public final class LinkedQueue {
    public QueueNode head;
    public QueueNode tail;

    public synchronized void enqueue(QueueNode entry) {
        if (this.tail == null) {
            if (this.head != null) {
                throw new IllegalStateException("Head present, but no tail");
            }
            this.tail = entry;
            this.head = entry;
        } else {
            this.tail.next = entry;
            this.tail = entry;
        }
        notifyAll();
    }

    public synchronized QueueNode dequeue() {
        QueueNode result = this.head;
        if (this.head != null) {
            this.head = this.head.next;
            // Clearing tail when the last node leaves keeps head and tail either both null or both
            // set, which enqueue checks.
            if (this.head == null) {
                this.tail = null;
            }
        }
        return result;
    }
}
