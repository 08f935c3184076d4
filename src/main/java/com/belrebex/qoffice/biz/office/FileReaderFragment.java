package com.belrebex.qoffice.biz.office;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A reader of one local file, shown inside ReaderFragment; the path is the "filePath" argument.
 */
public abstract class FileReaderFragment extends Fragment {

    protected static <T extends FileReaderFragment> T withPath(T fragment, String filePath) {
        Bundle args = new Bundle();
        args.putString("filePath", filePath);
        fragment.setArguments(args);
        return fragment;
    }

    protected String getFilePath() {
        return getArguments() == null ? null : getArguments().getString("filePath");
    }
}
