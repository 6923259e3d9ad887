/*
 * Holds direct references to a list screen's views: a TextView, an included ToolbarTitleBinding, a
 * RecyclerView and the root RelativeLayout. SelectAllListBindingImpl passes these views up, and
 * they are stored once in public final fields after ViewDataBinding is set up with the component,
 * root and local field count.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SelectAllListBinding extends ViewDataBinding {
  @NonNull
  public final TextView userNameText;

  @NonNull
  public final ToolbarTitleBinding selectAllToolbar;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final RelativeLayout rootLayout;

  protected SelectAllListBinding(Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, TextView userNameText,
      ToolbarTitleBinding selectAllToolbar, RecyclerView itemList, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userNameText = userNameText;
    this.selectAllToolbar = selectAllToolbar;
    this.itemList = itemList;
    this.rootLayout = rootLayout;
  }
}
