/*
 * Shows a chat schedule reminder in a swipe-back screen: start packs the message's ImScheduleVo
 * under the extra key "schedule", and onCreate reads it back to fill the title bar, title, content
 * lines, creator name and formatted time.
 */
package com.belrebex.qoffice.biz.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.im.model.ImScheduleVo;
import com.belrebex.qoffice.biz.im.model.ScheduleMessageVo;
import com.belrebex.sscy.R;

/**
 * 聊天里日程提醒消息(类型17)的详情：业务名、标题、内容、发起人与时间
 */
public class ScheduleSimpleDetailActivity extends SwipeBackActivity {

    public static void start(Context context, ScheduleMessageVo message) {
        Intent intent = new Intent(context, ScheduleSimpleDetailActivity.class);
        intent.putExtra("schedule", message.scheduleVo);
        // Starting an activity from a non-Activity context, such as an application or service
        // context, needs FLAG_ACTIVITY_NEW_TASK or the platform rejects the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_schedule_simple_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ImScheduleVo vo = getIntent().getParcelableExtra("schedule");
        TextView titleBar = findViewById(R.id.title);
        // Without the parcel only the default title is set, and the other views keep their layout
        // defaults.
        if (vo == null) {
            titleBar.setText(R.string.schedule_detail_title);
            return;
        }
        // An empty or null business name falls back to the default detail title.
        titleBar.setText(TextUtils.isEmpty(vo.getBizName()) ? getString(R.string.schedule_detail_title) : vo.getBizName());
        ((TextView) findViewById(R.id.schedule_title)).setText(vo.getTitle());
        // Content lines are joined with a newline between them and none at the end, so [a, b]
        // becomes "a\nb"; a null list leaves the text empty, as a zero time does for the time
        // view.
        StringBuilder content = new StringBuilder();
        if (vo.getContent() != null) {
            for (String line : vo.getContent()) {
                if (content.length() > 0) {
                    content.append('\n');
                }
                content.append(line);
            }
        }
        ((TextView) findViewById(R.id.schedule_content)).setText(content.toString());
        ((TextView) findViewById(R.id.schedule_creator)).setText(vo.getName());
        ((TextView) findViewById(R.id.schedule_time)).setText(vo.getTime() > 0 ? DateUtils.formatDateTime(vo.getTime()) : "");
    }
}
