/*
 * Robolectric tests of signing in from HomeFragment. A tap on the dislike_img view of the current
 * page must show the login dialog, and a tap on its Google or Facebook button starts a screen for
 * a result. Each test hands back a made-up result through the shadow activity. It then checks what
 * is stored under LOGIN, USERNAME, USERPROFILE and USERID and whether the dialog is still open.
 * openSignIn has to run first, since it creates the activity and fragment that the other helpers
 * use.
 */
package com.jalbetec.lazyly_videostatus.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.jalbetec.lazyly_videostatus.Activity.MainActivity;
import com.jalbetec.lazyly_videostatus.BackendTest;
import com.jalbetec.lazyly_videostatus.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The login dialog that a signed-out action opens, and the sign-in screens' answers. */
public class SignInTest extends BackendTest {

    MainActivity activity;
    HomeFragment home;

    /** Opens the login dialog as a signed-out like does, and taps one of its buttons. */
    private ShadowActivity.IntentForResult openSignIn(int button) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = fragment(activity, HomeFragment.class);
        // The current page's view is used next, so the test waits until the fragment has set
        // privious_player before clicking.
        waitFor(() -> home.privious_player != null);
        home.layoutManager.findViewByPosition(home.currentPage).findViewById(R.id.dislike_img).performClick();
        assertTrue(home.alertDialog.isShowing());
        home.dialogLayout.findViewById(button).performClick();
        // The button starts its sign-in screen for a result, and the shadow hands back that
        // request so that answer can reply to it.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private void answer(ShadowActivity.IntentForResult request, int resultCode, Intent data) {
        // receiveResult delivers the code and data to the activity as if the started screen had
        // finished with them.
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        settle();
    }

    private void assertSignedInAs(String username, String image) {
        assertTrue(db().getBoolean("LOGIN"));
        assertEquals(username, db().getString("USERNAME"));
        assertEquals(image, db().getString("USERPROFILE"));
        // USERID is only checked for being non-empty, so any id the server gives passes.
        assertFalse(db().getString("USERID").isEmpty());
        assertFalse(home.alertDialog.isShowing());
    }

    /**
     * These are the extras of a Google sign-in result, and for a new user the photo URL is
     * expected back as the stored profile image.
     */
    private static Intent googleAccount() {
        return new Intent()
                .putExtra(GoogleSignIn.EXTRA_EMAIL, "ann@example.com")
                .putExtra(GoogleSignIn.EXTRA_GIVEN_NAME, "Ann")
                .putExtra(GoogleSignIn.EXTRA_FAMILY_NAME, "Lee")
                .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Ann Lee")
                .putExtra(GoogleSignIn.EXTRA_PHOTO_URL, "http://localhost:8080/media/thumb1.png");
    }

    @Test
    public void googleSignInSignsUpAndLogsIn() {
        answer(openSignIn(R.id.google_login), Activity.RESULT_OK, googleAccount());
        assertSignedInAs("Ann Lee", "http://localhost:8080/media/thumb1.png");
    }

    @Test
    public void googleSignInOfAKnownEmailStillLogsIn() throws Exception {
        // The email is registered first with another username and an empty image, so the stored
        // values must come from that account and not from the Google extras.
        post("signup", "email", "ann@example.com", "first_name", "Ann", "last_name", "Lee",
                "username", "Ann L", "image", "");
        answer(openSignIn(R.id.google_login), Activity.RESULT_OK, googleAccount());
        assertSignedInAs("Ann L", "");
    }

    @Test
    public void facebookLoginAsksForTheProfileThenSignsUpAndLogsIn() {
        ShadowActivity.IntentForResult request = openSignIn(R.id.fb_login);
        // The stored picture is expected to be a Graph API URL built from the id 1001, and the
        // username joins the first and last names.
        answer(request, Activity.RESULT_OK, new Intent()
                .putExtra("id", "1001").putExtra("first_name", "Bo").putExtra("last_name", "Kim"));
        assertSignedInAs("Bo Kim", "https://graph.facebook.com/1001/picture?type=normal");
    }

    @Test
    public void failedOrCancelledSignInStoresNothing() throws Exception {
        // A cancelled Google result must leave LOGIN false and the dialog open for another try.
        answer(openSignIn(R.id.google_login), Activity.RESULT_CANCELED, null);
        assertFalse(db().getBoolean("LOGIN"));
        assertTrue(home.alertDialog.isShowing());

        home.dialogLayout.findViewById(R.id.fb_login).performClick();
        answer(shadowOf(activity).getNextStartedActivityForResult(), Activity.RESULT_CANCELED, null);
        assertEquals("Login Cancel", ShadowToast.getTextOfLatestToast());
        assertFalse(db().getBoolean("LOGIN"));
        // USERID is still empty after both cancels.
        assertTrue(db().getString("USERID").isEmpty());

        // A sign-up answer that is not JSON.
        home.dialogLayout.findViewById(R.id.google_login).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // serveNotJson is called after the request is captured and before it is answered, so the
        // sign-up made in answer to the result gets a reply that is not JSON, and nothing may be
        // stored.
        serveNotJson();
        answer(request, Activity.RESULT_OK, googleAccount());
        assertFalse(db().getBoolean("LOGIN"));
        assertTrue(home.alertDialog.isShowing());
    }
}
