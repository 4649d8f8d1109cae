/*
 * Shows two custom dialogs over a bare activity and drives their views. The share dialog builds
 * one grid cell per share type with a label and an icon, reports a cell click through the item
 * listener, then closes. The confirm dialog shows its title, message and three buttons with their
 * default texts, and calls the matching listener method for each click while staying open.
 */
package com.nornevan.changjiangnews.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornevan.changjiangnews.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * A bare activity set up to resumed is enough to host the dialogs.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void shareDialogListsEachTypeAndReportsItsClick() {
        // A one-element array lets the lambda record the clicked position.
        int[] clicked = {-1};
        BottomCirTraDialog dialog = new BottomCirTraDialog(activity, R.style.CustomDialog,
                (parent, view, position, id) -> clicked[0] = position, Arrays.asList(1, 2, 3, 4));
        dialog.show();
        GridView grid = dialog.findViewById(R.id.dialog_list);
        String[] labels = {"微信", "微信朋友圈", "微博", "qq"};
        for (int i = 0; i < labels.length; i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            assertEquals(labels[i], ((TextView) item.findViewById(R.id.share_tv)).getText().toString());
            assertNotNull(((ImageView) item.findViewById(R.id.share_img)).getDrawable());
        }
        // Clicking cell 2 passes position 2 to the listener, and the dialog then dismisses itself.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        assertEquals(2, clicked[0]);
        assertFalse(dialog.isShowing());

        dialog.show();
        // The dismiss text closes the dialog without calling the item listener, so the recorded
        // position stays 2.
        dialog.findViewById(R.id.dismiss_tv).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, clicked[0]);
    }

    @Test
    public void commonDialog1ShowsItsTextsAndCallsEachButtonsListener() {
        StringBuilder calls = new StringBuilder();
        CommonDialog1 dialog = new CommonDialog1(activity).setTitle("是否保存草稿箱?").setMessage("m");
        dialog.setOnClickBottomListener(new CommonDialog1.OnClickBottomListener() {
            public void onPositiveClick() { calls.append("positive "); }
            public void onNegtiveClick() { calls.append("negative "); }
            public void onNoSaveClick() { calls.append("nosave"); }
        });
        dialog.show();
        // Running the posted work lets the dialog window lay out, which gives the buttons their
        // heights.
        ShadowLooper.idleMainLooper();
        TextView title = dialog.findViewById(R.id.title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("是否保存草稿箱?", title.getText().toString());
        assertEquals("m", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        Button positive = dialog.findViewById(R.id.positive);
        Button negative = dialog.findViewById(R.id.negtive);
        Button noSave = dialog.findViewById(R.id.nosave);
        assertEquals("确定", positive.getText().toString());
        assertEquals("取消", negative.getText().toString());
        assertEquals("不保存", noSave.getText().toString());
        for (Button button : new Button[] {positive, negative, noSave}) {
            // A zero height would mean the button is collapsed even though its text is set.
            assertTrue(button.getText() + " has no height", button.getHeight() > 0);
        }
        positive.performClick();
        negative.performClick();
        noSave.performClick();
        assertEquals("positive negative nosave", calls.toString());
        // None of the three buttons dismisses the dialog by itself.
        assertTrue(dialog.isShowing());
    }
}
