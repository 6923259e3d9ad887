/*
 * Holds the views of a list screen: a nested toolbar binding, a RecyclerView and the
 * CoordinatorLayout around them. Each is assigned once in the protected constructor after
 * ViewDataBinding receives the component, root and local field count.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerScreenBinding extends ViewDataBinding {

  protected RecyclerScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomToolbarBinding toolbar, RecyclerView recyclerView, CoordinatorLayout coordinatorLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.coordinatorLayout = coordinatorLayout;
  }

  @NonNull
  public final CustomToolbarBinding toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

}
