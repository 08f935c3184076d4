/*
 * Shows big smile drawables as swipeable pages in a ViewPager, each page a GridView fed by its own
 * PageGridAdapter. instantiateItem builds page views on demand and finds them again by a position
 * tag, and destroyItem tears them down. Each grid cell maps its page and slot to an index into
 * smileIds, and a tap on the icon passes the smile's name from smileNames to the registered
 * listener.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.base.R;

import java.util.Map;

/**
 * Pages big smiles into grids of 4 columns by 2 rows, 8 per page. smileIds, smileNames, inflater,
 * context and pageWidth are read unguarded; the constructor sets them.
 */
public class BigSmilePageAdapter extends PagerAdapter {
    private int pageWidth;
    /**
     * Static, so every instance shares the grid shape; getCount, createPageView and
     * PageGridAdapter all derive from columns times rows.
     */
    private static int columns = 4;
    private static int rows = 2;
    private Context context;
    private int[] smileIds;
    private Map<Integer, String> smileNames;
    private LayoutInflater inflater;
    /**
     * May stay null, in which case taps are ignored.
     */
    private OnSmileClickListener listener;

    public BigSmilePageAdapter(Context context, int[] smileIds, Map<Integer, String> smileNames, int pageWidth) {
        this.context = context;
        this.smileIds = smileIds;
        this.smileNames = smileNames;
        this.pageWidth = pageWidth;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnSmileClickListener(OnSmileClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Ceiling of smileIds.length over 8: 16 smiles give 2 pages, 17 give 2 + 1 = 3, and an
        // empty array gives 0.
        return (smileIds.length % (columns * rows) == 0 ? smileIds.length / (columns * rows) : smileIds.length / (columns * rows) + 1);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object instanceof View && view == (View) object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String tag = "page#" + position;
        // A page already attached under the same tag is returned as it is instead of being added a
        // second time.
        GridView page = (GridView) container.findViewWithTag(tag);
        if (page == null) {
            page = this.createPageView(position);
            page.setTag(tag);
            final ViewPager vp = (ViewPager) container;
            ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
            lp.gravity = Gravity.CENTER;
            lp.height = ViewPager.LayoutParams.MATCH_PARENT;
            lp.width = ViewPager.LayoutParams.MATCH_PARENT;
            vp.addView(page, 0, lp);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            View v = (View) object;
            ViewPager vp = (ViewPager) container;
            vp.removeView(v);
            // Clearing the drawing cache and the children releases the page's cells; any Throwable
            // raised here is swallowed, so destroyItem does not throw once the view has been
            // removed.
            try {
                v.destroyDrawingCache();
                if (v instanceof ViewGroup) {
                    ((ViewGroup) v).removeAllViews();
                }
            } catch (Throwable t) {
            }
        }
    }

    protected GridView createPageView(int page) {
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.big_smile_spacing);
        // Four gaps are taken off the page width before it is split into columns: a 1080 px page
        // with 10 px spacing gives (1080 - 40) / 4 = 260 px cells.
        int cellDimension = ( pageWidth - 4 * spacing ) / columns;
        int height = context.getResources().getDimensionPixelSize(R.dimen.smile_height);
        // One spacing gap is taken off the smile area height before it is split across the two
        // rows.
        int cellHeight = (height - spacing) / rows;
        final GridView ret = new GridView(context);
        ret.setGravity(Gravity.CENTER);
        ret.setColumnWidth(cellDimension);
        ret.setNumColumns(columns);
        ret.setHorizontalSpacing(spacing);
        ret.setVerticalSpacing(spacing);
        ret.setSelected(false);
        ret.setClickable(true);
        ret.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        ret.setScrollContainer(false);
        ret.setSelector(android.R.color.transparent);
        PageGridAdapter adapter = new PageGridAdapter(cellDimension, cellHeight);
        adapter.page = page;

        ret.setAdapter(adapter);
        ret.setNumColumns(columns);
        return ret;
    }

    /**
     * Serves one page: it always returns eight cells, each tagged with its absolute smile index,
     * and the adapter itself handles icon taps.
     */
    protected class PageGridAdapter extends BaseAdapter implements
            View.OnClickListener {
        private int page;
        private int itemWidth;
        private int itemHeight;

        public PageGridAdapter(int itemWidth, int itemHeight) {
            this.itemWidth = itemWidth;
            this.itemHeight = itemHeight;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridItemHolder gih = null;
            if (convertView == null) {
                gih = new GridItemHolder();
                convertView = inflater.inflate(com.belrebex.sscy.R.layout.adapter_gridview_item, null, false);
                gih.icon = (ImageView) convertView.findViewById(com.belrebex.sscy.R.id.big_smile_IV);
                gih.label = (TextView) convertView.findViewById(com.belrebex.sscy.R.id.big_smile_TV);
                convertView.setTag(gih);
            } else {
                gih = (GridItemHolder) convertView.getTag();
            }
            gih.icon.setOnClickListener(this);

            convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));

            // On page 1, slot 3 maps to 8 * 1 + 3 = 11.
            int index = (columns * rows) * page + position;
            // Slots past the last smile on the final page get no image or label from this block.
            if (index < smileIds.length) {
                gih.icon.setImageResource(smileIds[index]);
                // The drawable id goes under a keyed tag, which leaves the plain tag free for the
                // index set below.
                gih.icon.setTag(com.hpplay.link.R.id.action_bar, smileIds[index]);
                gih.label.setText(smileNames.get(smileIds[index]));
            }
            // The plain tag holds the absolute index that onClick reads back, and it is set on
            // slots past the end as well.
            gih.icon.setTag(index);
            return convertView;
        }

        @Override
        public int getCount() {
            return columns * rows;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Reads the index from the plain tag; the bounds check keeps taps on empty slots
                // from reaching the listener.
                int index = (Integer) v.getTag();
                if (index < smileIds.length) {
                    listener.onSmileClick(smileNames.get(smileIds[index]));
                }
            }
        }

        class GridItemHolder {
            public ImageView icon;
            public TextView label;
        }
    }

    /**
     * Receives the name stored for the tapped smile in smileNames, not its drawable id.
     */
    @SuppressWarnings("unused")
    public interface OnSmileClickListener {
        public void onSmileClick(String name);
    }
}
