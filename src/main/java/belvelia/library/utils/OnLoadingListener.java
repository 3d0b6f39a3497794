/*
 * Callback pair marking the start and end of a load.
 */
package belvelia.library.utils;

public interface OnLoadingListener {

    public void onLoading();

    public void onLoaded();
}
