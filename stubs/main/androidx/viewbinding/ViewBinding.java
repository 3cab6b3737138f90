/*
 * Stand-in for androidx view binding's runtime (androidx.databinding:viewbinding), which no
 * registry reachable here serves: the one member that the generated bindings implement.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
