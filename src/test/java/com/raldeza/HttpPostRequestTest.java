/*
 * Checks how HttpPostRequest reports back to its Response, using the hub that HubTestCase starts
 * for each test. Each callback writes its message, with a prefix, into a one-slot array. The tests
 * poll that slot, or the progress dialog, through await, which also runs the main looper so that
 * callbacks posted there can land. The three cases are a DriverStatus post answered with the
 * status text, a body that is not JSON, and a host with nothing listening.
 */
package com.raldeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.raldeza.common.Utilities;
import com.raldeza.common.async.HttpPostRequest;
import com.raldeza.common.async.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HttpPostRequestTest extends HubTestCase {
    /**
     * Null until a callback fires; the tests wait for it to turn non-null, and JUnit's new
     * instance per test starts it empty again.
     */
    private final String[] outcome = new String[1];

    private final Response response = new Response() {
        @Override
        public void success(String msg) {
            outcome[0] = "success " + msg;
        }

        @Override
        public void error(String msg) {
            outcome[0] = "error " + msg;
        }
    };

    @Test
    public void status200IsSuccessWithBodyUnquotedAndDialogUntilDone() {
        DetailActivity activity = Robolectric.setupActivity(DetailActivity.class);
        new HttpPostRequest(activity, "{\"Payload\":{\"DriverStatus\":\"Available\"}}", "driver/status", false, response);
        // The dialog must already be showing when the constructor returns, because the check comes
        // before any looper run.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The outcome is read only after the dialog closes, so the callback is expected to have
        // run by then.
        await(() -> !progress.isShowing());
        assertEquals("success status Available", outcome[0]);
    }

    @Test
    public void otherStatusIsError() {
        new HttpPostRequest(Robolectric.setupActivity(DetailActivity.class), "not json", "driver/status", true, response);
        await(() -> outcome[0] != null);
        assertEquals("error not a JSON object: not json", outcome[0]);
    }

    @Test
    public void failedRequestIsError() {
        DetailActivity activity = Robolectric.setupActivity(DetailActivity.class);
        // Nothing listens on port 1, so the connect fails; startHub resets this static URL before
        // the next test.
        Utilities.HUB_URL = "http://127.0.0.1:1/";
        new HttpPostRequest(activity, "{}", "driver/status", true, response);
        await(() -> outcome[0] != null);
        assertTrue(outcome[0], outcome[0].startsWith("error java.net.ConnectException"));
    }
}
