package com.selriren.android.Utils.Network;

import androidx.fragment.app.Fragment;

/**
 * Base of the screens' fragments that call the API: the request for a url is built by the
 * fragment's getAPIB and its reply comes back to the fragment's SuccessCallBack / ErrorCallBack
 * with the same url and typeApi.
 */
public abstract class MainFragment extends Fragment implements NetworkCall.MyNetworkCallBack {

    public void NetworkAPICall(String url, String typeApi, boolean showprogress, boolean isCancelable, boolean isArray) {
        new NetworkCall(requireActivity(), this).NetworkAPICall(url, typeApi, showprogress, isCancelable);
    }
}
