/*
 * Empty defaults for both dialog callbacks, so a subclass overrides only the one it needs.
 */
package belvelia.library.callBack;

public abstract class DialogListenerImp<T> implements DialogListener<T> {

    @Override
    public void ensure(T t) {

    }

    @Override
    public void cancel() {

    }
}
