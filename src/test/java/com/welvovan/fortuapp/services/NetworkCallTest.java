/*
 * Runs NetworkCall's requests against the local FortuApi service and checks what each request's
 * APIResponse listener receives. A sign-up followed by a sign-in returns the same profile. An
 * unknown login fails with the server's own message. Offline calls fail before anything is sent. A
 * small HttpServer that answers with an HTTP error or an empty body makes calls fail with code -1.
 * The await helper drives every call by idling the main looper until the listener fires. The setUp
 * step resets the service and clears the cached NetworkCall, so each test starts with an empty
 * store.
 */
package com.welvovan.fortuapp.services;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.interfaces.APIResponse;
import com.welvovan.fortuapp.models.Profile;
import com.welvovan.fortuapp.models.requests.DeletePhotoRequest;
import com.welvovan.fortuapp.models.requests.GetFilteredEventRequest;
import com.welvovan.fortuapp.models.requests.SignInRequest;
import com.welvovan.fortuapp.models.requests.SignUpRequest;
import com.welvovan.fortuapp.models.responses.UserDataResponse;

import fortuapi.FortuApi;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * NetworkCall against the web service's replacement: sign-up and sign-in, a failing sign-in, and
 * the offline path; and against a server that answers an HTTP error or nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkCallTest {

    /**
     * Holds a quote, a backslash and a newline, so the equality check on the returned about-me
     * text proves these characters survive the trip out and back unchanged.
     */
    private static final String ABOUT = "I said \"hi\" to C:\\Engines\nthen left";

    private final Context context = RuntimeEnvironment.getApplication();

    /** What a listener heard: the response, or the failure's text and code. */
    private static final class Heard {
        Object response;
        String text;
        /**
         * An Integer rather than an int, so that null means onFailure never ran; the first sign-up
         * check relies on this.
         */
        Integer code;
        /**
         * Set by both callbacks; await polls it to know when to stop.
         */
        boolean done;
    }

    @Before
    public void setUp() {
        FortuApi.start();
        FortuApi.reset();
        // The cached NetworkCall is cleared here, as in the failing-server test, so that
        // getInstance builds a new one for this test.
        NetworkCall.network = null;
    }

    @Test
    public void signUpThenSignInGivesTheProfileSentWithAToken() throws Exception {
        // A null code means sign-up succeeded; it must finish before the sign-in below can find
        // fbid 4711.
        assertNull(await(l -> NetworkCall.getInstance().requestSignUp(context, signUp("4711"), l)).code);

        Heard in = await(l -> NetworkCall.getInstance().requestSignIn(context, signIn("4711"), l));

        Profile p = ((UserDataResponse) in.response).getData();
        assertEquals("Ada", p.getFirstname());
        assertEquals("Lovelace", p.getLastname());
        assertEquals("ada@example.org", p.getEmail());
        assertEquals("2", p.getGender());
        assertEquals("/Date(631152000000)/", p.getDOB());
        assertEquals("Analytical Engines", p.getEmployer());
        assertEquals(ABOUT, p.getAboutme());
        assertFalse(p.getAccesstoken().isEmpty());
        assertTrue(p.getImage().startsWith(System.getProperty("fortu.base_url") + "Images/"));
    }

    @Test
    public void signInOfAnUnknownFbidFailsWithTheServersMessage() throws Exception {
        // The service was reset in setUp and fbid 999 was never signed up, so the lookup fails
        // with error code 1.
        Heard in = await(l -> NetworkCall.getInstance().requestSignIn(context, signIn("999"), l));

        assertEquals(Integer.valueOf(1), in.code);
        assertEquals("No account found for this Facebook login. Please sign up first.", in.text);
    }

    @Test
    public void offlineGivesNetworkErrorAndSendsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as disconnected WiFi, so NetworkCall takes its offline
        // path.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        Heard up = await(l -> NetworkCall.getInstance().requestSignUp(context, signUp("4711"), l));

        assertEquals(Integer.valueOf(0), up.code);
        assertEquals(context.getString(R.string.network_error), up.text);
        // The service still has no account for 4711, so the offline sign-up was never sent.
        assertTrue(FortuApi.call("SignIn", "{\"Fbid\":\"4711\"}").contains("\"errorCode\":1"));
    }

    @Test
    public void anHttpErrorOrAnEmptyReplyReachesTheListenerAsAFailure() throws Exception {
        // Port 0 lets the system pick a free loopback port; the actual port is read back below.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", x -> {
            String path = x.getRequestURI().getPath();
            // SignUp gets 400 and SignIn gets 500; every other path, such as the filtered events
            // and photo delete, gets 200 with -1, meaning no body. All four calls below must still
            // report -1.
            x.sendResponseHeaders(path.endsWith("SignUp") ? 400 : path.endsWith("SignIn") ? 500 : 200, -1);
            x.close();
        });
        failing.start();
        try {
            System.setProperty("fortu.base_url", "http://127.0.0.1:" + failing.getAddress().getPort() + "/v7/");
            NetworkCall.network = null;
            NetworkCall net = NetworkCall.getInstance();
            GetFilteredEventRequest filter = new GetFilteredEventRequest();
            for (Consumer<APIResponse> call : Arrays.<Consumer<APIResponse>>asList(
                    l -> net.requestSignUp(context, signUp("4711"), l),
                    l -> net.requestSignIn(context, signIn("4711"), l),
                    l -> net.getFilteredEvents(context, filter, l),
                    l -> net.deletePhoto(context, new DeletePhotoRequest("token", "photo"), l))) {
                // Each of the four requests must fail with code -1, whether the cause is an HTTP
                // error status or an empty 200 reply.
                assertEquals(Integer.valueOf(-1), await(call).code);
            }
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            failing.stop(0);
        }
    }

    private static SignUpRequest signUp(String fbid) {
        SignUpRequest r = new SignUpRequest();
        r.setDeviceId("device");
        r.setDeviceType("2");
        r.setFbid(fbid);
        r.setFirstname("Ada");
        r.setLastname("Lovelace");
        r.setEmail("ada@example.org");
        r.setGender("2");
        r.setDOB("/Date(631152000000)/");
        r.setIntrestedin((short) 2);
        r.setAboutme(ABOUT);
        r.setLocation("");
        r.setEmployer("Analytical Engines");
        r.setPrefMinAge(10);
        r.setPrefMaxAge(80);
        // a 1x1 PNG
        r.setImageData("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        return r;
    }

    private static SignInRequest signIn(String fbid) {
        SignInRequest r = new SignInRequest();
        r.setDeviceId("device");
        r.setDeviceType("2");
        r.setFbid(fbid);
        return r;
    }

    /** Makes the call and idles the main looper until its listener hears back (at most 10 s). */
    @SuppressWarnings("unchecked")
    private static Heard await(Consumer<APIResponse> call) throws InterruptedException {
        Heard h = new Heard();
        call.accept(new APIResponse() {
            @Override
            public void onSuccess(Object response, boolean isSuccess) {
                h.response = response;
                h.done = true;
            }

            @Override
            public void onFailure(String text, int code) {
                h.text = text;
                h.code = code;
                h.done = true;
            }
        });
        // Up to 1000 rounds of idle plus a 10 ms sleep, about 10 s. Idling runs callbacks posted
        // to the main looper, and the sleep gives NetworkCall's own threads time to answer.
        for (int i = 0; i < 1000 && !h.done; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", h.done);
        return h;
    }
}
