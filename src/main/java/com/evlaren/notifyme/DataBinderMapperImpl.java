/*
 * Maps layout resource ids to the binding classes that wrap views inflated from those layouts, for
 * the androidx data binding runtime. A static SparseIntArray turns each LayoutIds constant into an
 * index from 1 to 35. getDataBinder switches on that index, checks the root view's tag against the
 * one string expected for that layout, and builds the matching binding from the given component
 * and view. Ids missing from the table yield null, and collectDependencies returns the base
 * adapters mapper as the only dependency. The array overload, the tag lookup and the BR-id
 * conversion resolve nothing.
 */
package com.evlaren.notifyme;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.List;

import app.resources.LayoutIds;
import app.binding.FormLayoutBindingImpl;
import app.binding.CoordinatorFormBindingImpl;
import app.binding.RelativeFormBindingImpl;
import app.binding.SelectAllListBindingImpl;
import app.binding.NotifyGroupListBindingImpl;
import app.binding.SelectAllItemBindingImpl;
import app.binding.ToolbarSpinnerBindingImpl;
import app.binding.SwipeSilenceItemBindingImpl;
import app.binding.EditTextToolbarBindingImpl;
import app.binding.RecyclerListBindingImpl;
import app.binding.RecyclerToolbarBindingImpl;
import app.binding.SoundToolbarBindingImpl;
import app.binding.AppBarToolbarBindingImpl;
import app.binding.MainContentBindingImpl;
import app.binding.SettingsBinding;
import app.binding.ProfileFormBindingImpl;
import app.binding.ThirdPartyFormBindingImpl;
import app.binding.FormBindingImpl;
import app.binding.DetailBindingImpl;
import app.binding.RecyclerContentBindingImpl;
import app.binding.ToolbarCoordinatorBinding;
import app.binding.SingleRelativeBinding;
import app.binding.SwitchRowBinding;
import app.binding.ToolbarRecyclerBinding;
import app.binding.SpinnerFormBinding;
import app.binding.TextColumnBinding;
import app.binding.ItemCardBinding;
import app.binding.ToolbarScreenBindingImpl;
import app.binding.RecyclerScreenBindingImpl;
import app.binding.AppBarContentBindingImpl;
import app.binding.LottieFormBindingImpl;
import app.binding.RecyclerLinearBindingImpl;
import app.binding.TableBindingImpl;
import app.binding.DetailPanelBindingImpl;
import app.binding.FormScreenBinding;
import app.binding.CustomToolbarBinding;

