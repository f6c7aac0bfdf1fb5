/*
 * Binds MessageInfo items to rows of the push-message list, recycling row views through a
 * ViewHolder stored in each view's tag. The element type T is not checked: every item is cast to
 * MessageInfo, so the list must hold only MessageInfo objects. The time column shows just the
 * clock part for messages from today and just the date otherwise.
 */
package com.quarilia.mit_atrade.trapattern.common.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.trapattern.common.bean.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public final class PushMessageAdapter<T> extends BaseListAdapter<T> {

    public PushMessageAdapter(Activity c_, ArrayList<T> objs_) {
        super(c_, objs_);
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        final MessageInfo messageInfo = (MessageInfo) this.getItem(position);
        final ViewHolder viewHolder;
        // A new row is inflated and its four TextViews are looked up once; recycled rows reuse the
        // holder from their tag and skip the findViewById calls.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = ((Activity) this.context).getLayoutInflater().inflate(R.layout.item_push, null);
            viewHolder.messageId = (TextView) convertView.findViewById(R.id.push_msg_id);
            viewHolder.content = (TextView) convertView.findViewById(R.id.push_content);
            viewHolder.time = (TextView) convertView.findViewById(R.id.push_time);
            viewHolder.title = (TextView) convertView.findViewById(R.id.push_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.messageId.setText("ID:" + messageInfo.getId());
        viewHolder.title.setText(messageInfo.getTitle());
        viewHolder.content.setText(messageInfo.getContent());
        // Times need at least 19 characters, the length of "yyyy-MM-dd HH:mm:ss". In that form
        // substring(0, 10) is the date and substring(11) is "HH:mm:ss". A time dated today shows
        // "HH:mm:ss", an older one shows its date, and null or shorter strings show "未知".
        if(messageInfo.getTime() != null && messageInfo.getTime().length() > 18) {
            String reqDate = messageInfo.getTime().substring(0, 10);
            String curDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
            if(curDate.equals(reqDate)) viewHolder.time.setText(messageInfo.getTime().substring(11));
            else viewHolder.time.setText(reqDate);
        }
        else viewHolder.time.setText("未知");
        return convertView;
    }

    private final class ViewHolder {
        TextView messageId;
        TextView title;
        TextView content;
        TextView time;
    }
}
