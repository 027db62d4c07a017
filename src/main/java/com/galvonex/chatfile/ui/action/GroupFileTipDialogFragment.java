/*
 * Bottom action sheet for one group file entry, built from a GFArgs payload. getActionItems turns
 * the payload's opType and permission checks into menu rows, each tagged with the same GFArgs and
 * an action id. onActionClick maps that id back to a GroupFileViewModel file operation, or to
 * opening the chat at the file's message. setViewModel must be called before the user taps, or
 * every tap does nothing.
 */
package com.galvonex.chatfile.ui.action;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvenix.android.domain.KdFileInfo;
import com.nbg.melvenix.client.R;
import com.galvonex.chatfile.model.GroupFileViewModel;
import com.galvonex.im.chat.ui.ChatActivity;
import com.galvonex.ui.action.AbsMW1ActionBottomDialog;

import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import menu.ActionItem;

import app.file.FileOpener;

public class GroupFileTipDialogFragment extends AbsMW1ActionBottomDialog {

    public static final String TAG = GroupFileTipDialogFragment.class.getSimpleName();

    private GroupFileViewModel viewModel;

    /**
     * Returns an empty list if the payload is not a GFArgs or if opType is neither 1 nor 2. A
     * group admin gets every row; for anyone else FileOpener decides.
     */
    @Override
    protected List<ActionItem> getActionItems() {
        List<ActionItem> items = new ArrayList<>();
        Object tag = getPayload();
        if (tag instanceof GFArgs) {
            GFArgs args = (GFArgs) tag;
            int opType = args.getOpType();
            boolean canChange = args.isGroupAdmin();
            KdFileInfo info = args.getFileInfo();
            boolean canMove = canChange || FileOpener.canManageFile(info);
            boolean canDelete = canChange || FileOpener.canManageFolder(info, args.getGroupId());
            // opType 1 offers move, forward, locate-in-chat and delete, and in this branch delete
            // is gated by canMove, not canDelete. Example: a non-admin whom canManageFile refuses
            // sees only forward and locate-in-chat.
            if (opType == 1) {
                if (canMove) {
                    items.add(new ActionItem(ResourceUtils.getString(R.string.gf_menu_move),
                            R.color.fc1, 2,
                            args));
                }
                items.add(new ActionItem(ResourceUtils.getString(R.string.gf_menu_forward),
                        R.color.fc1, 3,
                        args));
                items.add(new ActionItem(ResourceUtils.getString(R.string.location_to_chat),
                        R.color.fc1, 5,
                        args));
                if (canMove) {
                    items.add(new ActionItem(ResourceUtils.getString(R.string.gf_menu_delete),
                            R.color.fc1, 1,
                            args));
                }
            } else if (opType == 2) {
                // opType 2 offers rename, move and delete together, all or none, depending on
                // canDelete.
                if (canDelete) {
                    items.add(new ActionItem(ResourceUtils.getString(R.string.gf_menu_rename),
                            R.color.fc1, 4,
                            args));
                    items.add(new ActionItem(ResourceUtils.getString(R.string.gf_menu_move),
                            R.color.fc1, 2,
                            args));
                    items.add(new ActionItem(ResourceUtils.getString(R.string.gf_menu_delete),
                            R.color.fc1, 1,
                            args));
                }
            }
        }
        return items;
    }

    @Override
    protected void onActionClick(int position, ActionItem item) {
        // Without a view model every action is silently dropped.
        if (viewModel == null) {
            return;
        }
        // Action ids as built above: 1 delete, 2 move, 3 forward, 4 rename, 5 open the chat at the
        // message.
        GFArgs args = (GFArgs) item.getTag();
        switch (item.getActionId()) {
            case 1:
                viewModel.getFileOperator().deleteFile(getAttachedActivity(), args.getOpType(),
                        args.getGroupId(), args.isGroupAdmin(),
                        args.getFileInfo(), viewModel);
                break;
            case 3:
                // forward takes a list, so the single file is wrapped in one.
                List<KdFileInfo> list = new ArrayList<>();
                list.add(args.getFileInfo());
                viewModel.getFileOperator().shareFiles(getAttachedActivity(), list);
                break;
            case 2:
                viewModel.getFileOperator().moveFileOrFolder(getAttachedActivity(), args.getGroupId(), args.isGroupAdmin(), args.getFileInfo());
                break;
            case 4:
                viewModel.getFileOperator().renameFolder(getAttachedActivity(), (GFArgs) item.getTag(), viewModel);
                break;
            case 5:
                // Opening the chat needs a file, a group id and the file's message id; if any is
                // missing or empty the tap does nothing.
                if (args != null && args.getFileInfo() != null
                        && !TextUtils.isEmpty(args.getGroupId())
                        && !TextUtils.isEmpty(args.getFileInfo().getMsgId())) {
                    Intent intent = new Intent(getAttachedActivity(), ChatActivity.class);
                    intent.putExtra("groupId", args.getGroupId());
                    intent.putExtra("msgId", args.getFileInfo().getMsgId());
                    startActivity(intent);
                }
                break;
        }
    }

    public GroupFileTipDialogFragment() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * No view model is set here; chain setViewModel on the result.
     */
    public static GroupFileTipDialogFragment newInstance() {
        GroupFileTipDialogFragment fragment = new GroupFileTipDialogFragment();
        return fragment;
    }

    public GroupFileTipDialogFragment setViewModel(GroupFileViewModel viewModel) {
        this.viewModel = viewModel;
        return this;
    }
}
