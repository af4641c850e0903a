// Stand-in for the data binding runtime's mapper base (Google's Maven only), under its renamed name.
package androidx.databinding;

import android.view.View;

import java.util.List;

public abstract class d_2 {

    public abstract List<d_2> a();

    public abstract ViewDataBinding b(e_2 component, View view, int layoutId);

    public abstract ViewDataBinding c(e_2 component, View[] views, int layoutId);
}
