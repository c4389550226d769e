package android.databinding;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.databinding.FragmentDateFeedDateBinding;

/**
 * What the data-binding compiler would generate: DataBindingUtil asks it for the binding of a
 * layout. The app binds one layout, fragment_date_feed_date, and has no variables.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * Any layout other than fragment_date_feed_date gets null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch (layoutId) {
            case R.layout.fragment_date_feed_date:
                return new FragmentDateFeedDateBinding(bindingComponent, view);
        }
        return null;
    }

    /**
     * Always null: no layout here binds several root views.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        return null;
    }

    /**
     * Maps a root view tag to its layout; any other tag gives 0.
     */
    int getLayoutId(String tag) {
        return "layout/fragment_date_feed_date_0".equals(tag) ? R.layout.fragment_date_feed_date : 0;
    }

    /**
     * BR id 0 is the "_all" id; every other id gives null.
     */
    String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
