/*
 * Shows one vote image full screen inside ShowImageFragment and tells the caller whether the user
 * chose to delete or replace it. start opens the screen for a result. onCreate reads the three
 * extras, shows or hides the action bar and places the fragment. Both bar buttons lead to onClick:
 * delete finishes at once with type 1, while re-upload opens the picture selector, whose answer
 * comes back through onActivityResult and is returned with type 2 and the new image URL.
 */
package com.belrebex.qoffice.biz.vote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hpplay.link.R;
import com.belrebex.qoffice.biz.im.fragment.ShowImageFragment;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;

public class VoteShowImageActivity extends FragmentActivity {

    /**
     * The caller gets the answer in its own onActivityResult under request code 1001 and should
     * read the "type" extra from the returned intent.
     */
    public static void start(Activity activity, String url, String path, boolean haveActionBar) {
        Intent intent = new Intent(activity, VoteShowImageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("path", path);
        intent.putExtra("have_bar", haveActionBar);
        activity.startActivityForResult(intent, 1001);
    }

    @BindView(com.belrebex.base.R.id.del_layout)
    LinearLayout delLayout;
    @BindView(com.belrebex.sscy.R.id.re_upload_layout)
    LinearLayout reUploadLayout;
    @BindView(R.id.action_bar)
    LinearLayout actionBar;

    private String imageUrl;
    private String imagePath;
    private boolean showActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.sscy.R.layout.activity_vote_show_image);
        ButterKnife.bind(this);
        imageUrl = getIntent().getStringExtra("url");
        imagePath = getIntent().getStringExtra("path");
        // If the extra is missing this defaults to true, so the delete and re-upload buttons are
        // shown.
        showActionBar = getIntent().getBooleanExtra("have_bar", true);
        if (showActionBar) {
            actionBar.setVisibility(View.VISIBLE);
        } else {
            actionBar.setVisibility(View.GONE);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = ShowImageFragment.newInstanceForVote(imageUrl, imagePath, false, true);
        // Using replace rather than add keeps a single image fragment in the container, even when
        // the activity is recreated and the fragment manager has already restored the previous
        // one.
        transaction.replace(com.belrebex.sscy.R.id.id_content, fragment);
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the selector launched from onClick with code 123 is handled here; a cancelled pick
        // does not match RESULT_OK, so the screen stays open.
        if (resultCode == RESULT_OK && requestCode == 123) {
            String[] reUpeoadImages = data.getStringArrayExtra("bitmapUrls");
            // An empty selection returns without finishing, so the old image stays on screen and
            // no result is set.
            if (reUpeoadImages.length == 0)
                return;
            Intent intent = new Intent();
            intent.putExtra("type", 2);
            // Only the first picked URL is returned; if three images were picked, indices 1 and 2
            // are dropped.
            intent.putExtra("url", reUpeoadImages[0]);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @OnClick({com.belrebex.base.R.id.del_layout, com.belrebex.sscy.R.id.re_upload_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.belrebex.base.R.id.del_layout:
                Intent intent = new Intent();
                // Type 1 asks the caller to delete the image; no URL is sent with it.
                intent.putExtra("type", 1);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case com.belrebex.sscy.R.id.re_upload_layout:
                // The picked images come back to onActivityResult under this same code, 123.
                MultiPictureSelectorActivity.startForResult(this, 123);
                break;
        }
    }
}
