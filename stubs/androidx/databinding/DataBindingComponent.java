// Stand-in for the data binding runtime's binding component (Google's Maven only); it has no members.
package androidx.databinding;

public interface DataBindingComponent {}
