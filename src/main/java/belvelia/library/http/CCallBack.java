/*
 * Request callback where before, cache and after hooks default to doing nothing, while finish and
 * failure handling must be supplied.
 */
package belvelia.library.http;

public abstract class CCallBack<T> {

    public CCallBack(long timeOut) {

    }

    public CCallBack() {

    }

    public void onBefore() {

    }

    public void onCache(T t) {

    }

    public void onAfter() {

    }

    public abstract void onFinish(T t);

    public abstract void onFailure(int errorCode, String errorMsg);

}
