/*
 * Edits a contact card on one Android screen, either creating a new one or changing an existing
 * one. The screen builds one section per entry kind, holds each section's row views in
 * itemViewGroups, and on save turns them into a CardContent through buildRequest. The launch
 * extras pick the starting state: "mId" loads a stored card, "groupId" presets the group, and
 * "input" links a pending BCard whose image is shown. Saving checks the input, may upload a chosen
 * head photo first, and then updates or creates the card through CardService. A global-layout
 * listener, the scroll callbacks and a delayed ScrollHandler share scrollState and savedOffset to
 * move the card image as a parallax.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.FileUtils;
import com.belrebex.component.util.ImageUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.RolodexGroupEntity;
import com.belrebex.core.db.generator.BCardInfo;
import com.belrebex.core.db.generator.RolodexInfo;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.ImageCropper;
import com.belrebex.core.eventbus.EventRolodex;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.rolodex.data.CardContent;
import com.belrebex.qoffice.biz.rolodex.data.UploadStatus;
import com.belrebex.qoffice.biz.rolodex.util.CardConverter;
import com.belrebex.qoffice.biz.rolodex.model.RolodexInfoVo;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItemVo;
import com.belrebex.qoffice.biz.rolodex.store.CardService;
import com.belrebex.qoffice.biz.rolodex.store.RolodexDataStore;
import com.belrebex.qoffice.biz.rolodex.widget.ObservableScrollView;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActCardEditActivity extends SwipeBackActivity implements ObservableScrollView.ScrollCallbacks {

    private EditText nameEdit;
    private EditText remarkEdit;
    private SimpleDraweeView cardPic;

    private View placeholder;
    private ObservableScrollView scrollView;

    /**
     * Scroll range minus the view's height, refreshed on each layout pass; onScrollChanged clamps
     * scrollY to it.
     */
    private int maxScrollRange;
    /**
     * Card image height in pixels from the latest layout pass, used as the threshold in the
     * parallax state machine.
     */
    private int imageHeight;
    /**
     * Reference placeholder position used by scroll states 1 and 2; the snap handler also rewrites
     * it.
     */
    private int savedOffset = 0;
    /**
     * Parallax state: 0 means the image follows the placeholder, 1 means it is scrolled past by
     * more than its height, and 2 means it is coming back while scrolling up.
     */
    private int scrollState = 0;

    private Button deleteButton;

    private ScrollHandler scrollHandler = new ScrollHandler();

    /**
     * True only when the loaded card has non-empty content. It selects the title, fillCardFields
     * or setupNewCard, and update or create on save.
     */
    boolean editMode = false;

    /**
     * Maps stored item keys to display labels. It is built from rolodex_info_key and
     * rolodex_info_values in fillCardFields, so it exists only in edit mode.
     */
    private Map<String, String> labelMap;

    /**
     * Either the loaded card or, once buildGroupName has run, a new RolodexInfoVo that only
     * carries the chosen group id.
     */
    private RolodexInfoVo cardInfo;

    /**
     * Label view that last opened a picker. A request-11 result writes the picked label into it.
     */
    private View clickedView = null;
    private String inputData;
    /**
     * Crop destination set when a picked image goes to the cropper; it is resolved into photoPath
     * and then cleared.
     */
    private Uri photoUri;
    /**
     * When non-null, saving first uploads this file as the head image and passes the returned
     * address on.
     */
    private String photoPath = null;

    /**
     * Blocks a second save while one is running. It is reset on upload or save errors and on the
     * blank check; on success the screen finishes instead.
     */
    private boolean submitting = false;

    private TextView timeText;

    private TextView groupNameText;

    private View groupItem;

    private List<RolodexGroupEntity> groups;

    /**
     * Group id from the "groupId" extra, 0 when absent. It is read only when no card was loaded.
     */
    private long groupId;

    /**
     * Pending BCard found through inputData. After a successful create it is cleaned up by
     * syncPendingCard.
     */
    BCardInfo cardEntity;

    private TextView saveButton;

    private RolodexDataStore cardRepository;

    private CardService cardService;

    /**
     * One list per section index, holding that section's row views in display order. Section index
     * i is stored as item type i + 1.
     */
    private ArrayList<ArrayList<View>> itemViewGroups;
    /**
     * Rows added by the three-row company button. Entries are appended here and never read back in
     * this class.
     */
    private ArrayList<View> extraItemViews = new ArrayList<View>();

    /**
     * Opens a blank card form preset to the given group; buildGroupName reads the extra when no
     * card is loaded.
     */
    public static void startWithGroup(Activity activity, long groupId) {
        Intent intent = new Intent(activity, ActCardEditActivity.class);
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }

    /**
     * Passes the key of a pending BCard so setupNewCard can show its image and the card can later
     * be cleaned up.
     */
    public static void startWithInput(Activity activity, String cardInfo) {
        Intent intent = new Intent(activity, ActCardEditActivity.class);
        intent.putExtra("input", cardInfo);
        activity.startActivity(intent);
    }

    /**
     * Opens an existing card for editing. The caller gets result 201 with "card_id" after a save,
     * or 200 after a delete.
     */
    public static void startForResultById(Activity activity, String rolodexId, int requestCode) {
        Intent intent = new Intent(activity, ActCardEditActivity.class);
        intent.putExtra("mId", rolodexId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Resolves the data store and service before setupUi, which needs both. If "mId" is empty,
     * cardInfo stays null and the screen starts as a new card.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window to keep the focused field visible instead of resizing the
        // layout, which leaves the scroll math's view height alone.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        cardRepository = DbManager.getInstance().getRolodexDataStore();
        cardService = AppContext.getInstance().getCardService();

        String cardId = getIntent().getStringExtra("mId");
        groupId = getIntent().getLongExtra("groupId", 0L);
        if (!TextUtils.isEmpty(cardId)) {
            cardInfo = cardRepository.getRolodexInfoVoByKey(cardId);
        }


        setupUi();
    }


    /**
     * The order of steps matters. initTitleBar finds nameEdit, cardPic, deleteButton and
     * saveButton before the section builders use them, and both builders create itemViewGroups
     * before refreshSaveButton reads it. buildGroupName runs last and creates cardInfo when it is
     * null.
     */
    private void setupUi() {
        // A loaded card with empty content still opens as a new card, though cardInfo keeps the
        // loaded object and its group id.
        if (cardInfo != null) {
            if (TextUtils.isEmpty(cardInfo.getContent())) {
                editMode = false;
            } else {
                editMode = true;
            }
        } else {
            editMode = false;
        }
        // Must be read before setupNewCard, which looks up the pending BCard by this key.
        inputData = getIntent().getStringExtra("input");

        setContentView(R.layout.activity_act_card_input);
        initTitleBar();
        if (editMode) {
            fillCardFields();
        } else {
            setupNewCard();
        }
        initScrollView();
        // A null button makes the visibility call throw inside the watcher's try block, where it
        // is swallowed, so these two watchers only refresh the save button.
        nameEdit.addTextChangedListener(new ClearButtonWatcher(null));
        remarkEdit.addTextChangedListener(new ClearButtonWatcher(null));
        refreshSaveButton();

        groups = cardRepository.getAllGroups();
        groupNameText.setText(buildGroupName());
    }

    /**
     * Fills one section with the loaded card's items of type index + 1, one row per item. The
     * label comes from labelMap by the stored key. It also resets name and remark on each call, so
     * every section repeats that step.
     */
    private void fillItemRows(LinearLayout infoLayout, int type) {
        nameEdit.setText(cardInfo.getName());
        remarkEdit.setText(cardInfo.getRemarks());
        List<RolodexItemVo> listItem = cardInfo.getListByType(type + 1);
        // A section with no stored items keeps no rows, though name and remark are already set.
        if (listItem == null || listItem.size() == 0) {
            return;
        }

        String key;
        String value;
        for (RolodexItemVo vo : listItem) {
            key = vo.getKey();
            value = vo.getValue();
            View itemLayout = View.inflate(ActCardEditActivity.this, R.layout.item_add_item, null);
            TextView nameText = (TextView) itemLayout.findViewById(com.belrebex.base.R.id.tv_name);
            EditText infoText = (EditText) itemLayout.findViewById(R.id.tv_value);
            ImageView deleteBtn = (ImageView) itemLayout.findViewById(R.id.mClearBtn);
            deleteBtn.setVisibility(View.GONE);
            deleteBtn.setOnClickListener(new RemoveRowClickListener(infoLayout, type, itemLayout));

            // The watcher is attached before setText, so setting a non-empty value shows the clear
            // button and refreshes the save button.
            infoText.addTextChangedListener(new ClearButtonWatcher(deleteBtn));
            setInputTypeFor(type, infoText);
            final String[] labels = getTypeLabels(type);

            nameText.setText(labelMap.get(key));
            infoText.setText(value);
            // Rows of type 3 (section index 2) get no label picker, so their stored label stays
            // fixed here.
            if (type + 1 != 3) {
                nameText.setOnClickListener(new TypeSelectClickListener(nameText, labels));
            }

            // Registering the row makes buildRequest, refreshSaveButton and RemoveRowClickListener
            // see it.
            itemViewGroups.get(type).add(itemLayout);
            infoLayout.addView(itemLayout);
        }
    }


    /**
     * Builds labelMap first because fillItemRows reads it, then one section per input_item entry
     * with its own add button. The card image is shown only when the loaded card has both a head
     * image path and an address.
     */
    private void fillCardFields() {
        cardPic.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        String[] itemKeys = getResources().getStringArray(com.belrebex.base.R.array.rolodex_info_key);
        String[] values = getResources().getStringArray(com.belrebex.base.R.array.rolodex_info_values);
        labelMap = new HashMap<String, String>();
        // Pairs the two resource arrays by position, so the values array must be at least as long
        // as the keys array.
        for (int i = 0; i < itemKeys.length; i++) {
            labelMap.put(itemKeys[i], values[i]);
        }

        final LinearLayout layout = (LinearLayout) findViewById(R.id.phone);
        itemViewGroups = new ArrayList<ArrayList<View>>();

        final String[] input_item = getResources().getStringArray(com.belrebex.base.R.array.input_item);
        for (int i = 0; i < input_item.length; i++) {
            final int type = i;
            View item_layout = View.inflate(ActCardEditActivity.this, R.layout.item_add_layout, null);
            final LinearLayout infoLayout = (LinearLayout) item_layout.findViewById(R.id.layout);
            TextView name = (TextView) item_layout.findViewById(R.id.tv_item_name);
            final LinearLayout add_btn = (LinearLayout) item_layout.findViewById(R.id.add_phone);

            name.setText(input_item[i]);

            add_btn.setOnClickListener(new AddRowClickListener(infoLayout, type));
            layout.addView(item_layout);
            // The empty list must exist before fillItemRows, which appends to
            // itemViewGroups.get(type).
            itemViewGroups.add(new ArrayList<>());
            fillItemRows(infoLayout, type);
        }

        String headImagePath = cardInfo == null ? "" : cardInfo.getHeadImagePath();
        String headAddress = cardInfo == null ? "" : cardInfo.getAddress();

        if (TextUtils.isEmpty(headImagePath) || TextUtils.isEmpty(headAddress)) {
            cardPic.setVisibility(View.GONE);
        } else {
            CardConverter.loadHeadImage(cardInfo == null ? "" : cardInfo.getHeadImagePath(), cardPic);
        }
    }

    /**
     * Formats group_type_name with the matching group's name. Group id 0 uses rolodex_default, and
     * an id with no match in groups falls back to formatting with an empty string. With no card
     * loaded it creates cardInfo carrying the launch groupId, which later clicks and saves depend
     * on.
     */
    private String buildGroupName() {
        if (cardInfo == null) {
            cardInfo = new RolodexInfoVo();
            cardInfo.setGroupId(groupId);
        }

        String result = getString(com.belrebex.base.R.string.group_type_name, "");

        if (cardInfo.getGroupId() == 0) {
            result = getString(com.belrebex.base.R.string.group_type_name,
                    getString(com.belrebex.base.R.string.rolodex_default));
        } else {
            if (groups != null) {
                for (RolodexGroupEntity sc : groups) {
                    if (sc != null && sc.getGroupId() == cardInfo.getGroupId()) {
                        result = getString(com.belrebex.base.R.string.group_type_name, sc.getGroupName());
                        break;
                    }
                }
            }
        }

        return result;
    }


    /**
     * Cleans up the pending BCard after a new card is created. Status upload_succeed or
     * identified_failed goes through cardService.removeCardEntity, with every outcome ignored; any
     * other status is deleted straight from the local data store.
     */
    public void syncPendingCard() {
        if (cardEntity != null) {
            if (cardEntity.getStatus().equals(UploadStatus.upload_succeed.toString())
                    || cardEntity.getStatus().equals(UploadStatus.identified_failed.toString())) {
                mCompositeSubscription.add(
                        (io.reactivex.disposables.Disposable) cardService.removeCardEntity(cardEntity).subscribeWith(new DisposableObserver<Object>() {
                            @Override
                            public void onNext(Object o) {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        })
                );
            } else {
                DbManager.getInstance().getRolodexDataStore().deleteBCard(cardEntity);
            }
        }
    }


    /**
     * Images: request 123 sends the first picked path to the cropper with a cache-file
     * destination, and request 13333 turns that destination into photoPath. Request 3 applies a
     * picked group. Labels come back as request 11 with result code 11, outside the RESULT_OK
     * switch, so they are checked separately.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 13333:
                    if (photoUri != null) {
                        photoPath = ImageUtils.resolveUriPath(this, photoUri);
                        photoUri = null;
                    }
                    break;
                case 123:
                    // Assumes the result carries a non-empty "bitmapUrls" array; only the first
                    // entry is used.
                    String[] localPathUrls = data.getStringArrayExtra("bitmapUrls");
                    Uri uri = Uri.fromFile(new File(localPathUrls[0]));
                    File cacheFile = FileUtils.getImageCacheFile(ActCardEditActivity.this);

                    photoUri = Uri.fromFile(cacheFile);
                    ImageCropper.crop(this, uri, photoUri);
                    break;
                case 3:
                    if (data != null) {
                        // Keeps the current group when the result has no "groupId".
                        long groupId = data.getLongExtra("groupId", cardInfo.getGroupId());
                        cardInfo.setGroupId(groupId);
                        groupNameText.setText(buildGroupName());
                    }
                    break;
                default:
                    break;
            }
        }
        if (requestCode == 11 && resultCode == 11) {
            String select = data.getStringExtra("select");
            // Writes the selection into the label that opened the picker; buildItem later maps
            // this text back to a stored key.
            if (clickedView != null) {
                ((TextView) clickedView).setText(select);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Needs a non-empty trimmed name and at least one entry in the request's phone list.
     * buildRequest drops blank rows, so a phone row holding only spaces does not count. Each check
     * builds a fresh CardContent from the views.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(buildRequest().getName())) {
            ToastUtils.showToast(ActCardEditActivity.this, getString(com.belrebex.base.R.string.rolodex_edit_no_name));
            return false;
        } else if (buildRequest().getPhoneList() == null || buildRequest().getPhoneList().size() <= 0) {
            ToastUtils.showToast(ActCardEditActivity.this, getString(com.belrebex.base.R.string.rolodex_edit_no_phone));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sets the title by mode and wires the save button, group row and delete button. It also looks
     * up nameEdit, remarkEdit, timeText and cardPic, which the section builders need.
     */
    private void initTitleBar() {
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        if (editMode) {
            tvTitle.setText(com.belrebex.base.R.string.edit_create);
        } else {
            tvTitle.setText(com.belrebex.base.R.string.card_create);
        }
        this.initBack();
        saveButton = (TextView) findViewById(com.belrebex.base.R.id.btnRight);
        saveButton.setText(com.belrebex.base.R.string.card_input_save);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save runs in this order: input check, in-flight guard, id selection, blank
                // check, optional head-photo upload, then saveCard.
                if (!validateInput()) {
                    return;
                } else {
                    if (submitting) {
                        ToastUtils.showToast(ActCardEditActivity.this, getString(com.belrebex.base.R.string.card_upload));
                        return;
                    }
                    submitting = true;
                    // A one-element array lets the anonymous upload observer read the id; it stays
                    // empty for a new card.
                    final String[] id = new String[1];
                    id[0] = "";

                    //如果是编辑状态,key是原id
                    if (editMode && cardInfo != null) {
                        id[0] = cardInfo.getCardId();
                    }

                    if (refreshSaveButton()) {
                        ToastUtils.showToastRes(ActCardEditActivity.this, com.belrebex.base.R.string.can_not_be_empty);
                        submitting = false;
                        return;
                    }
                    final String headAddress;
                    if (photoPath == null) {
                        // Without a new photo, edit mode keeps the card's existing head address
                        // and a new card gets an empty one.
                        headAddress = editMode ? cardInfo.getHeadAddress() : "";
                        saveCard(id[0], headAddress);
                    } else {
                        // The upload result's onNext value is cast to the address string that goes
                        // to saveCard.
                        mCompositeSubscription.add((io.reactivex.disposables.Disposable) cardService.uploadCardHead(id[0], photoPath).subscribeWith(new DisposableObserver<Object>() {
                            @Override
                            public void onNext(Object aVoid) {
                                String address = (String) aVoid;
                                saveCard(id[0], address);
                            }

                            @Override
                            public void onError(Throwable e) {
                                submitting = false;
                                ErrorHandler.handleError(e, (code, msg) ->
                                        ToastUtils.showToast(ActCardEditActivity.this, msg));
                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
                    }

                }
            }
        });
        //新建名片或编辑状态下的分组设置
        groupItem = findViewById(R.id.group_item);
        groupNameText = (TextView) findViewById(R.id.group_name);
        // Butterknife's debouncing listener drops rapid repeat clicks. The picker is started with
        // request code 3 and the current group id, and case 3 of onActivityResult applies the
        // choice.
        groupItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                clickedView = v;
                RolodexGroupMainActivity.startForResult(ActCardEditActivity.this, 1,
                        3, cardInfo.getGroupId());

            }
        });
        timeText = (TextView) findViewById(com.hpplay.link.R.id.time);
        nameEdit = (EditText) findViewById(R.id.name);
        remarkEdit = (EditText) findViewById(R.id.remark);
        if (editMode) {
            timeText.setVisibility(View.VISIBLE);
            String startDate = cardInfo.getCreateDate();
            // Keeps only the first 10 characters of a longer creation date; for example, a
            // 19-character timestamp is cut to its first 10 characters.
            if (startDate != null && startDate.length() > 10) {
                startDate = startDate.substring(0, 10);
            }
            timeText.setText(getString(com.belrebex.base.R.string.rolodex_creat) + startDate);
        } else {
            timeText.setVisibility(View.GONE);
        }
        cardPic = (SimpleDraweeView) findViewById(R.id.card_pic);
        //删除按钮
        deleteButton = (Button) findViewById(R.id.del_card);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCard();
            }
        });

    }

    /**
     * Edit mode updates cardInfo and returns result 201 with card_id. Otherwise it adds a card
     * under cardInfo's group id, removes the pending BCard and opens the new card's details.
     */
    private void saveCard(String id, String address) {
        // The id and address are used only on the create path; the update path sends cardInfo with
        // a freshly built request.
        if (editMode) {
            mCompositeSubscription.add(
                    (io.reactivex.disposables.Disposable) cardService.updateCard(cardInfo, buildRequest()).subscribeWith(new DisposableObserver<Object>() {
                        @Override
                        public void onNext(Object o) {
                            String cardId = (String) o;
                            ToastUtils.showToast(ActCardEditActivity.this, getString(com.belrebex.base.R.string.save_success));
                            Intent intent = new Intent();
                            intent.putExtra("card_id", cardInfo.getCardId());
                            setResult(201, intent);
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            submitting = false;
                            ErrorHandler.handleError(e, (code, msg) ->
                                    ToastUtils.showToast(ActCardEditActivity.this, msg));
                        }

                        @Override
                        public void onComplete() {

                        }
                    })
            );

        } else {
            // A new card is created under cardInfo's group id, which buildGroupName or the group
            // picker set.
            mCompositeSubscription.add((io.reactivex.disposables.Disposable) cardService.createCard(id, cardInfo.getGroupId(), address,
                    buildRequest()).subscribeWith(new DisposableObserver<Object>() {
                @Override
                public void onNext(Object o) {
                    RolodexInfo entity = (RolodexInfo) o;
                    ToastUtils.showToast(ActCardEditActivity.this, getString(com.belrebex.base.R.string.save_success));
                    // Runs before finish so the pending BCard is cleaned up while this screen
                    // still owns the subscription container.
                    syncPendingCard();

                    RolodexInfoActivity.start(ActCardEditActivity.this, entity);
                    finish();

                }

                @Override
                public void onError(Throwable e) {
                    submitting = false;
                    ErrorHandler.handleError(e, (code, msg) ->
                            ToastUtils.showToast(ActCardEditActivity.this, msg));
                }

                @Override
                public void onComplete() {

                }
            }));
        }
    }

    // 名称、备注和所有条目都为空时不可保存，此时返回true
    private boolean refreshSaveButton() {
        // Also enables or disables saveButton, and is rerun by every text watcher and row removal.
        // The name is trimmed but the remark is not, so a remark of only spaces counts as content.
        // For example, an empty name and remark with one row holding "abc" enables saving and
        // returns false.
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())
                && TextUtils.isEmpty(remarkEdit.getText().toString())) {
            boolean infoBlank = true;
            // Stops at the first non-blank row value in any section.
            for (int i = 0; i < itemViewGroups.size(); i++) {
                ArrayList<View> viewList = itemViewGroups.get(i);
                for (int j = 0; j < viewList.size(); j++) {
                    RelativeLayout itemlayout = (RelativeLayout) viewList.get(j);
                    EditText value = (EditText) itemlayout.findViewById(R.id.tv_value);
                    if (!TextUtils.isEmpty(value.getText().toString().trim())) {
                        infoBlank = false;
                        break;
                    }
                }
                if (!infoBlank) {
                    break;
                }
            }
            if (!infoBlank) {
                saveButton.setEnabled(true);
                return false;
            }
            saveButton.setEnabled(false);
            return true;
        } else {
            saveButton.setEnabled(true);
        }
        return false;
    }

    /**
     * Does nothing without a card. On success it posts an EventRolodex carrying the deleted id,
     * returns result 200 and finishes; on failure it only shows the error.
     */
    public void deleteCard() {
        if (cardInfo != null) {
            mCompositeSubscription.add(
                    (io.reactivex.disposables.Disposable) cardService.removeCardById(cardInfo.getCardId()).subscribeWith(new DisposableObserver<Object>() {
                        @Override
                        public void onNext(Object o) {
                            ToastUtils.showToast(ActCardEditActivity.this, getString(com.belrebex.base.R.string.delete_success));
                            EventRolodex eventRolodex = new EventRolodex();
                            eventRolodex.deleteCardId = cardInfo.getCardId();
                            EventBus.getDefault().post(eventRolodex);
                            Intent intent = new Intent();
                            setResult(200, intent);
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorHandler.handleError(e, (code, msg) ->
                                    ToastUtils.showToast(ActCardEditActivity.this, msg));
                        }

                        @Override
                        public void onComplete() {

                        }
                    })
            );
        }
    }

    /**
     * Builds one section per input_item entry. Here the whole section view is the add trigger,
     * while edit mode uses the add_phone button. Section indexes 0 and 1 each start with one row.
     */
    private void setupNewCard() {
        deleteButton.setVisibility(View.GONE);
        final String[] input_item = getResources().getStringArray(com.belrebex.base.R.array.input_item);
        final LinearLayout layout = (LinearLayout) findViewById(R.id.phone);
        itemViewGroups = new ArrayList<ArrayList<View>>();
        for (int i = 0; i < input_item.length; i++) {
            final int type = i;
            View item_layout = View.inflate(ActCardEditActivity.this, R.layout.item_add_layout, null);
            final LinearLayout infoLayout = (LinearLayout) item_layout.findViewById(R.id.layout);
            TextView name = (TextView) item_layout.findViewById(R.id.tv_item_name);
            name.setText(input_item[i]);
            item_layout.setOnClickListener(new AddRowClickListener(infoLayout, type));
            layout.addView(item_layout);
            itemViewGroups.add(new ArrayList<View>());
            switch (type) {
                case 0:
                    addTypedRow(type, infoLayout);
                    break;
                case 1:
                    addTypedRow(type, infoLayout);
                    break;
                default:
                    break;
            }
        }
        // With an input key, a found BCard shows its image; if none is found, the image keeps the
        // layout's own visibility.
        if (inputData != null) {
            cardEntity = cardRepository.findBCardByKey(inputData);
            if (cardEntity != null) {
                cardPic.setVisibility(View.VISIBLE);
                CardConverter.loadCardImage(cardEntity.getPicId(), cardEntity.getPicPath(), "/0/", cardPic);
            }
        } else {
            cardPic.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one row labelled with the section's first label. Its label opens the type picker under
     * request 11, the same as TypeSelectClickListener.
     */
    private void addTypedRow(int type, final LinearLayout infoLayout) {

        View itemLayout = View.inflate(ActCardEditActivity.this, R.layout.item_add_item, null);
        final TextView nameText = (TextView) itemLayout.findViewById(com.belrebex.base.R.id.tv_name);
        EditText infoText = (EditText) itemLayout.findViewById(R.id.tv_value);
        setInputTypeFor(type, infoText);

        ImageView clearBtn = (ImageView) itemLayout.findViewById(R.id.mClearBtn);
        clearBtn.setVisibility(View.GONE);
        clearBtn.setOnClickListener(new RemoveRowClickListener(infoLayout, type, itemLayout));


        infoText.addTextChangedListener(new ClearButtonWatcher(clearBtn));
        final String[] labels = getTypeLabels(type);

        nameText.setText(labels[0]);
        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedView = v;
                Intent intent = new Intent(ActCardEditActivity.this, ActSelectTypeActivity.class);
                intent.putExtra("strings", labels);
                intent.putExtra("current", nameText.getText());
                ActCardEditActivity.this.startActivityForResult(intent, 11);
            }
        });
        itemViewGroups.get(type).add(itemLayout);
        infoLayout.addView(itemLayout);
    }


    /**
     * Index 0 gets a numeric keyboard, index 1 an email keyboard, and every other index plain
     * text.
     */
    private void setInputTypeFor(int type, EditText infoText) {
        switch (type) {
            case 0:
                infoText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 1:
                infoText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            default:
                infoText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
    }

    /**
     * Builds a new CardContent from the current views on each call. Values are trimmed and blank
     * rows are skipped. Section index i is stored as type i + 1, matching fillItemRows, so a row
     * in section 0 becomes a type-1 item.
     */
    private CardContent buildRequest() {
        CardContent contentEntity = new CardContent();
        contentEntity.setName(nameEdit.getText().toString().trim());
        contentEntity.setRemark(remarkEdit.getText().toString().trim());
        for (int i = 0; i < itemViewGroups.size(); i++) {
            ArrayList<View> viewList = itemViewGroups.get(i);
            List<RolodexItemVo> list = new ArrayList<>();
            for (int j = 0; j < viewList.size(); j++) {
                // Casting to RelativeLayout requires item_add_item to have a RelativeLayout root.
                RelativeLayout itemlayout = (RelativeLayout) viewList.get(j);
                TextView label = (TextView) itemlayout.findViewById(com.belrebex.base.R.id.tv_name);
                EditText value = (EditText) itemlayout.findViewById(R.id.tv_value);
                if (!TextUtils.isEmpty(value.getText().toString().trim())) {
                    list.add(buildItem(i, label.getText().toString(), value.getText().toString().trim()));
                }
            }
            contentEntity.setItems(i + 1, list);
        }
        return contentEntity;
    }


    /**
     * Finds the label's position in the section's label array and takes the key at that position;
     * for example, the third email label maps to the third email_key entry. A label with no match
     * yields an item with neither key nor value set.
     */
    private RolodexItemVo buildItem(int type, String key, String value) {
        RolodexItemVo itemEntity = new RolodexItemVo();
        String[] array = getTypeLabels(type);
        String[] keys = getTypeKeys(type);

        for (int i = 0; i < array.length; i++) {
            if (array[i].equals(key)) {
                itemEntity.setKey(keys[i]);
                itemEntity.setValue(value);
                break;
            }
        }

        return itemEntity;
    }

    /**
     * Section indexes 0 to 5 map to the phone, email, company, address, url and social arrays; any
     * other index returns null.
     */
    public String[] getTypeLabels(int type) {
        String[] keys = null;

        switch (type) {
            case 0:
                keys = getResources().getStringArray(com.belrebex.base.R.array.phone);
                break;
            case 1:
                keys = getResources().getStringArray(com.belrebex.base.R.array.email);
                break;
            case 2:
                keys = getResources().getStringArray(com.belrebex.base.R.array.company);
                break;
            case 3:
                keys = getResources().getStringArray(com.belrebex.base.R.array.address);
                break;
            case 4:
                keys = getResources().getStringArray(com.belrebex.base.R.array.url);
                break;
            case 5:
                keys = getResources().getStringArray(com.belrebex.base.R.array.social);
                break;
            default:
                break;
        }

        return keys;
    }

    /**
     * Must stay aligned by position with getTypeLabels, because buildItem pairs the two arrays by
     * index.
     */
    public String[] getTypeKeys(int type) {
        String[] keys = null;

        switch (type) {
            case 0:
                keys = getResources().getStringArray(com.belrebex.base.R.array.phone_key);
                break;
            case 1:
                keys = getResources().getStringArray(com.belrebex.base.R.array.email_key);
                break;
            case 2:
                keys = getResources().getStringArray(com.belrebex.base.R.array.company_key);
                break;
            case 3:
                keys = getResources().getStringArray(com.belrebex.base.R.array.address_key);
                break;
            case 4:
                keys = getResources().getStringArray(com.belrebex.base.R.array.url_key);
                break;
            case 5:
                keys = getResources().getStringArray(com.belrebex.base.R.array.social_key);
                break;
            default:
                break;
        }

        return keys;
    }

    private void initScrollView() {
        scrollView = (ObservableScrollView) findViewById(R.id.scroll_view);
        scrollView.setCallbacks(this);
        placeholder = findViewById(R.id.placeholder);
        ViewTreeObserver vto = scrollView.getViewTreeObserver();
        // This runs on every layout pass, not once. It sizes the placeholder to the image height
        // (laying out again only when that height changed) and refreshes maxScrollRange. For example, a scroll range of 2000 in a 1200 px tall view
        // gives 800.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This runs before maxScrollRange is refreshed, so it uses the previous pass's
                // value; on the first pass that is 0, which clamps scrollY to 0.
                onScrollChanged(scrollView.getScrollY());
                maxScrollRange = scrollView.getVerticalScrollRange() - scrollView.getHeight();
                imageHeight = cardPic.getHeight();
                ViewGroup.LayoutParams layoutParams = placeholder.getLayoutParams();
                if (layoutParams.height != cardPic.getHeight()) {
                    layoutParams.height = cardPic.getHeight();
                    placeholder.setLayoutParams(layoutParams);
                }
            }
        });
    }


    /**
     * Each scroll event reschedules the snap handler, then moves the image at 70% of the content
     * speed according to scrollState.
     */
    @Override
    public void onScrollChanged(int scrollY) {
        scrollY = Math.min(maxScrollRange, scrollY);

        // Each new distinct offset restarts the handler's 100 ms delay.
        scrollHandler.scheduleScroll(scrollY);

        int offsetY = 0;

        // 根据占位视图的位置计算名片图片的视差偏移
        int placeholderScreenTop = placeholder.getTop() - scrollY;
        int translationY = placeholderScreenTop;

        // State 0 switches to 1 once the placeholder is above the screen by more than the image
        // height. State 1 tracks the lowest position and switches to 2 when scrolling reverses.
        // State 2 lets the image come back, until the placeholder top is on screen again (back to
        // 0) or it slides past by more than its height (back to 1).
        switch (scrollState) {
            case 0:
                if (placeholderScreenTop < -imageHeight) {
                    scrollState = 1;
                    savedOffset = placeholderScreenTop;
                }
                break;
            case 1:
                if (placeholderScreenTop <= savedOffset) {
                    savedOffset = placeholderScreenTop;
                } else {
                    scrollState = 2;
                }
                break;
            case 2:
                // In state 2 the offset is measured from savedOffset; a positive result moves
                // savedOffset up so the offset cannot go above 0.
                offsetY = placeholderScreenTop - savedOffset - imageHeight;
                if (offsetY > 0) {
                    savedOffset = placeholderScreenTop - imageHeight;
                    offsetY = 0;
                }

                if (placeholderScreenTop > 0) {
                    scrollState = 0;
                    offsetY = placeholderScreenTop;
                }

                if (offsetY < -imageHeight) {
                    scrollState = 1;
                    savedOffset = placeholderScreenTop;
                }

                // While offsetY is above -imageHeight, -scrollY makes the final translation 0.3 ×
                // scrollY; otherwise the state offset is used.
                translationY = offsetY > -imageHeight ? -scrollY : offsetY;
                break;
            default:
                translationY = 0;
                break;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            cardPic.animate().cancel();
            // Example in state 0: placeholder top 0 and scrollY 100 give translationY −100 and a
            // final value of −70 + 100 = 30, so the image rises 70 px on screen while the content
            // rises 100.
            cardPic.setTranslationY(translationY * 0.7f + scrollY);
        }
    }

    /**
     * Clears the flag the snap handler checks, so a pending snap that fires after the scroll ends
     * does nothing.
     */
    @Override
    public void onScrollEnd() {
        scrollHandler.setScrolling(false);
    }

    /**
     * Sets the flag and schedules a snap check at the current offset.
     */
    @Override
    public void onScrollBegin() {
        scrollHandler.setScrolling(true);
        scrollHandler.scheduleScroll(scrollView.getScrollY());
    }

    /**
     * Passes nameEdit to CommonUtils.hideKeyboard when a scroll starts.
     */
    @Override
    public void hideKeyboardOnScroll() {
        CommonUtils.hideKeyboard(this, nameEdit);
    }

    /**
     * Debounces scroll offsets. A message fires only after the offset has stayed the same for 100
     * ms, and Integer.MIN_VALUE in pendingY means nothing is pending, so any first offset
     * schedules.
     */
    private class ScrollHandler extends Handler {
        private boolean scrolling;

        private int pendingY = Integer.MIN_VALUE;

        public void scheduleScroll(int offsetY) {
            if (pendingY != offsetY) {
                removeMessages(0);
                sendEmptyMessageDelayed(0, 100);
                pendingY = offsetY;
            }
        }

        public void setScrolling(boolean scrolling) {
            this.scrolling = scrolling;
        }

        /**
         * In state 2, while scrolling, it animates the image to a resting position and rewrites
         * savedOffset so onScrollChanged continues from there. Example: imageHeight 400, pendingY
         * 900 and translation 600 give 300 > 200, so the state becomes 1 and, with placeholder top
         * 0, the target is 500 and savedOffset becomes 0 − 400 − 500 = −900.
         */
        @Override
        public void handleMessage(Message msg) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (2 == scrollState) {
                    if (scrolling) {
                        int screenTop = pendingY;
                        if (pendingY - cardPic.getTranslationY() > imageHeight / 2) {
                            scrollState = 1;
                            screenTop = Math.max(pendingY - imageHeight, placeholder.getTop());
                        }
                        savedOffset = placeholder.getTop() - imageHeight - screenTop;

                        cardPic.animate().translationY(screenTop);
                    }
                }
                // Clearing pendingY lets the next scheduleScroll post even if the offset matches
                // the one just handled.
                pendingY = Integer.MIN_VALUE;
            }
        }

    }

    /**
     * Shared by rows whose label can be changed. It records the clicked label as clickedView and
     * opens ActSelectTypeActivity under request 11 with the choices and the current label.
     */
    class TypeSelectClickListener implements View.OnClickListener {

        private String[] labels;
        private TextView nameText;

        public TypeSelectClickListener(TextView nameText, String[] labels) {
            this.nameText = nameText;
            this.labels = labels;

        }

        @Override
        public void onClick(View v) {
            clickedView = v;
            Intent intent = new Intent(ActCardEditActivity.this, ActSelectTypeActivity.class);
            intent.putExtra("current", nameText.getText());
            intent.putExtra("strings", labels);
            ActCardEditActivity.this.startActivityForResult(intent, 11);
        }
    }

    /**
     * Section index 2 adds three rows at once, labelled with its first three labels, but only when
     * the section is empty or one of its last three rows has text. For example, three blank rows
     * add nothing and one filled row adds three more. Other sections add one row, labelled with
     * the first label, and focus its field.
     */
    class AddRowClickListener implements View.OnClickListener {
        private LinearLayout infoLayout;
        private int type;
        private ArrayList<View> viewsList;
        public AddRowClickListener(LinearLayout infoLayout, int type) {
            this.infoLayout = infoLayout;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            viewsList = itemViewGroups.get(type);
            if (type == 2) {
                View view;
                EditText tv_item_value;
                boolean isEmpty = false;
                if (viewsList.size() > 0) {
                    view = viewsList.get(viewsList.size() - 1);
                    // Checks from the last row back for at most three rows (i = 1 to 3), stopping
                    // early when the section has fewer rows.
                    for (int i = 1; (viewsList.size() - i >= 0) && i != 4; i++) {
                        view = viewsList.get(viewsList.size() - i);
                        tv_item_value = (EditText) view.findViewById(R.id.tv_value);
                        if (!TextUtils.isEmpty(tv_item_value.getText().toString())) {
                            isEmpty = true;
                        }
                    }
                }
                if (isEmpty || (viewsList.size() == 0)) {  //这条判断，只为了第一次的时候执行一次
                    String[] labels;
                    for (int i = 0; i < 3; i++) {
                        View view1 = View.inflate(ActCardEditActivity.this, R.layout.item_add_item, null);
                        TextView nameText = (TextView) view1.findViewById(com.belrebex.base.R.id.tv_name);
                        EditText infoText = (EditText) view1.findViewById(R.id.tv_value);
                        ImageView clearBtn = (ImageView) view1.findViewById(R.id.mClearBtn);
                        clearBtn.setVisibility(View.GONE);
                        clearBtn.setOnClickListener(new RemoveRowClickListener(infoLayout, type, view1));
                        infoText.addTextChangedListener(new ClearButtonWatcher(clearBtn));
                        setInputTypeFor(type, infoText);
                        labels = getTypeLabels(type);
                        nameText.setText(labels[i]);
                        nameText.setOnClickListener(new TypeSelectClickListener(nameText, labels));
                        viewsList.add(view1);
                        extraItemViews.add(view1);
                        infoLayout.addView(view1);
                    }
                }
            } else {
                String[] labels;
                View view1 = View.inflate(ActCardEditActivity.this, R.layout.item_add_item, null);
                TextView nameText = (TextView) view1.findViewById(com.belrebex.base.R.id.tv_name);
                EditText infoText = (EditText) view1.findViewById(R.id.tv_value);
                ImageView clearBtn = (ImageView) view1.findViewById(R.id.mClearBtn);
                clearBtn.setVisibility(View.GONE);
                clearBtn.setOnClickListener(new RemoveRowClickListener(infoLayout, type, view1));
                infoText.addTextChangedListener(new ClearButtonWatcher(clearBtn));
                setInputTypeFor(type, infoText);
                labels = getTypeLabels(type);
                nameText.setText(labels[0]);
                nameText.setOnClickListener(new TypeSelectClickListener(nameText, labels));
                infoText.setFocusable(true);
                infoText.setFocusableInTouchMode(true);
                infoText.requestFocus();
                viewsList.add(view1);
                infoLayout.addView(view1);
            }
        }
    }

    /**
     * Shows the row's clear button while its text is non-empty and hides it when empty, then
     * rechecks whether saving is allowed. Exceptions from the visibility call are swallowed, which
     * lets null-button watchers work.
     */
    class ClearButtonWatcher implements TextWatcher {

        ImageView clearBtn;

        public ClearButtonWatcher(ImageView clearBtn) {
            this.clearBtn = clearBtn;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String text = s.toString();
            try {
                if (text.length() > 0) {
                    clearBtn.setVisibility(View.VISIBLE);
                } else {
                    clearBtn.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
            refreshSaveButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    /**
     * Removes the row from its layout and from its section list in itemViewGroups, so buildRequest
     * and refreshSaveButton stop counting it, then rechecks the save button.
     */
    class RemoveRowClickListener implements View.OnClickListener {
        private LinearLayout infoLayout;
        private int type;
        private View view;

        public RemoveRowClickListener(LinearLayout infoLayout, int type, View view) {
            this.infoLayout = infoLayout;
            this.type = type;
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            infoLayout.removeView(view);
            ArrayList<View> viewsList = itemViewGroups.get(type);
            viewsList.remove(view);
            refreshSaveButton();
        }
    }
}
