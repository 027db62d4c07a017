package com.melvenix.android.dailog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.melvenix.android.config.ShareFileConfig;
import com.melvenix.android.ui.viewmodel.WebFilePresenter;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The sheet of operations on a file at the bottom of the screen: share, open with another app,
 * forward, collect, save to the cloud disk and send to the computer. A file that may only be
 * previewed online offers the last four only.
 */
public class FileGridOpBottomDialog extends DialogFragment {

    public static final Builder BUILDER = new Builder();

    private ShareFileConfig config;
    private WebFilePresenter presenter;

    public static final class Builder {
        public FileGridOpBottomDialog newInstance() {
            return new FileGridOpBottomDialog();
        }

        public String getTag() {
            return "FileGridOpBottomDialog";
        }
    }

    public FileGridOpBottomDialog setConfig(ShareFileConfig config) {
        this.config = config;
        return this;
    }

    public FileGridOpBottomDialog setWebFilePresenter(WebFilePresenter presenter) {
        this.presenter = presenter;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<Integer> ops = new ArrayList<>();
        if (config != null && !config.onlinePreviewOnly) {
            ops.add(R.string.file_op_share);
            ops.add(R.string.file_op_open_other);
        }
        ops.add(R.string.file_op_forward);
        ops.add(R.string.file_op_collect);
        ops.add(R.string.file_op_save_disk);
        ops.add(R.string.file_op_to_pc);
        String[] labels = new String[ops.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = getString(ops.get(i));
        }
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setItems(labels, (d, which) -> run(ops.get(which)))
                .create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    private void run(int op) {
        if (presenter == null || config == null) {
            return;
        }
        if (op == R.string.file_op_share) {
            presenter.shareFile(requireActivity(), config.fileInfo);
        } else if (op == R.string.file_op_open_other) {
            presenter.openWithOther(requireActivity(), config.fileInfo);
        } else if (op == R.string.file_op_forward) {
            presenter.forwardFile(requireActivity(), 1, config.fileInfo);
        } else if (op == R.string.file_op_save_disk) {
            presenter.saveToCloudDisk(requireActivity(), config.fileInfo);
        } else if (op == R.string.file_op_to_pc) {
            presenter.uploadToPc(requireActivity(), config.fileInfo);
        } else {
            presenter.collect();
        }
    }
}
