// Stand-in for androidx.databinding.DataBindingComponent (the data-binding runtime is not served). The
// build generates it with one getter per binding-adapter class; this app declares none.
package androidx.databinding;

public interface DataBindingComponent {
}