/**
 * Holds no instance state; every lookup goes through the shared static table, so any instance
 * behaves the same as any other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are LayoutIds values and values are case numbers 1 to 35; the capacity of 35 matches
     * the number of entries put below. Index 0 is never stored because SparseIntArray.get returns
     * 0 for a missing key, so getDataBinder reads 0 as a layout it does not handle.
     */
    private static final SparseIntArray layoutIdToIndex = new SparseIntArray(35);

    static {
        // Runs once when the class is initialised, before any getDataBinder call can read the
        // table. The number given to each id must equal the case label that builds its binding;
        // renumbering one side without the other sends the view to a different binding class or to
        // the tag error.
        layoutIdToIndex.put(LayoutIds.ACTIVITY_CREATE_CALL, 1);
        layoutIdToIndex.put(LayoutIds.ACTIVITY_DASHBOARD, 2);
        layoutIdToIndex.put(LayoutIds.ACTIVITY_DEVICE, 3);
        layoutIdToIndex.put(LayoutIds.ACTIVITY_EVENT, 4);
        layoutIdToIndex.put(LayoutIds.ACTIVITY_EVENT_HISTORY1, 5);
        layoutIdToIndex.put(LayoutIds.ACTIVITY_INCIDENT_REGISTER, 6);
        layoutIdToIndex.put(LayoutIds.ACTIVITY_LOGFILE, 7);
        layoutIdToIndex.put(LayoutIds.ACTIVITY_LOGIN, 8);
        layoutIdToIndex.put(LayoutIds.ACTIVITY_MACHINE_EVENT, 9);
        layoutIdToIndex.put(LayoutIds.ACTIVITY_MACHINELIST, 10);
        layoutIdToIndex.put(LayoutIds.ACTIVITY_NFC_ACTION, 11);
        layoutIdToIndex.put(LayoutIds.ACTIVITY_NFC_ASSESSMENT, 12);
        layoutIdToIndex.put(LayoutIds.ACTIVITY_NFC_SCAN, 13);
        layoutIdToIndex.put(LayoutIds.ACTIVITY_NFC_SCAN2, 14);
        layoutIdToIndex.put(LayoutIds.ACTIVITY_NFC_SUBMIT, 15);
        layoutIdToIndex.put(LayoutIds.ACTIVITY_NOTIFY_GROUP, 16);
        layoutIdToIndex.put(LayoutIds.ACTIVITY_PASSWORD, 17);
        layoutIdToIndex.put(LayoutIds.ACTIVITY_PATRON_HISTORY, 18);
        layoutIdToIndex.put(LayoutIds.ACTIVITY_PERSON_DATA, 19);
        layoutIdToIndex.put(LayoutIds.ACTIVITY_REPORTING_PERSON_DATA, 20);
        layoutIdToIndex.put(LayoutIds.ACTIVITY_SOUND, 21);
        layoutIdToIndex.put(LayoutIds.ACTIVITY_SPLASH, 22);
        layoutIdToIndex.put(LayoutIds.ACTIVITY_TABLE_TITLE, 23);
        layoutIdToIndex.put(LayoutIds.ACTIVITY_TEST_DIAGNOSTICS, 24);
        layoutIdToIndex.put(LayoutIds.ACTIVITY_THIRD_PARTY, 25);
        layoutIdToIndex.put(LayoutIds.ACTIVITY_USER_LIST, 26);
        layoutIdToIndex.put(LayoutIds.ACTIVITY_VENUE_EVENT, 27);
        layoutIdToIndex.put(LayoutIds.ACTIVITY_ZONE, 28);
        layoutIdToIndex.put(LayoutIds.CONTENT_SIX, 29);
        layoutIdToIndex.put(LayoutIds.CONTENT_THREE, 30);
        layoutIdToIndex.put(LayoutIds.CUSTOM_TOOL_BAR, 31);
        layoutIdToIndex.put(LayoutIds.CUSTOM_TOOL_SOUND_BAR, 32);
        layoutIdToIndex.put(LayoutIds.ITEM_TABLE, 33);
        layoutIdToIndex.put(LayoutIds.SELECT_ALL_TOOLDBAR, 34);
        // Adding a layout needs a key with the next number, 36, and a matching case 36 below.
        // Without the case, the lookup finds 36, matches no label and falls through to return
        // null.
        layoutIdToIndex.put(LayoutIds.SIX_ROW, 35);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Builds a new list and a new base adapters mapper on every call; the list holds exactly
        // that one mapper, which matches its initial capacity of 1.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Resolves the binding for a single root view. For example, LayoutIds.ACTIVITY_LOGIN gives
     * index 8, the view's tag must equal "layout/activity_login_0", and a DetailBindingImpl is
     * returned. For an id absent from the table the index is 0, and null is returned without
     * reading the view at all.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIdToIndex.get(layoutId);
        // Only handled layouts reach the tag check, so a view from any other layout may lack a tag
        // without causing an error here.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A handled layout whose root view has no tag fails with a RuntimeException, instead
            // of getting the null that unhandled layouts get.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every label from 1 to 35 ends in a return or a throw, so no handled index reaches
            // the final return null. Each label pairs one exact tag string with one binding class.
            switch (localizedLayoutId) {
                case 1: {
                    // equals is called on the literal, so a tag that is not a String, or a string
                    // that differs in any character, fails the match and reaches the throw. The
                    // exception message carries the tag's string form.
                    if ("layout/activity_create_call_0".equals(tag)) {
                        return new CoordinatorFormBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_create_call is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/activity_dashboard_0".equals(tag)) {
                        return new DetailPanelBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_dashboard is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/activity_device_0".equals(tag)) {
                        return new ToolbarSpinnerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_device is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/activity_event_0".equals(tag)) {
                        return new SwipeSilenceItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_event is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/activity_event_history1_0".equals(tag)) {
                        return new RecyclerToolbarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_event_history1 is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/activity_incident_register_0".equals(tag)) {
                        return new MainContentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_incident_register is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/activity_logfile_0".equals(tag)) {
                        return new SettingsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_logfile is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/activity_login_0".equals(tag)) {
                        return new DetailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/activity_machine_event_0".equals(tag)) {
                        return new FormScreenBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_machine_event is invalid. Received: " + tag);
                }
                // Each case accepts only its own tag. A view registered under ACTIVITY_MACHINELIST
                // but tagged "layout/activity_machine_event_0" throws here, even though that
                // string is valid for index 9.
                case 10: {
                    if ("layout/activity_machinelist_0".equals(tag)) {
                        return new SpinnerFormBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_machinelist is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/activity_nfc_action_0".equals(tag)) {
                        return new ItemCardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_nfc_action is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/activity_nfc_assessment_0".equals(tag)) {
                        return new ToolbarScreenBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_nfc_assessment is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/activity_nfc_scan_0".equals(tag)) {
                        return new AppBarContentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_nfc_scan is invalid. Received: " + tag);
                }
                case 14: {
                    if ("layout/activity_nfc_scan2_0".equals(tag)) {
                        return new LottieFormBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_nfc_scan2 is invalid. Received: " + tag);
                }
                case 15: {
                    if ("layout/activity_nfc_submit_0".equals(tag)) {
                        return new RelativeFormBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_nfc_submit is invalid. Received: " + tag);
                }
                case 16: {
                    if ("layout/activity_notify_group_0".equals(tag)) {
                        return new NotifyGroupListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_notify_group is invalid. Received: " + tag);
                }
                case 17: {
                    if ("layout/activity_password_0".equals(tag)) {
                        return new EditTextToolbarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_password is invalid. Received: " + tag);
                }
                case 18: {
                    if ("layout/activity_patron_history_0".equals(tag)) {
                        return new RecyclerLinearBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_patron_history is invalid. Received: " + tag);
                }
                case 19: {
                    if ("layout/activity_person_data_0".equals(tag)) {
                        return new ProfileFormBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_person_data is invalid. Received: " + tag);
                }
                case 20: {
                    if ("layout/activity_reporting_person_data_0".equals(tag)) {
                        return new FormBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_reporting_person_data is invalid. Received: " + tag);
                }
                case 21: {
                    if ("layout/activity_sound_0".equals(tag)) {
                        return new RecyclerContentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_sound is invalid. Received: " + tag);
                }
                case 22: {
                    if ("layout/activity_splash_0".equals(tag)) {
                        return new SingleRelativeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
                case 23: {
                    if ("layout/activity_table_title_0".equals(tag)) {
                        return new ToolbarRecyclerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_table_title is invalid. Received: " + tag);
                }
                case 24: {
                    if ("layout/activity_test_diagnostics_0".equals(tag)) {
                        return new TextColumnBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_test_diagnostics is invalid. Received: " + tag);
                }
                case 25: {
                    if ("layout/activity_third_party_0".equals(tag)) {
                        return new ThirdPartyFormBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_third_party is invalid. Received: " + tag);
                }
                case 26: {
                    if ("layout/activity_user_list_0".equals(tag)) {
                        return new RecyclerScreenBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_user_list is invalid. Received: " + tag);
                }
                case 27: {
                    if ("layout/activity_venue_event_0".equals(tag)) {
                        return new FormLayoutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_venue_event is invalid. Received: " + tag);
                }
                case 28: {
                    if ("layout/activity_zone_0".equals(tag)) {
                        return new SelectAllListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_zone is invalid. Received: " + tag);
                }
                case 29: {
                    if ("layout/content_six_0".equals(tag)) {
                        return new SelectAllItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for content_six is invalid. Received: " + tag);
                }
                case 30: {
                    if ("layout/content_three_0".equals(tag)) {
                        return new RecyclerListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for content_three is invalid. Received: " + tag);
                }
                case 31: {
                    if ("layout/custom_tool_bar_0".equals(tag)) {
                        return new AppBarToolbarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_tool_bar is invalid. Received: " + tag);
                }
                case 32: {
                    if ("layout/custom_tool_sound_bar_0".equals(tag)) {
                        return new SoundToolbarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_tool_sound_bar is invalid. Received: " + tag);
                }
                case 33: {
                    if ("layout/item_table_0".equals(tag)) {
                        return new TableBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_table is invalid. Received: " + tag);
                }
                // The tag must keep the spelling select_all_tooldbar exactly as written; a tag
                // spelled with "toolbar" does not match and throws.
                case 34: {
                    if ("layout/select_all_tooldbar_0".equals(tag)) {
                        return new ToolbarCoordinatorBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for select_all_tooldbar is invalid. Received: " + tag);
                }
                // Highest index; the table never produces a value above 35, so no unlisted label
                // can be reached.
                case 35: {
                    if ("layout/six_row_0".equals(tag)) {
                        return new SwitchRowBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for six_row is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the table has no entry for layoutId, which means the index was 0.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before the table is read, so views[0] below always
        // exists.
        if (views == null || views.length == 0) {
            return null;
        }
        // For a handled layout only the first view's tag is checked, and a missing tag still
        // throws. When a tag is present, no binding is built.
        int localizedLayoutId = layoutIdToIndex.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path that does not throw ends here, so this overload returns null for every
        // layout, handled or not.
        return null;
    }

    // No layout declares variables, and no binding is looked up by its tag alone.
    @Override
    public int getLayoutId(String tag) {
        // The tag argument is never read, so any string, including null, gives 0.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for every localId, so this mapper gives no BR id a name.
        return null;
    }
}
