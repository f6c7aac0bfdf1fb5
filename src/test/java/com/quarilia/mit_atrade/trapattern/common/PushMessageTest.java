/*
 * Simulates the push SDK's broadcasts to check that a shown notification is stored in MessageStore
 * and listed by an open AtyMsgList, and that clicking it marks the stored message read. Each
 * broadcast is delivered by idling the main looper, and the list is checked without reopening the
 * activity.
 */
package com.quarilia.mit_atrade.trapattern.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.util.MessageStore;
import com.quarilia.mit_atrade.trapattern.common.activity.AtyMsgList;
import com.quarilia.mit_atrade.trapattern.common.bean.MessageInfo;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void shownMessageIsStoredListedAndMarkedReadOnClick() {
        Context ctx = RuntimeEnvironment.getApplication();
        AtyMsgList list = Robolectric.buildActivity(AtyMsgList.class).setup().get();
        ListView lv = list.findViewById(R.id.lv_push_msg);
        // The list starts empty, so the single row below comes from the broadcast.
        assertEquals(0, lv.getAdapter().getCount());

        // the push SDK shows a notification: the manifest's MessageReceiver stores it, the open list reloads
        ctx.sendBroadcast(XGPushBaseReceiver.newIntent(ctx, XGPushBaseReceiver.TYPE_SHOWED)
                .putExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 42L)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, "系统维护")
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "今晚维护"));
        // Idling the main looper delivers the broadcast and runs the list's reload.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, lv.getAdapter().getCount());
        // The row view is built straight from the adapter, because the ListView is not laid out in
        // the test.
        android.view.View row = lv.getAdapter().getView(0, null, lv);
        // The id is shown with an "ID:" prefix.
        assertEquals("ID:42", ((TextView) row.findViewById(R.id.push_msg_id)).getText().toString());
        assertEquals("系统维护", ((TextView) row.findViewById(R.id.push_title)).getText().toString());
        assertEquals(8, ((TextView) row.findViewById(R.id.push_time)).getText().length()); // today: HH:mm:ss
        MessageInfo stored = MessageStore.getInstance(ctx).list().get(0);
        // A stored message that has only been shown has state "1".
        assertEquals("1", stored.getState());

        // the notification is clicked (action type 0): the stored message is marked read
        ctx.sendBroadcast(XGPushBaseReceiver.newIntent(ctx, XGPushBaseReceiver.TYPE_CLICKED)
                .putExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 42L)
                .putExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        // After the click broadcast the same stored message has state "0".
        assertEquals("0", MessageStore.getInstance(ctx).list().get(0).getState());
    }
}
