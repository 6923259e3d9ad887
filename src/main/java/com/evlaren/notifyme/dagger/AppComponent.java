/*
 * Declares the injection entry points of the app's object graph: each inject overload receives one
 * already-created activity, service, worker or scan object and fills the fields it needs.
 * DaggerAppComponent implements every overload by giving the target the NotifyMeService held by
 * its component. All targets injected through one component therefore share that single service
 * instance.
 */
package com.evlaren.notifyme.dagger;

import com.evlaren.notifyme.service.DiagUploadWorker;
import com.evlaren.notifyme.service.MyFirebaseMessagingService;
import com.evlaren.notifyme.ui.IncidentRegister.MachineEventActivity;
import com.evlaren.notifyme.ui.IncidentRegister.PatronHistoryActivity;
import com.evlaren.notifyme.ui.IncidentRegister.ThirdPartyActivity;
import com.evlaren.notifyme.ui.IncidentRegister.VenueEventActivity;
import com.evlaren.notifyme.ui.NFCScanActivity;
import com.evlaren.notifyme.ui.createCall.CreateCallActivity;
import com.evlaren.notifyme.ui.dashboard.DashboardActivity;
import com.evlaren.notifyme.ui.deviceList.DeviceActivity;
import com.evlaren.notifyme.ui.diagnostics.TestDiagnosticsActivity;
import com.evlaren.notifyme.ui.event.EventActivity;
import com.evlaren.notifyme.ui.eventHistory1.EventHistory1Activity;
import com.evlaren.notifyme.ui.login.LoginActivity;
import com.evlaren.notifyme.ui.machineList.MachineListActivity;
import com.evlaren.notifyme.ui.notifyGroup.NotifyGroupActivity;
import com.evlaren.notifyme.ui.personData.PersonDataActivity;
import com.evlaren.notifyme.ui.personData.ReportingPersonDataActivity;
import com.evlaren.notifyme.ui.userList.UserListActivity;
import com.evlaren.notifyme.ui.zone.ZoneActivity;

public interface AppComponent {

    /**
     * Java picks the overload from the argument's static type, so a caller holding a target only
     * through a supertype reference would not reach these methods. Every target type needs its own
     * entry here and a matching override in the implementation.
     */
    void inject(UserListActivity userListActivity);
    void inject(ZoneActivity zoneActivity);
    void inject(NotifyGroupActivity notifyGroupActivity);
    void inject(DeviceActivity deviceActivity);
    void inject(MachineListActivity machineListActivity);
    void inject(DashboardActivity dashboardActivity);
    void inject(EventHistory1Activity eventHistory1Activity);
    void inject(EventActivity eventActivity);
    void inject(CreateCallActivity createCallActivity);
    void inject(NFCScanActivity nfcScanActivity);
    void inject(MyFirebaseMessagingService myFirebaseMessagingService);
    void inject(ThirdPartyActivity thirdPartyActivity);
    void inject(MachineEventActivity machineEventActivity);
    void inject(VenueEventActivity venueEventActivity);
    void inject(PersonDataActivity personDataActivity);
    void inject(PatronHistoryActivity historyActivity);
    void inject(ReportingPersonDataActivity reportingPersonDataActivity);
    /**
     * Unlike most activities, this worker and the types below it are filled by a plain field
     * assignment or a separate injector helper rather than a per-class members injector.
     */
    void inject(DiagUploadWorker diagUploadWorker);
    void inject(TestDiagnosticsActivity testDiagnosticsActivity);
    void inject(com.evlaren.notifyme.ui.NFC.NFCScan nfcScan);
    void inject(com.evlaren.notifyme.service.ActiveCallReminderService activeCallReminderService);
    void inject(com.evlaren.notifyme.service.ActiveCallReminder activeCallReminder);
    void inject(LoginActivity loginActivity);
}
