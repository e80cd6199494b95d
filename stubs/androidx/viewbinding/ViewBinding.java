// Stand-in for androidx.viewbinding's ViewBinding, which no registry reached here serves: only the
// member that the generated bindings call.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding of one layout's views; getRoot() is the layout's root view. */
public interface ViewBinding {
  @NonNull
  View getRoot();
}
