package com.evlaren.notifyme.ui.login;

import android.content.Intent;
import com.evlaren.notifyme.BackendTest;
import com.evlaren.notifyme.ui.deviceList.DeviceActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScratchH1Test extends BackendTest {
    @Test
    public void t() throws Exception {
        System.err.println("ONLINE=" + app.sync.NetworkStateReceiver.isOnline() + " base=" + app.config.ApiConfig.baseUrl);
        DeviceActivity d = Robolectric.buildActivity(DeviceActivity.class, new Intent()).setup().get();
        for (int i = 0; i < 50; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50); }
        System.err.println("REQ=" + stub.state().requests + " toast=" + ShadowToast.getTextOfLatestToast());
        android.widget.Spinner s = d.findViewById(com.evlaren.notifyme.R.id.spinner);
        System.err.println("COUNT=" + s.getCount());
    }
}
