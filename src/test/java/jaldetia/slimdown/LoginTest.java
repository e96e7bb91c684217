/*
 * Covers sign-in and password reset against the stub server. login() starts LoginActivity with a
 * "key" extra, fills in email and password and presses sign in. On success the key decides which
 * screen opens next, and the stored "username" decides between the two add-recipe screens. Success
 * is awaited through isFinishing; failures are read from the toast or from the field's error.
 */
package jaldetia.slimdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jaldetia.slimdown.activities.ForgotPassword;
import jaldetia.slimdown.activities.LoginActivity;

public class LoginTest extends AppTest {

    static LoginActivity login(String key, String email, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // A null key is put as a null extra, which the last case of the first test uses to check
        // that no further screen opens.
        intent.putExtra("key", key);
        LoginActivity activity = start(LoginActivity.class, intent);
        ((EditText) activity.findViewById(R.id.edt_email)).setText(email);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        activity.findViewById(R.id.btn_signin).performClick();
        return activity;
    }

    @Test
    public void signInStoresUserAndGoesOnByKey() {
        LoginActivity activity = login("main", "anna@example.com", "anna123");
        waitFor(activity::isFinishing);
        // A successful sign-in stores the user's id and name as strings before the screen
        // finishes.
        assertEquals("1", prefs().getString("userid", null));
        assertEquals("Anna Berg", prefs().getString("username", null));
        assertEquals(".activities.MainActivity", next(activity).getComponent().getShortClassName());

        LoginActivity adding = login("addrecipe", "ben@example.com", "ben123");
        waitFor(adding::isFinishing);
        // This user's stored name is empty, which sends the add-recipe key to AddDetailActivity; a
        // user with a name goes to ChefDetailEditActivity instead.
        assertEquals("", prefs().getString("username", null));
        assertEquals(".activities.AddDetailActivity", next(adding).getComponent().getShortClassName());

        LoginActivity chef = login("addrecipe", "anna@example.com", "anna123");
        waitFor(chef::isFinishing);
        assertEquals(".activities.ChefDetailEditActivity", next(chef).getComponent().getShortClassName());

        LoginActivity back = login(null, "anna@example.com", "anna123");
        waitFor(back::isFinishing);
        // With no key the login screen only finishes and starts nothing.
        assertNull(next(back));
    }

    @Test
    public void emptyFieldOrWrongPasswordIsRefused() {
        LoginActivity empty = login("main", "", "x");
        // An empty email sets the field's error at once, without a server call, so no waiting is
        // needed.
        assertEquals("Enter your email", ((EditText) empty.findViewById(R.id.edt_email)).getError().toString());
        LoginActivity wrong = login("main", "anna@example.com", "nope");
        waitFor(() -> "Wrong email or password".equals(toast()));
        // A wrong password stores no userid.
        assertNull(prefs().getString("userid", null));
        wrong.findViewById(R.id.txt_forgot).performClick();
        assertEquals(".activities.ForgotPassword", next(wrong).getComponent().getShortClassName());
    }

    @Test
    public void forgotPasswordAnswers() throws Exception {
        ForgotPassword activity = start(ForgotPassword.class);
        EditText email = activity.findViewById(R.id.edt_email);
        activity.findViewById(R.id.btn_signup).performClick();
        // The reset screen checks for an empty email before any request, in the same way login
        // does.
        assertEquals("Enter your email", email.getError().toString());
        email.setText("nobody@example.com");
        activity.findViewById(R.id.btn_signup).performClick();
        waitFor(() -> "No account with this email".equals(toast()));
        email.setText("ben@example.com");
        activity.findViewById(R.id.btn_signup).performClick();
        waitFor(() -> toast().startsWith("A new password was sent"));
        assertTrue(next(activity).getComponent().getClassName().endsWith("LoginActivity"));

        // Every call now gets a 500, so the reset must show the no-response toast and close its
        // dialog.
        answerAll(null);
        activity.findViewById(R.id.btn_signup).performClick();
        waitFor(() -> "No response from server".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
