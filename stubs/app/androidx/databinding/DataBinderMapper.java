// Stand-in for androidx.databinding.DataBinderMapper (the data-binding runtime is not served): maps a
// layout id and its inflated root to the generated binding class.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
