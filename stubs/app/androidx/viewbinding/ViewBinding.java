// A stand-in for androidx.viewbinding.ViewBinding (the view-binding runtime, not served): the interface
// every generated binding class implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
