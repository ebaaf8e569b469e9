/*
 * Builds ConfirmDialog on a bare Activity and checks that the cancel button and its divider show
 * only when a negative button is set, and that each button reports true or false to the
 * OnCloseListener. The one-element array lets the lambda record the latest choice, and it starts
 * null so that a missing callback fails the equality checks.
 */
package cn.net.eldatia.liantigou.finance.widgets.dialog;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.net.eldatia.liantigou.finance.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void buttonsFollowTheirNamesAndReportTheChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Boolean[] choice = {null};
        ConfirmDialog.OnCloseListener listener = (dialog, confirm) -> choice[0] = confirm;

        ConfirmDialog single = new ConfirmDialog(activity, R.style.AlertDialogStyle, listener)
                .setTitle("Update").setDesc("A new version is out").setPositiveButton("OK");
        single.show();
        assertEquals(View.GONE, single.findViewById(R.id.cancel).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.line).getVisibility());
        // Submit reports true and closes the dialog.
        single.findViewById(R.id.submit).performClick();
        assertEquals(Boolean.TRUE, choice[0]);
        assertFalse(single.isShowing());

        ConfirmDialog both = new ConfirmDialog(activity, R.style.AlertDialogStyle, listener)
                .setPositiveButton("OK").setNegativeButton("Later");
        both.show();
        assertEquals(View.VISIBLE, both.findViewById(R.id.line).getVisibility());
        // The second dialog is still showing before cancel is tapped, and cancel then reports
        // false, replacing the earlier true.
        assertTrue(both.isShowing());
        both.findViewById(R.id.cancel).performClick();
        assertEquals(Boolean.FALSE, choice[0]);
    }
}
