package com.evlaren.notifyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evlaren.notifyme.data.source.remote.response.GetUser;
import com.evlaren.notifyme.ui.eventHistory1.EventHistory1Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.config.ApiConfig;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends BackendTest {

    @Test
    public void theAppBuildsItsComponentAndItsServiceReachesTheConfiguredServer() throws Exception {
        assertNotNull(NotifyMeApp.getInstance());
        // The activity is never started; it only receives the injected service, which checks the
        // app component's wiring.
        EventHistory1Activity screen = new EventHistory1Activity();
        NotifyMeApp.getAppComponent().inject(screen);

        // A synchronous call on the test thread, so no looper waiting is needed.
        Response<ArrayList<GetUser>> users = screen.notifyMeService.getUser(ApiConfig.baseUrl + "/api/Users").execute();

        assertEquals(200, users.code());
        // The body should hold every user the server's state lists, and the request log should
        // show the path reached it.
        assertEquals(stub.state().users.size(), users.body().size());
        assertTrue(stub.state().requests.contains("GET /api/Users"));
    }
}
