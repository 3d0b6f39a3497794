/*
 * Callback that reports the position of the item clicked in a popup list.
 */
package belvelia.library.callBack;

public interface PopListener {
    void itemClick(int position);
}
