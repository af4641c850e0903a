// Stand-in for the data binding library's own mapper (Google's Maven only): it maps no layouts.
package androidx.databinding.library.baseAdapters;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.d_2;
import androidx.databinding.e_2;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends d_2 {

    @Override
    public List<d_2> a() {
        return new ArrayList<d_2>();
    }

    @Override
    public ViewDataBinding b(e_2 component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding c(e_2 component, View[] views, int layoutId) {
        return null;
    }
}
