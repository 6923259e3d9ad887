/*
 * Holds direct references to all 36 views of a panel layout: 13 RelativeLayouts, 13 ImageViews and
 * 10 TextViews, including the root and a header layout. There are no included bindings. The
 * constructor hands the component, root and local field count to ViewDataBinding, then stores each
 * view once in a public final field. DetailPanelBindingImpl fills the 36 parameters positionally
 * from its bindings array.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DetailPanelBinding extends ViewDataBinding {
  @NonNull
  public final TextView eventsLabel;

  @NonNull
  public final ImageView complianceIcon;

  @NonNull
  public final RelativeLayout complianceTile;

  @NonNull
  public final TextView eventHistoryLabel;

  @NonNull
  public final RelativeLayout createCallTile;

  @NonNull
  public final TextView deviceNameText;

  /**
   * This field is typed as a TextView, so any click handler is attached through
   * View.setOnClickListener.
   */
  @NonNull
  public final TextView viewLogButton;

  @NonNull
  public final RelativeLayout eventHistoryTile;

  @NonNull
  public final ImageView eventsIcon;

  @NonNull
  public final RelativeLayout eventsTile;

  @NonNull
  public final ImageView zonesIcon;

  @NonNull
  public final ImageView incidentRegisterIcon;

  @NonNull
  public final ImageView createCallIcon;

  /**
   * This field is typed as an ImageView, so callers attach clicks with setOnClickListener and
   * change its picture with ImageView methods.
   */
  @NonNull
  public final ImageView nfcScanButton;

  @NonNull
  public final RelativeLayout incidentRegisterTile;

  @NonNull
  public final ImageView resumeCloseIcon;

  /**
   * This field is typed as an ImageView, so clicks are handled through the View listener API like
   * any other view.
   */
  @NonNull
  public final ImageView logoutButton;

  @NonNull
  public final ImageView silenceSoundsIcon;

  @NonNull
  public final ImageView soundIcon;

  /**
   * This field is a TextView, so callers change its content with setText and its visibility
   * through View.
   */
  @NonNull
  public final TextView openCallsBadge;

  @NonNull
  public final RelativeLayout notifyGroupsTile;

  @NonNull
  public final ImageView eventHistoryIcon;

  @NonNull
  public final RelativeLayout silenceSoundsTile;

  @NonNull
  public final ImageView notifyGroupsIcon;

  @NonNull
  public final RelativeLayout soundTile;

  @NonNull
  public final RelativeLayout testDiagnosticsTile;

  /**
   * The subclass fills this field from bindings[0], the inflated root itself, so it is the same
   * view the binding treats as its root.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView complianceLabel;

  @NonNull
  public final TextView createCallLabel;

  @NonNull
  public final RelativeLayout resumeCloseTile;

  @NonNull
  public final TextView resumeCloseText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final ImageView testDiagnosticsIcon;

  @NonNull
  public final RelativeLayout zonesTile;

  /**
   * Parameters are matched by position, not by name. With 36 views of only three types, swapping
   * two same-typed arguments compiles and passes the subclass's casts but binds the wrong views,
   * so any edit here and in the subclass must move together. No argument is null-checked, because
   * the NonNull marks only inform tools.
   */
  protected DetailPanelBinding(Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, TextView eventsLabel,
      ImageView complianceIcon, RelativeLayout complianceTile,
      TextView eventHistoryLabel, RelativeLayout createCallTile, TextView deviceNameText,
      TextView viewLogButton, RelativeLayout eventHistoryTile, ImageView eventsIcon,
      RelativeLayout eventsTile, ImageView zonesIcon, ImageView incidentRegisterIcon,
      ImageView createCallIcon, ImageView nfcScanButton, RelativeLayout incidentRegisterTile,
      ImageView resumeCloseIcon, ImageView logoutButton, ImageView silenceSoundsIcon,
      ImageView soundIcon, TextView openCallsBadge, RelativeLayout notifyGroupsTile,
      ImageView eventHistoryIcon, RelativeLayout silenceSoundsTile, ImageView notifyGroupsIcon,
      RelativeLayout soundTile, RelativeLayout testDiagnosticsTile,
      RelativeLayout rootLayout, RelativeLayout headerLayout, TextView complianceLabel,
      TextView createCallLabel, RelativeLayout resumeCloseTile, TextView resumeCloseText,
      TextView userNameText, TextView versionText, ImageView testDiagnosticsIcon,
      RelativeLayout zonesTile) {
    // The local field count goes to ViewDataBinding before any view field is set. The subclass
    // passes 0, since this layout has nothing to observe.
    super(_bindingComponent, _root, _localFieldCount);
    this.eventsLabel = eventsLabel;
    this.complianceIcon = complianceIcon;
    this.complianceTile = complianceTile;
    this.eventHistoryLabel = eventHistoryLabel;
    this.createCallTile = createCallTile;
    this.deviceNameText = deviceNameText;
    this.viewLogButton = viewLogButton;
    this.eventHistoryTile = eventHistoryTile;
    this.eventsIcon = eventsIcon;
    this.eventsTile = eventsTile;
    this.zonesIcon = zonesIcon;
    this.incidentRegisterIcon = incidentRegisterIcon;
    this.createCallIcon = createCallIcon;
    this.nfcScanButton = nfcScanButton;
    this.incidentRegisterTile = incidentRegisterTile;
    this.resumeCloseIcon = resumeCloseIcon;
    this.logoutButton = logoutButton;
    this.silenceSoundsIcon = silenceSoundsIcon;
    this.soundIcon = soundIcon;
    this.openCallsBadge = openCallsBadge;
    this.notifyGroupsTile = notifyGroupsTile;
    this.eventHistoryIcon = eventHistoryIcon;
    this.silenceSoundsTile = silenceSoundsTile;
    this.notifyGroupsIcon = notifyGroupsIcon;
    this.soundTile = soundTile;
    this.testDiagnosticsTile = testDiagnosticsTile;
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.complianceLabel = complianceLabel;
    this.createCallLabel = createCallLabel;
    this.resumeCloseTile = resumeCloseTile;
    this.resumeCloseText = resumeCloseText;
    this.userNameText = userNameText;
    this.versionText = versionText;
    this.testDiagnosticsIcon = testDiagnosticsIcon;
    this.zonesTile = zonesTile;
  }
}
