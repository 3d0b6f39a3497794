package belvelia.library.utils;

/**
 * 异步回调
 * <p/>
 *
 * @param <T>
 */
public abstract class CCallBack<T> {
    /**
     * 成功执行
     *
     * @param obj
     * @throws Exception
     */
    public abstract void onSuccess(T obj) throws Exception;

    /**
     * 执行失败
     *
     * @param errorNo
     * @param message
     */
    public abstract void onFailure(int errorNo, String message);
}
