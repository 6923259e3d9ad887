/*
 * Builds the concrete object graph behind AppComponent. Builder.build creates a NetworkModule when
 * none is set and hands it to AppComponentImpl, whose initialize step chains provider objects: the
 * Gson converter, base URL and OkHttp client feed the Retrofit provider, which feeds the
 * NotifyMeService provider. Every inject method then pulls the service from that last provider and
 * stores it on the target, through a per-class members injector, a helper or a direct field write.
 * Nothing is built until the first get call, and the scoped providers reuse their result for the
 * component's lifetime.
 */
package com.evlaren.notifyme.dagger;

import com.evlaren.notifyme.communicator.NotifyMeService;
import com.evlaren.notifyme.service.DiagUploadWorker;
import com.evlaren.notifyme.ui.diagnostics.TestDiagnosticsActivity;
import com.evlaren.notifyme.service.MyFirebaseMessagingService;
import com.evlaren.notifyme.service.MyFirebaseMessagingService_MembersInjector;
import com.evlaren.notifyme.ui.IncidentRegister.MachineEventActivity;
import com.evlaren.notifyme.ui.IncidentRegister.MachineEventActivity_MembersInjector;
import com.evlaren.notifyme.ui.IncidentRegister.PatronHistoryActivity;
import com.evlaren.notifyme.ui.IncidentRegister.PatronHistoryActivity_MembersInjector;
import com.evlaren.notifyme.ui.IncidentRegister.ThirdPartyActivity;
import com.evlaren.notifyme.ui.IncidentRegister.ThirdPartyActivity_MembersInjector;
import com.evlaren.notifyme.ui.IncidentRegister.VenueEventActivity;
import com.evlaren.notifyme.ui.IncidentRegister.VenueEventActivity_MembersInjector;
import com.evlaren.notifyme.ui.NFCScanActivity;
import com.evlaren.notifyme.ui.NFCScanActivity_MembersInjector;
import com.evlaren.notifyme.ui.createCall.CreateCallActivity;
import com.evlaren.notifyme.ui.createCall.CreateCallActivity_MembersInjector;
import com.evlaren.notifyme.ui.dashboard.DashboardActivity;
import com.evlaren.notifyme.ui.dashboard.DashboardActivity_MembersInjector;
import com.evlaren.notifyme.ui.deviceList.DeviceActivity;
import com.evlaren.notifyme.ui.deviceList.DeviceActivity_MembersInjector;
import com.evlaren.notifyme.ui.event.EventActivity;
import com.evlaren.notifyme.ui.event.EventActivity_MembersInjector;
import com.evlaren.notifyme.ui.eventHistory1.EventHistory1Activity;
import com.evlaren.notifyme.ui.eventHistory1.EventHistory1Activity_MembersInjector;
import com.evlaren.notifyme.ui.machineList.MachineListActivity;
import com.evlaren.notifyme.ui.machineList.MachineListActivity_MembersInjector;
import com.evlaren.notifyme.ui.notifyGroup.NotifyGroupActivity;
import com.evlaren.notifyme.ui.notifyGroup.NotifyGroupActivity_MembersInjector;
import com.evlaren.notifyme.ui.personData.PersonDataActivity;
import com.evlaren.notifyme.ui.personData.PersonDataActivity_MembersInjector;
import com.evlaren.notifyme.ui.personData.ReportingPersonDataActivity;
import com.evlaren.notifyme.ui.personData.ReportingPersonDataActivity_MembersInjector;
import com.evlaren.notifyme.ui.userList.UserListActivity;
import com.evlaren.notifyme.ui.userList.UserListActivity_MembersInjector;
import com.evlaren.notifyme.ui.zone.ZoneActivity;
import com.evlaren.notifyme.ui.zone.ZoneActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public abstract class DaggerAppComponent {
  /**
   * Entry point for creating a component; each call returns a fresh Builder, and each component
   * built from it holds its own scoped providers.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects modules before build; the private constructor means builder() is the only way to
   * obtain one.
   */
  public static final class Builder {
    private NetworkModule networkModule;

    private Builder() {}

    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Can be called more than once; each call yields a separate AppComponentImpl with its own
     * scoped providers, so objects are not shared between components unless NetworkModule itself
     * returns shared ones.
     */
    public AppComponent build() {
      // When no module was supplied, a default NetworkModule is created here and kept on the
      // builder, so a later build call reuses that same module object.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new AppComponentImpl(networkModule);
    }
  }

  /**
   * Holds the provider chain for one component; its providers are assigned once during
   * construction and read by every inject method afterwards.
   */
  private static final class AppComponentImpl implements AppComponent {
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Wrapped in DoubleCheck, so the converter factory is created on first use and the same
     * instance is returned afterwards, with thread-safe locking around that first creation.
     */
    private Provider<Converter.Factory> provideGsonConverterProvider;

    /**
     * Left unscoped, so each get call asks the module again; it is only read when the scoped
     * Retrofit provider builds its single instance.
     */
    private Provider<String> provideBaseUrlStringProvider;

    private Provider<OkHttpClient> provideClientProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    /**
     * The provider every inject method reads. Because it is scoped, repeated injections receive
     * the same NotifyMeService object: a DashboardActivity and a later EventActivity, for example,
     * get one shared service.
     */
    private Provider<NotifyMeService> provideServiceProvider;

    private AppComponentImpl(NetworkModule networkModuleParam) {

      // Initialization must finish inside the constructor because the inject methods assume every
      // provider field is already non-null.
      initialize(networkModuleParam);
    }

    /**
     * Assignment order matters: create captures the current value of each provider field, so the
     * Retrofit provider must come after its three inputs and the service provider after the
     * Retrofit provider. Reordering would pass null providers and fail on the first get. Only the
     * wrappers are built here, not any network object.
     */
    private void initialize(final NetworkModule networkModuleParam) {
      this.provideGsonConverterProvider =
          DoubleCheck.provider(NetworkModule_ProvideGsonConverterFactory.create(networkModuleParam));
      this.provideBaseUrlStringProvider =
          NetworkModule_ProvideBaseUrlStringFactory.create(networkModuleParam);
      this.provideClientProvider =
          DoubleCheck.provider(NetworkModule_ProvideClientFactory.create(networkModuleParam));
      // Tracing the first injection: provideServiceProvider.get builds the service, which calls
      // this provider's get, which in turn gets the converter, base URL and client once each.
      // Later injections stop at the cached service.
      this.provideRetrofitProvider =
          DoubleCheck.provider(
              NetworkModule_ProvideRetrofitFactory.create(
                  networkModuleParam,
                  provideGsonConverterProvider,
                  provideBaseUrlStringProvider,
                  provideClientProvider));
      this.provideServiceProvider =
          DoubleCheck.provider(
              NetworkModule_ProvideServiceFactory.create(
                  networkModuleParam, provideRetrofitProvider));
    }

    /**
     * Each public inject overload forwards to a private helper that sets the dependency and
     * returns the same instance; the return value is ignored here.
     */
    @Override
    public void inject(UserListActivity userListActivity) {
      injectUserListActivity(userListActivity);
    }

    @Override
    public void inject(ZoneActivity userDetailActivity) {
      injectZoneActivity(userDetailActivity);
    }

    @Override
    public void inject(NotifyGroupActivity userDetail2Activity) {
      injectNotifyGroupActivity(userDetail2Activity);
    }

    @Override
    public void inject(DeviceActivity deviceActivity) {
      injectDeviceActivity(deviceActivity);
    }

    @Override
    public void inject(MachineListActivity machineListActivity) {
      injectMachineListActivity(machineListActivity);
    }

    @Override
    public void inject(DashboardActivity dashboardActivity) {
      injectDashboardActivity(dashboardActivity);
    }

    @Override
    public void inject(EventHistory1Activity eventHistory1Activity) {
      injectEventHistory1Activity(eventHistory1Activity);
    }

    @Override
    public void inject(EventActivity eventActivity) {
      injectEventActivity(eventActivity);
    }

    @Override
    public void inject(CreateCallActivity createCallActivity) {
      injectCreateCallActivity(createCallActivity);
    }

    @Override
    public void inject(MyFirebaseMessagingService myFirebaseMessagingService) {
      injectMyFirebaseMessagingService(myFirebaseMessagingService);
    }

    @Override
    public void inject(ThirdPartyActivity thirdPartyActivity) {
      injectThirdPartyActivity(thirdPartyActivity);
    }

    @Override
    public void inject(NFCScanActivity nfcScanActivity) {
      injectNFCScanActivity(nfcScanActivity);
    }

    @Override
    public void inject(MachineEventActivity machineEventActivity) {
      injectMachineEventActivity(machineEventActivity);
    }

    @Override
    public void inject(VenueEventActivity venueEventActivity) {
      injectVenueEventActivity(venueEventActivity);
    }

    @Override
    public void inject(PersonDataActivity personDataActivity) {
      injectPersonDataActivity(personDataActivity);
    }

    @Override
    public void inject(PatronHistoryActivity historyActivity) {
      injectPatronHistoryActivity(historyActivity);
    }

    @Override
    public void inject(DiagUploadWorker diagUploadWorker) {
      // This worker and the overrides below write the service straight into a field instead of
      // going through a members injector. Because the targets live in other packages, each target
      // field must be public for these assignments to compile.
      diagUploadWorker.service = provideServiceProvider.get();
    }

    @Override
    public void inject(com.evlaren.notifyme.ui.login.LoginActivity loginActivity) {
      loginActivity.notifyMeService = provideServiceProvider.get();
    }

    @Override
    public void inject(TestDiagnosticsActivity testDiagnosticsActivity) {
      testDiagnosticsActivity.notifyMeService = provideServiceProvider.get();
    }

    @Override
    public void inject(com.evlaren.notifyme.ui.NFC.NFCScan nfcScan) {
      // NFCScan receives its service through NfcScanServiceInjector.injectService instead of a
      // direct field write.
      com.evlaren.notifyme.ui.NFC.NfcScanServiceInjector.injectService(nfcScan, provideServiceProvider.get());
    }

    @Override
    public void inject(com.evlaren.notifyme.service.ActiveCallReminderService activeCallReminderService) {
      activeCallReminderService.notifyMeService = provideServiceProvider.get();
    }

    @Override
    public void inject(com.evlaren.notifyme.service.ActiveCallReminder activeCallReminder) {
      activeCallReminder.service = provideServiceProvider.get();
    }

    @Override
    public void inject(ReportingPersonDataActivity reportingPersonDataActivity) {
      injectReportingPersonDataActivity(reportingPersonDataActivity);
    }

    /**
     * Each helper below calls get on the scoped service provider. The first helper to run triggers
     * construction of the whole network chain, and later ones only read the cached instance.
     */
    private UserListActivity injectUserListActivity(UserListActivity instance) {
      UserListActivity_MembersInjector.injectNotifyMeService(
          instance, provideServiceProvider.get());
      return instance;
    }

    private ZoneActivity injectZoneActivity(ZoneActivity instance) {
      ZoneActivity_MembersInjector.injectNotifyMeService(instance, provideServiceProvider.get());
      return instance;
    }

    private NotifyGroupActivity injectNotifyGroupActivity(NotifyGroupActivity instance) {
      NotifyGroupActivity_MembersInjector.injectNotifyMeService(
          instance, provideServiceProvider.get());
      return instance;
    }

    private DeviceActivity injectDeviceActivity(DeviceActivity instance) {
      DeviceActivity_MembersInjector.injectNotifyMeService(instance, provideServiceProvider.get());
      return instance;
    }

    private MachineListActivity injectMachineListActivity(MachineListActivity instance) {
      MachineListActivity_MembersInjector.injectNotifyMeService(
          instance, provideServiceProvider.get());
      return instance;
    }

    private DashboardActivity injectDashboardActivity(DashboardActivity instance) {
      DashboardActivity_MembersInjector.injectNotifyMeService(
          instance, provideServiceProvider.get());
      return instance;
    }

    private EventHistory1Activity injectEventHistory1Activity(EventHistory1Activity instance) {
      EventHistory1Activity_MembersInjector.injectNotifyMeService(
          instance, provideServiceProvider.get());
      return instance;
    }

    private EventActivity injectEventActivity(EventActivity instance) {
      EventActivity_MembersInjector.injectNotifyMeService(instance, provideServiceProvider.get());
      return instance;
    }

    private CreateCallActivity injectCreateCallActivity(CreateCallActivity instance) {
      CreateCallActivity_MembersInjector.injectNotifyMeService(
          instance, provideServiceProvider.get());
      return instance;
    }

    /**
     * The messaging service is injected the same way as the activities, through its own members
     * injector, so it also shares the component's single NotifyMeService.
     */
    private MyFirebaseMessagingService injectMyFirebaseMessagingService(
        MyFirebaseMessagingService instance) {
      MyFirebaseMessagingService_MembersInjector.injectNotifyMeService(
          instance, provideServiceProvider.get());
      return instance;
    }

    private ThirdPartyActivity injectThirdPartyActivity(ThirdPartyActivity instance) {
      ThirdPartyActivity_MembersInjector.injectNotifyMeService(
          instance, provideServiceProvider.get());
      return instance;
    }

    private NFCScanActivity injectNFCScanActivity(NFCScanActivity instance) {
      NFCScanActivity_MembersInjector.injectNotifyMeService(instance, provideServiceProvider.get());
      return instance;
    }

    private MachineEventActivity injectMachineEventActivity(MachineEventActivity instance) {
      MachineEventActivity_MembersInjector.injectNotifyMeService(
          instance, provideServiceProvider.get());
      return instance;
    }

    private VenueEventActivity injectVenueEventActivity(VenueEventActivity instance) {
      VenueEventActivity_MembersInjector.injectNotifyMeService(
          instance, provideServiceProvider.get());
      return instance;
    }

    private PersonDataActivity injectPersonDataActivity(PersonDataActivity instance) {
      PersonDataActivity_MembersInjector.injectNotifyMeService(
          instance, provideServiceProvider.get());
      return instance;
    }

    private PatronHistoryActivity injectPatronHistoryActivity(PatronHistoryActivity instance) {
      PatronHistoryActivity_MembersInjector.injectNotifyMeService(
          instance, provideServiceProvider.get());
      return instance;
    }

    /**
     * Adding a new injection target requires an interface overload, an override above and, when a
     * members injector is used, a helper like this one.
     */
    private ReportingPersonDataActivity injectReportingPersonDataActivity(
        ReportingPersonDataActivity instance) {
      ReportingPersonDataActivity_MembersInjector.injectNotifyMeService(
          instance, provideServiceProvider.get());
      return instance;
    }
  }
}
