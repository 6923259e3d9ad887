/*
 * Holds final references to a list screen's RecyclerView, its empty-state layout and two text
 * views. It also holds a nested binding for an included toolbar, whose own views are reached
 * through that binding.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerContentBinding extends ViewDataBinding {
  public final RecyclerView listItems;

  public final RelativeLayout layoutEmpty;

  public final TextView textEmpty;

  public final TextView textInfo;

  public final ToolbarLayoutBinding toolbarInclude;

  /**
   * Arguments are matched by position, in an order unlike the field order.
   */
  protected RecyclerContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textEmpty, TextView textInfo, ToolbarLayoutBinding toolbarInclude,
      RecyclerView listItems, RelativeLayout layoutEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listItems = listItems;
    this.textEmpty = textEmpty;
    this.textInfo = textInfo;
    this.toolbarInclude = toolbarInclude;
    this.layoutEmpty = layoutEmpty;
  }
}
