// Stand-in for androidx.viewbinding.ViewBinding (the databinding:viewbinding artifact is not
// served here). PermissionX's generated dialog bindings implement this interface.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
