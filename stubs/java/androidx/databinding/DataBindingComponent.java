// Stand-in for androidx.databinding's DataBindingComponent (the data binding runtime is not served):
// the marker type that generated bindings pass around. No binding adapters are used here.
package androidx.databinding;

public interface DataBindingComponent {
}
