// Stand-in for androidx.viewbinding.ViewBinding (the view-binding runtime is not served): the generated
// binding classes implement it.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
