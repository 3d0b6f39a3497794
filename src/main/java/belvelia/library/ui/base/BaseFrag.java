/*
 * Base fragment that passes loading callbacks to its host activity and shows toasts through
 * UIHelper. The host must be a BaseAct, or the cast throws ClassCastException.
 */
package belvelia.library.ui.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import belvelia.library.utils.Logger;
import belvelia.library.utils.OnLoadingListener;
import belvelia.library.utils.UIHelper;

public class BaseFrag extends Fragment implements OnLoadingListener {

    @Override
    public void onLoading() {
        ((BaseAct) getActivity()).onLoading();
    }

    @Override
    public void onLoaded() {
        ((BaseAct) getActivity()).onLoaded();
    }

    protected Context mContext;
    Logger logger = Logger.getLogger();

    public void toast(String msg) {
        UIHelper.toast(getActivity(), msg);
    }

}
