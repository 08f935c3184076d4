/*
 * Full-screen pager for reviewing a list of photo paths, opened for a result. The launcher's path
 * list and start index arrive as extras. The pager and an "n/total" title track the visible photo,
 * and delete removes both the file on disk and its list entry. The outcome is reported by result
 * code: 3 when the last photo was deleted, 4 with the remaining list on finish, RESULT_OK with
 * list and index on back, or RESULT_CANCELED on back in single mode.
 */
package com.belrebex.qoffice.biz.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.component.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表显示页面
 */
public class PhotoPreviewActivity extends Activity implements View.OnClickListener {
    private BigVPAdapter pagerAdapter;
    private ViewPager viewPager;
    private int currentPosition;
    private boolean isSingle;
    private ArrayList<String> photoList;

    private TextView titleText;
    private TextView deleteButton;
    private TextView finishButton;
    private View backButton;

    /**
     * Callers must pass an ArrayList of path Strings, because the list is cast to fill the "list"
     * extra. isSingle is left unset here, so back returns the list.
     */
    public static void start(Activity activity, int position, List photos, int requestCode) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putExtra("num", position);
        intent.putStringArrayListExtra("list", (ArrayList<String>) photos);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as start but also sets isSingle; when true, back returns RESULT_CANCELED with no data.
     */
    public static void startSingle(Activity activity, int position, List photos, int requestCode, boolean isSingle) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putExtra("num", position);
        intent.putStringArrayListExtra("list", (ArrayList<String>) photos);
        intent.putExtra("isSingle", isSingle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_photo_list);
        // Views must be found before initData attaches listeners to them and fills them.
        initViews();
        initData();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_camera_photo_preview_list);
        titleText = (TextView) findViewById(R.id.tv_title_num);
        deleteButton = (TextView) findViewById(R.id.tv_camera_delete);
        finishButton = (TextView) findViewById(R.id.tv_camera_finsh);
        backButton = findViewById(com.belrebex.sscy.R.id.back);
    }

    private void initData() {
        deleteButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        Intent intent = getIntent();
        currentPosition = intent.getIntExtra("num", -1);
        photoList = intent.getStringArrayListExtra("list");
        isSingle = intent.getBooleanExtra("isSingle", false);

        updateTitle(currentPosition);
        pagerAdapter = new BigVPAdapter(photoList, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);
        // Keeps the title in step when the user swipes between photos.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // The launching intent is reused as the result intent, so its original extras go back
        // along with any new ones.
        Intent intent = getIntent();
        switch (v.getId()) {
            case com.belrebex.sscy.R.id.back:
                returnResult(intent);
                break;
            case R.id.tv_camera_delete:

                // Deleting the only photo removes its file and closes with code 3, so the pager is
                // never left empty.
                if (photoList.size() == 1) {
                    FileUtils.deleteFile(photoList.get(0));
                    setResult(3, intent);
                    finish();
                } else {
                    // With more photos left, the current file is deleted and its entry removed
                    // from the list given to the adapter. The pager is then refreshed and moved
                    // one page back, or kept at 0, and the title is recomputed for the new page.
                    FileUtils.deleteFile(photoList.get(viewPager.getCurrentItem()));
                    photoList.remove(viewPager.getCurrentItem());
                    pagerAdapter.notifyDataSetChanged();
                    viewPager.setCurrentItem(viewPager.getCurrentItem() != 0 ? viewPager.getCurrentItem() - 1 : 0);
                    updateTitle(viewPager.getCurrentItem());
                }
                break;
            case R.id.tv_camera_finsh:
                // Code 4 hands back whatever list remains after any deletions.
                intent.putStringArrayListExtra("data_back", photoList);
                setResult(4, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * When not single, the remaining list and current index go back with RESULT_OK; in single mode
     * the screen cancels without data.
     */
    private void returnResult(Intent intent) {
        if (!isSingle) {
            intent.putStringArrayListExtra("data_back", photoList);
            intent.putExtra("data_position", viewPager.getCurrentItem());
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        returnResult(getIntent());
    }

    public void updateTitle(int position) {
        // Shows a 1-based index over the current list size; for example, position 0 of 3 photos
        // gives "1/3".
        titleText.setText((position + 1) + "/" + photoList.size());
    }

}
