/*
 * Four task states: INIT, STARTED, STOPED and FINISHED.
 */
package unnamed;

public enum TaskState {

    INIT, STARTED, STOPED, FINISHED
}
