/*
 * Adapter for a picker list of people, where each row shows a name and mobile number and can carry
 * a letter header. Each row is built by SelectRowBinder, which draws the checkbox from the shared
 * selected and default-selected maps. The header comes from the optional UserIndexer. All state is
 * passed into the constructor; nothing here changes the maps.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.core.widget.letter.UserIndexer;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.sscy.R;

import java.util.List;
import java.util.Map;

/**
 * 选人：名片（按姓名首字母分段），每行名字和手机。
 */
public class SelectCardAdapter extends BaseAdapter {

    private final Context context;
    private final List<UserVo> users;
    private final Map<String, UserVo> selectedMap;
    private final Map<String, UserVo> defaultSelectedMap;
    private final int mode;
    private final int type;
    /**
     * May be null; then no row shows a section header.
     */
    private final UserIndexer indexer;
    private final int selectMeType;

    public SelectCardAdapter(Context context, List<UserVo> users, Map<String, UserVo> selectedMap,
                             Map<String, UserVo> defaultSelectedMap, int mode, int type, UserIndexer indexer,
                             int selectMeType) {
        this.context = context;
        this.users = users;
        this.selectedMap = selectedMap;
        this.defaultSelectedMap = defaultSelectedMap;
        this.mode = mode;
        this.type = type;
        this.indexer = indexer;
        this.selectMeType = selectMeType;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public UserVo getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return position >= 0 && position < users.size() ? users.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = SelectRowBinder.inflate(context, parent);
        }
        UserVo user = users.get(position);
        // The mobile number is the description line. No unable list is passed, so only the
        // default-selected map can disable a checkbox here.
        SelectRowBinder.bindUser(convertView, user, user.mobile, selectedMap, defaultSelectedMap, null, mode, type,
                selectMeType);
        TextView section = (TextView) convertView.findViewById(R.id.section);
        // A non-negative index means this position starts a section, and the header shows that
        // section's letter text. Recycled rows need the GONE branch, or an old header would stay
        // on a row that does not start a section.
        int sectionIndex = indexer == null ? -1 : indexer.getAlphaSession(position);
        if (sectionIndex >= 0) {
            section.setVisibility(View.VISIBLE);
            section.setText(indexer.getSessionAlpha(sectionIndex));
        } else {
            section.setVisibility(View.GONE);
        }
        return convertView;
    }
}
