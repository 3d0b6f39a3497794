/*
 * Callback contract for a dialog: ensure receives a result value, cancel receives nothing.
 */
package belvelia.library.callBack;

public interface DialogListener<T> {
    void ensure(T t);

    void cancel();
}
