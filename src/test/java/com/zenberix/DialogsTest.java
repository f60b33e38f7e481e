/*
 * Checks the dialogs against the kuyousdk resources. IkkAssets resolves layout, style and view ids
 * by name, giving 0 for an unknown one. PermissionDialog shows its title, content and button texts
 * and reports each button to its listener. CommomDialog hides both buttons when given no button
 * names.
 */
package com.zenberix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenrelia.kuyousdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Built anew for each test, since JUnit makes a fresh instance per test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void permissionDialogFindsItsViewsByNameAndReportsTheButtons() {
        assertEquals(R.layout.dialog_commom, IkkAssets.getLayoutId(activity, "dialog_commom"));
        assertEquals(R.style.dialog, IkkAssets.getStyleId(activity, "dialog"));
        assertEquals(0, IkkAssets.getID(activity, "no_such_view"));
        List<Boolean> answers = new ArrayList<Boolean>();
        PermissionDialog dialog = new PermissionDialog(activity, "Needs storage", (d, confirm) -> answers.add(confirm))
                .setTitle("Permission").setPositiveButton("Allow").setNegativeButton("Deny");
        dialog.show();
        assertEquals("Permission", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("Needs storage", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertEquals("Allow", ((TextView) dialog.findViewById(R.id.submits)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.lineView).getVisibility());
        // The positive button reports true but leaves the dialog showing; only the negative one
        // dismisses it. The listener therefore sees true, then false.
        dialog.findViewById(R.id.submits).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancels).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of(true, false), answers);
    }

    @Test
    public void commonDialogWithoutButtonNamesShowsNoButtons() {
        CommomDialog dialog = new CommomDialog(activity, "Only text");
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.submits).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.cancels).getVisibility());
        assertEquals("Only text", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
    }
}
