/*
 * Interface for an object that holds a task reference and an integer state.
 */
package unnamed;

public interface TaskHolder {
    TaskRef<?> getTask();

    void setTask(TaskRef<?> taskRef);

    int getState();

    void setState(int i);
}
