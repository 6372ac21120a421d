/*
 * Drives the invite, contact-us and all-invited dialogs of DialogHelper on a plain Activity that
 * has been set up, finding views by the shared dlg_ ids and clicking them. Results are read back
 * from stored values, from the intent the activity started or from the latest dialog ShadowDialog
 * saw. Each test builds its own activity, so no state passes between the tests.
 */
package com.cyvitia.crossword.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.custom_views.DialogInviteUserView;
import com.cyvitia.crossword.dialogs.CustomDialog;
import com.cyvitia.crossword.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Invite friends: the friends not invited today, as many checked as the server asks; inviting
 * marks the checked ones as invited today. Contact us mails the message.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteDialogTest {

    @Test
    public void inviteMarksCheckedFriendsInvitedToday() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Three friends are stored at indexes 0 to 2, each with a name and an id. applyI comes
        // after the loop, once all rows are set and before the dialog is built.
        SaveDataHelper.saveInvitableFriendsCount(activity, 3);
        for (int i = 0; i < 3; i++) {
            SaveDataHelper.saveInvitableFriendName(activity, i, "Friend " + i);
            SaveDataHelper.saveInvitableFriendId(activity, i, "id" + i);
        }
        SaveDataHelper.applyI(activity);
        // The server count of 2 is below the 3 stored friends. So rows 0 and 1 start checked and
        // row 2, the third, does not, as the assertion below shows.
        SaveDataHelper.setServerInviteCount(2, activity);

        CustomDialog dialog = new DialogHelper(activity).showInviteDialogNew(activity, 9, "");
        LinearLayout list = (LinearLayout) dialog.findViewById(R.id.dlg_list);
        assertEquals(3, list.getChildCount());
        assertEquals(false, ((DialogInviteUserView) list.getChildAt(2)).isChecked());

        // Positive closes the dialog and counts only the two checked rows as invited today, so the
        // count read back is 2, not 3.
        dialog.findViewById(R.id.dlg_btn_positive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, Utils.getInvitedToday(activity));
    }

    @Test
    public void contactUsSendsMessageByMail() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new DialogHelper(activity).showContactUs(activity);
        // showContactUs returns nothing, so the dialog is taken from ShadowDialog as the latest
        // one shown.
        CustomDialog dialog = (CustomDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dlg_input)).setText("Hello");
        dialog.findViewById(R.id.dlg_btn_positive).performClick();

        // Sending starts a mail intent. The test checks its SENDTO action, its mailto data and
        // that the typed text becomes the body.
        Intent mail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@puzzlegame.example", mail.getDataString());
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void allInvitedShowsMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Unlike the invite dialog, showAllInvited is static and needs no stored friends.
        DialogHelper.showAllInvited(activity, 9);
        CustomDialog dialog = (CustomDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();

        assertEquals("ALL FRIENDS INVITED", dialog.getText(R.id.dlg_title).toString());
        dialog.findViewById(R.id.dlg_btn_positive).performClick();
        assertFalse(dialog.isShowing());
    }
}
